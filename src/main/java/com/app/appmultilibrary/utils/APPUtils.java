package com.app.appmultilibrary.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Process helpers for crash reports: system properties and where native libraries are mapped.
 */
public class APPUtils {

    /**
     * The value of a system property (android.os.SystemProperties), or null when it is unset or
     * cannot be read.
     */
    public static String getSystemProperty(String name) {
        if (name == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, name);
            return value == null || value.length() == 0 ? null : value;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * For each library name, the start address (hex) of its first mapping in this process, read
     * from /proc/self/maps, is put at the same index of addresses; a library not loaded keeps its
     * entry. Returns the number of libraries found.
     */
    public static int getLoadedLibraryAddressTable(String[] names, String[] addresses) {
        if (names == null || addresses == null) {
            return 0;
        }
        int found = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;
            while ((line = reader.readLine()) != null) {
                int slash = line.lastIndexOf('/');
                if (slash < 0) {
                    continue;
                }
                String file = line.substring(slash + 1).trim();
                for (int i = 0; i < names.length && i < addresses.length; i++) {
                    if (addresses[i] != null || names[i] == null) {
                        continue;
                    }
                    if (file.equals(names[i]) || file.equals("lib" + names[i] + ".so")) {
                        int dash = line.indexOf('-');
                        if (dash > 0) {
                            addresses[i] = line.substring(0, dash);
                            found++;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return found;
    }
}
