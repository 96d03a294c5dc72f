/*
 * Updates the admin list of a ChatFraBase on its mBaseHandler: a successful, non-empty result
 * replaces adminList, while a failure, null or empty list keeps the current one.
 */
package com.torrovex.video.chat.activity;

import app.api.ResultCallback;

import java.util.List;

public class ChatBaseResultHandler implements ResultCallback {
    public final ChatFraBase chatBase;

    public ChatBaseResultHandler(ChatFraBase chatBase) {
        this.chatBase = chatBase;
    }

    @Override
    public void onResult(final int result, final Object data) {
        this.chatBase.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == 1 && data != null) {
                    List<String> listTemp = (List) data;
                    if (listTemp != null && listTemp.size() > 0) {
                        // The old list is emptied before the field is reassigned, so any other
                        // code still holding that list sees it empty.
                        ChatBaseResultHandler.this.chatBase.adminList.clear();
                        ChatBaseResultHandler.this.chatBase.adminList = listTemp;
                    }
                }
            }
        });
    }
}
