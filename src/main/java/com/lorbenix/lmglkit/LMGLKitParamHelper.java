/*
 * Wraps a native name-to-value parameter store: the constructor calls nativeInitialize, finalize
 * calls nativeRelease, and an instance can be passed to LMGLKitEffectHelper.loadInternalFilter.
 */
package com.lorbenix.lmglkit;

public class LMGLKitParamHelper {

    public long mNativeContext;

    public LMGLKitParamHelper() {
        nativeInitialize();
    }

    @Override
    public void finalize() throws Throwable {
        nativeRelease();
        super.finalize();
    }

    public native boolean setParam(String param_name, String param_value);

    public native String getParam(String param_name, String default_value);

    public native void delParam(String param_name);

    public native void clear();

    private native int nativeInitialize();

    private native int nativeRelease();

}
