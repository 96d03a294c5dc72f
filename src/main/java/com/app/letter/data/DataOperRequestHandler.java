package com.app.letter.data;

import android.content.Intent;

import com.ralviria.recordlib.service.util.LogHelper;

/**
 * Runs one request of DataController on the data service's worker thread: the intent's
 * "request_type" picks the DataOperService operation, which reads the other extras itself.
 */
public class DataOperRequestHandler implements Runnable {
    public final DataOperService service;
    public final Intent intent;

    public DataOperRequestHandler(DataOperService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (service == null || intent == null) {
            return;
        }
        int type = intent.getIntExtra("request_type", -1);
        switch (type) {
            case 3:     // conversations of a store
                service.v(intent);
                break;
            case 5:     // mark read by conversation type
                service.l(intent);
                break;
            case 16:    // store one sent message
                service.m(intent);
                break;
            case 17:    // reset the previews of conversations
                service.F(intent);
                break;
            case 18:    // store a batch of offline messages
                service.n(intent);
                break;
            case 20:    // one conversation's messages, page by page
                service.h(intent);
                break;
            case 21:    // delete one message and refresh its conversation
                service.B(intent);
                break;
            case 23:    // send status of one outgoing message
                service.d(intent);
                break;
            case 32:    // whether a chat holds a message of a type
                service.r(intent);
                break;
            case 49:    // a group stored as an account
                service.H(intent);
                break;
            case 52:    // members of one group
                service.g(intent);
                break;
            case 55:    // group conversations
                service.f(intent);
                break;
            case 56:    // insert or update one account
                service.G(intent);
                break;
            case 67:    // accounts for a list of ids
                service.o(intent);
                break;
            default:
                LogHelper.d("DataOperRequestHandler", "no operation for request type " + type);
                break;
        }
    }
}
