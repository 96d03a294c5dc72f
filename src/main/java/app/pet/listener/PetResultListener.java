/*
 * Forwards a request result to the fragment's main-thread handler as a PkMainThreadTask with code
 * 5.
 */
package app.pet.listener;

import com.torrovex.video.chat.pet.PetDialogFragment;

import app.api.ResultCallback;
import pk.obnelia.PkMainThreadTask;

public class PetResultListener implements ResultCallback {
    public final PetDialogFragment fragment;

    public PetResultListener(PetDialogFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onResult(int statusCode, Object result) {
        // Only the status code travels on, and the result object is not given to the task.
        this.fragment.mainHandler.post(new PkMainThreadTask(this, statusCode, 5));
    }
}
