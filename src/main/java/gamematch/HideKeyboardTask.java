/*
 * Runnable that hides the soft keyboard for the given view's window through the activity's
 * InputMethodManager. Any exception raised while doing so is caught and printed, not passed to
 * whoever runs the task.
 */
package gamematch;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.game.match.GameInviteActivity;

/**
 * 隐藏软键盘的任务
 */
public class HideKeyboardTask implements Runnable {

    public final GameInviteActivity activity;
    public final View view;

    public HideKeyboardTask(GameInviteActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
