/*
 * Returns true for every touch, so the attached view consumes all touch events; the dialog
 * argument is not kept.
 */
package app.checkin.ui;

import android.view.MotionEvent;
import android.view.View;

import com.app.user.task.DailyCheckInDialog;

public class ConsumeTouchListener implements View.OnTouchListener {

    public ConsumeTouchListener(DailyCheckInDialog dialog) {
        // inner class reference
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
