package com.core.adslib.sdk;

/**
 * Follows one popup ad. onAdsClose comes once the ad is over, or at once when none is shown, so the
 * caller can take its next step there.
 */
public interface OnAdsPopupListener {
    void onAdOpened();

    void onAdsClose();

    /** After a shown ad is closed, the next one starts loading. */
    void onReloadPopupAds();
}
