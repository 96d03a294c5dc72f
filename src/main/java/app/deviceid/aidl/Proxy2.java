/*
 * Client-side binder proxy that fetches an identifier string from a remote service. getIdentifier
 * writes the interface token into a request parcel and sends transaction 1 through the wrapped
 * IBinder. It then rethrows any exception carried in the reply and reads back a single string.
 */
package app.deviceid.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class Proxy2 implements IdentifierService {

    public IBinder remote;

    public Proxy2(IBinder iBinder) {
        remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getIdentifier() throws RemoteException {

        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        String str;
        try {
            obtain.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // A false return from transact does not stop the call; the reply is read either way.
            if (!remote.transact(1, obtain, obtain2, 0)) {
                int ordinal = Stub.transactionCode;
            }
            obtain2.readException();
            str = obtain2.readString();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
        return str;
    }

}
