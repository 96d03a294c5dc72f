/*
 * Scrolls the contact list to the section picked on the index bar, but only while the bar is being
 * touched.
 */
package app.letter.listener3;

import com.app.letter.view.adapter.MsgContactAdapter;
import com.app.letter.view.fragment.MsgContactFragment;
import com.app.letter.view.ui.IndexBar;

public class MsgContactIndexListener implements IndexBar.IndexChangeListener {
   public final MsgContactFragment fragment;

   public MsgContactIndexListener(MsgContactFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onIndexChanged(String letter, boolean touching) {
      if (touching) {
         MsgContactAdapter adapter = this.fragment.contactAdapter;
         int i = 0;

         int scrollPos;
         // A linear search finds the first item that is either a letter header equal to the picked
         // letter or an Integer whose decimal text equals it. A result of -1 means no match was
         // found.
         while(true) {
            if (i >= adapter.items.size()) {
               scrollPos = -1;
               break;
            }

            if (adapter.items.get(i) instanceof MsgContactAdapter.LetterHeader && adapter.items.get(i).equals(letter) || adapter.items.get(i) instanceof Integer && String.valueOf(adapter.items.get(i)).equals(letter)) {
               scrollPos = i;
               break;
            }

            ++i;
         }

         // A miss scrolls to the top: picking a letter with no matching item yields -1 and
         // therefore position 0.
         if (scrollPos != -1) {
            MsgContactFragment.scrollToItem(this.fragment, scrollPos);
         } else {
            MsgContactFragment.scrollToItem(this.fragment, 0);
         }
      }
   }
}
