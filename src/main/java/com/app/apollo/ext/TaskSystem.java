/*
 * Runs the client side of the task system as a lazily created singleton. initialize registers the
 * IM task message types, the log adapters and the processors, and adds an LMEvent listener that
 * reports trigger or finish completion for the pid cut from an event id. fetchTaskList parses the
 * response with Converter and hands it to LMEventManager.updateConfig. Once a mid is stored,
 * checkAndUpdateTaskList asks first and refetches only when the reply sets re_pull to 1. The
 * volatile isFetchOrCheck flag lets one request run at a time, and a Tinker timer, rebuilt on each
 * fetch, repeats the check.
 */
package com.app.apollo.ext;

import de.greenrobot.event.EventBus;
import androidx.core.app.NotificationManagerCompat;

import com.app.apollo.LMEventManager;
import com.app.apollo.LMEventReportManager;
import com.app.apollo.executor.MainThreadExecutor;
import com.app.apollo.ext.dispacher.UICallback;
import com.app.apollo.ext.log.ActivityTaskLogAdapterFactory;
import com.app.apollo.ext.log.ConditionConfigLogAdapterFactory;
import com.app.apollo.ext.log.ConditionDataLogAdapterFactory;
import com.app.apollo.ext.log.HandlerConfigLogAdapterFactory;
import com.app.apollo.ext.log.HandlerDataLogAdapterFactory;
import com.app.apollo.ext.log.LMEventLogAdapterFactory;
import com.app.apollo.ext.message.TaskListCheckMessage;
import com.app.apollo.ext.message.TaskListMessage;
import com.app.apollo.ext.processor.ProcessorManager;
import com.app.apollo.ext.processor.condition.MessageCheckConditionProcessor;
import com.app.apollo.ext.processor.condition.OnceTimeReportConditionProcessor;
import com.app.apollo.ext.processor.condition.OnceValueReportConditionProcessor;
import com.app.apollo.ext.processor.condition.TimeReportConditionProcessor;
import com.app.apollo.ext.processor.condition.TimesReportConditionProcessor;
import com.app.apollo.ext.processor.handler.LiveRoomOutSideDialogHandlerProcessor;
import com.app.apollo.ext.processor.handler.ReceiveAwardDialogHandlerProcessor;
import com.app.apollo.ext.processor.handler.ToastHandlerProcessor;
import com.app.apollo.log.ESLog;
import com.app.apollo.log.PrintMode;
import com.app.apollo.processor.ConditionProcessor;
import com.app.apollo.processor.HandlerProcessor;
import com.app.apollo.processor.ProcessorRegistry;
import com.app.apollo.timer.Timer;
import com.app.apollo.timer.Tinker;
import com.app.apollo.watcher.ActivityStack;
import com.app.apollo.watcher.AppStatusCallback;
import com.app.common.http.HttpManager;
import app.pay.CommonUtils2;
import app.context.AppState;
import com.live.immsgmodel.TaskListUpdateMsg;
import com.live.immsgmodel.TaskNotifyContentMsg;
import im.messaging.MessageContentRegistry;
import app.util4.ConfigHelper;

public class TaskSystem {

    private ProcessorManager processorManager;

    /**
     * Set just before a fetch or check request is sent, and cleared in the response handlers and
     * in logout. While it is true, new fetch and check calls return at once.
     */
    private volatile boolean isFetchOrCheck;

    /**
     * Last seen notifications-off state. It is compared again each time the app comes to the
     * foreground, to catch notifications being turned on.
     */
    private boolean isDisableNotification;

    /**
     * Repeating check timer registered with Tinker. It is only swapped or unregistered while
     * holding the singleton's monitor, in fetchTaskList and in logout.
     */
    private Timer fetchTaskTimer;

    /**
     * Only the return to foreground is acted on; going to the background does nothing.
     */
    private AppStatusCallback appStatusCallback = new AppStatusCallback() {
        @Override
        public void onForeground() {
            updateNotificationStatus();
        }

        @Override
        public void onBackground() {

        }
    };

    /**
     * TASK is built when Holder is first touched, which happens on the first get(), and class
     * initialization guarantees it is built once.
     */
    public static class Holder {
        private static final TaskSystem TASK = new TaskSystem();

        private Holder() {
        }
    }

    public static TaskSystem get() {
        return TaskSystem.Holder.TASK;
    }

