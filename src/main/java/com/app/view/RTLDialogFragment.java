/*
 * Dialog fragment base whose show and dismiss skip or adapt to fragment-manager states in which
 * they would otherwise fail, and whose content is laid out left-to-right. stateSaved records
 * whether onSaveInstanceState has run since the last onResume, and dismiss uses it to choose
 * dismissAllowingStateLoss. Each show and dismiss call is logged with the class name and hash
 * code.
 */
package com.app.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralviria.recordlib.service.util.LogHelper;

public class RTLDialogFragment extends DialogFragment {

    public boolean stateSaved = false;//onSaveInstanceState 之后为 true，onResume 之后为 false

    @Override
    public void show(FragmentManager manager, @Nullable String tag) {
        LogHelper.d("RTLDialogFragment", "show = " + this.getClass().getSimpleName() + "_" + this.hashCode());
        // Skipped silently when the manager is null, destroyed or has already saved its state,
        // since showing commits a transaction that would then throw.
        if (manager != null && !manager.isDestroyed() && !manager.isStateSaved()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss() {
        LogHelper.d("RTLDialogFragment", "dismiss = " + this.getClass().getSimpleName() + "_" + this.hashCode());
        // A null manager means the fragment is not attached, so there is nothing to remove.
        if (getFragmentManager() == null) {
            return;
        }
        if (stateSaved) {
            dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        LogHelper.d("RTLDialogFragment", "dismissAllowingStateLoss = " + this.getClass().getSimpleName() + "_" + this.hashCode());
        if (getFragmentManager() == null) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // Forces left-to-right on the root view whatever the locale.
            view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }




}
