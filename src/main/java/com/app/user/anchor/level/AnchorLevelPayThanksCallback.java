/*
 * Handles the reply to a thank-you request sent for one gifting user shown by
 * AnchorLevelPayListAdapter. On the handler that AppHelper gives for the adapter's context, it
 * closes the activity's loading dialog and stops if the activity is gone. On code 1 with a
 * non-null result it marks the first list item with the same uid as thanked and refreshes the
 * list. A toast is shown the first time a thanks succeeds, tracked by a stored flag.
 */
package com.app.user.anchor.level;

import android.text.TextUtils;

import app.context.AppState;
import app.api.ResultCallback;
import com.app.livesdk.R;
import app.common.helper.AppHelper;
import app.util2.PrefsStore;
import app.ui.toast.ToastUtils;

/**
 * 打赏感谢信流程的回调
 */
public class AnchorLevelPayThanksCallback implements ResultCallback {

    public final AnchorLevelPayListAdapter adapter;
    public final AnchorGrowthDataRequest.GrowthUserInfo userInfo;

    public AnchorLevelPayThanksCallback(AnchorLevelPayListAdapter adapter, AnchorGrowthDataRequest.GrowthUserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        AppHelper.getHandler(adapter.context).post(new Runnable() {
            @Override
            public void run() {
                // The loading dialog is dismissed only while the activity is neither finishing nor
                // destroyed, so no dialog call reaches an activity that is going away.
                if (adapter.activity != null && !adapter.activity.isFinishing() && !adapter.activity.isDestroyed()) {
                    adapter.activity.dismissLoadingDialog();
                }

                if (adapter.activity == null || adapter.activity.isFinishing() || adapter.activity.isDestroyed()) {
                    return;
                }
                // 打赏的感谢信结果
                if (resultCode == 1) {
                    // 成功
                    if (result != null) {
                        for (int i = 0; i < adapter.items.size(); i++) {
                            AnchorGrowthDataRequest.GrowthUserInfo itemInfo = adapter.items.get(i);
                            if (itemInfo != null && TextUtils.equals(itemInfo.uid, userInfo.uid)) {
                                itemInfo.isThanks = 1;
                                adapter.notifyDataSetChanged();
                                // The toast shows only while the stored flag reads false; it is
                                // set to true right after, so later successes refresh the list
                                // silently.
                                if (!PrefsStore.getInstance(AppState.application).getBoolean("live_end_reward_thanks_has_send", false)) {
                                    ToastUtils.showResource(AppState.application, R.string.live_end_reward_list_letter_send, 0);
                                    PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                                    prefsStore.editor.putBoolean("live_end_reward_thanks_has_send", true);
                                    prefsStore.putValue("live_end_reward_thanks_has_send", Boolean.TRUE);
                                }
                                break;
                            }
                        }

                    }
                }
            }
        });


    }
}
