/*
 * Shows an exit confirmation dialog anchored to the bottom of the screen, with close, cancel and
 * confirm buttons. Cancel and confirm both run the caller's clickListener, while close only
 * dismisses. Back presses are passed on to the host activity instead.
 */
package com.app.game.match;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;

import com.app.live.activity.fragment.BaseDialogFra;
import com.app.live.uicommon.R;
import com.app.view.BaseImageView;

public class GameExitDialog extends BaseDialogFra {
    public BaseImageView closeButton;
    public TextView confirmButton;
    /**
     * Read once in onCreateView, so it must be set before the dialog is shown. Assigning it later
     * does not reach the buttons, and null leaves cancel and confirm without an action.
     */
    public View.OnClickListener clickListener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so this full-screen layout replaces the screen-width setting
        // made there.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MemoryDialog dialog = new MemoryDialog(getActivity(), R.style.recordShareDialog) {
            @Override
            public void onBackPressed() {
                // Back is handed to the host activity rather than closing the dialog, so whatever
                // the activity does on back decides the outcome.
                GameExitDialog.this.getActivity().onBackPressed();
            }
        };
        dialog.dismissed = true;
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DensityUtil.getScreenWidth();
            window.setAttributes(lp);
            View rootView = window.getDecorView();
            // Width matches the screen and the decor padding is zeroed, so the content spans edge
            // to edge at the bottom.
            int p = 0;
            rootView.setPaddingRelative(p, p, p, p);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setWindowAnimations(R.style.bonus_dialog_anim);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the inflated view is kept in the base class field
        rootView = inflater.inflate(R.layout.dialog_game_exit, container, false);
        closeButton = rootView.findViewById(R.id.dialog_game_close);
        confirmButton = rootView.findViewById(R.id.dialog_game_confirm);
        View cancelButton = rootView.findViewById(R.id.dialog_game_cancel);
        // Cancel and confirm share one listener, which can tell them apart by the clicked view's
        // id.
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void show(FragmentManager fragManager, String tag) {
        // Any exception from showing, such as the state-loss error raised once the host has saved
        // its state, is swallowed and the dialog simply does not appear.
        try {
            super.show(fragManager, tag);
        } catch (Exception ignored) {
        }
    }
}
