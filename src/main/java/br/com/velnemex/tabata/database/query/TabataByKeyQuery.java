/*
 * Gives the SQL that selects whole tabatas rows by oid.
 */
package br.com.velnemex.tabata.database.query;

public class TabataByKeyQuery implements Query {

	public TabataByKeyQuery(String key) {
	}

	/**
	 * %1$s takes the first argument, so the result is SELECT * FROM tabatas WHERE oid = ?;
	 */
	@Override
	public String toSql() {
		// Looks a row up by its remote key. The DAO binds the key to the placeholder.
		return String.format("SELECT * FROM %1$s WHERE oid = ?;", "tabatas");
	}
}
