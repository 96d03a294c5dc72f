/*
 * Holds the current events together with condition and handler configs indexed by id, and answers
 * lookups that join per-event data with its config. Condition data sits in a binary tree on each
 * event, walked in post-order by the private helpers, while handler data is a flat list. Lookups
 * that pair data with configs skip data whose config id has no entry. update replaces everything,
 * and analysisBeforeUpdate compares the stored events with a new list, so it sees the old state
 * only when called before update. Matching and executing lookups consider only events in state 0
 * and data in state 1.
 */
package com.app.apollo.repository;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.app.apollo.LMEvent;
import com.app.apollo.condition.ConditionConfig;
import com.app.apollo.condition.ConditionData;
import com.app.apollo.condition.ConditionDataTree;
import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.handler.HandlerData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @Description: LM仓库，用于存储LM数据
 */
public class LMRepository {
    /**
     * LM里所有的event数据
     */
    private List<LMEvent> events;
    /**
     * LM里所有的条件config数据，key为ConditionConfig的conditionId，用于通过数据快速访问
     */
    private Map<String, ConditionConfig> conditionConfigMap;
    /**
     * LM里所有的执行器config数据，key为HandlerConfig的handlerId，用于通过数据快速访问
     */
    private Map<String, HandlerConfig> handlerConfigMap;

    /**
     * The three collections are created once and later cleared and refilled in place, so the list
     * returned by getEvents stays the live one.
     */
    public LMRepository() {
        this.events = new LinkedList<>();
        this.conditionConfigMap = new HashMap<>();
        this.handlerConfigMap = new HashMap<>();
    }

    /**
     * 分析更新前后LMEvent是否可以继续执行，目前采用O(n * n * m)操作，n=events.size，m=newEvents.size()
     *
     * @return 返回四元组，从左到右依次为不满足的条件，不满足的执行器，需要支持重入的条件，需要重新执行的Event
     */
    public Quadruple<List<Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>>>, List<Pair<LMEvent,
            List<Pair<HandlerConfig, HandlerData>>>>, List<Triple<String, String, String>>, List<LMEvent>> analysisBeforeUpdate(List<LMEvent> newEvents) {
        //不满足的条件数据与执行数据
        LinkedList<Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>>> lackConditions = new LinkedList<>();
        LinkedList<Pair<LMEvent, List<Pair<HandlerConfig, HandlerData>>>> lackHandlers = new LinkedList<>();
        LinkedList<Triple<String, String, String>> reentranceConditions = new LinkedList<>();
        //需要重新执行的Event
        LinkedList<LMEvent> reExecuteEvents = new LinkedList<>();

        List<Pair<ConditionConfig, ConditionData>> lackConditionTmp;
        List<Pair<HandlerConfig, HandlerData>> lackHandlerTmp;
        // Scratch list for the new event's distinct condition data, reused and cleared before each
        // matched event.
        List<ConditionData> conditionDatasTmp = new LinkedList<>();
        for (LMEvent event : events) {
            // indexOf relies on LMEvent.equals to pair an old event with its counterpart in the
            // new list; only the first equal one is used.
            int index = newEvents.indexOf(event);
            //不在新配置中
            if (index < 0 || index >= newEvents.size()) {
                // An event missing from the new list loses every condition and handler pair the
                // maps can resolve, whatever their state; an event with none still gets an entry
                // with an empty list.
                lackConditionTmp = new LinkedList<>();
                lackConditionTmp.addAll(findConditions(event));
                lackHandlerTmp = new LinkedList<>();
                lackHandlerTmp.addAll(findHandlers(event));
            } else {
                // null means nothing to report, so a matched event with no relevant changes adds
                // no entry to either result list.
                lackConditionTmp = null;
                lackHandlerTmp = null;
                //检测条件是否可以复用，O(n * m * k)，n、m、k为对应配置中的data个数
                LMEvent newEvent = newEvents.get(index);
                // Only conditions still pending in the old event (event state 0, data state 1) are
                // compared; the others are not examined.
                List<Pair<ConditionConfig, ConditionData>> conditionPairs = findConditionsForMatching(event);
                conditionDatasTmp.clear();
                traversalAndSaveConditionData(newEvent.getConditionDataTree(), conditionDatasTmp);
                for (Pair<ConditionConfig, ConditionData> pair : conditionPairs) {
                    for (ConditionData conditionData : conditionDatasTmp) {
                        // Data are matched by conditionId, and the break keeps the first match
                        // only. New state 2 marks the old pair lacking; new state 0 marks it
                        // lacking and records a reentrance triple; any other state leaves it out,
                        // so it can be reused. Example: old c1 pending and new c1 in state 0 puts
                        // c1's pair in lackConditions and (c1, scenes, event) in
                        // reentranceConditions.
                        if (conditionData.getConditionId().equals(pair.second.getConditionId())) {
                            if (conditionData.getState() == 2) {
                                if (lackConditionTmp == null) {
                                    lackConditionTmp = new LinkedList<>();
                                }
                                lackConditionTmp.add(pair);
                            } else if (conditionData.getState() == 0) {
                                if (lackConditionTmp == null) {
                                    lackConditionTmp = new LinkedList<>();
                                }
                                //需要支持重入
                                lackConditionTmp.add(pair);
                                reentranceConditions.add(Triple.create(pair.second.getConditionId(), pair.first.getScenes(), pair.first.getEvent()));
                            }
                            break;
                        }
                    }
                }

                //检测handlers是否可以复用，O(n * m)，n、m为对应配置中的data个数
                List<Pair<HandlerConfig, HandlerData>> handlerPairs = findHandlersForExecuting(event);
                // Pending handlers (state 1) are matched to the new event's handler data by
                // handlerId the same way; new state 2 marks the old pair lacking, and new state 0
                // marks it lacking and schedules the new event for re-execution.
                for (Pair<HandlerConfig, HandlerData> pair : handlerPairs) {
                    for (HandlerData handlerData : newEvent.getHandlerDatas()) {
                        if (handlerData.getHandlerId().equals(pair.second.getHandlerId())) {
                            //判断执行器是否继续执行
                            if (handlerData.getState() == 2) {
                                if (lackHandlerTmp == null) {
                                    lackHandlerTmp = new LinkedList<>();
                                }
                                lackHandlerTmp.add(pair);
                            } else if (handlerData.getState() == 0) {
                                if (lackHandlerTmp == null) {
                                    lackHandlerTmp = new LinkedList<>();
                                }
                                lackHandlerTmp.add(pair);
                                // newEvent is added once per such handler, so the same event can
                                // appear several times in reExecuteEvents.
                                reExecuteEvents.add(newEvent);
                            }
                            break;
                        }
                    }
                }
            }
            if (lackConditionTmp != null) {
                lackConditions.add(Pair.create(event, lackConditionTmp));
            }
            if (lackHandlerTmp != null) {
                lackHandlers.add(Pair.create(event, lackHandlerTmp));
            }
        }
        // All lists hold old events and old config/data pairs, except reExecuteEvents, which holds
        // events taken from newEvents.
        return Quadruple.create(lackConditions, lackHandlers, reentranceConditions, reExecuteEvents);
    }


