/*
 * Handles the result of submitting profile info from the fill-info screen, on the main handler,
 * after the loading dialog is dismissed. On status 1 it parses the JSON response, copies the
 * nickname, birthday and sex onto a clone of the current account and stores it, and shows an
 * offline toast when invite is 1000 or 1005. It then opens the follow guide and sends a bind
 * report of which fields the user touched. Status 2 shows a server-exception toast, and other
 * statuses only dismiss the dialog.
 */
package app.login.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.api.ResultCallback;
import com.app.BloodEyeApplication;
import com.app.live.activity.BaseActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.guide.NewGuideFollowActivity;
import com.app.user.login.view.activity.bindphone.FillInfoAct;
import com.europe.live.R;
import loginreport.ParamEncoder;
import app.ui.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FillInfoResultCallback implements ResultCallback {

    public final FillInfoAct activity;

    public FillInfoResultCallback(FillInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int status, final Object data) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                if (status == 1) {
                    try {
                        // Expects data to be a JSON string shaped like
                        // {"data":{"user":{"nickname","birthday","sex"},"invite":n}}.
                        // getJSONObject and getString throw JSONException when a key is missing,
                        // which skips the rest of this block but not the guide launch below.
                        JSONObject json = new JSONObject((String) data);
                        JSONObject userJson = json.getJSONObject("data").getJSONObject("user");
                        String nickname = userJson.getString("nickname");
                        String birthday = userJson.getString("birthday");
                        String sex = userJson.getString("sex");
                        // The edits go onto a clone, and updateAccount then stores that clone as
                        // the account.
                        AccountInfo clone = AccountManager2.INSTANCE.getCurrentAccount().clone();
                        clone.nickname = nickname;
                        clone.birthday = birthday;
                        clone.setSex(sex);
                        AccountManager2.INSTANCE.updateAccount(clone);
                        // The string is parsed a second time here. optInt returns 0 when invite is
                        // absent, and 0 matches neither toast.
                        int responseCode = new JSONObject((String) data).optJSONObject("data").optInt("invite", 0);
                        if (responseCode == 1000) {
                            ToastUtils.showResource(BloodEyeApplication.instance, R.string.offline_error, Toast.LENGTH_SHORT);
                        } else if (responseCode == 1005) {
                            ToastUtils.showResource(BloodEyeApplication.instance, R.string.offline_error_device, Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached even when parsing failed, so status 1 always leads to the follow
                    // guide with extra_type 1 and extra_source 1.
                    Activity context = activity;
                    Intent intent = BaseActivity.newIntent(context, NewGuideFollowActivity.class);
                    intent.putExtra("extra_type", 1);
                    intent.putExtra("extra_source", 1);
                    context.startActivity(intent);

                    // 上报
                    AccountInfo info = activity.accountInfo;
                    if (info != null) {
                        // Verified login types report 1; all others report 3 (as FillInfoAct reports them).
                        int loginType = info.loginType.verified ? 1 : 3;
                        // Each touched-field flag (recommended avatar, nickname, birthday) is sent
                        // as 1 when set and 2 when not, and sex is taken from the activity's
                        // account info and encoded.
                        ParamEncoder.reportBindEvent(1,
                                loginType,
                                app.params.ParamEncoder.encodeLoginType(info.loginType),
                                2,
                                activity.recommendClicked ? 1 : 2,
                                activity.nicknameClicked ? 1 : 2,
                                app.params.ParamEncoder.encodeString(activity.accountInfo.sex),
                                activity.birthdayClicked ? 1 : 2);
                    }
                } else if (status == 2) {
                    ToastUtils.showResource(activity, R.string.server_exception, Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
