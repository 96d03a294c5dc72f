/*
 * Click listener that dismisses a MemoryDialog. The type field picks a switch branch, but each
 * branch, default included, makes the same dismiss call, so every type value behaves alike.
 */
package app.legion;

import android.view.View;

import app.dialog3.MemoryDialog;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Stored only for the switch; it changes nothing in the outcome.
     */
    public final int type;
    public final MemoryDialog dialog;

    public DismissClickListener(MemoryDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
