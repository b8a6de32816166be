/*
 * Wraps an Activity with an ad controller and tracks a readiness state for interstitial ads.
 * create is the entry point. It configures an AdController from the static AdConstants values, so
 * AdSettings should be built first, then starts ad initialization through loadAd. Showing ads and
 * muting go through an AdPresenter that receives this manager. Callers move the state with
 * setStatePending and setStateReady.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.garbetec.irinterstitial.views.SplashActivity;

import app.analytics.AdController;
import app.analytics.AdInitializer;
import app.analytics.AdPresenter;
import app.analytics.AdRequestBuilder;
import app.network.NetworkUtils;

public class InterstitialManager {
    private AdController adController;
    private Activity activity;
    // 0 initially, 967 once pending, 910 once ready
    private int state = 0;

    public static boolean isOnline(Context context) {
        return NetworkUtils.isOnline(context);
    }

    public static InterstitialManager create(Activity activity) {
        AdController adManager = new AdController(activity);
        adManager.setNativeId(AdConstants.nativeId);
        adManager.setTestDeviceId(AdConstants.testDeviceId);
        adManager.setDebugId(AdConstants.debugId);
        adManager.setPrivacyUrl(AdConstants.privacyUrl);
        AdRequestBuilder adRequest = new AdRequestBuilder();
        // The same privacy URL goes to both the controller and the request builder.
        adRequest.setPrivacyUrl(AdConstants.privacyUrl);
        InterstitialManager interstitialManager = new InterstitialManager(activity);
        interstitialManager.setAdController(adManager);
        interstitialManager.loadAd(activity);
        interstitialManager.configureLoader(adRequest);
        return interstitialManager;
    }


    private InterstitialManager(Activity activity) {
        this.activity = activity;
    }

    private void configureLoader(AdRequestBuilder adRequest) {

    }

    private void setAdController(AdController adController) {
        this.adController = adController;

    }

    public void showAd() {
        // Same as showAdAsync with watchTime set to true.
        showAdAsync(true);
    }

    public void showAdAsync(Boolean watchTime) {
        // Each call builds a new AdPresenter around this manager, which it can reach through
        // getActivity.
        new AdPresenter(this).present(watchTime);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * False both before any state change and while pending; only setStateReady makes it true.
     */
    public boolean isReady() {
        return state == 910;
    }

    public void showNativeAd(boolean muted, UnifiedNativeAdView nativeAd) {
        adController.setMuted(muted);
        adController.showNative(null, nativeAd);
    }

    public void setStatePending() {
        state = 967;
    }

    public void setStateReady() {
        state = 910;
    }

    public void openSplashScreen() {
        // The splash screen opens only when NetworkUtils reports the device offline; when online,
        // nothing happens.
        if (!isOnline(activity)) {
            Intent intent = new Intent(this.activity, SplashActivity.class);
            activity.startActivity(intent);
        }
    }

    public void loadAd(Context context) {
        // A new AdInitializer is made on each call, using the given context rather than the stored
        // activity.
        AdInitializer adInitializer = new AdInitializer(context);
        adInitializer.initialize();
    }

    public void setAdsMuted(boolean muted) {
        new AdPresenter(this).setMuted(muted);
    }

}
