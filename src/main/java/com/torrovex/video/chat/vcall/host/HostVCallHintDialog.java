/*
 * Shows the host a popup about one viewer's link-call request and sends the host's button taps
 * back to the hint manager. showOrDismiss(true) builds a fresh dialog whose create, show, dismiss,
 * cancel and destroy listeners each receive this instance, so they can reach its public fields.
 * bindUser always stores the user and hint type, but fills the views only once titleView has been
 * assigned. onClick matches the tapped view against the three button fields and reports the
 * matching hint type to hintManager.onHintEvent.
 */
package com.torrovex.video.chat.vcall.host;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.letter.listener2.LetterViewUtils;

import app.vcall.host.HostVCallHintOnCancel;
import app.vcall.host.HostVCallHintOnClose;
import app.vcall.host.HostVCallHintOnDismiss;
import app.vcall.host.HostVCallHintViewBinder;

import app.params.ParamEncoder;

public class HostVCallHintDialog implements View.OnClickListener {
    public Context context;
    public HostVCallHintManage hintManager;
    public LMDialogItem dialog;
    public LMCommonImageView avatarView;
    public TextView titleView;
    public TextView nameView;
    public BaseImageView avatarImage;
    public TextView statusView;
    public LinearLayout resultLayout;
    public LinearLayout applyingLayout;
    public TextView applyOtherButton;
    public TextView applyButton;
    public TextView applyHangpButton;
    public VCallUser user;
    public HostVCallHintManage.HostVCallHintType hintType;

    public HostVCallHintDialog(Context context, HostVCallHintManage manager) {
        this.context = context;
        this.hintManager = manager;
    }

    /**
     * 弹框显示或关闭;
     * @param limit 是否显示
     */
    public void showOrDismiss(boolean limit) {
        // A show request while the dialog is already showing does nothing, so repeated calls never
        // stack a second popup.
        if (limit && dialog != null && dialog.isShow()) {
            return;
        }

        // Each show builds a new dialog. The previous instance is not reused.
        if (limit) {
            LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
            builder.id = "LianMaiRemind";
            builder.setContentLayoutSized(R.layout.dialog_vcall_simple_hostalert, -1, -2);
            LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
            dialogBuilder.alpha = 0.0f;//背景不变暗
            dialogBuilder.createListener = new HostVCallHintViewBinder(this); // 给 convertView 设置初始化
            dialogBuilder.showListener = new HintDialogDismissListener(this);
            dialogBuilder.dismissListener = new HostVCallHintOnClose(this);
            dialogBuilder.cancelListener = new HostVCallHintOnCancel(this);
            dialogBuilder.destroyListener = new HostVCallHintOnDismiss(this); // 监听dialog被 destroy() 了
            dialog = dialogBuilder.build();
            dialog.show();
        } else if (dialog != null) {
            // The reference is cleared after dismissing, so the next show request builds a new
            // dialog instead of checking a stale one.
            dialog.dismiss();
            dialog = null;
        }
    }

    public void bindUser(VCallUser apply, HostVCallHintManage.HostVCallHintType hintType) {
        if (apply == null) {
            return;
        }

        this.user = apply;
        this.hintType = hintType;

        // The user and type are stored before this check, so a call made before the views exist
        // still records them. Everything below assumes the other view fields are also set.
        if (titleView == null) return;

        titleView.setText("");

        // level must be a decimal integer string, because Integer.parseInt throws on null or
        // non-numeric text.
        UserUtils.setLevelImage(avatarImage, Integer.parseInt(apply.level));

        LetterViewUtils.appendPairAndSetText(new StringBuilder(), apply.nickname, "", nameView);

        // A non-empty face is loaded with default_icon passed along. An empty one shows
        // default_icon directly.
        if (!ParamEncoder.isEmpty(apply.face)) {
            avatarView.displayImage(apply.face, R.drawable.default_icon, null);
        } else {
            avatarView.setImageResource(R.drawable.default_icon);
        }

        // The verification badge is set only when verifyType is present, and it must parse as an
        // integer.
        if (null != apply.verifyType) {
            int verifyType = Integer.parseInt(apply.verifyType);
            avatarView.setVirefiedType(verifyType);
        }

        // A null hintType makes this switch throw. Any type not listed here leaves the status text
        // and both layouts as they were.
        switch (hintType) {
            // For a pending request, the applying layout is shown. For a declined or timed-out
            // request, the result layout is shown instead, each with its own status text.
            case SQ_HOST_APPLY:
                statusView.setText(R.string.vcall_host_hint_dialog_coning);
                resultLayout.setVisibility(View.GONE);
                applyingLayout.setVisibility(View.VISIBLE);
                break;
            case SQ_HOST_APPLY_AUDIENCE_DISACCEPT:
                statusView.setText(R.string.vcall_host_hint_dialog_declined);
                applyingLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                break;
            case SQ_HOST_APPLY_TIMEOUT:
                statusView.setText(R.string.vcall_host_hint_dialog_no_answer);
                applyingLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by reference, so only the exact views stored in these fields trigger
        // an event.
        if (view == applyOtherButton) {
            hintManager.onHintEvent(HostVCallHintManage.HostVCallHintType.SQ_HOST_APPLY_OTHER_HANGP);
        } else if (view == applyButton) {
            hintManager.onHintEvent(HostVCallHintManage.HostVCallHintType.SQ_HOST_APPLY);
        } else if (view == applyHangpButton) {
            hintManager.onHintEvent(HostVCallHintManage.HostVCallHintType.SQ_HOST_APPLY_HANGP);
        }
    }
}
