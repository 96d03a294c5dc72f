/*
 * Fills a container with one pill-shaped item view per topic, each with a follow-state icon and
 * the topic name. Both the icon and the name get a click listener that carries the item's index
 * back to the flowView observer, which the caller must set for clicks to have any effect.
 */
package com.app.user.topic.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callback.DensityUtil;
import app.context.AppState;

import com.app.livesdk.R;
import com.app.view.BaseImageView;

import java.util.List;

import app.resources.ResourceProvider;

import guide.SessionManager;

import model.TopicInfo;

import listener.TopicFlowObserver;

public class TopicFlowController {
    /**
     * Receives item clicks; while null, clicks are ignored.
     */
    public TopicFlowObserver flowView;

    public void renderTopics(List<TopicInfo> topics, ViewGroup container, Context context) {
        // Any null argument leaves the container untouched, including its old children.
        if (topics == null || container == null || context == null) {
            return;
        }
        // Old items are removed first, so each call replaces the whole list rather than appending.
        container.removeAllViews();
        for (int i = 0; i < topics.size(); i++) {
            TopicInfo topicInfo = topics.get(i);
            // Null entries are skipped, but i still counts them, so the index sent on click is the
            // position in topics, not in the container. With [A, null, B], B's clicks report 2
            // while B is the container's second child.
            if (topicInfo != null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(DensityUtil.dpToPx(18.0f));
                gradientDrawable.setColor(Color.parseColor(null));
                // The layout is inflated without a parent, so the layout parameters set next are
                // required. Here -2 is WRAP_CONTENT, giving a width that fits the text and a fixed
                // height of 36dp.
                View inflate = LayoutInflater.from(AppState.application).inflate(R.layout.view_item_topic_content, (ViewGroup) null);
                inflate.setLayoutParams(new ViewGroup.LayoutParams(-2, DensityUtil.dpToPx(36.0f)));
                inflate.setBackground(gradientDrawable);
                BaseImageView baseImageView = (BaseImageView) inflate.findViewById(R.id.topic_check_status_iv);
                baseImageView.setOnClickListener(new TopicFlowController$1(this, i));
                TextView textView = (TextView) inflate.findViewById(R.id.topic_content_tv);
                textView.setOnClickListener(new TopicFlowController$2(this, i));

                // Only a subscribeState of 1 shows the following icon; every other value shows the
                // unfollow icon.
                if (topicInfo.subscribeState == 1) {
                    baseImageView.setImageDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.topic_following));
                } else {
                    baseImageView.setImageDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.topic_unfollow));
                }
                textView.setText(SessionManager.ensureHashPrefix(topicInfo.topicName));
                container.addView(inflate);
            }
        }
    }
}
