// Stand-in for a Cloud Firestore collection in the in-memory store; no real implementation of the service.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path, new HashMap<>());
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, path, id);
    }

    public Task<DocumentReference> add(Map<String, Object> data) {
        Map<String, Object> copy = new HashMap<>(data);
        String id = FirebaseFirestore.newId();
        return FirebaseFirestore.run(() -> {
            db.documents(path).put(id, copy);
            return document(id);
        });
    }
}
