// Stand-in for Pangle's (ByteDance) ad activity TTDelegateActivity (not served here): BaseApplication only names it as a Class token.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

public class TTDelegateActivity extends Activity {
}