    /**
     * get() runs first so that the constructor's EventBus registration is in place before the IM
     * task message types are registered.
     */
    public static void initialize() {
        // 初始化单例
        get();
        // The task messages the IM client receives reach onEventMainThread through the event bus.
        MessageContentRegistry.getInstance().registerContentType(TaskNotifyContentMsg.class);
        MessageContentRegistry.getInstance().registerContentType(TaskListUpdateMsg.class);
        LMEventManager.initialize(AppState.application);
        ESLog.addCallAdapterFactory(new ActivityTaskLogAdapterFactory());
        ESLog.addCallAdapterFactory(new LMEventLogAdapterFactory());
        ESLog.addCallAdapterFactory(new ConditionConfigLogAdapterFactory());
        ESLog.addCallAdapterFactory(new HandlerConfigLogAdapterFactory());
        ESLog.addCallAdapterFactory(new ConditionDataLogAdapterFactory());
        ESLog.addCallAdapterFactory(new HandlerDataLogAdapterFactory());

        ProcessorRegistry.setDefaultConditionResult(false);
        ProcessorRegistry.setDefaultHandlerResult(true);

        //注册条件处理器和处理处理器
        TaskSystem.registerConditionProcessor(ProcessorType.CONITION_TYPE_TIME_REPORT, TimeReportConditionProcessor.class);
        TaskSystem.registerConditionProcessor(ProcessorType.CONITION_TYPE_ONCE_TIME_REPORT, OnceTimeReportConditionProcessor.class);
        TaskSystem.registerConditionProcessor(ProcessorType.CONITION_TYPE_MESSAGE_CHECK, MessageCheckConditionProcessor.class);
        TaskSystem.registerConditionProcessor(ProcessorType.CONITION_TYPE_TIMES_REPORT, TimesReportConditionProcessor.class);
        TaskSystem.registerConditionProcessor(ProcessorType.CONITION_TYPE_ONCE_VALUE_REPORT, OnceValueReportConditionProcessor.class);
        TaskSystem.registerHandlerProcessor(ProcessorType.HANDLER_TYPE_LIVEROOM_OUTSIDE_DIALOG, LiveRoomOutSideDialogHandlerProcessor.class);
        TaskSystem.registerHandlerProcessor(ProcessorType.HANDLER_TYPE_TOAST, ToastHandlerProcessor.class);
        TaskSystem.registerHandlerProcessor(ProcessorType.HANDLER_TYPE_RECEIVE_AWARD_DIALOG, ReceiveAwardDialogHandlerProcessor.class);

        //LMEvent状态变更监听器
        LMEventManager.getInstance().addLMEventStateChangeListener(lmEvent -> {
            // Only state 1 is acted on; every other state is ignored.
            if (lmEvent.getState() == 1) {
                if (lmEvent.getEventId().endsWith("_trigger")) {
                    // Example: event id 42_trigger gives pid 42. indexOf finds the first
                    // occurrence, so an id such as a_trigger_b_trigger gives a, not a_trigger_b.
                    String pid = lmEvent.getEventId().substring(0, lmEvent.getEventId().indexOf("_trigger"));
                    ApiReportManager.reportTriggerComplete(pid);
                    ESLog.print("Trigger任务完成，任务id：" + pid);
                } else if (lmEvent.getEventId().endsWith("_finish")) {
                    String pid = lmEvent.getEventId().substring(0, lmEvent.getEventId().indexOf("_finish"));
                    ApiReportManager.reportFinishComplete(pid);
                    ESLog.print("Finish任务完成，任务id：" + pid);
                }
            }
        });
    }

    /**
     * Reads the current system setting on each call; the cached value lives in the
     * isDisableNotification field.
     */
    private boolean isDisableNotification() {
        return !NotificationManagerCompat.from(AppState.getContext()).areNotificationsEnabled();
    }

    public static void logout() {
        LMEventManager.getInstance().logout();

        // Locks the same monitor as fetchTaskList, so the timer cannot be replaced while it is
        // being unregistered here.
        synchronized (get()) {
            // The field keeps its reference after unregistering; the next fetchTaskList
            // unregisters it again and clears it before arming a new timer.
            if (Holder.TASK.fetchTaskTimer != null) {
                Tinker.unRegisterTimer(Holder.TASK.fetchTaskTimer);
            }
            // Clearing the flag lets the next fetch start even if a request sent before logout has
            // not yet answered.
            Holder.TASK.isFetchOrCheck = false;
        }

        ESLog.print("任务系统登出");
    }

    /**
     * 同时会完成trigger事件并触发finish条件
     *
     * @param pid 任务id
     */
    public static void matchFinishCondition(String pid) {
        // These ids join the pid with the same suffix strings that the state listener in
        // initialize looks for.
        String triggerMatchPointId = CommonUtils2.concatTwoStrings(pid, "_trigger");

        String finishMatchPointId = CommonUtils2.concatTwoStrings(pid, "_finish");

        // The trigger event is completed before the finish condition is matched, so finishing a
        // task also closes its trigger.
        LMEventManager.getInstance().completeLMEvent(triggerMatchPointId);

        LMEventManager.getInstance().matchCondition(finishMatchPointId);
    }

