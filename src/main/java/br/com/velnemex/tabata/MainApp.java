/*
 * Sets up the app's shared services once per process, when Android creates the Application before
 * any activity or service runs. onCreate calls each private setup step in a fixed order:
 * analytics, push settings, monitoring, the default notification channel, the background sync job,
 * storage, and then ads. The steps share no fields; each one hands this Application, or constants,
 * to a library singleton or builder.
 */
package br.com.velnemex.tabata;

import android.app.Application;

import br.com.velnemex.tabata.localservice.DataSynchronization;
import br.com.velnemex.tabata.notification.NotificationChannels;
import br.com.velnemex.tabata.views.activities.WorkoutActivity;

import com.firebase.jobdispatcher.Driver;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.ixtevik.commons.push.PushConfig;

import app.ads.interstitial.AdSettings;
import app.ads.interstitial.AdsHelper;
import app.tools.core.analytics.tracking.setup.AnalyticsSetup;
import app.tools.core.monitoring.setup.MonitoringSetup;
import kit.core.storage.setup.StorageSetup;

public class MainApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        initAnalyticsTracking();
        configurePushNotifications();
        initMonitoring();
        initServiceManager();
        scheduleDataSync();
        initStorage();
        configureAds();
    }

    private void configureAds() {
        AdSettings.AdSettingsBuilder builder = AdSettings.newBuilder();
        builder.setAppId("ca-app-pub-3940256099942544~3347511713");
        builder.setNativeId("ca-app-pub-3940256099942544/2247696110");
        builder.setSplashId("ca-app-pub-3940256099942544/1033173712");
        builder.setLogoResource(R.drawable.ic_logo_white);
        builder.setBannerId("tabata_");
        builder.setInterstitialId("premium");
        // build(this) receives the Application, so the ad settings are tied to the process-wide
        // context, and AdsHelper then gets that same context.
        builder.build(this);

        AdsHelper.INSTANCE.setContext(this);
    }

    private void initMonitoring() {
        MonitoringSetup.INSTANCE.init(this);
    }

    private void scheduleDataSync() {
        Driver driver = new GooglePlayDriver(this);

        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(driver);

        // The job runs the DataSynchronization service under its TAG; the lifetime and the
        // constraints are passed as raw library int values.
        Job.Builder builder = dispatcher.newJobBuilder();
        builder.setService(DataSynchronization.class);
        builder.setTag(DataSynchronization.TAG);
        builder.setLifetime(2);
        builder.setConstraints(2, 4);

        Job job = builder.build();

        // mustSchedule throws instead of returning a failure code; the exception is printed and
        // swallowed so that a scheduling failure does not stop app start-up, and in that case no
        // sync job is scheduled for this run.
        try {
            dispatcher.mustSchedule(job);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStorage() {
        StorageSetup.init(this);
    }

    /**
     * Only creates the default notification channel through the NotificationChannels singleton;
     * Android 8 and later need a channel before a notification can be posted.
     */
    private void initServiceManager() {
        NotificationChannels.getInstance(this).createDefaultChannel();
    }

    private void configurePushNotifications() {
        PushConfig.INSTANCE.setActivityClass(WorkoutActivity.class);
        PushConfig.INSTANCE.setNotificationIcon(R.drawable.ic_notification);
    }

    private void initAnalyticsTracking() {
        AnalyticsSetup.init(this);
    }
}
