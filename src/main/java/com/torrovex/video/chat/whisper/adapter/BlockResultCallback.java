/*
 * Receives the result of an add-to-blacklist request and moves it to the main thread. It does this
 * by posting a BlockResultRunnable that carries the blocked user's info, uid and block mode along
 * with the result code.
 */
package com.torrovex.video.chat.whisper.adapter;

import com.app.letter.data.UserInfo;

import app.api.ResultCallback;
import app.logging.MainHandler;

public class BlockResultCallback implements ResultCallback {
    public final UserInfo userInfo;
    /**
     * The uid being blocked. BlockResultRunnable copies it into the forbid-speak event.
     */
    public final String uid;
    public final int mode;

    public BlockResultCallback(WhisperChatAdapter adapter, UserInfo userInfo,String uid,int mode) {
        this.userInfo = userInfo;
        this.uid = uid;
        this.mode = mode;
    }

    @Override
    public void onResult(int result, Object errorMsg) {
        // The result code is passed on, but errorMsg is not. The runnable decides on the code
        // alone.
        MainHandler.post2(new BlockResultRunnable(this, result));
    }
}
