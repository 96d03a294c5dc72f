/*
 * Confirms making this group the user's main group. The click sends FamilySetMainRequest with the
 * group's id and the current account's uid, and the reply is handled on the adapter's handler. On
 * result 1, the old main group loses its prime flag and this group gains it; both are saved to
 * GroupDetailStore, and the repository and list are updated. On result 8 with an Integer code, a
 * dialog shows the code. Other results change nothing.
 */
package app.letter.listener2;

import android.app.Activity;
import android.content.DialogInterface;

import app.letter.chat2.GroupRepository;
import app.api.ResultCallback;
import app.bag.ProductEffectManager;
import app.group.request.FamilySetMainRequest;
import app.resources.ResourceProvider;
import store.group.GroupDetailStore;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.adapter.GroupInfoAdapter;
import com.app.live.uicommon.R;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountManager;

public class GroupInfoAdminClickListener implements DialogInterface.OnClickListener {

    public final GroupInfoAdapter adapter;

    public GroupInfoAdminClickListener(GroupInfoAdapter adapterParam) {
        this.adapter = adapterParam;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String groupUserId = this.adapter.groupDetail.getUserInfo().userId;
        String currentUid = AccountManager.INSTANCE.getCurrentAccount().uid;

        FamilySetMainRequest familySetMainRequest = new FamilySetMainRequest(groupUserId, currentUid, new ResultCallback() {

            @Override
            public void onResult(final int result, final Object extra) {
                adapter.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (result) {
                            case 1:
                                GroupRepository repository = GroupRepository.getInstance();
                                GroupDetailBo previousMain;
                                // The previous main group is read under the repository lock; its
                                // prime flag is then cleared outside the lock.
                                synchronized (repository) {
                                    previousMain = repository.currentGroup;
                                }
                                // 取消原主群标记
                                if (previousMain != null) {
                                    previousMain.prime = 0;
                                    GroupDetailStore.INSTANCE.save(previousMain);
                                }
                                adapter.mainGroupChanged = true;
                                adapter.groupDetail.prime = 1;
                                GroupRepository.getInstance().updateGroup(adapter.groupDetail);
                                GroupRepository.getInstance().lastRefreshTime = 0L;
                                ProductEffectManager.getInstance().updateCount("12", 5001, 2);
                                adapter.notifyDataSetChanged();
                                GroupDetailStore.INSTANCE.save(adapter.groupDetail);
                                return;

                            case 8:
                                // A result 8 whose extra is not an Integer shows nothing.
                                if (extra instanceof Integer) {
                                    int errorCode = (Integer) extra;
                                    String msg = ResourceProvider.getInstance().getFormattedString(R.string.family_task_change_main_error_tip, CommonUtils2.concat(errorCode, ""));
                                    // adapter.context must be an Activity. The dialog is skipped
                                    // when that activity is finishing or destroyed, because a
                                    // dialog cannot attach to a window that is going away.
                                    Activity activity = (Activity) adapter.context;
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(adapter.context);
                                        builder.params.message = msg;
                                        builder.setPositiveButton(R.string.ok, null);
                                        builder.createAndShow(false);
                                    }
                                    return;
                                }
                                return;
                        }

                    }
                });
            }

        });
        // Every dialog button wired to this listener sends the same request, whatever its index.
        HttpManager.getInstance().sendMessage(familySetMainRequest);
    }
}
