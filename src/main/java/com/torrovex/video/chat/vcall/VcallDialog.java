/*
 * Builds and drives a bottom-anchored control sheet for one participant in a video call, showing
 * their avatar, nickname and level badges beside camera, switch, quit and mute buttons. The
 * constructor copies the participant's state into local fields, and show() inflates and wires the
 * views. onClick turns each tap into a VcallCallback call. The mute button stays disabled after a
 * tap until the caller reports the result through onMuteToggled. A main-thread Handler re-enables
 * the camera and switch buttons after a delay; it is cleared whenever the sheet is dismissed or
 * cancelled, and the dialog field is reset so the next show() builds a fresh sheet.
 */
package com.torrovex.video.chat.vcall;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util4.ConfigHelper;
import app.resources.ResourceProvider;
import app.vcall.SevenVcallData;

import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.security.util.CustomAlertDialog;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;

public class VcallDialog implements View.OnClickListener {
    /**
     * Each icon table is indexed by a flag, with entry 0 when the flag is false and entry 1 when
     * it is true.
     */
    public static final int[] micIcons = {
            R.drawable.icon_vcall_mirco_close, R.drawable.icon_vcall_mirco_open
    };
    public static final int[] cameraIcons = {
            R.drawable.icon_vcall_camera_close, R.drawable.icon_vcall_camera_open
    };
    public static final int[] dialogBackgrounds = {
            R.drawable.bg_dialog_vcall_close, R.drawable.bg_dialog_vcall_close_unable
    };
    /**
     * Alpha for the mute icon in mode 3: 1 normally, 0.4 when the camera is disabled.
     */
    public static final float[] muteAlphas = {1f, 0.4f};
    /**
     * Non-null only while a sheet built by show() exists; show() returns early while it is set.
     */
    public CustomAlertDialog dialog;
    public Context context;
    public VcallCallback callback;
    public View closeImage;
    public View bottomLayout;
    public UserAvartView avatarView;
    public TextView nicknameView;
    public BaseImageView levelView;
    public BaseImageView anchorLevelView;
    public TextView anchorLevelTextView;
    public View closeLayout;
    public View switchLayout;
    public View quitLayout;
    public View muteLayout;
    public BaseImageView muteImage;
    public BaseImageView cameraCloseImage;
    public String uid = "";
    public int mode;
    /**
     * Shared by the quit and user-profile taps, so a tap on either one suppresses the other within
     * the CommonsSDK threshold.
     */
    public long lastClickTime;
    public BaseVcallControl.VCALL_NINE_TYPE nineType = BaseVcallControl.VCALL_NINE_TYPE.NORMAL;
    public boolean muted = false;
    public boolean cameraDisabled = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    public SevenVcallData info;

    /**
     * Mode 1 reads the remote user's mute flag. Any other mode reads the local mute flag and
     * derives cameraDisabled from the inverse of user.enabled, so cameraDisabled stays false in
     * mode 1.
     */
    public VcallDialog(Context context, SevenVcallData user, int mode, BaseVcallControl.VCALL_NINE_TYPE type, VcallCallback callback) {
        this.context = context;
        this.callback = callback;
        this.info = user;
        this.mode = mode;
        this.uid = user.vCallUser.uid;
        if (mode == 1) {
            muted = user.vCallUser.muted;
        } else {
            muted = user.localMuted;
            cameraDisabled = !user.enabled;
        }
        nineType = type;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Called by the owner after handling onMuteClicked; it re-enables the button that onClick
     * disabled and flips the local flag to match.
     */
    public void onMuteToggled() {
        muteLayout.setEnabled(true);
        muted = !muted;
        updateMuteState();
    }

    /**
     * A second call while a sheet exists does nothing, and a null context also skips building.
     */
    public void show() {
        if (dialog != null) {
            return;
        }

        if (context == null) {
            return;
        }

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context, R.style.hostBonusDialog);
        FrameLayout dialogLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.dialog_vcall_control, null);

        builder.setView(dialogLayout, true);
        builder.setViewWithPadding(dialogLayout, 0, 0, 0, 0);

        dialog = builder.create();

