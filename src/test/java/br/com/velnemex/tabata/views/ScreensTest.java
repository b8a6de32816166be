/*
 * Robolectric tests for the security and privacy list, the splash and the rating prompt shown when
 * leaving the timer. setUp gives every test a fresh process with providers installed, so the
 * prompt's record of having been shown starts empty and no launches are queued. A screen opened by
 * a click is followed by rebuilding it from the intent nextStarted returns.
 */
package br.com.velnemex.tabata.views;

import static br.com.velnemex.tabata.AppTestSupport.click;
import static br.com.velnemex.tabata.AppTestSupport.idle;
import static br.com.velnemex.tabata.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ratedialog.RateDialogFragment;
import br.com.velnemex.tabata.AppTestSupport;
import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.host.AppHost;
import br.com.velnemex.tabata.views.activities.WorkoutActivity;

import com.garbetec.irinterstitial.views.SplashActivity;
import com.ixtevik.commons.ui.security.ui.activity.PrivacyPolicyActivity;
import com.ixtevik.commons.ui.security.ui.activity.SecurityAndPrivacyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
        AppHost.installProviders();
    }

    @Test
    public void securityScreenListsItsItemsAndOpensItsPrivacyPolicy() {
        SecurityAndPrivacyActivity security = Robolectric.buildActivity(SecurityAndPrivacyActivity.class).setup().get();
        RecyclerView items = security.findViewById(R.id.rvSecurity);
        // The list must hold exactly three rows, and the first row's title must be the
        // data-section string, so the row order matters.
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals(security.getString(R.string.security_title_data),
                ((TextView) items.getChildAt(0).findViewById(R.id.tvSecurityTitle)).getText().toString());

        click(security, R.id.btPrivacyPolicy);
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                nextStarted(PrivacyPolicyActivity.class)).setup().get();
        // The title is compared with a fixed Portuguese text, not a resource lookup.
        assertEquals("Política de Privacidade", policy.getSupportActionBar().getTitle().toString());
        // The WebView shadow records the last address requested, so the check needs no network.
        assertEquals("https://policy.example/politica-privacidade",
                shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void splashClosesOnBack() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Calls onKeyDown with a back key event instead of onBackPressed, so it is the splash's
        // own key handling that must finish it.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheTimerAsksForARatingOnceAndRateOpensTheStorePage() throws Exception {
        WorkoutActivity timer = AppHost.startTimer().get();
        timer.onBackPressed();
        // Leaving the timer schedules the prompt; idling lets the fragment transaction commit so
        // it can be found under the "app" tag.
        idle();
        RateDialogFragment rate = (RateDialogFragment) timer.getSupportFragmentManager().findFragmentByTag("app");
        rate.getView().findViewById(R.id.btnActionPositive).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The positive button must start a store page for the app's own package id, checked
        // through the intent's data.
        assertEquals("market://details?id=br.com.velnemex.tabata", store.getDataString());

        // A second timer in the same process must not prompt again, which shows the prompt
        // remembers it was already shown.
        WorkoutActivity again = AppHost.startTimer().get();
        again.onBackPressed();
        idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("app"));
    }
}
