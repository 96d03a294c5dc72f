package app.deviceid.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for reading an identifier from another process.
 */
public interface IdentifierService extends IInterface {
    /**
     * Reads the identifier string from the remote service.
     */
    String getIdentifier() throws RemoteException;
}
