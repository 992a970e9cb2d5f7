package com.core.adslib.sdk;

import android.content.Context;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;

/**
 * Reports an ad's paid event. There is no revenue backend here, so the event is logged.
 */
public class AllAdsRevenueTracking {
    public static void setRevenueAdmobEvent(Context context, AdapterResponseInfo adapterResponseInfo, AdValue adValue,
                                            String adFormat, String adUnitId) {
        AdsTestUtils.logs("AdsRevenue", adFormat + " " + adUnitId + " " + adValue);
    }
}
