/*
 * Switches the contact screen into search mode when the search box gains focus. It hides the index
 * bar, shows the cancel button, turns the search background white (-1) and restyles the box with
 * white hint text.
 */
package app.letter.listener3;

import android.graphics.Color;
import android.view.View;

import com.app.letter.view.fragment.MsgContactFragment;
import com.app.live.uicommon.R;

public class MsgContactSearchFocusListener implements View.OnFocusChangeListener {
   public final MsgContactFragment fragment;

   public MsgContactSearchFocusListener(MsgContactFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onFocusChange(View v, boolean hasFocus) {
      // Losing focus changes nothing here, so these view changes stay after focus leaves the box.
      if (hasFocus) {
         this.fragment.indexBar.setVisibility(View.GONE);
         this.fragment.cancelButton.setVisibility(View.VISIBLE);
         this.fragment.searchBackView.setBackgroundColor(-1);
         this.fragment.searchEdit.setBackgroundResource(R.drawable.bg_search_gray);
         this.fragment.searchEdit.setHintTextColor(Color.parseColor("#ffffff"));
      }

   }
}
