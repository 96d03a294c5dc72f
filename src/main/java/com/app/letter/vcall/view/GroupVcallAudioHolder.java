/*
 * Binds one GroupAudioUser seat to a row with an avatar, a speaking ripple, a name, a role label
 * and a mute icon. An empty uid marks a vacant seat, shown with the apply icon and a seat number.
 * recycle stops the ripple when the row is released.
 */
package com.app.letter.vcall.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.chatview.R;
import com.app.common.adapter.BaseRecyclerViewHolder;
import com.app.user.view.MyRippleView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import app.groupaudio.GroupAudioUser;

/**
 * Function: 现场连麦的holder
 */
public class GroupVcallAudioHolder extends BaseRecyclerViewHolder<GroupAudioUser> {
	public LMCommonImageView avatarView;
	public MyRippleView rippleView;
	public TextView nameText;
	public TextView roleText;
	public LowMemImageView muteIcon;

	public GroupVcallAudioHolder(View itemView, Context context) {
		super(itemView, context);

		avatarView = (LMCommonImageView) itemView.findViewById(R.id.vcall_small_mask_head_icon);
		rippleView = (MyRippleView) itemView.findViewById(R.id.anim_view);
		nameText = (TextView) itemView.findViewById(R.id.tv_name);
		roleText = (TextView) itemView.findViewById(R.id.tv_role_name);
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
		// Visibility and alpha are reset on every bind because holders are reused across seats.
		avatarView.setVisibility(View.VISIBLE);
		rippleView.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(data.uid)) {
			// Seat numbers are 1-based; position 0 shows "1".
			nameText.setText("" + (position + 1));
			avatarView.displayResource(R.drawable.group_audio_apply);
			roleText.setVisibility(View.GONE);
			muteIcon.setVisibility(View.GONE);
			// Resets the dimming a previous muted user may have left on this reused row.
			avatarView.setAlpha(1f);
			roleText.setAlpha(1f);
			rippleView.stopRipple();
		} else {
			// Role 0 shows the host label and 1 the manager label; 2, the parse default, hides the
			// label.
			if (data.role < 2) {
				roleText.setText(data.role == 0 ? R.string.group_beam_role_host : R.string.group_beam_role_manager);
				roleText.setVisibility(View.VISIBLE);
			} else {
				roleText.setVisibility(View.GONE);
			}
			avatarView.displayImage(data.face, R.drawable.default_icon, null);
			nameText.setText(data.nickname);
			// The ripple runs only while the user is speaking and not muted.
			if (data.speaking && !data.muted) {
				rippleView.startRipple();
			} else {
				rippleView.stopRipple();
			}
			if (data.muted) {
				muteIcon.setVisibility(View.VISIBLE);
				// Muted users are dimmed to 0.6 on both the avatar and the role label.
				avatarView.setAlpha(0.6f);
				roleText.setAlpha(0.6f);
			} else {
				muteIcon.setVisibility(View.GONE);
				avatarView.setAlpha(1f);
				roleText.setAlpha(1f);
			}
		}
	}
}
