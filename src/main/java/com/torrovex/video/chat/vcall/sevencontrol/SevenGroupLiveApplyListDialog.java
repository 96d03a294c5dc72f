/*
 * Shows and drives a bottom dialog that lists co-broadcast applicants for liveId, along with the
 * viewer's own apply and cancel buttons. showDialog builds the dialog. requestApplyList sends an
 * ApplyListRequest, whose ApplyResultCallback and ApplyResultTask update applyUsers, applyCount
 * and applyState and then call refreshApplyViews. refreshApplyViews rebinds the adapter and picks
 * the empty and status views. onClick routes the apply and cancel buttons to the host behind the
 * listener, throttled by requestInFlight, and routes close to dismissDialog.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.vcall.SevenGroupApplyDialogCreator;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.security.util.AlertDialog;
import com.app.view.CommonEmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.activity.ChatFraWatchLive;
import com.torrovex.video.chat.grouplive.message.ApplyListRequest;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.helper.AppHelper;
import app.context.AppState;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class SevenGroupLiveApplyListDialog implements View.OnClickListener
{
    /**
     * Declares no methods. The listener is cast to ApplyListListener to reach its host, so any
     * other implementation throws ClassCastException on apply, cancel or dismiss.
     */
    public static interface ApplyListener
    {
    }

    public CommonEmptyLayout emptyLayout;
    public Activity activity;
    public AlertDialog applyDialog;
    public ListView applyListView;
    public View loadingView;

    public TextView applyCountText;
    public TextView firstStatusText;
    public TextView secondStatusText;
    public TextView readyStatusText;

    public NineVcallGroupLiveApplyAdapter listAdapter;

    public RelativeLayout dialogLayout;
    public PullToRefreshListView pullRefreshList;

    public int applyCount;
    /**
     * 0 shows firstStatusText and 1 shows secondStatusText. 2 shows readyStatusText, uses the
     * second empty-list text and blocks applying. Any other value hides all three status texts.
     */
    public int applyState;
    /**
     * When true, it overrides applyState and shows readyStatusText.
     */
    public boolean readyFlag;
    /** An accept or reject of one applicant is in progress; handlingUid names that applicant. */
    public boolean handling;
    public String handlingUid;

    public String hintText;
    public Handler handler;
    public ApplyListener listener = null;
    public String liveId;
    /**
     * A refresh replaces this reference rather than copying into it.
     */
    public List<GroupLiveApplyOrCancelData.ApplyUserInfo> applyUsers = new ArrayList<GroupLiveApplyOrCancelData.ApplyUserInfo>();
    /**
     * Set by an apply or cancel click and cleared by a runnable posted one second later. It is not
     * tied to any request finishing.
     */
    public AtomicBoolean requestInFlight;

    public SevenGroupLiveApplyListDialog(final Activity activity, final String liveId, final ApplyListener listener)
    {
        applyCount = 0;
        readyFlag = false;

        hintText = "";
        requestInFlight = new AtomicBoolean(false);

        this.activity = activity;
        this.liveId = liveId;
        // Result tasks and the throttle resets are all posted to this handler.
        this.handler = AppHelper.getHandler(activity);

        this.listener = listener;
    }

    public void dismissDialog()
    {
        if (applyDialog != null && applyDialog.isShow())
        {
            applyDialog.dismiss();
            // Cleared only when the dialog was showing, so the next showDialog inflates and builds
            // a new one.
            applyDialog = null;
        }

        if (this.listener != null)
        {
            final ApplyListListener applyListListener = (ApplyListListener) this.listener;
            final Object liveHost = applyListListener.host.liveHost;
        }
    }

    /**
     * True replaces the list with the response. False appends its new entries.
     */
    public final void requestApplyList(final boolean b) {
        final ApplyResultCallback applyResultCallback = new ApplyResultCallback(this, b);
        final ApplyListRequest applyListRequest = new ApplyListRequest("8", this.liveId, "0", applyResultCallback);
        HttpManager.getInstance().sendMessage(applyListRequest);
    }

    public final void refreshApplyViews(final boolean b) {
        // With no adapter, it returns before any view field is read.
        if (this.listAdapter == null) {
            return;
        }
        if (b) {
            // The adapter is given the same list object, so later appends to applyUsers reach it
            // too.
            this.listAdapter.applyList = this.applyUsers;
            this.listAdapter.notifyDataSetChanged();
        }
        // Formats applyCount with an empty suffix, so a count of 3 becomes "3".
        this.applyCountText.setText(ResourceProvider.getInstance().getFormattedString(R.string.co_broadcast_apply_n_body, new Object[]{CommonUtils2.appendIntAndString(new StringBuilder(), this.applyCount, "")}));
        // A null or empty list shows emptyLayout, with the text chosen by applyState.
        if (this.applyUsers == null || this.applyUsers.isEmpty()) {
            final int applyState = this.applyState;
            if (applyState == 2) {
                this.emptyLayout.setVisibility(0);
                this.emptyLayout.setText(R.string.co_broadcast_apply_nobody2);
            }
            else {
                this.emptyLayout.setText(R.string.co_broadcast_apply_nobody);
                this.emptyLayout.setVisibility(0);
            }
        }
        else {
            this.emptyLayout.setVisibility(8);
        }
        // The loading view is hidden on every redraw, whatever the data.
        this.loadingView.setVisibility(8);
        // The readyFlag branch wins even when applyState is 0 or 1.
        if (this.readyFlag) {
            this.firstStatusText.setVisibility(8);
            this.secondStatusText.setVisibility(8);
            this.readyStatusText.setVisibility(0);
            this.readyStatusText.setBackgroundResource(R.drawable.bg_nine_ready_con);
        }
        else {
            final int applyState2 = this.applyState;
            if (applyState2 == 0) {
                this.firstStatusText.setVisibility(0);
                this.secondStatusText.setVisibility(8);
                this.readyStatusText.setVisibility(8);
            }
            else if (applyState2 == 1) {
                this.firstStatusText.setVisibility(8);
                this.secondStatusText.setVisibility(0);
                this.readyStatusText.setVisibility(8);
            }
            else if (applyState2 == 2) {
                this.firstStatusText.setVisibility(8);
                this.secondStatusText.setVisibility(8);
                this.readyStatusText.setVisibility(0);
                this.readyStatusText.setBackgroundResource(R.drawable.bg_nine_ready_con);
            }
            else {
                this.firstStatusText.setVisibility(8);
                this.secondStatusText.setVisibility(8);
                this.readyStatusText.setVisibility(8);
            }
        }
    }

    public void showDialog() {
        // Returns when the dialog is already showing, or when the activity is finishing or
        // destroyed, where no dialog window can be attached.
        if (this.applyDialog != null && this.applyDialog.isShow()) {
            return;
        }
        if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        this.dialogLayout = (RelativeLayout)LayoutInflater.from(this.activity).inflate(R.layout.group_live_apply_list_layout, null);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity, "GroupLianMian");
        dialogBuilder.customView = this.dialogLayout;
        dialogBuilder.paddingLeft = 0;
        dialogBuilder.paddingTop = 0;
        dialogBuilder.paddingRight = 0;
        dialogBuilder.paddingBottom = 0;
        // 80 is Gravity.BOTTOM, which together with the zero padding anchors the layout to the
        // bottom edge.
        dialogBuilder.gravity = 80;
        dialogBuilder.onCreateListener = new SevenGroupApplyDialogCreator(this);
        (this.applyDialog = dialogBuilder.create()).setOnShowListener(new SevenGroupLiveApplyShowListener(this));
        // The show and dismiss listeners are attached before show, so both see this dialog's first
        // show.
        this.applyDialog.setOnDismissListener(new SevenGroupLiveApplyDismissListener(this));
        this.applyDialog.show();
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.apply_do_btn) {
            // While in state 2, apply only shows a toast and does not start the throttle.
            if (this.applyState == 2) {
                ToastUtils.showResource(AppState.application, R.string.co_broadcast_in_vcalling, 0);
                return;
            }
            // The flag is shared by apply and cancel, so any second click on either within one
            // second is ignored.
            if (this.requestInFlight.get()) {
                return;
            }
            this.requestInFlight.compareAndSet(false, true);
            // Re-enable the buttons after one second
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SevenGroupLiveApplyListDialog.this.requestInFlight.compareAndSet(true, false);
                }
            }, 1000L);
            if (this.listener != null) {
                final ApplyListListener applyListListener = (ApplyListListener)this.listener;
                applyListListener.host.doApply();
                // Logged with 22 for apply and 23 for cancel. The fourth argument is 4 for a VOICE
                // nine type, otherwise 3.
                applyListListener.host.logJoinEvent(applyListListener.host.sessionId, false, 22, (applyListListener.host.nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE) ? 4 : 3, applyListListener.host.isVoiceMode());
            }
        }
        else if (id == R.id.apply_cancel_btn) {
            if (this.requestInFlight.get()) {
                return;
            }
            this.requestInFlight.compareAndSet(false, true);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SevenGroupLiveApplyListDialog.this.requestInFlight.compareAndSet(true, false);
                }
            }, 1000L);
            if (this.listener != null) {
                final ApplyListListener applyListListener2 = (ApplyListListener)this.listener;
                KewlLiveLogger.log(BaseVcallControl.TAG, "cancelApply");
                // Cancel only updates local state: it clears host.applying and sets liveHost's
                // apply state, casting liveHost to ChatFraWatchLive, which it must be.
                applyListListener2.host.applying = false;
                if (applyListListener2.host.liveHost != null) {
                    ((ChatFraWatchLive) applyListListener2.host.liveHost).setApplyState(false);
                }
                applyListListener2.host.logJoinEvent(applyListListener2.host.sessionId, false, 23, (applyListListener2.host.nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE) ? 4 : 3, applyListListener2.host.isVoiceMode());
            }
        }
        else if (id == R.id.apply_close_btn) {
            // Close routes through dismissDialog, which also releases the dialog reference.
            this.dismissDialog();
        }
    }
}
