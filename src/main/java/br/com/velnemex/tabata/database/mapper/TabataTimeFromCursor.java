/*
 * Maps one row of a time table into a TabataTime by looking each column up by name, so the order
 * of columns in the query doesn't matter.
 */
package br.com.velnemex.tabata.database.mapper;

import android.database.Cursor;

import br.com.velnemex.tabata.model.TabataTime;

/**
 * Reads the current cursor row into a TabataTime without moving the cursor.
 */
public class TabataTimeFromCursor implements Converter<Cursor, TabataTime> {

    @Override
    public TabataTime convert(Cursor cursor) {
        TabataTime tabataTime = new TabataTime();

        // getColumnIndex returns -1 for a column the query didn't select, so every column read
        // here must be in the projection.
        tabataTime.id = cursor.getInt(cursor.getColumnIndex("id"));
        tabataTime.seconds = cursor.getInt(cursor.getColumnIndex("seconds"));
        tabataTime.minutes = cursor.getInt(cursor.getColumnIndex("minutes"));
        tabataTime.sets = cursor.getInt(cursor.getColumnIndex("sets"));
        tabataTime.tabatas = cursor.getInt(cursor.getColumnIndex("tabatas"));
        // Both the local tabata_id and the remote tabata_oid are read, so a record can link to its
        // plan by either key.
        tabataTime.tabataId = cursor.getInt(cursor.getColumnIndex("tabata_id"));
        // oid and tabata_oid are read as strings and may be null; the other fields are ints.
        tabataTime.oid = cursor.getString(cursor.getColumnIndex("oid"));
        tabataTime.tabataOid = cursor.getString(cursor.getColumnIndex("tabata_oid"));

        return tabataTime;
    }
}
