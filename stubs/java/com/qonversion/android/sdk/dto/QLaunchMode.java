// Stand-in for the Qonversion SDK's launch mode (not served here).
package com.qonversion.android.sdk.dto;

public enum QLaunchMode {
    Analytics
}
