/*
 * Clickable text span for the system message screen. It draws its text white (color -1, every ARGB
 * bit set) and underlined, and its click handler does nothing.
 */
package app.letter.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.letter.view.activity.SysMsgActivity;

public class SysMsgClickSpan extends ClickableSpan {
   public final SysMsgActivity activity;

   public SysMsgClickSpan(SysMsgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View widget) {
   }

   @Override
   public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setColor(-1);
      ds.setUnderlineText(true);
   }
}
