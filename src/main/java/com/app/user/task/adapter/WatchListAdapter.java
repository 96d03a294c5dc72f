/*
 * Binds each watch-live TaskItem into a cell and turns a tap on a claimable cell into a
 * TaskDoneRequest. The request's reply is posted to the Handler passed in, and only that posted
 * runnable changes the task or redraws. A granted claim marks the shared TaskItem as state 3,
 * redraws the row and tells the listener. A reply that is not a result shows a failure toast.
 */
package com.app.user.task.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResultCallback;
import app.chat.media.ToastUtil;
import app.checkin.ui.TaskItem;
import app.task.request.TaskDoneRequest;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;

import java.util.ArrayList;

/**
 * The horizontal row of watch-live tasks in the task list (the children of TaskAdapter's watch
 * group). Each cell shows the task's stars, its watch time in minutes and its state; a tap on a
 * claimable task (state 2) sends the claim, as the plain task rows do.
 */
public class WatchListAdapter extends RecyclerView.Adapter<WatchListAdapter.WatchViewHolder> {

    public Context context;
    public int displayMode;
    public ArrayList<TaskItem> items;
    public Handler handler;
    public TaskAdapter.ItemActionListener listener;

    public WatchListAdapter(Context context, int displayMode, ArrayList<TaskItem> items, Handler handler) {
        this.context = context;
        this.displayMode = displayMode;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never meet null.
        this.items = items == null ? new ArrayList<TaskItem>() : items;
        this.handler = handler;
    }

    @NonNull
    @Override
    public WatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fra_task_watchlive_child_item, parent, false);
        return new WatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WatchViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView starNumView;
        public TextView countdownView;
        public TextView stateView;
        public TaskItem task;

        public WatchViewHolder(@NonNull View itemView) {
            super(itemView);
            starNumView = itemView.findViewById(R.id.tv_star_num);
            countdownView = itemView.findViewById(R.id.tv_watch_countdown);
            stateView = itemView.findViewById(R.id.watch_live_btn);
            // Display mode 3 gets white text for the star count and the minutes; any other mode
            // gets dark grey.
            int textColor = displayMode == 3 ? 0xFFFFFFFF : 0xFF333333;
            starNumView.setTextColor(textColor);
            countdownView.setTextColor(textColor);
            itemView.setOnClickListener(this);
        }

        public void bind(TaskItem item) {
            this.task = item;
            starNumView.setText(String.valueOf(item.starNumber));
            // secondNumber is in seconds, and integer division rounds down: 150 seconds shows 2,
            // and anything under 60 shows 0.
            countdownView.setText(String.valueOf(item.secondNumber / 60));
            switch (item.state) {
                case 1:
                    stateView.setText(R.string.task_watch_watching);
                    break;
                case 2:
                    stateView.setText(R.string.task_watch_claim);
                    break;
                case 3:
                    stateView.setText(R.string.task_watch_claimed);
                    break;
                default:
                    stateView.setText(R.string.task_watch_waiting);
                    break;
            }
            // Only a claimed task disables its cell. States 0 and 1 stay enabled, but tapping them
            // does nothing because onClick claims only state 2.
            itemView.setEnabled(item.state != 3);
        }

        @Override
        public void onClick(View v) {
            if (task == null || task.state != 2) {
                return;
            }
            // The task is captured now because the holder can be rebound to another item before
            // the reply arrives. The reply must update the task that was tapped.
            final TaskItem claimed = task;
            TaskDoneRequest request = new TaskDoneRequest(claimed.type, claimed.lightId, new ResultCallback() {
                @Override
                public void onResult(final int resultCode, final Object data) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only resultCode 1 with a TaskDoneResult counts as an answer.
                            // Anything else shows the failure toast, with 1000 passed as its
                            // duration.
                            if (resultCode == 1 && data instanceof TaskDoneRequest.TaskDoneResult) {
                                TaskDoneRequest.TaskDoneResult result = (TaskDoneRequest.TaskDoneResult) data;
                                // Statuses 4001 and 4003 stop here: the cell keeps state 2 and no
                                // toast is shown.
                                if (result.status == 4001 || result.status == 4003) {
                                    return;
                                }
                                // Status 4002, or a star value of 0, skips the rank update, but
                                // the task is still marked claimed below.
                                if (result.status != 4002 && result.star != 0) {
                                    AccountManager2.INSTANCE.setRank(result.star);
                                }
                                // The state is changed on the shared TaskItem itself, so it
                                // survives rebinding and the redraw shows the cell as claimed.
                                claimed.state = 3;
                                notifyDataSetChanged();
                                if (listener != null) {
                                    listener.onDataChanged();
                                }
                            } else {
                                ToastUtil.showToastRes(context, R.string.task_star_done_failed, 1000);
                            }
                        }
                    });
                }
            });
            HttpManager.getInstance().sendMessage(request);
        }
    }
}
