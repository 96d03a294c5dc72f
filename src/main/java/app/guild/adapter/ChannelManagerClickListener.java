/*
 * Routes a click on a broadcaster slot in the guild channel manager list to the adapter's
 * room-click listener, passing the clicked view, the position and the slot. The type fixed at
 * construction picks the callback: 0 and 1 call onAddBroadcaster, 2 calls onDeleteBroadcaster, and
 * any other value calls onBroadcasterAvatarClick. The listener is read from the holder's adapter
 * at click time, so a listener set or cleared after binding still takes effect.
 */
package app.guild.adapter;

import android.view.View;

import app.guild.ShowSlot;

import com.torrovex.video.chat.guild.widget.GuildChannelManagerAdapter;

public final class ChannelManagerClickListener implements View.OnClickListener {
    // Selects which listener callback a click is forwarded to
    public final int type;
    public final GuildChannelManagerAdapter.BroadcasterViewHolder holder;
    /**
     * Captured when the listener is built, not re-read from the holder at click time.
     */
    public final int position;
    public final ShowSlot slot;

    public ChannelManagerClickListener(GuildChannelManagerAdapter.BroadcasterViewHolder broadcasterViewHolder, int position, ShowSlot showSlot, int type) {
        this.type = type;
        this.holder = broadcasterViewHolder;
        this.position = position;
        this.slot = showSlot;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                GuildChannelManagerAdapter.BroadcasterViewHolder broadcasterViewHolder = this.holder;
                int pos = this.position;
                ShowSlot showSlot = this.slot;
                GuildChannelManagerAdapter.GuildRoomClickListener guildRoomClickListener = broadcasterViewHolder.adapter.listener;
                // With no listener on the adapter, the click is dropped.
                if (guildRoomClickListener != null) {
                    guildRoomClickListener.onAddBroadcaster(view, pos, showSlot);
                }
                return;
            }
            case 1: {
                GuildChannelManagerAdapter.BroadcasterViewHolder broadcasterViewHolder = this.holder;
                int pos = this.position;
                ShowSlot showSlot = this.slot;
                GuildChannelManagerAdapter.GuildRoomClickListener guildRoomClickListener = broadcasterViewHolder.adapter.listener;
                if (guildRoomClickListener != null) {
                    guildRoomClickListener.onAddBroadcaster(view, pos, showSlot);
                }
                return;
            }
            case 2: {
                GuildChannelManagerAdapter.BroadcasterViewHolder broadcasterViewHolder = this.holder;
                int pos = this.position;
                ShowSlot showSlot = this.slot;
                GuildChannelManagerAdapter.GuildRoomClickListener guildRoomClickListener = broadcasterViewHolder.adapter.listener;
                if (guildRoomClickListener != null) {
                    guildRoomClickListener.onDeleteBroadcaster(view, pos, showSlot);
                }
                return;
            }
            // For example, type 3 or any negative type lands here and reports an avatar click.
            default: {
                GuildChannelManagerAdapter.BroadcasterViewHolder broadcasterViewHolder = this.holder;
                int pos = this.position;
                ShowSlot showSlot = this.slot;
                GuildChannelManagerAdapter.GuildRoomClickListener guildRoomClickListener = broadcasterViewHolder.adapter.listener;
                if (guildRoomClickListener != null) {
                    guildRoomClickListener.onBroadcasterAvatarClick(view, pos, showSlot);
                }
                return;
            }
        }
    }
}
