/*
 * Click listener that sends a click on a guard-info screen to one of three GuardInfoActivity
 * actions, chosen by the int given to the constructor.
 */
package app.guard.ui;

import android.view.View;

import com.app.user.guardin.page.GuardInfoActivity;

public final class GuardInfoClickListener implements View.OnClickListener {
    /**
     * The action code is fixed at construction, so one listener instance always performs the same
     * action.
     */
    public final int action;
    public final GuardInfoActivity activity;

    public GuardInfoClickListener(GuardInfoActivity guardInfoActivity, int i) {
        this.action = i;
        this.activity = guardInfoActivity;
    }

    // 0 closes the screen, 1 shows the first page, anything else the second page
    @Override
    public final void onClick(View view) {
        // The action codes are shifted by one from the page indexes: action 1 selects index 0, and
        // 2 or any other value, including negatives, selects index 1.
        switch (this.action) {
            case 0:
                GuardInfoActivity guardInfoActivity = this.activity;
                guardInfoActivity.finish();
                return;
            case 1:
                GuardInfoActivity guardInfoActivity2 = this.activity;
                guardInfoActivity2.selectPage(0, true);
                return;
            default:
                GuardInfoActivity guardInfoActivity3 = this.activity;
                guardInfoActivity3.selectPage(1, true);
                return;
        }
    }
}
