// Stand-in for a Cloud Firestore document snapshot (a copy taken at read time); no real implementation of the service.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    private Object field(String name) {
        return data == null ? null : data.get(name);
    }

    public String getString(String field) {
        return (String) field(field);
    }

    public Long getLong(String field) {
        Number value = (Number) field(field);
        return value == null ? null : value.longValue();
    }

    public Boolean getBoolean(String field) {
        return (Boolean) field(field);
    }
}
