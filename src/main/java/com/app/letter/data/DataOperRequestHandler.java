package com.app.letter.data;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;

import app.conversation.ConversationManager;

/**
 * Runs one DataController request on the DataOperService worker thread (posted by
 * app.global.StringUtils.postIntent): the intent's int "request_type" picks the service operation
 * whose extras and reply match the request that DataController, SendMsgConsumer,
 * OfflineMsgConsumer and the sendRequest callers build. A type with no operation here answers its
 * "result_call_back" receiver, if any, with code 2.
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
        int type = intent.getIntExtra("request_type", 0);
        switch (type) {
            case 5:
                // notifyListUpdate: marks read by conversation type, replies 1 when anything changed
                service.l(intent);
                break;
            case 6:
                // one page of a conversation list (DataController.fetchFollowList)
                fetchConversationPage(intent);
                break;
            case 16:
                // one outgoing message (PureMsg) from SendMsgConsumer
                service.m(intent);
                break;
            case 18:
                // a batch of offline messages from OfflineMsgConsumer
                service.n(intent);
                break;
            case 20:
                // one conversation's messages, page by page
                service.h(intent);
                break;
            case 21:
                // a group notice saved by group, user, time and text
                service.B(intent);
                break;
            case 23:
                // the send status of one stored message
                service.d(intent);
                break;
            case 32:
                // whether a chat already holds a message of the type
                service.r(intent);
                break;
            case 35:
                // the conversation list (its reply is not used)
                service.f(intent);
                break;
            case 36:
                // a person's letters and conversation (DataController.deleteConversations)
                service.E(intent);
                break;
            case 37:
                // a group's letters and conversation (DataController.deleteConversations)
                service.A(intent);
                break;
            case 49:
                // a group's conversation row (GroupDetailBo.saveExtraInfo)
                service.L(intent);
                break;
            case 52:
                // the members of one group
                service.g(intent);
                break;
            case 55:
                // all conversations (no parameters: the database type defaults to 3)
                service.v(intent);
                break;
            case 56:
                // insert or update one account
                service.G(intent);
                break;
            case 67:
                // the accounts of the given ids
                service.o(intent);
                break;
            case 69:
                // extra1 of a chat message, routed by the parcel's class
                service.O(intent);
                break;
            case 80:
                // store one account as user type 4
                service.H(intent);
                break;
            case 82:
                // the system messages matching a system message content
                service.J(intent);
                break;
            default:
                ResultReceiver receiver = intent.getParcelableExtra("result_call_back");
                if (receiver != null) {
                    receiver.send(2, null);
                }
                break;
        }
    }

    /**
     * Request 6: request_page conversations from request_offset (all when the page size is 0),
     * newest first with their profiles, as the list's page in result_data with code 1. The
     * list type (request_follow) is echoed back by DataController.
     */
    public static void fetchConversationPage(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("result_call_back");
        if (receiver == null) {
            return;
        }
        ArrayList<UserInfo> page = ConversationManager.getInstance().getConversationList(null, -1, true,
                intent.getIntExtra("request_page", 0), intent.getIntExtra("request_offset", 0));
        Bundle data = new Bundle();
        data.putParcelableArrayList("result_data", page);
        receiver.send(1, data);
    }
}
