/*
 * Lazily creates one shared dispatcher whose accept call forwards to an inner instance built
 * around a new ConfigHelper. The outer instance uses mode 0 and delegates, while the inner one
 * uses mode 1 and returns false for every input.
 */
package registry;

import app.util4.ConfigHelper;

public class SingletonDispatcher {

    public static volatile SingletonDispatcher instance;
    // 0: forwards to a nested dispatcher, 1: backed by a ConfigHelper
    public final int mode;
    public Object delegate;

    public SingletonDispatcher(ConfigHelper configHelper) {
        this.mode = 1;
        this.delegate = configHelper;
    }

    public static SingletonDispatcher getInstance() {
        // Double-checked locking: the volatile field makes other threads see a fully built
        // instance, and the lock runs only while the instance is still null.
        if (instance == null) {
            synchronized (SingletonDispatcher.class) {
                if (instance == null) {
                    instance = new SingletonDispatcher();
                }
            }
        }
        return instance;
    }

    public SingletonDispatcher() {
        this.mode = 0;
        this.delegate = new SingletonDispatcher(new ConfigHelper());
    }

    public boolean accept(int i) {
        SingletonDispatcher singletonDispatcher;
        boolean result;
        switch (this.mode) {
            case 0:
                singletonDispatcher = (SingletonDispatcher) this.delegate;
                // Only mode 0 reaches this cast, and the no-argument constructor always sets the
                // delegate to a mode-1 instance.
                result = singletonDispatcher.accept(i);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
