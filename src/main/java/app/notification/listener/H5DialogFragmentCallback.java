/*
 * Failure callback for an H5DialogFragment: any reported failure closes the fragment's dialog
 * through closeDialog.
 */
package app.notification.listener;

import app.gamecenter.ui.DialogCallbacks;
import com.app.notification.H5DialogFragment;

public class H5DialogFragmentCallback implements DialogCallbacks.FailureCallback {
   public final H5DialogFragment fragment;

   public H5DialogFragmentCallback(H5DialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onFailure() {
      this.fragment.closeDialog();
   }
}
