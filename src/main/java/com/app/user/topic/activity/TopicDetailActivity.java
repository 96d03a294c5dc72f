/*
 * Shows one topic's header above two tabbed video lists and lets the user toggle the subscription.
 * start checks its arguments and puts topic_id and topic_name into the intent; onCreate reads them
 * back, shows the name at once, and builds the two lists on one ViewPager and TabLayout.
 * onTopicSelected fills in the rest of the header and reveals the subscribe icon. A tap on that
 * icon sends a TopicSubscribeRequest whose callback is given this screen and the status sent.
 */
package com.app.user.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.resources.ResourceProvider;
import app.topic2.TopicSubscribeCallback;
import app.topic3.TopicSubscribeRequest;
import model.TopicInfo;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.topic.dialog.TopicSubscribeSuccessDialog;
import com.app.user.topic.fragment.TopicDetailVideoListFragment;
import com.app.user.topic.fragment.TopicSelectListener;
import com.app.view.LowMemImageView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One topic: its cover, name, description and live count with a subscribe toggle above two video
 * lists of the topic (page type 1 hot, 2 new). The header is filled from the topic info the lists
 * receive when they load from the head.
 */
public class TopicDetailActivity extends BaseActivity implements TopicSelectListener, View.OnClickListener {
    public String topicId;
    public String topicName;
    public TopicInfo topicInfo;
    public TopicSubscribeSuccessDialog subscribeSuccessDialog;

    public TextView titleText;
    public LowMemImageView headerImage;
    public TextView nameText;
    public TextView descText;
    public TextView liveNumText;
    public ImageView subscribeImage;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public final List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context, String topicId, String topicName, byte pageFrom) {
        // A null context or an empty topic id starts nothing, since both lists are built from the
        // id.
        if (context == null || TextUtils.isEmpty(topicId)) {
            return;
        }
        Intent intent = BaseActivity.newIntentWithPageFrom(context, TopicDetailActivity.class, pageFrom);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_name", topicName);
        context.startActivity(intent);
    }

    /**
     * Another name for start, with the same checks.
     */
    public static void launch(Context context, String topicId, String topicName, byte pageFrom) {
        start(context, topicId, topicName, pageFrom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent there is no topic to show, so the screen closes before any layout is
        // set.
        if (intent == null) {
            finish();
            return;
        }
        initParams();
        topicId = intent.getStringExtra("topic_id");
        topicName = intent.getStringExtra("topic_name");
        setContentView(R.layout.activity_topic_detail);

        findViewById(R.id.topic_back).setOnClickListener(this);
        titleText = findViewById(R.id.topic_title);
        headerImage = findViewById(R.id.topic_header_img);
        nameText = findViewById(R.id.topic_name);
        descText = findViewById(R.id.topic_desc);
        liveNumText = findViewById(R.id.topic_living_num);
        subscribeImage = findViewById(R.id.topic_subscribe_status_iv);
        subscribeImage.setOnClickListener(this);
        // The icon stays hidden until topic info arrives, because the subscribe state is only
        // known from that info.
        subscribeImage.setVisibility(View.GONE);
        tabLayout = findViewById(R.id.topic_tabs);
        viewPager = findViewById(R.id.topic_view_pager);

        // The name from the intent shows until onTopicSelected replaces it with the name in the
        // topic info.
        titleText.setText(topicName);
        nameText.setText(topicName);

        // The list order matches titles: index 0 is the hot list (page type 1) and index 1 is the
        // new list (page type 2).
        fragments.add(TopicDetailVideoListFragment.newInstance(1, topicId, topicName, pageFrom));
        fragments.add(TopicDetailVideoListFragment.newInstance(2, topicId, topicName, pageFrom));
        final String[] titles = {
                ResourceProvider.getInstance().getString(R.string.topic_detail_hot_title),
                ResourceProvider.getInstance().getString(R.string.topic_detail_new_title)};
        // getItem hands back the prebuilt fragments instead of creating new ones.
        // FragmentPagerAdapter asks for a position only when no fragment for it is attached yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // setupWithViewPager creates one tab per page and takes each tab's label from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Header from the topic info of a head load; a null info leaves the header as it is.
     */
    @Override
    public void onTopicSelected(TopicInfo info) {
        // isFinishing stops a load that returns after the screen began closing from touching the
        // header views.
        if (info == null || isFinishing()) {
            return;
        }
        topicInfo = info;
        // An empty name in the info keeps the name from the intent, so the title is not blanked.
        if (!TextUtils.isEmpty(info.topicName)) {
            titleText.setText(info.topicName);
            nameText.setText(info.topicName);
        }
        descText.setText(info.desc);
        liveNumText.setText(ResourceProvider.getInstance().getFormattedString(R.string.topic_live_num,
                String.valueOf(info.num)));
        headerImage.displayImage(info.img, R.drawable.topic_logo_default);
        // The icon is revealed only now that subscribeState is known, and refreshSubscribeState
        // then picks the matching image.
        subscribeImage.setVisibility(View.VISIBLE);
        refreshSubscribeState();
    }

    public void refreshSubscribeState() {
        if (topicInfo == null) {
            return;
        }
        // subscribeState 1 shows the collected icon; any other value shows the uncollected one.
        subscribeImage.setImageResource(topicInfo.subscribeState == 1
                ? R.drawable.topic_collected_icon : R.drawable.topic_uncollect_icon);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.topic_back) {
            finish();
        } else if (id == R.id.topic_subscribe_status_iv) {
            // Before any topic info arrives there is no known state to flip, so the tap is
            // ignored.
            if (topicInfo == null) {
                return;
            }
            // 1 subscribes; 0 cancels the subscription.
            int status = topicInfo.subscribeState == 1 ? 0 : 1;
            // A state of 1 sends 0, and any other state, 0 included, sends 1. The callback is
            // given the same status value.
            showLoadingDialog();
            HttpManager.getInstance().sendMessage(new TopicSubscribeRequest(topicId, status,
                    new TopicSubscribeCallback(this, status)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The success dialog is dismissed with the screen, and the field is cleared so nothing
        // reaches the closed dialog afterwards.
        if (subscribeSuccessDialog != null) {
            subscribeSuccessDialog.dismiss();
            subscribeSuccessDialog = null;
        }
    }
}
