package com.app.letter.data;

import app.analytics.EventQueue;
import app.letter.chat.EmptyLetterCallback;

/**
 * The letter callback the start puts in TaskHolder.getInstance(): the letters and groups' messages
 * hand their records through it to DataController, which stores them in the letter database. The
 * members no caller needs stay those of EmptyLetterCallback.
 */
public class LetterDataCallback extends EmptyLetterCallback {

    /** A letter this user sent (or is sending): the send queue (SendMsgConsumer) stores it. */
    @Override
    public void onPureMsgSent(PureMsg msg) {
        EventQueue saver = DataController.getInstance().pureMsgLoader;
        if (saver != null) {
            saver.add(msg);
        }
    }

    /** A received letter: the receive queue (ReceiveMsgConsumer) stores it. */
    @Override
    public void onPureMsg(PureMsg message) {
        EventQueue saver = DataController.getInstance().msgLoader;
        if (saver != null) {
            saver.add(message);
        }
    }

    /** The send status and times of a stored letter (database 1 private, 4 group). */
    @Override
    public void sendLetterRecord(int activityGroupType, String relatedRecordId, long time, long pageId, long messageId,
                                 String relationGroupId, int type, DataListener dataListener) {
        DataController.getInstance().fetchMessages(activityGroupType, relatedRecordId, time, pageId, messageId,
                relationGroupId, type, dataListener);
    }

    /** Deletes one stored letter (of the chat targetId, from relationGroupId) by its time and text. */
    @Override
    public void syncRecord(int conversationType, String targetId, String relationGroupId, long id, String conversationId,
                           DataListener dataListener) {
        DataController.getInstance().addGroupMessage(conversationType, targetId, relationGroupId, id, conversationId,
                dataListener);
    }
}
