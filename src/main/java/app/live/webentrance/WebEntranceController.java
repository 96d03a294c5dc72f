/*
 * Drives a small web page entrance. It sets up a transparent WebView, links it to native code
 * through a JavaScript bridge, and resizes it between a small and a large box. The page can ask
 * for a size change or send text, and native code reports size changes back by calling a script.
 * Delayed work goes through one main-thread handler, so a touch, a size request from the page or
 * release cancels the pending three-second shrink and any text not yet delivered. setupWebView
 * must run before resizeEntrance can change the view.
 */
package app.live.webentrance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.callback.DensityUtil;
import app.config3.H5JsBridge;
import app.jsbridge.JsBridge;
import app.web.BaseDialogTask;
import app.web.WebCacheUtils;

import com.torrovex.video.chat.presenter.act.VeldeRex;

import com.app.common.webview.LiveWebView;
import com.app.livesdk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WebEntranceController {

    /**
     * Main-looper handler, so work posted to it runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public VeldeRex host;
    public EntranceListener listener;

    public LiveWebView webView;
    /**
     * Returned to the page by getH5ActEntranceInfo2.
     */
    public String url;
    /**
     * Returned to the page by getToken2.
     */
    public String title;

    public WebEntranceController(VeldeRex activity, EntranceListener listener) {
        host = activity;
        this.listener = listener;
    }

    /**
     * state 1 selects the large 118 x 189 dp box and any other value the small 83 x 108 dp box.
     * callJs 1 also sends the state to the page, for example {"status":0} for the delayed reset.
     */
    public final void resizeEntrance(int state, int callJs) {
        // With no listener the view is not resized and the listener is not told, but the page call
        // still runs when callJs is 1.
        if (listener != null) {
            if (webView != null) {
                ViewGroup.LayoutParams lp = webView.getLayoutParams();
                if (lp != null) {
                    if (state == 1) {
                        lp.width = DensityUtil.dpToPx(118.0F);
                        lp.height = DensityUtil.dpToPx(189.0F);
                    } else {
                        lp.width = DensityUtil.dpToPx(83.0F);
                        lp.height = DensityUtil.dpToPx(108.0F);
                    }
                    webView.setLayoutParams(lp);
                }
            }
            listener.onStateChanged(state);
        }
        if (callJs == 1) {
            try {
                JSONObject data = new JSONObject();
                data.put("status", state);
                WebCacheUtils.callJs(webView, "changeH5ActEntranceSize", new ScriptResultCallback(this), data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void setupWebView(View view, Activity activity) {
      webView = view.findViewById(R.id.web_view);
      webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      // A colour of 0 is fully transparent.
      webView.setBackgroundColor(0);
      webView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Any touch cancels all pending handler work, including a scheduled size reset;
          // returning false leaves the event to the WebView.
          cancelPendingCallbacks();
          return false;
        }
      });

      H5JsBridge bridge = new JsBridge(activity, webView);
      // The bridge is exposed to page scripts as the object android.
      webView.addJavascriptInterface(bridge, "android");
      bridge.setOnJSCallBack(new H5JsBridge.JsCallback() {
        @Override
        public void postDataToNative2(final String text) {
          // Bridge methods run off the main thread, so text reaches the listener through the
          // handler, and only if no cancel clears it first.
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (listener != null)
                listener.onTextResult(text);
            }
          });
        }

        @Override
        public void changeH5ActEntranceSize2(int state) {
          cancelPendingCallbacks();
          // Passes 2, so a size the page asked for is not sent back to the page.
          resizeEntrance(state, 2);
        }

        @Override
        public String getH5ActEntranceInfo2() {
          return url;
        }

        @Override
        public String getToken2() {
          return title;
        }
      });

      webView.setListener(new BaseDialogTask() {
        @Override
        public void onPageEvent() {
          if (handler != null) {
            handler.post(new androidx.constraintlayout.helper.widget.a_2(this, 7));
          }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          webView.setBackgroundColor(0);
          cancelPendingCallbacks();
          if (handler != null) {
            // After each finished load, the entrance shrinks to state 0 three seconds later unless
            // a touch, a page size request or release cancels it first.
            handler.postDelayed(new DelayedSizeReset(WebEntranceController.this), 3000L);
          }
        }
      });
    }

    public final void cancelPendingCallbacks() {
      if (handler != null) {
        // A null token removes all runnables and messages queued on this handler.
        handler.removeCallbacksAndMessages(null);
      }
    }

    /** Ends the entrance: drops the pending size reset and page results, and destroys the page. */
    public final void release() {
      cancelPendingCallbacks();
      if (webView != null) {
        webView.destroy();
      }
    }

    /**
     * Receives text the page sends and each state given to resizeEntrance while a listener is set.
     */
    public interface EntranceListener {
        void onTextResult(String text);

        void onStateChanged(int state);
    }
}
