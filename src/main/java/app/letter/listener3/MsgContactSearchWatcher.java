/*
 * Filters the contact list each time the search text changes. All work happens after an edit
 * completes, and the before and during hooks do nothing.
 */
package app.letter.listener3;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.app.letter.view.fragment.MsgContactFragment;
import com.app.user.account.AnchorFriend;

import java.util.ArrayList;
import java.util.Objects;

public class MsgContactSearchWatcher implements TextWatcher {

   public final MsgContactFragment fragment;

   public MsgContactSearchWatcher(MsgContactFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      MsgContactFragment fragment = this.fragment;
      String searchText = editable.toString();
      // Throws NullPointerException at once if the fragment reference is null, before any list
      // work starts.
      Objects.requireNonNull(fragment);
      ArrayList<AnchorFriend> friends = new ArrayList<>();
      // Empty text restores the full list: clear, add the letter index, add all friends, then drop
      // headers with no entries. The empty view (0 is visible, 8 is gone) shows only when there
      // are no friends at all.
      if (TextUtils.isEmpty(searchText)) {
         fragment.contactAdapter.clearItems();
         fragment.contactAdapter.addLetterIndex();
         fragment.contactAdapter.addFriends(fragment.friends);
         fragment.contactAdapter.removeEmptyHeaders();
         fragment.indexBar.setVisibility(8);
         fragment.emptyView.setVisibility(fragment.friends.size() != 0 ? 8 : 0);
      } else {
         for(int i = 0; i < fragment.friends.size(); ++i) {
            AnchorFriend anchorFriend = (AnchorFriend)fragment.friends.get(i);
            // A case-insensitive substring match on the nickname decides the filter. For example,
            // typing "AR" keeps "star" and "Artist" but drops "moon".
            if (anchorFriend.accountInfo.nickname.toLowerCase().contains(searchText.toLowerCase())) {
               friends.add(anchorFriend);
            }
         }

         // The keyword is stored on the adapter before the filtered list is set, and the index bar
         // stays hidden in both branches.
         fragment.contactAdapter.keyword = searchText;
         fragment.contactAdapter.setFriends(friends);
         fragment.indexBar.setVisibility(8);
         fragment.emptyView.setVisibility(friends.size() != 0 ? 8 : 0);
      }

   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
