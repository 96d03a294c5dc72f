/*
 * Applies an unread-count result to the follow page on the UI thread. For code 1, a value other
 * than "0" shows the red badge with the count and sets the notice text while the loaded flag is
 * false; "0" hides the badge. Other codes leave the views unchanged.
 */
package app.follow.callback;

import android.view.View;

import app.api.ResultCallback;
import app.resources.ResourceProvider;

import com.app.follow.fragment.FollowFragment;
import com.europe.live.R;

/**
 * 消息提示回调
 */
public class FollowNoticeCallback implements ResultCallback {

    public final FollowFragment fragment;

    public FollowNoticeCallback(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int code, final Object value) {
        // All view changes are posted with runOnUiThread, so the result may be delivered on any
        // thread.
        fragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 1) {
                    // value must be non-null for code 1; toString is called on it before any null
                    // check.
                    if (!value.toString().equals("0")) {
                        fragment.redPoint.setVisibility(View.VISIBLE);
                        fragment.unreadCount = value.toString();
                        try {
                            // The cap is based on string length, not numeric value: "7" and "99"
                            // stay as they are, while "120" has three characters and becomes
                            // "99+".
                            if (value.toString().length() >= 3) {
                                fragment.unreadCount = "99+";
                            }
                            // loaded is set right after the text is written and cleared by
                            // FollowAnimationEndListener, so the notice text is not rewritten in
                            // between.
                            if (!fragment.loaded) {
                                fragment.noticeContent.setText(
                                        ResourceProvider.getInstance().getString(R.string.dynamic_notice_num_des, fragment.unreadCount)
                                );
                                fragment.loaded = true;
                            }
                            fragment.redPoint.setText(fragment.unreadCount);
                        } catch (Exception ex) {
                            // 忽略异常
                        }
                    } else {
                        fragment.redPoint.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
