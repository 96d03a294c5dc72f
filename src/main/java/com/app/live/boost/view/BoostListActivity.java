/*
 * Full-screen page that hosts BoostListFragment under a title bar whose back button finishes the
 * activity. The fragment gets a BoostListActivityListener as its callback before it is committed
 * into fragment_container.
 */
package com.app.live.boost.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.view.BaseImageView;

public class BoostListActivity extends BaseActivity {
    public static final int defaultCode = 0;
    /** Source code that the entrances report when they open this page. */
    public static int launchSource = 0;
    public View titleLayout;
    public BaseImageView backIv;

    public static void launch(Context context) {
        context.startActivity(newIntent(context, BoostListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_boost_invite_list);
        this.backIv = (BaseImageView) findViewById(R.id.back_iv);
        this.titleLayout = findViewById(R.id.boost_title_layout);
        this.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BoostListFragment fragment = new BoostListFragment();
        // The callback is set before the commit, so it is already there when the fragment's
        // lifecycle starts.
        fragment.callback = new BoostListActivityListener(this);
        // replace runs on every onCreate, so a recreated activity puts in a fresh fragment;
        // commitAllowingStateLoss lets the commit go ahead even after state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

}
