/*
 * Turns the layout's animEnabled flag back on when the fly animation ends or is cancelled. On a
 * normal end it also starts a scale animation on the follow fragment's notice image and stores it
 * in the fragment's animatorSet.
 */
package com.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.follow.fragment.FollowFragment;
import app.follow.callback.FollowAnimationEndListener;
import app.follow.callback.FollowTextFlyListener;
import com.sobot.chat.utils.AnimationUtil;

public class TextFlyEndListener extends AnimatorListenerAdapter {
    public final TextFlyLayout flyLayout;

    public TextFlyEndListener(TextFlyLayout flyLayout) {
        this.flyLayout = flyLayout;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // Cancel only restores the flag and skips the notice animation that a normal end starts.
        flyLayout.animEnabled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        flyLayout.animEnabled = true;
        TextFlyLayout.FoldTextViewListener foldTextViewListener = flyLayout.foldListener;
        if (foldTextViewListener != null) {
            // The fold listener must be a FollowTextFlyListener; any other implementation throws
            // ClassCastException here.
            FollowTextFlyListener followListener = (FollowTextFlyListener) foldTextViewListener;
            FollowFragment fragment = followListener.fragment;
            fragment.animatorSet = AnimationUtil.dynamicNoticeScale(fragment.noticeImage, 120L, 20,
                    new FollowAnimationEndListener(followListener));
        }
    }
}
