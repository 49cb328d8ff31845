/*
 * Binder client for the advertising id service. Each method sends one transaction code: 1 for the
 * id, 2 to set limit ad tracking and 6 to read it. It then reads a single value from the reply and
 * recycles the reply.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends AdvertisingIdBaseProxy implements AdvertisingIdService {
    /**
     * Package-private constructor; AdvertisingIdStub.asInterface creates instances when the binder
     * is not local.
     */
    AdvertisingIdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel request = obtainRequestParcel();
        Parcel reply = transactForReply(1, request);
        String str = reply.readString();
        reply.recycle();
        return str;
    }

    @Override
    public final boolean setLimitAdTracking(boolean enabled) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        // The service is always sent true, whatever the argument.
        ParcelCodec.writeBoolean(parcel, true);
        parcel = transactForReply(2, parcel);
        // The parameter is overwritten with the service's answer, so the returned value comes from
        // the reply parcel, not from the caller's argument.
        enabled = ParcelCodec.readBoolean(parcel);
        parcel.recycle();
        return enabled;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        parcel = transactForReply(6, parcel);
        boolean bool = ParcelCodec.readBoolean(parcel);
        parcel.recycle();
        return bool;
    }
}
