package br.com.velnemex.tabata.database.mapper;

import com.google.firebase.firestore.DocumentSnapshot;

import br.com.velnemex.tabata.model.TabataTime;

/**
 * Builds a TabataTime from a document. oid is the document id, and the local id fields keep their
 * defaults.
 */
public class TabataTimerFromFirestore implements Converter<DocumentSnapshot, TabataTime> {

    @Override
    public TabataTime convert(DocumentSnapshot snapshot) {
        TabataTime tabataTimer = new TabataTime();

        tabataTimer.oid = snapshot.getId();
        tabataTimer.tabataOid = snapshot.getString("workoutId");
        // getLong returns null for an absent field, so each numeric field must be present.
        // intValue keeps only the low 32 bits.
        tabataTimer.minutes = snapshot.getLong("minutes").intValue();
        tabataTimer.sets = snapshot.getLong("sets").intValue();
        tabataTimer.tabatas = snapshot.getLong("tabatas").intValue();
        tabataTimer.seconds = snapshot.getLong("seconds").intValue();

        return tabataTimer;
    }
}
