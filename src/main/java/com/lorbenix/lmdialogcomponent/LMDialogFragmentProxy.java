/*
 * Wraps a dialog item in a fragment so the dialog can use fragment services: context, resources,
 * strings, activity launches, permission requests and a view-model store all go through mFragment.
 * The constructor and setArguments write into the fragment's argumentBundle under fixed keys. show
 * adds the fragment with a transaction on the main thread, posting a DispatchTask first when
 * called from another thread. The package-private perform* methods set isDestroyed and then call
 * the matching overridable hook; performDestroy also drops the fragment's dialog. Members that
 * need mFragment.dialog either throw or return null when it is missing, as LMDialogManager's
 * throwException flag decides.
 */
package com.lorbenix.lmdialogcomponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.IdRes;
import androidx.annotation.MainThread;
import androidx.annotation.StringRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.live.task.DispatchTask;

public abstract class LMDialogFragmentProxy implements DialogInterface, LifecycleOwner, ViewModelStoreOwner {

    /**
     * Starts true, so isDestroyed() reports true until performCreate runs, and again after
     * performDestroy.
     */
    private boolean isDestroyed = true;

    /**
     * Bound to the main looper; show uses it to re-run work posted from other threads on the main
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Only stored by the setters below; nothing in this class calls these listeners.
     */
    public DialogInterface.OnCancelListener mOnCancelListener;
    public DialogInterface.OnDismissListener mOnDismissListener;
    public DialogInterface.OnKeyListener mOnKeyListener;
    public DialogInterface.OnShowListener mOnShowListener;

    /**
     * getLifecycle reports this owner's lifecycle, but no method in this class moves its state.
     */
    public LMDialogLifecycleOwner mInternalLifecycleOwner = new LMDialogLifecycleOwner();

    /**
     * Built eagerly with this proxy passed in; the fragment-backed members below all delegate to
     * whatever this field holds.
     */
    public LMDialogFragment mFragment = new LMDialogFragment(this);

    /**
     * Fallback for getContext while the fragment has no context; no method in this class assigns
     * it.
     */
    public Context mContext;

    public LMDialogFragmentProxy() {
        // getClass() gives the concrete subclass, not this abstract class, so the stored name
        // identifies the actual proxy type.
        String className = getClass().getName();
        mFragment.argumentBundle.putString("LMDialog:saved_argument_proxy_classname", className);
    }

    public void setArguments(@androidx.annotation.Nullable Bundle args) {
        // A null bundle is ignored and leaves any earlier bundle in place; a non-null one replaces
        // the earlier bundle under the same key.
        if (args != null) {
            mFragment.argumentBundle.putBundle("LMDialog:saved_argument_data", args);
        }
    }

    public Bundle getArguments() {
        // Returns null if setArguments was never given a non-null bundle.
        return mFragment.argumentBundle.getBundle("LMDialog:saved_argument_data");
    }

    public FragmentManager getDialogFragmentManager() {
        // The child manager exists only while the fragment is added, so before show or after
        // removal this throws or returns null, as the throwException flag decides.
        if (!mFragment.isAdded()) {
            if (LMDialogManager.Holder.INSTANCE.throwException) {
                throw new IllegalStateException(String.format("LMDialogFragmentProxy %s has been destroyed",this));
            } else {
                return null;
            }
        }

        return mFragment.getChildFragmentManager();
    }

    public final Fragment getFragment() {
        return mFragment;
    }

    /** The activity the hosting fragment is attached to, or null before it is added. */
    public FragmentActivity getActivity() {
        return mFragment.getActivity();
    }

    /** The hosting fragment's context, or the one the dialog was created with before it is added. */
    public Context getContext() {
        Context context = mFragment.getContext();
        return context != null ? context : mContext;
    }

    /**
     * Unlike getContext, this has no mContext fallback, so Fragment's own rules for an unattached
     * fragment apply.
     */
    public Resources getResources() {
        return mFragment.getResources();
    }

    public final String getString(@StringRes int resId) {
        return mFragment.getString(resId);
    }

    public final String getString(@StringRes int resId, Object... formatArgs) {
        return mFragment.getString(resId, formatArgs);
    }

    public final boolean isAdded() {
        return mFragment.isAdded();
    }

