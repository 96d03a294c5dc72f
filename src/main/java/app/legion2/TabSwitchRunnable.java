/*
 * Switches the details activity's pager when run: caseId 0 selects item 3 and any other value
 * selects item 1.
 */
package app.legion2;

import com.app.legion.activity.LegionDetailsActivity;

public final class TabSwitchRunnable implements Runnable {
    public final int caseId;
    public final LegionDetailsActivity activity;

    public TabSwitchRunnable(LegionDetailsActivity legionDetailsActivity, int i) {
        this.caseId = i;
        this.activity = legionDetailsActivity;
    }

    @Override
    public final void run() {
        // The index is chosen only from caseId, so the same instance always selects the same item
        // each time it runs.
        switch (this.caseId) {
            case 0:
                this.activity.binding.pager.setCurrentItem(3);
                return;
            default:
                this.activity.binding.pager.setCurrentItem(1);
                return;
        }
    }
}
