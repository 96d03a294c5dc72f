/*
 * WebView value callback for an H5DialogFragment that casts each received value to String and does
 * nothing further with it.
 */
package app.notification.listener;

import android.webkit.ValueCallback;

import com.app.notification.H5DialogFragment;

public class H5DialogFragmentValueCallback implements ValueCallback {
   public H5DialogFragmentValueCallback(H5DialogFragment fragment) {
   }

   @Override
   public void onReceiveValue(Object value) {
      value = (String)value;
   }
}
