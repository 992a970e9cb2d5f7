// Stand-in for the Google Mobile Ads SDK's full-screen ad activity (not served here); no ad ever shows in it.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