    /**
     * 清空数据
     */
    public void clear() {
        // Clears in place, so references obtained from getEvents see the empty list.
        events.clear();
        conditionConfigMap.clear();
        handlerConfigMap.clear();
    }

    /**
     * 获取条件对应的配置与执行数据
     *
     * @param event 对应的事件
     * @return 条件的配置与数据
     */
    public List<Pair<ConditionConfig, ConditionData>> findConditions(@NonNull LMEvent event) {
        LinkedList<Pair<ConditionConfig, ConditionData>> result = new LinkedList<>();
        traversalAndSaveCondition(event.getConditionDataTree(), result);
        return result;
    }

    /**
     * 获取待匹配条件（state为1）对应的配置与执行数据，只在event的state为0时有效
     *
     * @param event 对应的事件
     * @return 条件的配置与数据
     */
    public List<Pair<ConditionConfig, ConditionData>> findConditionsForMatching(@NonNull LMEvent event) {
        LinkedList<Pair<ConditionConfig, ConditionData>> result = new LinkedList<>();
        // Any event whose state is not 0 yields an empty list without its tree being visited.
        if (event.getState() == 0) {
            traversalAndSaveConditionForMatching(event.getConditionDataTree(), result);
        }
        return result;
    }

    /**
     * 获取scene相等且event类型相等（或eventType为"event_leave"）的条件对应的event以及configs数据
     *
     * @return 返回的为<LMEvent<<ConditionConfig, ConditionData>>>
     */
    public List<Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>>> findEventsAndConditions(String scene, String eventType) {
        LinkedList<Pair<LMEvent, List<Pair<ConditionConfig, ConditionData>>>> result = new LinkedList<>();
        //遍历所有的event，看条件树里面是否有符合条件的
        for (LMEvent event : events) {
            ConditionDataTree conditionDataTree = event.getConditionDataTree();
            LinkedList<Pair<ConditionConfig, ConditionData>> list = new LinkedList<>();
            // Each list comes back in post-order, children before parent; only events with at
            // least one hit are included.
            traversalAndSaveCondition(conditionDataTree, list, scene, eventType);
            if (list.size() > 0) {
                result.add(Pair.create(event, list));
            }
        }
        return result;
    }

