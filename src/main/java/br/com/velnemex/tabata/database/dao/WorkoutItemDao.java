/*
 * Keeps WorkoutEntry objects in the workout_item table, using the WorkoutSession mappers to move
 * between rows, objects and ContentValues. Each call gets its own database handle from the helper
 * and closes it in finally. Insert, update and delete each run in a transaction marked successful
 * only after the statement returns, so an exception leaves it to roll back. Lookups map the first
 * row or return null, and query maps every row a Query returns.
 */
package br.com.velnemex.tabata.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.velnemex.tabata.database.mapper.Converter;
import br.com.velnemex.tabata.database.mapper.WorkoutSessionFromCursor;
import br.com.velnemex.tabata.database.mapper.WorkoutSessionToValues;
import br.com.velnemex.tabata.database.query.Query;
import br.com.velnemex.tabata.database.query.WorkoutItemByIdQuery;
import br.com.velnemex.tabata.database.query.WorkoutItemByKeyQuery;
import br.com.velnemex.tabata.model.WorkoutEntry;

import java.util.ArrayList;

public class WorkoutItemDao {

	/**
	 * Reads the row at the cursor's current position.
	 */
	private final Converter<Cursor, WorkoutEntry> cursorMapper;

	private final SQLiteOpenHelper dbHelper;
	private final Converter<WorkoutEntry, ContentValues> valuesMapper;

	public WorkoutItemDao(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		this.cursorMapper = new WorkoutSessionFromCursor();
		this.valuesMapper = new WorkoutSessionToValues();
	}

	public WorkoutEntry insert(WorkoutEntry workoutEntry) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			// The id set here is the new row id, or -1 when SQLite could not insert.
			workoutEntry.id = database.insert("workout_item", null, valuesMapper.convert(workoutEntry));
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			database.close();
		}
		return workoutEntry;
	}

	public WorkoutEntry findById(long id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		try {
			// The id is written into the SQL, so the bind array is empty; an id with no row gives
			// null.
			Cursor cursor = database.rawQuery(new WorkoutItemByIdQuery(id).toSql(), new String[] {});
			WorkoutEntry workoutEntry = null;
			if (cursor.moveToFirst()) {
				workoutEntry = cursorMapper.convert(cursor);
			}
			cursor.close();
			return workoutEntry;
		} finally {
			database.close();
		}
	}

	public WorkoutEntry findByKey(String key) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		try {
			// A null key binds as "null", which no remote id equals, so it matches no row.
			Cursor cursor = database.rawQuery(new WorkoutItemByKeyQuery(key).toSql(), new String[]{String.valueOf(key)});
			WorkoutEntry workoutEntry = null;
			if (cursor.moveToFirst()) {
				workoutEntry = cursorMapper.convert(cursor);
			}
			cursor.close();
			return workoutEntry;
		} finally {
			database.close();
		}
	}

	public ArrayList<WorkoutEntry> query(Query query) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		ArrayList<WorkoutEntry> workoutItems = new ArrayList<WorkoutEntry>();
		try {
			Cursor cursor = database.rawQuery(query.toSql(), new String[] {});
			int count = cursor.getCount();
			// Positions 0 to count-1 are visited in order, which keeps the query's sort, for
			// example highest id first for a DESC query.
			for (int i = 0; i < count; ++i) {
				cursor.moveToPosition(i);
				workoutItems.add(cursorMapper.convert(cursor));
			}
			cursor.close();
		} finally {
			database.close();
		}
		return workoutItems;
	}

	public void delete(WorkoutEntry workoutEntry) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			// Deletes by the id bound as text; an id with no row deletes nothing.
			database.delete("workout_item", "id=?", new String[]{String.valueOf(workoutEntry.id)});
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			database.close();
		}
	}

	public void update(WorkoutEntry workoutEntry) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			database.update("workout_item", valuesMapper.convert(workoutEntry),"id=?", new String[]{String.valueOf(workoutEntry.id)});
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			database.close();
		}

	}
}
