/*
 * Checks whether the chat room manager's current room is the requested one and is joined or
 * created, then acts on the result. A negative code marks bad input or a mismatched room state and
 * ends the task without reporting anything. Code 0 announces the join through the owner's
 * sendManager, and code 1 hands the task to ImChatManager.scheduleRoomRetry.
 */
package com.live.imutil;

import android.text.TextUtils;

import com.im.imlogic.IMRoomState;
import com.im.imlogic.LVIMSDK;

public class JoinRoomTask implements Runnable {

    public final ImChatManager owner;
    public final String roomId;
    public final IMManager.MessageCallback callback;

    public JoinRoomTask(ImChatManager owner, String roomId, IMManager.MessageCallback callback) {
        this.owner = owner;
        this.roomId = roomId;
        this.callback = callback;
    }

    @Override
    public void run() {
        int errorCode;
        if (TextUtils.isEmpty(roomId)) {
            errorCode = -1;
        } else if (callback == null) {
            errorCode = -2;
        } else {
            // Checks run in order and the first match sets the code: no state gives -10, invalid
            // -11, empty room id -12, another room -13, and leaving or left -14.
            IMRoomState currentRoomState = LVIMSDK.sharedInstance().getChatroomManager().getCurrentRoomState();
            if (currentRoomState == null) {
                errorCode = -10;
            } else if (currentRoomState.isInvalid()) {
                errorCode = -11;
            } else if (TextUtils.isEmpty(currentRoomState.mRoomID)) {
                errorCode = -12;
            } else if (!roomId.contentEquals(currentRoomState.mRoomID)) {
                errorCode = -13;
            } else if (!currentRoomState.isLeaving() && !currentRoomState.isLeaved()) {
                if (!currentRoomState.isJoined() && !currentRoomState.isCreated()) {
                    errorCode = 1;
                } else {
                    IMManager.EventDispatcher roomActionHandler = owner.sendManager;
                    if (roomActionHandler != null) {
                        // The room id and Boolean.TRUE go over as container and tag, with no
                        // event.
                        roomActionHandler.dispatchAsync(roomId, Boolean.TRUE, null);
                    }
                    errorCode = 0;
                }
            } else {
                errorCode = -14;
            }
        }
        // a positive result means the room is not joined or created yet
        if (errorCode <= 0) {
            return;
        }
        ImChatManager.scheduleRoomRetry(owner, roomId, callback);
    }
}
