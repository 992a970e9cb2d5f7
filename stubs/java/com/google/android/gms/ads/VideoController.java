// Stand-in for the Google Mobile Ads SDK's VideoController (not served here).
package com.google.android.gms.ads;

public interface VideoController {
    boolean hasVideoContent();

    void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    abstract class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
