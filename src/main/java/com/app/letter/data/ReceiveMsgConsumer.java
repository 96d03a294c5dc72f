/*
 * Queue consumer for received messages. It saves each PureMsg in the store that matches its
 * msgType and then notifies the DataController listeners, choosing the callback from the stored
 * message's msgStatus. Each notification loop runs while holding the lock on controller.listeners,
 * the same lock NotifyMsgTask takes.
 */
package com.app.letter.data;

import com.ralviria.recordlib.service.util.LogHelper;

import app.conversation.GroupMsgTable;
import app.conversation.GroupNoticeManager;
import app.conversation.MsgRecordDb;
import app.conversation.SystemMessageManager;
import app.analytics.EventQueue;

public class ReceiveMsgConsumer implements EventQueue.QueueListener {
    public final DataController controller;

    public ReceiveMsgConsumer(DataController controller) {
        this.controller = controller;
    }

    @Override
    public void consumeProduct(Object o) {
        PureMsg msg = (PureMsg) o;
        if (msg != null) {
            LogHelper.d(MsgDebugLog.TAG, MsgDebugLog.describePureMsg(msg) + " : onResolveMessageReceive.");
            // store the message by its kind; listeners hear of it only when it was stored
            boolean saved = false;
            int msgType = msg.msgType;
            // A msgType outside 2, 1, 4 and 7 leaves saved false, so the message is neither stored
            // nor announced.
            if (msgType == 2) {
                saved = SystemMessageManager.getInstance().addSystemMsg(msg.baseMessage);
            } else if (msgType == 1) {
                saved = MsgRecordDb.getInstance().insertMessage(msg.userInfo, msg.baseMessage);
            } else if (msgType == 4) {
                saved = GroupMsgTable.getInstance().insertMessage(msg);
            } else if (msgType == 7) {
                saved = GroupNoticeManager.getInstance().addNoticeMessage(msg.baseMessage);
            }
            if (saved) {
                int msgStatus = msg.baseMessage.msgStatus;
                // Status 2 fires onUnreadMessage with userInfo as it is, even when null. Status 1
                // fires onReadMessage with the msgType only when userInfo is present. Any other
                // status notifies no one.
                if (msgStatus == 2) {
                    UserInfo userInfo = msg.userInfo;
                    synchronized (controller.listeners) {
                        // Listeners are the keys of the controller's map, and null keys are
                        // skipped.
                        for (DataController.DataListener listener : controller.listeners.keySet()) {
                            if (listener != null) {
                                listener.onUnreadMessage(userInfo);
                            }
                        }
                    }
                } else if (msgStatus == 1) {
                    UserInfo userInfo = msg.userInfo;
                    if (userInfo != null) {
                        int type = msg.msgType;
                        synchronized (controller.listeners) {
                            for (DataController.DataListener listener : controller.listeners.keySet()) {
                                if (listener != null) {
                                    listener.onReadMessage(type, userInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
