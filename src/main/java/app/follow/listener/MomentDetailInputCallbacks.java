/*
 * Gathers the detail screen's keyboard and emoji-panel callbacks into one object. Most callbacks
 * switch the emoji toggle icon between the keyboard and emoji images. onResult closes the loading
 * dialog, so the object can also serve as the completion callback of a delete request. onProgress
 * opens the soft keyboard on the comment box and then clears its input.
 */
package app.follow.listener;

import app.api.ResultCallback;
import app.moments.IndexListener;
import app.view.repeat.LetterCallbackE;
import app.view.repeat.LetterCallbackF;
import app.view.repeat.PixelSizeListener;
import app.view.repeat.VoidCallback;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.homepage.R;

//键盘回调实现了多个接口，集中成一个类
public class MomentDetailInputCallbacks implements ResultCallback, IndexListener, VoidCallback, PixelSizeListener, LetterCallbackE, LetterCallbackF {
    public final MomentDetaileActivity activity;

    public MomentDetailInputCallbacks(MomentDetaileActivity view) {
        activity = view;
    }

    @Override
    public void onSizeChanged(int code) {
        // After a size change, the keyboard icon is shown while the emoji popup is open and the
        // emoji icon while it is closed.
        if (activity.emojiPopup.isShowing()) {
            activity.emojiToggleView.setImageResource(R.drawable.chat_letter_keybord);
        } else {
            activity.emojiToggleView.setImageResource(R.drawable.chat_letter_emoji);
        }
    }

    @Override
    public void onTrigger() {
        activity.emojiToggleView.setImageResource(R.drawable.chat_letter_emoji);
    }

    @Override
    public void onPopupShown() {
        activity.emojiToggleView.setImageResource(R.drawable.chat_letter_keybord);
    }

    @Override
    public void onPopupDismissed() {
        activity.emojiToggleView.setImageResource(com.app.livesdk.R.drawable.chat_letter_emoji);
    }

    @Override
    public void onResult(int code, Object data) {
        activity.dismissLoadingDialog();
    }

    /**
     * onAction and onUpdate are required by the interfaces but do nothing here.
     */
    @Override
    public void onAction(int action){
    }

    @Override
    public void onUpdate(int update){
    }

    @Override
    public void onProgress(int pos) {
        activity.showSoftKeyboard(activity.commentEdit);
        activity.clearCommentInput();
    }
}
