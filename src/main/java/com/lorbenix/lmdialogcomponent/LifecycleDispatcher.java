/*
 * Receives lifecycle events from an observed owner and routes them by kind. For a dialog fragment,
 * it maps each event to the matching perform call on the fragment's proxy; on creation it also
 * restores the proxy state and the dialog-view state saved in the fragment's hierarchyState
 * bundle. For a proxy, it defers to LMDialogProxy.dispatchLifecycle. For a controller, it empties
 * the callback list once the source reaches DESTROYED.
 */
package com.lorbenix.lmdialogcomponent;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

import live.meldelor.MeldeLorController;

/**
 * One observer class serves three targets chosen by kind: 0 for LMDialogFragment, 1 for
 * LMDialogProxy, and any other value for MeldeLorController; target must match the kind.
 */
public final class LifecycleDispatcher implements LifecycleEventObserver {
    public final int kind;
    /**
     * Cast at every event to the type that matches kind, so a mismatch fails with
     * ClassCastException on the first event.
     */
    public final Object target;

    public LifecycleDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (kind) {
            case 0: {
                LMDialogFragment fr = (LMDialogFragment) this.target;
                int dialogState = LMDialogFragment.DEFAULT_STATE;
                Objects.requireNonNull(fr);
                // Each handled event is skipped while fr.proxy is null; ON_ANY and any other event
                // fall to default and do nothing.
                switch (event) {
                    case ON_DESTROY:
                        if (fr.proxy != null) {
                            fr.proxy.performDestroy();
                        }
                        break;
                    case ON_STOP:
                        if (fr.proxy != null) {
                            fr.proxy.performStop();
                        }
                        break;
                    case ON_PAUSE:
                        if (fr.proxy != null) {
                            fr.proxy.performPause();
                        }
                        break;
                    case ON_RESUME:
                        if (fr.proxy != null) {
                            fr.proxy.performResume();
                        }
                        break;
                    case ON_START:
                        if (fr.proxy != null) {
                            fr.proxy.performStart();
                        }
                        break;
                    case ON_CREATE:
                        if (fr.proxy != null) {
                            // Both bundles stay null when nothing was saved, and performCreate
                            // then receives null.
                            Bundle window = null;
                            Bundle view = null;
                            if (fr.hierarchyState != null) {
                                window = fr.hierarchyState.getBundle("LMDialog:saved_dialog_proxy_state");
                                view = fr.hierarchyState.getBundle("LMDialog:saved_dialog_view_state");
                            }
                            // 恢复dialog
                            fr.proxy.performCreate(window);
                            // 恢复dialog view
                            if (fr.dialog instanceof BaseDialog) {
                                BaseDialog d = ((BaseDialog) fr.dialog);
                                Objects.requireNonNull(d);
                                // The view is restored after performCreate, and only when the
                                // dialog is a BaseDialog. The restore also needs a saved view
                                // bundle, a nested window-hierarchy bundle inside it, and a window
                                // that has a view; if any of these is missing, the restore is
                                // skipped without error.
                                if (view != null) {
                                    // 先看有没有保存的状态
                                    Bundle bundle = view.getBundle("LMDialog:saved_window_hierarchy_tag");
                                    if (bundle != null) {
                                        View dialogView = (d.window == null) ? null : d.window.getView();
                                        if (dialogView != null) {
                                            // 恢复view状态
                                            SparseArray<Parcelable> saveViews = bundle.getSparseParcelableArray("saved_view_tag");
                                            if (saveViews != null) {
                                                dialogView.restoreHierarchyState(saveViews);
                                            }
                                            // 恢复焦点
                                            int focusId = bundle.getInt("saved_focused_id", View.NO_ID);
                                            if (focusId != View.NO_ID) {
                                                View focusView = dialogView.findViewById(focusId);
                                                if (focusView != null) {
                                                    focusView.requestFocus();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 1: {
                LMDialogProxy.dispatchLifecycle((LMDialogProxy) this.target, source, event);
                return;
            }
            default: {
                MeldeLorController owner = (MeldeLorController) this.target;
                Objects.requireNonNull(owner);
                // Tests the source's current state rather than the event type, so any event
                // delivered while the source is DESTROYED clears the callbacks.
                if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    owner.callbacks.clear();
                }
                break;
            }
        }
    }
}
