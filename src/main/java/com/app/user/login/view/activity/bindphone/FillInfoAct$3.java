/*
 * Handles taps on the avatar image. After the shared debounce check it reports bind event 5, hides
 * the keyboard and creates the avatar uploader and photo cropper if they are missing. It then
 * opens one of two photo-source dialogs, chosen from the device's Android ID and country code. The
 * cropper it passes in is the one later returned by getCropper in the activity's crop callback.
 */
package com.app.user.login.view.activity.bindphone;

import android.text.TextUtils;
import android.view.View;

import loginreport.ParamEncoder;

import com.app.live.utils.CommonsSDK;
import com.app.user.dialog.DialogUtils;
import com.app.user.dialog.UploadPhotoDialog;
import com.app.user.login.presenter.ILoginRunner;

import app.context.AppState;
import app.global.CountryCodes;
import app.login.bindphone.AvatarChangeCallback;
import app.login.bindphone.FillInfoEmptyCallback;
import app.login.bindphone.FillInfoNoopCallback;
import app.startup.UploadAvatarPresenter;

import app.image3.ChatPhotoCropper;

class FillInfoAct$3 implements View.OnClickListener {
    public final FillInfoAct act;

    public FillInfoAct$3(FillInfoAct this$0) {
        this.act = this$0;
    }

    @Override
    public void onClick(View view) {
        int color = FillInfoAct.hintColor;
        if (!CommonsSDK.isWithinThreshold(this.act.timestamp)) {
            if (this.act.accountInfo != null) {
                //添加头像按钮点击埋点
                ILoginRunner.LOGIN_TYPE type = this.act.accountInfo.loginType;
                ParamEncoder.reportBindEvent(5, type.verified ? 1 : 3, app.params.ParamEncoder.encodeLoginType(type), 0, this.act.recommendClicked ? 1 : 2, this.act.nicknameClicked ? 1 : 2, app.params.ParamEncoder.encodeString(this.act.accountInfo.sex), this.act.birthdayClicked ? 1 : 2);
            }
            this.act.timestamp = System.currentTimeMillis();
            this.act.hideSoftKeyboard();
            // Both objects are created once and kept on the activity, so later taps reuse them.
            // setAvatarFromUri needs avatarUploader to be non-null.
            if (this.act.avatarUploader == null) {
                this.act.avatarUploader = new UploadAvatarPresenter(this.act, new AvatarChangeCallback(this.act));
            }
            if (this.act.photoSelector == null) {
                this.act.photoSelector = new ChatPhotoCropper(this.act);
            }
            // 按设备 ID 末位的奇偶选择头像对话框
            String androidId = CommonsSDK.getAndroidId(AppState.application);
            int d = 0;
            if (!TextUtils.isEmpty(androidId)) {
                try {
                    // The last character of the ID is read as hex and decides d. A final "a" (10,
                    // even) gives d = 1, and a final "7" gives d = 0. An empty ID or a non-hex
                    // last character leaves d at 0.
                    d = (Integer.parseInt(androidId.substring(androidId.length() - 1), 16) % 2 == 0 ? 1 : 0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // UploadPhotoDialog is used only when d is 0 and the country code is in the Middle
            // East. Every other case gets the change-head dialog.
            if (d == 0 && CountryCodes.isMiddleEast(CountryCodes.getIsoCode())) {
                FillInfoAct fillInfoAct = this.act;
                new UploadPhotoDialog(this.act, fillInfoAct.photoSelector, new FillInfoEmptyCallback(this.act), null, 1).show();
            } else {
                FillInfoAct fillInfoAct = this.act;
                DialogUtils.showChangeHeadDialog(fillInfoAct, fillInfoAct.photoSelector, new FillInfoNoopCallback(this.act), null).show();
            }
        }
        // This line runs even for a debounced tap, so any tap on the avatar takes focus away from
        // the name field.
        this.act.nameEdit.clearFocus();
    }
}
