/*
 * Test helpers that reset static state and drive Robolectric's main looper. freshProcess nulls the
 * app singletons' instance fields by reflection, so the next getInstance builds them on the
 * current application. It also empties the state kept in FirebaseApp, FirebaseAuth,
 * FirebaseFirestore and BillingClient, while reinstall-style tests call forgetSingletons alone.
 * click and await idle the looper before the caller reads results, and nextStarted consumes the
 * queue of started activities.
 */
package br.com.velnemex.tabata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/** Test helpers: a fresh process for each test, clicks, and the activities the app started. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Reads private fields too; a missing name throws NoSuchFieldException, so a renamed field
     * fails the test instead of passing silently.
     */
    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Static state outlives a Robolectric test: the app's singletons and the stand-ins' stores. */
    public static void freshProcess() throws Exception {
        forgetSingletons();
        // FirebaseApp instances, FirebaseAuth's listeners and current user, and Firestore's
        // document map are all emptied, so nothing registered or written by an earlier test
        // remains.
        FirebaseApp.clearInstancesForTest();
        ((Collection<?>) field(FirebaseAuth.class, "listeners").get(FirebaseAuth.getInstance())).clear();
        field(FirebaseAuth.class, "currentUser").set(FirebaseAuth.getInstance(), null);
        ((Map<?, ?>) field(FirebaseFirestore.class, "store").get(FirebaseFirestore.getInstance())).clear();
        BillingClient.resetPurchasesForTest();
    }

    /** The app's singletons keep the first context they were given. */
    public static void forgetSingletons() throws Exception {
        // Class and field names as strings: a rename in the app fails here at run time, not at
        // compile time.
        String[][] singletons = {
                {"br.com.velnemex.tabata.database.DatabaseHelper", "instance"},
                {"br.com.velnemex.tabata.repository.TabataRepository", "instance"},
                {"br.com.velnemex.tabata.repository.WorkoutSync", "instance"},
                {"br.com.velnemex.tabata.repository.TabataSync", "instance"},
                {"br.com.velnemex.tabata.repository.SyncManager", "instance"},
        };
        for (String[] singleton : singletons) {
            // Static fields, so no target object is passed.
            field(Class.forName(singleton[0]), singleton[1]).set(null, null);
        }
    }

    /** Clicks a view and lets the main looper run, as ButterKnife's debouncing needs between clicks. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The result of a stand-in's Task, which completes on the main looper. */
    public static <T> T await(Task<T> task) {
        // getResult is read only after the looper has run the completion.
        idle();
        return task.getResult();
    }

    /** The next activity started for that class, passing over the others started before it. */
    public static Intent nextStarted(Class<?> activityClass) {
        Intent intent;
        // Each intent read is consumed, including the ones skipped for other classes.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component, such as address views, are skipped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activityClass.getName())) {
                return intent;
            }
        }
        return null;
    }
}
