/*
 * Fragment for a daily consumer task page. onCreateView inflates the layout, binds the banner,
 * task container, countdown and time views, and creates a progress dialog. onViewCreated reads an
 * optional activity id from its arguments, resets the time header, and sends a
 * DailyMissionInfoRequest for that id and the current user; the request carries a callback chain
 * wrapping this fragment. When the countdown finishes, the receive button of every task view is
 * disabled. updateTaskCount scans the task views and reports to the listener whether any task is
 * claimable. onDestroy stops the countdown and dismisses the dialog.
 */
package com.app.market.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.common.http.HttpManager;
import com.app.market.ActivityHomeFra;
import com.app.market.view.DailyConsumerTaskView;
import com.app.market.view.TimeBaseView;
import com.app.market.view.TimeCountDownView;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.view.LowMemImageView;
import com.europe.live.R;

import app.activity3.DailyMissionInfoRequest;
import app.letter.model.ListInfo;
import app.market.handler.EntityResultCallback;
import app.market.task.DailyConsumerCallback;

public class DailyConsumerFragment extends ActivityFragmentBase implements View.OnClickListener, DailyConsumerTaskView.OnReceiveClickListener, TimeCountDownView.CountDownListener{

    public static final int DEFAULT_ACTIVITY_TYPE = 0;


    // UI
    public LowMemImageView topBanner;
    public LinearLayout taskContainer;

    public TimeCountDownView countDownView;

    public TimeBaseView timeView;

    public TextView goldCoinsView;

    public ProgressDialog progressDialog;





    /**
     * Sent as "0" when the arguments carry no extra_activity_id.
     */
    public String activityId = "0";


    /**
     * Compared with each task's total in updateTaskCount to decide whether that task counts as
     * available.
     */
    public long currentTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_daily_consumer, null);
        topBanner = (LowMemImageView) content.findViewById(R.id.daily_consumer_top);
        topBanner.setOnClickListener(this);

        taskContainer = (LinearLayout)content.findViewById(R.id.daily_consumer_task_container);

        countDownView = (TimeCountDownView)content.findViewById(R.id.daily_consumer_timer);
        countDownView.setCountDownListener(this);


        timeView = (TimeBaseView)content.findViewById(R.id.time_base_zero);
        goldCoinsView = (TextView)content.findViewById(R.id.gold_coins_cast);
        progressDialog = new ProgressDialog(getContext());
        return content;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        if(countDownView!=null) {
            // The countdown is cancelled and the field cleared, so no finish callback reaches a
            // destroyed fragment through this view.
            countDownView.cancelCountDown();
            countDownView = null;
        }

        if(progressDialog!=null) {
            // A dialog still showing is dismissed here so it does not outlive its window.
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The key check keeps the default id when no arguments are passed or the key is absent.
        if (arguments != null && arguments.containsKey("extra_activity_id")) {
            activityId = arguments.getString("extra_activity_id");
        }

        timeView.titleText.setText("0");
        timeView.titleText.setSelected(true);
        timeView.setTopLineVisibility(View.GONE);
        timeView.setBottomLineVisibility(View.GONE);



        DailyMissionInfoRequest request = new DailyMissionInfoRequest(new EntityResultCallback(new DailyConsumerCallback(this)), activityId, AccountManager2.INSTANCE.getUserId());
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored once the fragment is detached, because getContext is needed to launch
        // the page.
        if(!isAdded()) {
            return;
        }

        if (v.getId() == R.id.daily_consumer_top) {
            Object tag = v.getTag();
            // The banner's tag must be a non-empty String URL; anything else is ignored, and any
            // exception from the launch is swallowed.
            if(tag!=null && tag instanceof String) {
                try {
                    String url = (String) v.getTag();
                    if(TextUtils.isEmpty(url)) {
                        return;
                    }

                    ActivityAct.launchWithTitleBar(getContext(), url, false);
                }catch (Exception e) {
                }
            }

        }
    }

    @Override
    public void onCountDownTick(long l) {

    }


    @Override
    public void onCountDownFinish() {
        // Work is posted to the base handler, and isAdded is checked again there because the
        // fragment may have detached before the post runs.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if(isAdded()) {
                    if (taskContainer != null && taskContainer.getChildCount() > 0) {
                        int childCount = taskContainer.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = taskContainer.getChildAt(i);
                            if (child != null && child instanceof DailyConsumerTaskView) {
                                ((DailyConsumerTaskView) child).setReceiveButtonEnabled(false);
                            }
                        }
                    }

                }
            }
        });

    }

    /**
     * 检查是否还有没有领取的任务。更新外部任务状态
     */
    public static void updateTaskCount(DailyConsumerFragment fragment) {
        // Nothing is reported when the container is missing or empty, so the listener keeps its
        // previous icon state.
        if(fragment.taskContainer != null && fragment.taskContainer.getChildCount() > 0) {
            int childCount = fragment.taskContainer.getChildCount();
            int availableCount = 0;
            for (int i = 0; i < childCount; i++) {
                View child = fragment.taskContainer.getChildAt(i);
                if (child != null && child instanceof DailyConsumerTaskView) {
                    ListInfo data = ((DailyConsumerTaskView) child).getData();
                    if(data!=null) {
                        // A task is available when hasMore is false and currentTime has reached
                        // total, e.g. total 100 and currentTime 120 counts, while currentTime 80
                        // does not.
                        if (!(data.hasMore || fragment.currentTime < data.total)) {
                            availableCount++;
                        }
                    }
                }
            }

            // The listener must be an ActivityHomeFra, since it is cast before updateIconStatus
            // receives whether any task is available and this fragment's tabIndex.
            if (fragment.listener != null) {
                ((ActivityHomeFra) fragment.listener).updateIconStatus(availableCount > 0, fragment.tabIndex);
            }

        }
    }
}
