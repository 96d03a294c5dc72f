package com.app.live.boost.uplive;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.livesdk.R;

import listeners.SimpleDialog1ClickListener;

/**
 * The beam boost dialog that asks the host to switch the call mode before joining
 * (layout dialog_beam_boost_simple): close and cancel decline, ok switches and joins; the
 * buttons' work is in SimpleDialog1ClickListener, which reports through callback.
 */
public class SimpleDialog1 extends DialogFragment {

    /** What the dialog's buttons report to; BoostSimpleDialogCallback holds the request. */
    public static class Callback2 {
    }

    public Callback2 callback;

    public static SimpleDialog1 newInstance(Callback2 callback) {
        SimpleDialog1 dialog = new SimpleDialog1();
        dialog.callback = callback;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_beam_boost_simple, container, false);
        ((TextView) view.findViewById(R.id.content_tv)).setText(R.string.boost_switch_content);
        view.findViewById(R.id.img_close).setOnClickListener(new SimpleDialog1ClickListener(this, 0));
        view.findViewById(R.id.cancel_tv).setOnClickListener(new SimpleDialog1ClickListener(this, 1));
        view.findViewById(R.id.ok_tv).setOnClickListener(new SimpleDialog1ClickListener(this, 2));
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling declines, as the close button does.
        if (callback instanceof BoostSimpleDialogCallback) {
            ((BoostSimpleDialogCallback) callback).callback.accept(false);
        }
    }
}
