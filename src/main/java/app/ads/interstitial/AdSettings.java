/*
 * Copies ad unit ids, URLs, flags and a logo resource from a builder into the static fields of
 * AdConstants, then starts the Google Mobile Ads SDK. Callers get a builder from newBuilder, chain
 * its setters and finish with build. A later build overwrites values stored by an earlier one.
 * Because the values live in static fields, every reader of AdConstants sees the result of the
 * most recent build.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Assigns the builder's values to the constants ({@link AdConstants}) and initializes
 * MobileAds with the app id when one is set.
 */
public class AdSettings {
    private AdSettings(AdSettingsBuilder builder) {
        AdConstants.logoResource = builder.logoResource;
        AdConstants.appId = builder.appId;
        AdConstants.splashId = builder.splashId;
        AdConstants.videoId = builder.videoId;
        AdConstants.appOpenId = builder.appOpenId;
        AdConstants.nativeId = builder.nativeId;
        AdConstants.debugId = builder.debugId;
        AdConstants.testDeviceId = builder.testDeviceId;
        AdConstants.privacyUrl = builder.privacyUrl;
        AdConstants.SKU = builder.interstitialId;
        AdConstants.debugMode = builder.debugMode;
        AdConstants.autoLoad = builder.autoLoad;
        AdConstants.testMode = builder.testMode;
        AdConstants.termsUrl = builder.termsUrl;
        // A null banner id leaves any earlier AdConstants.bannerId in place, so building without
        // setBannerId keeps the previous value.
        if (builder.bannerId !=null){
            AdConstants.bannerId = builder.bannerId;
        }




    }

    public static AdSettingsBuilder newBuilder() {
        return new AdSettingsBuilder();
    }

    public static class AdSettingsBuilder {
        private AdSettings built;
        private int logoResource;
        private String appId;
        private String splashId;
        private String videoId;
        private String appOpenId;
        private String nativeId;
        private String debugId;
        private String testDeviceId;
        private String termsUrl;
        private String privacyUrl;
        private String interstitialId;
        private boolean testMode;
        private boolean debugMode;
        private String bannerId;
        /**
         * Defaults to true, while the other flags default to false.
         */
        private boolean autoLoad = true;

        public AdSettingsBuilder() {
        }

        public AdSettings build(Context context) {

            // Constructing AdSettings is what writes the builder values into AdConstants. It must
            // run before the check below, which reads AdConstants.appId rather than this builder's
            // appId.
            built = new AdSettings(this);

            // With a null app id or a null context, SDK initialization is skipped without error,
            // but the settings are still stored.
            if (AdConstants.appId != null && context != null) {
                MobileAds.initialize(context, AdConstants.appId);

            }

            return built;

        }

        public AdSettingsBuilder setInterstitialId(String interstitialId) {
            this.interstitialId = interstitialId;
            return this;
        }

        public AdSettingsBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdSettingsBuilder setBannerId(String bannerId){
            this.bannerId = bannerId;
            return this;
        }
        public AdSettingsBuilder setSplashId(String splashId) {
            this.splashId = splashId;
            return this;
        }


        /**
         * No range check: zero or negative values reach AdConstants.logoResource unchanged.
         */
        public AdSettingsBuilder setLogoResource(int logoResource) {
            this.logoResource = logoResource;
            return this;
        }

        public AdSettingsBuilder setNativeId(String nativeId) {
            this.nativeId = nativeId;
            return this;
        }





    }
}
