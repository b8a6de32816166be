/*
 * Writes a TabataTime's counters and both link keys into ContentValues, keyed by the same column
 * names that TabataTimeFromCursor reads.
 */
package br.com.velnemex.tabata.database.mapper;

import android.content.ContentValues;

import br.com.velnemex.tabata.model.TabataTime;

/**
 * Column values for a time row. id is left out, so an update through these values never changes
 * it.
 */
public class TabataTimeToValues implements Converter<TabataTime, ContentValues> {

    @Override
    public ContentValues convert(TabataTime tabataTime) {
        ContentValues values = new ContentValues();

        values.put("minutes", tabataTime.minutes);
        values.put("seconds", tabataTime.seconds);
        values.put("sets", tabataTime.sets);
        values.put("tabatas", tabataTime.tabatas);
        values.put("tabata_id", tabataTime.tabataId);
        // A null oid or tabata_oid is put as null, so the column is written as SQL NULL.
        values.put("oid", tabataTime.oid);
        values.put("tabata_oid", tabataTime.tabataOid);

        return values;
    }
}
