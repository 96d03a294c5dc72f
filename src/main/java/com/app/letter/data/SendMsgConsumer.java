/*
 * Queue consumer for outgoing messages. It sets userInfo.ridSendToSid to 1, then hands the PureMsg
 * to the data service as a type 16 request on the service's handler. After that it posts a
 * NotifyMsgTask to the main handler so listeners hear of the send.
 */
package com.app.letter.data;

import android.content.Intent;
import android.os.Handler;

import com.ralviria.recordlib.service.util.LogHelper;

import app.global.StringUtils;
import app.analytics.EventQueue;
import app.logging.MainHandler;

public class SendMsgConsumer implements EventQueue.QueueListener {
    public final DataController controller;

    public SendMsgConsumer(DataController controller) {
        this.controller = controller;
    }

    @Override
    public void consumeProduct(Object o) {
        PureMsg send = (PureMsg) o;
        if (send != null) {
            // This is set before the message is logged and put into the Intent, so both carry the
            // value 1.
            send.userInfo.ridSendToSid = 1;
            LogHelper.d(MsgDebugLog.TAG, MsgDebugLog.describePureMsg(send) + " : onResolveMessageSend.");
            Intent intent = new Intent();
            intent.putExtra("request_param", send);
            intent.putExtra("request_type", 16);
            DataOperService worker = controller.connection;
            Handler handler = worker.handler;
            if (handler != null) {
                StringUtils.postIntent(worker, intent, handler);
            }
            // Listeners are notified even when there was no handler and the request was not
            // posted.
            MainHandler.post2(new NotifyMsgTask(this, send));
        }
    }
}
