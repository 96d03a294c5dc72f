package com.app.live.activity.fragment;

/**
 * Bus event the fans and follow lists post when a user is added to or taken out of the exclusive
 * live selection; ExclusiveListMainFragment refreshes its invite button on it.
 */
public class ExclusiveChangedEvent {
}
