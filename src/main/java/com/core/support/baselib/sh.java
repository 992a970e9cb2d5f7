package com.core.support.baselib;

import android.content.Context;

/**
 * Stands in for the maker's library settings holder. uapps carries a key string delivered from
 * elsewhere; nothing here sets it, so it stays null and the caller's built-in key string is used.
 */
public class sh {
    private static sh instance;
    public UApps uapps;

    public static synchronized sh getInstance(Context context) {
        if (instance == null) {
            instance = new sh();
        }
        return instance;
    }

    public static class UApps {
        public String keydata;
    }
}
