// Stand-in for the Google Mobile Ads SDK's AdValue (not served here); no paid event ever fires.
package com.google.android.gms.ads;

public final class AdValue {
    private AdValue() {
    }
}
