/*
 * Holds the records of one Android task id as a stack whose top is the most recently pushed
 * record. push moves an existing live record for the same instance to the top instead of adding a
 * duplicate, keeping its id. Lookup by activity skips destroyed records, while lookup by id does
 * not; restore relies on the lookup by id. getStack exposes the underlying stack, which
 * ActivityStack modifies directly.
 */
package com.app.apollo.watcher;

import android.app.Activity;

import java.util.Stack;

public class ActivityTask {

    private final int taskId;
    private Stack<ActivityRecord> stack;

    private ActivityTask(int taskId) {
        this.taskId = taskId;
        this.stack = new Stack<>();
    }

    public static ActivityTask create(int taskId) {
        return new ActivityTask(taskId);
    }

    public void clear() {
        stack.clear();
    }

    public boolean empty() {
        return stack.empty();
    }

    /**
     * Matches records in any state; ActivityStack's restore path needs to find DESTROYED ones.
     */
    public ActivityRecord findActivityRecord(int recordId) {
        for (ActivityRecord record : stack) {
            if (record.getRecordId() == recordId) {
                return record;
            }
        }
        return null;
    }

    public ActivityRecord findActivityRecord(Activity activity) {
        for (ActivityRecord record : stack) {
            if (!record.isDestory() && activity.equals(record.getActivity())) {
                return record;
            }
        }
        return null;
    }

    public Stack<ActivityRecord> getStack() {
        return stack;
    }

    public int getTaskId() {
        return taskId;
    }

    public ActivityRecord peek() {
        return stack.empty() ? null : stack.peek();
    }

    public ActivityRecord pop() {
        return stack.empty() ? null : stack.pop();
    }

    /**
     * Example: with the stack [A, B, C] and a live record for A, push(A) gives [B, C, A] with A's
     * original id. A new instance gets a fresh record in the CREATED state.
     */
    public ActivityRecord push(Activity activity) {
        ActivityRecord record = findActivityRecord(activity);
        if (record == null) {
            record = ActivityRecord.create(activity);
        } else {
            int index = 0;
            if ((index = stack.indexOf(record)) != -1) {
                stack.remove(index);
            }
        }
        stack.push(record);
        // Always returns the record that was just pushed, because it is now on top.
        return peek();
    }

    public int size() {
        return stack.size();
    }

}
