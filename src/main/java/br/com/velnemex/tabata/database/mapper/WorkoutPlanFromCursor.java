/*
 * Builds a Tabata plan from the current row of a database cursor. The cursor must sit on a row
 * whose result includes every column read here. Some column names differ from the field names:
 * count_tabatas goes into count and user_uid goes into userId. The cursor is never moved.
 */
package br.com.velnemex.tabata.database.mapper;

import android.database.Cursor;

import br.com.velnemex.tabata.model.Tabata;

public class WorkoutPlanFromCursor implements Converter<Cursor, Tabata> {

    @Override
    public Tabata convert(Cursor from) {
        Tabata output = new Tabata();

        output.id = from.getInt(from.getColumnIndex("id"));
        output.workout = from.getInt(from.getColumnIndex("workout"));
        output.sets = from.getInt(from.getColumnIndex("sets"));
        output.count = from.getInt(from.getColumnIndex("count_tabatas"));
        output.preparation = from.getInt(from.getColumnIndex("preparation"));
        output.restBettweenSets = from.getInt(from.getColumnIndex("rest_bettween_sets"));
        output.restBettweenTabatas = from.getInt(from.getColumnIndex("rest_bettween_tabatas"));
        output.oid = from.getString(from.getColumnIndex("oid"));
        output.userId = from.getString(from.getColumnIndex("user_uid"));

        return output;
    }
}
