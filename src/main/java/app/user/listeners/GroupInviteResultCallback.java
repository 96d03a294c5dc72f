/*
 * Handles the reply to a quota purchase on the fragment's base handler, after checking that the
 * activity is still alive. Code 1 opens the group invite screen and lowers the cached account
 * coins. Code 2 reads a NumberInfo error number and then shows a matching toast, reloads data once
 * or opens a recharge dialog. Any other code only hides the loading indicator. The GroupFra fields
 * read here (groupData, needReload, rechargeDialog) are shared with the fragment and changed in
 * place.
 */
package app.user.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import app.api.ResultCallback;
import app.context.AppState;
import app.conversation2.NumberInfo;
import app.ui.toast.ToastUtils;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.fra.GroupFra;
import com.torrovex.money.view.RechargeDialogFragment;
import app.resources.ResourceProvider;

public class GroupInviteResultCallback implements ResultCallback {
    public final GroupFra groupFra;

    public GroupInviteResultCallback(GroupFra groupFra) {
        this.groupFra = groupFra;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        // Posting moves all UI work onto mBaseHandler's thread, whichever thread delivers the
        // result.
        groupFra.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Returning before hideLoading leaves the loading state as it is when the activity
                // is gone.
                if (!groupFra.isActivityAlive()) return;

                groupFra.hideLoading();
                if (resultCode == 1) {
                    GroupDetailBo inviteBo = new GroupDetailBo();
                    // The invite screen's member limit comes from groupData.rejectedCount, so
                    // groupData must be non-null here.
                    inviteBo.memberLimit = groupFra.groupData.rejectedCount;
                    GroupInviteActivity.startGroupInvite(groupFra.act, inviteBo);

                    // deduct the quota price from the cached account balance
                    int coins = AccountManager2.INSTANCE.getCurrentAccount().gold - 2000;
                    // The difference is stored through setLevelCount and nothing clamps it, so
                    // gold 5000 gives 3000 and gold 1500 gives -500.
                    AccountManager2.INSTANCE.setLevelCount(coins);
                } else if (resultCode == 2) {
                    // A missing payload, or one of another type, is shown as a generic server
                    // error.
                    if (result == null || !(result instanceof NumberInfo)) {
                        ToastUtils.showText(AppState.application,
                                ResourceProvider.getInstance().getString(R.string.server_exception), Toast.LENGTH_SHORT);
                    } else {
                        int errorCode = ((NumberInfo) result).number;
                        if (errorCode == 231) {
                            // needReload is cleared before reloading, so repeated 231 replies
                            // trigger at most one reload until something sets the flag again.
                            if (groupFra.needReload) {
                                groupFra.needReload = false;
                                groupFra.reloadData();
                            }
                        } else if (errorCode == 453) {
                            ToastUtils.showText(AppState.application,
                                    ResourceProvider.getInstance().getString(R.string.chat_gift_send_no_money), Toast.LENGTH_SHORT);
                            // Checked again here because the dialog below is shown through the
                            // child fragment manager, which needs an attached fragment.
                            if (!groupFra.isActivityAlive()
                                    || groupFra.isDetached()) {
                                return;
                            } else {
                                groupFra.rechargeDialog = RechargeDialogFragment.create(304, "群组扩充");
                            }
                            // A null dialog from create stops here without showing anything.
                            if (groupFra.rechargeDialog == null) return;
                            // The dismiss listener clears rechargeDialog, so the field does not
                            // keep a dialog that has closed.
                            groupFra.rechargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    groupFra.rechargeDialog = null;
                                }
                            });
                            groupFra.rechargeDialog.show(groupFra.getChildFragmentManager(), "MyFamAct");
                        } else if (errorCode == 455) {
                            // The level figure in the message comes from groupData.approvedCount.
                            ToastUtils.showText(AppState.application,
                                    ResourceProvider.getInstance().formatString(R.string.err_lack_level,
                                            groupFra.groupData.approvedCount),
                                    Toast.LENGTH_SHORT);
                        } else if (errorCode == 452) {
                            // The limit in the message comes from groupData.totalCount.
                            ToastUtils.showText(AppState.application,
                                    ResourceProvider.getInstance().formatString(R.string.err_reach_grp_limit,
                                            groupFra.groupData.totalCount),
                                    Toast.LENGTH_SHORT);
                        } else if (errorCode == 454) {
                            ToastUtils.showText(AppState.application,
                                    ResourceProvider.getInstance().getString(R.string.err_refund_coin),
                                    Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showText(AppState.application,
                                    ResourceProvider.getInstance().getString(R.string.server_exception), Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });
    }
}
