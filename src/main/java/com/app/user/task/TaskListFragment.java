/*
 * Shows a dialog listing daily tasks, loaded by a task-list request for the user passed to
 * newInstance. onCreate reads the arguments, reports an open event, binds the views, starts a
 * check-in status task once when source is 3, and calls initData. onResume calls initData again
 * unless source is 2, and the loading flag turns overlapping calls into no-ops. initData's
 * callback builds the item list and posts the adapter setup through handler. Requests carry a tag
 * built from this instance's hash code, so onDestroy can cancel queued ones.
 */
package com.app.user.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.EventReporter;

import checkin.CheckInPresenter;
import checkin.CheckInStatusTask;

import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.app.livesdk.R;
import com.app.user.account.AccountManager;
import com.app.user.task.adapter.TaskAdapter;
import com.app.view.RTLPopupWindow;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.LiveRecyclerView;

import app.callback.DensityUtil;
import app.api.ResultCallback;

import app.context.AppState;

import app.global.CountryCodes;

import java.util.ArrayList;

import app.bonus.IntPair;

import app.letter.listener2.LetterViewUtils;

import app.task.request.TaskListRequest;

import app.checkin.ui.CheckInRewardListItem;
import app.checkin.ui.TaskGroup;
import app.checkin.ui.TaskItem;
import app.checkin.ui.TaskListCallback;

import app.pay.CommonUtils2;

import app.ui.toast.ThreadUtils;

public class TaskListFragment extends LMDialogFragmentProxy {
    /**
     * onCreate reads these three keys back, so the fragment must be created through this method.
     */
    public static TaskListFragment newInstance(String userId, int source, int from) {
        Bundle args = new Bundle();
        TaskListFragment fragment = new TaskListFragment();
        args.putString("user_id", userId);
        args.putInt("source", source);
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "DailyStarlightRewardPanel";
        builder.setContentLayout(R.layout.fra_task_list);
        return new LMDialogItem.Builder(builder, 2).build();
    }

    public ProgressBar progressBar;
    /**
     * Bound to the looper of the thread that constructs the fragment; every view update from the
     * request callback is posted here.
     */
    public Handler handler = new Handler(Looper.myLooper());
    public LiveRecyclerView recyclerView;
    public TaskAdapter adapter;
    /**
     * rewardLoaded limits the check-in status task to one run per instance. adapterReady is set
     * once the adapter is built.
     */
    public boolean rewardLoaded = false;
    public boolean adapterReady = false;
    public ArrayList<TaskItem> items;
    public PopupWindow popupWindow;
    public String userId;
    public int source;
    public int from;
    public TaskAdapter.TaskCallback adapterListener = new TaskAdapter.TaskCallback() {};
    /**
     * True while a task-list request is in flight; initData returns at once while it is set.
     */
    public boolean loading;

    public IntPair checkInInfo;
    public View networkErrorView;
    public SparseArray<String> titleMap;

