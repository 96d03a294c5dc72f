/*
 * Abstract Binder base for IdentifierService that only holds a constant transaction code of 0.
 */
package app.deviceid.aidl;

import android.os.Binder;

public abstract class Stub extends Binder implements IdentifierService {

    public static final int transactionCode;

    static {
        transactionCode = 0;
    }

}
