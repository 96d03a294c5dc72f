/*
 * Connects the live-room watch screen to the task system and shows task prompts in it. initialize
 * stores the chat view, finds the secondary constraint layout, builds four UICallback handlers and
 * registers them with TaskSystem under handler keys, and starts a timer that polls for an
 * anchor-assistance task. Each callback turns a map of task data into one kind of UI: a
 * half-screen task fragment, a public-chat card, a floating progress widget or a reward dialog.
 * Show, operate and close events go through ReportBean. destroy unregisters the same callback
 * instances and both timers, so it only undoes what initialize set up.
 */
package com.app.apollo.ext.ui.liveroom.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import app.jsbridge.StatReporter;

import com.app.apollo.LMEventReportManager;
import com.app.apollo.ext.R;
import com.app.apollo.ext.ServerConstant;
import com.app.apollo.ext.TaskSystem;
import com.app.apollo.ext.bean.ReachBean;
import com.app.apollo.ext.bean.ReportBean;
import com.app.apollo.ext.dispacher.UICallback;
import com.app.apollo.ext.invoke.InvokeCommon;
import com.app.apollo.ext.message.TaskAnchorAssistanceMessage;
import com.app.apollo.ext.processor.handler.LiveRoomFloatingWindowHandlerProcessor;
import com.app.apollo.ext.processor.handler.LiveRoomHalfWindowHandlerProcessor;
import com.app.apollo.ext.processor.handler.LiveRoomPublicChatHandlerProcessor;
import com.app.apollo.ext.processor.handler.ReceiveAwardDialogHandlerProcessor;
import com.app.apollo.ext.ui.dialog.DialogListener;
import com.app.apollo.ext.ui.dialog.ReceiveAwardDialog;
import com.app.apollo.ext.ui.liveroom.fragment.LiveRoomTaskFragment;
import com.app.apollo.ext.ui.utils.Utils;
import com.app.apollo.ext.ui.view.FloatingLayout;
import com.app.apollo.timer.Timer;
import com.app.apollo.timer.Tinker;
import com.app.common.http.HttpManager;
import com.app.livesdk.ITaskWatchLivePresenter;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.msgcontent.ChatMessageListController;
import com.live.immsgmodel.AnchorAssistanceTaskMsgContent;
import taskcall.FragmentCallback;
import com.live.immsgmodel.ApolloTaskMsgContent;