    public final void initData() {
        if (loading) {
            return;
        }
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // A fresh list is made for each load, so a reload does not append to the rows already
        // built.
        items = new ArrayList<>();
        HttpMsg taskListRequest =
                new TaskListRequest(userId, new ResultCallback() {
                    @Override
                    public void onResult(int statusCode, Object o) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (statusCode == 1 && o != null && o instanceof TaskListRequest.TaskListResult) {
                            TaskListRequest.TaskListResult result = (TaskListRequest.TaskListResult) o;
                            ArrayList<TaskItem> inNums = result.taskList;
                            ArrayList<TaskItem> inGroups = result.watchLiveList;
                            int inSignDay = result.taskLightNumber;
                            boolean needShow = true;
                            // For source 3, the rows are only added when the current account's
                            // country is the US. Otherwise the list holds at most the check-in row
                            // added later.
                            if (source == 3) {
                                needShow = CountryCodes.isUs(AccountManager.INSTANCE.getCurrentAccount().countryCode);
                            }
                            if (needShow) {
                                // Row order is a TaskItem carrying taskLightNumber, then a
                                // TaskGroup wrapping watchLiveList, then every taskList entry.
                                // With two tasks, the list holds four rows.
                                items.add(new TaskItem(99, 3, 1, 1, inSignDay));
                                TaskGroup taskGroup = new TaskGroup(2, 3, 1, 1, 1, inGroups);
                                items.add(taskGroup);
                                items.addAll(inNums);
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    // Inserting at index 0 puts the check-in row above the header.
                                    // Its boolean is true when checkInInfo.first is 0. The row
                                    // appears only if checkInInfo is set by the time this runnable
                                    // runs.
                                    if (source == 3 && null != checkInInfo) {
                                        items.add(0, new CheckInRewardListItem(checkInInfo.first == 0, checkInInfo, titleMap));
                                    }
                                    adapterReady = true;
                                    adapter = new TaskAdapter(mContext, items, source, handler, adapterListener);
                                    adapter.itemClickListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            RTLToast(v);
                                        }
                                    };
                                    adapter.listener =
                                            new TaskAdapter.ItemActionListener() {
                                                @Override
                                                public void onDataChanged() {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            };
                                    recyclerView.setAdapter(adapter);
                                    networkErrorView.setVisibility(View.GONE);
                                }
                            });
                            // loading is cleared right after posting, so a new initData can start
                            // before the posted adapter setup has run.
                            loading = false;
                        } else {
                            // 网络错误
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    networkErrorView.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                });
        // The tag joins "TaskListFragment_" with hashCode(); onDestroy rebuilds the same string to
        // cancel queued requests.
        taskListRequest.setTag(CommonUtils2.newBuilderWith("TaskListFragment_").append(hashCode()).toString());
        HttpMsg httpMsg = taskListRequest;
        HttpManager.getInstance().sendMessage(httpMsg);
    }

    /**
     * act, kid, day and getcoins are sent as given, and getexp is always 0. A null user id is
     * reported as an empty string.
     */
    public final void reportTaskDetail(int act, int kid, int day, int getcoins) {
        EventReporter reporter = EventReporter.create("kewl_task_detail");
        String userId2 = AccountManager.INSTANCE.getUserId();
        if (userId2 == null) {
            userId2 = "";
        }
        reporter.addParam("userid2", userId2);
        reporter.params.put("day", Integer.valueOf(day));
        reporter.params.put("kid", Integer.valueOf(kid));
        reporter.params.put("getcoins", Integer.valueOf(getcoins));
        reporter.params.put("getexp", Integer.valueOf(0));
        reporter.params.put("act", Integer.valueOf(act));
        reporter.report();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        userId = arguments.getString("user_id");
        source = arguments.getInt("source");
        from = arguments.getInt("from");
        // Opening reports act 1, with the from argument as kid.
        reportTaskDetail(1, from, 0, 0);
        progressBar = (ProgressBar) findViewById(R.id.progress_wait);
        networkErrorView = findViewById(R.id.network_err);
        networkErrorView.setVisibility(View.INVISIBLE);
        recyclerView = (LiveRecyclerView) findViewById(R.id.rlistview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // Source 3 gets a transparent list so the content behind shows through; every other source
        // gets opaque white.
        if (source == 3) {
            recyclerView.setBackgroundColor(0x00000000);
        } else {
            recyclerView.setBackgroundColor(0xFFFFFFFF);
        }
        // The check-in status task runs at most once per instance, and its TaskListCallback is
        // handed this fragment.
        if (!rewardLoaded && source == 3) {
            rewardLoaded = true;
            CheckInPresenter presenter = CheckInPresenter.Holder.INSTANCE;
            TaskListCallback callback = new TaskListCallback(this);
            presenter.execute(new CheckInStatusTask(presenter, callback));
        }
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                // The tag matches the one set in initData because hashCode() does not change for
                // this instance. The cancellation runs through ThreadUtils.postCpu rather than
                // inline.
                HttpManager.getInstance().cancelMsgInQueue(CommonUtils2.newBuilderWith("TaskListFragment_").append(TaskListFragment.this.hashCode()).toString());
            }
        });
    }

    private void RTLToast(View v) {
        View inflate = LayoutInflater.from(AppState.application).inflate(R.layout.task_pop_layout, null);
        // The width is fixed at 282 dp. measure(0, 0) passes unspecified specs, so the measured
        // height is the content's own height.
        popupWindow = new RTLPopupWindow(inflate, DensityUtil.dp2px(282f), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Make taps outside pop-up disappear
        popupWindow.setOutsideTouchable(true);
        LetterViewUtils.setTransparentBackground(popupWindow);
        if (inflate != null) {
            inflate.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            inflate.measure(0, 0);
            int height = inflate.getMeasuredHeight();
            // The popup is raised above the anchor's bottom edge by its height plus 70 dp. For a
            // 200 px popup at density 2, yoff is -(140 + 200) = -340 and x shifts 260 px left.
            popupWindow.showAsDropDown(
                    v,
                    -DensityUtil.dp2px(130f),
                    -(DensityUtil.dp2px(70f) + height));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the most recently shown popup is referenced, and pausing dismisses it.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume except for source 2 reloads. A resume that follows onCreate while its load
        // is still in flight is absorbed by the loading guard.
        if (source != 2) {
            initData();
        }
    }
}
