/*
 * Selects incomplete_tabatas rows whose tabata_id equals the given id; for 5 the SQL ends "WHERE
 * tabata_id = 5;".
 */
package br.com.velnemex.tabata.database.query;

public class IncompleteTabatasByTabataIdQuery implements Query {

	private long tabataId;

	public IncompleteTabatasByTabataIdQuery(long tabataId) {
		this.tabataId = tabataId;
	}

	@Override
	public String toSql() {
		return String.format("SELECT * FROM %1$s WHERE %2$s = %3$s;", "incomplete_tabatas", "tabata_id", this.tabataId);
	}
}
