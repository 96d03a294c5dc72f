package com.app.live.boost.uplive;

import android.content.Context;
import android.os.Bundle;

import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import listeners.DialogCancelListener;
import listeners.SimpleDialog2ClickListener;

/**
 * Small confirm dialog of the beam boost about an invited user: confirm and close go on, the
 * other button declines and takes the user off the boost list. Cancelling counts as going on.
 */
public class SimpleDialog2 extends LMDialogFragmentProxy {
    public Callback2 callback;

    /** What the dialog acts on; subclasses carry the data. */
    public abstract static class Callback2 {
    }

    public static SimpleDialog2 newInstance(Callback2 callback) {
        SimpleDialog2 dialog = new SimpleDialog2();
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder b = new LMDialogItem.BaseBuilder(context);
        b.id = "beamBoost_simple2";
        b.setContentLayout(R.layout.dialog_beam_boost_simple);
        return b.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ok_tv).setOnClickListener(new SimpleDialog2ClickListener(this, 0));
        findViewById(R.id.cancel_tv).setOnClickListener(new SimpleDialog2ClickListener(this, 1));
        findViewById(R.id.img_close).setOnClickListener(new SimpleDialog2ClickListener(this, 2));
        setOnCancelListener(new DialogCancelListener(this, 0));
    }
}
