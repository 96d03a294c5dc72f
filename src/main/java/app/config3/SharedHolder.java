package app.config3;

import gender.ActivityNavigator;

public class SharedHolder {
  public static SharedHolder instance;
  public ActivityNavigator client;
  public GiftServiceHolder store;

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

  public GiftServiceHolder getStore() {
    return store;
  }

}
