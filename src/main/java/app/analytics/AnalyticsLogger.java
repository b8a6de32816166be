/*
 * Sends named events to Firebase Analytics, prefixing each name with the current
 * AdConstants.bannerId.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.interstitial.AdConstants;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsLogger {
    private final FirebaseAnalytics firebase;

    public AnalyticsLogger (Context context) {
        // Throws at once if context is null, before Firebase is reached.
        Intrinsics.checkParameterIsNotNull(context, "context");
       
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkExpressionValueIsNotNull(instance, "FirebaseAnalytics.getInstance(context)");
        this.firebase = instance;
    }

    public final void logEvent(String event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // The banner id is read on each call, so a later AdSettings build changes the prefix; a
        // null id gives the prefix "null". Each event carries an empty Bundle.
        this.firebase.logEvent(AdConstants.bannerId + event, new Bundle());
    }
}
