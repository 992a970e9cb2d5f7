// Stand-in for Google's User Messaging Platform (UMP) ConsentForm (not served here): only its dismiss listener.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
