package app.analytics;

import android.util.Log;

/**
 * Usage events, screens and stats, written to the log. There is no analytics server.
 */
public class AnalyticsLogger {

    private static final String TAG = "AnalyticsLogger";

    public static void logEvent(String event) {
        Log.d(TAG, event);
    }

    public static void logEvent(String event, String value) {
        Log.d(TAG, event + ": " + value);
    }

    public static void d(String event) {
        logEvent(event);
    }

    public static void logScreen(String screen) {
        Log.d(TAG, "screen: " + screen);
    }

    public static void stat(String event) {
        Log.d(TAG, "stat: " + event);
    }
}
