/*
 * Drives a floating countdown window in the live room. execute parses a ReachBean from the
 * "dataSource" field of the handler args. When the ReachBean has a countdown of count laps of
 * during seconds, execute resumes the elapsed milliseconds saved in the LM store under a
 * per-handler key, starts a Timer for the remaining time, and sends a show event through
 * UIDispatcher. Each heart saves the new elapsed time and sends an update with the position inside
 * the current lap; a normal end sends a timer-end event. shutdown unregisters the handler's timer
 * and sends a dismiss event. execute does not call the callback.
 */
package com.app.apollo.ext.processor.handler;

import com.app.apollo.LMEvent;
import com.app.apollo.LMEventManager;
import com.app.apollo.ext.bean.CountDownBean;
import com.app.apollo.ext.bean.ReachBean;
import com.app.apollo.ext.bean.ReportBean;
import com.app.apollo.ext.dispacher.UIDispatcher;
import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.handler.HandlerData;
import com.app.apollo.processor.HandlerProcessor;
import com.app.apollo.processor.Processor;
import com.app.apollo.timer.Timer;
import com.app.apollo.timer.Tinker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.pay.CommonUtils2;

public class LiveRoomFloatingWindowHandlerProcessor extends HandlerProcessor {

    /**
     * These are the event type codes passed to UIDispatcher: 1 show, 2 time update, 3 countdown
     * finished, 4 dismiss.
     */
    public static final int UI_EVENT_TYPE_SHOW = 1;

    public static final int UI_EVENT_TYPE_UPDATE_TIME = 2;

    public static final int UI_EVENT_TYPE_TIMER_END = 3;

    public static final int UI_EVENT_TYPE_DISMISS = 4;

    public static final String CURRENT_TIME_KEY = "current_time_key";

    public static final String MAX_TIME_KEY = "max_time_key";

    public static final String SHOW_TEXT_KEY = "show_text_key";

    /**
     * This prefix is joined with the handler id to form the LM store key that holds the elapsed
     * milliseconds.
     */
    public static final String RECORD_CURRENT_VALUE_KEY = "record_current_value_key";

    public static final String HANDLER_ID = "handler_id";

    /**
     * Maps a handler id to its running Timer so shutdown can unregister it. Entries are only ever
     * added.
     */
    private Map<String,Timer> map = new HashMap<>();

    public LiveRoomFloatingWindowHandlerProcessor(String type) {
        super(type);
    }

