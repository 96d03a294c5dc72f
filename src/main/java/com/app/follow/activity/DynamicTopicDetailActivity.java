package com.app.follow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.feed.TagDetailMessage;
import app.follow.listener.TopicAppBarOffsetListener;
import app.follow.listener.TopicInfoResultCallback;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.live.activity.BaseActivity;
import com.app.view.LowMemImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A topic of the moments feed: a header with the topic's image, name, view and post counts and
 * description over a blurred copy of the image, then the moments posted under the topic. The
 * title bar turns white with the topic name once the header is scrolled away.
 */
public class DynamicTopicDetailActivity extends BaseActivity implements View.OnClickListener {

    public String tagId;

    public View titleContainer;
    public TextView titleText;
    public ImageView backImage;

    public TextView nameText;
    public TextView viewCountText;
    public TextView posterText;
    public TextView contentText;
    public LowMemImageView avatarImage;
    public SimpleDraweeView contentBackground;

    public static void start(Context context, String tagId) {
        if (context == null || TextUtils.isEmpty(tagId)) {
            return;
        }
        Intent intent = new Intent(context, DynamicTopicDetailActivity.class);
        intent.putExtra("tag_id", tagId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        tagId = intent != null ? intent.getStringExtra("tag_id") : null;
        if (TextUtils.isEmpty(tagId)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_dynamic_topic_detail);

        titleContainer = findViewById(R.id.title_layout);
        titleText = (TextView) findViewById(R.id.topic_title);
        backImage = (ImageView) findViewById(R.id.topic_back);
        backImage.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.tv_topic_detail_name);
        viewCountText = (TextView) findViewById(R.id.tv_view_count);
        posterText = (TextView) findViewById(R.id.tv_topic_poster);
        contentText = (TextView) findViewById(R.id.tv_topic_content);
        avatarImage = (LowMemImageView) findViewById(R.id.liv_topic_avatar);
        contentBackground = (SimpleDraweeView) findViewById(R.id.topic_content);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new TopicAppBarOffsetListener(this));

        // The header and the feed come with the topic's details; the callback closes the dialog.
        showLoadingDialog();
        HttpManager.getInstance().sendMessage(new TagDetailMessage(tagId, new TopicInfoResultCallback(this)));
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            finish();
        }
    }
}
