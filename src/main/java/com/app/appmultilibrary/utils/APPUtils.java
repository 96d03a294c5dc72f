package com.app.appmultilibrary.utils;

import jni.loader.NativeLibraryLoader;

/**
 * Static bridge to the native utility routines of the multi-library (as APPGraphics for the image
 * routines); every method needs the library loaded by the static block below before first use.
 */
public class APPUtils {
    static {
        NativeLibraryLoader.loadGraphicsLibrary();
    }

    /**
     * Fills addresses with the load address of each library named in libraryNames (same index), for
     * the libraries the process has loaded; the return code is passed straight through.
     */
    public static native int getLoadedLibraryAddressTable(String[] libraryNames, String[] addresses);

    /** The system property of that name, or null when it is not set. */
    public static native String getSystemProperty(String name);
}
