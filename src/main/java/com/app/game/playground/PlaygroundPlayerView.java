/*
 * Shows a game's player count and up to three top-player avatars, cross-fading between the count
 * text and the avatar rank view. setData fills the text and avatars and, when there are players,
 * posts message 1 to flipHandler five seconds later. handleMessage then fades the visible view out
 * and the other one in, giving each fade listener this view and the view it animates. Detaching
 * clears the attached flag and every pending message, so no flip is handled after the view leaves
 * the window.
 */
package com.app.game.playground;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;

import app.game.playground.PlaygroundFadeInListener;
import app.game.playground.PlaygroundFadeOutListener;
import app.resources.ResourceProvider;

import java.util.ArrayList;

public class PlaygroundPlayerView extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public TextView playersText;
    /**
     * Set true on attach and false on detach; it also starts out true before the first attach.
     */
    public boolean attached = true;
    public LMCommonImageView top1Image;
    public LMCommonImageView top2Image;
    public LMCommonImageView top3Image;
    public View rankView;

    public PlaygroundPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlaygroundPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so flips
     * and their animations run there.
     */
    public Handler flipHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    final View fromView;
                    final View toView;
                    // The direction depends on playersText: if it is VISIBLE it fades out while
                    // rankView fades in, otherwise the reverse.
                    if (playersText.getVisibility() == View.VISIBLE) {
                        fromView = playersText;
                        toView = rankView;
                    } else {
                        fromView = rankView;
                        toView = playersText;
                    }
                    PlaygroundPlayerView.this.toString();
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(
                            toView, View.ALPHA, 0f, 1f);
                    // The fade-in lasts 1000 ms after a 500 ms delay, while the fade-out starts at
                    // once and lasts 1000 ms. The two overlap from 500 to 1000 ms, and the
                    // incoming view is fully opaque at 1500 ms.
                    fadeIn.setDuration(1000L);
                    fadeIn.setStartDelay(500L);
                    fadeIn.addListener(new PlaygroundFadeInListener(PlaygroundPlayerView.this, toView));
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(fromView, View.ALPHA, 1f, 0f);
                    fadeOut.setDuration(1000L);
                    fadeOut.addListener(new PlaygroundFadeOutListener(PlaygroundPlayerView.this, fromView));
                    // Both animations start together, and only the start delay staggers them.
                    fadeOut.start();
                    fadeIn.start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both constructors call this, and it must run before setData, which uses the views found
     * here.
     */
    public final void initViews(Context context) {
        this.context = context;
        // Sets its own width to match the parent and its height to wrap its content; a parent can
        // replace these params later.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.playground_view_game_players, this);
        playersText = (TextView) findViewById(R.id.tv_game_players);
        rankView = findViewById(R.id.rl_rank);
        top3Image = findViewById(R.id.iv_top3);
        top2Image = findViewById(R.id.iv_top2);
        top1Image = findViewById(R.id.iv_top1);
    }

    @Override
    public void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Drops any pending flip, so the handler keeps no message aimed at a detached view.
        flipHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Expects a non-null info; a playerNum of 0 or less shows the no-players string, otherwise the
     * formatted count, whatever the size of the player list.
     */
    public void setData(final GameInfo info) {
        ArrayList<GameInfo.PlayerInfo> players = info.players;
        if (info.playerNum <= 0) {
            playersText.setText(R.string.playground_game_no_players);
        } else {
            String format = ResourceProvider.getInstance().getString(R.string.playground_game_players, info.playerNum);
            playersText.setText(format);
        }

        // The avatar slots follow the list size: an empty list hides all images and makes rankView
        // INVISIBLE so it keeps its space, one player shows top1, two show top1 and top2, and
        // three or more show all three using only the first three players. Each avatar shown gets
        // setPaddingRadius(1, white).
        if (players == null || players.isEmpty()) {
            rankView.setVisibility(View.INVISIBLE);
            top1Image.setVisibility(View.GONE);
            top2Image.setVisibility(View.GONE);
            top3Image.setVisibility(View.GONE);
        } else if (players.size() == 1) {
            top1Image.setVisibility(View.VISIBLE);
            top2Image.setVisibility(View.GONE);
            top3Image.setVisibility(View.GONE);
            top1Image.loadImageWithCallback(players.get(0).avatarUrl, R.drawable.default_icon, null);
            top1Image.setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
        } else if (players.size() == 2) {
            top1Image.setVisibility(View.VISIBLE);
            top2Image.setVisibility(View.VISIBLE);
            top3Image.setVisibility(View.GONE);
            top1Image.loadImageWithCallback(players.get(0).avatarUrl, R.drawable.default_icon, null);
            top1Image.setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
            top2Image.loadImageWithCallback(players.get(1).avatarUrl, R.drawable.default_icon, null);
            top2Image.setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
        } else if (players.size() > 2) {
            top1Image.setVisibility(View.VISIBLE);
            top2Image.setVisibility(View.VISIBLE);
            top3Image.setVisibility(View.VISIBLE);
            top1Image.loadImageWithCallback(players.get(0).avatarUrl, R.drawable.default_icon, null);
            top1Image.setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
            top2Image.loadImageWithCallback(players.get(1).avatarUrl, R.drawable.default_icon, null);
            top2Image.setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
            top3Image.loadImageWithCallback(players.get(2).avatarUrl, R.drawable.default_icon, null);
            top3Image.setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
        }

        // A flip is scheduled only when there are players; removing message 1 first stops repeated
        // setData calls from stacking flips, so only the latest call's flip runs five seconds
        // later.
        if (players != null && !players.isEmpty()) {
            flipHandler.removeMessages(1);
            flipHandler.sendEmptyMessageDelayed(1, 5000L);
        }
    }
}
