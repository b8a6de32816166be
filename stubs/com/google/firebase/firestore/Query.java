// Stand-in for Cloud Firestore queries over the in-memory store; no real implementation of the service.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseFirestore db;
    final String path;
    private final Map<String, Object> filters;

    Query(FirebaseFirestore db, String path, Map<String, Object> filters) {
        this.db = db;
        this.path = path;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> more = new HashMap<>(filters);
        more.put(field, value);
        return new Query(db, path, more);
    }

    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.run(() -> {
            List<DocumentSnapshot> found = new ArrayList<>();
            // Results follow insertion order, unlike Firestore, which orders them by document ID.
            for (Map.Entry<String, Map<String, Object>> doc : db.documents(path).entrySet()) {
                if (matches(doc.getValue())) {
                    found.add(new DocumentSnapshot(doc.getKey(), new HashMap<>(doc.getValue())));
                }
            }
            return new QuerySnapshot(found);
        });
    }

    private boolean matches(Map<String, Object> data) {
        for (Map.Entry<String, Object> filter : filters.entrySet()) {
            if (!data.containsKey(filter.getKey()) || !Objects.equals(data.get(filter.getKey()), filter.getValue())) {
                return false;
            }
        }
        return true;
    }
}
