// Stand-in for the Google Mobile Ads SDK's NativeAdOptions (not served here).
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;

    private NativeAdOptions() {
    }

    public static final class Builder {
        /**
         * Both options are ignored here, unlike the SDK's builder, which keeps them in the built
         * options.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
