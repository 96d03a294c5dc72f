/*
 * Handles a result callback for the anchor recommendation screen, doing all of its work in a
 * runnable posted to the activity's main handler. On result code 1 it hides the loading dialog,
 * shows a toast, sets ship to 1 on every listed anchor, gives the adapter a fresh list, sets
 * allFollowed and restyles the follow button. Any other code hides the dialog and shows the
 * unstable-network toast instead.
 */
package app.user.callbacks;

import android.content.Intent;

import app.api.ResultCallback;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.AnchorRecommendFollowAct;
import com.app.user.account.AnchorFriend;
import com.app.user.recommend.view.adapter.AncRecommendFollowAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnchorRecommendCallback implements ResultCallback {
    public final AnchorRecommendFollowAct act;

    public AnchorRecommendCallback(AnchorRecommendFollowAct act) {
        this.act = act;
    }

    @Override
    public void onResult(final int i, Object obj) {
        final int i2 = i;
        BaseActivity anchorRecommendFollowAct = this.act;
        final int i3 = i2;
        // The dialog, list and button updates all happen inside this posted runnable, not on the
        // thread that delivered the result.
        anchorRecommendFollowAct.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                act.dismissLoadingDialog();
                if (i3 == 1) {
                    new Intent();
                    act.showToast(R.string.follow_select_friends);
                    // Mark every recommended anchor as followed and refresh the list
                    ArrayList<AnchorFriend> list = new ArrayList<>();
                    List<AnchorFriend> friends = act.friends;
                    // A null or empty friends list skips the adapter refresh, but allFollowed and
                    // the button background below are still set.
                    if (friends != null && friends.size() > 0) {
                        for (AnchorFriend friend : act.friends) {
                            if (friend instanceof AnchorFriend) {
                                friend.ship = 1;
                            }
                            list.add(friend);
                        }
                        AncRecommendFollowAdapter adapter = act.adapter;
                        adapter.friends = list;
                        adapter.notifyDataSetChanged();
                    }
                    act.allFollowed = true;
                    act.mibeVexButton.setBackgroundResource(R.drawable.bg_follow_guide_new);
                    return;
                }
                NetworkToastHelper.showNetworkUnstable("AnchorRecommendFollowAc");
            }
        });
    }
}
