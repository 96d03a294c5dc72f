/*
 * Lists family or legion notices: the caller passes which one as an int extra, onCreate hands it
 * to GroupNoticeAdapter and wires a list that refreshes only when pulled from the bottom, with
 * refreshes and title clicks handled by listener objects that are given this activity. The adapter
 * is redrawn on each resume.
 */
package com.app.letter.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.app.letter.view.adapter.GroupNoticeAdapter;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.letter.listener.MyFamNoticePullListener;
import app.letter.listener.MyFamNoticeTitleListener;

/**
 * The notices of the user's family (from 1) or legion (from 2): requests to join, answers and
 * changes; pulling up loads older ones.
 */
public class MyFamNoticeActivity extends BaseActivity {
    private static final String EXTRA_FROM = "my_fam_notice_from";

    public PullToRefreshListView listView;
    public GroupNoticeAdapter adapter;

    /**
     * The caller gets the outcome in its onActivityResult under requestCode; a null activity
     * starts nothing.
     */
    public static void startForResult(Activity activity, int requestCode, int from) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MyFamNoticeActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fam_notice);
        ActCustomTitleLayout titleLayout = findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.setOnComponentClicked(new MyFamNoticeTitleListener(this));

        // A missing extra falls back to 1, so a start without it shows family notices.
        int from = getIntent().getIntExtra(EXTRA_FROM, 1);
        listView = findViewById(R.id.notice_list);
        // PULL_FROM_END means only pulling from the bottom triggers the refresh listener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new MyFamNoticePullListener(this));
        adapter = new GroupNoticeAdapter(this, from);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows so changes made while another page was on top show on return.
        adapter.notifyDataSetChanged();
    }
}
