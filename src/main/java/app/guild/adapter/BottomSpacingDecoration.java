/*
 * Gives each RecyclerView item a 16dp bottom offset and no offset on its other three sides.
 */
package app.guild.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.torrovex.video.chat.guild.widget.GuildChannelSelectBroadcasterView;

/**
 * ItemDecoration 用于在Item之间添加间距
 */
public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    public BottomSpacingDecoration(final GuildChannelSelectBroadcasterView guildChannelSelectBroadcasterView) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // set() after the super call overwrites whatever offsets the default wrote, so the result
        // is always (0, 0, 0, 16dp in pixels).
        super.getItemOffsets(outRect, view, parent, state);
        // 每个 item 底部留 16dp
        outRect.set(0, 0, 0, DensityUtil.dpToPx(16.0f));
    }
}
