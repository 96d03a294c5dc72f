/*
 * Routes the back key into the check-in fragment's WebView history.
 */
package app.market.handler;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.app.market.CheckInFragment;

public class CheckInBackKeyListener implements View.OnKeyListener {
    public final CheckInFragment fragment;

    public CheckInBackKeyListener(CheckInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the back key's down event is handled. The up event and all other keys return false,
        // so the view system keeps its default handling.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        WebView webView = this.fragment.webView;
        if (webView == null || !webView.canGoBack()) {
            return false;
        }
        this.fragment.webView.goBack();
        return true;
    }
}
