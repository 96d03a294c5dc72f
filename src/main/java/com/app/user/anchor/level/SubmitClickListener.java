/*
 * Submits the apply form. On a click that passes the shared timestamp gate, it writes the user id,
 * form fields, video URL and capture URL into the application record, reads them back and checks
 * them in a fixed order, showing the toast for the first failure only. When every check passes and
 * the network is available, it sets the apply type and sends AnchorApplyVerifiedRequest, with
 * AnchorApplyResultCallback taking the reply.
 */
package com.app.user.anchor.level;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.europe.live.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.live.utils.JsonModelParser;

class SubmitClickListener implements View.OnClickListener {
    private final AnchorApplyAct activity;
    private final ApplyInfoView infoView;
    private final ApplyContactView contactView;
    private final EditText remarkView;

    public SubmitClickListener(AnchorApplyAct activity, ApplyInfoView infoView, ApplyContactView contactView, EditText remarkView) {
        this.activity = activity;
        this.infoView = infoView;
        this.contactView = contactView;
        this.remarkView = remarkView;
    }

    @Override
    public void onClick(View v) {
        if (CommonsSDK.isWithinThreshold(activity.timestamp)) {
            return;
        }
        activity.timestamp = System.currentTimeMillis();

        // The activity's record from the status reply is reused, so the values written below stay
        // on that same object after this click.
        ApplyBO applyBO = activity.applyBO;
        if (applyBO == null) {
            try {
                applyBO = JsonModelParser.parse(ApplyBO.class, new JSONObject(""));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        // 收集数据 (mode 2 writes the value, mode 1 reads it back)
        applyBO.access_tuid(AccountManager2.INSTANCE.getUserId() + "", 2);
        applyBO.access_full_name(infoView.getName(), 2);
        applyBO.access_email(contactView.getEmail(), 2);
        applyBO.access_phone(contactView.getPhone(), 2);
        applyBO.access_address(contactView.getAddress(), 2);
        applyBO.access_remark(remarkView.getText().toString().trim(), 2);
        // Both URLs go in as they stand, empty if nothing was uploaded or picked.
        applyBO.access_t_video_url(activity.videoUrl, 2);
        applyBO.access_social_pic(activity.capturePicUrl, 2);

        // 检查数据
        boolean checkSuccess = true;
        final int from = activity.applyFrom;
        // The checks read the record back rather than the views, so they test exactly what is
        // sent.
        final String userId = applyBO.access_tuid("", 1);
        String fullName = applyBO.access_full_name("", 1);
        String email = applyBO.access_email("", 1);
        String phone = applyBO.access_phone("", 1);
        String address = applyBO.access_address("", 1);
        String remark = applyBO.access_remark("", 1);
        String videoUrl = applyBO.access_t_video_url("", 1);
        String socialPic = applyBO.access_social_pic("", 1);
        boolean isName = !TextUtils.isEmpty(fullName);
        // Any "@" is enough: "a@b" passes, "ab" fails.
        boolean isEmail = !TextUtils.isEmpty(email) && email.contains("@");
        boolean isPhone = !TextUtils.isEmpty(phone);
        boolean isAddress = !TextUtils.isEmpty(address);
        boolean isSocialePic = !TextUtils.isEmpty(socialPic);
        boolean isSns = false;
        // Passes when at least one listed account is neither the Phone nor the Email entry and has
        // status "1"; an empty or null list fails it.
        List<SnsAccountBO> data = activity.snsAccounts;
        if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                SnsAccountBO bo = data.get(i);
                if (!bo.snsName.equals(SocialConst.SnsName.Phone.name) && !bo.snsName.equals(SocialConst.SnsName.Email.name)
                        && bo.status.equals("1")) {
                    isSns = true;
                    break;
                }
            }
        }

        // Only the first failing check shows its toast; the capture image is required only for
        // verification (from 2).
        if (!isName) {
            activity.showToast(R.string.enter_valid_full_name);
            checkSuccess = false;
        } else if (!isEmail) {
            activity.showToast(R.string.enter_valid_email);
            checkSuccess = false;
        } else if (!isPhone) {
            activity.showToast(R.string.enter_valid_phone);
            checkSuccess = false;
        } else if (!isAddress) {
            activity.showToast(R.string.enter_valid_mail_address);
            checkSuccess = false;
        } else if (!isSns) {
            activity.showToast(R.string.enter_valid_sns);
            checkSuccess = false;
        } else if (from == 2 && !isSocialePic) {
            activity.showToast(R.string.enter_valid_capture);
            checkSuccess = false;
        }

        if (!checkSuccess) {
            return;
        }

        // 发请求提交
        if (activity.checkNetworkAvailable()) {
            activity.showLoadingDialog();
            if (from == 1) {
                applyBO.access_apply_type("t", 2);
            } else if (from == 2) {
                applyBO.access_apply_type("v", 2);
            }
            final AnchorApplyVerifiedRequest request = new AnchorApplyVerifiedRequest(applyBO, new AnchorApplyResultCallback(activity));
            HttpManager.getInstance().sendMessage(request);
        }
    }
}
