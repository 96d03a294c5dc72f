/*
 * Handles one nickname-check reply. It reads the status and suggested nickname from the JSON
 * string, clears the submitting flag for mode 0 and then acts on the status. Status 200 in mode 2
 * saves the profile through AttribEditMessages, while in other modes it hides the recommendation
 * row and resets the underline. Status 603 either puts the suggestion into the field (mode 1) or
 * shows the name-taken styling with a tip and bind event 4. Statuses -1, 602 and 400 dismiss the
 * loading dialog with a toast, and any other status has no case here.
 */
package com.app.user.login.view.activity.bindphone;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import loginreport.ParamEncoder;

import com.app.BloodEyeApplication;
import com.app.user.account.AttribEditMessages;
import com.app.user.login.presenter.ILoginRunner;
import com.europe.live.R;
import com.ralviria.recordlib.service.util.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.pay.CommonUtils2;
import app.login.bindphone.FillInfoResultCallback;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class NicknameCheckTask implements Runnable {
    public final NicknameCheckCallback callback;
    public final Object response;
    public final int code;

    public NicknameCheckTask(NicknameCheckCallback callback, Object response, int code) {
        this.callback = callback;
        this.response = response;
        this.code = code;
    }

    @Override
    public void run() {
        // Does nothing once the activity is finishing or destroyed, because the steps below touch
        // its views and dialogs.
        if (callback.act.isFinishing() || callback.act.isDestroyed()) {
            return;
        }

        // status stays -1 when the response is null or is not valid JSON, so both of those
        // failures end in the network-error case.
        int status = -1;
        String suggestName = "";
        if (this.response != null) {
            try {
                JSONObject json = new JSONObject((String) this.response);
                final JSONObject data;
                // optInt returns 0 when "status" is missing, which matches no case, so nothing
                // further happens.
                status = json.optInt("status");
                data = json.optJSONObject("data");
                if (data != null) {
                    suggestName = data.optString("suggest_nickname");
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
                ToastUtils.showResource(BloodEyeApplication.instance,
                        R.string.message_for_network_error,
                        Toast.LENGTH_SHORT);
            }
        }

        LogHelper.d("FillInfoAct",
                CommonUtils2.newBuilderWith("checkNicknameIsExist result = ").append(this.code).append(" obj = ").append(this.response).append(" suggestName = ").append(suggestName).toString());
        // Only mode 0 sets submitting, so only mode 0 clears it here.
        if (this.callback.mode == 0) {
            this.callback.act.submitting = false;
        }
        switch (status) {
            //-1 网络错误
            case -1:
                callback.act.dismissLoadingDialog();
                ToastUtils.showResource(callback.act,
                        R.string.message_for_network_error,
                        Toast.LENGTH_SHORT);
                break;
            //昵称为敏感词
            case 602:
                callback.act.dismissLoadingDialog();
                ToastUtils.showResource(callback.act, R.string.nickname_sensitive, Toast.LENGTH_SHORT);
                break;

            //昵称为空
            case 400:
                callback.act.dismissLoadingDialog();
                ToastUtils.showResource(callback.act, R.string.nickname_empty, Toast.LENGTH_SHORT);
                break;
            case 200:
                // Mode 2 comes from the next button and goes on to save the profile. Mode 0 and
                // mode 1 only clear the recommendation row and dismiss the loading dialog.
                if (callback.mode == 2) {
                    AttribEditMessages.modifyText(callback.act.accountInfo, null, new FillInfoResultCallback(callback.act));
                } else {
                    callback.act.recommendNameLayout.setVisibility(View.GONE);
                    callback.act.nicknameUnderline.setBackgroundColor(FillInfoAct.dividerColor);
                    callback.act.dismissLoadingDialog();
                }
                break;
            //昵称已存在 （推荐用户昵称）
            case 603:
                callback.act.dismissLoadingDialog();
                // Mode 1 writes in the suggestion when one came back and clears the error styling.
                // Mode 0 and mode 2 instead show the recommendation row, the error underline, the
                // accent text color and the exists tip.
                if (callback.mode == 1) {
                    if (!TextUtils.isEmpty(suggestName)) {
                        this.callback.act.nameEdit.setText(suggestName);
                    }
                    this.callback.act.nameEdit.setTextColor(FillInfoAct.textColor);
                    this.callback.act.recommendNameLayout.setVisibility(View.GONE);
                    this.callback.act.nicknameUnderline.setBackgroundColor(FillInfoAct.dividerColor);
                } else {
                    callback.act.recommendNameLayout.setVisibility(View.VISIBLE);
                    this.callback.act.nicknameUnderline.setBackgroundColor(FillInfoAct.errorColor);
                    callback.act.nameEdit.setTextColor(FillInfoAct.accentColor);
                    callback.act.showInvalidTip(ResourceProvider.getInstance().getString(R.string.nickname_exist_hint));
                    //提交昵称已存在埋点
                    if (callback.act.accountInfo != null) {
                        ILoginRunner.LOGIN_TYPE type = callback.act.accountInfo.loginType;
                        ParamEncoder.reportBindEvent(4, type.verified ? 1 : 3, app.params.ParamEncoder.encodeLoginType(type), 2, callback.act.recommendClicked ? 1 : 2, callback.act.nicknameClicked ? 1 : 2, app.params.ParamEncoder.encodeString(callback.act.accountInfo.sex), callback.act.birthdayClicked ? 1 : 2);
                    }
                }
                break;
        }
    }
}
