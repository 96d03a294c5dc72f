package com.app.apollo;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.pay.CommonUtils2;
import com.app.apollo.condition.ConditionConfig;
import com.app.apollo.condition.ConditionData;
import com.app.apollo.condition.ConditionManager;
import com.app.apollo.executor.BackgroundThreadExecutor;
import com.app.apollo.executor.MainThreadExecutor;
import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.handler.HandlerData;
import com.app.apollo.handler.HandlerManager;
import com.app.apollo.processor.Processor;
import com.app.apollo.repository.LMRepository;
import com.app.apollo.repository.LMStore;
import com.app.apollo.repository.Quadruple;
import com.app.apollo.repository.Triple;
import com.app.apollo.watcher.AppWatcher;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * event Processing Center (entity class)
 */
public class LMEventManager {

    public static class Holder {
        private static final LMEventManager INSTANCE = new LMEventManager();

        private Holder() {
        }
    }

    public static LMEventManager getInstance() {
        return Holder.INSTANCE;
    }

    private LMEventManager() {
    }

    /**
     * Idempotent: a second call returns early, but a null application throws even after
     * initialization.
     */
    public static void initialize(Application application) {
        synchronized (Holder.INSTANCE) {
            if (application == null) {
                throw new IllegalStateException("Application cannot be empty when LMEventManager is initialized");
            }
            if (Holder.INSTANCE.isInitialize()) {
                return;
            }
            AppWatcher.manualInstall(application);
            // Set only after AppWatcher is installed, so isInitialize() never reports true before
            // watching begins.
            Holder.INSTANCE.initialize = true;
        }
    }


    private LMRepository lmRepository = new LMRepository();


    /**
     * Store data caches so that they do not need to be processed for each copy after scene switching
     */
    private LMStore lmStore = new LMStore<>();

    /**
     * Conditions Processing Center
     */
    private ConditionManager conditionManager = new ConditionManager();

    /**
     * Processor Processing Center
     */
    private HandlerManager handlerManager = new HandlerManager();


    /**
     * Initialization state
     */
    private boolean initialize;


    /**
     * LMEvent state changes notify listener collection
     */
    private List<LMEventStateChangeListener> lmEventStateChangeListeners = new LinkedList<>();


    /**
     * Temporary monitoring results must correspond to the unified rules
     * @param scene
     * @param event
     * @return
     */
    private String generateReporArgstKey(String scene, String event) {
        // Key is scene, "@" and event joined; for example scene "home" and event "click" give
        // "home@click".
        return CommonUtils2.concatThreeStrings(scene, "@", event);
    }


    /**
     * Obtain temporary monitoring results
     *
     * @param scene
     * @param event
     * @return
     */
    private ArgsData[] getReportArgs(String scene, String event) {
        String key = generateReporArgstKey(scene, event);
        Object object = lmStore.getValue(key);
        // Falls back to an empty array rather than null, so shutdown and execute calls always
        // receive a non-null args array.
        if (object != null && object instanceof ArgsData[]) {
            return (ArgsData[]) object;
        }
        return new ArgsData[0];
    }


