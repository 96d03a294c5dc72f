/*
 * Binds one PushTalkItem into a round avatar cell that shows either a rank badge or a mike icon,
 * and highlights the cell whose user uid equals selectedUid. bindData reads the item's user, picks
 * the badge or the icon from the rank, then sets a theme-coloured border at full opacity for the
 * selected user, or a white border at 0.3 alpha for any other. A click stores that user's uid in
 * selectedUid, which later binds compare against.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.context.AppState;
import text.TextHelper;

import com.app.common.adapter.BaseRecyclerViewHolder;
import com.app.livesdk.R;
import com.app.user.view.RoundImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.vcall.host.VCallUser;

public class NineBeamGiftTopViewHolder extends BaseRecyclerViewHolder<PushTalkItem> {
    public View rootView;
    public RoundImageView avatarView;
    public TextView badgeView;
    public LowMemImageView mikeIconView;
    /**
     * Compared with each bound user's uid through TextUtils.equals, so a null value matches only a
     * user whose uid is also null.
     */
    public String selectedUid;
    public SelectionListener selectionListener;

    public interface SelectionListener {
    }

    @Override
    public void recycle() {
    }

    protected NineBeamGiftTopViewHolder() {
        super(null, null);
    }

    @Override
    public void bindData(int i) {
        final PushTalkItem item = data;
        final VCallUser vCallUser = item.user;
        // With a null user nothing is set, so a reused cell keeps whatever its previous binding
        // showed.
        if (vCallUser != null) {
            this.avatarView.loadImage(vCallUser.face, R.drawable.default_icon);
            int i2 = item.rank;
            // Rank 1 hides the badge (GONE) and shows the mike icon, and any other rank does the
            // reverse. Rank 0 therefore gets a visible badge that reads 1.
            if (i2 == 1) {
                this.badgeView.setVisibility(8);
                this.mikeIconView.setVisibility(0);
            } else {
                this.badgeView.setVisibility(0);
                this.mikeIconView.setVisibility(8);
            }
            // A rank of 0 is shown as 1
            if (i2 == 0) {
                i2++;
            }
            TextHelper.setText(i2, "", this.badgeView);
            if (TextUtils.equals(vCallUser.uid, this.selectedUid)) {
                this.avatarView.setBorder(1, AppState.application.getResources().getColor(R.color.color_theme_ff));
                this.rootView.setAlpha(1.0f);
            } else {
                this.avatarView.setBorder(1, Color.parseColor("#FFffffff"));
                this.rootView.setAlpha(0.3f);
            }
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the field changes here; the border and alpha show the new selection
                    // once cells are bound again.
                    NineBeamGiftTopViewHolder.this.selectedUid = vCallUser.uid;
                    SelectionListener listener = NineBeamGiftTopViewHolder.this.selectionListener;
                }
            });
        }
    }
}
