/*
 * Carries one handler's result back to LMEventManager, keeping the handler pair and its LMEvent
 * from construction so the manager can set the handler state, recompute the event state and notify
 * listeners.
 */
package com.app.apollo;

import androidx.core.util.Pair;

import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.handler.HandlerData;
import com.app.apollo.processor.Processor;

public final class EventProcessCallBack
        implements Processor.CallBack {

    private final int type;
    private final LMEventManager manager;

    private final Pair<HandlerConfig, HandlerData> pair;

    private final LMEvent lmEvent;

    public EventProcessCallBack(
            LMEventManager manager,
            Pair<HandlerConfig, HandlerData> pair,
            LMEvent lmEvent,
            int type) {
        this.type = type;
        this.manager = manager;
        this.pair = pair;
        this.lmEvent = lmEvent;
    }

    @Override
    public final void call(boolean result) {
        // Type 0, passed by matchCondition, goes to handleMatchResult; any other value, such as
        // the 1 from applyConfigUpdate, goes to handleUpdateResult.
        switch (type) {
            case 0:
                manager.handleMatchResult(pair, lmEvent, result);
                break;
            default:
                manager.handleUpdateResult(pair, lmEvent, result);
                break;
        }
    }
}