    /**
     * Application Update Configuration
     *
     * Analyzes the configuration against the current state, shuts down the affected conditions and
     * processors, stores the new configuration and re-triggers what needs to run.
     *
     * @param lmEvents
     * @param conditions
     * @param handlers
     * @param updateCallBack
     */
    void applyConfigUpdate(List<LMEvent> lmEvents, List<ConditionConfig> conditions, List<HandlerConfig> handlers, UpdateCallBack updateCallBack) {
        // All config changes, condition results and handler results lock the same singleton, so
        // they never interleave with each other.
        synchronized (Holder.INSTANCE) {
            Quadruple<List<Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>>>,
                    List<Pair<LMEvent, List<Pair<HandlerConfig, HandlerData>>>>,
                    List<Triple<String, String, String>>,
                    List<LMEvent>>
                    analysisResult = lmRepository.analysisBeforeUpdate(lmEvents);
            // Delete cache conditions
            if (analysisResult.first != null && analysisResult.first.size() > 0) {
                for (Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>> lmEventListPair : analysisResult.first) {
                    for (Pair<ConditionConfig, ConditionData> pair : lmEventListPair.second) {
                        ArgsData[] argsData = getReportArgs(pair.first.getScenes(), pair.first.getEvent());
                        conditionManager.shutdown(lmEventListPair.first, pair.first, pair.second, argsData);
                    }
                }
            }
            // Delete the cache processor
            if (analysisResult.second != null && analysisResult.second.size() > 0) {
                for (Pair<LMEvent, List<Pair<HandlerConfig, HandlerData>>> lmEventListPair : analysisResult.second) {
                    for (Pair<HandlerConfig, HandlerData> pair : lmEventListPair.second) {
                        handlerManager.shutdown(lmEventListPair.first, pair.first, pair.second);
                    }
                }
            }
            // Update config entity class
            lmRepository.update(lmEvents, conditions, handlers);
            //  Send new temporary data back
            if (analysisResult.three != null && analysisResult.three.size() > 0) {
                // Groups condition ids by scene and event so each scene@event pair is re-reported
                // once with its cached args, and duplicate ids are removed.
                HashMap<String, Triple<String, String, List<String>>> temp = new HashMap<>();
                for (Triple<String, String, String> triple : analysisResult.three) {
                    String key = generateReporArgstKey(triple.second, triple.three);
                    Triple<String, String, List<String>> t = temp.get(key);
                    if (t == null) {
                        t = Triple.create(triple.second, triple.three, new LinkedList<>());
                        temp.put(key, t);
                    }
                    if (!t.three.contains(triple.first)) {
                        t.three.add(triple.first);
                    }
                }
                Set<Map.Entry<String, Triple<String, String, List<String>>>> entries = temp.entrySet();
                for (Map.Entry<String, Triple<String, String, List<String>>> entry : entries) {
                    Triple<String, String, List<String>> value = entry.getValue();
                    ArgsData[] argsData = getReportArgs(value.first, value.second);
                    receiveReport(value.first, value.second, value.three, argsData);
                }

            }
            // Try triggering processor
            if (analysisResult.four != null && analysisResult.four.size() > 0) {
                for (LMEvent e : analysisResult.four) {
                    List<Pair<HandlerConfig, HandlerData>> handlers$ = lmRepository.findHandlers(e);
                    for (Pair<HandlerConfig, HandlerData> pair : handlers$) {
                        // Type 1 routes results to handleUpdateResult.
                        handlerManager.execute(e, pair.first, pair.second,
                                new EventProcessCallBack(this, pair, e, 1));
                    }
                }
            }
            // The callback runs on the main thread after all work queued under the lock has been
            // started.
            MainThreadExecutor.run(() -> {
                notifyUpdateComplete(updateCallBack);
            });
        }
    }

    /**
     * Notify configuration update completion
     *
     * @param updateCallBack
     */
    private static void notifyUpdateComplete(UpdateCallBack updateCallBack) {
        if (updateCallBack != null) {
            updateCallBack.complete();
        }
    }

    public void updateConfig(@NonNull List<LMEvent> lmEvents, @NonNull List<ConditionConfig> conditions, @NonNull List<HandlerConfig> handlers, UpdateCallBack updateCallBack) {
        // Work runs off the calling thread; the callback alone signals when the update has been
        // applied.
        BackgroundThreadExecutor.run(() -> {
            applyConfigUpdate(lmEvents, conditions, handlers, updateCallBack);
        });
    }

    /**
     * Notify LMEvent listeners of state change
     *
     * @param lmEvent
     */
    private void notifyLMEventStateChangeListeners(LMEvent lmEvent) {
        // Runs on whatever thread reported the result; adding or removing listeners during the
        // loop can make the iteration fail.
        for (LMEventStateChangeListener lmEventStateChangeListener : lmEventStateChangeListeners) {
            lmEventStateChangeListener.onChange(lmEvent);
        }
    }

    /**
     * Add LMEvent state change listener
     *
     * @param lmEventStateChangeListener
     */
    public void addLMEventStateChangeListener(@NonNull LMEventStateChangeListener lmEventStateChangeListener) {
        // Duplicate registrations are ignored, so each listener is told once per change.
        if (!lmEventStateChangeListeners.contains(lmEventStateChangeListener)) {
            lmEventStateChangeListeners.add(lmEventStateChangeListener);
        }
    }

