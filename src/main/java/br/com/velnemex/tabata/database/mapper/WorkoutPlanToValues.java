/*
 * Turns a Tabata plan into ContentValues for its database row, using the column names that
 * WorkoutPlanFromCursor reads.
 */
package br.com.velnemex.tabata.database.mapper;

import android.content.ContentValues;

import br.com.velnemex.tabata.model.Tabata;

public class WorkoutPlanToValues implements Converter<Tabata, ContentValues> {

    @Override
    public ContentValues convert(Tabata tabata) {
        ContentValues values = new ContentValues();

        // The row id is not put in, so writing these values never sets or changes the id column;
        // oid and user_uid may be null.
        values.put("preparation", tabata.preparation);
        values.put("workout", tabata.workout);
        values.put("count_tabatas", tabata.count);
        values.put("sets", tabata.sets);
        values.put("rest_bettween_sets", tabata.restBettweenSets);
        values.put("rest_bettween_tabatas", tabata.restBettweenTabatas);
        values.put("oid", tabata.oid);
        values.put("user_uid", tabata.userId);

        return values;
    }
}
