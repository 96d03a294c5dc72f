/*
 * Creates the fragment's reminder manager on the first run and keeps it on the fragment, so later
 * runs reuse it. Each run asks that manager to try to show the reminder dialog for the current
 * activity.
 */
package app.user.callbacks;

import com.app.letter.view.dialog.LinkVLetterReminderDiaManager;
import com.app.user.HomePageFra;

/**
 * 按需创建私信提醒管理器并尝试显示提醒弹窗
 */
public class LetterReminderTask implements Runnable {

    public final HomePageFra fragment;

    public LetterReminderTask(HomePageFra homeFra) {
        this.fragment = homeFra;
    }

    @Override
    public void run() {
        if (this.fragment.reminderManager == null) {
            this.fragment.reminderManager = new LinkVLetterReminderDiaManager();
        }
        this.fragment.reminderManager.tryShowDialog(this.fragment.getActivity());
    }
}
