package com.core.adslib.sdk;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide ad state: the popup counters that AdManager cycles, and the cached native ads.
 */
public class ConstantAds {
    public static int countDiscard = 0;
    public static int countPreviewPhoto = 0;
    public static int countSaveCamera = 0;
    public static int countEditor = 0;

    public static NativeAd unifiedNativeAd;
    public static NativeAd unifiedNativeAd2;
    public static NativeAd unifiedNativeAdLanguage;
    public static NativeAd unifiedNativeAdOnboarding;
    public static NativeLoadListener nativeAdLanguageListener;
    public static NativeLoadListener nativeAdOnboardingListener;

    /** The language screen's multi-native cache, read round-robin with countMultiNative. */
    public static final List<NativeAd> listNativeAdLanguage = new ArrayList<>();
    public static int sizeMultiNative = 3;
    public static int countMultiNative = 0;
}
