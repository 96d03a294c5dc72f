/*
 * Consumes every touch event by returning true, so the view it is set on does no further touch
 * handling; the fragment argument is unused.
 */
package app.recharge;

import android.view.MotionEvent;
import android.view.View;

import com.torrovex.money.view.RechargeFragment;

public class TouchBlocker implements View.OnTouchListener {
    public TouchBlocker(RechargeFragment rechargeFragment) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
