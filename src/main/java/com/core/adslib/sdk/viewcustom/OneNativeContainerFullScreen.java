package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Full-screen native-ad slot: the ad view is added to it directly.
 */
public class OneNativeContainerFullScreen extends FrameLayout {
    public OneNativeContainerFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
