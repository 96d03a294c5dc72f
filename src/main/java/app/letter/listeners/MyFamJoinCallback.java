/*
 * Handles the server reply to a request that MyFamAct made for one MyFamInfo entry. The work runs
 * on the activity's mainHandler after the loading dialog is dismissed, and the result code picks a
 * dialog, a list update or a toast.
 */
package app.letter.listeners;

import android.content.ContentValues;
import android.text.TextUtils;

import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.chat.MyFamAct;
import com.app.live.uicommon.R;
import com.app.user.dialog.DialogUtils;

import app.api.ResultCallback;
import app.pay.CommonUtils2;
import app.user.callbacks.NetworkToastHelper;
import app.resources.ResourceProvider;
import com.app.user.account.AccountManager2;

public class MyFamJoinCallback implements ResultCallback {

    public final MyFamAct activity;
    /**
     * The entry the request concerns; code 5 hides it from the list.
     */
    public final MyFamInfo info;

    public MyFamJoinCallback(MyFamAct activity, MyFamInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResult(final int resultCode, final Object msg) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                if (resultCode == 1) {
                    String parentId;
                    MyFamAct act = activity;
                    // On success, msg must be a String; it becomes the text of the family expand
                    // dialog.
                    String message = (String) msg;

                    DialogUtils.showFamilyExpandDialog(act, message).show();

                    // Each success uses one retry, and the adapter stays editable only while
                    // retries remain: a retryCount of 1 becomes 0 and editing turns off.
                    act.famInfo.retryCount--;
                    activity.famAdapter.editable = activity.famInfo.retryCount > 0;
                    activity.famAdapter.notifyDataSetChanged();

                    ContentValues event = new ContentValues();

                    String userId = AccountManager2.INSTANCE.getUserId();
                    if (userId == null) userId = "";
                    event.put("userid2", !TextUtils.isEmpty(userId) ? userId.replace("&", "_") : userId);

                    event.put("logs", 2);

                    parentId = info.detail.getUserInfo().userId;
                    if (parentId == null) parentId = "";
                    event.put("famid", !TextUtils.isEmpty(parentId) ? parentId.replace("&", "_") : parentId);

                } else if (resultCode == 8) {
                    activity.showToast(R.string.group_no_owner);
                } else if (resultCode == 5) {
                    info.visible = false;
                    activity.famAdapter.notifyDataSetChanged();
                    activity.showToastText(ResourceProvider.getInstance().getString(R.string.fam_max_reach));
                } else if (resultCode == 4) {
                    activity.showToast(R.string.group_no_free_chance);
                } else {
                    NetworkToastHelper.showNetworkUnstable("MyFamAct",
                            CommonUtils2.newBuilderWith("1:").append(resultCode).toString());
                }
            }
        });
    }
}
