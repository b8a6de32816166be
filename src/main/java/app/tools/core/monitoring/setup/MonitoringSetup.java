/*
 * Wraps the default uncaught-exception handler. Each crash is first logged as a "crash" event
 * through this class's own AnalyticsLogger and then passed to the handler that was in place
 * before.
 */
package app.tools.core.monitoring.setup;

import android.content.Context;

import app.analytics.AnalyticsLogger;

/**
 * Records an uncaught crash as an analytics event, then hands it to the previous handler.
 */
public final class MonitoringSetup {
    public static final MonitoringSetup INSTANCE = new MonitoringSetup();

    private MonitoringSetup() {
    }

    public void init(Context context) {
        final AnalyticsLogger logger = new AnalyticsLogger(context);
        // Captured before it is replaced. Each init call wraps the current handler again, so two
        // calls log a crash twice.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                logger.logEvent("crash");
                // With no previous handler, the crash is only logged.
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
