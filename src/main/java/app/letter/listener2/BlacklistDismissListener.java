/*
 * Clears the blacklist adapter's pendingDelete flag whenever the dialog it is attached to closes,
 * whichever way it was dismissed.
 */
package app.letter.listener2;

import android.content.DialogInterface;

import com.app.letter.view.adapter.BlacklistAdapter;

public class BlacklistDismissListener implements DialogInterface.OnDismissListener {
    public final BlacklistAdapter adapter;

    public BlacklistDismissListener(BlacklistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.adapter.pendingDelete = false;
    }
}