    /**
     * Remove listen for LMEvent state changes
     *
     * @param lmEventStateChangeListener
     */
    public void removeLMEventStateChangeListener(@NonNull LMEventStateChangeListener lmEventStateChangeListener) {
        lmEventStateChangeListeners.remove(lmEventStateChangeListener);
    }

    /**
     * Scene leaving Report
     *
     * Reporting scene Exit after removing the condition monitor. If this scene has completed the
     * match, it is not processed.
     *
     * @param entry
     * @param args The processor uses the data generated by the input here
     */
    private void sceneLeaveReport(Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>> entry, ArgsData... args) {
        LMEvent lmEvent = entry.first;
        for (Pair<ConditionConfig, ConditionData> pair : entry.second) {
            conditionManager.shutdown(lmEvent, pair.first, pair.second, args);
        }
    }


    /**
     * Receive event report
     *
     * @param scene
     * @param event
     * @param args  The processor uses the data generated by the input here, something like starting params,
     *              the data that the processor uses, and when executed, a copy of the cache of the input parameters is saved.
     */
    public void receiveReport(@NonNull String scene, @NonNull String event, ArgsData... args) {
        receiveReport(scene, event, null, args);
    }


    /**
     * Receive event report
     *
     * @param scene
     * @param event
     * @param conditionIds condition Id whitelist, applied if the list is not empty
     * @param args The processor uses the data generated by the input here
     */
    public synchronized void receiveReport(@NonNull String scene, @NonNull String event, List<String> conditionIds, ArgsData... args) {
        // Args are cached before matching so later shutdowns and config re-reports for this
        // scene@event reuse them; an empty args array overwrites earlier data.
        lmStore.save(generateReporArgstKey(scene, event), args);
        List<Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>>> pairs = lmRepository.findEventsAndConditions(scene, event);
        for (Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>> pair : pairs) {
            // Completed events are skipped entirely, including leave reports.
            if (pair.first.getState() == LMConstant.STATE_LMEVENT_COMPLETE) {
                continue;
            }
            if (LMConstant.EVENT_LEAVE.equals(event)) {
                sceneLeaveReport(pair, args);
            } else {
                for (Pair<ConditionConfig, ConditionData> entry : pair.second) {
                    ConditionConfig condition = entry.first;
                    ConditionData data = entry.second;
                    // A null or empty whitelist lets every condition of the event run.
                    if (conditionIds == null || conditionIds.size() <= 0 || conditionIds.contains(data.getConditionId())) {
                        conditionManager.execute(pair.first, condition, data,
                                new TaggedCallback(this, data, pair),
                                args
                        );
                    }
                }
            }
        }
    }


    /**
     * Condition matching result processing
     *
     * ConditionManager callback, this topic handles the callback result
     *
     * @param conditionDataTagged
     * @param lmEventListTagged
     * @param result
     */
    /** For callbacks outside this class: the condition result of an event, as {@link #handleConditionResult(ConditionData, Pair, boolean)}. */
    public static void handleConditionResult(LMEventManager manager, ConditionData conditionDataTagged, Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>> lmEventListTagged, boolean result) {
        manager.handleConditionResult(conditionDataTagged, lmEventListTagged, result);
    }

    /** For callbacks outside this class: the result of a handler that ran for an event, as handleReportHandlerResult. */
    public static void handleReceiveResult(LMEventManager manager, Pair<HandlerConfig, HandlerData> handlerDataTagged, Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>> lmEventListTagged, boolean result) {
        manager.handleReportHandlerResult(handlerDataTagged, lmEventListTagged, result);
    }

