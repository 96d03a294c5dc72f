/*
 * Turns a follow-list search result into AnchorFriend rows for the fan-selection list. The work
 * runs in a Runnable posted to the fragment's mBaseHandler. There it checks the result code, drops
 * replies for an outdated keyword and clears the adapter on page 1. It converts each TopicItem,
 * marks rows already in the dialog's FriendSelection, appends them and advances pageIndex.
 */
package app.market.handler;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.jsbridge.FriendSelection;

import com.app.market.FansSelectFragment;
import com.app.market.view.LMSelectFriendDialog;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AnchorFriend;
import com.app.user.fra.BaseFra;

import java.util.ArrayList;
import java.util.Objects;

public class FansSelectResultCallback implements ResultCallback {
    public final FansSelectFragment fragment;

    public FansSelectResultCallback(FansSelectFragment fansSelectFragment) {
        this.fragment = fansSelectFragment;
    }

    @Override
    public void onResult(final int i, final Object obj) {
        BaseFra baseFra = this.fragment;
        int i2 = FansSelectFragment.DEFAULT_FLAGS;
        baseFra.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // A code other than 1 does nothing, leaving both the list and pageIndex unchanged.
                if (i == 1) {
                    AccountHttp.HomeData homeData = (AccountHttp.HomeData) obj;
                    ArrayList<AccountHttp.TopicItem> arrayList;
                    // A null HomeData or null topics is treated as an empty page, so page 1 still
                    // clears the list and pageIndex still advances. A reply with null text skips
                    // the keyword check.
                    if (homeData != null && homeData.topics != null) {
                        String text = homeData.text;
                        // Drop results that belong to an older search keyword
                        if (text != null && !TextUtils.equals(FansSelectResultCallback.this.fragment.keyword, text)) {
                            // Returning here also skips the pageIndex increment: a reply for
                            // keyword "ab" that arrives after the keyword became "abc" changes
                            // nothing.
                            return;
                        }
                        arrayList = (ArrayList) homeData.topics;
                    } else {
                        arrayList = new ArrayList<>();
                    }
                    FansSelectFragment fansSelectFragment2 = FansSelectResultCallback.this.fragment;
                    if (fansSelectFragment2.pageIndex == 1) {
                        fansSelectFragment2.adapter.clearFriends();
                    }
                    FansSelectFragment fansSelectFragment3 = FansSelectResultCallback.this.fragment;
                    Objects.requireNonNull(fansSelectFragment3);
                    if (arrayList != null) {
                        FriendSelection friendSelection2 = null;
                        // When adapterCallback is set it must be an LMSelectFriendDialog, because
                        // it is cast to that type to read selectedFriends.
                        FriendSelectHost actionRunnable2 = fansSelectFragment3.adapterCallback;
                        if (actionRunnable2 != null) {
                            FriendSelection<AnchorFriend> friendSelection = ((LMSelectFriendDialog) actionRunnable2).selectedFriends;
                            if (friendSelection != null) {
                                friendSelection2 = friendSelection;
                            }
                        }
                        ArrayList<AnchorFriend> arrayList2 = new ArrayList<>();
                        for (int i2 = 0; i2 < arrayList.size(); i2++) {
                            AccountHttp.TopicItem topicItem = arrayList.get(i2);
                            AnchorFriend anchorFriend = new AnchorFriend();
                            AccountInfo accountInfo = new AccountInfo();
                            accountInfo.nickname = topicItem.name;
                            accountInfo.anchorLevel = topicItem.comments;
                            accountInfo.level = topicItem.likes;
                            // TopicItem fields carry the account data: comments becomes
                            // anchorLevel, likes becomes level, and viewers is stored in sex as
                            // its decimal string, e.g. 42 becomes "42".
                            accountInfo.sex = String.valueOf(topicItem.viewers);
                            accountInfo.liveFlag = topicItem.rank;
                            accountInfo.face = topicItem.url;
                            accountInfo.cover = topicItem.cover;
                            accountInfo.muted = topicItem.isLive;
                            anchorFriend.accountInfo = accountInfo;
                            // isOnline marks friends already in the dialog's selection, judged by
                            // FriendSelection.contains on the newly built AnchorFriend. With no
                            // selection, every row starts unmarked.
                            anchorFriend.isOnline = friendSelection2 == null ? false : friendSelection2.contains(anchorFriend);
                            arrayList2.add(anchorFriend);
                        }
                        fansSelectFragment3.addResults(arrayList2);
                    }
                    // pageIndex advances after every accepted result, including an empty one.
                    FansSelectResultCallback.this.fragment.pageIndex++;
                }
            }
        });
    }
}
