/*
 * Binds TaskStore items to list rows and picks each row's button from local database records.
 * reload reads every TaskList row into a map keyed by task id, and getView looks up each item's id
 * there. A record with param1 of zero or less gives a dark, non-clickable button with the
 * signed-in or done string. No record, or a larger param1, gives the clickable action label.
 * onClick takes the item from the view tag, sends logged-out users to login, and otherwise
 * dispatches on the task id.
 */
package com.torrovex.tasksystem;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoListActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.view.LowMemImageView;
import com.torrovex.db.auto_genx.TaskList;
import com.torrovex.db.auto_genx.TaskListDao;

import app.pay.CommonUtils2;
import settings.TaskDbManager;
import intents.IntentHelper;
import app.resources.ResourceProvider;
import storage.DbFactory;
import app.user.callbacks.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;


public class TaskAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public Activity activity;

    public ArrayList<TaskStore.TaskItem> items;

    public ArrayList<TaskList> dbTasks;

    /**
     * Both fields are replaced whole on each reload, not updated in place.
     */
    public HashMap<String, TaskList> taskMap;

    public TaskAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
        // Calling reload here means taskMap is never null when getView first runs.
        reload();
    }

    public void reload(){
        TaskDbManager dbManager = DbFactory.getTaskDbManager();
        ArrayList<TaskList> list;
        // The read is done while holding the database manager's lock. With no DAO the list is
        // empty, so every row shows its clickable state.
        synchronized (dbManager) {
            TaskListDao dao = dbManager.taskListDao;
            if (dao == null) {
                list = new ArrayList<>();
            } else {
                list = (ArrayList<TaskList>) dao.queryBuilder().list();
            }
        }
        dbTasks = list;
        taskMap = new HashMap<>();
        if(dbTasks!=null) {
            for (TaskList item : dbTasks) {
                // If two records share a tid, the later one in query order overwrites the earlier
                // in the map.
                taskMap.put(item.getTid(), item);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder;
        View view = convertView;

        // Listeners are attached once per inflated view, and the view holder saves repeated
        // lookups. Tags are reset on every bind because recycled views move between positions.
        if (convertView == null) {
            viewHolder = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.taskitem, null);
            viewHolder.icon = (LowMemImageView) view.findViewById(R.id.task_item_user_icon);
            viewHolder.actionButton = (TextView) view.findViewById(R.id.task_item_button);
            viewHolder.actionButton.setOnClickListener(this);
            viewHolder.nameText = (TextView) view.findViewById(R.id.task_item_name);
            viewHolder.descriptionText = (TextView) view.findViewById(R.id.task_item_description);
            viewHolder.goldText = (TextView) view.findViewById(R.id.task_gold_value);
            viewHolder.buttonLayout = (RelativeLayout) view.findViewById(R.id.task_btn_layout);
            viewHolder.buttonLayout.setOnClickListener(this);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }
        LowMemImageView icon = viewHolder.icon;
        TaskStore.TaskItem user = items.get(position);
        icon.loadImageWithCallback(user.icon, -1, null);
        // Tagging both click targets with the current item lets the shared onClick tell which task
        // was tapped.
        viewHolder.actionButton.setTag(items.get(position));
        viewHolder.buttonLayout.setTag(items.get(position));
        viewHolder.nameText.setText(user.title);
        // The description is rendered as HTML, not shown as plain text.
        viewHolder.descriptionText.setText(Html.fromHtml(user.description));
        UiHelper.appendAndSetText(CommonUtils2.newBuilderWith("+"), user.gold, viewHolder.goldText);

        String btnStr;

        TaskList taskItem = taskMap.get(user.id);
        // Task id "1" uses the sign-in strings and every other id uses the task strings. Both use
        // the same param1 rule.
        if(user.id.equals("1")) {
            // Example: a record with param1 0 gives a dark, disabled button, while param1 2 or no
            // record gives an enabled one.
            if (taskItem != null && taskItem.getParam1() <= 0) {
                // Clickability and background are set in both branches because a recycled row
                // would otherwise keep the previous task's state.
                viewHolder.actionButton.setClickable(false);
                viewHolder.buttonLayout.setClickable(false);
                viewHolder.actionButton.setBackgroundResource(R.drawable.btn_bg_dark_task);
                btnStr = ResourceProvider.getInstance().getString(R.string.task_signined_str);
            } else {
                viewHolder.actionButton.setClickable(true);
                viewHolder.buttonLayout.setClickable(true);
                viewHolder.actionButton.setBackgroundResource(R.drawable.btn_bg_task);
                btnStr = ResourceProvider.getInstance().getString(R.string.task_signin_str);
            }
        }else{
            if (taskItem != null && taskItem.getParam1() <= 0) {
                viewHolder.actionButton.setClickable(false);
                viewHolder.buttonLayout.setClickable(false);
                viewHolder.actionButton.setBackgroundResource(R.drawable.btn_bg_dark_task);
                btnStr = ResourceProvider.getInstance().getString(R.string.task_do_task_done_str);
            } else {
                viewHolder.actionButton.setClickable(true);
                viewHolder.buttonLayout.setClickable(true);
                viewHolder.actionButton.setBackgroundResource(R.drawable.btn_bg_task);
                btnStr = ResourceProvider.getInstance().getString(R.string.task_do_task_str);
            }
        }
        viewHolder.actionButton.setText(btnStr);

        return view;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // The login check runs before anything else and uses activity.getApplication(), so
        // activity must be set before any click.
        if(!AccountManager2.INSTANCE.isLoggedIn()){
            LoginMainAct.launchLoginMain(activity.getApplication(), 2, 7);
            return;
        }

        if(object instanceof TaskStore.TaskItem){
            ContentValues values = new ContentValues();
            TaskStore.TaskItem obj = (TaskStore.TaskItem) object;
            if(TextUtils.equals(obj.id, "1")){
                String tid = CommonUtils2.appendTwoStrings(new StringBuilder(), obj.id, "");
                // The activity's hashCode goes with the request. TaskBaseActivity shows the reward
                // only when the reply's hash matches its own, so other open task screens ignore
                // it.
                int hashCode = activity.hashCode();
                if (AccountManager2.INSTANCE.isLoggedIn()) {
                    app.task.system.TaskManager.InstanceHolder.INSTANCE.requestTask(AccountManager2.INSTANCE.getUserId(), tid, hashCode, null);
                }
                values.put("tag", 1);
            }else if(TextUtils.equals(obj.id, "2")){
                values.put("tag", 2);
                if (AccountManager2.INSTANCE.isLoggedIn()){
                    // Here and below, context is cast to Activity, so the adapter must be built
                    // with an activity; TaskActivity passes itself.
                    UpLiveActivity.startUpLive((Activity)context,null, 8);
                }else {
                    LoginMainAct.launchLoginMain(context, 2, 2);
                }
            }else if(TextUtils.equals(obj.id, "3")){
                // Task 3 builds its intent by hand to add the "auto_upload_image" extra. Tasks 4,
                // 5 and 6 open the video list with the same parameters. Any other id does nothing.
                Activity hostActivity = (Activity) context;
                Intent intent = IntentHelper.createIntent(hostActivity, VideoListActivity.class, "open_param", 3);
                intent.putExtra("source", 4);
                intent.putExtra("auto_upload_image", 1);
                hostActivity.startActivity(intent);
                values.put("tag", 6);
            }else if(TextUtils.equals(obj.id, "4")){
                VideoListActivity.startWithOpenParam((Activity)context, 1, 4);
                values.put("tag", 3);
            }else if(TextUtils.equals(obj.id, "5")){
                VideoListActivity.startWithOpenParam((Activity)context, 1, 4);
                values.put("tag", 4);
            }else if(TextUtils.equals(obj.id, "6")){
                VideoListActivity.startWithOpenParam((Activity)context, 1, 4);
                values.put("tag", 5);
            }

        }
    }

    public static class ViewHolder2 {
        public LowMemImageView icon;
        public TextView actionButton;
        public RelativeLayout buttonLayout;
        public TextView nameText;
        public TextView descriptionText;
        public TextView goldText;
    }
}
