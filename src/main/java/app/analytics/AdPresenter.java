/*
 * Shows one interstitial for the splash ad unit and then, if asked, finishes the activity behind
 * it. present skips the ad when InterstitialManager.isOnline is true. Otherwise a new
 * InterstitialAd is loaded and shown as soon as it loads, and both closing it and a failed load
 * end in done.
 */
package app.analytics;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import app.ads.interstitial.AdConstants;
import app.ads.interstitial.InterstitialManager;

/**
 * Requests the splash interstitial for a non-premium user and shows it once loaded. When the ad
 * closes or fails, the manager's activity finishes if watchTime is true.
 */
public class AdPresenter {
    private final InterstitialManager manager;

    public AdPresenter(InterstitialManager manager) {
        this.manager = manager;
    }

    public void present(final Boolean watchTime) {
        // Example: with isOnline true and watchTime true, the activity finishes at once without
        // any ad request.
        if (InterstitialManager.isOnline(manager.getActivity())) {
            done(watchTime);
            return;
        }
        // A new ad object is created on each call, so calling present twice makes two requests.
        final InterstitialAd interstitialAd = new InterstitialAd(manager.getActivity());
        interstitialAd.setAdUnitId(AdConstants.splashId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                done(watchTime);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                done(watchTime);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void done(Boolean watchTime) {
        // watchTime is unboxed here, so it must not be null.
        if (watchTime) {
            manager.getActivity().finish();
        }
    }

    /**
     * Applies to every ad in the process.
     */
    public void setMuted(boolean muted) {
        MobileAds.setAppMuted(muted);
    }
}
