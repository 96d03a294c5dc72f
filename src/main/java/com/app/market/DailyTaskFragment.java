/*
 * Hosts a daily-task web page in the layout's own WebView and exposes a JsBridge to its scripts
 * under the name "android", with callbacks, page loading and back keys handled by the DailyTask
 * helper classes. url must be set before the view is first created, because it is loaded only
 * then. showTaskResult opens a dialog with a task's title and first prize. onDestroy clears and
 * destroys the web view and detaches the bridge callback.
 */
package com.app.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.jsbridge.JsBridge;
import app.market.handler.DailyTaskBackKeyListener;
import app.market.handler.DailyTaskCallback;
import markethelper.DailyTaskWebViewClient;
import app.config3.H5JsBridge;

import com.app.common.webview.LiveWebView;
import com.app.user.fra.BaseFra;
import com.europe.live.R;
import com.torrovex.video.chat.dailytask.DailyTaskResultDialog;
import com.torrovex.video.chat.dailytask.DailyTasksBean;

public class DailyTaskFragment extends BaseFra {

    public static final int DEFAULT_TASK = 0;

    public android.view.View rootView;
    public LiveWebView webView;
    public String url;
    public ProgressBar progressBar;

    public H5JsBridge jsBridge;

    @Nullable
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once; later calls return the same root without reloading the page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_daily_task_webview, container, false);
            // The WebView comes from the layout, unlike the check-in screen which creates its own,
            // so this layout must contain daily_task_webview.
            webView = rootView.findViewById(R.id.daily_task_webview);
            progressBar = rootView.findViewById(R.id.daily_task_progress);
            jsBridge = new JsBridge(getActivity(), webView);
            jsBridge.setOnJSCallBack(new DailyTaskCallback(this));
            webView.addJavascriptInterface(jsBridge, "android");
            // A null or empty url loads nothing, and setting url after creation has no effect
            // here.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            webView.setWebViewClient(new DailyTaskWebViewClient(this));
            webView.setOnKeyListener(new DailyTaskBackKeyListener(this));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears cache and history, destroys the web view, then nulls the bridge callback so later
        // script calls do nothing in this fragment.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        if (jsBridge != null) {
            jsBridge.setOnJSCallBack(null);
            jsBridge = null;
        }
    }

    /**
     * Returns without a dialog for an empty task id, a null bean or a null prize list. Otherwise
     * it shows only the prize at index 0, so the list needs at least one entry.
     */
    public final void showTaskResult(String taskId, boolean isFinish, DailyTasksBean dailyTasksBean) {

        if (TextUtils.isEmpty(taskId) || dailyTasksBean == null) {
            return;
        }
        if (dailyTasksBean.getPrizes() == null) {
            return;
        }
        DailyTaskResultDialog.newInstance(getActivity(), isFinish, dailyTasksBean.getTitle(),
                dailyTasksBean.getPrizes().get(0).getIcon(), dailyTasksBean.getPrizes().get(0).getNum()).show();
    }
}
