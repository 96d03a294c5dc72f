/*
 * Runnable that tells each registered DataController.DataListener that a message was sent, passing
 * the message's UserInfo. It holds the lock on controller.listeners while it loops.
 * SendMsgConsumer posts it to the main handler.
 */
package com.app.letter.data;

public class NotifyMsgTask implements Runnable {
    public final SendMsgConsumer consumer;
    public final PureMsg msg;

    public NotifyMsgTask(SendMsgConsumer consumer, PureMsg msg) {
        this.consumer = consumer;
        this.msg = msg;
    }

    @Override
    public void run() {
        DataController controller = consumer.controller;
        UserInfo userInfo = msg.userInfo;
        synchronized (controller.listeners) {
            for (DataController.DataListener listener : controller.listeners.keySet()) {
                if (listener != null) {
                    listener.onMessageSent(userInfo);
                }
            }
        }
    }
}