    /**
     * 触发trigger条件
     *
     * @param pid 任务id
     */
    public static void matchTriggerCondition(String pid) {
        String triggerMatchPointId = CommonUtils2.concatTwoStrings(pid, "_trigger");
        LMEventManager.getInstance().matchCondition(triggerMatchPointId);
    }

    public static void fetchTaskList() {
        fetchTaskList(null);
    }

    public static void checkAndUpdateTaskList() {
        // A call made while a request is in flight is dropped, not queued.
        if (Holder.TASK.isFetchOrCheck) {
            return;
        }

        Object requestMid = LMEventManager.getInstance().getLmStore().getValue("tasklist_request_params_mid");
        // A stored String mid is only saved after a successful fetch. Without one, a full fetch is
        // done instead of a check.
        if (requestMid != null && requestMid instanceof String) {
            Holder.TASK.isFetchOrCheck = true;
            TaskListCheckMessage taskListCheckMessage = new TaskListCheckMessage((resultCode, data) -> handleCheckResponse(resultCode, data));
            HttpManager.getInstance().sendMessage(taskListCheckMessage);
        } else {
            fetchTaskList();
        }
    }

    /**
     * 拉取任务列表
     */
    public static void fetchTaskList(FetchCallBack fetchCallBack) {
        // When the call is skipped here, fetchCallBack is never invoked, neither onSuccess nor
        // onFail.
        if (Holder.TASK.isFetchOrCheck) {
            return;
        }
        Holder.TASK.isFetchOrCheck = true;

        // The lambda carries fetchCallBack through to handleFetchResponse.
        TaskListMessage taskListMessage = new TaskListMessage((resultCode, data) -> handleFetchResponse(fetchCallBack, resultCode, data));
        HttpManager.getInstance().sendMessage(taskListMessage);

        // The timer is rebuilt on every fetch. A fetch started by a message or a check therefore
        // restarts the countdown instead of adding a second timer.
        synchronized (get()) {
            if (Holder.TASK.fetchTaskTimer != null) {
                Tinker.unRegisterTimer(Holder.TASK.fetchTaskTimer);
                Holder.TASK.fetchTaskTimer = null;
            }
            // With the default 0, or any value of 0 or below, no timer is created and periodic
            // checks stay off.
            long during = ConfigHelper.getLong("tasksystem_checkupdate", "during", 0L);
            if (during > 0) {
                // during is scaled by 1000, so a configured 300 becomes 300000.
                Holder.TASK.fetchTaskTimer = new Timer(during * 1000) {

                    @Override
                    public void heart(long res) {
                        // Each beat runs the check path. That path reaches fetchTaskList only on
                        // re_pull, and reaching it rebuilds this timer.
                        checkAndUpdateTaskList();
                    }

                    @Override
                    public void end(boolean isEnd) {

                    }
                };
                Tinker.registerTimer(Holder.TASK.fetchTaskTimer);
            }
        }
    }

    /**
     * The only instance is Holder.TASK. EventBus registration routes the onEventMainThread methods
     * here, and the first notification reading gives updateNotificationStatus its starting value.
     */
    private TaskSystem() {
        EventBus.getDefault().register(this);
        processorManager = new ProcessorManager();
        ActivityStack.addAppStatusCallback(appStatusCallback);
        isDisableNotification = isDisableNotification();
    }

    public void onEventMainThread(TaskNotifyContentMsg msg) {
        int msgType = msg.getMsgType();
        // msgType 1 matches the trigger condition, and 2 completes the trigger and matches the
        // finish condition. Any other type is ignored.
        if (msgType == 1) {
            ESLog.print(CommonUtils2.newBuilderWith("收到Trigger任务完成私信，任务id：").append(msg.getPid()).toString());
            matchTriggerCondition(msg.getPid());
        } else if (msgType == 2) {
            ESLog.print(CommonUtils2.newBuilderWith("收到Finish任务完成私信，任务id：").append(msg.getPid()).toString());
            matchFinishCondition(msg.getPid());
        }
    }

    public void onEventMainThread(TaskListUpdateMsg msg) {
        // Only re_pull == 1 starts a fetch, and that fetch is still dropped if a request is
        // already in flight.
        if (msg.getRe_pull() == 1) {
            fetchTaskList();
        }
    }

