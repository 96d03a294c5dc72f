/*
 * Makes the back key step back through the dialog's web history while there is any, before the
 * dialog's own back handling takes over.
 */
package app.notification.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.app.notification.H5Dialog;

public class H5DialogKeyListener implements DialogInterface.OnKeyListener {
   public final H5Dialog dialog;

   public H5DialogKeyListener(H5Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      // 4 is KEYCODE_BACK; returning true consumes it, while false with no history lets the dialog
      // handle back normally.
      if (keyCode == 4) {
         WebView webView = this.dialog.webView;
         if (webView != null && webView.canGoBack()) {
            this.dialog.webView.goBack();
            return true;
         }
      }

      return false;
   }
}
