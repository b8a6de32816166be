/*
 * Persists Tabata objects in the tabatas table, converting rows and ContentValues with the
 * WorkoutPlan mappers. Every method opens a handle from the helper and closes it in finally, so no
 * connection outlives a call. Writes are wrapped in a transaction that commits only when the
 * statement finishes without throwing. Reads return the first row or null, or a list of all rows.
 */
package br.com.velnemex.tabata.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.velnemex.tabata.database.mapper.Converter;
import br.com.velnemex.tabata.database.mapper.WorkoutPlanFromCursor;
import br.com.velnemex.tabata.database.mapper.WorkoutPlanToValues;
import br.com.velnemex.tabata.database.query.Query;
import br.com.velnemex.tabata.database.query.TabataByIdQuery;
import br.com.velnemex.tabata.database.query.TabataByKeyQuery;
import br.com.velnemex.tabata.model.Tabata;

import java.util.ArrayList;

public class TabataDao {

    /**
     * Maps the cursor's current row to a Tabata.
     */
    private final Converter<Cursor, Tabata> cursorMapper;
    private final SQLiteOpenHelper dbHelper;
    /**
     * Supplies the column values for both insert and update.
     */
    private final Converter<Tabata, ContentValues> valuesMapper;

    public TabataDao(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
        this.cursorMapper = new WorkoutPlanFromCursor();
        this.valuesMapper = new WorkoutPlanToValues();
    }

    public Tabata insert(Tabata workoutPlan) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            // The returned row id, or -1 on a failed insert, replaces the object's id.
            workoutPlan.id = database.insert("tabatas", null, valuesMapper.convert(workoutPlan));
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.close();
        }
    	return workoutPlan;
    }

    public Tabata findById(long id) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
		try {
			// TabataByIdQuery puts the id into the SQL text, so the bind array is empty; for id 7
			// the statement is "SELECT * FROM tabatas WHERE id = 7;".
			Cursor cursor = database.rawQuery(new TabataByIdQuery(id).toSql(), new String[]{});
			Tabata workoutPlan = null;
			if (cursor.moveToFirst()) {
				workoutPlan = cursorMapper.convert(cursor);
			}
			cursor.close();
			return workoutPlan;
		} finally {
			database.close();
		}
    }

    public Tabata findByKey(String key) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        try {
            // A null key binds as "null", which no remote id equals, so it matches no row.
            Cursor cursor = database.rawQuery(new TabataByKeyQuery(key).toSql(), new String[]{String.valueOf(key)});
            Tabata workoutPlan = null;
            if (cursor.moveToFirst()) {
                workoutPlan = cursorMapper.convert(cursor);
            }
            cursor.close();
            return workoutPlan;
        } finally {
            database.close();
        }
    }

	public ArrayList<Tabata> query(Query query) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        ArrayList<Tabata> workoutPlans = new ArrayList<Tabata>();
        try {
            Cursor cursor = database.rawQuery(query.toSql(), new String[] {});
            int count = cursor.getCount();
            // Each position from 0 to count-1 is mapped, so an empty table yields an empty list.
            for (int i = 0; i < count; ++i) {
            	cursor.moveToPosition(i);
            	workoutPlans.add(cursorMapper.convert(cursor));
            }
            cursor.close();
        } finally {
            database.close();
        }
        return workoutPlans;
    }

    public void update(Tabata workoutPlan) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            // Rows are matched by the id bound as text. With no match, no row changes and no error
            // is raised.
            database.update("tabatas", valuesMapper.convert(workoutPlan), "id=?", new String[]{String.valueOf(workoutPlan.id)});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.close();
        }

    }
}
