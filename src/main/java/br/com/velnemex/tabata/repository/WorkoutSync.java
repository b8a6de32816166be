/*
 * Keeps Tabata workout plans in step between the local database and the "tabatas" Firestore
 * collection, in the same way TabataSync handles incompletes. syncWorkouts passes each local
 * workout from TabatasQuery, last to first, through saveWorkout, which calls Firestore only when
 * signed in and the workout has no oid yet. It then downloads the user's remote workouts and
 * inserts those whose oid is not found locally. saveWorkout can also record a workout's id in
 * shared preferences. The first error stops the chain and goes straight to the caller.
 */
package br.com.velnemex.tabata.repository;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.velnemex.tabata.session.UserSession;
import br.com.velnemex.tabata.database.DatabaseHelper;
import br.com.velnemex.tabata.database.dao.TabataDao;
import br.com.velnemex.tabata.database.mapper.Converter;
import br.com.velnemex.tabata.database.mapper.WorkoutPlanFromFirestore;
import br.com.velnemex.tabata.database.mapper.WorkoutPlanToMap;
import br.com.velnemex.tabata.database.query.TabatasQuery;
import br.com.velnemex.tabata.remote.RemoteCallback;
import br.com.velnemex.tabata.remote.firestore.TabataRepository;
import br.com.velnemex.tabata.model.Tabata;
import br.com.velnemex.tabata.model.User;
import br.com.velnemex.tabata.notification.TabataPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorkoutSync {
    /**
     * The context from the first getInstance call, kept for preference, session and database
     * access.
     */
    private Context context;
    private TabataDao workoutDao;
    private TabataRepository tabataRemote;
    private UserSession userSession;
    private static WorkoutSync instance;
    /**
     * Converters from Tabata to the uploaded field map, and from a downloaded snapshot back to
     * Tabata.
     */
    private Converter<Tabata, Map<String, Object>> toMap;
    private Converter<com.google.firebase.firestore.DocumentSnapshot, Tabata> fromDocument;

    private WorkoutSync(Context context) {
        this.context = context;
        tabataRemote = TabataRepository.getInstance();
        workoutDao = new TabataDao(DatabaseHelper.getInstance(this.context));
        userSession = UserSession.getInstance();
        toMap = new WorkoutPlanToMap();
        fromDocument = new WorkoutPlanFromFirestore();
    }

    public static WorkoutSync getInstance(Context context) {
        if (instance == null) {
            instance = new WorkoutSync(context);
        }
        return instance;
    }

    /**
     * Saves the workouts one at a time, from the current position down to the first
     *
     * @param current position
     */
    private void uploadWorkoutAt(final List<Tabata> workouts, final int current, final ResultCallback<Void> callback) {
        // Below index 0 the pass is done, and an empty list starts at -1 and succeeds at once.
        // With two workouts the order is 1, 0, then success.
        if (current < 0) {
            callback.onSuccess(null);
        } else {
            Tabata workoutPlan = workouts.get(current);
            // forceNext is false, so a bulk upload never changes the workout id stored in
            // preferences.
            saveWorkout(false, workoutPlan, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // The next workout starts only after this one completes, so Firestore adds run
                    // one at a time.
                    uploadWorkoutAt(workouts, current - 1, callback);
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
    private void uploadWorkouts(List<Tabata> workouts, final ResultCallback<Void> callback) {
        uploadWorkoutAt(workouts, workouts.size() - 1, new ResultCallback<Void>() {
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
     * Updates local database with new remote workouts
     */
    private void downloadWorkouts(final ResultCallback<Void> callback) {
        fetchWorkouts(new ResultCallback<List<Tabata>>() {
            @Override
            public void onSuccess(List<Tabata> result) {
                for (Tabata workout : result) {
                    // Remote workouts already stored locally under the same oid are skipped. Any
                    // other workout is inserted as converted, with no id remapping.
                    if (workoutDao.findByKey(workout.oid) == null) {
                        workoutDao.insert(workout);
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
    private void uploadLocalWorkouts(final ResultCallback<Void> callback) {
        List<Tabata> workouts = workoutDao.query(new TabatasQuery());
        uploadWorkouts(workouts, new ResultCallback<Void>() {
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

    public Tabata getCurrent() {
        return TabataPrefs.getCurrentTabata(context);
    }

    /**
     * Get all workouts from cloud
     */
    public void fetchWorkouts(final ResultCallback<List<Tabata>> callback) {
        // When signed out, this reports an error rather than an empty list, so syncWorkouts also
        // ends in onError.
        if (userSession.isLogged(context)) {
            User user = userSession.loadUser(context);
            tabataRemote.listTabatas(user.uid, new RemoteCallback<List<com.google.firebase.firestore.DocumentSnapshot>>() {
                @Override
                public void onSuccess(List<com.google.firebase.firestore.DocumentSnapshot> result) {
                    List<Tabata> workouts = new ArrayList<>();
                    for (com.google.firebase.firestore.DocumentSnapshot document : result) {
                        Tabata workout = fromDocument.convert(document);
                        workouts.add(workout);
                    }
                    callback.onSuccess(workouts);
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
     * Save workout on repositories, local database and Cloud
     */
    public void saveWorkout(boolean forceNext, final Tabata workout, final ResultCallback<Void> callback) {
        // An id of 0 means the workout is not yet stored locally, so it is inserted before
        // anything else. Workouts already stored are not rewritten here.
        if (workout.id == 0) {
            workoutDao.insert(workout);
        }
        // The write comes after the insert step, so it stores the id as it stands after that
        // insert. apply saves asynchronously.
        if (forceNext) {
            SharedPreferences.Editor editor = context.getSharedPreferences("app_tabata_water", Context.MODE_PRIVATE).edit();
            editor.putLong("tabata_id", workout.id);
            editor.apply();
        }
        if (userSession.isLogged(context) && workout.oid == null) {
            User user = userSession.loadUser(context);
            // userId is set on the workout before conversion, so the uploaded fields can carry the
            // uid that listTabatas filters on.
            workout.userId = user.uid;
            Map<String, Object> data = toMap.convert(workout);
            tabataRemote.addTabata(data, new RemoteCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The new oid is saved locally only after Firestore accepts the add. On error
                    // the workout keeps a null oid, so the next upload pass that includes it sends
                    // it again.
                    workout.oid = result;
                    workoutDao.update(workout);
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
    public void syncWorkouts(final ResultCallback<Void> callback) {
        // Uploading first gives local workouts their oid before the download compares keys, so
        // they are not inserted again from their remote copy.
        uploadLocalWorkouts(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                downloadWorkouts(callback);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

}
