/*
 * Consumes the back key to step back through the daily-task WebView's history while that history
 * allows it.
 */
package app.market.handler;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.app.market.DailyTaskFragment;

public class DailyTaskBackKeyListener implements View.OnKeyListener {
    public final DailyTaskFragment fragment;

    public DailyTaskBackKeyListener(DailyTaskFragment dailyTaskFragment) {
        this.fragment = dailyTaskFragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        WebView webView = this.fragment.webView;
        // With no WebView yet, or at the first page of its history, false is returned, so the key
        // falls through to default back handling.
        if (webView == null || !webView.canGoBack()) {
            return false;
        }
        this.fragment.webView.goBack();
        return true;
    }
}
