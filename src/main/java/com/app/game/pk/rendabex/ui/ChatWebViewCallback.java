/*
 * Turns an action from a web dialog into a chat request for the live room. It rebuilds the gift
 * target on the controller, parses the command and the other numeric field, and opens the chat
 * with the resulting request.
 */
package com.app.game.pk.rendabex.ui;

import android.text.TextUtils;

import com.app.live.boost.view.CommonWebViewDialog;
import com.torrovex.video.chat.activity.ChatFraWatchLive;

import app.config3.ChatRequest;

/**
 * Turns a web page action into a chat request for the live room and opens the gift panel with it.
 */
public class ChatWebViewCallback implements CommonWebViewDialog.WebViewCallback {

    public final PKAudienceController host;

    public ChatWebViewCallback(PKAudienceController host) {
        this.host = host;
    }

    @Override
    public void onAction(String str, String msg, String cmd) {
        if (host.liveHost != null) {
            host.giftTargetInfo = host.buildGiftTarget(false);
            ChatRequest request;
            try {
                ChatRequest.ChatRequestBuilder builder = new ChatRequest.ChatRequestBuilder();
                // Empty strings become 0; a non-numeric value throws and sends control to the
                // catch block.
                builder.cmd = TextUtils.isEmpty(cmd) ? 0 : Integer.parseInt(cmd);
                builder.setMessage(msg);
                builder.tc = TextUtils.isEmpty(str) ? 0 : Integer.parseInt(str);
                request = new ChatRequest(builder);
            } catch (NumberFormatException e) {
                // If either number fails to parse, the whole request is replaced by the builder's
                // default, so the message is dropped as well.
                request = ChatRequest.ChatRequestBuilder.create();
            }
            ((ChatFraWatchLive) host.liveHost).showChat(null, request);
        }
    }

    @Override
    public void onClose() {

    }
}
