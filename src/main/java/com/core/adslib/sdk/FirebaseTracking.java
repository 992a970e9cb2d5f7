package com.core.adslib.sdk;

import android.content.Context;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;

/**
 * Screen and step events. There is no analytics backend here, so each event is logged.
 */
public class FirebaseTracking {
    public static void logEventFirebase(Context context, String eventName) {
        AdsTestUtils.logs("FirebaseTracking", eventName);
    }
}
