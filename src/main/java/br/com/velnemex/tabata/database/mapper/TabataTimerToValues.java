package br.com.velnemex.tabata.database.mapper;

import android.content.ContentValues;

import br.com.velnemex.tabata.model.TabataTime;

/**
 * Column values for a timer row. id is left out, so an update through these values never changes
 * it.
 */
public class TabataTimerToValues implements Converter<TabataTime, ContentValues> {

    @Override
    public ContentValues convert(TabataTime tabataTimer) {
        ContentValues values = new ContentValues();

        values.put("minutes", tabataTimer.minutes);
        values.put("seconds", tabataTimer.seconds);
        values.put("sets", tabataTimer.sets);
        values.put("tabatas", tabataTimer.tabatas);
        values.put("tabata_id", tabataTimer.tabataId);
        values.put("oid", tabataTimer.oid);
        values.put("tabata_oid", tabataTimer.tabataOid);

        return values;
    }
}
