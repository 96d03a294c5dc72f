/*
 * Shows a bottom-sheet dialog for one seated member of a group audio room, with avatar, nickname,
 * user level, optional anchor level, and quit and mute buttons. Clicks are passed to a
 * BeamActionListener with the member's uid. show() builds the dialog only when none exists. The
 * dismiss and cancel handlers clear the field, so a later show() builds a new one. canOperate
 * combines beamMode with the member's voiceLevel to decide whether the mute button is active.
 * hideQuit and quitDisabled are read only inside show(), so they must be set before it is called.
 */
package com.app.letter.vcall.view;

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

import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.security.util.CustomAlertDialog;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import app.groupaudio.GroupAudioUser;
import app.resources.ResourceProvider;
import broadcast.BroadcastOptionUtil;

public class GroupNorvoRiaDialog implements View.OnClickListener {

	public CustomAlertDialog dialog;
	public Context context;
	public String userId = "";
	public boolean hideQuit = false;
	public LMCommonImageView avatarView;
	public TextView nicknameView;
	public TextView anchorLevelText;
	public BaseImageView levelView;
	public BaseImageView anchorLevelView;
	public View quitView;
	public View muteView;
	public View closeView;
	public BaseImageView muteIcon;
	/**
	 * Holds member.voiceLevel (the "voice_type" value), not member.role.
	 */
	public int memberRole;
	public int beamMode;
	public BeamActionListener listener;
	/**
	 * Quit clicks and profile clicks share this timestamp, so a tap on one also debounces the
	 * other.
	 */
	public long lastClickTime;
	public Handler mainHandler = new Handler(Looper.getMainLooper());
	public boolean quitDisabled = false;

	/**
	 * Index rule for these tables: MIC_ICONS uses 0 when the member is muted, and MIC_BACKGROUNDS
	 * and MUTE_ALPHAS use 0 when canOperate() is true.
	 */
	public static final int[] MIC_ICONS = {R.drawable.icon_vcall_mirco_close, R.drawable.icon_vcall_mirco_open};
	public static final int[] MIC_BACKGROUNDS = {R.drawable.bg_dialog_vcall_close, R.drawable.bg_dialog_vcall_close_unable};
	public static final float[] MUTE_ALPHAS = {1f, 0.4f};

	public GroupAudioUser member;
	public View bottomView;

	/**
	 * Reads member fields at once, so member must not be null.
	 */
	public GroupNorvoRiaDialog(Context context, GroupAudioUser member, int beamMode, boolean hideQuit, BeamActionListener listener) {
		this.context = context;
		this.listener = listener;
		this.member = member;
		this.beamMode = beamMode;
		this.userId = member.uid;
		this.memberRole = member.voiceLevel;
		this.hideQuit = hideQuit;
	}

