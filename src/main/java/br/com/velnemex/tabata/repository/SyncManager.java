package br.com.velnemex.tabata.repository;

import android.content.Context;

import java.lang.ref.WeakReference;

public class SyncManager {
    /**
     * Held weakly so the singleton does not keep a Context alive. It is the application context,
     * which lives as long as the process, and later getInstance calls ignore their argument.
     */
    private WeakReference<Context> contextRef;

    private static SyncManager instance;

    private SyncManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static SyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncManager(context.getApplicationContext());
        }
        return instance;
    }

    private void syncTabatas(final Context context, final ResultCallback<Void> callback) {
        // sync tabatas
        TabataSync.getInstance(context).syncTabatas(new ResultCallback<Void>() {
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

    private void syncWorkouts(final Context context, final ResultCallback<Void> callback) {
        TabataRepository.getInstance(context).sync(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                syncTabatas(context, callback);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });

    }

    /**
     * Runs plans, then entries, then tabatas. Each step starts only after the previous one
     * succeeds, and the first error ends the chain.
     */
    public void sync(final ResultCallback<Void> callback) {
        if (contextRef.get() == null) {
            // If the context has been collected, sync ends here with an error.
            callback.onError("Context released");
            return;
        }

        // sync workout plans first
        WorkoutSync.getInstance(contextRef.get()).syncWorkouts(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                syncWorkouts(contextRef.get(), callback);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }
}
