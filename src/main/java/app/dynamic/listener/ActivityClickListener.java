/*
 * Forwards clicks on a view to the publish activity's onClick.
 */
package app.dynamic.listener;

import android.view.View;

import com.app.dynamic.view.activity.DynamicPublishActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int caseId;
    public final DynamicPublishActivity activity;

    public ActivityClickListener(DynamicPublishActivity activity, int id) {
        this.caseId = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Every caseId falls to the default branch, so the id does not change the outcome.
        switch (caseId) {
            default:
                activity.onClick(view);
        }
    }
}