    private void handleConditionResult(ConditionData conditionDataTagged, Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>> lmEventListTagged, boolean result) {
        synchronized (Holder.INSTANCE) {
            // Condition matching status
            if (result) {
                conditionDataTagged.setState(LMConstant.STATE_CONDITION_MATCH_SUCCESS);
            } else {
                conditionDataTagged.setState(LMConstant.STATE_CONDITION_NOT_MATCH_OR_FAIL);
            }
            // Determine if all match, then trigger
            boolean canTrigger = lmEventListTagged.first.getConditionDataTree().isMatch();
            if (canTrigger) {
                List<Pair<HandlerConfig, HandlerData>> handlers = lmRepository.findHandlers(lmEventListTagged.first);
                // Each match can start the handlers again, even ones that already succeeded.
                if (handlers != null && handlers.size() > 0) {
                    for (Pair<HandlerConfig, HandlerData> pair : handlers) {
                        handlerManager.execute(lmEventListTagged.first, pair.first, pair.second,
                                handlerResult -> handleReportHandlerResult(pair, lmEventListTagged, handlerResult));
                    }
                }
            }
        }
    }

    /**
     * Processor result processing for processors triggered by a reported event
     *
     * @param handlerDataTagged
     * @param lmEventListTagged
     * @param result
     */
    private void handleReportHandlerResult(Pair<HandlerConfig, HandlerData> handlerDataTagged, Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>> lmEventListTagged, boolean result) {
        synchronized (Holder.INSTANCE) {
            if (result) {
                handlerDataTagged.second.setState(LMConstant.STATE_HANDLER_EXECUTE_SUCCESS);
            } else {
                handlerDataTagged.second.setState(LMConstant.STATE_HANDLER_NOT_EXECUTE_OR_FAIL);
            }
            // Update LMEvent status and notify listeners
            if (updateLMEventState(lmEventListTagged.first)) {
                notifyLMEventStateChangeListeners(lmEventListTagged.first);
            }
        }
    }

    /**
     * Condition Match Result Processing Callback
     */
    private static class TaggedCallback implements Processor.CallBack {

        private final LMEventManager manager;

        private final ConditionData conditionDataTagged;

        private final Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>> lmEventListTagged;

        public TaggedCallback(LMEventManager manager, ConditionData conditionDataTagged, Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>> lmEventListTagged) {
            this.manager = manager;
            this.conditionDataTagged = conditionDataTagged;
            this.lmEventListTagged = lmEventListTagged;
        }

        @Override
        public void call(boolean result) {
            manager.handleConditionResult(conditionDataTagged, lmEventListTagged, result);
        }
    }


    /**
     * There may be asynchronous processing of the processor. Therefore, processor update callback
     * capacity. After the results are given back!
     *
     * @param handlerDataTagged
     * @param lmEventTagged
     * @param result
     */
    void handleUpdateResult(Pair<HandlerConfig, HandlerData> handlerDataTagged, LMEvent lmEventTagged, boolean
            result) {
        synchronized (Holder.INSTANCE) {
            if (result) {
                handlerDataTagged.second.setState(LMConstant.STATE_HANDLER_EXECUTE_SUCCESS);
            } else {
                handlerDataTagged.second.setState(LMConstant.STATE_HANDLER_NOT_EXECUTE_OR_FAIL);
            }
            // Update LMEvent status and notify listeners
            if (updateLMEventState(lmEventTagged)) {
                notifyLMEventStateChangeListeners(lmEventTagged);
            }
        }
    }

    /**
     * Update LMEvent's State
     *
     * @param lmEvent
     */
    private boolean updateLMEventState(LMEvent lmEvent) {
        // Returns true only if the state rose, so listeners hear of a first completion but not of
        // repeated or downgraded results.
        int preState = lmEvent.getState();
        boolean isFinish = true;
        List<HandlerData> handlers = lmEvent.getHandlerDatas();
        // An event with no handlers keeps its state, so it never completes through this path.
        if (handlers.size() > 0) {
            for (HandlerData rb : handlers) {
                if (rb.getState() != LMConstant.STATE_HANDLER_EXECUTE_SUCCESS) {
                    isFinish = false;
                    break;
                }
            }
            if (isFinish) {
                lmEvent.setState(LMConstant.STATE_LMEVENT_COMPLETE);
            } else {
                lmEvent.setState(LMConstant.STATE_LMEVENT_NOT_COMPLETE);
            }
        }
        return lmEvent.getState() > preState;
    }

