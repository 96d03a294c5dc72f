/*
 * Lists the current user's own moments by hosting a MomentsFragment loaded from MY_DYNAMIC_URL,
 * with two buttons that open the publish screen, a rules link and a back button.
 */
package com.app.follow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.jsbridge.AppNavigator;
import app.letter.chat.StatsReporter;

import com.app.follow.fragment.MomentsFragment;
import com.app.follow.message.DynamicConstant;
import com.app.homepage.R;
import com.app.live.activity.BaseActivity;
import com.app.view.BaseImageView;

import app.config3.SharedHolder;

public class MyDynamicActivity extends BaseActivity implements View.OnClickListener {

    public BaseImageView postButton;
    public TextView postBottomView;
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onClick(View v) {
        // Both post views log a stats event and then open the publish screen through the shared
        // navigator, with request code 513.
        if (v == postButton || v == postBottomView) {
            StatsReporter.reportActivity(11208);
            ((AppNavigator) SharedHolder.getInstance().store).openDynamicPublish(this, 7, 513, null);
            return;
        }
        if (v.getId() == R.id.my_dynamic_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dynamic_activity);
        postButton = (BaseImageView) findViewById(R.id.my_dynamic_post);
        postButton.setOnClickListener(this);
        postBottomView = (TextView) findViewById(R.id.dynamic_post_bottom);
        postBottomView.setOnClickListener(this);
        // The flag view opens the rules page through MyDynamicActivity$1.
        findViewById(R.id.dynamic_flag).setOnClickListener(new MyDynamicActivity$1(this));
        findViewById(R.id.my_dynamic_back).setOnClickListener(this);
        // The list fragment is built from the MY_DYNAMIC_URL value and added into the frame
        // container in a single transaction.
        MomentsFragment fragment = MomentsFragment.newInstance(DynamicConstant.MY_DYNAMIC_URL.getVal(), 7);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.my_dynamic_framlyout, fragment);
        ft.commit();
    }
}
