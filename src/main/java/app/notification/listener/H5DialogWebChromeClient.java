/*
 * Reacts to web view events for an H5Dialog. Fullscreen video pairs onShowCustomView, which stores
 * the view and callback, paints the container black and hides the web view, with onHideCustomView,
 * which reverses these. Load results decide the dialog's fate only when autoLoad is false:
 * reaching 100 percent posts an H5DialogLoadDoneTask, and each error callback logs details and
 * calls H5Dialog.postTask. When autoLoad is true, loadingProgress is shown as a page starts; it is
 * hidden on finish in both modes.
 */
package app.notification.listener;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.logging.MainHandler;
import app.pay.CommonUtils2;
import app.web.BaseDialogTask;
import com.app.notification.H5Dialog;

public class H5DialogWebChromeClient extends BaseDialogTask {
   public final H5Dialog dialog;

   public H5DialogWebChromeClient(H5Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onHideCustomView() {
      // The web view is made VISIBLE (0) even without a custom view; the teardown below runs only
      // when one is stored.
      this.dialog.webView.setVisibility(0);
      View customView = this.dialog.customView;
      if (customView != null) {
         customView.setVisibility(8);
         this.dialog.webViewContainer.removeView(this.dialog.customView);
         // 0 is fully transparent, undoing the opaque black set in onShowCustomView.
         this.dialog.webViewContainer.setBackgroundColor(0);
         this.dialog.customViewCallback.onCustomViewHidden();
         // Cleared last so the next onShowCustomView is accepted.
         this.dialog.customView = null;
      }

   }

   @Override
   public void onProgressChanged(WebView view, int progress) {
      if (progress == 100) {
         H5Dialog h5Dialog = this.dialog;
         // With autoLoad false, the 100 percent mark is what lets the dialog be shown or closed,
         // through H5DialogLoadDoneTask.
         if (!h5Dialog.autoLoad) {
            MainHandler.post2(new H5DialogLoadDoneTask(h5Dialog));
         }

      }
   }

   @Override
   public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
      H5Dialog h5Dialog = this.dialog;
      // A second custom view is refused at once through its own callback while one is active.
      if (h5Dialog.customView != null) {
         callback.onCustomViewHidden();
      } else {
         h5Dialog.customView = view;
         h5Dialog.webViewContainer.addView(view);
         // -16777216 is 0xFF000000, opaque black, the backdrop behind the fullscreen view.
         this.dialog.webViewContainer.setBackgroundColor(-16777216);
         h5Dialog = this.dialog;
         h5Dialog.customViewCallback = callback;
         h5Dialog.webView.setVisibility(8);
      }

   }

   @Override
   public void onPageFinished(WebView view, String url) {
      ProgressBar progressBar = this.dialog.loadingProgress;
      if (progressBar != null) {
         progressBar.setVisibility(8);
      }

   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      if (this.dialog.autoLoad) {
         ProgressBar progressBar = this.dialog.loadingProgress;
         if (progressBar != null) {
            progressBar.setVisibility(0);
            return;
         }
      }

   }

   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      H5Dialog h5Dialog = this.dialog;
      // With autoLoad false, the failing url, error code and description are logged before
      // H5Dialog.postTask; with autoLoad true the error only reaches the superclass.
      if (!h5Dialog.autoLoad) {
         StringBuilder message = new StringBuilder();
         message.append("url = ");
         message.append(failingUrl);
         message.append(" errorCode = ");
         message.append(errorCode);
         message.append(" description = ");
         message.append(description);
         h5Dialog.log("onReceivedError", message.toString());
         H5Dialog.postTask(this.dialog);
      }

   }

   @Override
   @TargetApi(21)
   public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
      response.toString();
      super.onReceivedHttpError(view, request, response);
      H5Dialog h5Dialog = this.dialog;
      if (!h5Dialog.autoLoad) {
         // A null request skips only the log line; postTask still runs.
         if (request != null) {
            StringBuilder message = CommonUtils2.newBuilderWith("url = ");
            message.append(request.getUrl());
            message.append(" errorCode = ");
            message.append(response.getStatusCode());
            message.append(" description = ");
            message.append(response.getReasonPhrase());
            h5Dialog.log("onReceivedHttpError", message.toString());
         }

         H5Dialog.postTask(this.dialog);
      }

   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      error.toString();
      super.onReceivedSslError(view, handler, error);
      H5Dialog h5Dialog = this.dialog;
      // SSL errors follow the same rule, logged and passed to H5Dialog.postTask only when autoLoad
      // is false; the handler itself goes only to super.onReceivedSslError.
      if (!h5Dialog.autoLoad) {
         h5Dialog.log("onReceivedSslError", error.toString());
         H5Dialog.postTask(this.dialog);
      }

   }
}
