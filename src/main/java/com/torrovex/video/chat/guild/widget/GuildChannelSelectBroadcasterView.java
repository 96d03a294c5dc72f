/*
 * Panel for choosing the broadcaster to put into a show slot. It owns a GuildBroadcasterApi loader
 * created with this view and two broadcaster adapters, one for the full list and one for search
 * results; both report selection and item clicks back here, and the list adapter is shown first.
 * The dialog fragment fills selectedRoom, modify_opter and roomType and then loads page 1. Pull
 * refreshes reload or continue according to the loader's searchMode, page and keyword, and the
 * confirm button sends modifySlot for the chosen slot and broadcaster, then reports the change
 * through AppHelper.
 */
package com.torrovex.video.chat.guild.widget;

import app.guild.BroadcastListView;
import app.guild.Broadcaster;
import app.guild.GuildBroadcasterApi;
import app.guild.ShowSlot;
import app.guild.adapter.BottomSpacingDecoration;
import app.jsbridge.AppHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class GuildChannelSelectBroadcasterView extends FrameLayout implements GuildSearchView.OnSearchListener, GuildChannelBroadcasterAdapter.SelectionListener, BroadcastListView, PullToRefreshBase.f<RecyclerView>, View.OnClickListener, GuildChannelBroadcasterAdapter.OnItemClickListener {
    /**
     * The slot being edited, set by the dialog fragment; confirm does nothing while it is null.
     */
    public ShowSlot selectedRoom;
    public ModifyListener modifyListener;
    /**
     * Operator id passed as the last argument of modifySlot.
     */
    public String modify_opter;
    /**
     * Set by the dialog fragment to 1 for a change or 2 for an add, and reported as the first
     * argument of reportGuildChannel.
     */
    public int roomType;
    /**
     * Set by the dialog fragment in its onCreate and used only in the report.
     */
    public String channelId;
    public GuildChannelBroadcasterAdapter.OnItemClickListener avatarClickListener;
    /**
     * Must be non-null for confirm to act; clearSelection resets it to null.
     */
    public Broadcaster selectedBroadcaster;
    public GuildBroadcasterApi dataLoader;

    public TextView confirmButton;

    public GuildBroadcasterRecyclerView recyclerView;

    public GuildChannelBroadcasterAdapter listAdapter;

    public GuildChannelBroadcasterAdapter searchAdapter;

    public GuildChannelSelectBroadcasterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In list mode (request type 0) it reloads page 1; in search mode it does nothing.
     */
    @Override
    public void K4(PullToRefreshBase<RecyclerView> base) {
        if (getRequestType() == 0) {
            GuildBroadcasterApi guildBroadcasterApi = this.dataLoader;
            if (guildBroadcasterApi != null) {
                guildBroadcasterApi.loadPage(1);
            }
        }
    }

    /**
     * Resets the refreshing flag first. List mode then loads the loader's current page, and search
     * mode repeats the search with the stored keyword and page; any other request type loads
     * nothing.
     */
    @Override
    public void S2(PullToRefreshBase<RecyclerView> base) {
        base.setRefreshing(false);
        int requestType = getRequestType();
        if (requestType == 0) {
            GuildBroadcasterApi guildBroadcasterApi = this.dataLoader;
            if (guildBroadcasterApi != null) {
                guildBroadcasterApi.loadPage(guildBroadcasterApi.page);
            }
        } else if (requestType == 1) {
            GuildBroadcasterApi guildBroadcasterApi2 = this.dataLoader;
            if (guildBroadcasterApi2 != null) {
                guildBroadcasterApi2.search(guildBroadcasterApi2.keyword, guildBroadcasterApi2.page);
            }
        }
    }

    /**
     * Deselects the confirm button, calls clear on both adapters and drops the chosen broadcaster.
     */
    public void clearSelection() {
        TextView textView = this.confirmButton;
        if (textView != null) {
            textView.setSelected(false);
        }
        GuildChannelBroadcasterAdapter guildChannelBroadcasterAdapter = this.searchAdapter;
        if (guildChannelBroadcasterAdapter != null) {
            guildChannelBroadcasterAdapter.clear();
        }
        GuildChannelBroadcasterAdapter guildChannelBroadcasterAdapter2 = this.listAdapter;
        if (guildChannelBroadcasterAdapter2 != null) {
            guildChannelBroadcasterAdapter2.clear();
        }
        this.selectedBroadcaster = null;
    }

    /**
     * Forwards item clicks from either adapter to the listener installed by
     * setOnGuildAvatarClickListener, if one is set.
     */
    @Override
    public void onItemClick(View view, int position, String userId) {
        GuildChannelBroadcasterAdapter.OnItemClickListener onItemClickListener = this.avatarClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, userId);
        }
    }

    /**
     * Swaps the search adapter into the list (true asks RecyclerView to drop the existing views)
     * and limits pulling to the end of the list.
     */
    public void showSearchResults() {
        PullToRefreshBase refreshView = this.recyclerView;
        if (refreshView != null && refreshView.getRefreshableView() != null) {
            if (this.listAdapter != null) {
                ((RecyclerView) this.recyclerView.getRefreshableView()).swapAdapter(this.searchAdapter, true);
            }
            this.recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    /**
     * Returns 0 when there is no loader, otherwise the loader's searchMode; the refresh handlers
     * treat 0 as the list and 1 as search.
     */
    public int getRequestType() {
        GuildBroadcasterApi guildBroadcasterApi = this.dataLoader;
        if (guildBroadcasterApi == null) {
            return 0;
        }
        return guildBroadcasterApi.searchMode;
    }

    /**
     * Acts only for the confirm button, and only when a slot, a broadcaster and the loader are all
     * present. The report passes the room type, then 1 if the slot's isShowing is 1 and 2
     * otherwise (for example, isShowing 2 gives 2), then the channel id, the slot index, the new
     * broadcaster's userId and the slot's previous uid.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guild_room_confirm_select_button) {
            ShowSlot room = this.selectedRoom;
            if (room != null) {
                Broadcaster broadcaster = this.selectedBroadcaster;
                if (broadcaster != null) {
                    GuildBroadcasterApi guildBroadcasterApi = this.dataLoader;
                    if (guildBroadcasterApi != null) {
                        guildBroadcasterApi.modifySlot(room.index, broadcaster.userId, this.modify_opter);
                        int roomType = this.roomType;
                        ShowSlot slot = this.selectedRoom;
                        AppHelper.reportGuildChannel(roomType, slot.isShowing == 1 ? 1 : 2, this.channelId, slot.index, this.selectedBroadcaster.userId, slot.uid);
                    }
                }
            }
        }
    }

    public void setOnGuildAvatarClickListener(GuildChannelBroadcasterAdapter.OnItemClickListener listener) {
        this.avatarClickListener = listener;
    }

    /** Takes the broadcaster selection off the screen. */
    public void hide() {
        setVisibility(View.GONE);
    }

    public void setOnModifyListener(ModifyListener listener) {
        this.modifyListener = listener;
    }

    /**
     * The loader is created before the layout is inflated, and the layout manager is set before
     * any adapter. Both adapters are wired to this view before the list adapter is attached.
     */
    public GuildChannelSelectBroadcasterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dataLoader = new GuildBroadcasterApi(this);
        View.inflate(getContext(), R.layout.layout_guild_room_select_broadcaster, this);
        GuildSearchView guildSearchView = (GuildSearchView) findViewById(R.id.guild_select_brocaster_search_view);
        this.confirmButton = (TextView) findViewById(R.id.guild_room_confirm_select_button);
        GuildBroadcasterRecyclerView guildBroadcasterRecyclerView = (GuildBroadcasterRecyclerView) findViewById(R.id.guild_select_brocaster_recycler_view);
        this.recyclerView = guildBroadcasterRecyclerView;
        ((RecyclerView) guildBroadcasterRecyclerView.getRefreshableView()).setLayoutManager(new LinearLayoutManager(getContext()));
        GuildChannelBroadcasterAdapter guildChannelBroadcasterAdapter = new GuildChannelBroadcasterAdapter();
        this.listAdapter = guildChannelBroadcasterAdapter;
        guildChannelBroadcasterAdapter.selectionListener = this;
        guildChannelBroadcasterAdapter.clickListener = this;
        GuildChannelBroadcasterAdapter guildChannelBroadcasterAdapter2 = new GuildChannelBroadcasterAdapter();
        this.searchAdapter = guildChannelBroadcasterAdapter2;
        guildChannelBroadcasterAdapter2.selectionListener = this;
        guildChannelBroadcasterAdapter2.clickListener = this;
        ((RecyclerView) this.recyclerView.getRefreshableView()).addItemDecoration(new BottomSpacingDecoration(this));
        ((RecyclerView) this.recyclerView.getRefreshableView()).setAdapter(this.listAdapter);
        this.recyclerView.setOnRefreshListener(this);
        guildSearchView.setOnSearchListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    /**
     * Declares no methods; the dialog fragment implements it and registers itself through
     * setOnModifyListener.
     */
    public interface ModifyListener {}
}
