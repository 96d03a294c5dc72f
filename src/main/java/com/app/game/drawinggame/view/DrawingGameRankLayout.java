/*
 * Shows the end-of-round ranking list with an OK button whose label carries a countdown. Taps on
 * the OK button and any touch on the list are forwarded to an optional OnRankListener. setData
 * swaps in the rank players and rebinds the whole list.
 */
package com.app.game.drawinggame.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.drawinggame.data.DrawingGameInfo;
import app.context.AppState;
import com.app.game.drawinggame.adapter.DrawingGameRankAdapter;
import com.app.livesdk.R;

/**
 * 你画我猜 排行榜
 */
public class DrawingGameRankLayout extends FrameLayout implements View.OnClickListener{

    public Context context;
    public RecyclerView rankRecycler;
    public DrawingGameRankAdapter adapter;
    public TextView okButton;

    /**
     * Optional; every call site checks for null, so events are simply dropped while it is unset.
     */
    public OnRankListener rankListener;

    public DrawingGameRankLayout(Context context) {
        super(context);
        initView(context);
    }

    public DrawingGameRankLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DrawingGameRankLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        final LayoutInflater inf = LayoutInflater.from(context);
        inf.inflate(R.layout.view_drawing_game_rank_layout, this);
        rankRecycler = findViewById(R.id.rank_rv);
        okButton = findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rankRecycler.setLayoutManager(linearLayoutManager);
        adapter = new DrawingGameRankAdapter(context);
        rankRecycler.setAdapter(adapter);
        // Fires for every motion event on the list, including down, move and up, so onTouch can be
        // called many times per gesture.
        rankRecycler.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (rankListener != null) {
                    rankListener.onTouch();
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // normally.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only okButton registers this listener, so any click here means OK.
        if(rankListener != null) {
            rankListener.onOKButton();
        }
    }

    public void setData(DrawingGameInfo info) {
        if(info == null) {
            return;
        }
        // Passes rankPlayers through as given. The full data-set change then rebinds every row,
        // since no per-item diff is computed.
        adapter.setData(info.rankPlayers);
        adapter.notifyDataSetChanged();
    }

    /**
     * The text goes inside parentheses after the localized OK label: text "5" gives "<label>(5)".
     * The label is read from application resources, not from this view's context.
     */
    public void setCountDownText(String text) {
        if(okButton != null) {
            Resources res = AppState.application.getResources();
            String ok = res.getString(R.string.drawing_game_ok_btn);
            okButton.setText(ok + "(" + text + ")");
        }
    }

    public interface OnRankListener {
        /**
         * Empty defaults let a listener handle only one of the two events.
         */
        default void onOKButton() {}
        default void onTouch() {}
    }

    public void setOnRankListener(OnRankListener listener) {
        this.rankListener = listener;
    }
}
