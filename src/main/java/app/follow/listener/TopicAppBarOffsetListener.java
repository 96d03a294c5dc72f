/*
 * Switches the topic screen's title bar between two looks as the app bar scrolls. Fully expanded
 * shows a transparent bar with a white back icon and no title; fully collapsed shows a white bar
 * with a black back icon and the title.
 */
package app.follow.listener;

import android.view.View;

import com.app.follow.activity.DynamicTopicDetailActivity;
import com.app.homepage.R;
import com.google.android.material.appbar.AppBarLayout;

public class TopicAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final DynamicTopicDetailActivity activity;

    public TopicAppBarOffsetListener(DynamicTopicDetailActivity view) {
        activity = view;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            activity.titleText.setVisibility(View.GONE);
            activity.titleContainer.setBackgroundColor(0);
            activity.backImage.setImageResource(R.drawable.new_anchor_back_white);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            activity.titleText.setVisibility(View.VISIBLE);
            activity.titleContainer.setBackgroundColor(0xffffffff);
            activity.backImage.setImageResource(R.drawable.back_black);
        }
    }
}
