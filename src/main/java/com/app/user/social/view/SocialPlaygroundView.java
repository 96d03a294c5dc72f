/*
 * A horizontal strip of games built from one feed entry. initView inflates the layout and sets up
 * the list with a fixed item offset and one SocialPlaygroundAdapter for the view's lifetime.
 * bindViewHolder later replaces that adapter's gameBeans with a copy of the entry's items and
 * redraws the whole list.
 */
package com.app.user.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.search.decoration.HorizontalItemOffsetDecoration;
import com.app.game.match.dao.GameBean;
import com.app.user.social.adapter.SocialPlaygroundAdapter;

import app.config3.SharedHolder;
import app.counter.VideoEntry;
import app.live.video.VideoDataCallback;
import app.match.GameList;

import java.util.ArrayList;
import java.util.Objects;

public class SocialPlaygroundView extends LinearLayout {
    public Context context;
    public RecyclerView recyclerView;
    public SocialPlaygroundAdapter adapter;

    public SocialPlaygroundView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SocialPlaygroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SocialPlaygroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_social_playground, this);
        LinearLayout rootView = findViewById(R.id.root_view);
        // On Android a null listener still marks the root clickable, so taps on empty parts of the
        // row are consumed without any action.
        rootView.setOnClickListener(null);
        recyclerView = findViewById(R.id.recycler_view);
        // Keeps this strip out of nested scrolling, so scrolling it sends no nested-scroll events
        // to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The shared settings must be present; the item offset itself is fixed
        Objects.requireNonNull(SharedHolder.getInstance().store);
        recyclerView.addItemDecoration(new HorizontalItemOffsetDecoration(1.0F));
        // Created once for each view; bindViewHolder replaces only its data.
        adapter = new SocialPlaygroundAdapter(this.context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the games of the playground row (its GameList, as HomePageDataMgr.addStatusItem files
     * it); a row whose payload is not a game list keeps what the list shows.
     */
    public void bindViewHolder(VideoEntry entry) {
        if (entry == null || adapter == null || !(entry.payload instanceof GameList)) {
            return;
        }
        // A copy, so the adapter does not share the entry's list and later edits to the payload do
        // not reach the strip.
        adapter.gameBeans = new ArrayList<GameBean>(((GameList) entry.payload).items);
        // Redraws every item, since the old and new lists are not compared.
        adapter.notifyDataSetChanged();
    }

    public void setOnVideoClickListener(VideoDataCallback callback) {
        // Only checks the adapter; the callback is not kept
        if(adapter != null){
            Objects.requireNonNull(adapter);
        }

    }
}
