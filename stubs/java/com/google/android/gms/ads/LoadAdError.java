// Stand-in for the Google Mobile Ads SDK's LoadAdError (not served here). Every ad load here ends in noFill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Stand-in helper: answers a load on the main thread, as the SDK does, with "no fill" (ERROR_CODE_NO_FILL = 3). */
    public static void noFill(Consumer<LoadAdError> callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads")));
    }
}
