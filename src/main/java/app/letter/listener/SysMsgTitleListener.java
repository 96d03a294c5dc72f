/*
 * Handles title bar clicks on the system message screen by action code. Code 2 sets RESULT_OK (-1)
 * and finishes the activity. Code 3 builds the message menu dialog with a callback that ignores
 * its result, then shows it. Codes 0, 1 and any other value do nothing.
 */
package app.letter.listener;

import android.view.View;

import app.api.ResultCallback;

import com.app.letter.view.activity.SysMsgActivity;
import com.app.user.dialog.DialogUtils;
import com.app.user.login.view.ui.ActCustomTitleLayout;

public class SysMsgTitleListener implements ActCustomTitleLayout.OnComponentClickListener {
   public final SysMsgActivity activity;

   public SysMsgTitleListener(SysMsgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onComponentClicked(View view, byte action) {
      switch (action) {
         case 0:
            break;
         case 1:
         default:
            break;
         case 2:
            activity.setResult(-1);
            activity.finish();
            break;
         case 3:
            activity.dialog = DialogUtils.showMessageMenuDialog(activity, new ResultCallback() {
               @Override
               public void onResult(int result, Object data) {
               }
            });
            // The dialog is shown only when one was returned and the activity is not finishing, so
            // no window is opened for a closing activity.
            if (activity.dialog != null && !activity.isFinishing()) {
               activity.dialog.show();
            }
      }

   }
}
