/*
 * Declares three remote calls, each able to throw RemoteException: set an opt-out flag, read an
 * ID, and read a tracking-limit flag.
 */
package ads.identifier.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    boolean setOptOutEnabled(boolean enabled) throws RemoteException;

    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;
}
