package com.core.adslib.sdk;

/**
 * NATIVE_NORMAL shows the loaded ad in a frame at once; the cache types keep it in a ConstantAds slot.
 */
public enum NativeType {
    NATIVE_NORMAL, NATIVE_CACHE_1, NATIVE_CACHE_2
}
