/*
 * Opens the local SQLite database named tabatas at schema version 3 and builds it from SQL scripts
 * in the assets. A new install runs table_creator.sql in onCreate, and an older install steps
 * through per-version scripts in onUpgrade. Every writable open turns on foreign keys. Callers
 * share one instance through getInstance.
 */
package br.com.velnemex.tabata.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "tabatas";

	private static final int DATABASE_VERSION = 3;

	private static DatabaseHelper instance;
	/**
	 * Kept so that onCreate and onUpgrade can read the asset scripts.
	 */
	private Context context;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Synchronized so two threads can't both see null and build separate helpers; it stores the
	 * application context, so the singleton does not keep an activity alive. Later calls ignore
	 * their context argument.
	 */
	public synchronized static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when no database exists yet, and onUpgrade is not called after it, so
		// table_creator.sql must already describe the version-3 schema.
		String tables[] = SqlScriptLoader.readStatements(context, "table_creator.sql");
		for (String statement : tables) {
			db.execSQL(statement);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			db.execSQL("PRAGMA foreign_keys = ON;");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		Log.w("DB_DEBUG", "Upgrading database from version " + oldVer + " to " + newVer + ", which will destroy all old data");

		// Each migration script moves the schema one version forward, so every step from oldVer up
		// to newVer runs in turn: 1 runs version2.sql and 2 runs version3.sql.
		for (int version = oldVer; version < newVer; version++) {
			String[] statements;
			switch (version) {
				case 1:
					statements = SqlScriptLoader.readStatements(context, "version2.sql");
					break;
				case 2:
					statements = SqlScriptLoader.readStatements(context, "version3.sql");
					break;
				// Versions with no script, such as 3 and above, add no statements, so raising
				// DATABASE_VERSION without a new case upgrades nothing.
				default:
					statements = new String[]{};
			}
			for (String statement : statements) {
				db.execSQL(statement);
			}
		}
	}
}
