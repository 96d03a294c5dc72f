/*
 * Shows the host's talk settings sheet with one row per talk mode, marking the active mode and
 * summarising its state. Every call to show stores the host's own seat and all seats. When the
 * dialog is not visible, show builds it and fills the time text, speaker icons and mode buttons
 * from talkMode. A tap on a mode row reports to MainControlListener. Free talk is applied at once,
 * but the other two modes are applied only when countOtherTalkers finds at least one active seat
 * besides the host; otherwise a toast is shown. getCurrentUserId supplies the host id that both
 * seat scans exclude.
 */
package com.torrovex.video.chat.vcall.sevencontrol.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import base.app.ui.dialog.BottomDialog;
import app.context.AppState;
import app.chat.media.ToastUtil;
import com.torrovex.video.chat.vcall.sevencontrol.PushTalkItem;
import base.live.video.chat.vcall.control.ui.MainControlShowListener;
import helper.common.text.StringUtil;

import com.app.livesdk.R;
import com.app.user.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HostVCallTalkMainControlDialog implements View.OnClickListener {
    public Context context;
    public BottomDialog dialog;

    public ViewGroup contentView;
    public TextView titleView;
    public TextView freeTalkButton;
    public TextView orderTalkButton;
    public TextView pushTalkButton;
    public TextView speakTimeView;
    public TextView speakingView;
    public View orderTalkTag;
    public View freeTalkTag;
    public View pushTalkTag;
    public View iconContainer;
    public RoundImageView leftIcon;
    public RoundImageView centerIcon;
    public RoundImageView rightIcon;

    public MainControlListener listener;

    public PushTalkItem currentSlot;  // 房主自己的槽位数据
    public List<PushTalkItem> slots; // 房主和所有嘉宾的槽位数据

    public HostVCallTalkMainControlDialog(Context context, MainControlListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * currentSlot and slots are replaced on every call, including calls on an already visible
     * dialog and calls that hide it. Later taps and icon refreshes therefore see the newest seats,
     * but a visible dialog's views are left as they were.
     */
    public void show(boolean show, int talkMode, long timeSecond, PushTalkItem currentSlot,
                     List<PushTalkItem> slots) {
        this.currentSlot = currentSlot;
        this.slots = slots;
        if (show) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            BottomDialog.Builder builder = new BottomDialog.Builder(context, R.style.hostBonusDialog);
            contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_vcall_talk_main_control, null);
            builder.setContentView(contentView, true);
            builder.setViewPadding(contentView, 0, 0, 0, 0);
            dialog = builder.build();
            dialog.config.gravity = Gravity.BOTTOM;
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnShowListener(new MainControlShowListener(this));

            titleView = contentView.findViewById(R.id.tv_title);
            titleView.setText(R.string.beam_talk_setting);

            speakTimeView = contentView.findViewById(R.id.tv_speak_time);
            speakingView = contentView.findViewById(R.id.tv_select_speaking);
            freeTalkButton = contentView.findViewById(R.id.tv_free_talk_set);
            orderTalkButton = contentView.findViewById(R.id.tv_order_talk_set);
            pushTalkButton = contentView.findViewById(R.id.tv_push_talk_set);
            orderTalkTag = contentView.findViewById(R.id.iv_order_talk_tag);
            freeTalkTag = contentView.findViewById(R.id.iv_free_talk_tag);
            pushTalkTag = contentView.findViewById(R.id.iv_push_talk_tag);
            iconContainer = contentView.findViewById(R.id.beam_ico_container);
            leftIcon = contentView.findViewById(R.id.beam_ico_left);
            centerIcon = contentView.findViewById(R.id.beam_ico_center);
            rightIcon = contentView.findViewById(R.id.beam_ico_right);

            View freeTalkRoot = contentView.findViewById(R.id.free_talk_root);
            View orderTalkRoot = contentView.findViewById(R.id.order_talk_root);
            View pushTalkRoot = contentView.findViewById(R.id.push_talk_root);
            freeTalkRoot.setOnClickListener(this);
            orderTalkRoot.setOnClickListener(this);
            pushTalkRoot.setOnClickListener(this);

            // In mode 2 the time is shown in whole minutes. Zero or a negative value shows 1;
            // otherwise integer division applies, so 150 seconds shows 2 and 30 seconds shows 0.
            if (talkMode == 2) {
                long minute;
                if (timeSecond <= 0) {
                    minute = 1;
                } else {
                    minute = timeSecond / 60;
                }

                String text = StringUtil.format(R.string.beam_talk_order_desc_minute, minute);
                speakTimeView.setText(text);
            } else {
                speakTimeView.setText(StringUtil.getString(R.string.beam_talk_order_default_desc));
            }

            // Speaker icons are built only for push to talk. In every other mode the icon row is
            // hidden and the default control text is shown.
            if (talkMode == 3) {
                refreshSpeakerIcons(talkMode);
            } else {
                iconContainer.setVisibility(View.GONE);
                speakingView.setText(StringUtil.getString(R.string.beam_talk_control_default_desc));
            }

            // Runs after the texts above and may overwrite them: mode 1 resets both texts, and
            // mode 3 resets the time text.
            updateModeButtons(talkMode);

            dialog.show();

            // Window attributes are applied after show: full screen width, anchored to the bottom.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = AppState.application.getResources().getDisplayMetrics().widthPixels;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.bonus_dialog_anim);
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Collects, in list order, the seats that are active, have a user, are not muted and are not
     * the host. Up to three faces are shown: one talker fills the left icon, two fill left and
     * right, and three or more fill left, centre and right with the first three. The count line
     * shows the full number collected, so five talkers give three faces and the number 5. Any mode
     * other than 3 changes nothing.
     */
    public void refreshSpeakerIcons(int mode) {
        if (mode == 3) {
            List<PushTalkItem> currentSlots = slots;
            List<PushTalkItem> pushTalkList = new ArrayList<>();
            if (currentSlots != null) {
                for (int i = 0; i < currentSlots.size(); i++) {
                    PushTalkItem pushTalkItem = currentSlots.get(i);
                    // The host is matched case-sensitively here, while countOtherTalkers ignores
                    // case.
                    if (pushTalkItem != null && pushTalkItem.user != null &&
                            pushTalkItem.active && !pushTalkItem.user.muted & !getCurrentUserId().equals(pushTalkItem.user.uid)) {
                        pushTalkList.add(pushTalkItem);
                    }
                }
            }

            int pushTalkSize = pushTalkList.size();
            if (pushTalkSize > 0) {
                iconContainer.setVisibility(View.VISIBLE);
                PushTalkItem item = pushTalkList.get(0);
                if (item != null && item.user != null) {
                    leftIcon.setVisibility(View.VISIBLE);
                    leftIcon.displayImage(item.user.face, R.drawable.default_icon);
                }
                if (pushTalkSize == 2) {
                    PushTalkItem item1 = pushTalkList.get(1);
                    if (item1 != null && item1.user != null) {
                        rightIcon.setVisibility(View.VISIBLE);
                        rightIcon.displayImage(item1.user.face, R.drawable.default_icon);
                    }
                } else if (pushTalkSize > 2) {
                    PushTalkItem item1 = pushTalkList.get(1);
                    if (item1 != null && item1.user != null) {
                        centerIcon.setVisibility(View.VISIBLE);
                        centerIcon.displayImage(item1.user.face, R.drawable.default_icon);
                    }
                    PushTalkItem item2 = pushTalkList.get(2);
                    if (item2 != null && item2.user != null) {
                        rightIcon.setVisibility(View.VISIBLE);
                        rightIcon.displayImage(item2.user.face, R.drawable.default_icon);
                    }
                }
            } else {
                iconContainer.setVisibility(View.GONE);
            }
            speakingView.setText(StringUtil.getContext().getString(R.string.beam_talk_control_num,
                    pushTalkList.size()));
        }
    }

    /**
     * Counts active seats with a user whose uid differs from the host's, ignoring case. Unlike
     * refreshSpeakerIcons, it counts muted users too. With slots null it returns 0, which blocks
     * modes 2 and 3 in onClick.
     */
    public final int countOtherTalkers() {
        int talkerCount = 0;
        if (slots != null) {
            for (int j = 0; j < slots.size(); j++) {
                PushTalkItem pushTalkItem = slots.get(j);
                if (pushTalkItem != null) {
                    if (pushTalkItem.active) {
                        PushTalkItem item = slots.get(j);
                        if (item != null && item.user != null && !getCurrentUserId().equalsIgnoreCase(item.user.uid)) {
                            talkerCount++;
                        }
                    }
                }
            }
        }
        return talkerCount;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.free_talk_root) {
            if (listener != null) {
                listener.applyMode(1);
            }

            if (listener != null) {
                listener.onModeSelected(1);
            }

        } else if (v.getId() == R.id.order_talk_root) {
            if (listener != null) {
                listener.onModeSelected(2);
            }

            // With no other active seat the order mode is not applied; the toast is shown and the
            // method returns.
            if (countOtherTalkers() <= 0) {
                ToastUtil.showToast(AppState.application,
                        AppState.application.getString(R.string.beam_talk_order_toast),
                        Toast.LENGTH_SHORT);
                return;
            }

            if (listener != null) {
                listener.applyMode(2);
            }
        } else if (v.getId() == R.id.push_talk_root) {
            if (listener != null) {
                listener.onModeSelected(3);
            }

            // Same check and same toast text as the order mode.
            if (countOtherTalkers() <= 0) {
                ToastUtil.showToast(AppState.application,
                        AppState.application.getString(R.string.beam_talk_order_toast),
                        Toast.LENGTH_SHORT);
                return;
            }

            if (listener != null) {
                listener.applyMode(3);
            }
        }
    }

    /**
     * Returns the host's uid, or an empty string when the host seat, its user or its uid is
     * missing. With the empty id, every seat whose uid is not empty counts as another user in both
     * scans.
     */
    public String getCurrentUserId() {
        String id = "";
        if (currentSlot != null && currentSlot.user != null && !TextUtils.isEmpty(currentSlot.user.uid)) {
            id = currentSlot.user.uid;
        }
        return id;
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }


    /**
     * For modes 1 to 3, exactly one button is marked enabled; any other value leaves buttons and
     * texts unchanged. Mode 2 keeps the time text set by show, and mode 3 keeps the icon row and
     * count set by refreshSpeakerIcons.
     */
    public void updateModeButtons(int talkMode) {
        switch (talkMode) {
            case 1:
                setModeButton(freeTalkButton, freeTalkTag, true);
                setModeButton(orderTalkButton, orderTalkTag, false);
                setModeButton(pushTalkButton, pushTalkTag, false);
                speakTimeView.setText(StringUtil.getString(R.string.beam_talk_order_default_desc));
                speakingView.setText(StringUtil.getString(R.string.beam_talk_control_default_desc));
                iconContainer.setVisibility(View.GONE);
                break;
            case 2:
                setModeButton(freeTalkButton, freeTalkTag, false);
                setModeButton(orderTalkButton, orderTalkTag, true);
                setModeButton(pushTalkButton, pushTalkTag, false);
                speakingView.setText(StringUtil.getString(R.string.beam_talk_control_default_desc));
                iconContainer.setVisibility(View.GONE);
                break;
            case 3:
                setModeButton(freeTalkButton, freeTalkTag, false);
                setModeButton(orderTalkButton, orderTalkTag, false);
                setModeButton(pushTalkButton, pushTalkTag, true);
                speakTimeView.setText(StringUtil.getString(R.string.beam_talk_order_default_desc));
                break;
            default:
                break;

        }
    }

    /**
     * A selected button shows the enabled text, the select background and a visible tag. An
     * unselected one shows the enable text, and its tag becomes INVISIBLE rather than GONE, so the
     * tag keeps its space in the layout.
     */
    public final void setModeButton(TextView button, View tag, boolean selected) {
        if (selected) {
            button.setText(StringUtil.getString(R.string.beam_talk_enabled));
            tag.setVisibility(View.VISIBLE);
            button.setBackgroundResource(R.drawable.bg_vcall_control_btn_select);
        } else {
            button.setText(StringUtil.getString(R.string.beam_talk_enable));
            tag.setVisibility(View.INVISIBLE);
            button.setBackgroundResource(R.drawable.bg_vcall_control_btn_unselect);
        }
    }

    public interface MainControlListener {
        /** Switches the seats' talk mode (1 free, 2 in order, 3 push to talk). */
        void applyMode(int mode);

        /** A talk mode row was tapped, also when the mode cannot be applied. */
        void onModeSelected(int mode);
    }
}
