/*
 * Connects the task system to a broadcaster's live room. initialize registers two UI callbacks,
 * one that shows a reward dialog and one that updates the pet text. It reports entering the scene
 * and posts a delayed first fetch of the assistance task, which then repeats through a timer. A
 * true reply adds a message card to the chat list and arms a tip timer; tapping the card opens the
 * pet dialog and cancels the tip. destroy undoes the registrations, the pending post and both
 * timers. Every path that casts liveInfo to ChatFraBase needs the view passed in to be one.
 */
package com.app.apollo.ext.ui.liveroom.presenter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.app.apollo.ArgsData;
import com.app.apollo.LMEventReportManager;
import com.app.apollo.ext.R;
import com.app.apollo.ext.ServerConstant;
import com.app.apollo.ext.TaskSystem;
import com.app.apollo.ext.bean.ReachBean;
import com.app.apollo.ext.bean.ReportBean;
import com.app.apollo.ext.dispacher.UICallback;
import com.app.apollo.ext.invoke.InvokeCommon;
import com.app.apollo.ext.message.TaskAnchorAssistanceMessage;
import com.app.apollo.ext.processor.handler.LiveRoomPetTipsHandlerProcessor;
import com.app.apollo.ext.processor.handler.ReceiveAwardDialogHandlerProcessor;
import com.app.apollo.ext.ui.dialog.DialogListener;
import com.app.apollo.ext.ui.dialog.ReceiveAwardDialog;
import com.app.apollo.timer.Timer;
import com.app.apollo.timer.Tinker;
import com.app.common.http.HttpManager;
import com.app.livesdk.ITaskUpLivePresenter;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.msgcontent.ChatMessageListController;
import com.live.immsgmodel.AnchorAssistanceTaskMsgContent;
import taskcall.FragmentCallback;
import app.logging.MainHandler;
import live.chat.ChatView;
import app.resources.ResourceProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskUpLivePresenter implements ITaskUpLivePresenter {

    /**
     * Set in initialize and read by every callback and timer, so nothing here may run before
     * initialize.
     */
    private ChatView liveInfo;
    /**
     * Both callbacks are built once and the same instances are passed to unregister in
     * releaseTask.
     */
    private UICallback rewardUICallback;
    private UICallback petTipsUICallback;
    /**
     * Holds only the most recent reward dialog; hasLayer looks at nothing else.
     */
    private ReceiveAwardDialog receiveAwardDialog;
    /**
     * Counts addAudience calls; the newCount argument is not used.
     */
    private int audienceCount;
    /**
     * Registered by the init runnable; each heart sends a fresh fetch, and end does nothing.
     */
    private Timer mFetchAnchorAssistanceTaskTimer = new Timer(900000L) {
        @Override
        public void heart(long l) {
            fetchAnchorAssistanceTask();
        }

        @Override
        public void end(boolean b) {

        }
    };

    /**
     * Registered when the assistance card is added; its heart shows the pet tip, unless
     * hideAnchorAssistanceTips or destroy unregisters it first.
     */
    private Timer mShowAnchorAssistanceTipsTimer = new Timer(60000L, 1) {
        @Override
        public void heart(long l) {
            if (liveInfo != null && liveInfo.isActivityAlive() && liveInfo.getContext() != null) {
                String petString = ResourceProvider.getInstance().getString(R.string.uplive_pet_tips_of_help_broadcaster_tasks);
                ((ChatFraBase)liveInfo).updatePetState(petString, false);
            }
        }

        @Override
        public void end(boolean b) {

        }
    };

    /**
     * Does one fetch right away, then registers the repeating timer, so the first request goes out
     * when the delayed post runs.
     */
    private Runnable mFetchAnchorAssistanceInitRunnable = new Runnable() {
        @Override
        public void run() {
            if (liveInfo == null || !liveInfo.isActivityAlive()) {
                return;
            }

            fetchAnchorAssistanceTask();
            Tinker.registerTimer(mFetchAnchorAssistanceTaskTimer);
        }
    };

    private void fetchAnchorAssistanceTask() {
        // Returns without sending once the activity is gone.
        if (!liveInfo.isActivityAlive()) {
            return;
        }

        // The reply is routed to onAnchorAssistanceFetched through the method reference.
        TaskAnchorAssistanceMessage message = new TaskAnchorAssistanceMessage(((ChatFraBase)liveInfo).roomId
                , this::onAnchorAssistanceFetched);
        HttpManager.getInstance().sendMessage(message);
    }

    /** The assistance-task reply (also routed here by CallbackRouter kinds 1/2). */
    public void onAnchorAssistanceFetched(int responseKey, Object resultObj) {
        // a true result means the message card should be shown on the main thread
        if (responseKey == 1 && resultObj != null) {
            // A false, null or non-Boolean result, or any key other than 1, is ignored.
            if (resultObj instanceof Boolean && ((Boolean) resultObj)) {
                if (liveInfo.isActivityAlive()) {
                    // showAnchorAssistanceTaskMessage checks liveness again when it runs, because
                    // the activity can die between the post and the run.
                    MainHandler.post2(() -> showAnchorAssistanceTaskMessage());
                }
            }
        }
    }

    /**
     * Returns null when "report_key" is absent or not a ReportBean; the report calls receive that
     * null unchanged.
     */
    private ReportBean getReportBean(Map<String, Object> argsData) {
        ReportBean reportBean = null;
        Object object = argsData.get("report_key");
        if (object instanceof ReportBean) {
            reportBean = (ReportBean) object;
        }
        return reportBean;
    }

    private void initAnchorAssistanceTask() {
        // Waits 270000 before the first fetch. destroy removes this post if it has not run yet.
        MainHandler.postDelayed2(mFetchAnchorAssistanceInitRunnable, 270000L);
    }

    private void initUICallback() {
        rewardUICallback = new UICallback() {
            @Override
            public boolean callUI(int i, Map<String, Object> map) {
                Object object = map.get("reach_key");
                if (object instanceof ReachBean && liveInfo.isActivityAlive()) {
                    ReachBean reach = (ReachBean) object;
                    ReportBean reportBean = getReportBean(map);
                    showReceiveAwardDialog(reach, reportBean);
                }
                // Returns true on every path, even when nothing was shown because the bean was
                // missing or the activity was dead.
                return true;
            }

            @Override
            public LifecycleOwner getUILifecycleOwner() {
                return liveInfo.getViewLifecycleOwner();
            }
        };

        petTipsUICallback = new UICallback() {
            @Override
            public boolean callUI(int i, Map<String, Object> map) {
                Object object = map.get("reach_key");
                if (object instanceof ReachBean && liveInfo.isActivityAlive()) {
                    ReachBean reach = (ReachBean) object;
                    ((ChatFraBase)liveInfo).updatePetState(reach.getContent(), false);
                }
                return true;
            }

            @Override
            public LifecycleOwner getUILifecycleOwner() {
                return liveInfo.getViewLifecycleOwner();
            }
        };
    }

    private void initializeTask() {
        // This must run first; otherwise the registrations below would pass null callbacks.
        initUICallback();
        TaskSystem.registerHandlerProcessor("h_receive_award_dialog", ReceiveAwardDialogHandlerProcessor.class, rewardUICallback);
        TaskSystem.registerHandlerProcessor("h_liveroom_pet_tips", LiveRoomPetTipsHandlerProcessor.class, petTipsUICallback);

        // Paired with the leave event reported in releaseTask.
        LMEventReportManager.report("scene_liveroom_live", "event_enter");
    }

    private void releaseTask() {
        TaskSystem.unRegisterHandlerProcessor("h_receive_award_dialog", rewardUICallback);
        TaskSystem.unRegisterHandlerProcessor("h_liveroom_pet_tips", petTipsUICallback);

        LMEventReportManager.report("scene_liveroom_live", "event_leave");
    }

    private void showAnchorAssistanceTaskMessage() {
        if (liveInfo != null && liveInfo.isActivityAlive()) {
            if (liveInfo.getContext() == null) {
                return;
            }
            AnchorAssistanceTaskMsgContent content = new AnchorAssistanceTaskMsgContent();
            content.setUplive(true);
            content.setContent(ResourceProvider.getInstance().getString(R.string.uplive_message_card_of_help_broadcaster_tasks));
            // Tapping the card (TaskCallClickListener, type 2) runs hideAnchorAssistanceTips.
            content.setCall(new FragmentCallback(this, 2));
            ChatMessageListController messageListController = ((ChatFraBase)liveInfo).messageListController;
            // With no controller the card is skipped, but the tip timer below is still registered.
            if (messageListController != null) {
                messageListController.addMessage(content);
            }

            Tinker.registerTimer(mShowAnchorAssistanceTipsTimer);
        }
    }

    /**
     * The assistance card was tapped: opens the pet dialog and cancels the pending pet tip, so the
     * tip does not also appear.
     */
    public static void hideAnchorAssistanceTips(TaskUpLivePresenter presenter) {
        ((ChatFraBase) presenter.liveInfo).showPetDialog(true);
        Tinker.unRegisterTimer(presenter.mShowAnchorAssistanceTipsTimer);
    }

    private void showReceiveAwardDialog(final ReachBean reach, final ReportBean reportBean) {
        // The show is reported before the dialog is built, whether or not it then appears.
        ReportBean.reportShow(reportBean);
        receiveAwardDialog = ReceiveAwardDialog.Builder.newInstance(liveInfo.getContext(), reach)
                .setDialogListener(new DialogListener() {
                    @Override
                    public void ok() {
                        // Invoke type 4 is rewritten to type 11, with the live-room task-center
                        // URL as its args, before the invoke runs.
                        if (reach.getInvokeBean() != null && reach.getInvokeBean().getType() == 4) {
                            reach.getInvokeBean().setType(11);
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.putOpt("url", ServerConstant.TASK_CENTER_LIVEROOM_URL);
                                reach.getInvokeBean().setArgs(jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        InvokeCommon.invoke(reach.getInvokeBean(), liveInfo);
                        ReportBean.reportOperate(reportBean);
                    }

                    @Override
                    public void dismiss() {
                        // Closing only reports; the invoke action is not run.
                        ReportBean.reportClose(reportBean);
                    }
                })
                .build();
        receiveAwardDialog.show();
    }

    @Override
    public void release() {

    }

    public boolean invalid() {
        // Returns false in every case.
        return false;
    }

    private void initView(View view) {

    }

    @Override
    public boolean initialize(@NonNull View root, ChatView liveInfo) {
        // liveInfo must be set before the steps below, because the callbacks and the delayed post
        // all read it.
        this.liveInfo = liveInfo;
        // Registers this presenter as an observer of the view's lifecycle.
        liveInfo.getViewLifecycleOwner().getLifecycle().addObserver(this);
        initView(root);
        initializeTask();
        initAnchorAssistanceTask();
        return false;
    }

    @Override
    public boolean hasLayer(boolean close) {
        if (receiveAwardDialog != null && receiveAwardDialog.isShow()) {
            if (close) {
                receiveAwardDialog.dismiss();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void addAudience(int newCount, String source) {
        // Each call adds one, so the third call reports key_threshold_value 3, with source as
        // msg_id.
        audienceCount++;
        LMEventReportManager.report("scene_liveroom_audience", "event_enter"
                , ArgsData.Build.create().add("key_threshold_value", audienceCount).build()
                , ArgsData.Build.create(1).add("msg_id", source).build());
    }

    @Override
    public void useSticker() {
        LMEventReportManager.report("scene_liveroom_sticker", "event_enter");
    }

    @Override
    public void showBeam() {
        LMEventReportManager.report("scene_liveroom_beam", "event_enter");
    }

    @Override
    public void feedingPet() {
        LMEventReportManager.report("scene_liveroom_pet_feeding", "event_enter");
    }

    @Override
    public void destroy() {
        releaseTask();
        // Removing the post stops a first fetch that would otherwise start after the room has
        // closed.
        MainHandler.removeCallbacks2(mFetchAnchorAssistanceInitRunnable);
        Tinker.unRegisterTimer(mFetchAnchorAssistanceTaskTimer);
        Tinker.unRegisterTimer(mShowAnchorAssistanceTipsTimer);
    }
}
