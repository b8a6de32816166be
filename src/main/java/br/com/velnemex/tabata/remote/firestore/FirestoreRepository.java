/*
 * Wraps Firestore collection calls behind collection-name and document-key parameters and reports
 * each outcome through a RemoteCallback, so subclasses deal only in strings, maps and snapshots.
 * Subclasses are per-collection singletons that pass a fixed collection name, and the shared db
 * handle comes from FirebaseFirestore.getInstance(). Results and errors arrive asynchronously
 * through Task listeners, which Play Services runs on the main thread. Only the exception's
 * localized message reaches the caller.
 */
package br.com.velnemex.tabata.remote.firestore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import br.com.velnemex.tabata.remote.RemoteCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FirestoreRepository {
    protected FirebaseFirestore db;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    FirestoreRepository() {
        this.db = FirebaseFirestore.getInstance();
    }

    /**
     * Firestore treats deleting an absent document as success, so onSuccess does not prove a
     * document existed, and success reports null.
     */
    void deleteDocument(String keyDocument, String table, RemoteCallback<Void> callback) {
        Task<Void> delete = db.collection(table).document(keyDocument).delete();
        delete.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentSnapshot) {
                callback.onSuccess(null);
            }
        });
        delete.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onError(e.getLocalizedMessage());
            }
        });
    }

    /**
     * A successful read of a missing key still arrives through onSuccess, as a snapshot whose
     * exists() is false, so callers must check it.
     */
    void getDocument(String keyDocument, String table, RemoteCallback<DocumentSnapshot> callback) {
        db.collection(table)
                .document(keyDocument)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            callback.onSuccess(document);
                        } else {
                            // If task.getException() is null, a fixed "Unknown error" text is sent, so
                            // onError never receives that null.
                            if (task.getException() != null) {
                                callback.onError(task.getException().getLocalizedMessage());
                            } else {
                                callback.onError("Unknown error");
                            }
                        }
                    }
                });
    }

    /**
     * Matches documents whose field equals value exactly. No ordering or limit is requested.
     */
    void queryByField(String field, String value, String table, final RemoteCallback<List<DocumentSnapshot>> callback) {
        db.collection(table)
                .whereEqualTo(field, value)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            QuerySnapshot snapshot = task.getResult();
                            // A null snapshot is mapped to an empty list, so onSuccess never
                            // receives null and looks the same as a query with no matches.
                            if (snapshot != null) {
                                callback.onSuccess(snapshot.getDocuments());
                            } else {
                                callback.onSuccess(new ArrayList<DocumentSnapshot>());
                            }
                        } else {
                            if (task.getException() != null) {
                                callback.onError(task.getException().getLocalizedMessage());
                            } else {
                                callback.onError("Unknown error");
                            }
                        }
                    }
                });
    }

    /**
     * Firestore generates the new document's key, and the map's entries become its fields as
     * given.
     */
    void addDocument(Map<String, Object> param, String table, RemoteCallback<String> callback) {
        Task<DocumentReference> insert = db.collection(table)
                .add(param);
        insert.addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                // Whatever getId() returns here is what TabataSync and WorkoutSync store as the item's
                // oid.
                callback.onSuccess(documentReference.getId());
            }
        });
        insert.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onError(e.getLocalizedMessage());
            }
        });
    }

    /**
     * set without merge options replaces the whole document with param and creates it if the key
     * is absent, so fields left out of the map are deleted.
     */
    void updateDocument(String key, Map<String, Object> param, String table, RemoteCallback<Void> callback) {
        Task<Void> update = db.collection(table)
                .document(key)
                .set(param);
        update.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                callback.onSuccess(aVoid);
            }
        });
        update.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onError(e.getLocalizedMessage());
            }
        });
    }
}
