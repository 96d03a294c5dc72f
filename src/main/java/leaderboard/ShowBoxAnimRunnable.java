/*
 * Reveals the grab dialog's user info and open button, enables the button and starts the box shake
 * animation, skipping each step whose view is null.
 */
package leaderboard;


import com.app.livesdk.R;
import com.torrovex.video.chat.leaderboard.LeaderBoardBoxGrabDialog;

public class ShowBoxAnimRunnable implements Runnable {
   public final LeaderBoardBoxGrabDialog dialog;

   public ShowBoxAnimRunnable(LeaderBoardBoxGrabDialog dialog) {
      this.dialog = dialog;
   }

   public void run() {
      if(this.dialog.userInfoLayout != null) {
         // 0 is View.VISIBLE.
         this.dialog.userInfoLayout.setVisibility(0);
      }

      if(this.dialog.openButton != null) {
         this.dialog.openButton.setVisibility(0);
         if(this.dialog.openButton != null) {
            this.dialog.openButton.setEnabled(true);
         }
      }

      if(this.dialog.animView != null) {
         // Loads the shake drawable into animView, passing null as the second argument.
         this.dialog.animView.loadResource(R.drawable.leader_board_box_shake_anim, null);
      }

   }
}
