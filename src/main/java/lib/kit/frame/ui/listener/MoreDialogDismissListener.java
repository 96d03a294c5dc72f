package lib.kit.frame.ui.listener;

import android.content.DialogInterface;

import com.torrovex.video.chat.activity.ChatFraCommon;
import com.torrovex.video.chat.activity.ChatFraShortVideo;

/**
 * The short video's more-actions dialog closed: the video's dialog state listener hears it, as
 * for its report dialog.
 */
public class MoreDialogDismissListener implements DialogInterface.OnDismissListener {
    public final ChatFraShortVideo fragment;

    public MoreDialogDismissListener(ChatFraShortVideo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.dialogListener != null) {
            ((ChatFraCommon.DialogStateListener) fragment.dialogListener).onDialogDismissed();
        }
    }
}
