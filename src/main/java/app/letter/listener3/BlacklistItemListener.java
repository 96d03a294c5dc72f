/*
 * Holds the blacklist fragment as the adapter's fragment listener and adds no behaviour of its
 * own.
 */
package app.letter.listener3;

import com.app.letter.view.adapter.BlacklistAdapter;
import com.app.letter.view.fragment.BlacklistFragment;

public class BlacklistItemListener implements BlacklistAdapter.BlacklistFragmentListener {
   public final BlacklistFragment fragment;

   public BlacklistItemListener(BlacklistFragment fragment) {
      this.fragment = fragment;
   }
}
