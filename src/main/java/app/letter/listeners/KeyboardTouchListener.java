/*
 * Decides what a touch on the chat input does by checking, in order, followOff, whether the
 * activity allows sending, and the login-guide condition. Only when none of these applies does it
 * open the soft keyboard and return false. On the blocked paths it returns true, which consumes
 * the touch so the input view's own touch handling is skipped.
 */
package app.letter.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.app.chatview.R;
import com.app.letter.view.chat.LetterChatAct;
import com.app.letter.view.chat.LetterChatKeyboardView;
import com.app.user.account.AccountManager2;
import com.app.util.AppActionDispatcher;

import app.context.AppState;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class KeyboardTouchListener implements View.OnTouchListener {

    public final LetterChatKeyboardView keyboard;

    public KeyboardTouchListener(LetterChatKeyboardView letterChatKeyboardView) {
        keyboard = letterChatKeyboardView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        boolean followOff = keyboard.followOff;
        boolean handled = true;

        if (followOff) {
            // Action 0 is MotionEvent.ACTION_DOWN, so the rejected tip shows once per gesture,
            // while the text is cleared and the keyboard hidden on every event of that gesture.
            if (action == 0) {
                ((LetterChatAct) keyboard.context).showRejectedTip();
            }
            keyboard.inputEditText.setText("");
            keyboard.hideKeyboard();
        } else if (!((LetterChatAct) keyboard.context).canSendMessage(false)) {
            ToastUtils.showText(keyboard.context, ResourceProvider.getInstance().getString(R.string.letter_chat_tip_too_many), 1000);
            keyboard.inputEditText.setText("");
            keyboard.hideKeyboard();
        } else if (action == 0 && AccountManager2.INSTANCE.hasValidAccount()) {
            Context context = keyboard.context;
            if (context instanceof Activity) {
                ((AppActionDispatcher) AppState.sessionListener).showLoginGuide((Activity) context, false);
            }
        } else {
            keyboard.chooserGroup.setVisibility(View.GONE);
            keyboard.gameMatchView.setVisibility(View.GONE);
            keyboard.showSoftKeyboard();
            keyboard.hideMoreMenus();
            // Non-down events with hasValidAccount() true also end here. Returning false lets the
            // input view handle the touch itself, after the chooser and game panels are hidden and
            // the soft keyboard is shown.
            handled = false;
        }
        return handled;
    }
}