    /**
     * Processor match result processing
     *
     * @param pair
     * @param lmEvent
     * @param result
     */
    void handleMatchResult(Pair<HandlerConfig, HandlerData> pair, LMEvent lmEvent, boolean result) {
        synchronized (Holder.INSTANCE) {
            if (result) {
                pair.second.setState(LMConstant.STATE_HANDLER_EXECUTE_SUCCESS);
            } else {
                pair.second.setState(LMConstant.STATE_HANDLER_NOT_EXECUTE_OR_FAIL);
            }
            // Update LMEvent status and notify listeners
            if (updateLMEventState(lmEvent)) {
                notifyLMEventStateChangeListeners(lmEvent);
            }
        }
    }

    /**
     * LMEvent period of time to release the condition after the condition to prevent other LMEvent trigger conditions
     *
     * @param eventId
     */
    public synchronized void completeLMEvent(String eventId) {
        // Forces the event to done without running its handlers: running work is stopped and every
        // condition and handler is marked successful.
        LMEvent lmEvent = lmRepository.findLMEvent(eventId);
        if (lmEvent == null) {
            return;
        }
        if (lmEvent.getState() == LMConstant.STATE_LMEVENT_COMPLETE) {
            return;
        }
        //Condition processor Cancellation Execution
        shutdownConditionProcessor(lmEvent.getEventId());
        List<Pair<ConditionConfig, ConditionData>> pairs = lmRepository.findConditions(lmEvent);
        // Set condition status
        for (Pair<ConditionConfig, ConditionData> pair : pairs) {
            pair.second.setState(LMConstant.STATE_CONDITION_MATCH_SUCCESS);
        }
        //Processor Cancellation Execution
        shutdownHandlerProcessor(lmEvent.getEventId());
        List<Pair<HandlerConfig, HandlerData>> handlers = lmRepository.findHandlers(lmEvent);
        // Set processor status
        for (Pair<HandlerConfig, HandlerData> pair : handlers) {
            pair.second.setState(LMConstant.STATE_HANDLER_EXECUTE_SUCCESS);
        }
        lmEvent.setState(LMConstant.STATE_LMEVENT_COMPLETE);
        notifyLMEventStateChangeListeners(lmEvent);
    }

    /**
     * According to the LMEvent object, search for condition
     *
     * @param eventId
     * @return
     */
    public synchronized List<Pair<ConditionConfig, ConditionData>> findConditions(String eventId) {
        LMEvent lmEvent = lmRepository.findLMEvent(eventId);
        if (lmEvent != null) {
            List<Pair<ConditionConfig, ConditionData>> pairs = lmRepository.findConditions(lmEvent);
            return pairs;
        }
        // Null means the id is unknown, unlike an empty list, which means the event has no
        // conditions.
        return null;
    }

    /**
     * LMEvent handlers that return the specified id
     *
     * @param eventId
     * @return
     */
    public synchronized List<Pair<HandlerConfig, HandlerData>> findHandlers(String eventId) {
        LMEvent lmEvent = lmRepository.findLMEvent(eventId);
        if (lmEvent != null) {
            return lmRepository.findHandlers(lmEvent);
        }
        return null;
    }

    /**
     * After the user logs out, call this method to clear the configuration and cache data,
     * cancel all conditions and handlers inspection and execution process
     *
     */
    public synchronized void logout() {
        // Running work is stopped before the repository and cache are cleared, while the events
        // can still be found.
        List<LMEvent> lmEvents = lmRepository.getEvents();
        for (LMEvent lmEvent : lmEvents) {
            shutdownProcessor(lmEvent.getEventId());
        }
        lmRepository.clear();
        lmStore.clear();
    }


    /**
     * The condition handler for the match is searched for and executed according to the
     * LMEvent id provided.
     *
     * @param eventId
     */
    public synchronized void matchCondition(String eventId) {
        LMEvent lmEvent = lmRepository.findLMEvent(eventId);
        if (lmEvent == null) {
            return;
        }
        //Shutdown the condition by priority
        shutdownConditionProcessor(lmEvent.getEventId());
        //Searching conditions need to be executed
        List<Pair<ConditionConfig, ConditionData>> conditions = lmRepository.findConditions(lmEvent);
        //Set the condition data to 2 simply by forced location
        for (Pair<ConditionConfig, ConditionData> condition : conditions) {
            condition.second.setState(LMConstant.STATE_CONDITION_MATCH_SUCCESS);
        }
        //Search the processor to be executed
        List<Pair<HandlerConfig, HandlerData>> handlers = lmRepository.findHandlers(lmEvent);
        // Handlers run only if the event has at least one condition.
        if (conditions.size() > 0) {
            for (Pair<HandlerConfig, HandlerData> handler : handlers) {
                Pair<HandlerConfig, HandlerData> tagged = handler;
                handlerManager.execute(
                        lmEvent, handler.first, handler.second,
                        new EventProcessCallBack(this, tagged, lmEvent, 0)
                );
            }
        }
    }


