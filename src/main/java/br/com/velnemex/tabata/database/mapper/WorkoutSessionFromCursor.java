/*
 * Builds a WorkoutEntry from the current row of a database cursor, the reverse of
 * WorkoutSessionToValues; the row must include every column named here, and the cursor is not
 * moved.
 */
package br.com.velnemex.tabata.database.mapper;

import android.database.Cursor;

import br.com.velnemex.tabata.model.WorkoutEntry;

public class WorkoutSessionFromCursor implements Converter<Cursor, WorkoutEntry> {

	@Override
	public WorkoutEntry convert(Cursor cursor) {
		WorkoutEntry ws = new WorkoutEntry();
		ws.id = cursor.getInt(cursor.getColumnIndex("id"));
		ws.status = cursor.getInt(cursor.getColumnIndex("status_id"));
		ws.dateTime = cursor.getString(cursor.getColumnIndex("date_time"));
		ws.comment = cursor.getString(cursor.getColumnIndex("comment"));
		ws.tabataId = cursor.getInt(cursor.getColumnIndex("tabata_id"));
		// Flags are stored as integers and only 1 reads as true, so 0, 2 or any other value gives
		// false; active_item below follows the same rule.
		ws.completed = cursor.getInt(cursor.getColumnIndex("completed")) == 1;
		ws.oid = cursor.getString(cursor.getColumnIndex("oid"));
		ws.tabataOid = cursor.getString(cursor.getColumnIndex("tabataOid"));
		ws.active = cursor.getInt(cursor.getColumnIndex("active_item")) == 1;
		ws.upatedAt = cursor.getLong(cursor.getColumnIndex("updated_at"));

		return ws;
	}

}
