/*
 * Starts the Mobile Ads SDK for one context. AdConstants.appId is read when initialize runs, so it
 * must be assigned before that call.
 */
package app.analytics;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import app.ads.interstitial.AdConstants;

/**
 * Initializes the ads SDK with the app id from {@link AdConstants}.
 */
public class AdInitializer {
    private final Context context;

    public AdInitializer(Context context) {
        this.context = context;
    }

    public void initialize() {
        MobileAds.initialize(context, AdConstants.appId);
    }
}
