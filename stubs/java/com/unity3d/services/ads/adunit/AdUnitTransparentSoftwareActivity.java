// Stand-in for Unity Ads' ad activity AdUnitTransparentSoftwareActivity (not served here): BaseApplication only names it as a Class token.
package com.unity3d.services.ads.adunit;

import android.app.Activity;

public class AdUnitTransparentSoftwareActivity extends Activity {
}
