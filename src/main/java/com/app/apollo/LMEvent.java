/*
 * Holds one configured event: its id, the condition tree whose isMatch decides when its handlers
 * run, the handler data they report into, and a completion state. Equality rests on eventId alone.
 */
package com.app.apollo;

import com.app.apollo.condition.ConditionDataTree;
import com.app.apollo.handler.HandlerData;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * One LMEvent must contain at least one or more {@Link ConditionConfig} and one or more {@Link HandlerConfig}
 *
 * @see ConditionConfig
 * @see HandlerConfig
 */
public class LMEvent {

    private String eventId;

    private ConditionDataTree conditionDataTree;

    private List<HandlerData> handlerDatas = new LinkedList<>();

    /**
     * Starts at 0, which is STATE_LMEVENT_NOT_COMPLETE.
     */
    private int state;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LMEvent lmEvent = (LMEvent) o;
        return Objects.equals(eventId, lmEvent.eventId);
    }


    public ConditionDataTree getConditionDataTree() {
        return conditionDataTree;
    }

    public String getEventId() {
        return eventId;
    }

    public List<HandlerData> getHandlerDatas() {
        return handlerDatas;
    }

    public int getState() {
        return state;
    }

    public void setConditionDataTree(ConditionDataTree conditionDataTree) {
        this.conditionDataTree = conditionDataTree;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setHandlerDatas(List<HandlerData> handlerDatas) {
        this.handlerDatas = handlerDatas;
    }

    public void setState(int state) {
        // Completion is one-way: once the state is STATE_LMEVENT_COMPLETE (1), a later call, such
        // as updateLMEventState passing 0, is ignored, so that method's check that the state rose
        // is true only once.
        if (this.state != LMConstant.STATE_LMEVENT_COMPLETE) {
            this.state = state;
        }
    }

}
