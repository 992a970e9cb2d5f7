// Stand-in for the Qonversion SDK's configuration (not served here).
package com.qonversion.android.sdk;

import android.content.Context;

import com.qonversion.android.sdk.dto.QLaunchMode;

public class QonversionConfig {
    private QonversionConfig() {
    }

    public static class Builder {
        public Builder(Context context, String projectKey, QLaunchMode launchMode) {
        }

        public QonversionConfig build() {
            return new QonversionConfig();
        }
    }
}
