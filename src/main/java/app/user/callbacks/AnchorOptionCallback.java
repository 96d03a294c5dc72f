/*
 * Handles the result of an option picked on an anchor's page. For result type 1, the data is an
 * Integer option key: 1 opens the follow dialog, 2 builds and shows a report dialog, and 3 turns
 * live push for the shown account on or off. Option 3 follows the flag fixed at construction. Any
 * other result type or key is ignored. Each branch reads and writes fields of the activity given
 * to the constructor.
 */
package app.user.callbacks;

import android.content.ContentValues;

import androidx.fragment.app.FragmentManager;

import app.context.AppState;
import app.api.ResultCallback;
import com.app.live.activity.NetVideoStatUtils;
import com.app.live.uicommon.R;
import com.app.notification.NotificationFollowFra;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountInfo;
import com.app.user.dialog.report.ReportAndAppealDialog;
import app.events.EventDispatcher;
import app.ui.toast.ToastUtils;

/**
 * 主播页选项完成回调, 处理关注、举报、直播推送开关结果
 */
public class AnchorOptionCallback implements ResultCallback {

    public final BaseAnchorAct anchorAct;
    /**
     * Set by the caller when the callback is created. In option 3, true removes the account from
     * the notify blacklist and false adds it.
     */
    public final boolean pushEnabled;

    public AnchorOptionCallback(BaseAnchorAct anchor, boolean pushEnabledFlag) {
        super();
        this.anchorAct = anchor;
        this.pushEnabled = pushEnabledFlag;
    }

    @Override
    public void onResult(int resultType, Object data) {
        switch (resultType) {
            case 1: {
                // The payload must be an Integer. Other types throw ClassCastException, and null
                // throws NullPointerException on unboxing.
                int key = (Integer) data;
                switch (key) {
                    case 1:
                        // The follow dialog is skipped when the activity is finishing or
                        // destroyed.
                        if (!this.anchorAct.isFinishing() && !this.anchorAct.isDestroyed()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("kid", 1);
                            this.anchorAct.showFollowDialog(false, false, 1);
                        }
                        return;
                    case 2:
                        // The dialog is stored on the activity before it is filled, so the
                        // activity holds the newest report dialog even if this call never shows
                        // it.
                        this.anchorAct.reportDialog = new ReportAndAppealDialog(this.anchorAct);
                        ReportAndAppealDialog tempdg = this.anchorAct.reportDialog;
                        AccountInfo userinfo = this.anchorAct.accountInfo;
                        tempdg.setReportData(userinfo, "", userinfo.uid,
                                NetVideoStatUtils.REPORT_TYPE.OTHERPAGE.getValue(), "", this.anchorAct.videoInfo, 0, "");
                        FragmentManager fragmanager = this.anchorAct.getSupportFragmentManager();
                        // Showing a DialogFragment after its FragmentManager has saved state
                        // throws. So the dialog is shown only while the activity is alive and
                        // state is not yet saved.
                        if (this.anchorAct.isAlive() && fragmanager != null && !fragmanager.isStateSaved()) {
                            this.anchorAct.reportDialog.show(fragmanager, ReportAndAppealDialog.class.getName());
                        }
                        return;
                    case 3:
                        // Each path saves the blacklist right after changing it and then shows a
                        // toast from resources. Only the closing path also posts a BlacklistEvent,
                        // so listeners learn the uid was added.
                        if (this.pushEnabled) {
                            this.anchorAct.notifyBlacklist.remove(this.anchorAct.accountInfo.uid);
                            BaseAnchorAct.saveNotifyBlacklist(this.anchorAct);
                            ToastUtils.showResource(
                                    AppState.application.getApplicationContext(),
                                    R.string.open_live_push_swith_success, 0);
                        } else {
                            this.anchorAct.notifyBlacklist.add(this.anchorAct.accountInfo.uid);
                            BaseAnchorAct.saveNotifyBlacklist(this.anchorAct);
                            ToastUtils.showResource(
                                    AppState.application.getApplicationContext(),
                                    R.string.close_live_push_swith_success, 0);
                            EventDispatcher.getDefault().post(
                                    new NotificationFollowFra.BlacklistEvent(true, this.anchorAct.accountInfo.uid));
                        }
                        return;
                }
            }
        }
    }
}
