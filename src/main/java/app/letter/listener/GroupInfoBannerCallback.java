/*
 * Shows the group info banner when the move-config request succeeds. It needs result code 1, a
 * MoveConfig with a non-empty url, and an activity status of 1 or 2. Only then does it post to the
 * activity's main handler to store the link and reveal the layout.
 */
package app.letter.listener;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.group.request.GroupMoveConfigRequest.MoveConfig;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.live.activity.BaseActivity;

public class GroupInfoBannerCallback implements ResultCallback {
    public final GroupInfoActivity activity;
    public GroupInfoBannerCallback(GroupInfoActivity activity) { this.activity = activity; }

    @Override public void onResult(int resultCode, Object obj) {
        if (resultCode == 1 && (obj instanceof MoveConfig)) {
            MoveConfig config = (MoveConfig) obj;
            if (!TextUtils.isEmpty(config.url)) {
                int status = config.activityStatus;
                if (status == 1 || status == 2) {
                    BaseActivity baseActivity = activity;
                    baseActivity.mainHandler.post(new Runnable() {
                        @Override public void run() {
                            activity.linkUrl = config.url;
                            // 0 is View.VISIBLE. The link is stored in the same runnable, just
                            // before this.
                            activity.kingdomLayout.setVisibility(0);
                        }
                    });
                }
            }
        }
    }
}
