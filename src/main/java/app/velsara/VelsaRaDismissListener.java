/*
 * Tears down the manager's web dialog state when the dialog is dismissed.
 */
package app.velsara;

import android.content.DialogInterface;

import com.app.game.velsara.VelsaRaManager;

public class VelsaRaDismissListener implements android.content.DialogInterface.OnDismissListener {

    public final VelsaRaManager manager;

    public VelsaRaDismissListener(VelsaRaManager owner)
    {
        this.manager = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // The reference is cleared first, so closeRain runs with h5Dialog already null.
        manager.h5Dialog = null;
        manager.closeRain();


    }
}
