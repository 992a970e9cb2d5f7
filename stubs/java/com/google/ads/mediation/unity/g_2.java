// Stand-in for an activity class of the Unity Ads mediation adapter (obfuscated name kept as the code names it) (not served here): BaseApplication only names it as a Class token.
package com.google.ads.mediation.unity;

import android.app.Activity;

public class g_2 extends Activity {
}
