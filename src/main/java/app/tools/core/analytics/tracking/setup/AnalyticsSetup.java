/*
 * Creates an AnalyticsLogger for the given context and installs it in EventLogger. Events logged
 * before this call are dropped, and a second call replaces the logger.
 */
package app.tools.core.analytics.tracking.setup;

import android.content.Context;

import app.analytics.AnalyticsLogger;
import app.analytics.EventLogger;

/**
 * Creates the analytics logger that {@link EventLogger} writes to.
 */
public final class AnalyticsSetup {

    private AnalyticsSetup() {
    }

    public static void init(Context context) {
        EventLogger.setLogger(new AnalyticsLogger(context));
    }
}
