// Stand-in for AppLovin's full-screen ad activity (not served here): BaseApplication only names it as a Class token.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
}
