/*
 * Checks the date picked in the birthday dialog against the adult-age rule and stores it on the
 * profile-filling screen. Input is expected as "year-month-day", and anything that does not split
 * into exactly three parts is ignored. A user who is not an adult gets birthdayValid false and an
 * age-limit tip, but the birthday is still set and the next button refreshed.
 */
package app.login.bindphone;

import android.content.ContentValues;
import android.text.TextUtils;

import com.app.util.UserUtils;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.bindphone.FillInfoAct;
import com.europe.live.R;
import com.torrovex.video.chat.util.MyDatePickDialog;
import app.resources.ResourceProvider;

public class BirthdayChangeListener implements MyDatePickDialog.DateSelectListener {

    public final FillInfoAct activity;

    public BirthdayChangeListener(FillInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onDateSelected(String date) {
        // For example, "2000-05-17" splits into "2000", "05" and "17", which parse to 2000, 5 and
        // 17. A part that is not a number makes parseInt throw NumberFormatException.
        String[] tempBirth = date.split("-");
        if (tempBirth.length == 3) {
            boolean adult = UserUtils.isAdult(Integer.parseInt(tempBirth[0]), Integer.parseInt(tempBirth[1]), Integer.parseInt(tempBirth[2]));
            if (adult) {
                activity.birthdayValid = true;
            } else {
                activity.birthdayValid = false;
                activity.showInvalidTip(ResourceProvider.getInstance().getString(R.string.dialog_age_limit_desc));
                String source = "1";
                ContentValues values = new ContentValues();
                // Ampersands in the source and in the user id become underscores, and a null user
                // id is treated as empty.
                values.put("source", !TextUtils.isEmpty(source) ? source.replace("&", "_") : "1");
                String userId = AccountManager2.INSTANCE.getUserId();
                if (userId == null) {
                    userId = "";
                }
                values.put("userid2", !TextUtils.isEmpty(userId) ? userId.replace("&", "_") : userId);
            }
            // Set for adults and non-adults alike. updateNextButton then sees the new
            // birthdayValid value.
            activity.setBirthday(Integer.parseInt(tempBirth[0]), Integer.parseInt(tempBirth[1]), Integer.parseInt(tempBirth[2]));
            activity.updateNextButton();
        }
    }
}
