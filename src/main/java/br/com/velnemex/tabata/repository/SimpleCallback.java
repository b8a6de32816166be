/*
 * No-op ResultCallback, so callers can override only the outcome they care about.
 */
package br.com.velnemex.tabata.repository;

public class SimpleCallback<T> implements ResultCallback<T> {
    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(String errorMessage) {

    }
}
