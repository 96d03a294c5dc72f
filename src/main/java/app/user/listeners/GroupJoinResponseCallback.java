/*
 * Handles the reply to a free-limit update request on the fragment's base handler and hides
 * loading first for every code. Code 1 with loaded groupData shows an expansion dialog for the
 * returned id, decrements the remaining retry count and refreshes the invite header and family
 * info. Codes 5, 4 and 8 show specific toasts, and 5 also marks famInfo not visible. Every other
 * code, including 1 when groupData is null, reports an unstable network together with the code.
 */
package app.user.listeners;

import android.content.ContentValues;
import android.text.TextUtils;
import android.widget.Toast;

import app.api.ResultCallback;
import app.context.AppState;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;
import com.app.letter.view.BO.MyFamInfo;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogUtils;
import com.app.user.fra.GroupFra;
import app.user.callbacks.NetworkToastHelper;
import app.resources.ResourceProvider;

public class GroupJoinResponseCallback implements ResultCallback {
    public final GroupFra groupFra;
    public final MyFamInfo famInfo;

    public GroupJoinResponseCallback(GroupFra groupFra, MyFamInfo famInfo) {
        this.groupFra = groupFra;
        this.famInfo = famInfo;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        groupFra.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                groupFra.hideLoading();
                if (resultCode == 1 &&
                        groupFra.groupData != null) {
                    // On code 1 the payload must be a String or null, because it is cast directly.
                    String attachmentId = (String) result;
                    DialogUtils.showFamilyExpandDialog(groupFra.getActivity(),
                            attachmentId).show();
                    // The pre-decrement changes groupData.retryCount before the test: 3 becomes 2
                    // and passes true, while 1 becomes 0 and passes false.
                    groupFra.updateInviteHeader((--groupFra.groupData.retryCount) > 0);
                    groupFra.onFamInfoUpdated();

                    // the values are filled here but not passed on
                    ContentValues record = new ContentValues();
                    // A null id becomes empty and each '&' becomes '_', so "a&b" is stored as
                    // "a_b"; the family id below is handled the same way.
                    String authId = AccountManager2.INSTANCE.getUserId();
                    if (authId == null) {
                        authId = "";
                    }
                    if (!TextUtils.isEmpty(authId)) {
                        authId = authId.replace("&", "_");
                    }
                    record.put("userid2", authId);
                    record.put("logs", 2);
                    String groupId = famInfo.detail.getUserInfo().userId;
                    if (groupId == null) {
                        groupId = "";
                    }
                    if (!TextUtils.isEmpty(groupId)) {
                        groupId = groupId.replace("&", "_");
                    }
                    record.put("famid", groupId);
                } else if (resultCode == 5) {
                    // 群已加入最大值
                    famInfo.visible = false;
                    // Runs after visible is set to false, so the refresh picks up the change.
                    groupFra.onFamInfoUpdated();
                    ToastUtils.showText(AppState.application,
                            ResourceProvider.getInstance().getString(R.string.fam_max_reach), Toast.LENGTH_SHORT);
                } else if (resultCode == 4) {
                    ToastUtils.showTextRes(AppState.application, R.string.group_no_free_chance, Toast.LENGTH_SHORT);
                } else if (resultCode == 8) {
                    // 此群没有群主
                    ToastUtils.showTextRes(AppState.application, R.string.group_no_owner, Toast.LENGTH_SHORT);
                } else {
                    // The detail text is the result code after a "1:" prefix, for example "1:3"
                    // for code 3.
                    NetworkToastHelper.showNetworkUnstable("GroupFra",
                            CommonUtils2.newBuilderWith("1:").append(resultCode).toString());
                }
            }
        });
    }
}
