/*
 * Dialog click listener that only dismisses the dialog that fired it; INSTANCE is one shared,
 * stateless instance for reuse.
 */
package app.guild;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public DismissClickListener() {
    }

    public static final DismissClickListener INSTANCE = new DismissClickListener();
}
