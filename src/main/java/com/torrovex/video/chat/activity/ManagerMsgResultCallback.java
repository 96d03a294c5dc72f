/*
 * Turns the result of a manager-message request into a FansSlot event on the default
 * EventDispatcher. The event carries the result, the user id and name, and the content's super
 * flag.
 */
package com.torrovex.video.chat.activity;

import app.api.ResultCallback;
import com.torrovex.video.chat.msgcontent.ManagerMsgContent;
import app.events.EventDispatcher;
import welvilio3.FansSlot;

public final class ManagerMsgResultCallback implements ResultCallback {

    public final int callbackType;
    public final ManagerMsgContent content;

    public final int userId;
    public final String userName;

    public ManagerMsgResultCallback(int userId, String name, ManagerMsgContent content, int callbackType) {
        this.callbackType = callbackType;
        this.userId = userId;
        this.userName = name;
        this.content = content;
    }

    @Override
    public final void onResult(int result, Object extra) {
        switch (this.callbackType) {
            case 0:
                // Only type 0 reads a score from extra, and only when it is an Integer. For null
                // or any other object, and for every other type, the score is -1.
                int score = extra instanceof Integer ? ((Integer) extra).intValue() : -1;
                EventDispatcher.getDefault().post(new FansSlot(result, this.userId, this.userName, this.content.getIsSuper(), score));
                return;

            default:
                EventDispatcher.getDefault().post(new FansSlot(result, this.userId, this.userName, this.content.getIsSuper(), -1));
                return;
        }
    }
}
