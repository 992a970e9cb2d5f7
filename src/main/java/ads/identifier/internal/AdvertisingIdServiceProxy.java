/*
 * Implements AdvertisingIdService over a binder. Each method builds a request parcel headed by the
 * interface token, sends it under a fixed transaction code through the base class, decodes one
 * value from the reply, and recycles the reply. The transaction codes and the order in which
 * arguments are written must match what the remote side reads, or the call returns wrong data.
 */
package ads.identifier.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends RemoteServiceProxy implements AdvertisingIdService {
    AdvertisingIdServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean setOptOutEnabled(boolean enabled) throws RemoteException {
        // The token is written first, so the boolean argument follows it in the order the remote
        // side reads.
        Parcel requestParcel = obtainRequestParcel();
        ParcelUtils.writeBoolean(requestParcel, enabled);
        // transactAndRead recycles the request itself; the reply belongs to this method and is
        // recycled once the value has been read.
        Parcel reply = transactAndRead(2, requestParcel);
        boolean flag = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return flag;
    }

    @Override
    public final String getId() throws RemoteException {
        // getId sends no arguments, only the interface token.
        Parcel reply = transactAndRead(1, obtainRequestParcel());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel parcel = transactAndRead(6, obtainRequestParcel());
        boolean limitAdTracking = ParcelUtils.readBoolean(parcel);
        parcel.recycle();
        return limitAdTracking;
    }
}
