// Stand-in for Meta Audience Network's ad activity (not served here): BaseApplication only names it as a Class token.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
