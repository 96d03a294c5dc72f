/*
 * Queue consumer for a batch of offline messages. It logs each message, then forwards the whole
 * batch to the data service as a type 18 request posted on the service's handler. A null batch is
 * ignored, and nothing is posted while the service has no handler.
 */
package com.app.letter.data;

import android.content.Intent;
import android.os.Handler;

import com.ralviria.recordlib.service.util.LogHelper;

import app.global.StringUtils;
import app.analytics.EventQueue;

import java.util.ArrayList;

public class OfflineMsgConsumer implements EventQueue.QueueListener {
    public final DataController controller;

    public OfflineMsgConsumer(DataController controller) {
        this.controller = controller;
    }

    @Override
    public void consumeProduct(Object o) {
        ArrayList<PureMsg> pureMsgs = (ArrayList<PureMsg>) o;
        if (pureMsgs != null) {
            for (PureMsg msg : pureMsgs) {
                LogHelper.d(MsgDebugLog.TAG, MsgDebugLog.describePureMsg(msg) + " : onResolveOfflineMsg.");
            }
            Intent intent = new Intent();
            // The Intent gets a new ArrayList copy, so later changes to the queued list do not
            // reach it; an empty batch still posts a request.
            intent.putParcelableArrayListExtra("request_param", new ArrayList<>(pureMsgs));
            intent.putExtra("request_type", 18);
            DataOperService worker = controller.connection;
            Handler handler = worker.handler;
            if (handler != null) {
                StringUtils.postIntent(worker, intent, handler);
            }
        }
    }
}
