package base.app.live.fragment.publish;

import com.app.live.activity.fragment.PublishShortVideoFragment;

/**
 * Posted shortly after the short video publish page is built: focuses the description box and
 * shows the keyboard.
 */
public class ShowKeyboardTask implements Runnable {
    public final PublishShortVideoFragment fragment;

    public ShowKeyboardTask(PublishShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || fragment.describeEdit == null) {
            return;
        }
        fragment.describeEdit.requestFocus();
        PublishShortVideoFragment.openKeyboard(fragment);
    }
}
