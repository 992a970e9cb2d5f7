// Stand-in for Unity Ads' ad activity AdUnitActivity (not served here): BaseApplication only names it as a Class token.
package com.unity3d.services.ads.adunit;

import android.app.Activity;

public class AdUnitActivity extends Activity {
}
