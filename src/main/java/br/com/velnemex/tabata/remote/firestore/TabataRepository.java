/*
 * Singleton front for the "tabatas" Firestore collection, which WorkoutSync uses to upload workout
 * plans and to list them back per user.
 */
package br.com.velnemex.tabata.remote.firestore;

import com.google.firebase.firestore.DocumentSnapshot;

import br.com.velnemex.tabata.remote.RemoteCallback;

import java.util.List;
import java.util.Map;

public class TabataRepository extends FirestoreRepository {

    private static TabataRepository instance;

    private TabataRepository() {
        super();
    }

    public static TabataRepository getInstance() {
        if (instance == null) {
            instance = new TabataRepository();
        }
        return instance;
    }

    /**
     * Matches on the "userId" field. WorkoutSync.saveWorkout sets the workout's userId from the
     * signed-in user before converting it.
     */
    public void listTabatas(String userId, RemoteCallback<List<DocumentSnapshot>> callback) {
        queryByField("userId", userId, "tabatas", callback);
    }

    public void addTabata(Map<String, Object> param, RemoteCallback<String> callback) {
        addDocument(param, "tabatas", callback);
    }
}
