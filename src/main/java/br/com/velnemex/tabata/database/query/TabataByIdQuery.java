/*
 * Selects the tabatas row with the given id, written as digits into the SQL.
 */
package br.com.velnemex.tabata.database.query;

public class TabataByIdQuery implements Query {

	private long id;

	public TabataByIdQuery(long id) {
		this.id = id;
	}

	@Override
	public String toSql() {
		return String.format("SELECT * FROM %1$s WHERE id = %2$s;", "tabatas", this.id);
	}
}
