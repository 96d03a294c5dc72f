/*
 * Sets the contribution title from an account lookup result. The update is posted to mBaseHandler
 * and is dropped if the activity is gone, the data is not an AccountInfo, titleView is null or the
 * nickname is empty. Otherwise the nickname is formatted into top_contribution_title. The result
 * code is not consulted.
 */
package app.live.listener;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.resources.ResourceProvider;

import com.app.live.activity.fragment.TopContributionFragmentNew;
import com.app.user.account.AccountInfo;
import com.europe.live.R;

public class TopContributionTitleCallback implements ResultCallback {

    public final TopContributionFragmentNew fragment;

    public TopContributionTitleCallback(TopContributionFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int result, final Object data) {
        fragment.mBaseHandler.post(new Runnable() {
            public void run() {
                if (!fragment.isActivityAlive()) {
                    return;
                }
                if (data == null || !(data instanceof AccountInfo)) {
                    return;
                }
                AccountInfo info = (AccountInfo) data;
                String name = info.nickname;
                if (fragment.titleView != null && !TextUtils.isEmpty(name)) {
                    fragment.titleView.setText(ResourceProvider.getInstance()
                            .getString(R.string.top_contribution_title, name));
                }
            }
        });

    }
}
