/*
 * Shows a dialog item directly, without a fragment, and drives overridable hooks from an internal
 * lifecycle owner. The constructor looks up a parent lifecycle for an Activity context in
 * LMDialogManager. show creates the dialog once through createDialog and replaces each of its
 * callbacks with a dispatcher built around this proxy. The static dispatch* methods are the entry
 * points from outside to the private on* handlers. These handlers run the dialog's own listener
 * first and then the proxy-level DialogInterface listener. On creation, the internal owner becomes
 * created and starts following the parent, and mLifecycleObserver sees its events, which
 * onLifecycleEvent maps to perform*. cleanupLifecycle destroys that owner and swaps in a fresh one
 * for the next dialog.
 */
package com.lorbenix.lmdialogcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lorbenix.lmdialogcomponent.lifecycle.LMLifecycleOwner;

import app.common.helper.AppHelper;
import app.dialog.bind.MultiCallbackDispatcher;
import com.app.apollo.ext.CallbackDispatcher;

import java.util.Objects;

public abstract class LMDialogProxy implements DialogInterface, LifecycleOwner {

    private boolean isDestroyed = true;

    public DialogInterface.OnCancelListener mOnCancelListener;
    public DialogInterface.OnDismissListener mOnDismissListener;
    public DialogInterface.OnKeyListener mOnKeyListener;
    public DialogInterface.OnShowListener mOnShowListener;

    /**
     * Stays null for a non-Activity context or when the manager has no owner for the Activity's
     * state, and the dialog's lifecycle then follows no parent.
     */
    private Lifecycle mParentLifecycle;
    private LMDialogLifecycleOwner mInternalLifecycleOwner;

    /**
     * Created lazily by show and cleared by performDestroy, so a show after destroy builds a new
     * dialog.
     */
    private LMDialogItem mDialog;

    /**
     * Added to the internal owner's lifecycle in onDialogCreated and removed in cleanupLifecycle.
     */
    private LifecycleEventObserver mLifecycleObserver = new LifecycleDispatcher(this, 1);

    public Context mContext;

