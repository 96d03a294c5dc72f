/*
 * After a share has been sent, the next touch on the view hides the share bar, clears shareSent
 * and is consumed. Every other touch returns false and passes through.
 */
package app.live.listener;

import android.view.MotionEvent;
import android.view.View;

import com.app.live.activity.fragment.WebViewFragment;

public class WebViewTouchListener implements View.OnTouchListener {

    public final WebViewFragment fragment;

    public WebViewTouchListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (fragment.shareSent) {
            fragment.shareFragment.setShareBarVisible(Boolean.FALSE);
            fragment.shareSent = false;
            return true;
        }
        return false;
    }
}
