/*
 * Holds one shared instance that carries two navigator references, client and store, which other
 * code assigns directly. getInstance creates it on first call, checking again inside a lock.
 */
package app.config3;

import app.jsbridge.AppNavigator;
import gender.ActivityNavigator;

public class SharedHolder {
  public static SharedHolder instance;
  public ActivityNavigator client;
  public AppNavigator store;

  public static SharedHolder getInstance() {
    if (instance == null) {
      synchronized (SharedHolder.class) {
        if (instance == null) {
          instance = new SharedHolder();
        }
      }
    }
    return instance;
  }

  public AppNavigator getStore() {
    return store;
  }

}
