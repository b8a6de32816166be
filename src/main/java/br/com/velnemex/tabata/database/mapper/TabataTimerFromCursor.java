package br.com.velnemex.tabata.database.mapper;

import android.database.Cursor;

import br.com.velnemex.tabata.model.TabataTime;

/**
 * Reads the current cursor row into a TabataTime without moving the cursor.
 */
public class TabataTimerFromCursor implements Converter<Cursor, TabataTime> {

    @Override
    public TabataTime convert(Cursor cursor) {
        TabataTime tabataTimer = new TabataTime();

        tabataTimer.id = cursor.getInt(cursor.getColumnIndex("id"));
        tabataTimer.seconds = cursor.getInt(cursor.getColumnIndex("seconds"));
        tabataTimer.minutes = cursor.getInt(cursor.getColumnIndex("minutes"));
        tabataTimer.sets = cursor.getInt(cursor.getColumnIndex("sets"));
        tabataTimer.tabatas = cursor.getInt(cursor.getColumnIndex("tabatas"));
        // Both the local tabata_id and the remote tabata_oid are read, so a timer can link to its
        // plan by either key.
        tabataTimer.tabataId = cursor.getInt(cursor.getColumnIndex("tabata_id"));
        tabataTimer.oid = cursor.getString(cursor.getColumnIndex("oid"));
        tabataTimer.tabataOid = cursor.getString(cursor.getColumnIndex("tabata_oid"));

        return tabataTimer;
    }
}
