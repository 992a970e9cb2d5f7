package com.core.adslib.sdk.openbeta;

import android.content.Context;

/**
 * Holds the application context for ad code that has no activity at hand. BaseOpenApplication
 * sets it in onCreate.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private Context context;

    public static AppContext get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
