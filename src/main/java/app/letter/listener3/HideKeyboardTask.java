/*
 * Runnable that hides the soft keyboard for the window holding the given view, reaching the input
 * method service through the fragment's activity.
 */
package app.letter.listener3;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.letter.view.fragment.MsgContactFragment;

/**
 * Runnable that hides the soft keyboard.
 */
public class HideKeyboardTask implements Runnable {
    public final MsgContactFragment fragment;
    public final View view;

    public HideKeyboardTask(MsgContactFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // A detached fragment has no activity to get the service from, so the task does
            // nothing.
            if (fragment.getActivity() == null) return;
            InputMethodManager imm = (InputMethodManager)
                    fragment.getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
