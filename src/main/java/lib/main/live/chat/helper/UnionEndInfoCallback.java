package lib.main.live.chat.helper;

import android.view.View;

import com.app.live.activity.dialog.UnionLiveEndDialogFragment;

import app.api.ResultCallback;

/**
 * The result of the union live end figures for its end dialog. The request names no path and no
 * reply format stands anywhere, so whatever the result, the dialog's loading view goes (on the
 * dialog's handler) and its figures stay as laid out.
 */
public class UnionEndInfoCallback implements ResultCallback {
    public final UnionLiveEndDialogFragment fragment;

    public UnionEndInfoCallback(UnionLiveEndDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int result, Object data) {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.progressView != null) {
                    fragment.progressView.setVisibility(View.GONE);
                }
            }
        });
    }
}
