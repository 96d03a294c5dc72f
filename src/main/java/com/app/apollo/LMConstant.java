package com.app.apollo;

/**
 * Condition, handler and event states are compared numerically elsewhere, so each group keeps the
 * order not-done, in progress, done.
 */
public class LMConstant {

    /**
     * A report with this event name shuts down the matching conditions instead of executing them.
     */
    public static final String EVENT_LEAVE = "event_leave";

    /**
     * The initial state of the condition
     * does not match or the matching result is unsuccessful
     */
    public static final int STATE_CONDITION_NOT_MATCH_OR_FAIL = 0;

    /**
     * Condition matching
     */
    public static final int STATE_CONDITION_MATCH_ING = 1;

    /**
     * Condition matching is a success
     */
    public static final int STATE_CONDITION_MATCH_SUCCESS = 2;

    /**
     * The initial state of the processor
     * Not execution performed or the execution result is unsuccessful
     */
    public static final int STATE_HANDLER_NOT_EXECUTE_OR_FAIL = 0;

    /**
     * Processor execution ing
     */
    public static final int STATE_HANDLER_EXECUTE_ING = 1;

    /**
     * Processor execution success
     */
    public static final int STATE_HANDLER_EXECUTE_SUCCESS = 2;


    /**
     * The state corresponding to LMEvent has not been completed
     */
    public static final int STATE_LMEVENT_NOT_COMPLETE = 0;

    /**
     * The state corresponding to LMEvent has been completed
     */
    public static final int STATE_LMEVENT_COMPLETE = 1;

}
