/*
 * A PopupWindow subclass that also observes a lifecycle owner. Instances come only from create(),
 * and callers fill the public fields afterwards. When an observed owner reaches DESTROYED, the
 * held popupWindow field is dismissed if it is still showing. stateObserver is built once per
 * instance from this presenter and a 0 argument.
 */
package com.app.legion;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.app.legion.viewmodel.LegionBoxCheckViewModel;

import app.legion.LiveEventObserver;

import app.network.ResponseContext;

public class LegionBoxNotifyPresenter extends PopupWindow implements LifecycleEventObserver {
    public static final int DEFAULT_TYPE = 0;

    public View contentView;
    public Context context;
    public LifecycleOwner lifecycleOwner;
    public PopupWindow popupWindow;
    public LegionBoxCheckViewModel checkViewModel;
    public Observer<ResponseContext> stateObserver = new LiveEventObserver(this, 0);

    /**
     * Private, so create() is the only way to get an instance.
     */
    private LegionBoxNotifyPresenter() {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // The check reads the owner's current state, not the delivered event, so any callback that
        // arrives after destruction triggers the dismiss. A null or hidden popup is left alone.
        if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    public static LegionBoxNotifyPresenter create() {
        return new LegionBoxNotifyPresenter();
    }

}
