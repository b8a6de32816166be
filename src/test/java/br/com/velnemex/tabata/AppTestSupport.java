package br.com.velnemex.tabata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The app's singletons keep their first context; each test starts as a fresh process. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void freshProcess() throws Exception {
        String[][] singletons = {
                {"br.com.velnemex.tabata.database.DatabaseHelper", "instance"},
                {"br.com.velnemex.tabata.repository.TabataRepository", "manager"},
                {"br.com.velnemex.tabata.repository.WorkoutSync", "instance"},
                {"br.com.velnemex.tabata.repository.TabataSync", "instance"},
                {"br.com.velnemex.tabata.repository.SyncManager", "instance"},
        };
        for (String[] singleton : singletons) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        FirebaseApp.clearInstancesForTest();
    }

    /** Clicks a view and lets the main looper run, as ButterKnife's debouncing needs between clicks. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started for that class, passing over the others started before it. */
    public static Intent nextStarted(Class<?> activityClass) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activityClass.getName())) {
                return intent;
            }
        }
        return null;
    }
}
