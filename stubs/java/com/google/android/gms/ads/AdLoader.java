// Stand-in for the Google Mobile Ads SDK's native-ad loader (not served here): every load fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK, no ad is requested: every load reports no fill on the main thread, and the
     * listener given to forNativeAd is dropped.
     */
    public void loadAd(AdRequest adRequest) {
        LoadAdError.noFill(adListener::onAdFailedToLoad);
    }

    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        LoadAdError.noFill(adListener::onAdFailedToLoad);
    }

    public static class Builder {
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
