/*
 * A FrameLayout that holds the state for a follow-bubble display: user lists, bubble views and
 * animator sets. The constructor only inflates follow_bubble_view, finds the user container and
 * creates empty lists and animator sets; it starts no animation.
 */
package com.app.user.recommend.view.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.livesdk.R;
import com.app.user.account.AccountInfo;

import java.util.ArrayList;
import java.util.List;

import recommend.FollowBubbleData;
import recommend.FollowBubbleListener;

public class ZenvaDorView extends FrameLayout {
    public static final int BASE_DELAY = 0;
    public List<AccountInfo> accountInfos;
    public AnimatorSet[] bubbleAnimators;
    public FollowBubbleData bubbleData;
    public FollowBubbleListener bubbleListener;
    public List<View> bubbleViews;
    public Context context;
    public int currentIndex;
    public int status;
    public List<FollowBubbleData.User> userList;
    public int[] bubbleDelays;
    public AnimatorSet hideAnimator;
    public AnimatorSet showAnimSet;
    public FrameLayout userLayout;

    public ZenvaDorView(Context context) {
        super(context);
        this.bubbleViews = new ArrayList();
        this.accountInfos = new ArrayList();
        this.currentIndex = 0;
        this.showAnimSet = new AnimatorSet();
        this.hideAnimator = new AnimatorSet();
        // Four bubble animator sets, one for each entry in bubbleDelays.
        this.bubbleAnimators = new AnimatorSet[]{new AnimatorSet(), new AnimatorSet(), new AnimatorSet(), new AnimatorSet()};
        new AnimatorSet();
        new AnimatorSet();
        new AnimatorSet();
        new AnimatorSet();
        new AnimatorSet();
        new AnimatorSet();
        new AnimatorSet();
        new AnimatorSet();
        // Paired by index with bubbleAnimators, so both arrays need the same length of four.
        this.bubbleDelays = new int[]{0, 100, 200, 200};
        this.context = context;
        // The layout is inflated into this view itself, so userLayout can only be looked up after
        // this call.
        LayoutInflater.from(context).inflate(R.layout.follow_bubble_view, this);
        this.userLayout = (FrameLayout) findViewById(R.id.follow_bubble_user_layout);
        this.currentIndex = 0;
    }
}
