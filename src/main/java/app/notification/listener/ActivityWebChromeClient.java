/*
 * Reacts to the web view's window, fullscreen, progress and page-load events for an ActivityAct by
 * toggling its views. Fullscreen video works as a pair: onShowCustomView stores the view in
 * overlayView and the callback in customViewCallback, hides the web view and title bar and turns
 * to landscape; onHideCustomView undoes each step and returns to portrait. Each page start records
 * the url in pendingMessage, clears shareContent and hides the share button, which showShareMenu2
 * in ActivityJsBridge can show again.
 */
package app.notification.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.logging.MainHandler;
import app.web.BaseDialogTask;
import com.app.notification.ActivityAct;

public class ActivityWebChromeClient extends BaseDialogTask {
   public final ActivityAct activity;

   public ActivityWebChromeClient(ActivityAct activity) {
      this.activity = activity;
   }

   @Override
   public void onCloseWindow() {
      this.activity.finish();
   }

   /**
    * Web view and title bar become VISIBLE (0) even when no custom view is active; the teardown
    * below runs only when one is stored.
    */
   @Override
   public void onHideCustomView() {
      this.activity.webView.setVisibility(0);
      this.activity.titleBar.setVisibility(0);
      View customView = this.activity.overlayView;
      if (customView != null) {
         customView.setVisibility(8);
         this.activity.webViewContainer.removeView(this.activity.overlayView);
         this.activity.customViewCallback.onCustomViewHidden();
         // Cleared so the next onShowCustomView is accepted instead of refused.
         this.activity.overlayView = null;
         // 1 is SCREEN_ORIENTATION_PORTRAIT, undoing the landscape (0) set when the view was
         // shown.
         this.activity.setRequestedOrientation(1);
      }

   }

   @Override
   public void onProgressChanged(WebView view, int progress) {
      // At 100 percent the game loading view, if any, is set GONE (8); other progress values
      // change nothing.
      if (progress == 100) {
         ViewGroup loadingView = this.activity.gameLoadingView;
         if (loadingView != null) {
            loadingView.setVisibility(8);
            return;
         }
      }

   }

   @Override
   public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
      // A second custom view while one is showing is refused at once through its own callback.
      if (this.activity.overlayView != null) {
         callback.onCustomViewHidden();
      } else {
         ActivityAct act = this.activity;
         act.overlayView = view;
         act.webViewContainer.addView(view);
         act = this.activity;
         act.customViewCallback = callback;
         act.webView.setVisibility(8);
         this.activity.titleBar.setVisibility(8);
         this.activity.setRequestedOrientation(0);
      }

   }

   @Override
   public void onPageFinished(WebView view, String url) {
      // After a load that has history to go back to, and while the title bar is shown, the close
      // button becomes visible, or INVISIBLE when hideCloseBar is set.
      if (view != null && view.canGoBack() && !this.activity.hideTitleBar) {
         MainHandler.post2(new Runnable() {
            @Override
            public void run() {
               if (activity.closeButton != null) {
                  activity.closeButton.setVisibility(activity.hideCloseBar ? View.INVISIBLE : View.VISIBLE);
               }

            }
         });
      }

      super.onPageFinished(view, url);
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // pendingMessage gets the starting url before the posted Runnable clears the share state.
      this.activity.pendingMessage = url;
      MainHandler.post2(new Runnable() {
         @Override
         public void run() {
            activity.shareContent = null;
            if (activity.shareButton != null && activity.shareButton.getVisibility() == View.VISIBLE) {
               activity.shareButton.setVisibility(View.INVISIBLE);
            }

         }
      });
   }
}
