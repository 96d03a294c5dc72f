/*
 * Screen that hosts a single fragment built from a user id plus optional name, url and flags.
 * Callers start it through one of two static helpers that pack these values into the intent.
 * onCreate reads them back, builds the fragment with AppFileAuthority.createFragment and adds it
 * into the container.
 */
package com.app.contribution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import app.jsbridge.AppFileAuthority;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;

public class TopContributionAct extends BaseActivity {

    public String uid;
    public String userName;
    public String url;
    public FrameLayout container;
    public BaseFra fragment;
    public boolean vcall = false;
    public int from;
    public static final int defaultFrom = 0;

    public static void startWithUid(Context context, String uid) {
        // An empty or null uid starts nothing.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("uid", uid);
        // Unlike startWithDetails, no FLAG_ACTIVITY_NEW_TASK is added here, so the flag is left to
        // the caller.
        intent.setClass(context, TopContributionAct.class);
        context.startActivity(intent);
    }

    public static void startWithDetails(Context context, String uid,
                                        String userName, String url, boolean vcall) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("uid", uid);
        intent.putExtra("name", userName);
        intent.putExtra("url", url);
        intent.putExtra("vcall", vcall);
        intent.setClass(context, TopContributionAct.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_top_contribution_new);
        Intent intent = getIntent();
        if (intent != null) {
            // After startWithUid the name and url extras are absent and read as null, and vcall
            // falls back to false.
            uid = intent.getStringExtra("uid");
            userName = intent.getStringExtra("name");
            url = intent.getStringExtra("url");
            vcall = intent.getBooleanExtra("vcall", false);
            // Neither helper puts a from extra, so it stays at defaultFrom, 0, unless another
            // caller sets it.
            from = intent.getIntExtra("from", defaultFrom);
        }
        container = (FrameLayout) findViewById(R.id.layout_top_contribution);
        fragment = AppFileAuthority.createFragment(uid, userName, url, from, vcall);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.layout_top_contribution, fragment);
        // commitAllowingStateLoss lets the commit go ahead even after the state has been saved, at
        // the cost of the fragment possibly missing from a restored state.
        ft.commitAllowingStateLoss();
        container.setVisibility(View.VISIBLE);
    }

}
