/*
 * Maps the gender radio buttons on the fill-info screen to a sex code: secret gives "-1", female
 * "0" and male "1". Any other id leaves currentSex unchanged but still sets ready.
 */
package app.login.bindphone;

import android.widget.RadioGroup;

import com.app.user.login.view.activity.bindphone.FillInfoAct;
import com.europe.live.R;

public class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final FillInfoAct activity;

    public GenderCheckListener(FillInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The nickname field loses focus before the selection is recorded.
        activity.nameEdit.clearFocus();

        if (checkedId == R.id.btn_secret) {
            activity.currentSex = "-1";
        } else if (checkedId == R.id.btn_female) {
            activity.currentSex = "0";
        } else if (checkedId == R.id.btn_male) {
            activity.currentSex = "1";
        }

        // Set on every change, including ids that are not matched above.
        activity.ready = true;
    }
}
