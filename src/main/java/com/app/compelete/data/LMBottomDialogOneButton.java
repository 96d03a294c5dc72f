/*
 * Shows a bottom-anchored dialog with an icon, a message, one action button and a close button,
 * whose icon and texts come from the chosen OriginType. createDialog builds the dialog from a
 * layout and registers this object as its create listener. onCreate then binds the views and wires
 * both buttons back to onClick, which dismisses the dialog and forwards the click to the caller's
 * listener. The view fields stay null until onCreate has run.
 */
package com.app.compelete.data;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.resources.ResourceProvider;

public class LMBottomDialogOneButton extends LMDialogProxy implements LMDialogItem.OnDialogCreateListener, View.OnClickListener {

    /**
     * 点击按钮之后的回调事件
     */
    public interface OnDialogButtonListener {
        void onClick();

        void onClose();
    }

    public OnDialogButtonListener listener;
    public TextView actionButton;
    public TextView contentView;
    public LMCommonImageView iconMark;
    public LMCommonImageView closeButton;
    public OriginType originType;

    public enum OriginType {
        /**
         * Each constant holds three resource ids: icon drawable, content string and button string.
         * DEFAULT and DATUM_COMPLETE share all three and are the only types whose content is
         * formatted with the profile progress in onCreate.
         */
        DEFAULT(R.drawable.dialog_datum_complete, R.string.dialog_datum_complete_content, R.string.dialog_datum_complete_btn),
        DATUM_COMPLETE(R.drawable.dialog_datum_complete, R.string.dialog_datum_complete_content, R.string.dialog_datum_complete_btn),
        LETTER_REMIND(R.drawable.dialog_notificatio_remind, R.string.dialog_notification_remind_content, R.string.dialog_notification_remind_btn),
        SAYHI(R.drawable.dialog_datum_complete, R.string.dialog_notification_remind_content, R.string.dialog_datum_complete_btn),
        //信件引导通知权限
        NOTIFICATION_PERMISSION_LETTER(R.drawable.dialog_notificatio_remind, R.string.letter_guide_notification_context, R.string.notification_guide_open),
        //关注主播引导通知权限
        NOTIFICATION_PERMISSION_FOLLOW_HOST(R.drawable.dialog_notificatio_remind, R.string.room_dialog_follow_host_context, R.string.notification_guide_open);


        private final int mIcon;
        private final int mContentText;
        private final int mBtnText;

        OriginType(int icon, int contentText, int btnText) {
            mIcon = icon;
            mContentText = contentText;
            mBtnText = btnText;
        }

        public int getIcon() {
            return mIcon;
        }

        public int getContentText() {
            return mContentText;
        }

        public int getBtnText() {
            return mBtnText;
        }
    }


    public LMBottomDialogOneButton(Context context, OriginType originType, OnDialogButtonListener listener) {
        super(context);
        this.listener = listener;
        this.originType = originType;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "CommonNotification";
        builder.setContentLayoutSized(R.layout.dialog_bottom_one_buttom,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The animation field receives gravity flags, bottom combined with fill-horizontal, which
        // pins the sheet to the bottom edge at full width.
        builder.animation = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        builder.setCancelable(true);
        // Registering this object makes the builder hand the inflated content view to onCreate,
        // where every view field is looked up.
        builder.createListener = this;
        return builder.build();
    }


    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing at all and the dialog stays open, because
        // dismiss is only reached after this check.
        if (null == listener) {
            return;
        }
        // The dialog is dismissed before either callback runs, for both buttons alike.
        dismiss();
        if (v == closeButton) {
            listener.onClose();
        } else if (v == actionButton) {
            listener.onClick();
        }

    }

    @Override
    public void onCreate(LMDialogItem dialog, View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        iconMark = contentView.findViewById(R.id.iv_icon_mark);
        this.contentView = contentView.findViewById(R.id.tv_dialog_content);
        actionButton = contentView.findViewById(R.id.tv_btn);

        // With a null originType nothing is bound and neither button gets a click listener, so the
        // dialog can then only be closed by cancelling it.
        if (null != originType) {
            iconMark.setImageResource(originType.getIcon());
            if (originType == OriginType.DEFAULT || originType == OriginType.DATUM_COMPLETE) {
                // The content string is used as a format with the current account's
                // profileProgress as its argument; a progress of 60 fills the placeholder with 60.
                this.contentView.setText(ResourceProvider.getInstance().getString(originType.getContentText(), AccountManager2.INSTANCE.getCurrentAccount().profileProgress));
            } else {
                // The other types set the string resource directly, with no format argument.
                this.contentView.setText(originType.getContentText());
            }
            actionButton.setText(originType.getBtnText());
            actionButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }
    }
}
