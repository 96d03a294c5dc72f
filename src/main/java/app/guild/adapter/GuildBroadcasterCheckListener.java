/*
 * Passes each check-state change of a broadcaster row's toggle to its view holder's bindSelection.
 * It adds the broadcaster and position captured when the listener was built.
 */
package app.guild.adapter;

import android.widget.CompoundButton;

import app.guild.Broadcaster;

import com.torrovex.video.chat.guild.widget.GuildChannelBroadcasterAdapter;

public final class GuildBroadcasterCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GuildChannelBroadcasterAdapter.GuildBroadcasterViewHolder holder;

    public final Broadcaster broadcaster;

    public final int position;

    public GuildBroadcasterCheckListener(GuildChannelBroadcasterAdapter.GuildBroadcasterViewHolder guildBroadcasterViewHolder, Broadcaster broadcaster, int position) {
        this.holder = guildBroadcasterViewHolder;
        this.broadcaster = broadcaster;
        // Broadcaster and position are fixed here, so a listener left on a rebound view reports
        // the row it was created for.
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GuildChannelBroadcasterAdapter.GuildBroadcasterViewHolder guildBroadcasterViewHolder = this.holder;
        guildBroadcasterViewHolder.bindSelection(isChecked, this.broadcaster, this.position);
    }
}
