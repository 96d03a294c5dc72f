/*
 * Process-wide registry that stores objects in a map under generated string keys and returns each
 * key to the caller.
 */
package app.jsbridge;

import java.util.HashMap;

public class ObjectRegistry {
    public static ObjectRegistry instance;
    public HashMap<String, Object> objects = new HashMap<>();

    public static synchronized ObjectRegistry getInstance() {
        ObjectRegistry objectRegistry;
        synchronized (ObjectRegistry.class) {
            if (instance == null) {
                instance = new ObjectRegistry();
            }
            objectRegistry = instance;
        }
        return objectRegistry;
    }

    // Stores the object under the lowest free numeric key.
    public String register(Object obj) {
        String key;
        // Searching and inserting under one lock keeps two threads from getting the same key. With
        // keys "0", "1" and "3" taken, the result is "2". The same object registered twice gets
        // two keys.
        synchronized (this) {
            int i = 0;
            while (true) {
                key = Integer.toString(i);
                if (!this.objects.containsKey(key)) {
                    break;
                }
                i++;
            }
            this.objects.put(key, obj);
        }
        return key;
    }
}
