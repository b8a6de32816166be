/*
 * Stores TabataTime records in the incomplete_tabatas table through a SQLiteOpenHelper. One mapper
 * turns rows into objects and another turns objects into ContentValues. Each method opens its own
 * database handle and closes it in a finally block, so calls share no open connection and can be
 * made in any order. Writes run in a transaction marked successful only after the statement
 * returns. Reads run a Query's SQL and map either the first row or every row.
 */
package br.com.velnemex.tabata.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.velnemex.tabata.database.mapper.Converter;
import br.com.velnemex.tabata.database.mapper.TabataTimeFromCursor;
import br.com.velnemex.tabata.database.mapper.TabataTimeToValues;
import br.com.velnemex.tabata.database.query.IncompleteTabataByKeyQuery;
import br.com.velnemex.tabata.database.query.IncompleteTabatasByTabataIdQuery;
import br.com.velnemex.tabata.database.query.Query;
import br.com.velnemex.tabata.database.DatabaseHelper;
import br.com.velnemex.tabata.model.TabataTime;

import java.util.ArrayList;

public class IncompleteTabataDao {

    /**
     * Reads the cursor's current row into a TabataTime, so callers must position the cursor first.
     */
    private final Converter<Cursor, TabataTime> cursorMapper;
    private final SQLiteOpenHelper dbHelper;
    /**
     * Builds the column values written by both insert and update.
     */
    private final Converter<TabataTime, ContentValues> valuesMapper;

    public IncompleteTabataDao(DatabaseHelper databaseHelper) {
        this.dbHelper = databaseHelper;
        this.cursorMapper = new TabataTimeFromCursor();
        this.valuesMapper = new TabataTimeToValues();
    }

    public TabataTime insert(TabataTime tabataTime) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            // insert returns the new row id, or -1 when the row could not be written, and that
            // value is stored back on the passed object.
            tabataTime.id = database.insert("incomplete_tabatas", null, valuesMapper.convert(tabataTime));
            database.setTransactionSuccessful();
        } finally {
            // If nothing marked the transaction successful, for example because the mapper or
            // insert threw, ending it rolls it back.
            database.endTransaction();
            database.close();
        }
    	return tabataTime;
    }

	public TabataTime findByTabataId(long tabataId) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		try {
            // The tabata id is written into the SQL text, so no bind arguments are passed. Only
            // the first matching row is used, and null is returned when none match.
            Cursor cursor = database.rawQuery(new IncompleteTabatasByTabataIdQuery(tabataId).toSql(), new String[]{});
            TabataTime entity = null;
            if (cursor.moveToFirst()) {
            	entity = cursorMapper.convert(cursor);
            }
            cursor.close();
            return entity;
		} finally {
			database.close();
		}
	}

    public TabataTime findByKey(String key) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        try {
            // A null key binds as "null", which no remote id equals, so it matches no row.
            Cursor cursor = database.rawQuery(new IncompleteTabataByKeyQuery(key).toSql(), new String[]{String.valueOf(key)});
            TabataTime entity = null;
            if (cursor.moveToFirst()) {
                entity = cursorMapper.convert(cursor);
            }
            cursor.close();
            return entity;
        } finally {
            database.close();
        }
    }

	public ArrayList<TabataTime> query(Query query) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        ArrayList<TabataTime> entities = new ArrayList<TabataTime>();
        try {
            Cursor cursor = database.rawQuery(query.toSql(), new String[] {});
            int count = cursor.getCount();
            // Walks positions 0 to count-1, so an empty result gives an empty list rather than
            // null.
            for (int i = 0; i < count; ++i) {
            	cursor.moveToPosition(i);
            	entities.add(cursorMapper.convert(cursor));
            }
            cursor.close();
        } finally {
            database.close();
        }
        return entities;
    }

	public void delete(TabataTime tabataTime) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            // The id is bound as text. When no row has that id, nothing is removed and no error is
            // raised.
            database.delete("incomplete_tabatas", "id=?", new String[]{String.valueOf(tabataTime.id)});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.close();
        }
	}

    public void update(TabataTime tabataTime) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            // Overwrites the row whose id matches with every value the mapper produces; an unknown
            // id changes no rows.
            database.update("incomplete_tabatas", valuesMapper.convert(tabataTime),"id=?", new String[]{String.valueOf(tabataTime.id)});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.close();
        }

    }
}
