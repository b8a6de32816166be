package br.com.velnemex.tabata.database.query;

public interface Query {
    /**
     * Must return a complete statement. The DAOs run it through rawQuery; only the by-key
     * queries take a bind argument, the key.
     */
    String toSql();
}
