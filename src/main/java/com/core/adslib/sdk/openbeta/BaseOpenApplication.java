package com.core.adslib.sdk.openbeta;

import android.app.Application;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;

/**
 * Application base of the ad library: it holds the one AppOpenManager and the context that ad code
 * reads through AppContext.
 */
public class BaseOpenApplication extends Application {
    public static final AppOpenManager appOpenManager = new AppOpenManager();

    public static AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.get().init(this);
    }

    /** AppsFlyer attribution would start here; that SDK isn't here. */
    public void initAppsFlyerInApplicatonBeforeAppOpen() {
        AdsTestUtils.logs("BaseOpenApplication", "no attribution SDK");
    }

    /** App-open ads would start loading here; there is no ad server, so none ever loads. */
    public void initOnlyAppOpenAfterApplyer() {
        AdsTestUtils.logs("BaseOpenApplication", "no app-open ads");
    }
}
