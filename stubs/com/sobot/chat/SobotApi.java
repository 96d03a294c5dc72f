/*
 * Stand-in for the Sobot customer-service chat SDK, which no registry here serves: a plain stand-in that
 * opens no chat and reaches no server; the small view and device helpers the app borrows from it work.
 */
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

public final class SobotApi {
    private SobotApi() {
    }

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
    }

    public static void setSwitchMarkStatus(int mark, boolean on) {
    }

    /** Opens no chat: the stand-in has no service to talk to. */
    public static void startSobotChat(Context context, Information info) {
    }

    /** Opens no leave-a-message page: the stand-in has no service to post to. */
    public static void startToPostMsgActivty(Context context, Information info, boolean closeBubble) {
    }
}
