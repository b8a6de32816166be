/*
 * Robolectric checks of what application start leaves behind: a general notification channel, a
 * DataSynchronization job, push routing to WorkoutActivity, ad settings and a default current
 * tabata. A second test wraps a recording handler with MonitoringSetup's crash handler. It then
 * checks that a crash is logged as an analytics event through RecordingAnalytics and handed on
 * unchanged.
 */
package br.com.velnemex.tabata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import app.ads.interstitial.AdConstants;
import app.tools.core.monitoring.setup.MonitoringSetup;
import br.com.velnemex.tabata.localservice.DataSynchronization;
import br.com.velnemex.tabata.model.Tabata;
import br.com.velnemex.tabata.notification.TabataPrefs;
import br.com.velnemex.tabata.views.activities.WorkoutActivity;

import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.ixtevik.commons.push.PushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class AppStartTest {

    @Test
    public void appStartSetsUpEveryService() throws Exception {
        // Clears singletons and stored Firebase and billing state left by earlier tests in the
        // same JVM.
        AppTestSupport.freshProcess();
        Context app = RuntimeEnvironment.getApplication();

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("tabata_channel_general"));
        boolean scheduled = false;
        // A job counts only if both its tag and its service class match.
        for (Job job : GooglePlayDriver.getScheduledJobs()) {
            scheduled |= DataSynchronization.TAG.equals(job.getTag()) && job.getService() == DataSynchronization.class;
        }
        assertTrue(scheduled);
        assertEquals(WorkoutActivity.class, PushConfig.INSTANCE.getActivityClass());
        assertEquals(Integer.valueOf(R.drawable.ic_notification), PushConfig.INSTANCE.getNotificationIcon());
        assertEquals("premium", AdConstants.SKU);
        assertEquals(R.drawable.ic_logo_white, AdConstants.logoResource);
        assertEquals("tabata_", AdConstants.bannerId);
        // Only the ad unit prefix is fixed here, not the identifiers themselves.
        assertTrue(AdConstants.appId.startsWith("ca-app-pub-"));
        assertTrue(AdConstants.nativeId.startsWith("ca-app-pub-"));

        // The current tabata on a fresh install is row 1, 240 seconds in total.
        Tabata tabata = TabataPrefs.getCurrentTabata(app);
        assertEquals(1, tabata.id);
        assertEquals(240, tabata.getTotalTime());
    }

    @Test
    public void uncaughtCrashIsRecordedThenPassedOn() {
        // The default handler is process-wide, so the previous one is saved and put back before
        // the assertions, even if they fail.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        RecordingAnalytics.EVENTS.clear();
        List<Throwable> passedOn = new ArrayList<>();
        // This recorder plays the handler MonitoringSetup finds and must pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
        MonitoringSetup.INSTANCE.init(RuntimeEnvironment.getApplication());

        IllegalStateException crash = new IllegalStateException("boom");
        // Calls the installed handler directly instead of throwing, so the test thread survives.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(List.of("tabata_crash"), RecordingAnalytics.EVENTS);
        assertEquals(List.of(crash), passedOn);
    }
}
