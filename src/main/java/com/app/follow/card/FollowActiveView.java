/*
 * A horizontal strip of followed users' activity. init builds a VideoListDownloader data source
 * and inflates the layout into this view. It then sets up a horizontal RecyclerView and makes a
 * FollowActiveAdapter that is registered on the data source under the key "36". Every constructor
 * calls init, and init copies styleId and mode into the adapter, so those must be set before init
 * runs.
 */
package com.app.follow.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.user.VideoListDownloader;
import com.app.user.adapter.FollowActiveAdapter;

public class FollowActiveView extends FrameLayout {

    public FrameLayout activeContainer;
    public RecyclerView activeList;
    public Context context;
    public FollowActiveAdapter adapter;
    public VideoListDownloader dataSource;
    public byte styleId;
    public byte mode;

    public final void init(Context context)
    {
        dataSource = new VideoListDownloader();
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_follow_user_active,this);
        activeContainer = findViewById(R.id.active_framelayout);
        activeList = findViewById(R.id.rl_follow_active);
        // Keeps the horizontal list out of nested scrolling with its parent.
        activeList.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        activeList.setLayoutManager(linearLayoutManager);
        // With no item animator, data changes redraw items at once without the default change
        // animations.
        activeList.setItemAnimator(null);
        adapter = new FollowActiveAdapter(context,dataSource);
        adapter.styleId = this.styleId;
        adapter.mode = this.mode;
        // The adapter is both the list's adapter and a listener on the data source, so results it
        // receives under "36" reach the list.
        dataSource.addListener("36",adapter);
        activeList.setAdapter(adapter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public FollowActiveView(@NonNull Context context, byte styleId, byte mode) {
        super(context);
        // Set before init so the adapter gets these values. The XML constructors leave both at 0.
        this.styleId = styleId;
        this.mode = mode;
        init(context);
    }

    public FollowActiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowActiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
