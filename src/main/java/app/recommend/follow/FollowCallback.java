/*
 * Applies the result of a follow request to one contact row. On success the contact key is added
 * to the adapter's followKeys, the button shows the following icon, and a follow-suggest event is
 * reported. On failure the key is removed and the plain follow icon returns. In both cases the
 * row's invited flag takes the result and the button is enabled again. The icon's drawable id is
 * also stored as the view's tag.
 */
package app.recommend.follow;

import com.app.live.uicommon.R;
import com.app.user.recommend.presenter.BO.RecContactBO;
import com.app.user.recommend.view.adapter.ContactsAdapter;
import com.app.view.BaseImageView;

import guide.SessionManager;

import app.common.helper.AppHelper;
import app.logging.MainHandler;

import app.dialog.bind.ResultCallback;

public class FollowCallback implements ResultCallback {
    public final ContactsAdapter adapter;
    public final RecContactBO bo;
    public final BaseImageView followView;

    public FollowCallback(ContactsAdapter adapter, RecContactBO bo, BaseImageView followView) {
        this.adapter = adapter;
        this.bo = bo;
        this.followView = followView;
    }

    @Override
    public void onFallback(Object o, boolean z) {
        // If the activity is null, destroyed or finishing, nothing is posted and the button is not
        // touched.
        if (!(this.adapter.activity == null || this.adapter.activity.isDestroyed() || this.adapter.activity.isFinishing())) {
            // The fallback only re-enables the button; icon, tag and followKeys stay as they were.
            AppHelper.getHandler(this.adapter.activity).post(new Runnable() {
                public void run() {
                    FollowCallback.this.followView.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onLoaded(Object obj, final boolean success) {
        // Unlike the fallback, this path runs without checking whether the activity is still
        // alive.
        MainHandler.post2(new Runnable() {
            public void run() {
                if (success) {
                    FollowCallback.this.adapter.followKeys.add(FollowCallback.this.bo.key);
                    FollowCallback.this.followView.setImageResource(R.drawable.icon_list_following);
                    // The tag holds the same drawable id as the icon, so the two always change
                    // together.
                    FollowCallback.this.followView.setTag(Integer.valueOf(R.drawable.icon_list_following));
                    String str = FollowCallback.this.bo.key;
                    // The report is sent only in the success branch.
                    SessionManager.reportFollowSuggest(8, str, 0);
                } else {
                    FollowCallback.this.adapter.followKeys.remove(FollowCallback.this.bo.key);
                    FollowCallback.this.followView.setImageResource(R.drawable.follow);
                    FollowCallback.this.followView.setTag(Integer.valueOf(R.drawable.follow));
                }
                // invited is set in both branches, so a failure also clears an earlier true value.
                FollowCallback.this.bo.invited = success;
                FollowCallback.this.followView.setEnabled(true);
            }
        });
    }
}
