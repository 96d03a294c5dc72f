package lib.kit.frame.ui.listener;

import com.app.live.activity.dialog.ShortDownLoadDialog;
import com.torrovex.video.chat.activity.ChatFraShortVideo;

/**
 * The short video's download dialog cancel listener: the video whose export the dialog shows.
 */
public class DownloadCancelListener implements ShortDownLoadDialog.DownloadCancelListener {
    public final ChatFraShortVideo fragment;

    public DownloadCancelListener(ChatFraShortVideo fragment) {
        this.fragment = fragment;
    }
}
