/*
 * Robolectric tests of incoming push messages. A notification bundle is delivered through
 * PlayServicesHost, exactly one notification must be posted, and its tap intent must open
 * WorkoutActivity carrying the message's link or app value. Two more tests start WorkoutActivity
 * with those extras, as a tap would, and check where it goes. An app value opens that address and
 * finishes the activity, while a link is opened over http and the splash screen still follows.
 * setUp resets static state and installs the host's providers before each test.
 */
package br.com.velnemex.tabata.push;

import static br.com.velnemex.tabata.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import br.com.velnemex.tabata.AppTestSupport;
import br.com.velnemex.tabata.host.AppHost;
import br.com.velnemex.tabata.host.PlayServicesHost;
import br.com.velnemex.tabata.views.activities.WorkoutActivity;

import com.garbetec.irinterstitial.views.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
        AppHost.installProviders();
        app = RuntimeEnvironment.getApplication();
    }

    /** A notification message as FCM sends it, delivered by the host's Play services. */
    private Notification push(String key, String value) throws Exception {
        // Notification title and body go in the gcm.notification keys, and are checked back on the
        // posted notification.
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", "Hora do treino");
        message.putString("gcm.notification.body", "Vamos lá");
        // A null key sends a message with no routing data.
        if (key != null) {
            message.putString(key, value);
        }
        PlayServicesHost.deliverPush(message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Checked on every call, so repeated pushes in one test must replace the earlier
        // notification, not add another.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // Looked up by id 0 with no tag, where the notification must be posted.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Hora do treino", shadowOf(shown).getContentTitle());
        assertEquals("Vamos lá", shadowOf(shown).getContentText());
        return shown;
    }

    private static Intent tapped(Notification notification) {
        // The intent a tap would launch, saved in the content PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachPushPostsOneNotificationRoutedByItsData() throws Exception {
        // The link value reaches the intent as sent, without a scheme.
        Notification link = push("link", "example.com/promo");
        assertEquals(WorkoutActivity.class.getName(), tapped(link).getComponent().getClassName());
        assertEquals("example.com/promo", tapped(link).getStringExtra("link"));

        Intent app = tapped(push("app", "https://play.example/app"));
        assertEquals(WorkoutActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("https://play.example/app", app.getStringExtra("app"));

        Intent plain = tapped(push(null, null));
        assertEquals(WorkoutActivity.class.getName(), plain.getComponent().getClassName());
    }

    /** A browser installed on the device, for http and https addresses. */
    private void installBrowser() throws Exception {
        // Registers an ACTION_VIEW activity with the default category for http and https, so the
        // addresses the app opens resolve to a handler.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    @Test
    public void tappedAppPushOpensTheAppPageAndCloses() throws Exception {
        installBrowser();
        AppHost.bindStopwatchService();
        // setup() runs create, start and resume, so the routing has run before the next line.
        WorkoutActivity timer = Robolectric.buildActivity(WorkoutActivity.class,
                new Intent(app, WorkoutActivity.class).putExtra("app", "https://play.example/app")).setup().get();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.example/app"), opened.getData());
        assertTrue(timer.isFinishing());
        // Also consumes the rest of the queue; no splash screen may follow the app page.
        assertNull(nextStarted(SplashActivity.class));
    }

    @Test
    public void tappedLinkPushOpensTheLinkWithHttpAndStillStartsTheApp() throws Exception {
        installBrowser();
        AppHost.bindStopwatchService();
        Robolectric.buildActivity(WorkoutActivity.class,
                new Intent(app, WorkoutActivity.class).putExtra("link", "example.com/promo")).setup();
        List<String> opened = new ArrayList<>();
        // Drains all started intents, keeping the data URI of address views and the class name of
        // explicit ones.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(started.getData() != null ? started.getData().toString() : started.getComponent().getClassName());
        }
        // The schemeless link is opened with http added.
        assertTrue(opened.contains("http://example.com/promo"));
        assertTrue(opened.contains(SplashActivity.class.getName())); // the timer starts, for a non-premium user
    }
}
