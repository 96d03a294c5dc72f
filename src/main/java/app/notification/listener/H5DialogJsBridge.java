/*
 * Connects JavaScript calls from a page shown in an H5Dialog to that dialog: closePage2 closes it
 * through MainHandler.post2, getToken2 returns its url, and openBoZhuPage2 opens a profile from
 * the dialog's activity.
 */
package app.notification.listener;

import android.text.TextUtils;

import app.jsbridge.AppNavigator;
import app.config3.H5JsBridge;
import app.config3.SharedHolder;
import app.logging.MainHandler;
import com.app.notification.H5Dialog;
import com.app.user.BaseAnchorAct;

import java.util.Objects;

public class H5DialogJsBridge extends H5JsBridge.JsCallback {
   public final H5Dialog dialog;

   public H5DialogJsBridge(H5Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void changeTitle2(String encodedTitle) {
   }

   @Override
   public void closePage2(String data) {
      MainHandler.post2(new Runnable() {
         @Override
         public void run() {
            dialog.closeDialog();
         }
      });
   }

   @Override
   public String getToken2() {
      return this.dialog.url;
   }

   @Override
   public void openBoZhuPage2(final String userId) {
      if (!TextUtils.isEmpty(userId)) {
         MainHandler.post2(new Runnable() {
            @Override
            public void run() {
               // The profile opens only while the dialog's activity is non-null, not finishing and
               // not destroyed, so a call arriving after the host is gone is dropped.
               if (dialog.activity != null && !dialog.activity.isFinishing() && !dialog.activity.isDestroyed()) {
                  AppNavigator navigator = SharedHolder.getInstance().store;
                  // The cast throws when SharedHolder's store is not an AppNavigator, and the
                  // profile then does not open.
                  Objects.requireNonNull((AppNavigator) navigator);
                  BaseAnchorAct.openBoZhuPage(dialog.activity, userId, null, 0, true);
               }
            }
         });
      }
   }

   @Override
   public void openSendGifts2(String giftId, String userId, String extra) {
   }

   @Override
   public void openShareMenu2(String shareData) {
   }
}
