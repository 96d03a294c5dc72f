package lib.kit.frame.ui.listener;

import app.api.ResultCallback;

import com.torrovex.video.chat.activity.ChatFraShortVideo;

/**
 * The short video's more-actions dialog: its report action (onResult(1, ...)) opens the video's
 * report dialog.
 */
public class MoreActionListener implements ResultCallback {
    public final ChatFraShortVideo fragment;

    public MoreActionListener(ChatFraShortVideo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, Object result) {
        if (code == 1 && fragment.isActivityAlive()) {
            fragment.showReportDialog();
        }
    }
}
