/*
 * Keeps local workout entries in step with Firestore documents for the logged-in user. sync first
 * walks the local entries: it checks existing remote copies, creates missing ones and removes
 * inactive ones. It then fetches the user's remote list and merges it back, choosing per entry by
 * the upatedAt timestamp. Remote calls are asynchronous, so each list is walked by recursion from
 * its last index, with every step started from the previous step's callback. One shared instance
 * holds the DAOs, the remote store, the session and the two converters.
 */
package br.com.velnemex.tabata.repository;

import android.content.Context;

import com.google.firebase.firestore.DocumentSnapshot;

import br.com.velnemex.tabata.database.DatabaseHelper;
import br.com.velnemex.tabata.database.mapper.Converter;
import br.com.velnemex.tabata.database.mapper.WorkoutSessionFromFirestore;
import br.com.velnemex.tabata.database.mapper.WorkoutSessionToMap;
import br.com.velnemex.tabata.database.dao.IncompleteTabataDao;
import br.com.velnemex.tabata.database.dao.TabataDao;
import br.com.velnemex.tabata.database.dao.WorkoutItemDao;
import br.com.velnemex.tabata.database.query.ActiveWorkoutItemsQuery;
import br.com.velnemex.tabata.database.query.WorkoutItemsDescQuery;
import br.com.velnemex.tabata.model.Tabata;
import br.com.velnemex.tabata.model.User;
import br.com.velnemex.tabata.model.WorkoutEntry;
import br.com.velnemex.tabata.session.UserSession;
import br.com.velnemex.tabata.remote.RemoteCallback;
import br.com.velnemex.tabata.remote.firestore.WorkoutRepository;
import br.com.velnemex.tabata.notification.NetworkChecker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TabataRepository {
    /**
     * Built on the first getInstance call, which keeps the Context it was given; contexts passed
     * later are ignored.
     */
    private static TabataRepository instance;
    private Context context;
    private WorkoutItemDao localStore;
    private WorkoutRepository remoteStore;
    private TabataDao tabataDao;
    private UserSession session;
    /**
     * Turns an entry into the field map sent to Firestore; saveTabata and pushUpdate add tabataId
     * and userId to it.
     */
    private Converter<WorkoutEntry,Map<String,Object>> entryToMap;
    /**
     * Builds an entry from a Firestore document, for single fetches and for the remote list.
     */
    private Converter<DocumentSnapshot,WorkoutEntry> docToEntry;

    private TabataRepository(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        this.context = context;
        remoteStore = WorkoutRepository.getInstance();
        localStore = new WorkoutItemDao(helper);
        tabataDao = new TabataDao(helper);
        session = UserSession.getInstance();
        entryToMap = new WorkoutSessionToMap();
        docToEntry = new WorkoutSessionFromFirestore();
    }

    public static TabataRepository getInstance(Context context) {
        if (instance == null) {
            instance = new TabataRepository(context);
        }
        return instance;
    }

    /**
     * Reports the converted entry, or null when the document does not exist, so callers can tell a
     * removed remote copy from a failed request.
     */
    private void fetchEntry(String oid, final ResultCallback<WorkoutEntry> callback) {
        remoteStore.getWorkout(oid, new RemoteCallback<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot value) {
                if (value.exists()) {
                    WorkoutEntry entry = docToEntry.convert(value);
                    callback.onSuccess(entry);
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    // Walks the list from the last index down, one entry per asynchronous step
    private void uploadFrom(final List<WorkoutEntry> list, final int index, final ResultCallback<Void> callback) {
        // Index -1 ends the walk; an empty list starts here directly because size() - 1 is -1.
        if (index < 0) {
            callback.onSuccess(null);
            return;
        }
        final WorkoutEntry entry = list.get(index);
        final String oid = entry.oid;
        // An entry with an oid already has a remote copy, so only its existence is checked.
        if (oid != null) {
            remoteStore.getWorkout(oid, new RemoteCallback<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot value) {
                    // A missing remote document makes the entry inactive and removes it. The walk
                    // moves on without waiting for deactivate and ignores its result.
                    if (!value.exists()) {
                        deactivate(entry, new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void value) {

                            }

                            @Override
                            public void onError(String message) {

                            }
                        });
                    }
                    uploadFrom(list, index - 1, callback);
                }

                @Override
                public void onError(String message) {
                    // A failed lookup skips this entry instead of stopping the upload.
                    uploadFrom(list, index - 1, callback);
                }
            });
        } else {
            // An active entry with no oid has never been uploaded. saveTabata creates its remote
            // document, using the tabata loaded by the entry's tabataId.
            if (entry.active) {
                Tabata tabata = tabataDao.findById(entry.tabataId);
                saveTabata(tabata, entry, new ResultCallback<WorkoutEntry>() {
                    @Override
                    public void onSuccess(WorkoutEntry value) {
                        uploadFrom(list, index - 1, callback);
                    }

                    @Override
                    public void onError(String message) {
                        // A failed creation stops the walk, so entries at lower indexes are not
                        // processed.
                        callback.onError(message);
                    }
                });
            } else {
                // The local row is deleted only after the remote call succeeds. An entry not
                // marked completed is also passed to TabataSync first.
                remoteStore.deleteWorkout(oid, new RemoteCallback<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        if (!entry.completed) {
                            saveTabataFor(entry);
                        }
                        localStore.delete(entry);
                        uploadFrom(list, index - 1, callback);
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    // Loads the incomplete-tabata record found with this entry's id and saves it
                    // through TabataSync; its outcome never reaches the walk.
                    void saveTabataFor(WorkoutEntry workout) {
                        IncompleteTabataDao incompleteTabataDao = new IncompleteTabataDao(DatabaseHelper.getInstance(context));
                        TabataSync.getInstance(context).saveTabata(incompleteTabataDao.findByTabataId(workout.id), new SimpleCallback<>());
                    }
                });
            }
        }
    }

    private void uploadAll(List<WorkoutEntry> list, final ResultCallback<Void> callback) {
        // Starts at the last index, so entries are handled from the end of the list toward index
        // 0.
        uploadFrom(list, list.size() - 1, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void value) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(String message) {
                // The failure reaches the caller with a null message in place of the original one.
                callback.onError(null);
            }
        });
    }

    /**
     * When no user is logged in, fetchRemoteList reports an error, and so does this callback.
     */
    private void syncDown(final ResultCallback<Void> callback) {
        fetchRemoteList(new ResultCallback<List<WorkoutEntry>>() {
            @Override
            public void onSuccess(List<WorkoutEntry> list) {
                // Merging begins only after the whole remote list has been fetched and converted.
                mergeAll(list, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }
                });
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    private void uploadUnsynced(final ResultCallback<Void> callback) {
        // The entries come back in the order WorkoutItemsDescQuery gives, and the walk handles
        // them from the last one to the first.
        List<WorkoutEntry> unsyncedItens = localStore.query(new WorkoutItemsDescQuery());
        uploadAll(unsyncedItens, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void value) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    /**
     * Reconciles each remote entry with the local row that has the same oid, from the last index
     * down.
     */
    private void mergeFrom(final List<WorkoutEntry> list, final int index, final ResultCallback<Void> callback) {
        if (index < 0) {
            callback.onSuccess(null);
        } else {
            final WorkoutEntry item = list.get(index);
            WorkoutEntry local = localStore.findByKey(item.oid);
            Tabata tabata = tabataDao.findByKey(item.tabataOid);
            // A remote entry with no local row is inserted only if its tabata exists locally,
            // using that tabata's local id. Otherwise it is skipped.
            if (local == null) {
                if (tabata != null) {
                    item.tabataId = tabata.id;
                    localStore.insert(item);
                }
            } else {
                // The newer remote copy takes the local row's id so that update overwrites that
                // row. Example: remote 2000 against local 1500 updates locally, remote 1500
                // against local 2000 pushes the local copy, and equal stamps change nothing.
                if (item.upatedAt > local.upatedAt) {
                    item.id = local.id;
                    // A tabata not in the local database leaves the entry on its local one.
                    item.tabataId = tabata != null ? tabata.id : local.tabataId;
                    localStore.update(item);
                } else if (item.upatedAt < local.upatedAt) {
                    // pushUpdate restamps the local copy with the current time before sending it.
                    // Failures, and a copy it does not send, do not stop the walk.
                    pushUpdate(local, new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void value) {
                            mergeFrom(list, index - 1, callback);
                        }

                        @Override
                        public void onError(String message) {
                            mergeFrom(list, index - 1, callback);
                        }
                    });
                    // Returning leaves the pushUpdate callback as the only way to the next step,
                    // so the walk resumes once the push finishes.
                    return;
                }
            }
            // Cases with no remote call continue the recursion right away.
            mergeFrom(list, index - 1, callback);
        }
    }

    private void mergeAll(List<WorkoutEntry> list, final ResultCallback<Void> callback) {
        // An empty list reports success at once.
        mergeFrom(list, list.size() - 1, callback);
    }

    public void deactivate(final WorkoutEntry item, final ResultCallback<Void> callback) {
        // The entry is marked inactive and saved before any remote call. If the remote delete
        // fails, the row stays in the database as inactive instead of being removed.
        item.active = false;
        localStore.update(item);
        if (session.isLogged(context)) {
            final String oid = item.oid;
            // With a logged-in user and an oid, the local row is deleted only after the remote
            // document is gone.
            if (oid != null) {
                remoteStore.deleteWorkout(oid, new RemoteCallback<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        localStore.delete(item);
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }
                });
                return;
            }
        }
        // Without login or an oid there is no remote copy to remove, so the row is deleted locally
        // at once.
        localStore.delete(item);
        callback.onSuccess(null);
    }

    public List<WorkoutEntry> getLocalTabatas() {
        // Reads only the local database; ActiveWorkoutItemsQuery decides which rows are returned.
        return localStore.query(new ActiveWorkoutItemsQuery());
    }

    public void fetchRemoteList(final ResultCallback<List<WorkoutEntry>> callback) {
        // With no logged-in user, the callback gets an error.
        if (session.isLogged(context)) {
            User user = session.loadUser(context);
            // Documents are only converted here; mergeFrom later matches them to local rows and
            // local tabata ids.
            remoteStore.listWorkouts(user.uid, new RemoteCallback<List<DocumentSnapshot>>() {
                @Override
                public void onSuccess(List<DocumentSnapshot> value) {
                    List<WorkoutEntry> itemList = new ArrayList<>();
                    for (DocumentSnapshot doc : value) {
                        itemList.add(docToEntry.convert(doc));
                    }
                    callback.onSuccess(itemList);
                }

                @Override
                public void onError(String message) {
                    callback.onError(message);
                }
            });
        } else {
            callback.onError("Precisa-se de login");
        }
    }

    public void saveTabata(Tabata tabata, final WorkoutEntry item, final ResultCallback<WorkoutEntry> callback) {
        boolean isLogged = session.isLogged(context);
        // An id of 0 marks an entry not yet stored, so it is inserted locally whatever the login
        // state.
        if (item.id == 0) {
            localStore.insert(item);
        }
        // A remote document is created only for a logged-in user and an active entry without an
        // oid. The tabata's oid and the user's uid are added to the map.
        if (isLogged && item.oid == null && item.active) {
            // A zero timestamp is set to the current time, so the remote copy has an upatedAt for
            // mergeFrom to compare.
            if (item.upatedAt == 0) {
                item.upatedAt = new Date().getTime();
            }
            User user = session.loadUser(context);
            Map<String,Object> map = entryToMap.convert(item);
            map.put("tabataId", tabata.oid);
            map.put("userId", user.uid);
            remoteStore.addWorkout(map, new RemoteCallback<String>() {
                @Override
                public void onSuccess(String value) {
                    // Storing the new document id as oid makes later syncs check this copy instead
                    // of creating another.
                    item.oid = value;
                    localStore.update(item);
                    callback.onSuccess(item);
                }

                @Override
                public void onError(String message) {
                    callback.onError(message);
                }
            });
        } else {
            // An entry that already has an oid is checked in the background, and its row is
            // deleted if the remote document is gone. The callback below does not wait for this
            // check.
            if (item.oid != null) {
                fetchEntry(item.oid, new ResultCallback<WorkoutEntry>() {
                    @Override
                    public void onSuccess(WorkoutEntry value) {
                        if (value == null) {
                            localStore.delete(item);
                        }
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
            }
            callback.onSuccess(item);
        }
    }

    public void sync(final ResultCallback<Void> callback) {
        // Uploads finish before the download, so local creations and deletions reach the server
        // before the remote list is merged. An upload error ends sync without downloading.
        uploadUnsynced(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void value) {
                syncDown(callback);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    /**
     * The timestamp and local save always happen. The remote update runs only when logged in,
     * active, connected and holding an oid; otherwise the callback succeeds at once. The callback
     * may be null.
     */
    public void pushUpdate(final WorkoutEntry tabataItem, final ResultCallback<Void> callback) {
        boolean isLogged = session.isLogged(context);
        // The fresh timestamp makes this copy win over older remote ones in mergeFrom's
        // comparison.
        tabataItem.upatedAt = new Date().getTime();
        localStore.update(tabataItem);
        if (isLogged) {
            if (tabataItem.active) {
                // The tabata sent is the one named by the entry's tabataId.
                Tabata tabata = tabataDao.findById(tabataItem.tabataId);
                User user = UserSession.getInstance().loadUser(context);
                Map<String,Object> map = entryToMap.convert(tabataItem);
                map.put("userId", user.uid);
                map.put("tabataId", tabata.oid);
                // When offline, the change is saved only locally and the callback still succeeds.
                // Its newer timestamp lets a later merge push it.
                if (NetworkChecker.isConnected(context)) {
                    String oid = tabataItem.oid;
                    if (oid != null) {
                        remoteStore.updateWorkout(oid, map, new RemoteCallback<Void>() {
                            @Override
                            public void onSuccess(Void value) {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }

                            @Override
                            public void onError(String message) {
                                if (callback != null) {
                                    callback.onError(message);
                                }
                            }
                        });
                        // Returning hands the callback to the remote result, so the success call
                        // at the end does not run as well.
                        return;
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
