package br.com.velnemex.tabata.remote.firestore;

import com.google.firebase.firestore.b0;
import com.google.firebase.firestore.i_2;
import com.google.firebase.firestore.n_2;

import br.com.velnemex.tabata.remote.RemoteCallback;

import e.b.b.b.i.c_2;
import e.b.b.b.i.d_2;
import e.b.b.b.i.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base for the per-table repositories. Subclasses pass the table name, and every helper reports
 * back only through the given callback.
 */
public abstract class FirestoreRepository {
    protected n_2 db;

    FirestoreRepository() {
        this.db = n_2.f();
    }

    /**
     * Success and failure are attached as separate listeners. Success always passes null.
     */
    void deleteDocument(String keyDocument, String table, RemoteCallback<Void> callback) {
        h_2<Void> accomplish = db.a(table).r(keyDocument).c();
        accomplish.g(new e.b.b.b.i.e_2<Void>() {
            @Override
            public void b(Void documentSnapshot) {
                callback.onSuccess(null);
            }
        });
        accomplish.e(new d_2() {
            @Override
            public void e(Exception e) {
                // The failure text is the exception's localized message, which may be null.
                callback.onError(e.getLocalizedMessage());
            }
        });
    }

    void getDocument(String keyDocument, String table, RemoteCallback<i_2> callback) {
        db.a(table)
                .r(keyDocument)
                .e()
                .c(new c_2<i_2>() {
                    @Override
                    public void a(h_2<i_2> task) {
                        if (task.r()) {
                            i_2 document = task.n();
                            callback.onSuccess(document);
                        } else {
                            // If task.m() is null, a fixed "Unknown error" text is sent, so
                            // onError never receives that null.
                            if (task.m() != null) {
                                callback.onError(task.m().getLocalizedMessage());
                            } else {
                                callback.onError("Unknown error");
                            }
                        }
                    }
                });
    }

    void queryByField(String field, String value, String table, final RemoteCallback<List<i_2>> callback) {
        db.a(table)
                .n(field, value)
                .b()
                .c(new c_2<b0>() {
                    @Override
                    public void a(h_2<b0> task) {
                        if (task.r()) {
                            b0 snapshot = task.n();
                            // A null snapshot is reported as an empty list, so callers can iterate
                            // the result without a null check.
                            if (snapshot != null) {
                                callback.onSuccess(snapshot.i());
                            } else {
                                callback.onSuccess(new ArrayList<i_2>());
                            }
                        } else {
                            if (task.m() != null) {
                                callback.onError(task.m().getLocalizedMessage());
                            } else {
                                callback.onError("Unknown error");
                            }
                        }
                    }
                });
    }

    void addDocument(Map<String, Object> param, String table, RemoteCallback<String> callback) {
        h_2<com.google.firebase.firestore.h_2> insert = db.a(table)
                .p(param);
        insert.g(new e.b.b.b.i.e_2<com.google.firebase.firestore.h_2>() {
            @Override
            public void b(com.google.firebase.firestore.h_2 documentReference) {
                // Whatever h() returns here is what TabataSync and WorkoutSync store as the item's
                // oid.
                callback.onSuccess(documentReference.h());
            }
        });
        insert.e(new d_2() {
            @Override
            public void e(Exception e) {
                callback.onError(e.getLocalizedMessage());
            }
        });
    }

    /**
     * key selects the document. UserRepository removes it from param first, so it is not written
     * as a field.
     */
    void updateDocument(String key, Map<String, Object> param, String table, RemoteCallback<Void> callback) {
        h_2<Void> update = db.a(table)
                .r(key)
                .o(param);
        update.g(new e.b.b.b.i.e_2<Void>() {
            @Override
            public void b(Void aVoid) {
                callback.onSuccess(aVoid);
            }
        });
        update.e(new d_2() {
            @Override
            public void e(Exception e) {
                callback.onError(e.getLocalizedMessage());
            }
        });
    }
}
