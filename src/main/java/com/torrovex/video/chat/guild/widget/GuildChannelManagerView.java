/*
 * Panel that lists a channel's show slots and relays slot actions. The constructor inflates the
 * content layout and sets up a vertical list with a decoration that draws slot times in a 60 dp
 * left gutter. It then creates the adapter with this view as its listener, and a
 * BroadcasterPresenter bound to this view as its ShowListView. Each GuildRoomClickListener call is
 * passed on to the outer listener when one is set, so row clicks reach the dialog only through
 * this view.
 */
package com.torrovex.video.chat.guild.widget;

import app.guild.BroadcasterPresenter;
import app.guild.ShowListView;
import app.guild.ShowSlot;
import app.callback.DensityUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;

import java.util.List;

public class GuildChannelManagerView extends FrameLayout implements GuildChannelManagerAdapter.GuildRoomClickListener, ShowListView {

    public RecyclerView recyclerView;

    public GuildChannelManagerAdapter adapter;

    /**
     * The dialog fragment sends the slot-list request with this presenter as the callback target.
     */
    public BroadcasterPresenter presenter;

    /**
     * Null until setOnGuildRoomClickListener is called; actions raised before then are dropped.
     */
    public GuildChannelManagerAdapter.GuildRoomClickListener listener;

    public GuildChannelManagerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onChangeBroadcaster(View view, int position, ShowSlot room) {
        GuildChannelManagerAdapter.GuildRoomClickListener guildRoomClickListener = this.listener;
        if (guildRoomClickListener != null) {
            guildRoomClickListener.onChangeBroadcaster(view, position, room);
        }
    }

    @Override
    public void onBroadcasterAvatarClick(View view, int position, ShowSlot room) {
        GuildChannelManagerAdapter.GuildRoomClickListener guildRoomClickListener = this.listener;
        if (guildRoomClickListener != null) {
            guildRoomClickListener.onBroadcasterAvatarClick(view, position, room);
        }
    }

    @Override
    public void onDeleteBroadcaster(View view, int position, ShowSlot room) {
        GuildChannelManagerAdapter.GuildRoomClickListener guildRoomClickListener = this.listener;
        if (guildRoomClickListener != null) {
            guildRoomClickListener.onDeleteBroadcaster(view, position, room);
        }
    }

    @Override
    public void onAddBroadcaster(View view, int position, ShowSlot room) {
        GuildChannelManagerAdapter.GuildRoomClickListener guildRoomClickListener = this.listener;
        if (guildRoomClickListener != null) {
            guildRoomClickListener.onAddBroadcaster(view, position, room);
        }
    }

    public void setOnGuildRoomClickListener(GuildChannelManagerAdapter.GuildRoomClickListener listener) {
        this.listener = listener;
    }

    /** Draws each slot's start time (and the last slot's end time) to the left of the list items. */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public Paint paint;

        public SpacingDecoration() {
            Paint paint = new Paint();
            this.paint = paint;
            paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(Color.parseColor("#999999"));
            this.paint.setTextSize(DensityUtil.spToPx(14.0f));
        }

        /**
         * Draws the label right-aligned so that it ends 8 dp left of left, with its baseline at
         * top plus a quarter of the text height. For example, with ascent -30 and descent 8 the
         * height is 38, so the baseline is at top + 9.5. A null paint or canvas, or an empty
         * label, draws nothing.
         */
        public final void drawLabel(Canvas canvas, String label, int left, int top) {
            if (this.paint == null || TextUtils.isEmpty(label) || canvas == null) {
                return;
            }
            canvas.save();
            float measureText = this.paint.measureText(label);
            canvas.drawText(label, (left - measureText) - DensityUtil.dpToPx(8.0f), (this.paint.descent() - this.paint.ascent()) / 4.0f + top, this.paint);
            canvas.restore();
        }

        /**
         * Every item gets a 60 dp left inset for the time labels; the first item also gets 30 dp
         * on top and the last item 30 dp at the bottom. With a single item, position 0 matches the
         * first branch, so it gets only the top inset.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(DensityUtil.dpToPx(60.0f), DensityUtil.dpToPx(30.0f), 0, 0);
            } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.set(DensityUtil.dpToPx(60.0f), 0, 0, DensityUtil.dpToPx(30.0f));
            } else {
                outRect.set(DensityUtil.dpToPx(60.0f), 0, 0, 0);
            }
        }

        /**
         * Walks only the attached children and maps each one to its adapter position. It draws
         * that slot's btime at the child's top and, for the last slot, also its etime at the
         * child's bottom, so n slots show n+1 time marks.
         */
        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            if (GuildChannelManagerView.this.adapter == null) {
                return;
            }
            if (GuildChannelManagerView.this.adapter.slots == null || GuildChannelManagerView.this.adapter.slots.isEmpty()) {
                return;
            }
            int childCount = parent.getChildCount();
            List<ShowSlot> list = GuildChannelManagerView.this.adapter.slots;
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                if (childAt != null) {
                    int childAdapterPosition = parent.getChildAdapterPosition(childAt);
                    ShowSlot showSlot = list.get(childAdapterPosition);
                    if (showSlot != null) {
                        int left = childAt.getLeft();
                        int top = childAt.getTop();
                        drawLabel(canvas, showSlot.btime, left, top);
                        if (childAdapterPosition == state.getItemCount() - 1) {
                            drawLabel(canvas, showSlot.etime, left, childAt.getBottom());
                        }
                    }
                }
            }
        }
    }

    /**
     * The decoration reads this view's adapter field when drawing; the adapter is assigned before
     * any draw can happen.
     */
    public GuildChannelManagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.layout_guild_room_admin_content, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.layout_guild_room_manager_recycler_view);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addItemDecoration(new SpacingDecoration());
        GuildChannelManagerAdapter guildChannelManagerAdapter = new GuildChannelManagerAdapter();
        this.adapter = guildChannelManagerAdapter;
        // Row clicks come back to this view first and are then forwarded to the outer listener.
        guildChannelManagerAdapter.listener = this;
        this.recyclerView.setAdapter(guildChannelManagerAdapter);
        // Created last, after the adapter exists, since the presenter is bound to this view as its
        // ShowListView.
        this.presenter = new BroadcasterPresenter(this);
    }
}