    public LMDialogProxy(Context context) {
        // An uninitialized manager always fails construction, whatever the throwException flag.
        LMDialogManager manager = LMDialogManager.Holder.INSTANCE;
        if(!manager.initialized) {
            throw new IllegalStateException("LMDialogManager is not initialized");
        }

        // A non-Activity context is rejected only when throwException is set; otherwise it is
        // accepted and simply gets no parent lifecycle.
        if(manager.throwException && !(context instanceof Activity)){
            throw new IllegalStateException("Context is not Activity");
        }

        mContext = context;
        this.mInternalLifecycleOwner = new LMDialogLifecycleOwner();
        Objects.requireNonNull(manager);

        // The Activity's watcher state is an int key into manager.lifecycleOwners; a missing entry
        // leaves parentLifecycleOwner null.
        LMLifecycleOwner parentLifecycleOwner = null;
        if (context instanceof Activity) {
            Activity parentActivity = (Activity)context;
            int state = AppHelper.getDialogWatcherState(parentActivity);
            parentLifecycleOwner = (LMLifecycleOwner) manager.lifecycleOwners.get(state);
        }

        if(parentLifecycleOwner != null) {
            this.mParentLifecycle = parentLifecycleOwner.getLifecycle();
        }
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

    public boolean isDestroyed() {
        return isDestroyed;
    }

    public boolean isShow() {
        if(mDialog != null) {
            return mDialog.isShow();
        } else {
            return false;
        }
    }

    @MainThread
    public void onCreate() {
    }

    public void onWindowFocusChanged(boolean hasFocus){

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
    public void onDestroy() {

    }

    public abstract LMDialogItem createDialog(Context context);


    final void performCreate() {
        isDestroyed = false;
        onCreate();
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
        isDestroyed = true;
        onDestroy();

        mDialog = null;
    }

    public void show() {
        // Creation happens once; later calls reuse the same dialog and only call its show again.
        if(mDialog == null) {
            mDialog = createDialog(mContext);

            // With throwException off, a null result makes show silently do nothing, and the next
            // show calls createDialog again.
            if(LMDialogManager.Holder.INSTANCE.throwException && mDialog == null) {
                throw new IllegalStateException("createDialog(Context) method cannot return null");
            }

            if(mDialog != null) {
                initWrapperListener((BaseDialog)mDialog);
            }
        }

        // The dispatchers are installed before the first show, so its callbacks already pass
        // through this proxy.
        if(mDialog != null) {
            mDialog.show();
        }
    }

    public  <T extends View> T findViewById(@IdRes int id) {
        if(mDialog == null && LMDialogManager.Holder.INSTANCE.throwException) {
            throw new IllegalStateException(String.format("LMDialogProxy %s has been destroyed",this));
        }

        return mDialog != null ? (T)(((BaseDialog)mDialog).findView(id)) : null;
    }

    @Override
    public void cancel() {
        if(mDialog!= null) {
            mDialog.cancel();
        }
    }

    @Override
    public void dismiss() {
        if(mDialog!= null) {
            mDialog.dismiss();
        }
    }

    public DialogExtrasHolder getDialogHelper() {
        // Unlike findViewById and getCurrentFocus, this never throws and returns null when there
        // is no dialog.
        return mDialog != null ? mDialog.getContainer() : null;
    }

    public View getCurrentFocus() {
        if(mDialog == null && LMDialogManager.Holder.INSTANCE.throwException) {
            throw new IllegalStateException(String.format("LMDialogProxy %s has been destroyed",this));
        }

        return (mDialog == null || ((BaseDialog)mDialog).window == null) ? null : ((BaseDialog)mDialog).window.getParentView().findFocus();
    }

    /**
     * Each wrapper is built around the listener already on the dialog, except dismissListener,
     * whose wrapper does not receive the previous value; show calls this once per newly created
     * dialog.
     */
    public void initWrapperListener(BaseDialog dialog) {
        dialog.createListener = new CallbackDispatcher(this,dialog.createListener, 21);
        dialog.dismissListener = new MultiCallbackDispatcher(this,14);
        dialog.setCancelListener(new CallbackDispatcher(this,dialog.cancelListener,22));
        dialog.setHideListener(new CallbackDispatcher(this,dialog.hideListener,23));
        dialog.setDismissListener(new CallbackDispatcher(this,dialog.dismissCallback,24));
        dialog.setShowListener(new CallbackDispatcher(this,dialog.showListener,25));
        dialog.keyListener = new CallbackDispatcher(this,dialog.keyListener,26);
        dialog.visibilityListener = new CallbackDispatcher(this,dialog.visibilityListener,27);
    }

    /**
     * The dialog's own create listener runs before the internal owner becomes created.
     */
    private void onDialogCreated(LMDialogItem.OnDialogCreateListener listener,LMDialogItem dialog,View view) {
        if(listener!= null){
            listener.onCreate(dialog, view);
        }

        // The observer is added before moveToCreated, so it sees the move to created as it
        // happens.
        mInternalLifecycleOwner.getLifecycle().addObserver(mLifecycleObserver);
        mInternalLifecycleOwner.moveToCreated();
        // The parent is observed only after the owner is created, so the parent's replayed events
        // carry it on from created to the parent's current state.
        mInternalLifecycleOwner.observeParent(this.mParentLifecycle);
    }

    public static void dispatchCreate(LMDialogProxy receiver,LMDialogItem.OnDialogCreateListener listener,LMDialogItem dialog,View view){
        receiver.onDialogCreated(listener,dialog,view);
    }

    /**
     * The item-level listener gets the dialog item, while the proxy-level listener gets this proxy
     * as its DialogInterface.
     */
    private void onDialogCancel(LMDialogItem.OnDialogCancelListener listener,LMDialogItem dialog) {
        if(listener != null) {
            listener.onCancel(dialog);
        }

        if(mOnCancelListener != null) {
            mOnCancelListener.onCancel(this);
        }
    }

    public static void dispatchCancel(LMDialogProxy receiver,LMDialogItem.OnDialogCancelListener listener,LMDialogItem dialog) {
        receiver.onDialogCancel(listener,dialog);
    }

    /**
     * Destroy also calls mOnDismissListener, so if both the destroy and dismiss callbacks arrive,
     * that listener is called once for each.
     */
    private void onDialogDestroy(LMDialogItem.OnDialogDestroyListener l, LMDialogItem dialog) {
        if (l != null) {
            l.onDestroy2(dialog);
        }

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(this);
        }
    }

    public static void dispatchDestroy(LMDialogProxy receiver,LMDialogItem.OnDialogDestroyListener listener,LMDialogItem dialog) {
        receiver.onDialogDestroy(listener,dialog);
    }

    private void onDialogDismiss(LMDialogItem.OnDialogDismissListener listener,LMDialogItem dialog) {
        if(listener != null) {
            listener.onDismiss(dialog);
        }

        if(mOnDismissListener != null) {
            mOnDismissListener.onDismiss(this);
        }
    }

    public static void dispatchDismiss(LMDialogProxy receiver,LMDialogItem.OnDialogDismissListener listener,LMDialogItem dialog) {
        receiver.onDialogDismiss(listener,dialog);
    }

    private void onDialogShow(LMDialogItem.OnDialogShowListener listener,LMDialogItem dialog) {
        if(listener != null) {
            listener.onShow(dialog);
        }

        if(mOnShowListener != null) {
            mOnShowListener.onShow(this);
        }
    }

    public static void dispatchShow(LMDialogProxy receiver,LMDialogItem.OnDialogShowListener listener,LMDialogItem dialog) {
        receiver.onDialogShow(listener,dialog);
    }

    /**
     * The dialog's listener goes first; for example, if it returns true for KEYCODE_BACK,
     * mOnKeyListener is never asked and true is returned.
     */
    private boolean onDialogKey(LMDialogItem.OnDialogKeyListener listener, LMDialogItem dialog, int keyCode, KeyEvent event) {
        if (listener != null) {
            boolean consumed = listener.onKey(dialog, keyCode, event);
            if (consumed) {
                return true;
            }
        }

        if (mOnKeyListener != null) {
            return mOnKeyListener.onKey(this, keyCode, event);
        }

        return false;
    }

    public static boolean dispatchKey(LMDialogProxy receiver, LMDialogItem.OnDialogKeyListener listener, LMDialogItem dialog, int keyCode, KeyEvent event) {
        return receiver.onDialogKey(listener,dialog,keyCode,event);
    }

    private void onDialogFocus(LMDialogItem.Extras extrasr, boolean visibilitiy) {
        // A non-null extrasr must be a CallbackDispatcher or the cast throws; onWindowFocusChanged
        // runs whether or not it is null.
        if (extrasr != null) {
            ((CallbackDispatcher) extrasr).onFocusChanged(visibilitiy);
        }

        onWindowFocusChanged(visibilitiy);
    }

    public static void dispatchWindowFocus(LMDialogProxy receiver, LMDialogItem.Extras extrasr, boolean visibilitiy) {
        receiver.onDialogFocus(extrasr,visibilitiy);
    }

    private void onLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
        // ON_ANY matches no case, so it triggers no hook.
        switch (event){
            case ON_CREATE:
                performCreate();
                break;
            case ON_START:
                performStart();
                break;
            case ON_RESUME:
                performResume();
                break;
            case ON_PAUSE:
                performPause();
                break;
            case ON_STOP:
                performStop();
                break;
            case ON_DESTROY:
                performDestroy();
                break;
        }
    }

    public static void dispatchLifecycle(LMDialogProxy receiver,LifecycleOwner owner, Lifecycle.Event event) {
        receiver.onLifecycleEvent(owner,event);
    }

    private void cleanupLifecycle(LMDialogItem dialog) {
        // The owner is destroyed while mLifecycleObserver is still registered, so that observer
        // sees the move to destroyed.
        mInternalLifecycleOwner.moveToDestroyed();

        if (mInternalLifecycleOwner.parentLifecycle != null) {
            mInternalLifecycleOwner.parentLifecycle.removeObserver(mInternalLifecycleOwner);
        }
        mInternalLifecycleOwner.parentLifecycle = null;
        mInternalLifecycleOwner.attached = false;
        // Detaching from the parent matches release, with the extra step of removing this proxy's
        // own observer.
        mInternalLifecycleOwner.getLifecycle().removeObserver(mLifecycleObserver);
        // getLifecycle now returns a new INITIALIZED lifecycle, so observers registered on the old
        // one receive no further events.
        mInternalLifecycleOwner = new LMDialogLifecycleOwner();
    }

    public static void dispatchCleanup(LMDialogProxy receiver,LMDialogItem dialog) {
        receiver.cleanupLifecycle(dialog);
    }
}
