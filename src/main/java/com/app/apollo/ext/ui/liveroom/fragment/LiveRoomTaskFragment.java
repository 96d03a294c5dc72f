/*
 * Shows a task-arrival card for a live room as a dialog fragment, with the title, content, rewards
 * and action button taken from a ReachBean. createDialog registers this fragment as the create
 * listener. onCreate then binds the views before filling them, because initData writes through the
 * fields that initView sets. Tapping the action button closes the card, runs the bean's invoke
 * action against the live-room view and reports the operation.
 */
package com.app.apollo.ext.ui.liveroom.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.apollo.ext.R;
import com.app.apollo.ext.bean.ReachBean;
import com.app.apollo.ext.bean.ReportBean;
import com.app.apollo.ext.invoke.InvokeCommon;
import com.app.apollo.ext.ui.view.HalfRewardLayout;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import live.chat.ChatView;

public class LiveRoomTaskFragment extends LMDialogFragmentProxy implements View.OnClickListener, LMDialogItem.OnDialogCreateListener{

    public static final String TAG = "LiveRoomTaskFragment";

    private TextView task_title_tv;
    private TextView task_content_tv;
    private HalfRewardLayout task_reward_hrl;
    private TextView task_receive_tv;

    private ReachBean reachBean;
    private ReportBean reportBean;
    private ChatView liveInfo;

    /**
     * No argument is checked here; a null reach leaves the card's views as the layout defines
     * them.
     */
    public LiveRoomTaskFragment(ReachBean reach, ReportBean reportBean, ChatView liveInfo) {
        this.reachBean = reach;
        this.reportBean = reportBean;
        this.liveInfo = liveInfo;
    }

    private void initData() {
        // An early return also skips attaching the click listener, so the button then does
        // nothing.
        if (reachBean == null) {
            return;
        }

        if (reachBean.getRewards() != null && reachBean.getRewards().size() > 0) {
            task_reward_hrl.addRewards(reachBean.getRewards());
        } else {
            task_reward_hrl.setVisibility(View.GONE);
        }

        if (reachBean.getTitle() != null) {
            task_title_tv.setText(reachBean.getTitle());
        } else {
            task_title_tv.setVisibility(View.GONE);
        }

        if (reachBean.getContent() != null) {
            task_content_tv.setText(reachBean.getContent());
        } else {
            task_content_tv.setVisibility(View.GONE);
        }

        if (reachBean.getButtonDesc() != null) {
            task_receive_tv.setText(reachBean.getButtonDesc());
        } else {
            task_receive_tv.setVisibility(View.GONE);
        }

        // The listener is attached even when the button was hidden above; it only matters when the
        // button is visible.
        task_receive_tv.setOnClickListener(this);
    }

    private void initView(View contentView) {
        task_title_tv = contentView.findViewById(R.id.task_title_tv);
        task_content_tv = contentView.findViewById(R.id.task_content_tv);
        task_reward_hrl = contentView.findViewById(R.id.task_reward_hrl);
        task_receive_tv = contentView.findViewById(R.id.task_receive_tv);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "TaskArrival";
        builder.setContentLayoutSized(R.layout.fragment_liveroom_task, -1, -2);
        LMDialogItem.Builder builder2 = new LMDialogItem.Builder(builder, 2);
        builder2.createListener = this;
        builder2.alpha = 0.0f;
        // Cancelling closes the card without invoking the action or reporting an operation.
        builder2.setCancelable(true);
        return builder2.build();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.task_receive_tv) {
            dismiss();
            // reachBean is non-null here, because the listener is attached only after the null
            // check in initData.
            InvokeCommon.invoke(reachBean.getInvokeBean(), liveInfo);
            ReportBean.reportOperate(reportBean);
        }
    }

    @Override
    public void onCreate(LMDialogItem dialogItem, View contentView) {
        initView(contentView);
        initData();
    }
}
