/*
 * Selects the workout_item row whose id equals the given number, formatted straight into the SQL
 * text.
 */
package br.com.velnemex.tabata.database.query;

public class WorkoutItemByIdQuery implements Query {

	private long id;

	public WorkoutItemByIdQuery(long id) {
		this.id = id;
	}

	@Override
	public String toSql() {
		return String.format("SELECT * FROM %1$s WHERE id = %2$s;", "workout_item", this.id);
	}
}
