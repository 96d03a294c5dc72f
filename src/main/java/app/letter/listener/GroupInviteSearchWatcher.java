/*
 * Filters the group invite list as the search text changes. Candidates come from the adapter of
 * the activity's first fragment, and the matches are placed into the search adapter. Clearing the
 * text empties the search adapter and skips filtering.
 */
package app.letter.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.app.letter.data.UserInfo;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.letter.view.fragment.InviteMemberFragment;

import java.util.ArrayList;

public class GroupInviteSearchWatcher implements TextWatcher {
    public final GroupInviteActivity activity;
    public GroupInviteSearchWatcher(GroupInviteActivity activity) { this.activity = activity; }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
    @Override public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            activity.searchAdapter.clearUsers();
            return;
        }
        InviteMemberFragment fragment = (InviteMemberFragment) activity.fragments.get(0);
        String keyword = s.toString();
        ArrayList<UserInfo> filtered;
        if (fragment.adapter == null) {
            filtered = null;
        } else {
            filtered = new ArrayList<>();
            for (int i = 0; i < fragment.adapter.users.size(); i++) {
                UserInfo userInfo = fragment.adapter.users.get(i);
                // Entries whose userId is "empty_id" are skipped. Other entries match on a
                // case-insensitive substring of the nickname, so typing "an" keeps both "Anna" and
                // "Dan".
                if (!TextUtils.equals(userInfo.userId, "empty_id") && userInfo.userNickName.toLowerCase().contains(keyword.toLowerCase())) {
                    filtered.add(userInfo);
                }
            }
        }
        // Cleared before adding, so results from the previous keyword don't remain.
        activity.searchAdapter.clearUsers();
        activity.searchAdapter.addUsers(filtered);
    }
}
