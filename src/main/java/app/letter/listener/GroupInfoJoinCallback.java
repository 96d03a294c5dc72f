/*
 * Handles a server reply for the group info screen, posting all work to the activity's main
 * handler, where the loading dialog is dismissed first. Code 1 with a Range updates the member
 * limit, refreshes the list and resets the stored level count from the current gold. Code 2 reads
 * a status from the Range and picks a toast, and one status also opens a recharge dialog. Any
 * other result code only dismisses the dialog.
 */
package app.letter.listener;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import app.api.ResultCallback;
import app.conversation2.Range;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.torrovex.money.view.RechargeDialogFragment;
import app.resources.ResourceProvider;

public class GroupInfoJoinCallback implements ResultCallback {
    public final GroupInfoActivity activity;
    public GroupInfoJoinCallback(GroupInfoActivity activity) { this.activity = activity; }

    @Override public void onResult(final int resultCode, final Object obj) {
        BaseActivity baseActivity = activity;
        baseActivity.mainHandler.post(new Runnable() {
            @Override public void run() {
                activity.dismissLoadingDialog();
                if (resultCode == 1) {
                    if (obj != null && (obj instanceof Range)) {
                        Range rangeObj = (Range) obj;
                        GroupDetailBo boTmp = activity.groupDetail;
                        // The new limit comes from rangeObj.end. The adapter is notified right
                        // after, so the list redraws with the new value.
                        boTmp.memberLimit = rangeObj.end;
                        activity.adapter.notifyDataSetChanged();
                        AccountManager2 mgr = AccountManager2.INSTANCE;
                        int goldValue = mgr.getCurrentAccount().gold;
                        // The stored count is the current account gold minus 2000. For example,
                        // with 5000 gold, setLevelCount receives 3000.
                        int remaining = goldValue - 2000;
                        AccountManager2.INSTANCE.setLevelCount(remaining);
                    }
                } else if (resultCode == 2) {
                    if (obj != null && (obj instanceof Range)) {
                        Range rangeObj = (Range) obj;
                        // The Range start carries the failure status. 451 shows the member-limit
                        // message; 453 shows the not-enough-coins message and a recharge dialog;
                        // 454 shows the refund error; any other value shows the generic
                        // server-exception text.
                        int codeValue = rangeObj.start;
                        if (codeValue != 451) {
                            if (codeValue != 453) {
                                if (codeValue != 454) {
                                    String toast = ResourceProvider.getInstance().getString(R.string.server_exception);
                                    activity.showToastText(toast);
                                } else {
                                    String toast = ResourceProvider.getInstance().getString(R.string.err_refund_coin);
                                    activity.showToastText(toast);
                                }
                            } else {
                                String toast = ResourceProvider.getInstance().getString(R.string.chat_gift_send_no_money);
                                activity.showToastText(toast);
                                // Showing a dialog fragment after the activity's state is saved
                                // would fail in the fragment transaction, so in that case only the
                                // toast is shown.
                                if (activity.stateSaved) {
                                    return;
                                }
                                activity.rechargeDialog = RechargeDialogFragment.create(205, null);
                                LMDialogFragmentProxy fragmentProxy = activity.rechargeDialog;
                                // A null from create leaves the toast as the only feedback.
                                if (fragmentProxy == null) {
                                    return;
                                }
                                // The listener clears activity.rechargeDialog when the dialog
                                // closes, so the field refers to the dialog only while it is
                                // showing.
                                fragmentProxy.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override public void onDismiss(DialogInterface dialog) {
                                        activity.rechargeDialog = null;
                                    }
                                });
                                LMDialogFragmentProxy proxy = activity.rechargeDialog;
                                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                proxy.show(fragmentManager, "GroupInfoAct");
                            }
                        } else {
                            String toast = ResourceProvider.getInstance().getString(R.string.err_reach_mbr_limit);
                            activity.showToastText(toast);
                        }
                    } else {
                        String toast = ResourceProvider.getInstance().getString(R.string.server_exception);
                        activity.showToastText(toast);
                    }
                }
            }
        });
    }
}