import app.logging.MainHandler;
import live.chat.ChatView;
import app.resources.ResourceProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskWatchLivePresenter implements ITaskWatchLivePresenter  {

    /**
     * Host chat view set in initialize. Many paths cast it to ChatFraBase to reach roomId,
     * messageListController and the pet methods, so the view passed in must be of that type.
     */
    ChatView liveInfo;
    /**
     * Last half-screen task fragment shown. hasLayer and dismissHalfTaskDialog check isShow on it,
     * and dismissHalfTaskDialog resets it to null.
     */
    private LiveRoomTaskFragment liveRoomTaskFragment;

    /**
     * Last reward dialog built by showReceiveAwardDialog. hasLayer uses it to detect and
     * optionally close an open dialog. It is not cleared after dismissal.
     */
    private ReceiveAwardDialog receiveAwardDialog;

    // 半屏
    private UICallback halfUICallback;

    // 公聊
    private UICallback publicChatUICallback;

    // 浮窗
    private UICallback floatUICallback;

    /**
     * Found in initView by R.id.fairwaySecond. It stays null if the root has no such view, and
     * addFloating then adds nothing.
     */
    private ConstraintLayout fairway_second_cl;
    /**
     * Created lazily by addFloating on the first type 1 floating call and reused after that.
     */
    private FloatingLayout floatingLayout;

    private UICallback rewardUICallback;

    /**
     * Its heart callback polls for the assistance task. It is registered with Tinker in initialize
     * and unregistered in destroy. 5 * 30 * 1000 gives 150000, which is two and a half minutes in
     * the same millisecond units as the one-minute timer below.
     */
    private Timer mFetchAnchorAssistanceTaskTimer = new Timer(5 * 30 * 1000, 1) {

        @Override
        public void heart(long time) {
            fetchAnchorAssistanceTask();
        }

        @Override
        public void end(boolean succeed) {
        }
    };

    /**
     * Registered only after an assistance card has been added to the chat, and unregistered by
     * hideAssistanceTips or destroy.
     */
    private Timer mShowAnchorAssistanceTipsTimer = new Timer(60 * 1000, 1) {

        //每过一分钟后执行
        @Override
        public void heart(long time) {
            // Checked on every tick because the timer can fire after the page's activity or
            // context is gone.
            if (liveInfo != null && liveInfo.isActivityAlive() && liveInfo.getContext() != null) {
                String petDesc = ResourceProvider.getInstance().getString(R
                        .string.watchlive_pet_tips_of_help_broadcaster_tasks);
                ((ChatFraBase)liveInfo).updatePetState(petDesc, false);
                StatReporter.reportActivity(1746);
            }
        }

        @Override
        public void end(boolean succeed) {
        }
    };

    /**
     * liveInfo must be assigned before initView and initializeTask because the callbacks
     * dereference it. initView must run before any floating call, since addFloating needs
     * fairway_second_cl. addObserver(this) compiles only because the presenter is a
     * LifecycleObserver. Always returns false.
     */
    @Override
    public boolean initialize(@NonNull View root, ChatView liveInfo) {
        this.liveInfo = liveInfo;
        this.liveInfo.getViewLifecycleOwner().getLifecycle().addObserver(this);
        initView(root);
        initializeTask();
        initAnchorAssistanceTask();
        return false;
    }

    public boolean invalid() {
        return false;
    }

    /**
     * releaseTask reports the leave event and unregisters all four handlers, then both timers are
     * stopped. release itself does nothing.
     */
    @Override
    public void destroy() {
        releaseTask();
        Tinker.unRegisterTimer(mFetchAnchorAssistanceTaskTimer);
        Tinker.unRegisterTimer(mShowAnchorAssistanceTipsTimer);
    }

    private void initAnchorAssistanceTask() {
        Tinker.registerTimer(mFetchAnchorAssistanceTaskTimer);
    }


    /**
     * Adds a wrap-content FloatingLayout 8dp after liveAudioTitle and 8dp below the top of
     * spaceMargin. goneTopMargin 0 drops that top margin when spaceMargin is GONE.
     */
    private void addFloating() {
        if (null == fairway_second_cl) {
            return;
        }
        floatingLayout = new FloatingLayout(liveInfo.getContext());
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setMarginStart(Utils.dp2pxForInt(liveInfo.getContext(), 8));
        layoutParams.topMargin = Utils.dp2pxForInt(liveInfo.getContext(), 8);

        layoutParams.startToEnd = R.id.liveAudioTitle;
        layoutParams.topToTop = R.id.spaceMargin;
        layoutParams.goneTopMargin = 0;
        fairway_second_cl.addView(floatingLayout, layoutParams);
    }

    @Override
    public void release() {

    }

    // 是否存在弹层
    @Override
    public boolean hasLayer(boolean dismiss) {
        // The half-screen fragment is checked before the reward dialog, and the method returns at
        // the first one showing. With dismiss true only that one is closed, so a reward dialog
        // under an open fragment stays open.
        if (liveRoomTaskFragment != null && liveRoomTaskFragment.isShow()) {
            if (dismiss) {
                dismissHalfTaskDialog();
            }
            return true;
        }
        if (receiveAwardDialog != null && receiveAwardDialog.isShow()) {
            if (dismiss) {
                receiveAwardDialog.dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * 上报进入评论场景
     */
    @Override
    public void comment() {
        LMEventReportManager.report("scene_liveroom_comment",
                "event_enter");
    }

    /**
     * Must run before the registrations in initializeTask; otherwise null callbacks would be
     * registered. Every callback returns the chat view's view lifecycle owner.
     */
    private void initUICallback() {

        halfUICallback = new UICallback() {

            @Override
            public boolean callUI(int type, Map<String, Object> info) {
                Object reachObj = info.get("reach_key");
                if (reachObj instanceof ReachBean) {
                    // The dialog is skipped when onBackPressed(false) returns false, when the
                    // activity is dead, or when isPageVisible is true. Every path returns true,
                    // including input without a ReachBean.
                    if (!liveInfo.onBackPressed(false)) {
                        return true;
                    }
                    if (!liveInfo.isActivityAlive() || liveInfo.isPageVisible()) {
                        return true;
                    }
                    ReachBean reachBean = (ReachBean) reachObj;
                    // A missing report_key yields null, which is passed on to the fragment and to
                    // reportShow.
                    ReportBean reportBean = (ReportBean) info.get("report_key");
                    showHalfTaskDialog(reachBean, reportBean);
                }

                return true;
            }

            @Override
            public LifecycleOwner getUILifecycleOwner() {
                return liveInfo.getViewLifecycleOwner();
            }
        };

        publicChatUICallback = new UICallback() {

            @Override
            public boolean callUI(int type, Map<String, Object> info) {
                // The button text is set only when an invoke bean exists and its type is not -1.
                // Tapping the card invokes that bean and then reports operate. Show is reported
                // even when messageListController is null and no card is added.
                Object reachObj = info.get("reach_key");
                if (reachObj instanceof ReachBean) {
                    ReachBean reachBean = (ReachBean) reachObj;
                    ReportBean reportBean = getReportBean(info);
                    ApolloTaskMsgContent apolloTaskMsgContent = new ApolloTaskMsgContent();
                    apolloTaskMsgContent.setContent(reachBean.getContent());
                    if (reachBean.getInvokeBean()!= null && reachBean.getInvokeBean().getType()!=-1) {
                        apolloTaskMsgContent.setButton(reachBean.getButtonDesc());
                    }
                    apolloTaskMsgContent.setCall((TaskMessageClickCallback) () -> {
                        InvokeCommon.invoke(reachBean.getInvokeBean(), TaskWatchLivePresenter.this.liveInfo);
                        ReportBean.reportOperate(reportBean);
                    });
                    ChatMessageListController chatMessageListController = ((ChatFraBase) liveInfo).messageListController;
                    if (chatMessageListController!= null) {
                        chatMessageListController.addMessage(apolloTaskMsgContent);
                    }
                    ReportBean.reportShow(reportBean);
                }
                return true;
            }

            @Override
            public LifecycleOwner getUILifecycleOwner() {

                return liveInfo.getViewLifecycleOwner();
            }
        };

        floatUICallback = new UICallback() {

            // Handler that currently owns the floating widget. It is set on the first type 1 call
            // and cleared on type 4. While it is set, calls from any other handler return false.
            // For example, if "a" owns it, a type 1 call from "b" is rejected.
            private String currentHandlerId;

            @Override
            public boolean callUI(int type, Map<String, Object> info) {
                // A missing or non-String handler_id returns false before anything else runs.
                String handlerId = null;
                Object handlerIdObj = info.get("handler_id");
                if (handlerIdObj instanceof String) {
                    handlerId = (String) handlerIdObj;
                }
                if (handlerId == null) {
                    return false;
                }
                // 如果有正在出的条目,且和handlerID不同，直接拦截
                if (currentHandlerId != null && !handlerId.equals(currentHandlerId)) {
                    return false;
                }
                Object reachObj = info.get("reach_key");
                Object currentTime = info.get("current_time_key");
                Object maxTime = info.get("max_time_key");
                Object textObj = info.get("show_text_key");
                // Type 1 claims ownership if it is free, creates the widget on first use and shows
                // it. The icon comes from the first reward, or is an empty string when there are
                // no rewards. Text is set only when show_text_key is Boolean true, and progress
                // only when both time values are Longs. Returns true only when reach_key holds a
                // ReachBean.
                if (type == 1) {
                    if (currentHandlerId == null) {
                        currentHandlerId = handlerId;
                    }
                    if (null == floatingLayout) {
                        addFloating();
                    }

                    floatingLayout.setVisibility(View.VISIBLE);
                    if (floatingLayout != null) {
                        if (reachObj instanceof ReachBean) {
                            ReachBean reachBean = (ReachBean) reachObj;
                            ReportBean reportBean = getReportBean(info);
                            String icon = reachBean.getRewards() != null && reachBean.getRewards().size() > 0 ? reachBean.getRewards().get(0).getIcon() : "";
                            floatingLayout.setIcon(icon);
                            if (reachBean.getContent() != null && textObj instanceof Boolean && (Boolean) textObj) {
                                floatingLayout.setText(reachBean.getContent());
                            }
                            if (currentTime instanceof Long && maxTime instanceof Long) {
                                floatingLayout.setTimeProgress((Long) maxTime, (Long) currentTime);
                            }
                            floatingLayout.setOnClickListener(view -> {
                                InvokeCommon.invoke(reachBean.getInvokeBean(), TaskWatchLivePresenter.this.liveInfo);
                                ReportBean.reportOperate(reportBean);
                            });
                            ReportBean.reportShow(reportBean);
                            return true;
                        }
                    }

                } else if (type == 2) {
                    if (!handlerId.equals(currentHandlerId)) {
                        return false;
                    }
                    if (floatingLayout != null && currentTime instanceof Long && maxTime instanceof Long) {
                        floatingLayout.setTimeProgress((Long) maxTime, (Long) currentTime);
                        return true;
                    }
                } else if (type == 3) {
                    if (!handlerId.equals(currentHandlerId)) {
                        return false;
                    }
                    if (floatingLayout != null) {
                        floatingLayout.closeTime();
                        return true;
                    }

                } else if (type == 4) {
                    if (!handlerId.equals(currentHandlerId)) {
                        return false;
                    }
                    // Ownership is cleared before the widget check, so another handler can take
                    // over even if the widget was never created.
                    currentHandlerId = null;
                    if (floatingLayout != null) {
                        floatingLayout.setVisibility(View.GONE);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public LifecycleOwner getUILifecycleOwner() {

                return liveInfo.getViewLifecycleOwner();
            }
        };

        rewardUICallback = new UICallback() {

            @Override
            public boolean callUI(int type, Map<String, Object> info) {
                // Every path returns true. The dialog is skipped when reach_key is not a
                // ReachBean, when the activity is dead, or when the page is visible and the
                // current account's accountStatus is above 0. With accountStatus 0 it shows even
                // on a visible page.
                Object reachObj = info.get("reach_key");
                if (!(reachObj instanceof ReachBean)) {
                    return true;
                }
                if (!liveInfo.isActivityAlive()) {
                    return true;
                }
                if (liveInfo.isPageVisible() && (AccountManager2.INSTANCE.getCurrentAccount().accountStatus >0)) {
                    return true;
                }
                ReachBean reachBean = (ReachBean) reachObj;
                ReportBean reportBean = getReportBean(info);
                showReceiveAwardDialog(reachBean, reportBean);
                return true;
            }

            @Override
            public LifecycleOwner getUILifecycleOwner() {
                return liveInfo.getViewLifecycleOwner();
            }
        };
    }

    /**
     * Returns report_key as a ReportBean, or null when it is absent or of another type. Callers
     * pass that null on to the ReportBean report methods.
     */
    final ReportBean getReportBean(Map<String, Object> info) {
        Object reportObj = info.get("report_key");
        if (reportObj instanceof ReportBean) {
            return (ReportBean) reportObj;
        } else {
            return null;
        }
    }

    private void initView(View view) {
        fairway_second_cl = view.findViewById(R.id.fairwaySecond);

    }

    /**
     * Builds the callbacks first, then pairs each one with a handler key and processor class, and
     * reports the watch-scene enter event. releaseTask must use the same keys and callback
     * instances.
     */
    private void initializeTask() {
        initUICallback();
        TaskSystem.registerHandlerProcessor("h_liveroom_half_window", LiveRoomHalfWindowHandlerProcessor.class, halfUICallback);
        TaskSystem.registerHandlerProcessor("h_liveroom_public_chat", LiveRoomPublicChatHandlerProcessor.class, publicChatUICallback);
        TaskSystem.registerHandlerProcessor("h_liveroom_floating_window", LiveRoomFloatingWindowHandlerProcessor.class, floatUICallback);
        TaskSystem.registerHandlerProcessor("h_receive_award_dialog", ReceiveAwardDialogHandlerProcessor.class, rewardUICallback);

        LMEventReportManager.report("scene_liveroom_watch",
                "event_enter");
    }

    /**
     * 拉取当前房间是否有主播助力任务，有则在公聊广播助力消息
     */

    private void fetchAnchorAssistanceTask() {
        // Returns early when the activity is dead. Otherwise it sends roomId as the anchor id in a
        // TaskAnchorAssistanceMessage through HttpManager, with onAssistanceTaskResult as the
        // reply handler.
        if (!liveInfo.isActivityAlive()) {
            return;
        }
        String anchorId = ((ChatFraBase)liveInfo).roomId;
        TaskAnchorAssistanceMessage message = new TaskAnchorAssistanceMessage(anchorId, this::onAssistanceTaskResult);
        HttpManager.getInstance().sendMessage(message);
    }

    /**
     * Acts only when runCode is 1 and hasTask is Boolean true. The card is posted through
     * MainHandler.post2 rather than added directly from the reply callback.
     */
    public void onAssistanceTaskResult(int runCode, Object hasTask) {
        //检测到有弹幕
        if (runCode == 1
                && hasTask != null && hasTask instanceof Boolean
                && ((Boolean) hasTask)) {
            if (!liveInfo.isActivityAlive()) {
                return;
            }
            MainHandler.post2(this::runShowAssistanceTaskMessage);
        }
    }

    /**
     * Reports the leave event and unregisters the four keys with the callback instances registered
     * in initializeTask.
     */
    private void releaseTask() {
        LMEventReportManager.report("scene_liveroom_watch",
                "event_leave");
        TaskSystem.unRegisterHandlerProcessor("h_liveroom_half_window", halfUICallback);
        TaskSystem.unRegisterHandlerProcessor("h_liveroom_public_chat", publicChatUICallback);
        TaskSystem.unRegisterHandlerProcessor("h_liveroom_floating_window", floatUICallback);
        TaskSystem.unRegisterHandlerProcessor("h_receive_award_dialog", rewardUICallback);
    }

    /**
     * Passed as a method reference to MainHandler.post2.
     */
    private void runShowAssistanceTaskMessage() {
        showAnchorAssistanceTaskMessage();
    }

    /**
     * 广播助力弹幕
     */
    private void showAnchorAssistanceTaskMessage() {
        // The card uses setUplive(false) and FragmentCallback(this, 1) as its click target. After
        // it is added, the one-minute tip timer is started and the display stat is reported. All
        // of this is skipped when the view, activity or context is unavailable.
        if (liveInfo!= null && liveInfo.isActivityAlive() && liveInfo.getContext() != null) {
            AnchorAssistanceTaskMsgContent taskMsg = new AnchorAssistanceTaskMsgContent();
            taskMsg.setUplive(false);
            taskMsg.setContent(ResourceProvider.getInstance().getString(R.
                    string.watchlive_message_card_of_help_broadcaster_tasks));
            taskMsg.setCall(new FragmentCallback(this, 1));
            ChatMessageListController chatMessageListController = ((ChatFraBase) liveInfo).messageListController;
            if (chatMessageListController != null) {
                chatMessageListController.addMessage(taskMsg);
            }
            Tinker.registerTimer(mShowAnchorAssistanceTipsTimer);

            StatReporter.reportActivity(1747);
        }
    }

    /** The assistance card was tapped (TaskCallClickListener): opens the pet dialog and stops the repeating tip. */
    public static void hideAssistanceTips(TaskWatchLivePresenter presenter) {
        ((ChatFraBase) presenter.liveInfo).showPetDialog(true);
        Tinker.unRegisterTimer(presenter.mShowAnchorAssistanceTipsTimer);
    }

    /**
     * Reports show before creating the fragment. Each call builds a new fragment and replaces the
     * stored one.
     */
    private void showHalfTaskDialog(ReachBean reachBean, ReportBean reportBean) {
        ReportBean.reportShow(reportBean);
        liveRoomTaskFragment = new LiveRoomTaskFragment(reachBean, reportBean, liveInfo);
        liveRoomTaskFragment.show(liveInfo.getFragmentManager(),"LiveRoomTaskFragment");
    }

    /**
     * Reports show first. Dismissing the dialog reports close, and the ok action invokes the reach
     * bean's target and then reports operate.
     */
    private void showReceiveAwardDialog(ReachBean reachBean, ReportBean reportBean) {
        ReportBean.reportShow(reportBean);
        receiveAwardDialog = ReceiveAwardDialog.Builder
                .newInstance(liveInfo.getContext(), reachBean)
                .setDialogListener(new DialogListener() {
                    @Override
                    public void dismiss() {
                        ReportBean.reportClose(reportBean);
                    }

                    /** 打开任务中心 */
                    @Override
                    public void ok() {
                        // An invoke bean of type 4 is rewritten in place to type 11 with args
                        // {"url": TASK_CENTER_LIVEROOM_URL}. The change persists on the shared
                        // ReachBean. If the JSON step fails, the error is only printed and
                        // invocation still proceeds with type 11 already set.
                        if (reachBean.getInvokeBean() != null && reachBean.getInvokeBean().getType() == 4) {
                            reachBean.getInvokeBean().setType(11);
                            try {
                                JSONObject params = new JSONObject();
                                params.putOpt("url", ServerConstant.TASK_CENTER_LIVEROOM_URL);
                                reachBean.getInvokeBean().setArgs(params.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        InvokeCommon.invoke(reachBean.getInvokeBean(), TaskWatchLivePresenter.this.liveInfo);
                        ReportBean.reportOperate(reportBean);
                    }
                })
                .build();
        receiveAwardDialog.show();
    }

    /**
     * Acts only while the fragment is showing. Nulling the field keeps hasLayer from reporting it
     * again.
     */
    private void dismissHalfTaskDialog() {
        if (liveRoomTaskFragment != null && liveRoomTaskFragment.isShow()) {
            liveRoomTaskFragment.dismiss();
            liveRoomTaskFragment = null;
        }
    }

}