    /**
     * Cancel the condition processor of the specified scenario
     *
     * @param scene
     */
    public synchronized void shutdonwConditionProcessor(@NonNull String scene) {
        // Matches by scene, not by event id; only conditions currently being matched are affected.
        List<Triple<LMEvent, ConditionConfig, ConditionData>> ts = lmRepository.findEventsAndConditionsForMatching(scene);
        for (Triple<LMEvent, ConditionConfig, ConditionData> t : ts) {
            ArgsData[] argsData = getReportArgs(t.second.getScenes(), t.second.getEvent());
            conditionManager.shutdown(t.first, t.second, t.three, argsData);
        }
    }


    /**
     * Cancel the processor for the given scenario
     *
     * @param scene
     */
    public synchronized void shutdonwHandlerProcessor(@NonNull String scene) {
        List<Triple<LMEvent, HandlerConfig, HandlerData>> ts = lmRepository.findEventsAndHandlersForExecuting(scene);
        for (Triple<LMEvent, HandlerConfig, HandlerData> t : ts) {
            handlerManager.shutdown(t.first, t.second, t.three);
        }
    }

    /**
     * Cancel the condition processor of the specified LMEvent
     *
     * @param eventId
     */
    public synchronized void shutdownConditionProcessor(String eventId) {
        LMEvent lmEvent = lmRepository.findLMEvent(eventId);
        if (lmEvent == null) {
            return;
        }
        List<Pair<ConditionConfig, ConditionData>> pairs = lmRepository.findConditionsForMatching(lmEvent);
        for (Pair<ConditionConfig, ConditionData> pair : pairs) {
            ArgsData[] args = getReportArgs(pair.first.getScenes(), pair.first.getEvent());
            conditionManager.shutdown(lmEvent, pair.first, pair.second, args);
        }
    }

    /**
     * Cancel the processor for the given LMEvent
     *
     * @param eventId
     */
    public synchronized void shutdownHandlerProcessor(String eventId) {
        LMEvent lmEvent = lmRepository.findLMEvent(eventId);
        if (lmEvent == null) {
            return;
        }
        List<Pair<HandlerConfig, HandlerData>> pairs = lmRepository.findHandlersForExecuting(lmEvent);
        for (Pair<HandlerConfig, HandlerData> pair : pairs) {
            handlerManager.shutdown(lmEvent, pair.first, pair.second);
        }
    }

    /**
     * Cancel both the conditional processor and Processor for the given LMEvent
     *
     * @param eventId LMEvent eventId
     */
    public synchronized void shutdownProcessor(String eventId) {
        LMEvent lmEvent = lmRepository.findLMEvent(eventId);
        if (lmEvent == null) {
            return;
        }
        // Conditions are stopped before handlers, as in completeLMEvent.
        List<Pair<ConditionConfig, ConditionData>> pairc = lmRepository.findConditionsForMatching(lmEvent);
        for (Pair<ConditionConfig, ConditionData> pair : pairc) {
            ArgsData[] args = getReportArgs(pair.first.getScenes(), pair.first.getEvent());
            conditionManager.shutdown(lmEvent, pair.first, pair.second, args);
        }
        List<Pair<HandlerConfig, HandlerData>> pairh = lmRepository.findHandlersForExecuting(lmEvent);
        for (Pair<HandlerConfig, HandlerData> pair : pairh) {
            handlerManager.shutdown(lmEvent, pair.first, pair.second);
        }
    }


    public boolean isInitialize() {
        return initialize;
    }

    public LMStore getLmStore() {
        return lmStore;
    }


    public interface UpdateCallBack {
        void complete();
    }

}
