/*
 * Turns a binder into an AdvertisingIdService. A null binder yields null. An in-process object
 * registered under the descriptor is returned directly. Any other binder is wrapped in an
 * AdvertisingIdProxy that marshals each call.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends AdvertisingIdBinder implements AdvertisingIdService {
    public static AdvertisingIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if ((localInterface instanceof AdvertisingIdService)) {
            return (AdvertisingIdService) localInterface;
        }
        return new AdvertisingIdProxy(binder);
    }
}
