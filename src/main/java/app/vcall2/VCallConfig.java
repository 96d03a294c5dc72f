/*
 * Provides one shared VCallConfig, created on the first getInstance call. The lock guards both the
 * null check and the read, so callers on any thread get the same instance.
 */
package app.vcall2;

import app.jsbridge.AppHelper;

public class VCallConfig {
    public static final boolean debug = AppHelper.sDebugEnabled;
    public static VCallConfig instance = null;
    public static final Object lock = new Object();
    // placeholder: supply the real 32-byte value
    public static final byte[] payload = new byte[32];

    public static VCallConfig getInstance() {
        VCallConfig vCallConfig;
        synchronized (lock) {
            if (instance == null) {
                instance = new VCallConfig();
            }
            vCallConfig = instance;
        }
        return vCallConfig;
    }
}
