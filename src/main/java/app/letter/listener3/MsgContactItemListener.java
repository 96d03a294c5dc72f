/*
 * Keeps a reference to the contact fragment as the adapter's invite callback and adds no behaviour
 * of its own.
 */
package app.letter.listener3;

import com.app.letter.view.adapter.MsgContactAdapter;
import com.app.letter.view.fragment.MsgContactFragment;

public class MsgContactItemListener implements MsgContactAdapter.InviteCallback {

   public final MsgContactFragment fragment;

   public MsgContactItemListener(MsgContactFragment fragment) {
      this.fragment = fragment;
   }
}
