package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Native-ad slot: the ad view is added to it directly.
 */
public class OneNativeContainer extends FrameLayout {
    public OneNativeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
