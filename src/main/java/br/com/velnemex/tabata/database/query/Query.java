package br.com.velnemex.tabata.database.query;

public interface Query {
    /**
     * Must return a complete statement. The DAOs run it through rawQuery with no bind arguments.
     */
    String toSql();
}
