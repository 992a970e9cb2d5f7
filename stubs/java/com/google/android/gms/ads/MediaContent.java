// Stand-in for the Google Mobile Ads SDK's MediaContent (not served here).
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
