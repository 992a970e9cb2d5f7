package com.core.adslib.sdk.openbeta;

import java.util.Arrays;
import java.util.List;

/**
 * Knows the splash and the main activity: the splash opens whichever activity was set last with
 * setMainActivityName. App-open ads would be shown on return to the app, except over the listed
 * ad activities or for purchasers; none ever loads here, so getAppOpenShowed stays false.
 */
public class AppOpenManager {
    private static boolean appOpenShowed = false;
    /** When any full-screen ad was last shown, in ms; 0 until one is. */
    private static long lastTimeShowAds = 0;

    private Class<?> splashActivityName;
    private Class<?> mainActivityName;
    private boolean iap;
    private List<Class<?>> listActivityNotShowAds = Arrays.asList();

    public static boolean getAppOpenShowed() {
        return appOpenShowed;
    }

    public static long getLastTimeShowAds() {
        return lastTimeShowAds;
    }

    public static void setLastTimeShowAds(long time) {
        lastTimeShowAds = time;
    }

    public AppOpenManager setSplashActivityName(Class<?> splashActivity) {
        splashActivityName = splashActivity;
        return this;
    }

    public AppOpenManager setMainActivityName(Class<?> mainActivity) {
        mainActivityName = mainActivity;
        return this;
    }

    public AppOpenManager setIap(boolean iap) {
        this.iap = iap;
        return this;
    }

    public AppOpenManager setListActivityNotShowAds(Class<?>... activities) {
        listActivityNotShowAds = Arrays.asList(activities);
        return this;
    }

    /** The activity the splash moves on to. */
    public Class<?> getMainActivitySkip() {
        return mainActivityName;
    }

    /** A new splash starts with no app-open ad shown. */
    public void clearDataBeforeInitSplash() {
        appOpenShowed = false;
    }
}
