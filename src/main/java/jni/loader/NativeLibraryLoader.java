/*
 * Loads the native graphics library at most once per process. Only the first caller attempts
 * System.loadLibrary and returns whether it succeeded; every later call returns true without
 * loading again, whatever that first attempt's result was.
 */
package jni.loader;

import java.util.concurrent.atomic.AtomicBoolean;

public class NativeLibraryLoader {

    private static final String GRAPHICS_LIB_NAME = "appgraphics";

    public static AtomicBoolean notYetLoaded = new AtomicBoolean(true);

    public static boolean loadGraphicsLibrary() {
        boolean load = false;
        synchronized (NativeLibraryLoader.class) {
            // compareAndSet lets exactly one caller flip the flag and do the load, which then runs
            // outside the lock.
            if (notYetLoaded.compareAndSet(true, false)) {
                notYetLoaded.set(false);
                load = true;
            }
        }
        if (load) {
            try {
                System.loadLibrary(GRAPHICS_LIB_NAME);
                return true;
            } catch (UnsatisfiedLinkError t) {
                t.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } catch (Throwable t) {
                t.printStackTrace();
                return false;
            }
        } else {
            return true;
        }
    }

}
