/*
 * Full-screen dialog that plays a guide video from a path, with a skip button and a loading mask.
 * The constructor builds and wires everything, and a player holder is created only when the path
 * is non-empty. The skip button, the back key and player readiness each end the guide through the
 * listener's dismissGuide; the skip button and back key call releaseVideo first.
 */
package com.app.homepage.mibevex;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog3.MemoryDialog;
import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.livesdk.R;
import com.app.view.CircleRotateLoadingView;

import mibevex.MibeVexDismissListener;
import mibevex.MibeVexToggleListener;

public class FollowOperateVideoDialog extends MemoryDialog {

	public Context context2;
	/**
	 * Must also implement MibeVexDismisser, since the callers cast it before calling dismissGuide.
	 */
	public Listener listener;
	public TextView skipView;
	public FrameLayout playerArea;
	public KewlPlayerVideoHolder videoHolder;
	public String videoPath;
	public View maskView;
	public CircleRotateLoadingView loadingView;

	public FollowOperateVideoDialog(@NonNull Context context, int themeResId, String path) {
		super(context, themeResId);
		this.context2 = context;
		this.videoPath = path;
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_follow_operate_video);
		Window window = this.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		window.setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
		layoutParams.x = 0;
		layoutParams.y = 0;
		// Match-parent size with bottom gravity and zero offsets makes the window cover the
		// screen.
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(layoutParams);
		maskView = this.findViewById(R.id.fl_bg);
		skipView = (TextView) this.findViewById(R.id.tv_skip);
		skipView.setText(R.string.close_guide_video);
		skipView.setOnClickListener(new FollowOperateVideoDialog$3(this));
		loadingView = (CircleRotateLoadingView) this.findViewById(R.id.loading_short);
		playerArea = (FrameLayout) this.findViewById(R.id.player_area);
		if (!TextUtils.isEmpty(videoPath)) {
			// Shows the loading state before the player is attached.
			setLoadingVisible(true);
			if (videoHolder == null) {
				videoHolder = new KewlPlayerVideoHolder(context2, null, false, false);
			} else {
				if (videoHolder.isPlaying()) {
					videoHolder.release();
				}
				if (videoHolder.getParent() != null) {
					((ViewGroup) videoHolder.getParent()).removeView(videoHolder);
				}
			}
			videoHolder.setVideoPath(videoPath);
			videoHolder.setParentView(playerArea);
			videoHolder.setLoadingCallback(new MibeVexToggleListener(this));
			videoHolder.setCallback(new FollowOperateCallback(this));
		}
		dismissListener = new MibeVexDismissListener(this);
		setOnKeyListener(new FollowOperateKeyListener(this));
	}

	public interface Listener {
	}
	/**
	 * The mask and spinner always change visibility together.
	 */
	public final void setLoadingVisible(boolean z) {
		if (z) {
			maskView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
			maskView.setVisibility(View.GONE);
		}
	}

	/**
	 * Callbacks are detached before release so player events stop reaching this dialog, and the
	 * field is nulled so repeated calls do nothing.
	 */
	public static void releaseVideo(FollowOperateVideoDialog dialog) {
		if (dialog.videoHolder != null) {
			dialog.videoHolder.setLoadingCallback(null);
			dialog.videoHolder.setCallback(null);
			dialog.videoHolder.release();
			dialog.videoHolder = null;
		}
	}
}
