/*
 * Success-or-error callback used by the sync classes, shaped like RemoteCallback.
 */
package br.com.velnemex.tabata.repository;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onError(String errorMessage);
}
