/*
 * Single shared loader for native ads. setContext stores the context once, and each loadNativeAd
 * call builds a new AdLoader for AdConstants.nativeId and fires one request. When an ad arrives it
 * is bound to the given view, and the container is made visible only if
 * InterstitialManager.isOnline returns false.
 */
package app.ads.interstitial;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Loads native ads with the application context. The container is shown only when an ad arrived
 * and the user is not premium.
 */
public final class AdsHelper {
    public static final AdsHelper INSTANCE = new AdsHelper();
    private Context context;

    private AdsHelper() {
    }

    /**
     * Must be called before loadNativeAd, which passes this context to the AdLoader and to
     * isOnline.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void loadNativeAd(final UnifiedNativeAdView adView, boolean muted, final FrameLayout container) {
        // Muting is set on MobileAds for the whole process, not only for this ad.
        MobileAds.setAppMuted(muted);
        new AdLoader.Builder(context, AdConstants.nativeId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        adView.setNativeAd(ad);
                        // A null container is accepted: the ad is still bound to the view, but
                        // nothing is made visible.
                        if (container != null && !InterstitialManager.isOnline(context)) {
                            container.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
