/*
 * Base binder proxy that stamps each request with an interface token and runs one synchronous
 * transaction per call. Subclasses call obtainRequestParcel, write their arguments, then pass the
 * parcel to transactAndRead, which takes ownership of the request and hands back a reply that the
 * caller must recycle.
 */
package ads.identifier.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {
    private final IBinder theBinder;
    private final String theDescriptor;

    protected RemoteServiceProxy(IBinder binder, String descriptor) {
        this.theBinder = binder;
        this.theDescriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    /**
     * Sends the request with flags 0, a blocking two-way call, and rethrows any exception the
     * remote side wrote into the reply. The request is recycled in every case, so callers must not
     * touch it afterwards. If a RuntimeException is raised, the reply is recycled before it
     * propagates.
     */
    protected final Parcel transactAndRead(int transaction, Parcel data) throws RemoteException {
        Parcel replyParcel = Parcel.obtain();
        try {
            this.theBinder.transact(transaction, data, replyParcel, 0);
            replyParcel.readException();
        } catch (RuntimeException e) {
            replyParcel.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return replyParcel;
    }

    @Override
    public final IBinder asBinder() {
        return this.theBinder;
    }

    /**
     * The token must come before any argument, because the receiving side checks it before reading
     * anything else.
     */
    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.theDescriptor);
        return parcel;
    }
}
