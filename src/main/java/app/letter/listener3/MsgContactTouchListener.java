/*
 * On any touch in the contact screen, queues a HideKeyboardTask on the touched view's message
 * queue. It returns false so the touch still reaches the view.
 */
package app.letter.listener3;

import android.view.MotionEvent;
import android.view.View;

import com.app.letter.view.fragment.MsgContactFragment;

import java.util.Objects;

public class MsgContactTouchListener implements View.OnTouchListener {

   public final MsgContactFragment fragment;

   public MsgContactTouchListener(MsgContactFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      MsgContactFragment fragment = this.fragment;
      Objects.requireNonNull(fragment);
      v.post(new HideKeyboardTask(fragment, v));
      return false;
   }
}
