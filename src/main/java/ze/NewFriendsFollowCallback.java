/*
 * Handles the reply to following the listed new friends, on the UI thread. The loading dialog is
 * dismissed for every code. Code 1 sets result 1 with an empty intent, sets ship to 1 on each
 * AnchorFriend in a fresh list handed to the adapter, logs, and switches the follow button to its
 * followed-all background. Any other code shows a network-unstable toast.
 */
package ze;

import android.content.Intent;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.user.callbacks.NetworkToastHelper;
import com.app.live.uicommon.R;
import com.app.user.account.AnchorFriend;
import com.app.user.recommend.view.activity.FindNewFriendsActivity;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsFollowCallback implements ResultCallback {

    public final FindNewFriendsActivity activity;

    public NewFriendsFollowCallback(FindNewFriendsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onResult(final int code, final Object data) {
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                if (code == 1) {
                    Intent intent = new Intent();
                    activity.setResult(1, intent);
                    activity.showToast(R.string.follow_select_friends);

                    // The adapter gets this new list rather than having its own list edited; items
                    // that are not AnchorFriend are copied over unchanged.
                    List<Object> items = new ArrayList<Object>();

                    // mark every listed friend as followed
                    if (activity.items != null && activity.items.size() > 0) {
                        for (Object obj : activity.items) {
                            if (obj instanceof AnchorFriend)
                                ((AnchorFriend) obj).ship = 1;
                            items.add(obj);
                        }
                        activity.adapter.items = items;
                        activity.adapter.notifyDataSetChanged();
                    }
                    FindNewFriendsActivity.logErrors(activity, null, activity.uids);
                    // allFollowed is set even when the item list was null or empty.
                    activity.allFollowed = true;
                    activity.followButton.setBackgroundResource(R.drawable.bg_followed_all);
                } else {

                    NetworkToastHelper.showNetworkUnstable("FindNewFriendsActivity");
                }
            }
        });
    }

}
