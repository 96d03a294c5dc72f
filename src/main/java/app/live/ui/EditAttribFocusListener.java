/*
 * When the view this listener is attached to gains focus, the activity's nameEdit hint is cleared
 * if it has one. Losing focus never restores the hint.
 */
package app.live.ui;

import android.view.View;

import com.app.user.account.EditAttribActivity;

public class EditAttribFocusListener implements View.OnFocusChangeListener {
    public final EditAttribActivity activity;

    public EditAttribFocusListener(EditAttribActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A null or empty hint is left alone, so setHint is not called again once the hint is
        // cleared.
        if (hasFocus &&
               activity.nameEdit.getHint() != null
            && activity.nameEdit.getHint().length() != 0) {
                activity.nameEdit.setHint("");
        }
    }
}
