/*
 * On each get call, supplies whatever MediaUtils.getPrivateOrExternalDir returns when passed null.
 */
package app.global;

import app.callback.MediaUtils;

import com.facebook.common.internal.Supplier;

public class DefaultPoolSupplier implements Supplier {
  @Override
  public Object get() {
    return MediaUtils.getPrivateOrExternalDir(null);
  }
}
