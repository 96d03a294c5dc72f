/*
 * Caches the views of one avatar row, looked up by id once when the holder is created, so binding
 * code can set the avatar, level icon, contribution text, bubble frame and label without repeated
 * lookups.
 */
package com.torrovex.video.chat.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;

public class HeadIconViewHolder extends RecyclerView.ViewHolder {
    public UserAvartView avatarView;
    /**
     * Final and assigned once in the constructor; the other view fields are public and can be
     * replaced.
     */
    public final LowMemImageView levelIcon;
    public TextView contributionView;
    /** The avatar's bubble frame, shown over the avatar when the viewer has one. */
    public FrescoImageWarpper bubbleView;
    /** The label image of the row (types 4501/4502). */
    public FrescoImageWarpper labelView;
    /**
     * Refers to the same view as itemView.
     */
    public View rootView;
    public HeadIconViewHolder(View itemView) {
        super(itemView);
        avatarView = (UserAvartView) itemView.findViewById(R.id.level_head_icon);
        levelIcon = (LowMemImageView) itemView.findViewById(R.id.level_head_ver);
        contributionView = (TextView) itemView.findViewById(R.id.chat_live_contribution);
        bubbleView = (FrescoImageWarpper) itemView.findViewById(R.id.level_head_front_bg);
        labelView = (FrescoImageWarpper) itemView.findViewById(R.id.left_label_img);
        rootView = itemView;
    }
}
