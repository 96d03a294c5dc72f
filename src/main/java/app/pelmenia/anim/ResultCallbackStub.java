/*
 * ResultCallback whose onResult returns immediately, ignoring both the result code and the
 * message.
 */
package app.pelmenia.anim;

import app.api.ResultCallback;
import com.torrovex.video.chat.pelmenia.DialogCloseCallback;

public class ResultCallbackStub implements ResultCallback {
    public ResultCallbackStub(DialogCloseCallback callback) {
    }

    @Override
    public void onResult(int code, Object msg) {
    }
}