    public static void registerConditionProcessor(final String type, final Class<? extends ConditionProcessor> conditionProcessorClass) {
        // These registration methods all go through get(), so calling one creates the singleton if
        // it does not exist yet.
        TaskSystem.get().processorManager.registerConditionProcessor(type, conditionProcessorClass);
    }

    public static void registerHandlerProcessor(final String type, final Class<? extends HandlerProcessor> handlerProcessorClass) {
        TaskSystem.get().processorManager.registerHandlerProcessor(type, handlerProcessorClass);
    }

    public static void registerConditionProcessor(final String type, final Class<? extends ConditionProcessor> conditionProcessorClass, final UICallback uiCallback) {
        // The UICallback overloads pass the callback on to ProcessorManager together with the
        // type.
        TaskSystem.get().processorManager.registerConditionProcessor(type, conditionProcessorClass, uiCallback);
    }

    public static void registerHandlerProcessor(final String type, final Class<? extends HandlerProcessor> handlerProcessorClass, final UICallback uiCallback) {
        TaskSystem.get().processorManager.registerHandlerProcessor(type, handlerProcessorClass, uiCallback);
    }

    public static void unRegisterConditionProcessor(final String type) {
        TaskSystem.get().processorManager.unRegisterConditionProcessor(type);
    }

    public static void unRegisterHandlerProcessor(final String type) {
        TaskSystem.get().processorManager.unRegisterHandlerProcessor(type);
    }

    public static void unRegisterConditionProcessor(final String type, final UICallback uiCallback) {
        TaskSystem.get().processorManager.unRegisterConditionProcessor(type, uiCallback);
    }

    public static void unRegisterHandlerProcessor(final String type, final UICallback uiCallback) {
        TaskSystem.get().processorManager.unRegisterHandlerProcessor(type, uiCallback);
    }

    private void updateNotificationStatus() {
        boolean currDisableNotification = isDisableNotification();
        // Reports only a change from off to on. Stored true and now false reports once; true to
        // true, or false to true, reports nothing.
        if ((isDisableNotification != currDisableNotification) && !currDisableNotification) {
            LMEventReportManager.report(Report.SCENE_ENABLE_NOTIFICATION, Report.EVENT_ENTER);
        }

        // The stored state is updated on every call, so a change is reported once, not on each
        // later foreground.
        isDisableNotification = currDisableNotification;
    }

    static void handleCheckResponse(int resultCode, Object data) {
        // The flag is cleared before any early return, so a failed check does not block later
        // fetches.
        Holder.TASK.isFetchOrCheck = false;
        if (resultCode != 1) {
            return;
        }

        if (data == null || !(data instanceof TaskListCheckMessage.Result)) {
            return;
        }

        if (((TaskListCheckMessage.Result) data).getRe_pull() == 1) {
            ESLog.print("任务列表更新");
            // Because the flag is already clear, this fetch passes its own guard.
            fetchTaskList();
        }
    }

    static void handleFetchResponse(FetchCallBack fetchCallBack, int resultCode, Object data) {
        // A non-1 result code, null data or non-String data all count as failure. The failure
        // callback is posted to the main thread.
        if (resultCode != 1 || (data == null) || !(data instanceof String)) {
            ESLog.print("任务列表拉取失败");
            MainThreadExecutor.run(new Runnable() {
                @Override
                public void run() {
                    notifyFetchFailed(fetchCallBack);
                }
            });
        } else {
            //解析服务器数据模块
            final Converter converter = new Converter((String) data);
            converter.conver();
            // The mid is saved before updateConfig, which lets later checkAndUpdateTaskList calls
            // use the check request instead of a full fetch.
            LMEventManager.getInstance().getLmStore().save("tasklist_request_params_mid", converter.getMid());
            // Success is reported through the callback given to updateConfig, not directly from
            // here.
            LMEventManager.getInstance().updateConfig(converter.getEvents(), converter.getConditionConfigs(), converter.getHandlerConfigs(),
                    () -> notifyFetchSucceeded(converter, fetchCallBack));
        }

        // The flag is cleared on both the failure and success paths, so the next fetch or check is
        // allowed either way.
        Holder.TASK.isFetchOrCheck = false;
    }

    private static void notifyFetchFailed(FetchCallBack fetchCallBack) {
        if (fetchCallBack != null) {
            fetchCallBack.onFail();
        }
    }

    static void notifyFetchSucceeded(Converter converter, FetchCallBack fetchCallBack) {
        // The parsed events are logged even when fetchCallBack is null; a null callback only skips
        // onSuccess.
        ESLog.print(4, "任务列表", converter.getEvents(), PrintMode.LINE);
        if (fetchCallBack != null) {
            fetchCallBack.onSuccess();
        }
    }
}
