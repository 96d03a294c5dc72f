/*
 * Makes the back key go back one page in the five-years fragment's WebView when its history allows
 * it.
 */
package app.market.handler;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.app.market.FiveYearsFragment;

public class FiveYearsBackKeyListener implements View.OnKeyListener {
    public final FiveYearsFragment fragment;

    public FiveYearsBackKeyListener(FiveYearsFragment fiveYearsFragment) {
        this.fragment = fiveYearsFragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        WebView webView = this.fragment.webView;
        // A missing WebView or an empty history returns false and leaves the key unconsumed. A
        // true return means the key was used up by goBack.
        if (webView == null || !webView.canGoBack()) {
            return false;
        }
        this.fragment.webView.goBack();
        return true;
    }
}
