// Stand-in for a Cloud Firestore document in the in-memory store; no real implementation of the service.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps documents in an in-memory map keyed by path and id, unlike Firestore, which stores them on
 * servers.
 */
public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;
    private final String id;

    DocumentReference(FirebaseFirestore db, String path, String id) {
        this.db = db;
        this.path = path;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.run(() -> {
            Map<String, Object> data = db.documents(path).get(id);
            return new DocumentSnapshot(id, data == null ? null : new HashMap<>(data));
        });
    }

    public Task<Void> set(Map<String, Object> data) {
        Map<String, Object> copy = new HashMap<>(data);
        return FirebaseFirestore.run(() -> {
            db.documents(path).put(id, copy);
            return null;
        });
    }

    public Task<Void> delete() {
        return FirebaseFirestore.run(() -> {
            db.documents(path).remove(id);
            return null;
        });
    }
}
