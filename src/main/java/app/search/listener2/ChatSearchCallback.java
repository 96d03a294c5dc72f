/*
 * Receives follower search results for the chat search fragment and forwards them to its handler,
 * so the result is processed on the handler's thread, not the caller's. The pull event callbacks
 * change nothing on the fragment.
 */
package app.search.listener2;

import android.content.ContentValues;
import android.os.Message;
import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.search.fragment.ChatSearchFragment;
import app.ui.pullrefresh.PullEventListener;

public class ChatSearchCallback implements ResultCallback, PullEventListener {

    public final ChatSearchFragment fragment;

    public ChatSearchCallback(ChatSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(int verticalOffset, int range, boolean isShowUnreadLayout) {
        Math.abs(verticalOffset);
    }

    @Override
    public void onReleased() {
        ContentValues contentValues = new ContentValues();
        String str = (fragment.encodedKeyword == null ? "" : fragment.encodedKeyword);
        contentValues.put("keyword", TextUtils.isEmpty(str) ? str : str.replace("&", "_"));
    }

    @Override
    public void onResult(int result, Object data) {
        // Message 201 carries the result code in arg1 and the payload in obj; the fragment's
        // handler has to match what 201 to act on it.
        Message message = fragment.handler.obtainMessage();
        message.what = 201;
        message.arg1 = result;
        message.obj = data;
        fragment.handler.sendMessage(message);
    }
}
