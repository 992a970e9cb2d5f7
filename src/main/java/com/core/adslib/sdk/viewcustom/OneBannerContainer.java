/*
 * A frame that adds one inner frame when it is built, full width and as tall as its content, and
 * hands that inner frame to banner code through getFrameContainer.
 */
package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner slot: the banner goes into the inner frame that getFrameContainer returns.
 */
public class OneBannerContainer extends FrameLayout {
    private final FrameLayout frameContainer;

    public OneBannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameContainer = new FrameLayout(context);
        addView(frameContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public FrameLayout getFrameContainer() {
        return frameContainer;
    }
}
