// Stand-in for Mintegral's rewarded-video activity (not served here): BaseApplication only names it as a Class token.
package com.mbridge.msdk.reward.player;

import android.app.Activity;

public class MBRewardVideoActivity extends Activity {
}
