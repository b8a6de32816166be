/*
 * Resolves the current Tabata by reading a stored id from the private "app_tabata_water"
 * preferences and loading that row through TabataDao. When no id has been stored, id 1 is looked
 * up.
 */
package br.com.velnemex.tabata.notification;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.velnemex.tabata.database.DatabaseHelper;
import br.com.velnemex.tabata.database.dao.TabataDao;
import br.com.velnemex.tabata.model.Tabata;

public class TabataPrefs {
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("app_tabata_water", Context.MODE_PRIVATE);
    }

    public static Tabata getCurrentTabata(Context context) {
        SharedPreferences prefs = getPreferences(context);
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        TabataDao dao = new TabataDao(databaseHelper);
        long id = prefs.getLong("tabata_id", 1L);
        return dao.findById(id);
    }
}
