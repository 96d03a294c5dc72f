/*
 * Hosts a task list screen: onCreate inflates a layout with a shared title bar, configures that
 * bar to show only a left-aligned label plus a back area that finishes the activity, then adds a
 * TaskListFragment for the current session user into the layout_task container. onDestroy sets
 * RESULT_OK.
 */
package com.app.user.task;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import base.app.account.session.UserSession;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;

public class TaskListActivity extends BaseActivity {

    public FrameLayout taskLayout;
    public TaskListFragment taskFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);

        View titleView = findViewById(R.id.title);

        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setVisibility(View.GONE);
        TextView title_left = (TextView) findViewById(R.id.title_left);
        title_left.setText(R.string.task_star_missions);
        title_left.setVisibility(View.VISIBLE);
        TextView title_right = (TextView) findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);

        taskLayout = (FrameLayout) findViewById(R.id.layout_task);
        // The fragment is built for UserSession's current user id; the two trailing arguments are
        // passed as they stand.
        taskFragment = TaskListFragment.newInstance(UserSession.instance.getUserId(), 1, 0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.layout_task, taskFragment.getFragment());
        // commitAllowingStateLoss lets the add proceed even after state has been saved, at the
        // cost of the transaction possibly not surviving a state restore.
        ft.commitAllowingStateLoss();
        taskLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        setResult(RESULT_OK);
        super.onDestroy();
    }
}
