/*
 * Turns a time document into a TabataTime, taking oid from the document id, tabataOid from
 * workoutId, and four numeric fields from stored longs.
 */
package br.com.velnemex.tabata.database.mapper;

import com.google.firebase.firestore.DocumentSnapshot;

import br.com.velnemex.tabata.model.TabataTime;

/**
 * Builds a TabataTime from a document. oid is the document id, and the local id fields keep their
 * defaults.
 */
public class TabataTimeFromFirestore implements Converter<DocumentSnapshot, TabataTime> {

    @Override
    public TabataTime convert(DocumentSnapshot snapshot) {
        TabataTime tabataTime = new TabataTime();

        tabataTime.oid = snapshot.getId();
        // getString returns null when workoutId is absent, so tabataOid may be null.
        tabataTime.tabataOid = snapshot.getString("workoutId");
        // getLong returns null for an absent field, so each numeric field must be present.
        // intValue keeps only the low 32 bits.
        tabataTime.minutes = snapshot.getLong("minutes").intValue();
        tabataTime.sets = snapshot.getLong("sets").intValue();
        tabataTime.tabatas = snapshot.getLong("tabatas").intValue();
        tabataTime.seconds = snapshot.getLong("seconds").intValue();

        return tabataTime;
    }
}
