/*
 * Sets daily check-in grid spans: position 1 takes 2 columns, position 6 takes 3, and every other
 * position takes 1. The dialog argument is ignored.
 */
package app.checkin.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.user.task.DailyCheckInLMDialog;

public class DailyCheckInSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public DailyCheckInSpanSizeLookup(DailyCheckInLMDialog dialog) {
        super();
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
