/*
 * RecyclerView adapter for a channel's show slots. A slot with a non-empty uid becomes a
 * broadcaster row, and any other slot becomes an empty-slot row. Broadcaster rows are styled by
 * the slot's isShowing state and, when it is 1, by its live status. Clicks are wrapped in
 * ChannelManagerClickListener or ItemClickListener objects that carry the holder, the position,
 * the slot and an action code. slots is assigned from outside and read directly by position.
 */
package com.torrovex.video.chat.guild.widget;

import app.rendabex.dialog.ItemClickListener;
import app.guild.ShowSlot;
import app.guild.adapter.ChannelManagerClickListener;
import app.resources.ResourceProvider;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;

import java.util.List;
import java.util.Objects;

public class GuildChannelManagerAdapter extends RecyclerView.Adapter {

    /**
     * May be null, which gives an item count of 0; entries may also be null, and they get the
     * empty-row type.
     */
    public List<ShowSlot> slots;

    /**
     * Receives the slot actions; GuildChannelManagerView sets itself here.
     */
    public GuildRoomClickListener listener;

    @Override
    public int getItemCount() {
        List<ShowSlot> list = this.slots;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        ShowSlot showSlot = this.slots.get(position);
        if (showSlot == null || TextUtils.isEmpty(showSlot.uid)) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            BroadcasterViewHolder broadcasterViewHolder = (BroadcasterViewHolder) holder;
            ShowSlot room = this.slots.get(position);
            Objects.requireNonNull(broadcasterViewHolder);
            if (room != null) {
                // isShowing 0 leaves both buttons visible but unclickable and dims the row to 0.3
                // alpha. isShowing 1 shows only the change button. isShowing 2 shows change and
                // delete at full alpha.
                int showState = room.isShowing;
                if (showState == 0) {
                    broadcasterViewHolder.changeButton.setVisibility(0);
                    broadcasterViewHolder.deleteButton.setVisibility(0);
                    broadcasterViewHolder.deleteButton.setClickable(false);
                    broadcasterViewHolder.changeButton.setClickable(false);
                    broadcasterViewHolder.itemView.setBackgroundResource(R.drawable.guild_room_manager_menu_after_bg);
                    broadcasterViewHolder.itemView.setAlpha(0.3f);
                } else if (showState == 1) {
                    broadcasterViewHolder.changeButton.setVisibility(0);
                    broadcasterViewHolder.deleteButton.setVisibility(8);
                    broadcasterViewHolder.itemView.setBackgroundResource(R.drawable.guild_room_manager_menu_living_bg);
                    broadcasterViewHolder.itemView.setAlpha(1.0f);
                    // Action code 0 for the change button in state 1, unlike code 1 for the same
                    // button in state 2.
                    broadcasterViewHolder.changeButton.setOnClickListener(new ChannelManagerClickListener(broadcasterViewHolder, position, room, 0));
                } else if (showState == 2) {
                    broadcasterViewHolder.changeButton.setVisibility(0);
                    broadcasterViewHolder.deleteButton.setVisibility(0);
                    broadcasterViewHolder.itemView.setBackgroundResource(R.drawable.guild_room_manager_menu_after_bg);
                    broadcasterViewHolder.itemView.setAlpha(1.0f);
                    broadcasterViewHolder.changeButton.setOnClickListener(new ChannelManagerClickListener(broadcasterViewHolder, position, room, 1));
                    broadcasterViewHolder.deleteButton.setOnClickListener(new ChannelManagerClickListener(broadcasterViewHolder, position, room, 2));
                }
                // The status badge appears only for isShowing 1. Status 0, 1 and 3 each select
                // their own text colour, background, leading icon and text, and any other status
                // (for example 2) hides the badge.
                if (room.isShowing == 1) {
                    broadcasterViewHolder.statusView.setVisibility(0);
                    int liveStatus = room.status;
                    if (liveStatus == 0) {
                        broadcasterViewHolder.statusView.setTextColor(Color.parseColor("#FB533C"));
                        broadcasterViewHolder.statusView.setBackgroundResource(R.drawable.item_guild_room_manager_menu_normal_room_status_bg);
                        broadcasterViewHolder.statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.item_guild_room_manager_menu_normal_room_status_tip, 0, 0, 0);
                        broadcasterViewHolder.statusView.setText(R.string.guild_room_status_no_uplive_text);
                    } else if (liveStatus == 1) {
                        broadcasterViewHolder.statusView.setTextColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
                        broadcasterViewHolder.statusView.setBackgroundResource(R.drawable.item_guild_room_manager_menu_normal_live_status_bg);
                        broadcasterViewHolder.statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.item_guild_room_manager_menu_normal_live_status_tip, 0, 0, 0);
                        broadcasterViewHolder.statusView.setText(R.string.guild_room_status_living_text);
                    } else if (liveStatus == 3) {
                        broadcasterViewHolder.statusView.setTextColor(Color.parseColor("#777777"));
                        broadcasterViewHolder.statusView.setBackgroundResource(R.drawable.item_guild_room_manager_menu_normal_live_status_no_up_bg);
                        broadcasterViewHolder.statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.item_guild_room_manager_menu_normal_live_status_no_up_tip, 0, 0, 0);
                        broadcasterViewHolder.statusView.setText(R.string.guild_room_status_cut_down_text);
                    } else {
                        broadcasterViewHolder.statusView.setVisibility(8);
                    }
                } else {
                    broadcasterViewHolder.statusView.setVisibility(8);
                }
                // The avatar click (action code 3) is bound in every state, including the dimmed
                // state 0.
                broadcasterViewHolder.avatarView.setOnClickListener(new ChannelManagerClickListener(broadcasterViewHolder, position, room, 3));
                broadcasterViewHolder.avatarView.displayImage(room.uface, R.drawable.ic_default_liveme_round);
                broadcasterViewHolder.nameView.setText(room.uname);
            }
        } else {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            ShowSlot room2 = this.slots.get(position);
            Objects.requireNonNull(emptyViewHolder);
            if (room2 != null) {
                // When isShowing is non-zero, the empty row shows the hint text and is clickable
                // with action code 6. When it is 0, the row is dimmed, unclickable and its text is
                // cleared.
                if (room2.isShowing != 0) {
                    emptyViewHolder.textView.setText(R.string.guild_room_manager_menu_empty_tips);
                    emptyViewHolder.itemView.setClickable(true);
                    emptyViewHolder.itemView.setAlpha(1.0f);
                    emptyViewHolder.itemView.setOnClickListener(new ItemClickListener(emptyViewHolder, position, room2, 6));
                } else {
                    emptyViewHolder.itemView.setClickable(false);
                    emptyViewHolder.itemView.setAlpha(0.3f);
                    emptyViewHolder.textView.setText("");
                }
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new BroadcasterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guild_room_manager_menu_normal, parent, false));
        }
        return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guild_room_manager_menu_empty, parent, false));
    }

    /**
     * Looks up the avatar, name, status and both action buttons once per inflated row so that
     * binding does not search the view tree again.
     */
    public class BroadcasterViewHolder extends RecyclerView.ViewHolder {
        /** The adapter the row belongs to (its click listener reads the adapter's listener). */
        public final GuildChannelManagerAdapter adapter = GuildChannelManagerAdapter.this;

        public FrescoImageWarpper avatarView;

        public TextView nameView;

        public TextView statusView;

        public ImageButton changeButton;

        public ImageButton deleteButton;

        public BroadcasterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.avatarView = (FrescoImageWarpper) itemView.findViewById(R.id.item_guild_room_manager_menu_normal_avatar);
            this.statusView = (TextView) itemView.findViewById(R.id.item_guild_room_manager_menu_normal_live_status);
            this.nameView = (TextView) itemView.findViewById(R.id.item_guild_room_manager_menu_normal_broacaster_name);
            this.changeButton = (ImageButton) itemView.findViewById(R.id.item_guild_room_manager_menu_normal_change_brocaster_button);
            this.deleteButton = (ImageButton) itemView.findViewById(R.id.item_guild_room_manager_menu_normal_delete_brocaster_button);
        }
    }

    /**
     * Holds the single text view of an empty-slot row.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        /** The adapter the row belongs to (its click listener reads the adapter's listener). */
        public final GuildChannelManagerAdapter adapter = GuildChannelManagerAdapter.this;

        public TextView textView;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.item_guild_room_manager_menu_empty_text_view);
        }
    }

    /**
     * Slot actions raised from the rows; GuildChannelManagerView implements them by forwarding to
     * the dialog fragment, which implements them too.
     */
    public interface GuildRoomClickListener {
        void onAddBroadcaster(View view, int position, ShowSlot room);

        void onBroadcasterAvatarClick(View view, int position, ShowSlot room);

        void onChangeBroadcaster(View view, int position, ShowSlot room);

        void onDeleteBroadcaster(View view, int position, ShowSlot room);
    }
}
