/*
 * Click listener that closes the given RecordDialog by calling its dismissDialog.
 */
package com.torrovex.video.chat.view;

import android.view.View;

public class RecordDialog$3 implements View.OnClickListener {
    public final RecordDialog dialog;
    
    public RecordDialog$3(RecordDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        this.dialog.dismissDialog();
    }
}
