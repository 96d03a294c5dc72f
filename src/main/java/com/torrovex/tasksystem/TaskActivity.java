/*
 * Shows the task list in a pull-to-refresh list. On creation it fills the adapter from
 * TaskManager's cached store. On every resume, and from the K4 callback, it asks the server for a
 * fresh list. When a TaskListResult event arrives on the main thread, it rebuilds the shared store
 * and then copies it into the adapter. Event registration and reward handling come from
 * TaskBaseActivity, which calls onRewardHandled so the adapter re-reads its database state.
 */
package com.torrovex.tasksystem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.live.activity.VideoListActivity;
import com.app.live.uicommon.R;
import com.app.view.BaseImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrovex.tasksystem.result.TaskListResult;

import java.util.ArrayList;

public class TaskActivity extends TaskBaseActivity implements PullToRefreshBase.f{

    public PullToRefreshListView refreshListView;
    public ListView listView;

    public TaskAdapter adapter;

    public static final int TYPE_NONE = 0;

    /**
     * Read from the "banner" extra, with TYPE_NONE when the extra is absent. A value of 1 makes
     * the left title area open the video list before closing.
     */
    public int bannerType = TYPE_NONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_activity_layout);

        Intent intent = getIntent();
        if(null != intent){
            bannerType = intent.getIntExtra("banner", TYPE_NONE);
        }
        View view = findViewById(R.id.title);

        View left = findViewById(R.id.left_area);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the left area honours bannerType; the img_left icon always just finishes.
                if(bannerType == 1){
                    VideoListActivity.startWithOpenParam(TaskActivity.this, 3, 4);
                }
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setVisibility(View.GONE);

        TextView leftText = findViewById(R.id.title_left);
        leftText.setText(R.string.task_my_attr_gate);
        leftText.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.title_right)).setVisibility(View.GONE);
        refreshListView = (PullToRefreshListView) findViewById(R.id.followers_list);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        adapter = new TaskAdapter(TaskActivity.this);
        // TaskAdapter.onClick needs the activity to launch login. It also passes the activity's
        // hashCode with task requests, and TaskBaseActivity matches replies against that hash.
        adapter.activity = this;
        BaseImageView imvLeft = (BaseImageView) findViewById(R.id.img_left);
        imvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setAdapter(adapter);
        // The shared store is copied into the adapter's own list, so later changes to the store
        // show only after the next copy. reload then refreshes the per-task database records used
        // for button states.
        ArrayList<TaskStore.TaskItem> tasks = TaskManager.getInstance().store.tasks;
        if (tasks != null) {
            adapter.items.clear();
            adapter.items.addAll(tasks);
            adapter.reload();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void K4(PullToRefreshBase l) {
        // Only starts the request; the list changes when the TaskListResult event arrives.
        TaskManager.getInstance().fetchTaskList();
    }

    @Override
    public void S2(PullToRefreshBase l) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume and re-reads database state at once, so button states can change
        // before the server replies. If there are no rows yet, the refresh indicator is shown.
        TaskManager.getInstance().fetchTaskList();
        adapter.reload();
        adapter.notifyDataSetChanged();

        if (adapter.getCount() == 0) {
            refreshListView.setRefreshing(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * On success with data, the store is cleared and rebuilt from each entry. A ClassCastException
     * stops the loop and leaves only the entries added so far. Null data keeps the old store, but
     * the adapter is still refreshed from it.
     */
    public void onEventMainThread(TaskListResult event) {
        if(event.isSuccess()){
            TaskManager taskManager = TaskManager.getInstance();
            if (event.isSuccess()) {
                TaskStore store = taskManager.store;
                if (event.data != null) {
                    store.tasks.clear();
                    try {
                        for (TaskListResult.Data data : event.data) {
                            store.tasks.add(new TaskStore.TaskItem(data.id, data.title, data.desc, data.icon, data.gold,
                                    data.pace, data.loop, data.addgold, data.status, data.order, data.type, data.task,
                                    data.pacecount));
                        }
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
            ArrayList<TaskStore.TaskItem> tasks = TaskManager.getInstance().store.tasks;
            if (tasks != null) {
                adapter.items.clear();
                adapter.items.addAll(tasks);
                adapter.reload();
            }
            adapter.notifyDataSetChanged();
        }
        // This is reached for failed events as well as successful ones.
        refreshListView.o();
    }

    @Override
    public void onRewardHandled() {
        adapter.reload();
        adapter.notifyDataSetChanged();
    }

}
