// Stand-in for SafeDK's Logger (an SDK-monitoring library, not served here): writes to logcat.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
