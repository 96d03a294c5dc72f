/*
 * Applies the result of a join or leave to a WelviLioInfoFragment. In both the join and leave
 * branches, work happens only while the fragment is added: they hide its loading state, set
 * joinState on the cached group info, redraw with bindInfo and finish with loadGroupInfo, so the
 * screen changes at once and is then reloaded from the server. A join also posts a StringPair on
 * the EventBus and shows a success dialog, while a leave shows a toast. Mode 0 only calls isAdded
 * and changes nothing on the fragment.
 */
package welvilio;

import androidx.fragment.app.Fragment;

import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.BaseChangeableDialog;
import com.app.user.dialog.NormalChangeableDialog;
import com.app.user.welvilio.WelviLioInfoFragment;

import lansavio.WelviLioInfo;
import lansavio.StringPair;

import de.greenrobot.event.EventBus;

public final class WelviLioResultTask implements Runnable {

    // 1: joined the group, other than 0: left the group
    public final int mode;
    public final WelviLioInfoFragment fragment;

    public WelviLioResultTask(WelviLioInfoFragment welviLioInfoFragment, int mode) {
        this.mode = mode;
        this.fragment = welviLioInfoFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    Fragment fragment = this.fragment;
                    fragment.isAdded();
                    return;
                }
            case 1:
                {
                    WelviLioInfoFragment fragment = this.fragment;
                    // Skips all work once the fragment is detached, where getContext would return
                    // null for the dialog shown below.
                    if (fragment.isAdded()) {
                        fragment.hideLoading();
                        WelviLioInfo info = fragment.groupInfo;
                        // The local info is patched before bindInfo so the screen updates at once;
                        // loadGroupInfo afterwards refreshes it from the server.
                        if (info != null) {
                            info.joinState = true;
                        }
                        WelviLioInfoFragment.bindInfo(fragment, info);
                        // The pair holds the fragment's userId, which is the anchor id sent with
                        // the join request, and the signed-in user's id, so EventBus subscribers
                        // can react to this join.
                        EventBus.getDefault().post(new StringPair(fragment.userId,
                                AccountManager2.INSTANCE.getUserId()));
                        BaseChangeableDialog.DialogConfig builder = new BaseChangeableDialog.DialogConfig();
                        builder.imageRes = R.drawable.submit_success;
                        builder.titleRes = R.string.welvilio_join_success;
                        builder.contentRes = R.string.welvilio_join_success_des;
                        builder.setOkTextRes(R.string.button_confirm);
                        // The fragment's context is used here, which is safe to rely on because of
                        // the isAdded check above; "JoinWelviLio" is passed along with the dialog.
                        NormalChangeableDialog.newInstance(fragment.getContext(), builder,
                                BaseChangeableDialog.ViewType.WHITE, "JoinWelviLio").show();
                        fragment.loadGroupInfo();
                    }
                    return;
                }
            default:
                {
                    WelviLioInfoFragment fragment = this.fragment;
                    if (fragment.isAdded()) {
                        // The toast uses the application context, and only the leave branch shows
                        // one.
                        ToastUtils.show(AppState.application, R.string.welvilio_unsubscribe_success, 0);
                        fragment.hideLoading();
                        WelviLioInfo info = fragment.groupInfo;
                        if (info != null) {
                            // Leaving clears the join state the join branch sets.
                            info.joinState = false;
                        }
                        WelviLioInfoFragment.bindInfo(fragment, info);
                        // Reloading after the local patch replaces the guessed joinState with the
                        // server's value.
                        fragment.loadGroupInfo();
                    }
                    return;
                }
        }
    }
}
