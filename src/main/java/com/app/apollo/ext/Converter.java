/*
 * Turns the server's task list JSON into rule engine objects: LMEvent instances with condition
 * trees and handler data, plus deduplicated lists of condition and handler configs. conver() must
 * run before the getters. It resets the lists, reads mid, and for each list item builds a trigger
 * event and a finish event unless that stage's finish status is 1. Each filter is parsed
 * recursively into IConver nodes, and each leaf maps to a config type and scene. The nodes are
 * folded into a binary ConditionDataTree, and the reach block maps to a handler type. An item that
 * fails to parse is skipped while the others continue.
 */
package com.app.apollo.ext;

import android.text.TextUtils;

import com.app.apollo.LMEvent;
import com.app.apollo.LMEventManager;
import com.app.apollo.condition.ConditionConfig;
import com.app.apollo.condition.ConditionData;
import com.app.apollo.condition.ConditionDataTree;
import com.app.apollo.condition.ConditionOperator;
import com.app.apollo.ext.condition_conver.ConverData;
import com.app.apollo.ext.condition_conver.ConverList;
import com.app.apollo.ext.condition_conver.ConverOperator;
import com.app.apollo.ext.condition_conver.IConver;
import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.handler.HandlerData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Converter {
    private List<LMEvent> events;
    private List<ConditionConfig> conditionConfigs;
    private List<HandlerConfig> handlerConfigs;
    /**
     * Set by conver() from the top-level "mid". It stays null until then, or if the top-level JSON
     * cannot be read.
     */
    private String mid;

    public String getMid() {
        return mid;
    }

    public static final int TASK_TYPE_TRIGGER = 1;
    public static final int TASK_TYPE_FINISH = 2;
    /**
     * Appended to the item's pid to form event ids, so pid "42" yields "42_trigger" and
     * "42_finish".
     */
    public static final String TASKID_SUFFIX_TRIGGER = "_trigger";
    public static final String TASKID_SUFFIX_FINISH = "_finish";

    private String serverJson;

    public Converter(String serverJson) {
        this.serverJson = serverJson;
    }

    /**
     * A leaf is copied into a fresh ConditionData carrying its ids, state and args. A list is
     * folded by convertTreeParent. A null or unknown node gives null.
     */
    private ConditionDataTree condtionsToTree(IConver conver) {
        if (conver == null) {
            return null;
        } else if (conver.getType() == IConver.Type.ARRAY) {
            return convertTreeParent((List<IConver>) conver.getData());
        } else if (conver.getType() == IConver.Type.DATA) {
            ConditionData cData = (ConditionData) conver.getData();
            ConditionData data = new ConditionData();
            data.setConditionId(cData.getConditionId());
            data.setConfigId(cData.getConfigId());
            data.setState(cData.getState());
            data.setArgs(cData.getArgs());
            return data;
        }
        return null;
    }

    /**
     * Element 0 is always the operator, as parseConditions builds it, and the rest are operands.
     * Nested lists are folded first, then leaves. Each new operand becomes the left child of a new
     * operator node whose right child is the tree so far. Example: [AND, a, b, c] becomes AND(c,
     * AND(b, a)). Example: [OR, a, sub, b] becomes OR(b, OR(a, sub)), because sub is placed before
     * any leaf. refreshMatch runs on every new root so its match state reflects its children.
     */
    private ConditionDataTree convertTreeParent(List<IConver> conditions) {
        ConditionDataTree root = null;
        int size = conditions.size();
        ConditionOperator operator = (ConditionOperator) conditions.get(0).getData();
        for (int i = 1; i < size; i++) {
            if (conditions.get(i).getType() == IConver.Type.ARRAY) {
                List<IConver> condition = (List<IConver>) conditions.get(i).getData();
                ConditionDataTree p = convertTreeParent(condition);
                if (root != null) {
                    ConditionDataTree temp = new ConditionDataTree();
                    temp.setOperator(operator);
                    p.setParent(temp);
                    root.setParent(temp);
                    temp.setLeftChild(p);
                    temp.setRightChild(root);
                    p = temp;
                }
                p.refreshMatch();
                root = p;
            }
        }

        for (int i = 1; i < size; i++) {
            if (conditions.get(i).getType() == IConver.Type.DATA) {
                ConditionData cData = (ConditionData) conditions.get(i).getData();
                ConditionData data = new ConditionData();
                data.setConditionId(cData.getConditionId());
                data.setConfigId(cData.getConfigId());
                data.setState(cData.getState());
                data.setArgs(cData.getArgs());
                ConditionDataTree p = data;
                if (root != null) {
                    ConditionDataTree temp = new ConditionDataTree();
                    temp.setOperator(operator);
                    p.setParent(temp);
                    root.setParent(temp);
                    temp.setLeftChild(p);
                    temp.setRightChild(root);
                    p = temp;
                }
                p.refreshMatch();
                root = p;
            }
        }
        return root;
    }

    /**
     * Config args become {"value", "op"}, built from the condition's value and opt. Data args
     * become {"currentValue", "dataSource"}, built from progress and the whole condition as a
     * string. The result is null when the type and metric pair is unsupported, or when type,
     * metric, opt, status or fid is missing, because getInt or getString throws and the exception
     * is caught.
     */
    private ConditionData parseConditionConfigAndData(JSONObject condition) {
        ConditionData data = null;
        try {
            int type = condition.getInt("type");
            int metric = condition.getInt("metric");
            int value = condition.optInt("value");
            int op = condition.getInt("opt");
            int status = condition.getInt("status");
            int currentValue = condition.optInt("progress");
            String id = condition.getString("fid");


            JSONObject configJson = new JSONObject();
            configJson.putOpt(ArgsKeys.CONDITION_CONFIG_VALUE, value);
            configJson.putOpt(ArgsKeys.CONDITION_CONFIG_OP, op);
            String args = configJson.toString();

            JSONObject dataJson = new JSONObject();
            dataJson.putOpt(ArgsKeys.CONDITION_DATA_CURRENT, currentValue);
            dataJson.put(ArgsKeys.CONDITION_DATA_SOURCE, condition.toString());
            String dataArgs = dataJson.toString();

            // A server status of 1 maps to data state 2. Any other status maps to 0.
            int dataStaus = status == 1 ? 2 : 0;

            // These defaults cover types 1 to 3 with metric 3: a one-off time report on the enter
            // event.
            String configType = "ct_once_time_report";
            String scenes = null;
            String eventId = "event_enter";

            // Example: type 2 with metric 2 gives scene_liveroom_watch and ct_time_report. Type 1
            // with metric 4 gives a null config type, so no condition is created.
            if (type == 1 || type == 2 || type == 3) {
                if (type == 1) {
                    scenes = "scene_app";
                } else if (type == 2) {
                    scenes = "scene_liveroom_watch";
                } else {
                    scenes = "scene_liveroom_live";
                }
                if (metric == 1) {
                    configType = "ct_times_report";
                } else if (metric == 2) {
                    configType = "ct_time_report";
                } else if (metric != 3) {
                    configType = null;
                }
            } else if (type == 9) {
                scenes = "scene_liveroom_comment";
                configType = metric == 1 ? "ct_times_report" : null;
            } else if (type == 10) {
                scenes = "scene_liveroom_sticker";
                configType = metric == 1 ? "ct_times_report" : null;
            } else if (type == 11) {
                scenes = "scene_liveroom_pet_feeding";
                configType = metric == 1 ? "ct_times_report" : null;
            } else if (type == 12) {
                scenes = "scene_liveroom_beam";
                configType = metric == 1 ? "ct_times_report" : null;
            } else if (type == 17) {
                scenes = "scene_liveroom_audience";
                if (metric == 1 || metric == 2) {
                    configType = "ct_times_report";
                } else if (metric == 3) {
                    // ct_once_value_report is one of the types that ApiReportManager never
                    // throttles.
                    configType = "ct_once_value_report";
                } else {
                    configType = null;
                }
            } else if (type == 25) {
                scenes = "scene_legion_chat_speak";
                configType = metric == 1 ? "ct_times_report" : null;
            } else if (type == 26) {
                scenes = "scene_legion_share";
                configType = metric == 1 ? "ct_times_report" : null;
            } else if (type == 31) {
                scenes = "scene_enable_notification";
                configType = metric == 1 ? "ct_times_report" : null;
            } else {
                // the remaining data sources have no scene and are checked by message
                boolean messageCheck;
                // Each case lists the metrics that its data source supports. Example: type 18
                // accepts metrics 2 and 3, so type 18 with metric 1 gives a null config type and
                // no condition.
                switch (type) {
                    case 4:
                    case 6:
                    case 19:
                    case 27:
                    case 29:
                    case 30:
                    case 35:
                    case 40:
                        messageCheck = metric == 1 || metric == 2 || metric == 3;
                        break;
                    case 5:
                    case 7:
                    case 14:
                        messageCheck = metric == 1 || metric == 2;
                        break;
                    case 8:
                    case 15:
                    case 16:
                    case 32:
                        messageCheck = metric == 2;
                        break;
                    case 13:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 28:
                        messageCheck = metric == 1;
                        break;
                    case 18:
                        messageCheck = metric == 2 || metric == 3;
                        break;
                    default:
                        messageCheck = false;
                        break;
                }
                eventId = null;
                configType = messageCheck ? "ct_message_check" : null;
            }
            if (configType != null) {
                ConditionConfig config = new ConditionConfig();
                config.setConditionId(id);
                config.setType(configType);
                config.setScenes(scenes);
                config.setEvent(eventId);
                config.setArgs(args);
                // Deduplication relies on ConditionConfig equality. The data's config id equals
                // the fid, so it points at the config with the same id.
                if (!conditionConfigs.contains(config)) {
                    conditionConfigs.add(config);
                }

                data = new ConditionData();
                data.setConditionId(id);
                data.setConfigId(id);
                data.setState(dataStaus);
                data.setArgs(dataArgs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * When "filters" is non-empty, the filter becomes a ConverList with the operator first,
     * followed by its parsed children. A relation of 1 gives AND, and anything else, including a
     * missing relation, gives OR. Without "filters", the filter itself is a leaf. One unsupported
     * child makes the whole filter null, which drops that stage's event.
     */
    private IConver parseConditions(JSONObject filter) {
        JSONArray filters = filter.optJSONArray("filters");
        if (filters == null || filters.length() <= 0) {
            ConditionData data = parseConditionConfigAndData(filter);
            IConver data1;
            if (data != null) {
                data1 = new ConverData(data);
            } else {
                return null;
            }
            return data1;
        } else {
            LinkedList<IConver> list = new LinkedList<>();
            int op = filter.optInt("relation");
            IConver operator;
            if (op == 1) {
                operator = new ConverOperator(ConditionOperator.AND);
            } else {
                operator = new ConverOperator(ConditionOperator.OR);
            }
            list.add(operator);
            int length = filters.length();
            for (int i = 0; i < length; i++) {
                JSONObject filter1 = filters.optJSONObject(i);
                IConver data = parseConditions(filter1);
                if (data == null) {
                    return null;
                } else {
                    list.add(data);
                }
            }
            if (list.size() <= 1) {
                return null;
            } else {
                IConver data = new ConverList(list);
                return data;
            }
        }
    }

    /**
     * Builds at most one HandlerData from the reach block. It returns null for another task type
     * or on a JSON error. An unsupported mode gives an empty list, not null, so parseTask still
     * keeps the event.
     */
    private List<HandlerData> parseHandlers(JSONObject handler, String param, int taskType) {
        List<HandlerData> handlerDataList = null;
        if (taskType == TASK_TYPE_TRIGGER || taskType == TASK_TYPE_FINISH) {
            try {
                String id = handler.getString("unique_id");
                int mode = handler.getInt("mode");
                JSONObject sourceListJson = handler.getJSONObject("source_list");
                // The item's reward is stored into source_list under "reward" when it is
                // non-empty.
                if (!TextUtils.isEmpty(param)) {
                    sourceListJson.putOpt("reward", param);
                }
                handlerDataList = new ArrayList<>();
                String type = "h_nothing";
                // Trigger modes 0, 3 and 7 do nothing, and any mode not listed gives a null type.
                if (taskType == TASK_TYPE_TRIGGER) {
                    if (mode == 1) {
                        type = "h_liveroom_half_window";
                    } else if (mode == 2) {
                        type = "h_liveroom_outside_dialog";
                    } else if (mode == 4) {
                        type = "h_liveroom_public_chat";
                    } else if (mode == 5) {
                        type = "h_liveroom_floating_window";
                    } else if (mode == 6) {
                        type = "h_liveroom_pet_tips";
                    } else if (mode == 0 || mode == 3 || mode == 7) {
                        type = "h_nothing";
                    } else {
                        type = null;
                    }
                } else if (taskType == TASK_TYPE_FINISH) {
                    if (mode == 2) {
                        // Mode 2 also adds to source_list an "invoke" string: an object with
                        // invoke_type 4 and args holding the task center URL under "url".
                        type = "h_receive_award_dialog";
                        JSONObject invoke = new JSONObject();
                        invoke.putOpt("invoke_type", 4);
                        JSONObject args = new JSONObject();
                        args.putOpt(ArgsKeys.INVOKE_H5_URL, ServerConstant.TASK_CENTER_URL);
                        invoke.putOpt("args", args.toString());
                        sourceListJson.put("invoke", invoke.toString());

                    } else if (mode == 3) {
                        type = "h_toast";
                    } else if (mode == 0 || mode == 1) {
                        type = "h_nothing";
                    } else {
                        type = null;
                    }
                }
                if (type != null) {
                    HandlerConfig config = new HandlerConfig();
                    config.setType(type);
                    config.setHandlerId(id);
                    if (!handlerConfigs.contains(config)) {
                        handlerConfigs.add(config);
                    }
                    // Handler id and config id both equal unique_id. The state starts at 0, and
                    // the args hold source_list as a string plus a currentValue of 0.
                    HandlerData data = new HandlerData();
                    data.setHandlerId(id);
                    data.setConfigId(id);
                    data.setState(0);
                    JSONObject handlerArgs = new JSONObject();
                    handlerArgs.putOpt(ArgsKeys.HANDLER_DATA_SOURCE, sourceListJson.toString());
                    long currentValue = 0;
                    handlerArgs.putOpt(ArgsKeys.HANDLER_DATA_CURRENT, currentValue);
                    data.setArgs(handlerArgs.toString());
                    handlerDataList.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handlerDataList = null;
            }
        }
        return handlerDataList;
    }

    /**
     * Returns null when the filter is unsupported or the handlers come back null. A missing
     * "filter" or "reach" throws JSONException, which is caught for each item in conver().
     */
    private LMEvent parseTask(String id, JSONObject task, String param, int taskType) throws JSONException {
        LMEvent event = null;
        if (taskType == TASK_TYPE_TRIGGER || taskType == TASK_TYPE_FINISH) {
            event = new LMEvent();
            event.setEventId(id);
            event.setState(0);
            JSONObject filter = task.getJSONObject("filter");
            IConver conditions = parseConditions(filter);
            if (conditions != null) {
                event.setConditionDataTree(condtionsToTree(conditions));
            } else {
                return null;
            }
            JSONObject reach = task.getJSONObject("reach");
            List<HandlerData> data = parseHandlers(reach, param, taskType);
            if (data != null) {
                event.setHandlerDatas(data);
            } else {
                return null;
            }
        }
        return event;
    }

    /**
     * Each call rebuilds the three lists from serverJson and returns this, so the getters can be
     * chained.
     */
    public Converter conver() {
        events = new LinkedList<>();
        conditionConfigs = new LinkedList<>();
        handlerConfigs = new LinkedList<>();
        try {
            JSONObject json = new JSONObject(serverJson);
            mid = json.getString("mid");
            JSONArray list = json.getJSONArray("list");
            int length = list.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject item = list.getJSONObject(i);
                    int triggerStatus = item.optInt("trigger_notify_status");
                    int triggerFinishStatus = item.optInt("trigger_notify_finish_status");
                    int completeStatus = item.optInt("complete_notify_status");
                    int completeFinishStatus = item.optInt("complete_notify_finish_status");
                    String taskId = item.getString("pid");
                    // optString gives an empty string when "reward" is absent, and parseHandlers
                    // then leaves source_list unchanged.
                    String param = item.optString("reward");
                    String data_id = item.optString("task_id");
                    LMEvent event;
                    //处理触发
                    if (triggerFinishStatus != 1) {
                        JSONObject task_trigger = item.getJSONObject("trigger");
                        event = parseTask(taskId + TASKID_SUFFIX_TRIGGER, task_trigger, param, TASK_TYPE_TRIGGER);
                        if (event != null) {
                            events.add(event);
                            // The store records each built event id against the item's task_id,
                            // which is an empty string when task_id is absent.
                            LMEventManager.getInstance().getLmStore().save(event.getEventId(), data_id);
                        }
                    }
                    // 处理完成
                    if (completeFinishStatus != 1) {
                        JSONObject task_finish = item.getJSONObject("finish");
                        event = parseTask(taskId + TASKID_SUFFIX_FINISH, task_finish, param, TASK_TYPE_FINISH);
                        if (event != null) {
                            events.add(event);
                            LMEventManager.getInstance().getLmStore().save(event.getEventId(), data_id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * These getters return the lists from the latest conver() call, or null before the first call.
     */
    public List<ConditionConfig> getConditionConfigs() {
        return conditionConfigs;
    }

    public List<LMEvent> getEvents() {
        return events;
    }

    public List<HandlerConfig> getHandlerConfigs() {
        return handlerConfigs;
    }
}
