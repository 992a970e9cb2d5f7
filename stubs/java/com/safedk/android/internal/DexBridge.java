// Stand-in for SafeDK's DexBridge (an SDK-monitoring library, not served here): there is nothing to monitor.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
