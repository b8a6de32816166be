/*
 * Selects workout_item rows with active_item equal to 1, highest id first.
 */
package br.com.velnemex.tabata.database.query;

public class ActiveWorkoutItemsQuery implements Query {
	@Override
	public String toSql() {
		return String.format("SELECT * FROM %1$s WHERE active_item = 1 order by id DESC;", "workout_item");
	}
}
