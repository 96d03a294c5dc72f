/*
 * Gives position 1 two spans and position 6 three spans; every other position takes one. The
 * dialog argument is not kept.
 */
package app.checkin.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.user.task.DailyCheckInDialog;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public GridSpanSizeLookup(DailyCheckInDialog dialog) {
        // inner class reference
    }

    @Override
    public int getSpanSize(int position) {
        if (position == 1) {
            return 2;
        }
        if (position == 6) {
            return 3;
        }
        return 1;
    }
}
