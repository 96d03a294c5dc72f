/*
 * Forwards pitch, tempo and speech settings and file or byte-array processing to a native library,
 * each call carrying the handle the instance created in its constructor. The library is loaded
 * once in the static initializer. create() hands out an instance only after initThreading has
 * succeeded, which can happen only on the main thread, and finalize deletes the handle when the
 * object is collected.
 */
package com.app.appmultilibrary.audio;

import android.os.Looper;

public class APPSoundTouch {
    public long nativeHandle;
    /**
     * Shared by all instances; once true it stays true, so native threading setup is attempted
     * only until it first succeeds.
     */
    public static boolean threadingReady;

    public APPSoundTouch() {
        // By the native parameter names this fixes 44100 Hz, 1 byte per sample and 2 channels for
        // every instance, and no Java setter here changes them.
        nativeHandle = native_createHandle(44100, 1, 2);
    }

    public static APPSoundTouch create() {
        // Yields null, not an exception, when threading is not ready, e.g. a first call from a
        // background thread before the main thread has called initThreading.
        return initThreading() ? new APPSoundTouch() : null;
    }

    // Native threading is only initialised from the main thread
    public static synchronized boolean initThreading() {
        if (!threadingReady && Looper.getMainLooper().equals(Looper.myLooper())) {
            threadingReady = native_initThreading() == 0;
        }
        return threadingReady;
    }

    static {
        try {
            // A failed load is only logged, so the class still initialises and later native calls
            // throw UnsatisfiedLinkError.
            System.loadLibrary("appsoundtouch");
        } catch (UnsatisfiedLinkError ignore) {
            ignore.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        threadingReady = false;
    }

    public void setPitch(float pitch) {
        native_setPitch(nativeHandle, pitch);
    }

    /**
     * Shifts the pitch by the given number of semitones (negative lowers it): 12 semitones double
     * the pitch, so the rate given to setPitch is 2^(semiTones / 12); 0 keeps the original pitch.
     */
    public void setSemiTones(float semiTones) {
        setPitch((float) Math.pow(2.0, semiTones / 12.0));
    }

    public void setTempo(float tempo) {
        native_setTempo(nativeHandle, tempo);
    }

    public void setSpeech(boolean speech) {
        native_setSpeech(nativeHandle, speech);
    }

    public void processFile(String inputFile, String outputFile) {
        native_processFile(nativeHandle, inputFile, outputFile);
    }

    public byte[] processData(byte[] data, int offset, boolean eof) {
        return native_processData(nativeHandle, data, offset, eof);
    }

    @Override
    public void finalize() throws Throwable {
        native_deleteHandle(nativeHandle);
        super.finalize();
    }

    private static native long native_createHandle(int sampleRate, int bytesPerSample, int channels);

    private static native void native_deleteHandle(long handle);

    private static native int native_initThreading();

    private static native String native_getVersion();

    private static native void native_setPitch(long handle, float pitch);

    private static native void native_setTempo(long handle, float tempo);

    private static native void native_setRate(long handle, float rate);

    private static native void native_setSpeech(long handle, boolean speech);

    private static native void native_processFile(long handle, String input, String output);

    private static native byte[] native_processData(long handle, byte[] data, int offset, boolean eof);

}
