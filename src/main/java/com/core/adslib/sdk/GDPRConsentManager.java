package com.core.adslib.sdk;

import android.app.Activity;
import android.app.Application;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;

/**
 * Would ask for ad consent through Google's consent service, which isn't here; no consent form is
 * required, so nothing is shown.
 */
public class GDPRConsentManager {
    public void checkConsentAndShowDlg(Application application, Activity activity) {
        AdsTestUtils.logs("GDPRConsentManager", "no consent form required");
    }
}
