/*
 * Splits showing into two steps on top of the fragment proxy: preload adds the fragment ahead of
 * time without showing anything, and show later displays the dialog once the fragment reports its
 * view ready. preloaded blocks a second preload, and viewHidden makes show restore the dialog's
 * content view before showing it. When called off the main thread, both methods post a
 * DialogShowTask, with mode 0 for preload and 1 for show.
 */
package com.lorbenix.lmdialogcomponent;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.popup.PopupWindowHost;

public abstract class LMDialogFragmentStateProxy extends LMDialogFragmentProxy {

    /**
     * Set only when preload actually adds the fragment; nothing here resets it.
     */
    public boolean preloaded = false;
    /**
     * Nothing in this class sets it to true; show reads it and clears it after restoring the
     * content view.
     */
    public boolean viewHidden = false;

    /**
     * 预加载方法
     */
    public void preload(FragmentManager fragmentManager,String tag) {
        if(Looper.myLooper() != Looper.getMainLooper()){
            mHandler.post(new DialogShowTask(this,fragmentManager,tag, 0));
            return;
        }

        if(preloaded) {
            if (LMDialogManager.Holder.INSTANCE.throwException) {
                throw new IllegalStateException("LMDialogFragmentStateProxy" + this + " does not allow repeated preloading");
            }
            return;
        }

        if(fragmentManager == null) {
            if (LMDialogManager.Holder.INSTANCE.throwException) {
                throw new IllegalStateException("FragmentManager cannot be empty");
            }
            return;
        }

        if(fragmentManager.isDestroyed()) {
            if (LMDialogManager.Holder.INSTANCE.throwException) {
                throw new IllegalStateException("FragmentManager has been destroyed");
            }
            return;
        }

        // If the fragment is already added, preload returns without setting preloaded, so a later
        // preload does not hit the repeat check.
        if (!getFragment().isAdded()) {
            preloaded = true;
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(getFragment(), tag).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void show(FragmentManager fragmentManager,String tag) {
        if(Looper.myLooper() != Looper.getMainLooper()){
            mHandler.post(new DialogShowTask(this,fragmentManager,tag, 1));
            return;
        }

        // Only an unadded fragment goes through preload, so show after a successful preload skips
        // it and never triggers the repeated-preload error.
        if (!getFragment().isAdded()) {
            preload(fragmentManager,tag);
        }

        LMDialogFragment lmDialogFragment = (LMDialogFragment)getFragment();

        LMDialogItem dialog = lmDialogFragment.dialog;

        // If the fragment has no dialog yet or viewReady is false, show does nothing and a later
        // call is needed to display the dialog.
        if(dialog != null && lmDialogFragment.viewReady) {
            if (viewHidden){
                PopupWindowHost popupWindowHost = ((BaseDialog)dialog).window;
                if (popupWindowHost != null) {
                    View contentView = popupWindowHost.getParentView();
                    if (contentView != null) {
                        contentView.setVisibility(View.VISIBLE);
                        // The content view is made visible and removed from its current parent
                        // before the dialog's own show runs.
                        if (contentView.getParent() instanceof ViewGroup){
                            ((ViewGroup)contentView.getParent()).removeView(contentView);
                        }
                    }
                }

                viewHidden = false;
            }

            lmDialogFragment.dialog.show();
        }
    }
}
