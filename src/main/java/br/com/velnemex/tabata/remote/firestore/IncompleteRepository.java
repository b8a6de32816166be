/*
 * Singleton front for the "incompletes" Firestore collection, which TabataSync uses to add, list
 * per user and delete incomplete tabata records.
 */
package br.com.velnemex.tabata.remote.firestore;

import com.google.firebase.firestore.DocumentSnapshot;

import br.com.velnemex.tabata.remote.RemoteCallback;

import java.util.List;
import java.util.Map;

public class IncompleteRepository extends FirestoreRepository {

    private static IncompleteRepository instance;

    private IncompleteRepository() {
        super();
    }

    public static IncompleteRepository getInstance() {
        if (instance == null) {
            instance = new IncompleteRepository();
        }
        return instance;
    }

    /**
     * TabataSync passes the tabata's oid, which it set from the id returned by addIncomplete.
     */
    public void deleteIncomplete(String incompleteKey, RemoteCallback<Void> callback) {
        deleteDocument(incompleteKey, "incompletes", callback);
    }

    public void listIncomplete(String userId, RemoteCallback<List<DocumentSnapshot>> callback) {
        // Returns every incomplete whose "userId" field equals userId. TabataSync.addTabata writes
        // that field when uploading.
        queryByField("userId", userId, "incompletes", callback);
    }

    public void addIncomplete(Map<String, Object> param, RemoteCallback<String> callback) {
        addDocument(param, "incompletes", callback);
    }
}
