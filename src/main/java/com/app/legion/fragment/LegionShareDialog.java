/*
 * Presents legion sharing as a bottom-anchored, full-width dialog. onCreate reads the
 * LegionHomeDetailModel from the share_data_info argument. When that model is present,
 * onCreateView styles the window and embeds a LegionShareFragment under container_share, passing
 * the model on as share_info along with a ShareDialogListener that points back to this dialog.
 * Activity results that reach the dialog are forwarded to that embedded fragment.
 */
package com.app.legion.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.legionmodel.LegionHomeDetailModel;
import com.app.live.uicommon.R;

public class LegionShareDialog extends DialogFragment {

    public LegionShareFragment shareFragment;

    public LegionHomeDetailModel shareData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copied to a local so the null check and the call see the same reference; nothing is
        // forwarded when no share data was given and no child was created.
        LegionShareFragment shareFragment = this.shareFragment;
        if (shareFragment != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.OtherShareDialog);
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareData = bundle.getParcelable("share_data_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Clearing the decor view padding lets the MATCH_PARENT width reach the screen
                // edges.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        }

        // With no share data the dialog still inflates its layout, but container_share stays
        // empty.
        if (shareData != null) {
            shareFragment = new LegionShareFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("share_info", shareData);
            shareFragment.setArguments(bundle);
            shareFragment.listener = new ShareDialogListener(this);
            // Using replace rather than add keeps a single share fragment in the container if the
            // view is created again. The commit runs later, by which time the layout inflated
            // below exists.
            getChildFragmentManager().beginTransaction().replace(R.id.container_share, shareFragment).commitAllowingStateLoss();
        }

        return inflater.inflate(R.layout.fragment_dialog_share_legion, container, false);
    }

}
