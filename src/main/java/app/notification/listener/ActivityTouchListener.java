/*
 * Touch handler that, while the activity's shareSent flag is set, hides the share bar, clears the
 * flag and consumes the event. Otherwise it returns false, so the touch goes on to other handlers.
 */
package app.notification.listener;

import android.view.MotionEvent;
import android.view.View;

import com.app.notification.ActivityAct;

public class ActivityTouchListener implements View.OnTouchListener {
    public final ActivityAct activity;

    public ActivityTouchListener(ActivityAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {
        boolean hasClick = false;
        // Because the flag is cleared here, only the first touch event after a share is consumed;
        // later events return false.
        if(activity.shareSent){
            activity.shareFragment.setShareBarVisible(Boolean.FALSE);
            activity.shareSent = false;
            hasClick = true;
        }
        return hasClick;
    }
}
