/*
 * Clears focus from text fields when a view is touched. caseId 0 clears the name and intro fields
 * of the create-or-modify screen, and any other value clears the search input of the search
 * screen. Returning false leaves the event unconsumed, so the touched view still handles it.
 */
package app.legion2;

import android.view.MotionEvent;
import android.view.View;

import com.app.legion.activity.LegionBaseActivity;
import com.app.legion.activity.LegionCreateOrModifyActivity;
import com.app.legion.activity.LegionSearchActivity;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int caseId;
    public final Object host;

    /**
     * host is typed Object but must be the activity that matches caseId, since each branch casts
     * it.
     */
    public TouchDispatcher(LegionBaseActivity legionBaseActivity, int i) {
        this.caseId = i;
        this.host = legionBaseActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.caseId) {
            case 0:
                LegionCreateOrModifyActivity legionCreateOrModifyActivity = (LegionCreateOrModifyActivity) this.host;
                legionCreateOrModifyActivity.binding.nameEdit.clearFocus();
                legionCreateOrModifyActivity.binding.introEdit.clearFocus();
                return false;
            default:
                ((LegionSearchActivity) this.host).binding.searchInput.clearFocus();
                return false;
        }
    }
}
