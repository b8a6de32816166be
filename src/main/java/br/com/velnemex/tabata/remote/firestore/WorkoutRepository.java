/*
 * Singleton front for the "workouts" Firestore collection. It offers get, list by user, add,
 * overwrite and delete, and each delegates to the FirestoreRepository method of the same kind with
 * the collection name fixed.
 */
package br.com.velnemex.tabata.remote.firestore;

import com.google.firebase.firestore.DocumentSnapshot;

import br.com.velnemex.tabata.remote.RemoteCallback;

import java.util.List;
import java.util.Map;

public class WorkoutRepository extends FirestoreRepository {

    private static WorkoutRepository instance;

    private WorkoutRepository() {
        super();
    }

    public static WorkoutRepository getInstance() {
        if (instance == null) {
            instance = new WorkoutRepository();
        }
        return instance;
    }

    public void deleteWorkout(String workoutKey, RemoteCallback<Void> callback) {
        deleteDocument(workoutKey, "workouts", callback);
    }

    /**
     * A missing key still succeeds, with a snapshot that does not exist.
     */
    public void getWorkout(String workoutKey, RemoteCallback<DocumentSnapshot> callback) {
        getDocument(workoutKey, "workouts", callback);
    }

    public void listWorkouts(String userId, RemoteCallback<List<DocumentSnapshot>> callback) {
        queryByField("userId", userId, "workouts", callback);
    }

    public void addWorkout(Map<String, Object> param, RemoteCallback<String> callback) {
        addDocument(param, "workouts", callback);
    }

    /**
     * Replaces the whole stored document with param, and fields absent from it are dropped.
     */
    public void updateWorkout(String key, Map<String, Object> param, RemoteCallback<Void> callback) {
        updateDocument(key, param, "workouts", callback);
    }
}
