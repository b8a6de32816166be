/*
 * A one-way conversion contract that the mappers here implement.
 */
package br.com.velnemex.tabata.database.mapper;

public interface Converter<From, To>{
    To convert(From from);
}
