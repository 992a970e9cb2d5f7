/*
 * Callbacks a native-ad load reports: loaded, closed, or failed.
 */
package com.core.adslib.sdk;

public interface NativeLoadListener {
    void onAdLoaded();

    void onAdClose();

    void onAdLoadFalse();
}
