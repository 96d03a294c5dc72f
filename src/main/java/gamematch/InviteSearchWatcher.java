/*
 * Filters the invite screen's friend list as the search text changes. Empty text rebuilds the
 * adapter's full list with letter index entries. Other text keeps friends whose nickname contains
 * it, ignoring case, and hands them to the adapter with the keyword. Either way the empty layout
 * and friends tag follow whether the shown list is empty.
 */
package gamematch;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.jsbridge.BannerCommons;

import com.app.game.match.GameInviteActivity;
import com.app.user.account.AnchorFriend;

import java.util.ArrayList;

/**
 * 邀请搜索框内容变化的监听器
 */
public class InviteSearchWatcher extends BannerCommons.TextWatcherAdapter {

    public final GameInviteActivity activity;

    public InviteSearchWatcher(GameInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        GameInviteActivity inviteActivity = this.activity;
        String content = editable.toString();
        int defaultMode = GameInviteActivity.DEFAULT_MODE;

        ArrayList<AnchorFriend> friendList = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            // Items are cleared before the index and friends are added, and empty headers are
            // dropped only once all friends are in.
            inviteActivity.contactAdapter.clearItems();
            inviteActivity.contactAdapter.addLetterIndex();
            inviteActivity.contactAdapter.addFriends(inviteActivity.friends);
            inviteActivity.contactAdapter.removeEmptyHeaders();
            inviteActivity.emptyLayout.setVisibility(inviteActivity.friends.size() == 0 ? View.VISIBLE : View.GONE);
            inviteActivity.friendsTag.setVisibility(inviteActivity.friends.size() == 0 ? View.GONE : View.VISIBLE);
        } else {
            for (int i = 0; i < inviteActivity.friends.size(); i++) {
                AnchorFriend friend = inviteActivity.friends.get(i);
                String nickname = friend.accountInfo.nickname;
                // Example: "AN" matches the nicknames "Annie" and "Joan".
                if (nickname.toLowerCase().contains(content.toLowerCase())) {
                    friendList.add(friend);
                }
            }
            inviteActivity.contactAdapter.keyword = content;
            inviteActivity.contactAdapter.setFriends(friendList);
            inviteActivity.emptyLayout.setVisibility(friendList.size() == 0 ? View.VISIBLE : View.GONE);
            inviteActivity.friendsTag.setVisibility(friendList.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
