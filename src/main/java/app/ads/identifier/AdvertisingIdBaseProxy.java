/*
 * Base for Binder client proxies. A subclass gets a request parcel from obtainRequestParcel, which
 * already carries the interface token. It fills the parcel and passes it to transactForReply,
 * which sends it synchronously. The request parcel is always recycled there, so it must not be
 * reused afterwards. The returned reply belongs to the caller, who recycles it after reading.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdBaseProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected AdvertisingIdBaseProxy(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        // The given descriptor is ignored; the advertising id service descriptor is always used.
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    protected final Parcel transactForReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, so no
            // result is read after a remote failure.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
