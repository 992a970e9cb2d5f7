// Stand-in for the Google Mobile Ads SDK's ResponseInfo (not served here).
package com.google.android.gms.ads;

public interface ResponseInfo {
    AdapterResponseInfo getLoadedAdapterResponseInfo();

    String getMediationAdapterClassName();
}