	/**
	 * With beamMode 1, memberRole 0 or 2 may operate; any other beamMode allows 0 or 1. For
	 * example, memberRole 2 with beamMode 0 gives false, and the mute button is dimmed to 0.4.
	 */
	public final boolean canOperate() {
		if (beamMode == 1) {
			if (memberRole == 0 || memberRole == 2) {
				return true;
			} else {
				return false;
			}
		} else {
			if (memberRole == 0 || memberRole == 1) {
				return true;
			} else {
				return false;
			}
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void show() {
		// Guards against stacking a second dialog while one exists.
		if (dialog != null) {
			return;
		}
		if (context == null) {
			return;
		}

		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context, R.style.hostBonusDialog);
		FrameLayout dialogLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.dialog_group_audio_beam, null);
		builder.setView(dialogLayout, true);
		builder.setViewWithPadding(dialogLayout, 0, 0, 0, 0);

		dialog = builder.create();
		dialog.controller.gravity = Gravity.BOTTOM;
		dialog.setCanceledOnTouchOutside(true);
		// Both the dismiss and cancel handlers clear pending handler callbacks and null the dialog
		// field, which lets show() rebuild later.
		dialog.dismissListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mainHandler.removeCallbacksAndMessages(null);
				GroupNorvoRiaDialog.this.dialog = null;
			}
		};
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mainHandler.removeCallbacksAndMessages(null);
				GroupNorvoRiaDialog.this.dialog = null;
			}
		});

		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The window spans the full display width and stays anchored to the bottom.
		params.width = ResourceProvider.getInstance().getDisplayMetrics().widthPixels;
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(params);
		window.setWindowAnimations(R.style.bonus_dialog_anim);

		bottomView = dialog.findViewById(R.id.ll_bottom);

		avatarView = (LMCommonImageView) dialog.findViewById(R.id.img_user);
		avatarView.setOnClickListener(this);
		nicknameView = (TextView) dialog.findViewById(R.id.txt_nickname);
		nicknameView.setOnClickListener(this);
		levelView = (BaseImageView) dialog.findViewById(R.id.img_level);
		anchorLevelView = (BaseImageView) dialog.findViewById(R.id.img_anchor_level);
		anchorLevelText = (TextView) dialog.findViewById(R.id.txt_anchor_level);
		quitView = dialog.findViewById(R.id.layout_quit);
		quitView.setOnClickListener(this);
		// Either flag hides the quit button.
		if(hideQuit || quitDisabled){
			quitView.setVisibility(View.GONE);
		}
		muteView = dialog.findViewById(R.id.layout_mute);
		muteView.setOnClickListener(this);
		closeView = dialog.findViewById(R.id.img_close);
		closeView.setOnClickListener(this);
		muteIcon = (BaseImageView) dialog.findViewById(R.id.img_mute);

		// Sets the mic icon and enabled look before the member data is bound.
		updateButtons();

		avatarView.displayImage(member.face, R.drawable.default_icon, null);
		avatarView.setBorder(1, Color.parseColor("#FFFFFFFF"));
		nicknameView.setText(member.nickname);
		UserUtils.setLevelImage(levelView, BroadcastOptionUtil.parseInt(member.level));

		// Anchor-level badge and text appear only when the flavor enables them; otherwise both are
		// hidden.
		if (LiveMeCommonFlavor.isAnchorLevelEnabled()) {
			anchorLevelView.setBackgroundResource(UserUtils.getAnchorLevelBg(member.anchorLevel));
			anchorLevelView.setImageResource(UserUtils.getAnchorLevelIcon(member.anchorLevel));
			anchorLevelText.setText(UserUtils.formatLevelLabel(member.anchorLevel));
			anchorLevelView.setVisibility(View.VISIBLE);
			anchorLevelText.setVisibility(View.VISIBLE);
		} else {
			anchorLevelView.setVisibility(View.GONE);
			anchorLevelText.setVisibility(View.GONE);
		}
	}

	/**
	 * Can be called again after member.muted changes. For muted true and canOperate false, it
	 * shows the closed-mic icon at 0.4 alpha on the unable background.
	 */
	public final void updateButtons() {
		muteIcon.setImageResource(MIC_ICONS[member.muted ? 0 : 1]);
		muteIcon.setAlpha(MUTE_ALPHAS[canOperate() ? 0 : 1]);
		muteView.setBackgroundResource(MIC_BACKGROUNDS[canOperate() ? 0 : 1]);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_quit) {
			// Skipped when isWithinThreshold treats lastClickTime as recent.
			if (CommonsSDK.isWithinThreshold(lastClickTime)) {
				return;
			}
			lastClickTime = System.currentTimeMillis();
			listener.onQuitClick(userId);
		} else if (v.getId() == R.id.layout_mute) {
			if (!canOperate()) {
				return;
			}
			// The button is disabled before the callback, which blocks repeat taps. The listener
			// receives the opposite of the current state, so a muted member produces mute=false.
			muteView.setEnabled(false);
			listener.onMuteClick(userId, !member.muted);
		} else if (v.getId() == R.id.txt_nickname || v.getId() == R.id.img_user) {
			if (CommonsSDK.isWithinThreshold(lastClickTime)) {
				return;
			}
			lastClickTime = System.currentTimeMillis();
			listener.onUserClick(userId);
		} else if (v.getId() == R.id.img_close) {
			dialog.dismiss();
		}
	}

	/**
	 * Each callback receives the uid taken from member.uid at construction.
	 */
	public interface BeamActionListener {
		void onQuitClick(String userId);             //下麦

		void onMuteClick(String userId, boolean mute);  //禁言

		void onUserClick(String userId);
	}
}