        // set layout
        dialog.controller.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        // Both the dismiss and cancel paths drop pending re-enable runnables and clear the dialog
        // reference, so show() can build again afterwards.
        dialog.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacksAndMessages(null);
                VcallDialog.this.dialog = null;
            }
        };
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handler.removeCallbacksAndMessages(null);
                VcallDialog.this.dialog = null;
            }
        });

        dialog.show();

        // set width
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = ResourceProvider.getInstance().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.bonus_dialog_anim);

        // view initing
        if (dialog == null || !dialog.isShowing()) {
            return;
        }

        bottomLayout = dialog.findViewById(R.id.ll_bottom);
        avatarView = (UserAvartView) dialog.findViewById(R.id.img_user);
        avatarView.setOnClickListener(this);
        nicknameView = (TextView) dialog.findViewById(R.id.txt_nickname);
        nicknameView.setOnClickListener(this);
        levelView = (BaseImageView) dialog.findViewById(R.id.img_level);
        anchorLevelView = (BaseImageView) dialog.findViewById(R.id.img_anchor_level);
        anchorLevelTextView = (TextView) dialog.findViewById(R.id.txt_anchor_level);
        closeLayout = dialog.findViewById(R.id.layout_close);
        closeLayout.setOnClickListener(this);
        switchLayout = dialog.findViewById(R.id.layout_switch);
        switchLayout.setOnClickListener(this);
        quitLayout = dialog.findViewById(R.id.layout_quit);
        quitLayout.setOnClickListener(this);
        muteLayout = dialog.findViewById(R.id.layout_mute);
        muteLayout.setOnClickListener(this);
        closeImage = dialog.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        muteImage = (BaseImageView) dialog.findViewById(R.id.img_mute);
        cameraCloseImage = (BaseImageView) dialog.findViewById(R.id.img_camera_close);

        // view data state
        // switch mute
        updateMuteState();

        // The camera icon reflects info.cameraClosed, which onClick later flips in place on the
        // shared SevenVcallData object.
        cameraCloseImage.setImageResource(cameraIcons[info.cameraClosed ? 1 : 0]);

        avatarView.loadAvatar(info.vCallUser.face, R.drawable.default_icon, info.vCallUser.hasFlag ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        avatarView.setBorder(1, Color.parseColor("#FFFFFFFF"));

        nicknameView.setText(info.vCallUser.nickname);
        // level is parsed as a decimal integer, so a non-numeric string throws
        // NumberFormatException here.
        UserUtils.setLevelImage(levelView, Integer.parseInt(info.vCallUser.level));
        if (LiveMeCommonFlavor.isOverseas()) {
            anchorLevelView.setBackgroundResource(UserUtils.getAnchorLevelBg(info.vCallUser.anchorLevel));
            anchorLevelView.setImageResource(UserUtils.getAnchorLevelIcon(info.vCallUser.anchorLevel));
            anchorLevelTextView.setText(UserUtils.formatLevelLabel(info.vCallUser.anchorLevel));
            anchorLevelView.setVisibility(View.VISIBLE);
            anchorLevelTextView.setVisibility(View.VISIBLE);
        } else {
            anchorLevelView.setVisibility(View.GONE);
            anchorLevelTextView.setVisibility(View.GONE);
        }

        // In mode 1 the quit button is hidden, and the mute button is hidden only when the
        // streamer config value nine_beam_voice_detection equals 1. Other modes force the camera
        // button visible.
        if (mode == 1) {
            // hide quit button
            quitLayout.setVisibility(View.GONE);
            boolean nineBeamVoiceSupport = ConfigHelper.getInt("streamer", "nine_beam_voice_detection", 0) == 1;
            if (nineBeamVoiceSupport) {
                // hide mute button
                muteLayout.setVisibility(View.GONE);
            } else {
                // show mute button
                muteLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // show camera button
            closeLayout.setVisibility(View.VISIBLE);
        }

        // This runs last, so VOICE hides the switch and camera buttons in every mode.
        if(nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE){
            switchLayout.setVisibility(View.GONE);
            closeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * In mode 3 the icon follows muted or cameraDisabled, while alpha and background follow
     * cameraDisabled alone. For example, muted=false and cameraDisabled=true gives micIcons[1],
     * alpha 0.4 and dialogBackgrounds[1]. Other modes use muted only.
     */
    public final void updateMuteState() {
        boolean mutedState = cameraDisabled || muted;
        if (mode == 3) {
            muteImage.setImageResource(micIcons[mutedState ? 1 : 0]);
            muteImage.setAlpha(muteAlphas[cameraDisabled ? 1 : 0]);
            muteLayout.setBackgroundResource(dialogBackgrounds[cameraDisabled ? 1 : 0]);
        } else {
            muteImage.setImageResource(micIcons[muted ? 1 : 0]);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.layout_close) {
            // The button stays disabled for 1500 ms to absorb repeated taps; dismissing the sheet
            // drops the pending re-enable.
            closeLayout.setEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeLayout.setEnabled(true);
                }
            }, 1500);
            // The callback receives the state before the flip, so true means the camera was closed
            // when tapped.
            callback.onCameraToggled(info.cameraClosed);
            info.cameraClosed = !info.cameraClosed;
            cameraCloseImage.setImageResource(cameraIcons[info.cameraClosed ? 1 : 0]);

        } else if (i == R.id.layout_switch) {
            // The switch button is locked for 2000 ms after each tap.
            switchLayout.setEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchLayout.setEnabled(true);
                }
            }, 2000);
            callback.switchCamera();

        } else if (i == R.id.layout_quit) {
            if (CommonsSDK.isWithinThreshold(lastClickTime)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            callback.onQuitClicked(uid);

        } else if (i == R.id.layout_mute) {
            // re-enabled by onMuteToggled
            muteLayout.setEnabled(false);
            callback.onMuteClicked(uid, muted);

        } else if (i == R.id.txt_nickname || i == R.id.img_user) {
            if (CommonsSDK.isWithinThreshold(lastClickTime)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            callback.onUserClicked(uid);

        }else if (i == R.id.img_close) {
            // Clears the sheet through the listeners registered in show() if the dialog invokes
            // them.
            dialog.dismiss();

        }
    }

    /**
     * Implemented by the owner of the call; each method receives the participant uid or camera
     * state captured by this dialog.
     */
    public interface VcallCallback {

        void onCameraToggled(boolean on);

        void switchCamera();

        void onQuitClicked(String uid);

        void onMuteClicked(String uid, boolean muted);

        void onUserClicked(String uid);

    }
}
