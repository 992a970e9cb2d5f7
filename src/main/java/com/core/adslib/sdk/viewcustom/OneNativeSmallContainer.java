package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Small native-ad slot: the ad view is added to it directly.
 */
public class OneNativeSmallContainer extends FrameLayout {
    public OneNativeSmallContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
