/*
 * Tracks which dialogs are showing in one scene and decides whether a new one may show. The
 * constructor parses the scene JSON into a SceneConfig, and onCreate copies its layers, dialogs
 * and mutexes into lookup maps that every other callback reads. onShow files each shown dialog
 * into a per-layer PriorityCollection held in normalScenes or, for excluded layers,
 * highPriorityScenes; onDismiss unlinks it again and drops emptied queues. canDismiss applies
 * reverse mutexes, positive mutexes, the layer limit and the scene limit in that order. onAction
 * and onDestroy dismiss dialogs by layer and id.
 */
package app.dialog;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.util.bits.BitPacker;
import collection.LinkedSortedKeyedList;
import collection.LinkedSortedMultiMap;
import collection.SortedKeyedList;
import collection.SortedMultiMap;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogManager;
import com.lorbenix.lmdialogcomponent.config.exception.SenceConfigException;
import app.pay.CommonUtils2;
import app.dialog2.AbortsConfig;
import app.dialog2.DialogConfig;
import app.dialog2.LayerConfig;
import dialog.DialogListener2;
import settings.FeatureFlags;
import app.util4.ConfigHelper;
import model.SceneConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogScene implements DialogListener2 {
    /**
     * Null when sceneValue is empty or the JSON cannot be parsed, as well as for an invalid key or
     * class path; onCreate then leaves all three lookup maps empty.
     */
    public SceneConfig sceneConfig;
    /**
     * Used only in error messages, here and in canDismiss; it is stored even when sceneConfig
     * stays null.
     */
    public String classPath;
    /**
     * Filled by onCreate and keyed by LayerConfig.getKey(); onShow, onDismiss and canDismiss look
     * layers up by the item's group id, so a group id must equal a layer key to be handled at all.
     */
    public Map<String, LayerConfig> layerConfigs = new HashMap<>();
    /**
     * Keyed by DialogConfig.key and looked up by LMDialogItem.getId(), so an item's id must match
     * a configured dialog key.
     */
    public Map<String, DialogConfig> dialogConfigs = new HashMap<>();
    /**
     * Keyed by AbortsConfig.key; canDismiss looks it up by dialog id, so each entry holds the
     * aborts and closes lists for the dialog with that id.
     */
    public Map<String, AbortsConfig> mutexConfigs = new HashMap<>();
    /**
     * One PriorityCollection per non-excluded layer that currently holds recorded dialogs, keyed
     * by layer key and kept in compareTo order; its size is the layer count that canDismiss
     * compares with the scene limit.
     */
    public SortedKeyedList<String, PriorityCollection> normalScenes
            = new LinkedSortedKeyedList<>();
    /**
     * Same structure for layers whose isExcluded() is true; these queues are skipped by the scene
     * limit and by the match-all branch of onAction.
     */
    public SortedKeyedList<String, PriorityCollection> highPriorityScenes
            = new LinkedSortedKeyedList<>();

    /**
     * Parses in a fixed order: layers first, then dialogs given the layers parsed so far, then
     * mutexes given the dialogs parsed so far. Entries whose parse returns null are skipped and
     * never reach the lists or maps.
     */
    public DialogScene(String classPath, String sceneValue, Map<String, String> dialogValues) {
        this.classPath = classPath;
        if (!TextUtils.isEmpty(sceneValue)) {
            SceneConfig sceneConfig = null;
            try {
                // A malformed string throws JSONException here and ends in the catch below.
                JSONObject sceneConfigObject = new JSONObject(sceneValue);
                String sceneKey = sceneConfigObject.optString("key");
                String name = sceneConfigObject.optString("name");
                // A missing limit becomes Integer.MAX_VALUE, so the scene-limit check in
                // canDismiss practically never triggers unless a limit is configured.
                int limitCount = sceneConfigObject.optInt("limit", Integer.MAX_VALUE);
                String scenePath = sceneConfigObject.optString("class_name_android");
                // An invalid key or class path leaves sceneConfig null. canDismiss then refuses every
                // dialog.
                if (SceneConfig.isValidScene(sceneKey, scenePath)) {
                    sceneConfig = new SceneConfig();
                    sceneConfig.key = sceneKey;
                    sceneConfig.name = name;
                    sceneConfig.limit = limitCount;
                    sceneConfig.classPath = scenePath;

                    // layerMap collects the layers accepted so far; it is handed to each layer
                    // parse and later to each dialog parse.
                    List<LayerConfig> layerConfigs = new ArrayList<>();
                    Map<String, LayerConfig> layerMap = new HashMap<>();
                    JSONArray layersArray = sceneConfigObject.optJSONArray("layers");
                    if (layersArray != null) {
                        for (int i = 0; i < layersArray.length(); i ++) {
                            String layerString = layersArray.getString(i);
                            LayerConfig layerItem = LayerConfig.parse(layerMap, layerString);
                            if (layerItem != null) {
                                layerConfigs.add(layerItem);
                                layerMap.put(layerItem.getKey(), layerItem);
                            }
                        }
                        // Assigned only when the array exists; with no "layers" key the field is
                        // left untouched, and onCreate null-checks it.
                        sceneConfig.layers = layerConfigs;
                    }

                    List<DialogConfig> dialogConfigs = new ArrayList<>();
                    Map<String, DialogConfig> dialogsMap = new HashMap<>();
                    JSONArray dialogsArray = sceneConfigObject.optJSONArray("dialogs");
                    if (dialogsArray != null) {
                        for (int i = 0; i < dialogsArray.length(); i ++) {
                            String dialogString = dialogsArray.getString(i);
                            // Each dialog is parsed with the layer map, the dialogs accepted
                            // before it and the caller's dialogValues.
                            DialogConfig dialogItem = DialogConfig.parse(layerMap, dialogsMap, dialogString, dialogValues);
                            if (dialogItem != null) {
                                dialogConfigs.add(dialogItem);
                                dialogsMap.put(dialogItem.key, dialogItem);
                            }
                        }
                        sceneConfig.dialogs = dialogConfigs;
                    }
                    // The mutex pass takes only the dialog map, so the layer map is cleared once
                    // the dialog loop ends; the parsed layers stay reachable through
                    // sceneConfig.layers.
                    layerMap.clear();

                    List<AbortsConfig> abortsConfigs = new ArrayList<>();
                    Map<String, AbortsConfig> abortsMap = new HashMap<>();
                    JSONArray mutexsArray = sceneConfigObject.optJSONArray("mutexes");
                    if (mutexsArray != null) {
                        for (int i = 0; i < mutexsArray.length(); i ++) {
                            String mutexString = mutexsArray.getString(i);
                            // Mutex entries see the dialogs map and the mutexes accepted before
                            // them.
                            AbortsConfig mutexItem = AbortsConfig.parse(dialogsMap, abortsMap, mutexString);
                            if (mutexItem != null) {
                                abortsConfigs.add(mutexItem);
                                abortsMap.put(mutexItem.key, mutexItem);
                            }
                        }
                        sceneConfig.mutexes = abortsConfigs;
                    }
                    dialogsMap.clear();
                    abortsMap.clear();
                }
            } catch (JSONException e) {
                // A JSONException anywhere, including part-way through one of the arrays, discards
                // the whole scene: the partly built config is dropped and the error is reported.
                String message = String.format(
                        "Scene config parse exception, classPath: \"%1$s\"",
                        classPath
                );
                FeatureFlags.reportConfigError(message, DialogManager.SingletonHolder.INSTANCE.logger);
                sceneConfig = null;
            }
            // Reached on success or after the catch; an empty sceneValue skips this block and the
            // field keeps its default null.
            this.sceneConfig = sceneConfig;
        }
    }

    /**
     * Records a dialog that has been shown. Its group id selects the layer and dialogs with no
     * matching layer are ignored. The layer's queue is created and linked into the right list on
     * first use, then the dialog is linked into that queue's entries in order.
     */
    @Override
    public void onShow(LMDialogItem lmDialogItem) {
        LayerConfig layerConfig = this.layerConfigs.get(lmDialogItem.getGroupId());
        if (layerConfig != null) {
            SortedKeyedList<String, PriorityCollection> scenes = layerConfig.isExcluded()
                    ? this.highPriorityScenes
                    : this.normalScenes;
            String mapKey = layerConfig.getKey();
            // The casts reach the linked structure directly: nodesByKey, keysByValue, head,
            // prev/next and size are all updated by hand below and must stay consistent with each
            // other.
            LinkedSortedKeyedList sceneList = (LinkedSortedKeyedList) scenes;
            PriorityCollection queue = (PriorityCollection) sceneList.get(mapKey);
            insertQueue:
            {
                // Only a missing queue is created and linked; an existing queue is reused and only
                // the dialog is added to it.
                if (queue == null) {
                    queue = new PriorityCollection(layerConfig);
                    String queueKey = queue.getKey();
                    if (queueKey != null && !sceneList.nodesByKey.containsKey(queueKey)) {
                        // keep the layer queues ordered by their natural order
                        SortedKeyedList.Node node = sceneList.head;
                        if (node != null) {
                            SortedKeyedList.Node previous = null;
                            // Walks from the head to the first queue that sorts after the new one.
                            // Example: with queues A then C, inserting B compares B with A (not
                            // smaller), moves on, finds B < C and links B between A and C.
                            while (true) {
                                // An equal queue already in the list ends the insertion without
                                // linking a new node.
                                if (queue.equals(node.value)) {
                                    break insertQueue;
                                }
                                if (queue.compareTo((Comparable) node.value) < 0) {
                                    SortedKeyedList.Node inserted = new SortedKeyedList.Node<>(queue);
                                    sceneList.nodesByKey.put(queueKey, inserted);
                                    sceneList.keysByValue.put((Comparable) inserted.value, queueKey);
                                    // No previous node means the new queue sorts before the head
                                    // and becomes the new head.
                                    if (previous == null) {
                                        inserted.next = sceneList.head;
                                        sceneList.head.prev = inserted;
                                        sceneList.head = inserted;
                                    } else {
                                        SortedKeyedList.Node following = previous.next;
                                        previous.next = inserted;
                                        following.prev = inserted;
                                        inserted.prev = previous;
                                        inserted.next = following;
                                    }
                                    // Counted here because break insertQueue skips the increment
                                    // after the loop.
                                    sceneList.size++;
                                    break insertQueue;
                                }
                                SortedKeyedList.Node following = node.next;
                                // Reaching the tail with no smaller comparison appends there; the
                                // plain break falls through to the size increment below.
                                if (following == null) {
                                    SortedKeyedList.Node inserted = new SortedKeyedList.Node<>(queue);
                                    sceneList.nodesByKey.put(queueKey, inserted);
                                    sceneList.keysByValue.put((Comparable) inserted.value, queueKey);
                                    node.next = inserted;
                                    inserted.prev = node;
                                    inserted.next = null;
                                    break;
                                }
                                previous = node;
                                node = following;
                            }
                        } else {
                            // Empty list: the new queue becomes the only node.
                            SortedKeyedList.Node inserted = new SortedKeyedList.Node<>(queue);
                            sceneList.nodesByKey.put(queueKey, inserted);
                            sceneList.keysByValue.put((Comparable) inserted.value, queueKey);
                            sceneList.head = inserted;
                        }
                        sceneList.size++;
                    }
                }
            }
            String id = lmDialogItem.getId();
            LinkedSortedMultiMap entries = (LinkedSortedMultiMap) queue.entries;
            Objects.requireNonNull(entries);
            // A null id or an item already present in keysByValue is not added again, so a second
            // onShow for the same item leaves the queue unchanged.
            if (id != null && !entries.keysByValue.containsKey(lmDialogItem)) {
                List list = (List) entries.nodesByKey.get(id);
                if (list != null && list.size() > 0) {
                    // dialogs sharing an id are kept together, the new one right after the last of them
                    SortedMultiMap.Node inserted = new SortedMultiMap.Node<>(lmDialogItem);
                    // The new node follows the last node listed for this id; if that node was the
                    // tail, the new node becomes the tail with next left null.
                    SortedMultiMap.Node last = (SortedMultiMap.Node) list.get(list.size() - 1);
                    SortedMultiMap.Node following = last.next;
                    last.next = inserted;
                    inserted.prev = last;
                    if (following != null) {
                        following.prev = inserted;
                        inserted.next = following;
                    }
                    // addNode files the node under the id, which is how dismissInScene and the
                    // mutex checks in canDismiss later find dialogs by id.
                    entries.addNode(id, inserted);
                    entries.size++;
                } else {
                    // No node for this id yet, so the item is placed by compareTo, the same walk
                    // as the queue insertion above.
                    SortedMultiMap.Node node = entries.head;
                    if (node != null) {
                        SortedMultiMap.Node previous = null;
                        while (true) {
                            // An equal item already linked returns with no change.
                            if (lmDialogItem.equals(node.value)) {
                                return;
                            }
                            if (lmDialogItem.compareTo((LMDialogItem) node.value) < 0) {
                                SortedMultiMap.Node inserted = new SortedMultiMap.Node<>(lmDialogItem);
                                entries.addNode(id, inserted);
                                if (previous == null) {
                                    inserted.next = entries.head;
                                    entries.head.prev = inserted;
                                    entries.head = inserted;
                                } else {
                                    SortedMultiMap.Node following = previous.next;
                                    previous.next = inserted;
                                    following.prev = inserted;
                                    inserted.prev = previous;
                                    inserted.next = following;
                                }
                                entries.size++;
                                // Returns right after counting, so the increment after the loop
                                // only runs for a tail append or an empty queue.
                                return;
                            }
                            SortedMultiMap.Node following = node.next;
                            if (following == null) {
                                SortedMultiMap.Node inserted = new SortedMultiMap.Node<>(lmDialogItem);
                                entries.addNode(id, inserted);
                                node.next = inserted;
                                inserted.prev = node;
                                inserted.next = null;
                                break;
                            }
                            previous = node;
                            node = following;
                        }
                    } else {
                        SortedMultiMap.Node inserted = new SortedMultiMap.Node<>(lmDialogItem);
                        entries.addNode(id, inserted);
                        entries.head = inserted;
                    }
                    entries.size++;
                }
            }
        }
    }

    /**
     * Undoes onShow for one dialog: finds its node through keysByValue and the node list for that
     * id, unlinks it and removes its mappings. A queue left empty is removed from its list, so the
     * scene limit stops counting that layer.
     */
    @Override
    public void onDismiss(LMDialogItem lmDialogItem) {
        LayerConfig layerConfig = this.layerConfigs.get(lmDialogItem.getGroupId());
        if (layerConfig != null) {
            SortedKeyedList<String, PriorityCollection> scenes = layerConfig.isExcluded()
                    ? this.highPriorityScenes
                    : this.normalScenes;
            String mapKey = layerConfig.getKey();
            LinkedSortedKeyedList sceneList = (LinkedSortedKeyedList) scenes;
            PriorityCollection queue = (PriorityCollection) sceneList.get(mapKey);
            if (queue != null) {
                String id = null;
                LinkedSortedMultiMap entries = (LinkedSortedMultiMap) queue.entries;
                Objects.requireNonNull(entries);
                // keysByValue maps the item back to the id it was filed under; no key means the
                // item was never recorded and only the empty-queue check runs.
                String key = (String) entries.keysByValue.get(lmDialogItem);
                if (key != null) {
                    List list = (List) entries.nodesByKey.get(key);
                    if (list.size() > 0) {
                        SortedMultiMap.Node lNode = null;
                        for (Object node : list) {
                            // Several dialogs can share an id, so the node is matched by equals on
                            // its item rather than by position.
                            if (((Comparable) ((SortedMultiMap.Node) node).value).equals(lmDialogItem)) {
                                lNode = (SortedMultiMap.Node) node;
                                break;
                            }
                        }
                        if (lNode != null) {
                            SortedMultiMap.Node delete_prev = lNode.prev;
                            SortedMultiMap.Node delete_next = lNode.next;
                            // Removing the head moves head to the next node; there is no tail
                            // pointer to adjust.
                            if (delete_prev != null) delete_prev.next = delete_next;
                            else entries.head = delete_next;
                            if (delete_next != null) delete_next.prev = delete_prev;
                            // Clearing both links leaves the removed node detached from the
                            // remaining chain.
                            lNode.prev = null;
                            lNode.next = null;

                            entries.size -= 1;
                        }

                        // removeMapping runs even when no node matched, so the item's index
                        // entries are still dropped.
                        entries.removeMapping(lmDialogItem);
                        id = key;
                    } else {
                        // An empty node list for the key only drops the reverse mapping.
                        entries.keysByValue.remove(lmDialogItem);
                    }
                }
                String innerId = id;
                // Checked whether or not anything was removed, so an already empty queue is also
                // cleaned up here.
                if (queue.isEmpty()) {
                    sceneList.remove(queue);
                }
            }
        }
    }

    /**
     * Returns true to let the dialog proceed, logging it as shown; it does not record the dialog,
     * onShow does. Checks run in order: config present, dialog and layer known, reverse mutex,
     * positive mutex, layer limit, scene limit. Only the first three and the reverse mutex can
     * refuse; the later steps dismiss other dialogs to make room and then fall through to true.
     */
    @Override
    public boolean canDismiss(LMDialogItem lmDialogItem) {
        // With no parsed scene config every dialog is refused. The error is reported each time
        // canDismiss runs, because sceneConfig stays null for the life of this object.
        if (this.sceneConfig == null) {
            String message = CommonUtils2
                    .newBuilderWith(
                            "Sence config does not exist in the configuration, classPath: "
                    )
                    .append(this.classPath)
                    .toString();
            ConfigHelper.reportError(DialogManager.SingletonHolder.INSTANCE.logger, new SenceConfigException(message));
            return false;
        }

        // These lookups depend on onCreate having filled the maps; before it runs every dialog is
        // refused here.
        DialogConfig dialogConfig = this.dialogConfigs.get(lmDialogItem.getId());
        if (dialogConfig == null) {
            String message = CommonUtils2
                    .newBuilderWith(
                            "dialogId does not exist in the configuration, dialogId value: "
                    )
                    .append(lmDialogItem.getId())
                    .toString();
            ConfigHelper.reportError(DialogManager.SingletonHolder.INSTANCE.logger, new SenceConfigException(message));
            return false;
        }

        // The layer comes from the item's group id, not from the configured dialog's layer field.
        LayerConfig layerConfig = this.layerConfigs.get(lmDialogItem.getGroupId());
        if (layerConfig == null) {
            String message = CommonUtils2
                    .newBuilderWith(
                            "dialog layer does not exist in the configuration, layer value: "
                    )
                    .append(lmDialogItem.getGroupId())
                    .toString();
            ConfigHelper.reportError(DialogManager.SingletonHolder.INSTANCE.logger, new SenceConfigException(message));
            return false;
        }


        // reverse mutex: a configured dialog that is already showing blocks this one
        AbortsConfig mutexInfo = this.mutexConfigs.get(lmDialogItem.getId());
        // Runs before the positive mutex, so a refused dialog never closes anything. Each id in
        // aborts whose dialog is configured is checked in both lists, using that dialog's
        // configured layer to find the queue; unknown ids are skipped.
        List<String> abortsList = (mutexInfo != null)
                ? mutexInfo.aborts
                : null;
        if (abortsList != null) {
            for (String subDialogId : abortsList) {
                DialogConfig anotherDialogConfig = this.dialogConfigs.get(subDialogId);
                if (anotherDialogConfig != null) {
                    if (((LinkedSortedKeyedList) this.normalScenes).contains(anotherDialogConfig.layer)) {
                        PriorityCollection priorityCollection =
                                (PriorityCollection) ((LinkedSortedKeyedList) this.normalScenes).get(
                                        anotherDialogConfig.layer
                                );
                        LinkedSortedMultiMap dialogQueue = (LinkedSortedMultiMap) priorityCollection.entries;
                        Objects.requireNonNull(dialogQueue);
                        // Blocks when at least one node is filed under that id in the queue of its
                        // layer.
                        boolean isContainMutexable = subDialogId != null && (dialogQueue.nodesByKey.containsKey(subDialogId));
                        if (isContainMutexable) {
                            String message = androidx.constraintlayout.core.widgets.analyzer.a_2.n(
                                    CommonUtils2
                                            .newBuilderWith(
                                                    "Dialog show fail because of the reverse mutex, dialogId value: "
                                            )
                                            .append(lmDialogItem.getId())
                                            .append(", sence value: "),
                                    this.sceneConfig.key,
                                    ", mutex dialogId value: ",
                                    subDialogId
                            );
                            ConfigHelper.log(
                                    DialogManager.SingletonHolder.INSTANCE.logger,
                                    1,
                                    message
                            );
                            // Returning here leaves every queue untouched.
                            return false;
                        }
                    }
                    if (((LinkedSortedKeyedList) this.highPriorityScenes).contains(anotherDialogConfig.layer)
                            && ((LinkedSortedKeyedList) this.highPriorityScenes).contains(anotherDialogConfig.layer)) {
                        PriorityCollection priorityCollection =
                                (PriorityCollection) ((LinkedSortedKeyedList) this.highPriorityScenes).get(
                                        anotherDialogConfig.layer
                                );
                        LinkedSortedMultiMap dialogQueue = (LinkedSortedMultiMap) priorityCollection.entries;
                        Objects.requireNonNull(dialogQueue);
                        boolean isContainMutexable = subDialogId != null && (dialogQueue.nodesByKey.containsKey(subDialogId));
                        if (isContainMutexable) {
                            String message = androidx.constraintlayout.core.widgets.analyzer.a_2.n(
                                    CommonUtils2
                                            .newBuilderWith(
                                                    "Dialog show fail because of the reverse mutex, dialogId value: "
                                            )
                                            .append(lmDialogItem.getId())
                                            .append(", sence value: "),
                                    this.sceneConfig.key,
                                    ", mutex dialogId value: ",
                                    subDialogId
                            );
                            ConfigHelper.log(
                                    DialogManager.SingletonHolder.INSTANCE.logger,
                                    1,
                                    message
                            );
                            return false;
                        }
                    }
                }
            }
        }

        // positive mutex: dialogs closed by this one are dismissed
        List<String> closesList = (mutexInfo != null) ? mutexInfo.closes : null;
        // For each configured id in closes whose layer has a queue, every entry with that id is
        // taken out of the queue and dismissed with reason 2, and the queue is dropped from its
        // list once empty. This step never refuses.
        if (closesList != null) {
            for (String subDialogId : closesList) {
                DialogConfig anotherDialogConfig = this.dialogConfigs.get(subDialogId);
                if (anotherDialogConfig != null) {
                    if (((LinkedSortedKeyedList) this.normalScenes).contains(anotherDialogConfig.layer)) {
                        PriorityCollection priorityCollection =
                                (PriorityCollection) ((LinkedSortedKeyedList) this.normalScenes).get(
                                        anotherDialogConfig.layer
                                );
                        // removeAllByKey takes the items out of the queue before dismissDialog
                        // runs on them.
                        List<LMDialogItem> closedItems = priorityCollection.removeAllByKey(subDialogId);
                        if (closedItems != null && closedItems.size() > 0) {
                            for (LMDialogItem lmDialogItem1 : closedItems) {
                                dismissDialog(
                                        lmDialogItem1,
                                        2
                                );
                            }
                            String message = CommonUtils2
                                    .newBuilderThree(
                                            "Dialog dismiss because of the positive mutex, dialogId value: ",
                                            subDialogId,
                                            ", sence value: ")
                                    .append(this.sceneConfig.key)
                                    .append(", mutex dialogId value: ")
                                    .append(lmDialogItem.getId())
                                    .toString();
                            ConfigHelper.log(
                                    DialogManager.SingletonHolder.INSTANCE.logger,
                                    1,
                                    message
                            );
                        }
                        // Checked even when nothing was removed, so an already empty queue is also
                        // dropped.
                        if (priorityCollection.isEmpty()) {
                            ((LinkedSortedKeyedList) this.normalScenes).remove(priorityCollection);
                        }
                    }
                    if (((LinkedSortedKeyedList) this.highPriorityScenes).contains(anotherDialogConfig.layer)
                            && ((LinkedSortedKeyedList) this.highPriorityScenes).contains(anotherDialogConfig.layer)) {
                        PriorityCollection priorityCollection =
                                (PriorityCollection) ((LinkedSortedKeyedList) this.highPriorityScenes).get(
                                        anotherDialogConfig.layer
                                );
                        List<LMDialogItem> closedItems = priorityCollection.removeAllByKey(subDialogId);
                        if (closedItems != null && closedItems.size() > 0) {
                            for (LMDialogItem lmDialogItem1 : closedItems) {
                                dismissDialog(
                                        lmDialogItem1,
                                        2
                                );
                            }
                            String message = CommonUtils2
                                    .newBuilderThree(
                                            "Dialog dismiss because of the positive mutex, dialogId value: ",
                                            subDialogId,
                                            ", sence value: ")
                                    .append(this.sceneConfig.key)
                                    .append(", mutex dialogId value: ")
                                    .append(lmDialogItem.getId())
                                    .toString();
                            ConfigHelper.log(
                                    DialogManager.SingletonHolder.INSTANCE.logger,
                                    1,
                                    message
                            );
                        }
                        if (priorityCollection.isEmpty()) {
                            ((LinkedSortedKeyedList) this.highPriorityScenes).remove(priorityCollection);
                        }
                    }
                }
            }
        }

        // layer limit reached: dismiss the first dialog of the layer
        SortedKeyedList<String, PriorityCollection> scenes = layerConfig.isExcluded()
                ? this.highPriorityScenes
                : this.normalScenes;
        // The limit is compared with the entries already in this layer's queue, before the new
        // dialog is added. Example: limit 2 with two queued dialogs gives 2 >= 2, so the first is
        // polled and dismissed, leaving one; with one queued dialog nothing happens.
        String groupId = lmDialogItem.getGroupId();
        LinkedSortedKeyedList sceneList = (LinkedSortedKeyedList) scenes;
        PriorityCollection priorityCollection = (PriorityCollection) sceneList.get(groupId);
        if (priorityCollection != null
                && ((LinkedSortedMultiMap) priorityCollection.entries).size >= layerConfig.getLimit()) {
            // pollFirst removes the queue's first entry in its sort order; only one dialog is
            // dismissed per call even if the queue holds more than the limit.
            LMDialogItem dialogToDismiss = priorityCollection.pollFirst();
            if (dialogToDismiss != null) {
                dismissDialog(dialogToDismiss, 2);
                String message = "Dialog dismiss When the limit number of layer is reached, dialogId value: " + dialogToDismiss.getId()
                        + ", sence value: " + this.sceneConfig.key;
                ConfigHelper.log(
                        DialogManager.SingletonHolder.INSTANCE.logger,
                        1,
                        message
                );
                if (priorityCollection.isEmpty()) {
                    sceneList.remove(priorityCollection);
                }
            }
        }

        // scene limit reached: dismiss the first dialog of the first normal layer
        PriorityCollection firstScene = null;
        // The scene limit counts queues in normalScenes, one per non-excluded layer, not dialogs.
        // Example: limit 3 with three normal layer queues polls one dialog from the head queue;
        // the count falls to 2 only if that queue becomes empty.
        LinkedSortedKeyedList normalscenes = (LinkedSortedKeyedList) this.normalScenes;
        SortedKeyedList.Node head = normalscenes.head;
        if (head != null) {
            firstScene = (PriorityCollection) head.value;
        }
        // firstScene is null when no normal layer holds a dialog, and then the check is skipped.
        if (firstScene != null && normalscenes.size >= this.sceneConfig.limit) {
            LMDialogItem dialogToDismiss = firstScene.pollFirst();
            if (dialogToDismiss != null) {
                dismissDialog(dialogToDismiss, 2);
                String message = "Dialog dismiss When the limit number of sence is reached, dialogId value: " + dialogToDismiss.getId()
                        + ", sence value: " + this.sceneConfig.key;
                ConfigHelper.log(
                        DialogManager.SingletonHolder.INSTANCE.logger,
                        1,
                        message
                );
                if (firstScene.isEmpty()) {
                    normalscenes.remove(firstScene);
                }
            }
        }

        String message = CommonUtils2
                .newBuilderWith(
                        "Dialog show success, dialogId value: "
                )
                .append(lmDialogItem.getId())
                .append(", sence value: ")
                .append(this.sceneConfig.key)
                .toString();
        ConfigHelper.log(
                DialogManager.SingletonHolder.INSTANCE.logger,
                1,
                message
        );
        return true;
    }

    /**
     * With actionKey LM_MATCH_ALL_TAG every queue in normalScenes is searched for the id;
     * high-priority queues are not walked in that branch. Any other actionKey is used as a layer
     * key and looked up in both lists, and a missing queue is ignored by dismissInScene.
     */
    @Override
    public void onAction(@NonNull String actionKey, @NonNull String id, int dismissReason) {
        if ("LM_MATCH_ALL_TAG".equals(actionKey)) {
            Iterator iterator = ((LinkedSortedKeyedList) normalScenes).iterator();
            while (iterator.hasNext()) {
                dismissInScene((PriorityCollection) iterator.next(), id, dismissReason);
            }
        } else {
            PriorityCollection dialogQueue1 = (PriorityCollection) ((LinkedSortedKeyedList) normalScenes).get(actionKey);
            dismissInScene(dialogQueue1, id, dismissReason);
            PriorityCollection dialogQueue2 = (PriorityCollection) ((LinkedSortedKeyedList) highPriorityScenes).get(actionKey);
            dismissInScene(dialogQueue2, id, dismissReason);
        }
    }

    /**
     * Returns the dialog's layer key and its packed priorities. On an empty id or a missing dialog
     * or layer config the key is null and the priority is the packed zero pair; each such failure
     * is reported by both helpers, so twice per call.
     */
    @Override
    public Pair<String, Integer> getDialogInfo(LMDialogItem lmDialogItem) {
        return new Pair<>(
                getGroupIdByDialogId(
                        lmDialogItem
                ),
                getLayerPriorityById(
                        lmDialogItem
                )
        );
    }

    /**
     * Resolves the layer through the configured dialog's layer field rather than the item's group
     * id and returns that layer's key; any missing piece yields null and is reported as a config
     * error.
     */
    private String getGroupIdByDialogId(LMDialogItem lmDialogItem) {
        String key = null;
        String value = lmDialogItem.getId();
        if (!TextUtils.isEmpty(value)) {
            DialogConfig config = this.dialogConfigs.get(value);
            if (config != null) {
                LayerConfig layerConfig = this.layerConfigs.get(config.layer);
                if (layerConfig != null) {
                    key = layerConfig.getKey();
                } else {
                    String message = CommonUtils2
                            .newBuilderWith(
                                    "dialog layer does not exist in the configuration, layer value: "
                            )
                            .append(config.layer)
                            .toString();
                    ConfigHelper.reportError(DialogManager.SingletonHolder.INSTANCE.logger, new SenceConfigException(message));
                }
            } else {
                String message = CommonUtils2
                        .concatTwoStrings(
                                "dialogId does not exist in the configuration, dialogId value: ",
                                value
                        );
                ConfigHelper.reportError(DialogManager.SingletonHolder.INSTANCE.logger, new SenceConfigException(message));
            }
        } else {
            ConfigHelper.reportError(DialogManager.SingletonHolder.INSTANCE.logger, new SenceConfigException("LMDialog unique id cannot be empty"));
        }
        return key;
    }

    // packs the layer priority and the dialog priority into one value
    private int getLayerPriorityById(LMDialogItem lmDialogItem) {
        // The packed zero pair is returned whenever a lookup fails. The layer's priority goes in
        // the first argument and the dialog's own priority in the second.
        int priorityAndLayer = BitPacker.pack(0, 0);
        String value = lmDialogItem.getId();
        if (!TextUtils.isEmpty(value)) {
            DialogConfig config = this.dialogConfigs.get(value);
            if (config != null) {
                LayerConfig layerConfig = this.layerConfigs.get(config.layer);
                if (layerConfig != null) {
                    int priority = layerConfig.getPriority();
                    int layer = config.priority;
                    priorityAndLayer = BitPacker.pack(priority, layer);
                } else {
                    String message = CommonUtils2
                            .newBuilderWith(
                                    "dialog layer does not exist in the configuration, layer value: "
                            )
                            .append(config.layer)
                            .toString();
                    ConfigHelper.reportError(DialogManager.SingletonHolder.INSTANCE.logger, new SenceConfigException(message));
                }
            } else {
                String message = CommonUtils2
                        .concatTwoStrings(
                                "dialogId does not exist in the configuration, dialogId value: ",
                                value
                        );
                ConfigHelper.reportError(DialogManager.SingletonHolder.INSTANCE.logger, new SenceConfigException(message));
            }
        } else {
            ConfigHelper.reportError(DialogManager.SingletonHolder.INSTANCE.logger, new SenceConfigException("LMDialog unique id cannot be empty"));
        }
        return priorityAndLayer;
    }

    /**
     * LM_MATCH_ALL_TAG as the id dismisses each dialog while iterating the queue; any other id
     * dismisses only the dialogs filed under that id. A null queue is a no-op.
     */
    public final void dismissInScene(PriorityCollection queue, @NonNull String actionKey, int dismissReason) {
        if (queue == null) return;
        if ("LM_MATCH_ALL_TAG".equals(actionKey)) {
            Iterator<LMDialogItem> iterator = queue.iterator();
            while (iterator.hasNext()) {
                dismissDialog(iterator.next(), dismissReason);
            }
        } else {
            LinkedSortedMultiMap dialogQueue = (LinkedSortedMultiMap) queue.entries;
            Objects.requireNonNull(dialogQueue);
            List<LMDialogItem> list = null;
            if (actionKey != null) {
                // Items are copied out of the node list first, so the dismiss loop below runs over
                // a separate list rather than the multimap's own node list.
                List l = (List) dialogQueue.nodesByKey.get(actionKey);
                if (l != null && l.size() > 0) {
                    list = new ArrayList<>();
                    for (Object dialog : l) {
                        LMDialogItem lmDialogItem = (LMDialogItem) ((SortedMultiMap.Node) dialog).value;
                        list.add(lmDialogItem);
                    }
                }
            }
            if (list != null) {
                for (LMDialogItem dialog : list) {
                    dismissDialog(dialog, dismissReason);
                }
            }
        }
    }

    /**
     * Null dialogs are ignored. When the LMDialogManager singleton is enabled the dismissal goes
     * through dismissItem with the reason; otherwise the item's own dismiss() is called and the
     * reason is not used.
     */
    public final void dismissDialog(LMDialogItem dialog, int dismissReason) {
        if (dialog == null) {
            return;
        }
        LMDialogManager lmDialogManager = LMDialogManager.LMDialogManagerHolder.INSTANCE;
        if (lmDialogManager.enabled) {
            lmDialogManager.dismissItem(dialog, dismissReason);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Fills the three lookup maps from the parsed config and must run before onShow, onDismiss and
     * canDismiss can find anything. With a null sceneConfig the maps stay empty; a later entry
     * with a duplicate key replaces the earlier one.
     */
    @Override
    public void onCreate() {
        if (this.sceneConfig != null) {
            List<LayerConfig> layerConfigs = this.sceneConfig.layers;
            if (layerConfigs != null) {
                for (LayerConfig layerConfig : layerConfigs) {
                    this.layerConfigs.put(layerConfig.getKey(), layerConfig);
                }
            }
            List<DialogConfig> dialogConfigs = this.sceneConfig.dialogs;
            if (dialogConfigs != null) {
                for (DialogConfig dialogConfig : dialogConfigs) {
                    this.dialogConfigs.put(dialogConfig.key, dialogConfig);
                }
            }
            List<AbortsConfig> mutexConfigs = this.sceneConfig.mutexes;
            if (mutexConfigs != null) {
                for (AbortsConfig mutexConfig : mutexConfigs) {
                    this.mutexConfigs.put(mutexConfig.key, mutexConfig);
                }
            }
        }
    }

    /**
     * Passes the match-all tag as both layer and id with reason 2, so every dialog in every normal
     * layer queue is dismissed; high-priority queues are not walked by this path.
     */
    @Override
    public void onDestroy() {
        this.onAction(
                "LM_MATCH_ALL_TAG",
                "LM_MATCH_ALL_TAG",
                2
        );
    }
}
