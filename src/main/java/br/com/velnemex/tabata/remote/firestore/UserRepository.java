/*
 * Singleton front for the "users" Firestore collection, where each user document is keyed by the
 * uid and written whole.
 */
package br.com.velnemex.tabata.remote.firestore;

import br.com.velnemex.tabata.remote.RemoteCallback;
import br.com.velnemex.tabata.repository.ResultCallback;

import java.util.Map;

public class UserRepository extends FirestoreRepository {

    private static UserRepository instance;

    private UserRepository() {
        super();
    }

    public static UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository();
        }
        return instance;
    }

    public void saveUser(Map<String, Object> param, final ResultCallback<String> callback) {
        // Removing "uid" changes the caller's map and keeps the id out of the stored fields,
        // because it becomes the document key. The same key is handed back on success.
        final String key = (String)param.remove("uid");
        updateDocument(key, param, "users", new RemoteCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                callback.onSuccess(key);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }
}
