/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all
 * touches and passes none on.
 */
package app.checkin.ui;

import android.view.MotionEvent;
import android.view.View;

import com.app.user.task.CheckInDialogForAR;

public class ConsumeTouchListener2 implements View.OnTouchListener {

    public ConsumeTouchListener2(CheckInDialogForAR fragment) {
        // No-op implementation
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
