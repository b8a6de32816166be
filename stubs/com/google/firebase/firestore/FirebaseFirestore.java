// Stand-in for Cloud Firestore: a process-wide in-memory document store; no real implementation of the service.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Data sits in one in-memory map and is lost when the process ends, unlike Firestore, which keeps
 * data on its server and in an on-disk cache.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    // collection path -> document id -> fields
    private final Map<String, Map<String, Map<String, Object>>> store = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    Map<String, Map<String, Object>> documents(String path) {
        Map<String, Map<String, Object>> docs = store.get(path);
        if (docs == null) {
            docs = new LinkedHashMap<>();
            store.put(path, docs);
        }
        return docs;
    }

    static String newId() {
        StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    /** Runs the store operation later on the main thread, so results arrive asynchronously. */
    static <T> Task<T> run(Callable<T> work) {
        return Tasks.call(r -> new Handler(Looper.getMainLooper()).post(r), work);
    }
}
