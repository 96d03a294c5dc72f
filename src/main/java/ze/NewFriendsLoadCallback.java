/*
 * Shows the loaded new friends on the main thread when the result code is 1 and ignores every
 * other code.
 */
package ze;

import android.view.View;

import app.api.ResultCallback;
import app.logging.MainHandler;
import com.app.user.recommend.view.activity.FindNewFriendsActivity;

import java.util.List;

public class NewFriendsLoadCallback implements ResultCallback {

    public final FindNewFriendsActivity activity;

    public NewFriendsLoadCallback(FindNewFriendsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onResult(int resultCode, final Object data) {
        if (resultCode == 1) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.dismissLoadingDialog();
                    // A non-null result is cast to a list without checks. An empty one shows the
                    // empty layout and hides the follow button, while a non-empty one fills the
                    // adapter and rebuilds the uid string.
                    if (data != null) {
                        List<Object> items_ = (List<Object>) data;
                        if (items_.size() < 1) {
                            activity.emptyLayout.setVisibility(View.VISIBLE);
                            activity.followButton.setVisibility(View.GONE);

                        } else  {
                            activity.adapter.items = items_;
                            activity.adapter.notifyDataSetChanged();
                            activity.buildUidString();
                        }
                        // activity.items is replaced even when empty; NewFriendsFollowCallback
                        // reads it when marking follows.
                        activity.items = items_;
                    } else {
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                        activity.followButton.setVisibility(View.GONE);
                        activity.items.clear();
                    }
                }
            });
        }
    }

}
