/*
 * Static facade that forwards each event name to one shared AnalyticsLogger. setLogger replaces
 * that logger, and while it is null logEvent does nothing.
 */
package app.analytics;

/**
 * Static entry point for analytics events. Events are dropped until AnalyticsSetup has set the
 * logger.
 */
public final class EventLogger {
    private static AnalyticsLogger logger;

    private EventLogger() {
    }

    public static void setLogger(AnalyticsLogger analyticsLogger) {
        logger = analyticsLogger;
    }

    public static void logEvent(String event) {
        if (logger != null) {
            logger.logEvent(event);
        }
    }
}
