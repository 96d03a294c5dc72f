/*
 * Handles the result of the first-user check on the moments page. On code 1 with an IsFirstResult
 * it sets needFetch and, on the UI thread, builds the topic dialog, which is shown only for a
 * first-time user. A choice in the dialog records one of two statistics; the non-Integer choice
 * also sends a quick-add request whose success shows a "published" toast.
 */
package app.follow.callback;

import app.api.ResultCallback;
import app.dialog3.MemoryDialog;
import app.feed.IsFirstUserRequest;
import app.feed.QuickAddRequest;
import app.jsbridge.StatReporter;
import app.ui.toast.ToastUtils;

import com.app.common.http.HttpManager;
import com.app.follow.fragment.MomentsFragment;
import com.app.homepage.R;
import com.app.user.dialog.DialogSdkUtil;

/**
 * 发布动态回调
 */
public class MomentsPublishCallback implements ResultCallback {

    public final MomentsFragment fragment;

    public MomentsPublishCallback(MomentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, Object value) {
        // Returns at once if the fragment is detached, because the UI work below needs the
        // activity and its context.
        if (fragment.getActivity() == null) {
            return;
        }
        if (code == 1 && value instanceof IsFirstUserRequest.IsFirstResult) {
            fragment.needFetch = true;
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is built before isFirst is checked; it is shown only when isFirst
                    // is 1, the dialog is non-null and it is not already showing.
                    MemoryDialog dialog = DialogSdkUtil.showMomentTopicDialog(fragment.getContext(), new DialogSdkUtil.Callback() {
                        @Override
                        public void onResult(Object value) {
                            // An Integer result only logs a statistic; any other value, including
                            // null, takes the quick-add path.
                            if (value instanceof Integer) {
                                StatReporter.reportActivity(11216);
                            } else {
                                StatReporter.reportActivity(11215);
                                // needFetch is cleared as soon as the quick-add path is chosen and
                                // again when the request succeeds.
                                fragment.needFetch = false;
                                QuickAddRequest request = new QuickAddRequest(1, null, new ResultCallback() {
                                    @Override
                                    public void onResult(int code, Object value) {
                                        // The activity is checked again because the response
                                        // arrives later, when the fragment may already be
                                        // detached.
                                        if (code == 1 && fragment.getActivity() != null) {
                                            fragment.getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    fragment.needFetch = false;
                                                    ToastUtils.showResource(fragment.getContext(), R.string.post_publish_success, 1);
                                                }
                                            });
                                        }
                                    }
                                });
                                HttpManager.getInstance().sendMessage(request);
                            }
                        }
                    });
                    // value already passed the instanceof test above, so this cast cannot fail.
                    IsFirstUserRequest.IsFirstResult result = (IsFirstUserRequest.IsFirstResult) value;
                    if (result.isFirst == 1 && dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                }
            });
        }
    }
}
