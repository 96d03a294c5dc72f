/*
 * Turns a recharge control result into either a web recharge page or the native recharge flow for
 * a RechargeManager, on the main thread through MainHandler.post2. Nothing happens once the
 * owner's activity is null, finishing or destroyed, or when the manager has no listener.
 */
package app.recharge3;

import android.app.Activity;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.logging.MainHandler;

import com.app.live.activity.fragment.WebViewFragment;

import net.synorio.RechargeControlRequest;

import java.util.Objects;

public class WebViewResultCallback implements ResultCallback {
    public final RechargeManager owner;

    public WebViewResultCallback(RechargeManager rechargeManager) {
        this.owner = rechargeManager;
    }

    @Override
    public void onResult(final int i, final Object obj) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                Activity activity = WebViewResultCallback.this.owner.activity;
                if (activity != null && !activity.isFinishing() && !WebViewResultCallback.this.owner.activity.isDestroyed()) {
                    RechargeControlRequest.ControlResult controlResult;
                    String str;
                    // A jump URL is used only for code 1 with an enabled ControlResult; an empty
                    // or null jumpUrl from such a result also falls back to native recharge.
                    if (i == 1 && obj instanceof RechargeControlRequest.ControlResult && (controlResult = (RechargeControlRequest.ControlResult) obj).enabled) {
                        str = controlResult.jumpUrl;
                    } else {
                        str = "";
                    }
                    RechargeManager rechargeManager = WebViewResultCallback.this.owner;
                    Objects.requireNonNull(rechargeManager);
                    if (!TextUtils.isEmpty(str)) {
                        RechargeManager.RechargeCallback listener = rechargeManager.listener;
                        if (listener != null) {
                            // Loading is cleared before the web fragment, tagged with the
                            // manager's pay tag as its source type, goes to the listener.
                            listener.setLoading(false);
                            WebViewFragment newInstance = WebViewFragment.newInstance(false, str, false, "", false, 0, null);
                            newInstance.sourceType = rechargeManager.payTag;
                            rechargeManager.listener.showWebView(newInstance);
                        }
                    } else {
                        RechargeManager.RechargeCallback listener = rechargeManager.listener;
                        if (listener != null) {
                            // The native path turns loading on and leaves the rest to
                            // jumpToNativeRecharge with the current pay flavor.
                            listener.setLoading(true);
                            rechargeManager.jumpToNativeRecharge(RechargeManager.getPayFlavor());
                        }
                    }
                }
            }
        });
    }
}
