/*
 * Result-or-error callback that FirestoreRepository completes once per remote operation.
 */
package br.com.velnemex.tabata.remote;

public interface RemoteCallback<T> {
    void onSuccess(T result);
    void onError(String errorMessage);
}
