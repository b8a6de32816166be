/*
 * Selects every workout_item row, highest id first.
 */
package br.com.velnemex.tabata.database.query;

public class WorkoutItemsDescQuery implements Query {
	@Override
	public String toSql() {
		return String.format("SELECT * FROM %1$s order by id DESC;", "workout_item");
	}
}
