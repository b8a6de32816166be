package br.com.velnemex.tabata;

import com.google.firebase.FirebaseApp;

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
}
