/*
 * Rebuilds a Tabata plan from a Firestore document, taking oid from the document id rather than
 * from a field.
 */
package br.com.velnemex.tabata.database.mapper;

import com.google.firebase.firestore.DocumentSnapshot;

import br.com.velnemex.tabata.model.Tabata;

public class WorkoutPlanFromFirestore implements Converter<DocumentSnapshot, Tabata> {

    @Override
    public Tabata convert(DocumentSnapshot from) {
        Tabata tabata = new Tabata();

        tabata.oid = from.getId();
        // Each number is read as a Long and unboxed, so a document missing one of these fields
        // fails here, and intValue narrows any value outside int range.
        tabata.sets = from.getLong("sets").intValue();
        tabata.preparation = from.getLong("preparation").intValue();
        tabata.workout = from.getLong("workout").intValue();
        tabata.restBettweenSets = from.getLong("restBettweenSets").intValue();
        tabata.count = from.getLong("count").intValue();
        tabata.restBettweenTabatas = from.getLong("restBettweenTabatas").intValue();
        tabata.userId = from.getString("userId");

        return tabata;
    }
}
