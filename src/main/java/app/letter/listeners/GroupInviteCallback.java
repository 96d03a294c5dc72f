/*
 * Handles the server reply to a group request made from MyFamAct. The work always runs on the
 * activity's mainHandler, after the loading dialog is dismissed. Code 1 opens the group invite
 * screen. Code 2 carries a NumberInfo whose number picks an error toast, a resetIfNeeded call or a
 * recharge dialog. Any other code does nothing further.
 */
package app.letter.listeners;

import android.content.DialogInterface;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.letter.view.chat.MyFamAct;
import com.app.live.uicommon.R;
import com.torrovex.money.view.RechargeDialogFragment;

import app.api.ResultCallback;
import app.conversation2.NumberInfo;
import app.resources.ResourceProvider;
import com.app.user.account.AccountManager2;

public class GroupInviteCallback implements ResultCallback {

    public final MyFamAct activity;

    public GroupInviteCallback(MyFamAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int resultCode, final Object msg) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                if (resultCode == 1) {
                    GroupDetailBo detail = new GroupDetailBo();
                    // The member limit ("mbrlmt") is passed to the invite screen.
                    detail.memberLimit = activity.famInfo.rejectedCount;
                    GroupInviteActivity.startGroupInvite(activity, detail);

                    // Sets the account's level count to its current gold minus 2000.
                    AccountManager2.INSTANCE.setLevelCount(
                            AccountManager2.INSTANCE.getCurrentAccount().gold - 2000);
                } else if (resultCode == 2) {
                    // Numbers map as follows: 231 calls resetIfNeeded; 452 and 455 show toasts
                    // filled with totalCount and approvedCount; 453 reports no money and offers a
                    // recharge; 454 shows the refund toast. Any other number, or a payload that is
                    // not a NumberInfo, shows the server-exception toast.
                    if (msg != null && msg instanceof NumberInfo) {
                        int number = ((NumberInfo) msg).number;
                        if (number == 231) {
                            activity.resetIfNeeded();
                        } else if (number == 452) {
                            activity.showToastText(ResourceProvider.getInstance().formatString(R.string.err_reach_grp_limit, activity.famInfo.totalCount));
                        } else if (number == 453) {
                            activity.showToastText(ResourceProvider.getInstance().getString(R.string.chat_gift_send_no_money));
                            // Showing a fragment dialog after the activity's state is saved makes
                            // its commit throw, so the dialog is skipped then; the toast has
                            // already appeared.
                            if (activity.stateSaved) return;

                            activity.rechargeDialog = RechargeDialogFragment.create(304, "群组扩充");
                            if (activity.rechargeDialog == null) return;

                            // Clearing the field on dismiss keeps the activity from holding a
                            // dismissed dialog.
                            activity.rechargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    activity.rechargeDialog = null;
                                }
                            });
                            activity.rechargeDialog
                                    .show(activity.getSupportFragmentManager(), "MyFamAct");
                        } else if (number == 454) {
                            activity.showToastText(ResourceProvider.getInstance().getString(R.string.err_refund_coin));
                        } else if (number == 455) {
                            activity.showToastText(
                                    ResourceProvider.getInstance().formatString(R.string.err_lack_level, activity.famInfo.approvedCount));
                        } else {
                            activity.showToastText(ResourceProvider.getInstance().getString(R.string.server_exception));
                        }
                    } else {
                        activity.showToastText(ResourceProvider.getInstance().getString(R.string.server_exception));
                    }
                }
            }
        });
    }
}