    @Override
    public void execute(LMEvent event, HandlerConfig handlerConfig, HandlerData handlerData, Processor.CallBack callBack) {
        try {
            String args = handlerData.getArgs();
            ReachBean reachBean = ReachBean.parseJson(new JSONObject(args).getString("dataSource"));
            CountDownBean countDownBean = reachBean.getCountdown();
            Map<String,Object> dataMap = new HashMap<>();
            // The countdown branch needs positive during and count values. Otherwise only the show
            // event goes out, with no time keys and no timer.
            if (countDownBean!=null && countDownBean.getDuring()>0 && countDownBean.getCount()>0){
                long currentTime = getCurrentTimeForData(handlerData);
                // SHOW_TEXT_KEY is true only when no elapsed time was saved, which means a fresh
                // start.
                if (currentTime>0){
                    dataMap.put(SHOW_TEXT_KEY,false);
                }else {
                    dataMap.put(SHOW_TEXT_KEY,true);
                }
                //待完成计时器
                final long timerDuration = countDownBean.getCount()*countDownBean.getDuring()*1000-currentTime;
                // The remaining time is count*during*1000 minus the saved elapsed time. For
                // example, count 3, during 60 and saved 70000 leave 110000. With under one second
                // left, no timer starts and the window shows without time keys.
                if (timerDuration>=1000){
                    // This is the offset inside the current lap: 70000 % 60000 = 10000, and the
                    // lap length of 60000 is sent as the max.
                    final long startTimeForSingleLap = currentTime%(countDownBean.getDuring()*1000);
                    final long maxTimeForFloatingWindow = countDownBean.getDuring()*1000;
                    dataMap.put(CURRENT_TIME_KEY,startTimeForSingleLap);
                    dataMap.put(MAX_TIME_KEY,maxTimeForFloatingWindow);
                    Timer timer = new Timer(500,timerDuration) {
                        @Override
                        public void heart(long timerDuration) {
                            // The lap position adds getTimerDuration() to the starting offset and
                            // wraps at the lap length. For example, 10000 + 55000 wraps to 5000.
                            long currentLap = (startTimeForSingleLap + getTimerDuration())%(countDownBean.getDuring()*1000);
                            // Saves the resumed start plus this timer's duration, so a later
                            // execute for the handler continues from that point.
                            updateCurrentTimeForData(handlerData,currentTime+getTimerDuration());
                            // The map from execute is reused and cleared, so update events carry
                            // only the two time keys plus HANDLER_ID.
                            dataMap.clear();
                            dataMap.put(CURRENT_TIME_KEY,currentLap);
                            dataMap.put(MAX_TIME_KEY,maxTimeForFloatingWindow);
                            updateTimeForUI(dataMap,handlerData.getHandlerId());
                        }

                        @Override
                        public void end(boolean isNormalDismiss) {
                            if (isNormalDismiss){
                                timerCompleteForUI(handlerData.getHandlerId());
                            }
                        }
                    };
                    // The timer is registered and cached before the show event is dispatched.
                    Tinker.registerTimer(timer);
                    map.put(handlerData.getHandlerId(),timer);
                }
            }
            dataMap.put("reach_key", reachBean);
            // 5 is the code this handler passes to ReportBean.create; the sibling handlers pass 1,
            // 2, 4 and 6.
            ReportBean reportBean = ReportBean.create(event.getEventId(),5);
            if (reportBean != null) {
                dataMap.put("report_key", reportBean);
            }
            showUI(dataMap, handlerData.getHandlerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shutdown(LMEvent event, HandlerConfig handlerConfig, HandlerData handlerData) {
        // The map entry and the stored elapsed time are left in place, so the next execute resumes
        // from the last saved value.
        Timer timer = map.get(handlerData.getHandlerId());
        if (timer!=null){
            Tinker.unRegisterTimer(timer);
        }
        dissmisUI(handlerData.getHandlerId());
    }

    private long getCurrentTimeForData(HandlerData handlerData){
        // Only a stored Long is returned. Anything else, or no value at all, reads as 0, which
        // means a fresh start.
        Object value = LMEventManager.getInstance().getLmStore().getValue(CommonUtils2.newBuilderWith(RECORD_CURRENT_VALUE_KEY).append(handlerData.getHandlerId()).toString());
        if (value!=null && value instanceof Long){
            return (long) value;
        }
        return 0;
    }

    private void showUI(Map<String, Object> dataMap, String handlerId) {
        dataMap.put(HANDLER_ID, handlerId);
        UIDispatcher.get().dispatchHandlerUIEvent(getType(), UI_EVENT_TYPE_SHOW, dataMap);
    }

    private void updateTimeForUI(Map<String,Object> dataMap,String handlerId){
        dataMap.put(HANDLER_ID, handlerId);
        UIDispatcher.get().dispatchHandlerUIEvent(getType(), UI_EVENT_TYPE_UPDATE_TIME, dataMap);
    }

    private void timerCompleteForUI(String handlerId){
        HashMap<String,Object> dataMap = new HashMap<>();
        dataMap.put(HANDLER_ID, handlerId);
        UIDispatcher.get().dispatchHandlerUIEvent(getType(),UI_EVENT_TYPE_TIMER_END,dataMap);
    }

    private void updateCurrentTimeForData(HandlerData handlerData,long duration){
        // The value is saved as a long, which is boxed to Long, under the same key
        // getCurrentTimeForData reads, so the Long check there passes.
        LMEventManager.getInstance().getLmStore().save(CommonUtils2.newBuilderWith(RECORD_CURRENT_VALUE_KEY).append(handlerData.getHandlerId()).toString(),duration);
    }

    private void dissmisUI(String handlerId){
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put(HANDLER_ID, handlerId);
        UIDispatcher.get().dispatchHandlerUIEvent(getType(), UI_EVENT_TYPE_DISMISS, dataMap);
    }
}
