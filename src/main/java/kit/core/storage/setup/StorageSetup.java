/*
 * Opens the shared helper's writable database once, so first-open setup runs now rather than on
 * first use.
 */
package kit.core.storage.setup;

import android.content.Context;

import br.com.velnemex.tabata.database.DatabaseHelper;

/**
 * Readies local storage: opening the database creates the schema and the default tabata.
 */
public final class StorageSetup {

    private StorageSetup() {
    }

    public static void init(Context context) {
        DatabaseHelper.getInstance(context).getWritableDatabase();
    }
}
