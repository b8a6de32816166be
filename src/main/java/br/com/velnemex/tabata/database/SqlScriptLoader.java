/*
 * Reads SQL scripts from the app's assets and splits them into single statements, because execSQL
 * runs one statement per call.
 */
package br.com.velnemex.tabata.database;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SqlScriptLoader {

	// Splits an asset script into statements, keeping the terminating semicolon on each
	public static String[] readStatements(Context context, String filename) {
		// Java's split drops trailing empty pieces, so the text "A;B;" splits into "A" and "B",
		// which come back as "A;" and "B;".
		String statements[] = readAssetFile(context, filename).split(";");
		for (int i = 0; i < statements.length; i++) {
			statements[i] = statements[i] + ";";
		}
		return statements;
	}

	private static String readAssetFile(Context context, String filename) {
		try (InputStream input = context.getAssets().open(filename);
			InputStreamReader in = new InputStreamReader(input, "UTF-8");
			BufferedReader reader = new BufferedReader(in)) {
			StringBuilder result = new StringBuilder();
			String str;
			// Lines are appended with no separator, so the last token of one line runs into the
			// first token of the next unless the script adds spaces.
			while ((str = reader.readLine()) != null) {
				result.append(str);
			}
			return result.toString();
		} catch (IOException e) {
			return null;
		}
	}
}
