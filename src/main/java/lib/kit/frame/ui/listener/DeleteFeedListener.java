package lib.kit.frame.ui.listener;

import android.app.Activity;

import app.callback.HttpCallback;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ChatFraShortVideo;

/**
 * The answer to the owner's delete of the short video (DeleteDialog): on success the dialog
 * closes and the video's page finishes; a failure shows a toast, as the feed detail page does.
 */
public class DeleteFeedListener implements HttpCallback {
    public final ChatFraShortVideo fragment;
    public final Activity activity;

    public DeleteFeedListener(ChatFraShortVideo fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onResult(final int resultCode, Object obj) {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (resultCode == 1) {
                    if (fragment.mDeleteDialog != null) {
                        fragment.mDeleteDialog.dismiss();
                        fragment.mDeleteDialog = null;
                    }
                    activity.finish();
                } else {
                    ToastUtils.show(activity, R.string.cash_failure, 0);
                }
            }
        });
    }
}
