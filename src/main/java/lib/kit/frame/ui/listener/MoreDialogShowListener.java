package lib.kit.frame.ui.listener;

import android.content.DialogInterface;

import com.torrovex.video.chat.activity.ChatFraCommon;
import com.torrovex.video.chat.activity.ChatFraShortVideo;

/**
 * The short video's more-actions dialog showed: the video's dialog state listener hears it, as
 * for its report dialog.
 */
public class MoreDialogShowListener implements DialogInterface.OnShowListener {
    public final ChatFraShortVideo fragment;

    public MoreDialogShowListener(ChatFraShortVideo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (fragment.dialogListener != null) {
            ((ChatFraCommon.DialogStateListener) fragment.dialogListener).onDialogShown();
        }
    }
}
