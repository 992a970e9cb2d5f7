package com.core.adslib.sdk;

/**
 * Called once a popup ad is over, or at once when none is shown, so the caller can take its next step.
 */
public interface OnAdsPopupListener {
    void onAdsClose();
}
