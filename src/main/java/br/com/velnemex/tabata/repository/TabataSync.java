/*
 * Keeps incomplete tabata records in step between the local database and the "incompletes"
 * Firestore collection. syncTabatas first passes each row from IncompleteTabatasQuery through
 * addTabata, one at a time from the last to the first, then downloads the user's remote
 * incompletes and inserts those missing locally whose owning workout exists locally. addTabata and
 * saveTabata also write through to both stores. A row's oid holds its remote document id and
 * decides whether it still needs uploading. The first error stops the chain and is passed straight
 * to the caller.
 */
package br.com.velnemex.tabata.repository;

import android.content.Context;

import com.google.firebase.firestore.DocumentSnapshot;

import br.com.velnemex.tabata.session.UserSession;
import br.com.velnemex.tabata.database.DatabaseHelper;
import br.com.velnemex.tabata.database.dao.IncompleteTabataDao;
import br.com.velnemex.tabata.database.dao.WorkoutItemDao;
import br.com.velnemex.tabata.database.mapper.Converter;
import br.com.velnemex.tabata.database.mapper.TabataTimeFromFirestore;
import br.com.velnemex.tabata.database.mapper.TabataTimeToMap;
import br.com.velnemex.tabata.database.query.IncompleteTabatasQuery;
import br.com.velnemex.tabata.remote.RemoteCallback;
import br.com.velnemex.tabata.remote.firestore.IncompleteRepository;
import br.com.velnemex.tabata.model.TabataTime;
import br.com.velnemex.tabata.model.User;
import br.com.velnemex.tabata.model.WorkoutEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabataSync {
    /**
     * The context from the first getInstance call, kept for the singleton's lifetime and used for
     * session checks and the database helper.
     */
    private Context context;
    private WorkoutItemDao workoutDao;
    private IncompleteTabataDao tabataDao;
    private IncompleteRepository remote;
    private UserSession userSession;
    /**
     * Converters from TabataTime to the uploaded field map, and from a downloaded snapshot back to
     * TabataTime.
     */
    private Converter<TabataTime, Map<String, Object>> toMap;
    private Converter<DocumentSnapshot, TabataTime> fromDocument;

    private static TabataSync instance;

    private TabataSync(Context context) {
        this.context = context;
        DatabaseHelper helper = DatabaseHelper.getInstance(this.context);
        tabataDao = new IncompleteTabataDao(helper);
        workoutDao = new WorkoutItemDao(helper);
        userSession = UserSession.getInstance();

        remote = IncompleteRepository.getInstance();
        toMap = new TabataTimeToMap();
        fromDocument = new TabataTimeFromFirestore();
    }

    public static TabataSync getInstance(Context context) {
        if (instance == null) {
            instance = new TabataSync(context);
        }
        return instance;
    }

    /**
     * Uploads the items one at a time, from the current position down to the first
     *
     * @param current position in the list to upload next
     */
    private void uploadTabataAt(final List<TabataTime> items, final int current, final ResultCallback<Void> callback) {
        // Recursion ends below index 0, and an empty list starts at -1 and succeeds at once.
        // Example: with three items the calls visit 2, 1, 0, then -1 reports success.
        if (current < 0) {
            callback.onSuccess(null);
        } else {
            final TabataTime item = items.get(current);
            // The owning workout is looked up by the local tabataId so that addTabata can send its
            // oid as "workoutId".
            WorkoutEntry owneritem = workoutDao.findById(item.tabataId);
            addTabata(owneritem, item, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // The next item is uploaded only after this one's callback, so remote adds
                    // never overlap.
                    uploadTabataAt(items, current - 1, callback);
                }

                @Override
                public void onError(String errorMessage) {
                    callback.onError(errorMessage);
                }
            });
        }
    }

    /**
     * Sync local with remote database
     */
    private void uploadTabatas(List<TabataTime> items, final ResultCallback<Void> callback) {
        // Starting at the last index means items are uploaded in reverse list order.
        uploadTabataAt(items, items.size() - 1, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * Updates local database with new remote tabatas
     */
    private void downloadTabatas(final ResultCallback<Void> callback) {
        fetchTabatas(new ResultCallback<List<TabataTime>>() {
            @Override
            public void onSuccess(List<TabataTime> result) {
                for (TabataTime itemTabata : result) {
                    // Rows already stored locally under this oid are skipped, so repeated syncs do
                    // not duplicate them.
                    if (tabataDao.findByKey(itemTabata.oid) == null) {
                        WorkoutEntry ownertabata = workoutDao.findByKey(itemTabata.tabataOid);
                        // A remote incomplete whose workout is not in the local database is
                        // dropped without notice, so it only arrives once its workout has been
                        // downloaded.
                        if (ownertabata != null) {
                            // The owner's local id and oid are copied in before insert, so the new
                            // row links to the local workout row.
                            itemTabata.tabataId = ownertabata.id;
                            itemTabata.tabataOid = ownertabata.oid;
                            tabataDao.insert(itemTabata);
                        }
                    }
                }
                callback.onSuccess(null);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * Sync local items with remote database
     */
    private void uploadLocalTabatas(final ResultCallback<Void> callback) {
        // When signed out, each addTabata step succeeds without contacting Firestore, so this
        // stage finishes with success and only the download reports an error.
        List<TabataTime> items = tabataDao.query(new IncompleteTabatasQuery());
        uploadTabatas(items, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * Mark tabata as complete, removing from incompletes table
     */
    public void saveTabata(TabataTime tabata, ResultCallback<Void> callback) {
        // The local row is removed first, whatever the outcome of the remote delete. With no
        // remote delete to wait for, the callback succeeds at once.
        tabataDao.delete(tabata);
        if (userSession.isLogged(context)) {
            if (tabata.oid != null) {
                remote.deleteIncomplete(tabata.oid, new RemoteCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }
                });
                return;
            }
        }
        callback.onSuccess(null);
    }

    /**
     * Get all incomplete tabatas
     */
    public void fetchTabatas(final ResultCallback<List<TabataTime>> callback) {
        // When signed out, this reports an error instead of an empty list, which also makes
        // syncTabatas end in onError.
        if (userSession.isLogged(context)) {
            User user = userSession.loadUser(context);
            remote.listIncomplete(user.uid, new RemoteCallback<List<DocumentSnapshot>>() {
                @Override
                public void onSuccess(List<DocumentSnapshot> result) {
                    List<TabataTime> items = new ArrayList<>();
                    for (DocumentSnapshot document : result) {
                        // Each snapshot becomes one TabataTime, in query order.
                        TabataTime tabata = fromDocument.convert(document);
                        items.add(tabata);
                    }
                    callback.onSuccess(items);
                }

                @Override
                public void onError(String errorMessage) {
                    callback.onError(errorMessage);
                }
            });
        } else {
            callback.onError("Precisa-se de login");
        }
    }

    /**
     * Add tabata to incomplete table, on local database and remote cloud
     */
    public void addTabata(final WorkoutEntry workout, final TabataTime tabata, final ResultCallback<Void> callback) {
        // An id of 0 marks a row not yet in the local database, so it is inserted before any
        // upload. Rows that already exist are not rewritten here.
        if (tabata.id == 0) {
            tabataDao.insert(tabata);
        }
        // A null oid means the tabata was never uploaded. An existing oid keeps it from creating a
        // second remote record, and then, as when signed out, the callback succeeds at once.
        if (userSession.isLogged(context) && tabata.oid == null) {
            User user = userSession.loadUser(context);
            Map<String, Object> data = toMap.convert(tabata);
            // "userId" is what listIncomplete filters on, so it must match the uid that
            // fetchTabatas later queries with.
            data.put("userId", user.uid);
            // A workout that has not been uploaded yet has a null oid, and that null is sent as
            // "workoutId".
            data.put("workoutId", workout.oid);
            remote.addIncomplete(data, new RemoteCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Storing the new oid and saving the row is what makes later passes skip this
                    // tabata.
                    tabata.oid = result;
                    // update workout item oid on tabata
                    if (workout.oid != null) {
                        tabata.tabataOid = workout.oid;
                    }
                    // The local update happens only after the remote add succeeds. On error the
                    // row keeps a null oid, so the next upload pass that includes it sends it
                    // again.
                    tabataDao.update(tabata);
                    callback.onSuccess(null);
                }

                @Override
                public void onError(String errorMessage) {
                    callback.onError(errorMessage);
                }
            });

        } else {
            callback.onSuccess(null);
        }
    }

    /**
     * Do sync with cloud, first up to cloud, second down from cloud
     */
    public void syncTabatas(final ResultCallback<Void> callback) {
        // Upload runs first so that rows sent in this pass already carry their oid locally when
        // the download checks for existing keys, and are not inserted a second time.
        uploadLocalTabatas(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                downloadTabatas(callback);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

}
