/*
 * One click listener class serves two buttons on the rating feedback screen, chosen by mode. Mode
 * 0 finishes the screen. Any other mode reads the email field, checks it, and submits the
 * feedback.
 */
package app.live.callback;

import android.text.TextUtils;
import android.view.View;

import com.app.live.activity.BaseActivity;
import com.app.live.activity.RatingFeedBackAct;
import com.app.live.uicommon.R;
import com.app.util.UserUtils;

import app.context.AppState;
import app.ui.toast.ToastUtils;

public final class RatingFeedBackClickListener implements View.OnClickListener {
    public final int mode;
    public final RatingFeedBackAct act;

    public RatingFeedBackClickListener(RatingFeedBackAct act, int mode) {
        this.mode = mode;
        this.act = act;
    }

    @Override
    public final void onClick(View v) {
        switch(mode) {
            case 0: {
                BaseActivity activity = act;
                int defaultFlag = RatingFeedBackAct.DEFAULT_FLAG;
                activity.finish();
                break;
            }
            default: {
                // The text is saved in act.email before the check, so it stays there even when the
                // check fails.
                act.email = act.emailEdit.getText().toString();
                // The email is optional. An empty field submits directly, while a non-empty one
                // must pass isValidEmail; otherwise an error toast is shown and nothing is
                // submitted.
                if (!TextUtils.isEmpty(act.email)) {
                    if (!UserUtils.isValidEmail(act.email)) {
                        ToastUtils.showResource(AppState.application, R.string.account_password_layout_error_account, 0);
                        return;
                    }
                    act.submitFeedback();
                } else {
                    act.submitFeedback();
                }
            }
        }

    }
}
