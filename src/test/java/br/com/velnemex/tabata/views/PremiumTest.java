/*
 * Robolectric tests for the paid upgrade, each starting from AppTestSupport.freshProcess so
 * purchase state, saved workouts and queued activity launches cannot carry over from another test.
 * Purchases go through a BillingClient that offers recordPurchaseForTest. The outcome is read back
 * through InterstitialManager.isOnline, which these tests expect to be true exactly when a
 * "premium" purchase has been registered. All tests but the splash one call
 * AppHost.installProviders before opening a screen.
 */
package br.com.velnemex.tabata.views;

import static br.com.velnemex.tabata.AppTestSupport.click;
import static br.com.velnemex.tabata.AppTestSupport.idle;
import static br.com.velnemex.tabata.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.interstitial.InterstitialManager;
import app.analytics.BillingManager;
import app.analytics.PurchaseCancelListener;
import app.analytics.PurchaseErrorListener;
import app.analytics.PurchaseSuccessListener;
import br.com.velnemex.tabata.AppTestSupport;
import br.com.velnemex.tabata.R;
import br.com.velnemex.tabata.host.AppHost;
import br.com.velnemex.tabata.repository.SimpleCallback;
import br.com.velnemex.tabata.repository.TabataRepository;
import br.com.velnemex.tabata.views.activities.HistoricActivity;
import br.com.velnemex.tabata.views.activities.TabataConfigActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.garbetec.irinterstitial.views.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
    }

    /**
     * Taps the premium row, confirms the dialog it shows, then idles the main looper so the
     * billing callbacks posted by the flow finish before the caller asserts. It takes the latest
     * dialog, so nothing else may open a dialog between the click and the cast.
     */
    private static void buyFromTheSettingsScreen(TabataConfigActivity settings) {
        click(settings, R.id.premium);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void timerOpensTheSplashWhichClosesWhenTheInterstitialFails() throws Exception {
        // Without a purchase, starting the timer queues the splash; building the activity from the
        // intent nextStarted returns reproduces that launch.
        AppHost.startTimer();
        Intent splashIntent = nextStarted(SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.logo).getVisibility());
        // Checks the resource the logo drawable was created from, not only that some image is
        // shown.
        assertEquals(R.drawable.ic_logo_white, shadowOf(((android.widget.ImageView) splash.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());
        // Draining the looper delivers the interstitial failure, and only after that must the
        // splash be finishing.
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unpaidUserSeesThePremiumButtonAndTheStoreSellsNothing() throws Exception {
        AppHost.installProviders();
        TabataConfigActivity settings = SettingsTest.openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.premium).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.adLargeViewNativeContainer).getVisibility());

        // With no purchase recorded, the confirmed store flow grants nothing, so isOnline stays
        // false.
        buyFromTheSettingsScreen(settings);
        assertFalse(InterstitialManager.isOnline(settings));
    }

    @Test
    public void purchaseTurnsAdsAndThePremiumButtonOff() throws Exception {
        AppHost.installProviders();
        // A finished workout is stored first so the history check below can show that buying keeps
        // existing entries.
        TabataRepository.getInstance(RuntimeEnvironment.getApplication())
                .saveTabata(null, WorkoutDoneTest.finishedEntry(true), new SimpleCallback<>());
        TabataConfigActivity settings = SettingsTest.openSettings();
        // Recording the purchase first makes the store report "premium" as bought once the dialog
        // is confirmed.
        BillingClient.recordPurchaseForTest("premium");
        buyFromTheSettingsScreen(settings);
        assertTrue(InterstitialManager.isOnline(settings));

        // A newly opened settings screen also hides the row, so the premium state outlives the
        // activity that bought it.
        assertEquals(View.GONE, SettingsTest.openSettings().findViewById(R.id.premium).getVisibility());
        HistoricActivity history = Robolectric.buildActivity(HistoricActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.rvHistoric)).getAdapter().getItemCount());
        AppHost.startTimer();
        // While the purchase is held, starting the timer queues no splash, so nextStarted finds
        // nothing.
        assertNull(nextStarted(SplashActivity.class));
    }

    @Test
    public void purchasesAreRestoredWhenAScreenResumes() throws Exception {
        AppHost.installProviders();
        // The purchase exists before any screen and no dialog is used; opening settings alone must
        // pick it up.
        BillingClient.recordPurchaseForTest("premium");
        TabataConfigActivity settings = SettingsTest.openSettings();
        assertTrue(InterstitialManager.isOnline(settings));
    }

    @Test
    public void purchaseResultsReachTheirListeners() throws Exception {
        AppHost.installProviders();
        TabataConfigActivity activity = SettingsTest.openSettings();
        List<String> heard = new ArrayList<>();
        // A separate BillingManager lets the test call onPurchasesUpdated directly, with listeners
        // appending to heard in call order.
        BillingManager billing = new BillingManager(activity);
        billing.setSuccessListener((PurchaseSuccessListener) () -> heard.add("purchased"));
        billing.setCancelListener((PurchaseCancelListener) () -> heard.add("cancel"));
        billing.setErrorListener((PurchaseErrorListener) code -> heard.add("error " + code));

        billing.onPurchasesUpdated(BillingClient.BillingResponse.USER_CANCELED, null);
        billing.onPurchasesUpdated(BillingClient.BillingResponse.ERROR, null);
        // An OK result whose only purchase is not "premium" fires no listener and leaves isOnline
        // false, so heard holds just the cancel and the error.
        billing.onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(new Purchase("other")));
        assertEquals(2, heard.size());
        assertFalse(InterstitialManager.isOnline(activity));
        // ITEM_ALREADY_OWNED carrying "premium" is treated as success: the success listener runs
        // and isOnline becomes true.
        billing.onPurchasesUpdated(BillingClient.BillingResponse.ITEM_ALREADY_OWNED, Collections.singletonList(new Purchase("premium")));
        // The error listener receives the response code itself, which for ERROR appears here as 6.
        assertEquals(List.of("cancel", "error 6", "purchased"), heard);
        assertTrue(InterstitialManager.isOnline(activity));
    }
}
