/*
 * Dialog button handler that dismisses the dialog it fires on, whichever button was pressed.
 */
package app.dialog.bind;

import android.content.ContentValues;
import android.content.DialogInterface;

public class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ContentValues vals = new ContentValues();
        vals.put("kid", Integer.valueOf(3));
    }
}
