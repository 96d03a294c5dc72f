package com.app.live.boost.uplive;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import listeners.SimpleDialog1ClickListener;

/**
 * Small confirm dialog of the beam boost: asks before switching the room's mode. Close and cancel
 * decline, confirm goes on; the callback holds what the choice acts on.
 */
public class SimpleDialog1 extends LMDialogFragmentProxy {
    public Callback2 callback;

    /** What the dialog acts on; subclasses carry the data. */
    public abstract static class Callback2 {
    }

    public static SimpleDialog1 newInstance(Callback2 callback) {
        SimpleDialog1 dialog = new SimpleDialog1();
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder b = new LMDialogItem.BaseBuilder(context);
        b.id = "beamBoost_simple1";
        b.setContentLayout(R.layout.dialog_beam_boost_simple);
        return b.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback instanceof BoostSimpleDialogCallback) {
            String text = ((BoostSimpleDialogCallback) callback).text;
            if (!TextUtils.isEmpty(text)) {
                ((TextView) findViewById(R.id.content_tv)).setText(text);
            }
        }
        findViewById(R.id.img_close).setOnClickListener(new SimpleDialog1ClickListener(this, 0));
        findViewById(R.id.cancel_tv).setOnClickListener(new SimpleDialog1ClickListener(this, 1));
        findViewById(R.id.ok_tv).setOnClickListener(new SimpleDialog1ClickListener(this, 2));
    }
}
