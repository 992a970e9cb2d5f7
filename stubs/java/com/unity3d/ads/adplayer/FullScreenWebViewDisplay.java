// Stand-in for Unity Ads' full-screen web view activity (not served here): BaseApplication only names it as a Class token.
package com.unity3d.ads.adplayer;

import android.app.Activity;

public class FullScreenWebViewDisplay extends Activity {
}
