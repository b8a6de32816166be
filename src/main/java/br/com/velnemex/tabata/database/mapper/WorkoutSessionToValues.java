/*
 * Turns a WorkoutEntry into ContentValues for its database row, using the column names that
 * WorkoutSessionFromCursor reads; the row id is not written.
 */
package br.com.velnemex.tabata.database.mapper;

import android.content.ContentValues;

import br.com.velnemex.tabata.model.WorkoutEntry;

public class WorkoutSessionToValues implements Converter<WorkoutEntry, ContentValues> {

	@Override
	public ContentValues convert(WorkoutEntry workoutSession) {
		ContentValues values = new ContentValues();
		values.put("status_id", workoutSession.status);
		values.put("date_time", workoutSession.dateTime);
		values.put("tabata_id", workoutSession.tabataId);
		values.put("comment", workoutSession.comment);
		// Booleans are written as 1 or 0, which matches the cursor mapper's check for 1 when they
		// are read back.
		values.put("completed", workoutSession.completed ? 1 : 0);
		values.put("oid", workoutSession.oid);
		values.put("tabataOid", workoutSession.tabataOid);
		values.put("active_item", workoutSession.active ? 1 : 0);
		values.put("updated_at", workoutSession.upatedAt);

		return values;
	}
}