    /**
     * Every later delegating call uses the new fragment; the class name and arguments written
     * earlier remain in the previous fragment's argumentBundle.
     */
    public final void setFragment(LMDialogFragment fragment) {
        this.mFragment = fragment;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * False while no dialog exists, for example before the fragment creates one or after
     * performDestroy clears it.
     */
    public boolean isShow() {
        LMDialogItem dialog = mFragment.dialog;
        if (dialog != null) {
            return dialog.isShow();
        } else {
            return false;
        }
    }

    @MainThread
    public void onCreate(Bundle savedInstanceState) {
    }

    @MainThread
    public void onStart() {
    }

    @MainThread
    public void onResume() {

    }

    @MainThread
    public void onPause() {

    }

    @MainThread
    public void onStop() {

    }

    @MainThread
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @MainThread
    public void onDestroy() {

    }

    public abstract LMDialogItem createDialog(Context context);

    @Deprecated
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    @Deprecated
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * 框架内使用，内部方法，请不要重写该方法
     */
    final void performCreate(@Nullable Bundle savedInstanceState) {
        // Cleared before the hook runs, so isDestroyed() is already false inside onCreate.
        isDestroyed = false;
        onCreate(savedInstanceState);
    }

    final void performStart() {
        onStart();
    }

    final void performStop() {
        onStop();
    }

    final void performResume() {
        onResume();
    }

    final void performPause() {
        onPause();
    }

    final void performDestroy() {
        // Set before onDestroy and the dialog is dropped only after it, so the hook sees
        // isDestroyed() true while findViewById can still reach the dialog.
        isDestroyed = true;
        onDestroy();

        mFragment.dialog = null;
    }

    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode, null);
    }

    public void startIntentSenderForResult(IntentSender intent, int requestCode,
                                           @androidx.annotation.Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags,
                                           @androidx.annotation.Nullable Bundle options) throws IntentSender.SendIntentException {
        try {
            mFragment.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        } catch (IntentSender.SendIntentException e) {
            throw e;
        }
    }

    public void startActivity(Intent intent,@Nullable Bundle options) {
        mFragment.startActivity(intent, options);
    }

    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode,@Nullable Bundle options) {
        mFragment.startActivityForResult(intent, requestCode, options);
    }

    public void show(FragmentManager fragmentManager,String tag) {
        // Off the main thread the call returns at once and the show happens later from the posted
        // task, so the fragment may not yet be added when show returns.
        if(Looper.myLooper() != Looper.getMainLooper()){
            mHandler.post(new DispatchTask(this,fragmentManager,tag,10));
            return;
        }

        // A null or destroyed manager throws when throwException is set; otherwise show returns
        // without doing anything.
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

        // A fragment instance cannot be added twice, so an already-added fragment has its onStart
        // re-run instead of being added again.
        if (mFragment.isAdded()) {
            mFragment.onStart();
        } else {
            @SuppressLint("CommitTransaction") FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            // commitNowAllowingStateLoss adds the fragment synchronously and also works after the
            // host has saved its state, at the cost of that transaction not being kept in saved
            // state.
            beginTransaction.add(mFragment, tag).commitNowAllowingStateLoss();
        }
    }

    /**
     * Private; reached from outside only through the static dispatchShow, which runs every check
     * in show again.
     */
    private void showDirect(FragmentManager fragmentManager,String tag) {
        show(fragmentManager, tag);
    }

    public  <T extends View> T findViewById(@IdRes int id) {
        LMDialogItem dialog = mFragment.dialog;
        if (dialog == null && LMDialogManager.Holder.INSTANCE.throwException) {
            throw new IllegalStateException(String.format("LMDialogFragmentProxy %s has been destroyed",this));
        }

        // The dialog is cast to BaseDialog and the view to T without a check, so asking for the
        // wrong view type fails with ClassCastException at the caller.
        return dialog != null ? (T)(((BaseDialog)dialog).findView(id)) : null;
    }

    @Override
    public void cancel() {
        LMDialogItem dialog = mFragment.dialog;
        if(dialog!= null) {
            dialog.cancel();
        }
    }

    @Override
    public void dismiss() {
        LMDialogItem dialog = mFragment.dialog;
        if(dialog!= null) {
            dialog.dismiss();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus){

    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {

    }

    public DialogExtrasHolder getDialogHelper() {
        LMDialogItem dialog = mFragment.dialog;

        if (dialog == null && LMDialogManager.Holder.INSTANCE.throwException) {
            throw new IllegalStateException(String.format("LMDialogFragmentProxy %s has been destroyed",this));
        }

        return dialog != null ? dialog.getContainer() : null;
    }

    public View getCurrentFocus() {
        LMDialogItem dialog = mFragment.dialog;

        if (dialog == null && LMDialogManager.Holder.INSTANCE.throwException) {
            throw new IllegalStateException(String.format("LMDialogFragmentProxy %s has been destroyed",this));
        }

        // Looks for focus within the dialog window's parent view; returns null when there is no
        // dialog or the window is not set.
        return (dialog == null || ((BaseDialog)dialog).window == null) ? null : ((BaseDialog)dialog).window.getParentView().findFocus();
    }

    @Deprecated
    public final void requestPermissions(@NonNull String[] permissions, int requestCode) {
        mFragment.requestPermissions(permissions, requestCode);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        mOnShowListener = listener;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        mOnKeyListener = onKeyListener;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mInternalLifecycleOwner.getLifecycle();
    }

    /**
     * Static entry point for code outside the class; it repeats the thread check, so calling it
     * off the main thread posts again.
     */
    public static void dispatchShow(LMDialogFragmentProxy receiver,FragmentManager fragmentManager,String tag) {
        receiver.showDirect(fragmentManager, tag);
    }

    /**
     * Registration goes through the fragment, so Fragment's rule that callers register before the
     * fragment is created applies here.
     */
    public final <I, O> void registerForActivityResult(@NonNull ActivityResultContract<I, O> contract, @NonNull ActivityResultCallback<O> callback) {
        mFragment.registerForActivityResult(contract, callback);
    }

    @androidx.annotation.NonNull
    @Override
    public ViewModelStore getViewModelStore()  {
        // View models share the hosting fragment's scope and are cleared with that fragment, not
        // with the dialog.
        return mFragment.getViewModelStore();
    }
}
