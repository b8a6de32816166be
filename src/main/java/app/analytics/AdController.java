/*
 * Per-screen holder of ad options. showNative hands the view, the container and the current muted
 * flag to the shared AdsHelper loader, while the setters only store values and load nothing.
 */
package app.analytics;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ads.interstitial.AdsHelper;

/**
 * Ad settings of one screen. Native ads are loaded through {@link AdsHelper}.
 */
public class AdController {
    private String nativeId;
    private String testDeviceId;
    private String debugId;
    private String privacyUrl;
    private boolean muted;

    public AdController(Activity activity) {
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setTestDeviceId(String testDeviceId) {
        this.testDeviceId = testDeviceId;
    }

    public void setDebugId(String debugId) {
        this.debugId = debugId;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void showNative(FrameLayout container, UnifiedNativeAdView adView) {
        // Uses the muted value last given to setMuted, which is false by default.
        AdsHelper.INSTANCE.loadNativeAd(adView, muted, container);
    }
}
