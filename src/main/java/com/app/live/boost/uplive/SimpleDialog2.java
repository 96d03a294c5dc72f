package com.app.live.boost.uplive;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.livesdk.R;

import listeners.DialogCancelListener;
import listeners.SimpleDialog2ClickListener;

/**
 * The beam boost confirm dialog (layout dialog_beam_boost_simple): close and ok report true,
 * cancel reports false and removes the boost user; the buttons' work is in
 * SimpleDialog2ClickListener and cancelling in DialogCancelListener (kind 0), which report through
 * callback.
 */
public class SimpleDialog2 extends DialogFragment {

    /** What the dialog's buttons report to; BoostDialogCallback holds the manager and consumer. */
    public static class Callback2 {
    }

    public Callback2 callback;

    public static SimpleDialog2 newInstance(Callback2 callback) {
        SimpleDialog2 dialog = new SimpleDialog2();
        dialog.callback = callback;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_beam_boost_simple, container, false);
        view.findViewById(R.id.img_close).setOnClickListener(new SimpleDialog2ClickListener(this, 0));
        view.findViewById(R.id.cancel_tv).setOnClickListener(new SimpleDialog2ClickListener(this, 1));
        view.findViewById(R.id.ok_tv).setOnClickListener(new SimpleDialog2ClickListener(this, 2));
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        new DialogCancelListener(this, 0).onCancel(dialog);
    }
}
