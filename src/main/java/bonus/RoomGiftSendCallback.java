package bonus;

import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.pelmenia.DialogCloseCallback;

import app.api.ResultCallback;

/**
 * The answer to the gift sent from an opened chest to the room owner; the chest dialog has closed
 * by then, so the answer is only logged.
 */
public class RoomGiftSendCallback implements ResultCallback {

    public final DialogCloseCallback closeCallback;

    public RoomGiftSendCallback(DialogCloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    @Override
    public void onResult(int result, Object data) {
        LogHelper.d("PelmeNia", "room gift send result = " + result);
    }
}
