/*
 * Dialog fragment base whose onCreateDialog returns a MemoryDialog built with the host activity
 * and the fragment's theme, not the platform's default Dialog.
 */
package com.app.live.activity.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import app.dialog3.MemoryDialog;

import com.app.view.RTLDialogFragment;

public class BaseDialogFra extends RTLDialogFragment {
    public View rootView;

    public BaseDialogFra() {
        new Handler(Looper.getMainLooper());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MemoryDialog(getActivity(), getTheme());
    }
}
