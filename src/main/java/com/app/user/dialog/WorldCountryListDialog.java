/*
 * Bottom-sheet dialog fragment that shows a country catalogue in a full-width, 382 dp tall window
 * with a transparent background and a custom window animation. The activity saved in onAttach is
 * the context for the dialog built in onCreateDialog. onViewCreated hands the inflated layout to
 * the presenter, which then loads the catalogues using the child fragment manager. Only the
 * constructor taking a FragmentManager creates the presenter; with the no-argument constructor,
 * onViewCreated loads nothing.
 */
package com.app.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.callback.DensityUtil;
import bind.ChatMediaTask;
import app.dialog3.MemoryDialog;
import app.user.callbacks.TabPagerHolder;

import com.app.view.RTLDialogFragment;
import com.europe.live.R;

public class WorldCountryListDialog extends RTLDialogFragment implements ChatMediaTask {

    public Activity activity;
    public Dialog dialog;
    public TabPagerHolder presenter;
    public FragmentManager fragmentManager;

    public WorldCountryListDialog() {
    }

    /**
     * Stored for onCreateDialog, which the fragment lifecycle calls after attachment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new MemoryDialog(activity, R.style.AdminManageDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if(window != null){
            // Colour 0 is fully transparent, so only the inflated layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.live_choice_dialog_anim);
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtil.dpToPx(382.0F);
            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_world_select_country, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (presenter != null) {
            if (view == null) {
                return;
            }
            presenter.init(view);
            // The child fragment manager ties any fragments added through it to this dialog's
            // lifecycle.
            presenter.loadCountryCatalogs(getChildFragmentManager());
        }
    }
    /**
     * Android recreates fragments through the no-argument constructor, so a restored instance has
     * no presenter.
     */
    public WorldCountryListDialog(FragmentManager fragmentManager){
        presenter = new TabPagerHolder();
        this.fragmentManager = fragmentManager;
    }
}
