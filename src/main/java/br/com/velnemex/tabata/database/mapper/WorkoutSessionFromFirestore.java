/*
 * Rebuilds a WorkoutEntry from a Firestore document. oid comes from the document id and the
 * tabataId field fills tabataOid, while the local integer tabataId stays unset.
 */
package br.com.velnemex.tabata.database.mapper;

import com.google.firebase.firestore.DocumentSnapshot;

import br.com.velnemex.tabata.model.WorkoutEntry;

public class WorkoutSessionFromFirestore implements Converter<DocumentSnapshot, WorkoutEntry> {

    @Override
    public WorkoutEntry convert(DocumentSnapshot snapshot) {
        WorkoutEntry workoutSession = new WorkoutEntry();

        workoutSession.comment = snapshot.getString("comment");
        // completed, status and updatedAt are unboxed from wrapper types, so each of them must be
        // present in the document.
        workoutSession.completed = snapshot.getBoolean("completed");
        workoutSession.dateTime = snapshot.getString("dateTime");
        workoutSession.status = snapshot.getLong("status").intValue();
        workoutSession.tabataOid = snapshot.getString("tabataId");
        workoutSession.upatedAt = snapshot.getLong("updatedAt");
        workoutSession.oid = snapshot.getId();
        // Every entry read from Firestore is marked active.
        workoutSession.active = true;

        return workoutSession;
    }
}
