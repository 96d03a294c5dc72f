/*
 * Keeps the fill-info screen's nameValid flag and next button in step with the nickname field as
 * it changes.
 */
package app.login.bindphone;

import android.text.TextUtils;
import android.view.View;

import com.app.user.login.view.activity.bindphone.FillInfoAct;
import app.jsbridge.BannerCommons;
import app.letter.listener2.LetterViewUtils;

public class NicknameTextWatcher extends BannerCommons.TextWatcherAdapter {

    public final FillInfoAct activity;

    public NicknameTextWatcher(FillInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed first, so a name made only of whitespace counts as empty and
        // invalid.
        String nickname = LetterViewUtils.getTrimmedText(activity.nameEdit);
        activity.nameValid = !TextUtils.isEmpty(nickname);
        activity.updateNextButton();

        // When the field is empty, the recommended-name list is hidden and the underline returns
        // to the divider colour. Nothing here shows them again when text returns.
        if (TextUtils.isEmpty(nickname)) {
            activity.recommendNameLayout.setVisibility(View.GONE);
            activity.nicknameUnderline.setBackgroundColor(FillInfoAct.dividerColor);
        }
    }
}
