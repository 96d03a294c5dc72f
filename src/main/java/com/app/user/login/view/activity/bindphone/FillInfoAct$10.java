/*
 * Handles taps on the next button of the profile form. It checks the typed nickname and the
 * birthday locally and shows a short toast for the first check that fails. When every check
 * passes, it either opens a NicknameExistDialog or starts a server nickname check in mode 2.
 * Clicks are debounced through the activity's shared timestamp, which the avatar and birthday
 * handlers also refresh, so an accepted tap on any of them delays the others.
 */
package com.app.user.login.view.activity.bindphone;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.GenderSelectLayout;
import com.app.user.login.view.ui.NicknameExistDialog;
import com.europe.live.R;

import app.analytics.AnalyticsUtils;
import app.context.AppState;
import app.live.ui.NicknameValidator;
import app.ui.toast.ToastUtils;
import app.util2.PrefsStore;

class FillInfoAct$10 implements View.OnClickListener {
    public final FillInfoAct act;

    public FillInfoAct$10(FillInfoAct this$0) {
        this.act = this$0;
    }

    @Override
    public void onClick(View v) {
        // The handler runs only while the button is enabled, which updateNextButton allows only
        // when ready, birthdayValid and nameValid are all true.
        if (act.nextButton.isEnabled()) {
            AnalyticsUtils.mapPlatformCode(AccountManager2.INSTANCE.getCurrentAccount().loginType.code);
            PrefsStore.getInstance(AppState.getContext()).isNewUser();
            // The handler goes on only when isWithinThreshold is false for the stored timestamp.
            // The timestamp is reset before validation, so a tap that fails validation still opens
            // a new window.
            if (!CommonsSDK.isWithinThreshold(act.timestamp)) {
                act.timestamp = System.currentTimeMillis();
                int ret = NicknameValidator.validateNickname(act.nameEdit.getText().toString());
                int state;
                // Validator results 1 to 3 pass through unchanged. Any other result, such as 0,
                // falls to the birthday check, which gives 5 when birthdayValid is false and 0
                // when everything passes.
                switch (ret) {
                    case 1:
                        state = 1;
                        break;
                    case 2:
                        state = 2;
                        break;
                    case 3:
                        state = 3;
                        break;
                    default:
                        GenderSelectLayout.GENDER gender = GenderSelectLayout.GENDER.MALE;
                        if (TextUtils.isEmpty("1")) {
                            state = 4;
                        } else if (!act.birthdayValid) {
                            state = 5;
                        } else {
                            state = 0;
                        }
                        break;
                }

                // Results 1 and 2 share the length toast, 3 shows the sensitive-word toast and 5
                // shows the missing-birthday toast.
                switch (state) {
                    case 1:
                    case 2:
                        ToastUtils.showResource(act, R.string.hint_username_length_invalid,
                                Toast.LENGTH_SHORT);
                        break;
                    case 3:
                        ToastUtils.showResource(act, R.string.hint_username_sensitive_word_invalid,
                                Toast.LENGTH_SHORT);
                        break;
                    case 4:
                        //校验不通过，性别没选，本地提示
                        ToastUtils.showResource(act,
                                R.string.gender_empty, Toast.LENGTH_SHORT);
                        break;
                    case 5:
                        //校验不通过，生日没选，本地提示
                        ToastUtils.showResource(act, R.string.birthday_empty,
                                Toast.LENGTH_SHORT);
                        break;
                    case 0:
                        // When the text still equals originalName, no request is sent. Any earlier
                        // dialog is dismissed and released first, so only one dialog is open at a
                        // time.
                        if (TextUtils.equals(act.nameEdit.getText().toString(), act.originalName)) {
                            if (act.loadingDialog6 != null) {
                                act.loadingDialog6.dismiss();
                                act.loadingDialog6 = null;
                            }
                            act.loadingDialog6 = new NicknameExistDialog(act, act.new DialogListener2(false, ""));
                            act.loadingDialog6.show();
                        } else {
                            // Mode 2 means that a status 200 reply in NicknameCheckTask goes on to
                            // save the profile through AttribEditMessages.
                            act.showLoadingDialog();
                            act.submitInfo(2);
                        }

                        break;
                }
            }
        }

    }
}
