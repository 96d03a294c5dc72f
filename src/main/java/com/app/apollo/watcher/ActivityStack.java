/*
 * Keeps a process-wide singleton stack of tasks, each holding a stack of activity records, and
 * updates it from the lifecycle callbacks that ActivityWatcher forwards. Creating or resuming an
 * activity pushes its record onto its task and moves that task to the top. Destroying removes the
 * record only when the activity is finishing, and drops tasks that become empty. Pause, start and
 * stop only change the stored state, and start and stop also switch the shared background flag and
 * notify the registered AppStatusCallback listeners. The saved-state key carries a record id, so a
 * recreated activity reattaches to its old record in onCreate instead of pushing a new one.
 */
package com.app.apollo.watcher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.app.apollo.log.ESLog;
import com.app.apollo.log.PrintMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityStack {

    /**
     * Timestamp of when a lifecycle callback was handled, from uptimeMillis, which does not count
     * time spent in deep sleep.
     */
    public static class LifeCycleEvent {
        private long receiveTime;

        private LifeCycleEvent() {
            receiveTime = SystemClock.uptimeMillis();
        }

        public static LifeCycleEvent create() {
            return new LifeCycleEvent();
        }

    }

    /**
     * Debounces printing of the task stack: the runnable prints only after PRINT_DELAY_TIME ms
     * have passed since the newest queued event, and otherwise reposts itself for the time that
     * remains.
     */
    public static class LogPrint {
        // Activity生命周期事件的打印延迟时间
        private static final long PRINT_DELAY_TIME = 1200;

        private Stack<LifeCycleEvent> stack;

        private Handler handler;

        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (LogPrint.this) {
                    long delayTime = 0;
                    // Worked example: the newest event arrives at 10000 ms and the runnable runs
                    // at 10500, so delayTime is 10000 + 1200 - 10500 = 700 and it reposts. At
                    // 11200 delayTime is 0, so it prints.
                    if ((delayTime = stack.peek().receiveTime + PRINT_DELAY_TIME
                        - SystemClock.uptimeMillis()) <= 0) {
                        endLifeCycleEvent();
                    } else {
                        handler.postDelayed(this, delayTime);
                    }
                }
            }
        };

        public LogPrint() {
            this.stack = new Stack<>();
            // Bound to the main looper, so the runnable always runs on the main thread.
            this.handler = new Handler(Looper.getMainLooper());
        }

        public void receiveLifeCycleEvent(LifeCycleEvent event) {
        }

        private void endLifeCycleEvent() {
            // Prints the outer singleton's task stack, not the event stack, then discards the
            // queued events so the next burst starts fresh.
            ESLog.print(Log.INFO, "Activity栈信息", Holder.STACK.stack, PrintMode.LINE);
            stack.clear();
        }

    }

    /**
     * Class-holder singleton: STACK is built the first time Holder is accessed, which the JVM's
     * class initialization guards.
     */
    public static class Holder {
        private static final ActivityStack STACK = new ActivityStack();

        private Holder() {}
    }

    /**
     * Bundle key for the saved record id; onCreate treats the default -1 as "no saved id".
     */
    private static final String RESTORE_RECORD_ID_KEY = "restore_record_id_key";

    /**
     * Tasks ordered so that the most recently created or resumed task is on top; getStackTop reads
     * the top record of that task.
     */
    private Stack<ActivityTask> stack = new Stack<>();
    private List<AppStatusCallback> appStatusCallbacks = new ArrayList<>();

    // 标识App是否在后台
    private boolean isBackground = true;

    private LogPrint logPrint;
    private IDGenerator idGenerator;

    private ActivityStack() {
        logPrint = new LogPrint();
        idGenerator = new IDGenerator();
    }

    /**
     * Registration is skipped for a callback that is already present (by equals), so no listener
     * is notified twice per transition.
     */
    public static void addAppStatusCallback(AppStatusCallback appStatusCallback) {
        if (!Holder.STACK.appStatusCallbacks.contains(appStatusCallback)) {
            Holder.STACK.appStatusCallbacks.add(appStatusCallback);
        }
    }

    /**
     * Ties the registration to a lifecycle: the observer unregisters the callback and itself on
     * the first event seen once the owner's state is DESTROYED.
     */
    public static void addAppStatusCallback(LifecycleOwner lifecycleOwner,
        AppStatusCallback appStatusCallback) {
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    owner.getLifecycle().removeObserver(this);
                    removeAppStatusCallback(appStatusCallback);
                }
            }
        });
        addAppStatusCallback(appStatusCallback);
    }

    /**
     * Scans tasks from bottom to top, because Stack iterates in insertion order, and returns the
     * first live match. Destroyed records are skipped because
     * ActivityTask.findActivityRecord(Activity) skips them.
     */
    private static ActivityRecord findActivityRecord(Activity activity) {
        ActivityRecord record = null;
        for (ActivityTask activityTask : Holder.STACK.stack) {
            if ((record = activityTask.findActivityRecord(activity)) != null) {
                return record;
            }
        }
        return null;
    }

    /**
     * Unlike findActivityRecord, this ignores the record state and matches on the instance alone.
     * onDestory needs that because it has just marked the record DESTROYED.
     */
    private static ActivityTask findActivityTask(Activity activity) {
        for (ActivityTask activityTask : Holder.STACK.stack) {
            for (ActivityRecord element : activityTask.getStack()) {
                if (activity.equals(element.getActivity())) {
                    return activityTask;
                }
            }
        }
        return null;
    }

    /**
     * Matches on the Android task id that Activity.getTaskId reports.
     */
    private static ActivityTask findActivityTask(int taskId) {
        for (ActivityTask activityTask : Holder.STACK.stack) {
            if (activityTask.getTaskId() == taskId) {
                return activityTask;
            }
        }
        return null;
    }

    /**
     * Called from the ActivityRecord constructor; the first id issued is 1.
     */
    public static int generateActivityId() {
        return Holder.STACK.idGenerator.generateId();
    }

    /**
     * An activity with no live record in any task counts as DESTROYED.
     */
    public static ActivityState getActivityState(Activity activity) {
        ActivityRecord record = null;
        for (ActivityTask activityTask : Holder.STACK.stack) {
            if ((record = activityTask.findActivityRecord(activity)) != null) {
                return record.getState();
            }
        }
        return ActivityState.DESTROYED;
    }

    /**
     * Returns null when there are no tasks, or when the top task's stack is empty, because
     * ActivityTask.peek returns null for an empty stack.
     */
    public static ActivityRecord getStackTop() {
        if (Holder.STACK.stack.empty()) {
            return null;
        } else {
            return Holder.STACK.stack.peek().peek();
        }
    }

    /**
     * The tracked record of the activity whose System.identityHashCode is activityHash (the key
     * AppHelper.getDialogWatcherState gives a dialog's host), or null.
     */
    static ActivityRecord findByActivityHash(int activityHash) {
        // Like findActivityTask(Activity), this matches records in any state as long as the
        // instance is still reachable.
        for (ActivityTask task : Holder.STACK.stack) {
            for (ActivityRecord record : task.getStack()) {
                Activity activity = record.getActivity();
                if (activity != null && System.identityHashCode(activity) == activityHash) {
                    return record;
                }
            }
        }
        return null;
    }

    public static boolean isExist(Activity activity) {
        for (ActivityTask task : Holder.STACK.stack) {
            if (task.findActivityRecord(activity) != null) {
                return true;
            }
        }
        return false;
    }

    public static boolean isForeground() {
        ActivityRecord record = getStackTop();
        // Relies on enum order: only STARTED and RESUMED count. A top record that is CREATED
        // (stopped) or DESTROYED means the app is not in the foreground.
        return record != null && record.getState().ordinal() > ActivityState.CREATED.ordinal();
    }

    public static boolean isStackTop(Activity activity) {
        ActivityRecord record = getStackTop();
        return record != null && !record.isDestory()
            && activity.equals(record.getActivity());
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int restoreRecordId =
                savedInstanceState.getInt(RESTORE_RECORD_ID_KEY, -1);
            // A recreated activity, for example after a configuration change, carries the id saved
            // in onSaveInstanceState. If a destroyed record with that id is still held, it is
            // reattached and nothing is pushed. Otherwise control falls through and a record is
            // pushed as usual.
            if (restoreRecordId != -1
                && restoreActivityRecord(restoreRecordId, activity)) {
                return;
            }
        }

        ActivityTask activityTask = findActivityTask(activity.getTaskId());
        if (activityTask == null) {
            // A new task is not yet in the task stack; updateStack below adds it.
            activityTask = ActivityTask.create(activity.getTaskId());
        }
        // push either moves an existing live record for this instance to the top or creates a new
        // record.
        ActivityRecord topRecord = activityTask.push(activity);
        topRecord.setState(ActivityState.CREATED);
        // Moves this task to the top, or adds it, so getStackTop reflects the newest activity.
        updateStack(activityTask);
        Holder.STACK.logPrint.receiveLifeCycleEvent(LifeCycleEvent.create());
    }

    public static void onDestory(Activity activity) {
        ActivityRecord record = findActivityRecord(activity);
        if (record != null) {
            // The record is marked DESTROYED before the task lookup, which is why the lookup below
            // uses the variant that ignores state.
            record.setState(ActivityState.DESTROYED);
        }
        ActivityTask activityTask = findActivityTask(activity);

        // 如果Activity处于正在销毁的状态, 移除栈中对应的Activity记录
        if (activity.isFinishing() && activityTask != null && record != null) {
            activityTask.getStack().remove(record);
        }

        // A task left with no records is dropped from the task stack.
        if (activityTask != null && activityTask.empty()) {
            Holder.STACK.stack.remove(activityTask);
        }
        Holder.STACK.logPrint.receiveLifeCycleEvent(LifeCycleEvent.create());
    }

    public static void onPause(Activity activity) {
        ActivityRecord record = findActivityRecord(activity);
        if (record != null) {
            // A paused activity is treated as started but no longer resumed.
            record.setState(ActivityState.STARTED);
        }
        Holder.STACK.logPrint.receiveLifeCycleEvent(LifeCycleEvent.create());
    }

    public static void onResume(Activity activity) {
        ActivityRecord pushed;

        // If the activity already tops the top task, only its state changes. Otherwise it is
        // pushed onto its own task, which moves to the top. If no task with its task id exists,
        // nothing is recorded.
        if (getStackTop() != null && !getStackTop().isDestory()
            && activity.equals(getStackTop().getActivity())) {
            pushed = getStackTop();
            pushed.setState(ActivityState.RESUMED);
        } else {
            ActivityTask activityTask = findActivityTask(activity.getTaskId());
            if (activityTask != null) {
                pushed = activityTask.push(activity);
                pushed.setState(ActivityState.RESUMED);
                updateStack(activityTask);
            }
        }
        Holder.STACK.logPrint.receiveLifeCycleEvent(LifeCycleEvent.create());
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        ActivityRecord record = findActivityRecord(activity);
        if (record != null) {
            // Nothing is written for an activity without a live record, so its recreation takes
            // the normal push path.
            outState.putInt(RESTORE_RECORD_ID_KEY, record.getRecordId());
        }
    }

    public static void onStart(Activity activity) {
        ActivityRecord record = findActivityRecord(activity);
        if (record != null) {
            record.setState(ActivityState.STARTED);
        }
        // The flag starts as true, so the first onStart after launch notifies every listener with
        // onForeground; later onStart calls notify only after an onStop set the flag again.
        if (Holder.STACK.isBackground) {
            Holder.STACK.isBackground = false;
            for (AppStatusCallback statusListener : Holder.STACK.appStatusCallbacks) {
                statusListener.onForeground();
            }
        }
        Holder.STACK.logPrint.receiveLifeCycleEvent(LifeCycleEvent.create());
    }

    public static void onStop(Activity activity) {
        ActivityRecord record = findActivityRecord(activity);
        if (record != null) {
            // A stopped activity falls back to CREATED, which makes isForeground false if it is
            // the top record.
            record.setState(ActivityState.CREATED);
        }
        // Judged only by the top record. When A launches B, B is created, started and resumed on
        // top before A stops, so the app stays foreground. When the user goes home, the top record
        // goes to STARTED and then CREATED, so onBackground fires.
        if (!isForeground()) {
            Holder.STACK.isBackground = true;
            for (AppStatusCallback statusListener : Holder.STACK.appStatusCallbacks) {
                statusListener.onBackground();
            }
        }
        Holder.STACK.logPrint.receiveLifeCycleEvent(LifeCycleEvent.create());
    }

    public static void removeAppStatusCallback(AppStatusCallback appStatusCallback) {
        if (Holder.STACK.appStatusCallbacks.contains(appStatusCallback)) {
            Holder.STACK.appStatusCallbacks.remove(appStatusCallback);
        }
    }

    /**
     * Only a record that is already destroyed is reattached and reset to CREATED. A record with
     * that id whose activity is still live is passed over, and false sends onCreate down the
     * normal push path.
     */
    private static boolean restoreActivityRecord(int recordId, Activity activity) {
        ActivityRecord record = null;
        for (ActivityTask activityTask : Holder.STACK.stack) {
            if ((record = activityTask.findActivityRecord(recordId)) != null) {
                if (record.isDestory()) {
                    record.setActivity(activity);
                    record.setState(ActivityState.CREATED);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the task before pushing it, so each task appears once and the one passed in ends up
     * on top.
     */
    private static void updateStack(ActivityTask activityTask) {
        if (Holder.STACK.stack.indexOf(activityTask) != -1) {
            Holder.STACK.stack.remove(activityTask);
        }
        Holder.STACK.stack.push(activityTask);
    }

}
