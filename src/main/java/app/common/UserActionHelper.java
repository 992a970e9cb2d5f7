/*
 * Returns the user action carried by a RecoverableSecurityException, a type the class annotation
 * targets at API 29.
 */
package app.common;

import android.annotation.TargetApi;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.Q)
public final class UserActionHelper {
    public static RemoteAction getUserAction(RecoverableSecurityException exception) {
        return exception.getUserAction();
    }
}
