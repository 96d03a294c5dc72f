/*
 * Wires a stay/quit dialog on creation. The stay row just dismisses, while the quit row runs the
 * caller's listener as is, so any dismissal on quit is up to that listener.
 */
package com.app.user.dialog;

import android.view.View;

import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class DialogSdkUtil$31 implements LMDialogItem.OnDialogCreateListener {
    public final View.OnClickListener quitListener;

    public DialogSdkUtil$31(View.OnClickListener quitListener) {
        this.quitListener = quitListener;
    }

    @Override
    public void onCreate(final LMDialogItem self, View parentView) {
        parentView.findViewById(R.id.txt_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                self.dismiss();
            }
        });
        parentView.findViewById(R.id.txt_quit).setOnClickListener(quitListener);
    }
}