    /**
     * 获取符合条件（state为1且类型与eventType相等）下的event以及对应的configs数据
     *
     * @param eventType 事件类型
     * @return 返回的为<LMEvent, ConditionConfig, ConditionData>
     */
    public List<Triple<LMEvent, ConditionConfig, ConditionData>> findEventsAndConditionsForMatching(String eventType) {
        LinkedList<Triple<LMEvent, ConditionConfig, ConditionData>> result = new LinkedList<>();
        //遍历所有的event，看条件树里面是否有符合条件的
        for (LMEvent event : events) {
            // Matching here compares config.getType() with eventType, not config.getEvent() as
            // findEventsAndConditions does.
            if (event.getState() != 0) {
                continue;
            }
            traversalAndSaveEventAndConditionForMatching(eventType, event, event.getConditionDataTree(), result);
        }
        return result;
    }

    /**
     * 获取对应类型对应的待执行的数据(event state为0，HandlerData state为1)
     *
     * @param handlerType 对应的handler类型
     * @return 返回的为<LMEvent, HandlerConfig, HandlerData>
     */
    public List<Triple<LMEvent, HandlerConfig, HandlerData>> findEventsAndHandlersForExecuting(String handlerType) {
        LinkedList<Triple<LMEvent, HandlerConfig, HandlerData>> result = new LinkedList<>();
        //遍历所有的event，看执行器里面是否有符合执行的执行器
        for (LMEvent event : events) {
            if (event.getState() != 0) {
                continue;
            }
            // Both the event state 0 and the data state 1 are required, and then the config's type
            // must equal handlerType.
            for (HandlerData data : event.getHandlerDatas()) {
                if (data.getState() != 1) {
                    continue;
                }
                HandlerConfig config = handlerConfigMap.get(data.getConfigId());
                if (config != null && config.getType().equals(handlerType)) {
                    result.add(Triple.create(event, config, data));
                }
            }
        }
        return result;
    }

    /**
     * 返回event中的HandlerData及其关联的HandlerConfig
     *
     * @return 对应的执行器配置与数据
     */
    public List<Pair<HandlerConfig, HandlerData>> findHandlers(@NonNull LMEvent event) {
        LinkedList<Pair<HandlerConfig, HandlerData>> result = new LinkedList<>();
        List<HandlerData> handlerDatas = event.getHandlerDatas();
        for (HandlerData data : handlerDatas) {
            // Data whose configId is not in handlerConfigMap are dropped without notice.
            HandlerConfig config = handlerConfigMap.get(data.getConfigId());
            if (config == null) {
                continue;
            }
            result.add(Pair.create(config, data));
        }
        return result;
    }

    /**
     * 返回event中待执行（state为1）的HandlerData及其关联的HandlerConfig
     *
     * @param event event对应的数据
     * @return 对应的执行器配置与数据
     */
    public List<Pair<HandlerConfig, HandlerData>> findHandlersForExecuting(@NonNull LMEvent event) {
        LinkedList<Pair<HandlerConfig, HandlerData>> result = new LinkedList<>();
        List<HandlerData> handlerDatas = event.getHandlerDatas();
        for (HandlerData data : handlerDatas) {
            HandlerConfig config = handlerConfigMap.get(data.getConfigId());
            if (config == null || data.getState() != 1) {
                continue;
            }
            result.add(Pair.create(config, data));
        }
        return result;
    }

