// Stand-in for the Google Mobile Ads SDK's AdapterResponseInfo (not served here).
package com.google.android.gms.ads;

public interface AdapterResponseInfo {
}
