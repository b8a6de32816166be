/*
 * Selects every tabatas row in ascending id order.
 */
package br.com.velnemex.tabata.database.query;

public class TabatasQuery implements Query {
	@Override
	public String toSql() {
		return String.format("SELECT * FROM %1$s order by id;", "tabatas");
	}
}
