/*
 * Applies a gender choice, delivered as callback data, to the edit activity, but only while the
 * activity is alive and holds an accountInfo.
 */
package app.live.ui;

import app.api.ResultCallback;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.EditAttribActivity;

public class GenderSelectListener implements ResultCallback {
    public final EditAttribActivity activity;

    public GenderSelectListener(EditAttribActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        BaseActivity activity2 = this.activity;
        int DEFAULT_INDEX = EditAttribActivity.DEFAULT_INDEX;
        if (activity2.isAlive() && this.activity.accountInfo != null) {
            this.activity.accountInfo.setSex(String.valueOf(data));
            // The data's string form is saved through setSex first. "-1", "0" and "1" also set the
            // label and set interestKid to 3, 2 and 1. Any other value changes neither, yet still
            // marks the form changed.
            switch (String.valueOf(data)) {
                case "-1":
                    this.activity.genderText.setText(R.string.secret);
                    this.activity.interestKid = 3;
                    break;
                case "0":
                    this.activity.interestKid = 2;
                    this.activity.genderText.setText(R.string.female);
                    break;
                case "1":
                    this.activity.interestKid = 1;
                    this.activity.genderText.setText(R.string.male);
                    break;
                default:
                    break;
            }
            this.activity.markChanged();
        }
    }
}
