/*
 * On every touch, hides the keyboard and resets the paid gold input through UpLivePrepareFragment.
 * It then returns false, so the touch still reaches the view's normal handling.
 */
package app.live.listener;

import android.view.MotionEvent;
import android.view.View;

import com.app.live.activity.fragment.UpLivePrepareFragment;

public class UpLivePrepareTouchListener2 implements View.OnTouchListener {

    public final UpLivePrepareFragment fragment;

    public UpLivePrepareTouchListener2(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        fragment.hideKeyboard();
        UpLivePrepareFragment.resetPaidGoldInput(fragment);
        return false;
    }
}
