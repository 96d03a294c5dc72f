/*
 * Represents one tracked activity instance. It holds a process-wide id taken from ActivityStack
 * when the record is built, the class's simple and canonical names, a weak reference to the
 * instance, and a lifecycle state. getState reports DESTROYED whenever the reference is missing or
 * its referent has been collected, whatever state was stored. setActivity lets a recreated
 * instance take over an existing record, so its id survives recreation. Two records are equal when
 * their ids match.
 */
package com.app.apollo.watcher;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class ActivityRecord {

    private final String activityCanonicalName;

    private final String activityName;

    private final int recordId;

    /**
     * Weak so that holding the record does not keep a finished activity alive; setActivity swaps
     * in a new instance when a record is restored.
     */
    private WeakReference<Activity> activityReference;

    private ActivityState activityState;

    private ActivityRecord(Activity activity, ActivityState activityState) {
        // Each record draws the next id from the shared generator, so ids differ across all tasks;
        // onSaveInstanceState writes this id so a recreated activity can be matched back to the
        // record.
        this.recordId = ActivityStack.generateActivityId();
        this.activityName = activity.getClass().getSimpleName();
        this.activityCanonicalName = activity.getClass().getCanonicalName();
        this.activityReference = new WeakReference<>(activity);
        this.activityState = activityState;
    }

    public static final ActivityRecord create(Activity activity) {
        return new ActivityRecord(activity, ActivityState.CREATED);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ActivityRecord record = (ActivityRecord)o;
        // Only the id counts, so ActivityTask's indexOf and remove find a record by id rather than
        // by activity or state.
        return Objects.equals(recordId, record.recordId);
    }

    public Activity getActivity() {
        return activityReference.get();
    }

    public String getActivityCanonicalName() {
        return activityCanonicalName;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getRecordId() {
        return recordId;
    }

    public ActivityState getState() {
        // The stored state is overridden once the activity is gone; for example, a record stored
        // as RESUMED whose activity was collected reports DESTROYED.
        if (activityReference == null || activityReference.get() == null) {
            return ActivityState.DESTROYED;
        }
        return activityState;
    }

    public boolean isDestory() {
        // Also true for a live activity whose state onDestory set to DESTROYED.
        return getState() == ActivityState.DESTROYED || activityReference == null
            || activityReference.get() == null;
    }

    public void setActivity(Activity activity) {
        this.activityReference = new WeakReference<>(activity);
    }

    public void setState(ActivityState activityState) {
        this.activityState = activityState;
    }

}
