package lib.shared.dynamic.view.listener;

import app.api.ResultCallback;

import com.app.dynamic.view.fragment.LetterNoticeGiftFra;

/**
 * The answer to the gift tab's thank-you (GiftSender.sendVideo) carrying text: once sent, the
 * tab's adapter is bound to the thanked sender on the main thread.
 */
public class SendGiftCallback implements ResultCallback {
    public final LetterNoticeGiftFra fragment;
    public final String text;

    public SendGiftCallback(LetterNoticeGiftFra fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        if (resultCode != 1) {
            return;
        }
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    fragment.bindTarget();
                }
            }
        });
    }
}
