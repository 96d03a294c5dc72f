/*
 * Builds the treasure reward dialog for a chat view and refreshes its contents from the
 * presenter's message queue. refreshMessages takes a snapshot of the queue, sorts it by
 * OrderComparator.TREASURE_TIME_ORDER and copies it into the dialog's list. It also adds some
 * messages to groups in the dialog's messageMap keyed by icon, then resets the page indicator and
 * redraws the pager. The dialog gets this controller as its callback.
 */
package treasure.dialog;

import android.text.TextUtils;

import app.task.queue.OrderComparator;
import com.torrovex.video.chat.bonus.gold.BoxRewardGoldDialog;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantPresenter;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantQueue;
import live.chat.ChatView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public class TreasureDialogController implements Refreshable {

    public BoxRewardGoldDialog dialog;
    public List<TreasurePendantQueue.TreasureMessage> messages;

    public TreasurePendantPresenter presenter;

    public TreasureDialogController(ChatView chatView, TreasurePendantPresenter presenter, LinkedHashMap<Object, List<TreasurePendantQueue.TreasureMessage>> messageMap) {
        // Created before the early returns, so messages is never null even when no dialog or
        // presenter is set.
        messages = new ArrayList<>();

        if (chatView == null) {
            return;
        }
        if (chatView.getContext() == null) {
            return;
        }
        this.presenter = presenter;

        dialog = new BoxRewardGoldDialog(chatView.getContext(), presenter, messageMap, chatView);
        dialog.targetId = presenter.currentSessionId;
        dialog.callback = this;
    }

    @Override
    public void refreshMessages() {
        messages.clear();
        if (this.presenter == null) {
            return;
        }
        PriorityBlockingQueue<TreasurePendantQueue.TreasureMessage> queue = this.presenter.messageQueue.messages;
        if (queue != null && queue.size() > 0) {
            // Copied into a list because a PriorityBlockingQueue iterates in no particular order;
            // the sort below sets the order.
            messages.addAll(queue);
        }

        Collections.sort(messages, OrderComparator.TREASURE_TIME_ORDER);
        if (dialog != null) {
            if (dialog.messages == null) {
                dialog.messages = new ArrayList<>();
            }
            // The dialog's list is rebuilt rather than appended to, so messages from earlier
            // refreshes do not pile up.
            dialog.messages.clear();
            if (messages != null) {
                for (TreasurePendantQueue.TreasureMessage message : messages) {
                    if (message != null) {
                        int state = message.status;
                        // Type-3 messages not in state 1 are grouped by their key in the dialog's map
                        if (state != 1 && message.type == 3) {
                            // The icon value is the map key; for example, two such messages with
                            // the same icon share one list.
                            String groupKey = message.icon;
                            if (groupKey != null) {
                                LinkedHashMap<Object, List<TreasurePendantQueue.TreasureMessage>> messageMap = dialog.messageMap;
                                if (messageMap != null) {
                                    List<TreasurePendantQueue.TreasureMessage> group = messageMap.get(groupKey);
                                    if (group != null) {
                                        for (int i = 0; i < group.size(); i++) {
                                            TreasurePendantQueue.TreasureMessage existing = group.get(i);
                                            // The message is appended once for each entry whose
                                            // messageKey is non-empty and differs from its own; an
                                            // entry with the same key adds nothing.
                                            if (existing != null && !TextUtils.isEmpty(existing.messageKey)
                                                    && !message.messageKey.equals(existing.messageKey)) {
                                                group.add(message);
                                            }
                                        }
                                        // Grouped messages skip the state check below but still
                                        // reach dialog.messages through the addAll after the loop.
                                        continue;
                                    }
                                    ArrayList<TreasurePendantQueue.TreasureMessage> newGroup = new ArrayList<>();
                                    newGroup.add(message);
                                    dialog.messageMap.put(message.icon, newGroup);
                                    continue;
                                }
                            }
                        }
                        // A type-1 message in state 1 sets the static BoxRewardGoldDialog.isShown
                        // flag, which is not cleared here.
                        if (state == 1 && message.type == 1) {
                            BoxRewardGoldDialog.isShown = true;
                        }
                    }
                }
                dialog.messages.addAll(messages);
            }
            if (dialog.pagerAdapter != null) {
                // Resets the indicator to the first page before the adapter redraws with the new
                // list.
                dialog.updatePageIndicator(0);
                dialog.pagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
