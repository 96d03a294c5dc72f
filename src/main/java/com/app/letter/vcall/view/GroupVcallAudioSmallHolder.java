/*
 * Compact seat cell with no name or role text. A vacant seat (empty uid) shows the apply icon. An
 * occupied seat shows the avatar, a ripple while the user is speaking and not muted, and, when
 * muted, the mute icon with the avatar dimmed to 0.6. recycle stops the ripple when the cell is
 * released.
 */
package com.app.letter.vcall.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.chatview.R;
import com.app.common.adapter.BaseRecyclerViewHolder;
import com.app.user.view.MyRippleView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import app.groupaudio.GroupAudioUser;

/**
 * Function: 现场连麦的holder
 */
public class GroupVcallAudioSmallHolder extends BaseRecyclerViewHolder<GroupAudioUser> {
	public LMCommonImageView avatarView;
	public MyRippleView rippleView;
	public LowMemImageView muteIcon;

	public GroupVcallAudioSmallHolder(View itemView, Context context) {
		super(itemView, context);

		avatarView = (LMCommonImageView) itemView.findViewById(R.id.vcall_small_mask_head_icon);
		rippleView = (MyRippleView) itemView.findViewById(R.id.anim_view);
		muteIcon = (LowMemImageView) itemView.findViewById(R.id.iv_mute_icon);
	}

	@Override
	public void recycle() {
		if (rippleView != null) {
			rippleView.stopRipple();
		}
	}

	@Override
	public void bindData(int position) {
		// Visibility and alpha are reset on every bind because holders are reused.
		avatarView.setVisibility(View.VISIBLE);
		rippleView.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(data.uid)) {
			avatarView.displayResource(R.drawable.group_audio_apply);
			muteIcon.setVisibility(View.GONE);
			// Clears dimming left from an earlier muted occupant.
			avatarView.setAlpha(1f);
			rippleView.stopRipple();
		} else {
			avatarView.displayImage(data.face, R.drawable.default_icon, null);
			// Speaking alone is not enough; a muted speaker gets no ripple.
			if (data.speaking && !data.muted) {
				rippleView.startRipple();
			} else {
				rippleView.stopRipple();
			}
			if (data.muted) {
				muteIcon.setVisibility(View.VISIBLE);
				avatarView.setAlpha(0.6f);
			} else {
				muteIcon.setVisibility(View.GONE);
				avatarView.setAlpha(1f);
			}
		}
	}
}
