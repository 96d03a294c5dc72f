/*
 * Receives the string result of the size script that WebEntranceController runs, and checks that
 * it is neither empty nor the text null.
 */
package app.live.webentrance;

import android.text.TextUtils;
import android.webkit.ValueCallback;

public class ScriptResultCallback implements ValueCallback {
  public ScriptResultCallback(WebEntranceController controller) {
  }

  @Override
  public void onReceiveValue(Object value) {
    String str = (String) value;
    if (!TextUtils.isEmpty(str) && !str.equals("null")) {
    }
  }
}
