/*
 * Shows one numbered slot in a list of up to eight. A slot with a selected user shows that user's
 * face and a number badge. Any other slot shows a placeholder image chosen by its position. A
 * ripple plays only when the mode is 3 and the user is not muted. setMode has to be called before
 * bindData to affect the ripple, and recycle stops any ripple left running.
 */
package com.torrovex.video.chat.vcall.sevencontrol.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torrovex.video.chat.vcall.sevencontrol.PushTalkItem;

import com.app.common.adapter.BaseRecyclerViewHolder;
import com.app.livesdk.R;
import com.app.user.view.MyRippleView;
import com.app.user.view.RoundImageView;
import com.torrovex.video.chat.vcall.host.VCallUser;

public class VcallPushTalkHolder extends BaseRecyclerViewHolder<PushTalkItem> {

    public RoundImageView headIcon;
    public TextView redDot;
    public MyRippleView rippleView;
    public View maskView;
    /**
     * Set through setMode and read only in bindData. Mode 3 with an unmuted selected user is the
     * one case that starts the ripple and hides the mask.
     */
    public int mode;

    public VcallPushTalkHolder(View itemView, Context context) {
        super(itemView, context);
        headIcon = (RoundImageView) itemView.findViewById(R.id.vcall_small_mask_head_icon);
        rippleView = (MyRippleView) itemView.findViewById(R.id.anim_view);
        redDot = (TextView) itemView.findViewById(R.id.tv_red_dot);
        maskView = itemView.findViewById(R.id.iv_mask);
    }

    @Override
    public void bindData(int position) {
        // One-based slot number taken from the adapter position, not from the position argument.
        // Adapter position 0 gives badge "1" and placeholder one. With no adapter position (-1),
        // pos is 0 and no placeholder branch matches.
        int pos = getAdapterPosition() + 1;
        PushTalkItem item = data;
        VCallUser user = item.user;

        // A slot counts as filled only if it has a user who is also selected. A user who is not
        // selected falls through to the placeholder.
        if (user != null && item.selected) {
            // Every other mode, and every muted user, stops the ripple and shows the mask. So a
            // rebound holder never keeps a ripple from its earlier data.
            if (mode == 3 && !user.muted) {
                rippleView.startRipple();
                maskView.setVisibility(View.GONE);
            } else {
                maskView.setVisibility(View.VISIBLE);
                rippleView.stopRipple();
            }
            headIcon.displayImage(user.face, R.drawable.default_icon);
            redDot.setVisibility(View.VISIBLE);
            redDot.setText("" + pos);
        } else {
            rippleView.stopRipple();
            redDot.setVisibility(View.GONE);
            // Positions 1 to 8 each have their own drawable. Any other position sets nothing, so
            // the icon keeps its previous image.
            if (pos == 1) {
                headIcon.setImageResource(R.drawable.bg_layer_sevenvcall_one);
            } else if (pos == 2) {
                headIcon.setImageResource(R.drawable.bg_layer_sevenvcall_two);
            } else if (pos == 3) {
                headIcon.setImageResource(R.drawable.bg_layer_sevenvcall_three);
            } else if (pos == 4) {
                headIcon.setImageResource(R.drawable.bg_layer_sevenvcall_four);
            } else if (pos == 5) {
                headIcon.setImageResource(R.drawable.bg_layer_sevenvcall_five);
            } else if (pos == 6) {
                headIcon.setImageResource(R.drawable.bg_layer_sevenvcall_six);
            } else if (pos == 7) {
                headIcon.setImageResource(R.drawable.bg_layer_sevenvcall_seven);
            } else if (pos == 8) {
                headIcon.setImageResource(R.drawable.bg_layer_sevenvcall_eight);
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Stops a ripple started by bindData, so it does not carry over to the holder's next use.
     */
    @Override
    public void recycle() {
        if (rippleView != null) {
            rippleView.stopRipple();
        }
    }
}
