package br.com.velnemex.tabata.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import br.com.velnemex.tabata.localservice.StopwatchService;
import br.com.velnemex.tabata.views.activities.WorkoutActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part that Robolectric leaves out: it creates the manifest's content providers,
 * installs the Google Play services stand-in, plays media, binds StopwatchService as
 * WorkoutActivity asks and starts the launcher activity.
 */
public final class AppHost {

    private AppHost() {
    }

    /** The manifest's content providers, and the device's Google Play services stand-in. */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        PlayServicesHost.install();
        Application app = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS fills providers from the manifest. Each entry's name is a class name
        // loaded by reflection, so a listed provider whose class can't be loaded makes
        // Class.forName throw and stops the install.
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            // create(info) attaches the provider with its manifest info, including its authority,
            // and runs its onCreate.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    /** The service plays its cues through MediaPlayer; the host answers for every sound. */
    public static StopwatchService bindStopwatchService() {
        // Every media source reports a 500 ms duration and no preparation delay, so any sound the
        // service prepares can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        return bindService(StopwatchService.class, "br.com.velnemex.tabata.localservice.StopwatchService");
    }

    /** Creates the app's service and answers a bind for its action with it, as Android would. */
    static <T extends Service> T bindService(Class<T> type, String action) {
        Application app = RuntimeEnvironment.getApplication();
        T service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // A later bindService with an equal intent, meaning the same action and package, is
        // answered with this component and the binder that onBind returned when it was called once
        // here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, type), service.onBind(intent));
        return service;
    }

    public static ActivityController<WorkoutActivity> startTimer() throws Exception {
        installProviders();
        // Registered before the activity is built, so a bind the activity makes during setup finds
        // the service.
        bindStopwatchService();
        ActivityController<WorkoutActivity> controller = Robolectric.buildActivity(WorkoutActivity.class).setup();
        // Runs the tasks that setup posted to the main looper, such as bind callbacks, before the
        // controller is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
