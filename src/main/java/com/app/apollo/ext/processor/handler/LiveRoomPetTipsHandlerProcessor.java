/*
 * Sends pet tips to the UI. execute parses a ReachBean from the "dataSource" field of the
 * handler's JSON args and dispatches it under "reach_key" as event type 0 for this handler type.
 * Unlike the sibling handlers, it creates and attaches no ReportBean. Any given callback gets true
 * whether or not parsing succeeds, and shutdown does nothing.
 */
package com.app.apollo.ext.processor.handler;

import com.app.apollo.LMEvent;
import com.app.apollo.ext.bean.ReachBean;
import com.app.apollo.ext.dispacher.UIDispatcher;
import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.handler.HandlerData;
import com.app.apollo.processor.HandlerProcessor;
import com.app.apollo.processor.Processor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveRoomPetTipsHandlerProcessor extends HandlerProcessor {
    public LiveRoomPetTipsHandlerProcessor(String type) {
        super(type);
    }

    @Override
    public void execute(LMEvent event, HandlerConfig handlerConfig, HandlerData handlerData, Processor.CallBack callBack) {
        try {
            String args = handlerData.getArgs();
            JSONObject jsonObject = new JSONObject(args);
            String reachJson = jsonObject.getString("dataSource");

            ReachBean reachBean = ReachBean.parseJson(reachJson);
            // When the ReachBean is null, no event is dispatched.
            if (reachBean != null) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("reach_key", reachBean);
                UIDispatcher.get().dispatchHandlerUIEvent(getType(), 0, dataMap);
            }
        } catch (Exception e) {
            // A missing dataSource or malformed JSON is printed and swallowed, so the callback
            // still runs.
            e.printStackTrace();
        }
        if (callBack!=null){
            callBack.call(true);
        }
    }

    @Override
    public void shutdown(LMEvent event, HandlerConfig handlerConfig, HandlerData handlerData) {

    }
}