    /**
     * 根据event id返回LMEvent
     *
     * @param eventId 对应的eventid
     * @return 对应的LMEvent
     */
    public LMEvent findLMEvent(String eventId) {
        for (LMEvent event : events) {
            // A null eventId never matches, and the first event with an equal id wins.
            if (eventId != null && eventId.equals(event.getEventId())) {
                return event;
            }
        }
        return null;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter the repository.
     */
    public List<LMEvent> getEvents() {
        return events;
    }

    /**
     * 更新数据，废弃原来数据
     *
     * @param events  新的LMEvent数据
     * @param configs 新的ConditionConfig数据
     * @param factors 新的HandlerConfig数据
     */
    public void update(List<LMEvent> events, List<ConditionConfig> configs, List<HandlerConfig> factors) {
        // Configs sharing an id overwrite each other, the last in the list staying; the new events
        // are copied into the existing list rather than stored by reference.
        conditionConfigMap.clear();
        handlerConfigMap.clear();
        this.events.clear();
        //创建新的关系
        for (ConditionConfig config : configs) {
            conditionConfigMap.put(config.getConditionId(), config);
        }
        for (HandlerConfig factor : factors) {
            handlerConfigMap.put(factor.getHandlerId(), factor);
        }
        this.events.addAll(events);
    }

    /**
     * 后序遍历条件树，返回关联的ConditionData
     *
     * @param tree    条件树
     * @param saveMsg 结果
     */
    private void traversalAndSaveCondition(ConditionDataTree tree, List<Pair<ConditionConfig, ConditionData>> saveMsg) {
        // Visits left subtree, right subtree, then the node, so results list descendants before
        // their ancestor; a node without data is skipped but its children are still visited.
        if (tree == null) {
            return;
        }
        traversalAndSaveCondition(tree.getLeftChild(), saveMsg);
        traversalAndSaveCondition(tree.getRightChild(), saveMsg);

        ConditionData data = tree.getConditionData();
        if (data != null) {
            ConditionConfig config = conditionConfigMap.get(data.getConfigId());
            if (config != null) {
                saveMsg.add(Pair.create(config, data));
            }
        }
    }

    /**
     * 后序遍历条件树，返回scene与event匹配的ConditionData
     *
     * @param tree    条件树
     * @param saveMsg 结果
     */
    private void traversalAndSaveCondition(ConditionDataTree tree, List<Pair<ConditionConfig, ConditionData>> saveMsg, String scene, String eventType) {
        if (tree == null) {
            return;
        }
        traversalAndSaveCondition(tree.getLeftChild(), saveMsg, scene, eventType);
        traversalAndSaveCondition(tree.getRightChild(), saveMsg, scene, eventType);

        ConditionData data = tree.getConditionData();
        if (data != null) {
            // With eventType event_leave, every condition of the given scene matches whatever its
            // configured event; scene and eventType must be non-null once a config is found, since
            // equals is called on them.
            ConditionConfig config = conditionConfigMap.get(data.getConfigId());
            //scene相等，且event类型相等或为"event_leave"时，才返回
            if (config != null && scene.equals(config.getScenes()) && (eventType.equals(config.getEvent())
                    || eventType.equals("event_leave"))) {
                saveMsg.add(Pair.create(config, data));
            }
        }
    }

    /**
     * 后序遍历条件树，返回不重复的ConditionData
     *
     * @param tree    条件树
     * @param saveMsg 结果
     */
    private void traversalAndSaveConditionData(ConditionDataTree tree, List<ConditionData> saveMsg) {
        if (tree == null) {
            return;
        }
        traversalAndSaveConditionData(tree.getLeftChild(), saveMsg);
        traversalAndSaveConditionData(tree.getRightChild(), saveMsg);

        ConditionData data = tree.getConditionData();
        // contains uses equals and scans the list, so collecting k items costs O(k²) comparisons;
        // a data object found at several nodes is kept once.
        if (data != null && saveMsg != null && !saveMsg.contains(data)) {
            saveMsg.add(data);
        }
    }

    /**
     * 后序遍历条件树，返回满足可以进行匹配条件（state为1）的ConditionData
     *
     * @param tree    条件树
     * @param saveMsg 结果
     */
    private void traversalAndSaveConditionForMatching(ConditionDataTree tree, List<Pair<ConditionConfig, ConditionData>> saveMsg) {
        if (tree == null) {
            return;
        }
        traversalAndSaveConditionForMatching(tree.getLeftChild(), saveMsg);
        traversalAndSaveConditionForMatching(tree.getRightChild(), saveMsg);

        ConditionData data = tree.getConditionData();
        if (data != null) {
            ConditionConfig config = conditionConfigMap.get(data.getConfigId());
            if (config != null && data.getState() == 1) {
                saveMsg.add(Pair.create(config, data));
            }
        }
    }

    /**
     * 后序遍历条件树，返回state为1且类型与type一致的数据
     *
     * @param type    类型
     * @param event   对应的event
     * @param tree    条件树
     * @param saveMsg 结果
     */
    private void traversalAndSaveEventAndConditionForMatching(String type, LMEvent event, ConditionDataTree tree, List<Triple<LMEvent, ConditionConfig, ConditionData>> saveMsg) {
        if (tree == null) {
            return;
        }
        traversalAndSaveEventAndConditionForMatching(type, event, tree.getLeftChild(), saveMsg);
        traversalAndSaveEventAndConditionForMatching(type, event, tree.getRightChild(), saveMsg);

        ConditionData data = tree.getConditionData();
        // Non-pending data are skipped only after their subtrees have been searched, so pending
        // descendants of such nodes are still collected.
        if (data == null || data.getState() != 1) {
            return;
        }
        ConditionConfig config = conditionConfigMap.get(data.getConfigId());
        if (config != null && config.getType().equals(type)) {
            saveMsg.add(Triple.create(event, config, data));
        }
    }
}
