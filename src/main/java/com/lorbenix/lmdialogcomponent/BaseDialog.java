/*
 * Wraps a popup window in a dialog that has an id, a group and a priority and is shown, hidden and
 * cancelled under the control of the shared dialog manager. The constructor picks the window kind
 * from the mode and the manager setup, and may take group and priority from a listener registered
 * for the host window. It then builds the window and points its touch dispatcher back at this
 * dialog. show, cancel and dismiss run at once on the main thread and are otherwise posted as
 * DialogAction tasks. Listener callbacks travel as Messages through a main-looper handler, so they
 * always arrive on the main thread after the state change that caused them.
 */
package com.lorbenix.lmdialogcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.StyleRes;

import app.dialog.window.DialogWindow;
import app.popup.PopupWindowHost;
import app.popup.ScreenInsets;

import com.app.apollo.ext.CallbackDispatcher;
import com.app.live.boost.uplive.UpLiveBeamBoostDialog$OutsideTouchListener;
import com.lorbenix.lmdialogcomponent.exception.ContextNotActivityException;
import com.lorbenix.lmdialogcomponent.exception.WindowInitializeExcetion;

import dialog.DialogListener2;
import window.SysDialogWindow;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Serves as the window's touch dispatcher and as the KeyEvent.Callback that handleKeyEvent
 * dispatches to.
 */
public class BaseDialog implements LMDialogItem, PopupWindowHost.TouchDispatcher, KeyEvent.Callback {
    public final Context context;
    public PopupWindowHost window;
    public final DialogContext dialogContext;
    public String id;
    public String groupId;
    public int priority;
    public DialogExtrasHolder dialogConfig;
    public OnDialogDismissListener dismissCallback;
    public OnDialogDestroyListener hideListener;
    public OnDialogShowListener showListener;
    public OnDialogKeyListener keyListener;
    public OnDialogCreateListener createListener;
    public OnDialogTouchListener touchInterceptor;
    public OnDialogCancelListener cancelListener;
    public DialogExtrasHolder.Marker2 outsideTouchListener;
    public OnDismissListener dismissListener;
    public float dimAmount;
    public boolean cancelable = true;
    public int gravity = Gravity.CENTER;// Default Gravity Center
    public int animStyle; // Dialog anim

    public boolean showing = false;
    public boolean created = false;
    public boolean initialized = false;
    /**
     * Template messages, present only while the matching listener is set; each send uses a copy so
     * the template can be reused.
     */
    public Message dismissMessage;
    public Message showMessage;
    public Message cancelMessage;
    public Message hideMessage;
    public int mode;
    public Handler handler;

    /**
     * @param mode     display mode, 0 or 1; any other value falls back to 1
     * @param id       The dialog identifier
     * @param groupId  The group identifier
     * @param priority The dialog priority
     */
    public BaseDialog(Context context, int mode, String id, String groupId, int priority) {
        // Created first so the listener setters can obtain messages from it.
        this.handler = new DialogHandler(this);
        // Out-of-range modes become 1, and mode 1 becomes 0 when the manager is disabled; for
        // example mode 5 with the manager disabled ends as 0.
        if (mode > 1 || mode < 0) {
            this.mode = 1;
        } else {
            this.mode = mode;
        }
        LMDialogManager manager = LMDialogManager.SingletonHolder.instance;
        if (!manager.enabled && this.mode == 1) {
            this.mode = 0;
        }
        this.context = context;
        this.dialogContext = new DialogContext(context);
        this.id = id;
        this.groupId = groupId;
        this.priority = priority;

        LMDialogManager.WindowOptions windowOptions = manager.windowOptions;
        if (windowOptions != null){
            Objects.requireNonNull(windowOptions);
        }
        this.dimAmount = 0.6f;
        this.dialogConfig = new DialogWindowHelper(this);
        // When the host window has a registered dialog listener, its pair supplies group (first)
        // and priority (second). created is still false during construction, so those values
        // replace the ones passed in.
        if (manager.enabled) {
            int windowId = getContext().windowId;
            if (windowId != -1000) {
                DialogListener2 dialogListener = manager.dialogListeners.find(windowId);
                if (dialogListener != null) {
                    Pair dialogInfo = dialogListener.getDialogInfo(this);
                    String newGroupId = (String)dialogInfo.first;
                    if (created) {
                        newGroupId = this.groupId;
                    }
                    this.groupId = newGroupId;
                    int newPriority = (Integer)dialogInfo.second;
                    if (created) {
                        newPriority = this.priority;
                    }
                    this.priority = newPriority;
                    PopupWindowHost window = this.window;
                    if (window instanceof DialogWindow) {
                        DialogWindow dialogWindow = (DialogWindow)window;
                        if (dialogWindow.windowManager != null) {
                            if (manager.strict) {
                                throw new IllegalStateException("The priority must be set before the window is displayed");
                            }
                        } else {
                            dialogWindow.windowType = newPriority;
                        }
                    }
                }
            }
        }

        // Mode 1 uses a DialogWindow ranked by priority and mode 0 a SysDialogWindow; the window
        // starts not focusable.
        try {
            if (this.mode == 1){
                this.window = new DialogWindow(context, this.priority);
            }else {
                this.window = new SysDialogWindow(context);
            }
            PopupWindowHost window = this.window;
            LMDialogManager.WindowOptions windowOptions2 = manager.windowOptions;
            boolean initializeConfig = false;
            window.setFocusable(initializeConfig);
            LMDialogManager.WindowOptions windowOptions3 = manager.windowOptions;
            if (windowOptions3 != null) {
                window.setSoftInputMode(windowOptions3.softInputMode);
            }

            // Routes the window's touches back to dispatchTouchEvent.
            window.touchDispatcher = this;
            setCancelable(true);
            this.initWindowParams();
            // Reached only when window setup succeeds; if it fails outside strict mode,
            // initialized stays false and showInternal does nothing.
            this.initialized = true;
        }catch (WindowInitializeExcetion te){
            if(LMDialogManager.SingletonHolder.instance.strict){
                throw new IllegalStateException(te.toString());
            }
        } catch (ContextNotActivityException e) {
            if(LMDialogManager.SingletonHolder.instance.strict){
                throw new IllegalStateException(e.toString());
            }
        }
    }

    @Override
    public DialogContext getContext() {
        return this.dialogContext;
    }

    @Override
    public int compareTo(LMDialogItem dialogItem) {
        int o1 = this.getPriority();
        int o2 = dialogItem.getPriority();
        return o1 - o2;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getGroupId() {
        return this.groupId;
    }

    @Override
    public DialogExtrasHolder getContainer() {
        return this.dialogConfig;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public <T extends View> T findView(int id) {
        if (this.window != null){
            return (T)this.window.getParentView().findViewById(id);
        }else{
            return null;
        }
    }

    public final void initWindowParams() {
        // Wrap-content, TYPE_APPLICATION (2), translucent parameters. copyFrom returns a nonzero
        // change mask when anything changed, and only then does the owning dialog re-lay out via
        // onResume.
        WindowManager.LayoutParams ed = new WindowManager.LayoutParams();
        ed.width = -2;
        ed.height = -2;
        ed.type = 2;
        ed.format = -3/*PixelFormat.TRANSLUCENT*/;
        PopupWindowHost window = this.window;
        if (window.windowParams.copyFrom(ed) != 0) {
            PopupWindowHost.TouchDispatcher dispatcher = window.touchDispatcher;
            if (dispatcher != null) {
                ((BaseDialog)dispatcher).onResume();
            }
        }
    }

    /**
     * Turns the shared insets cache on, then turns it off again when the window size differs from
     * the measured screen. For example, a 2340x1080 window on a 1080x2340 screen disables it. The
     * method exits early when insets are invalid, when a square window sits on a non-square
     * screen, or when a SysDialogWindow is hidden.
     */
    public void updateWindowPosition(int windowWidth, int windowHeight) {
        ScreenInsets.InsetsCache cache = ScreenInsets.InsetsCache.SingletonHolder.instance;
        cache.enabled = true;
        if (this.window == null) {
            return;
        }
        ScreenInsets screenInsets = ScreenInsets.measure((Activity) this.context);
        if (!screenInsets.hasValidInsets || screenInsets.width != screenInsets.height && windowWidth == windowHeight) {
            return;
        }
        PopupWindowHost window = this.window;
        if (window instanceof SysDialogWindow && !window.isShowing()) {
            return;
        }
        if (windowWidth != screenInsets.width || windowHeight != screenInsets.height) {
            cache.enabled = false;
        }
    }

    @Override
    public boolean isShow() {
        return this.showing;
    }

    @Override
    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.showInternal();
        } else {
            handler.post(new DialogAction(this, 1));
        }
    }

    public void showInternal() {
        boolean isAllowed = false;
        // Returns early when setup failed or the dialog is already showing, and, with the manager
        // enabled, when the context's isAllowed reports true.
        if (!this.initialized || (LMDialogManager.SingletonHolder.instance.enabled ? this.showing || this.dialogContext.isAllowed() : this.showing)) {
            return;
        } else {
            LMDialogManager manager = LMDialogManager.SingletonHolder.instance;
            // Without the manager, showing is always allowed. With it, a host window id is needed,
            // its dismiss guard must be absent or accept, and its dialog listener's canDismiss
            // answer decides.
            if (!manager.enabled) {
                isAllowed = true;
            } else {
                int windowId = this.getContext().windowId;
                if (windowId != -1000) {
                    WeakReference<DismissGuard> guardWeakRef = manager.dismissGuards.get(windowId);
                    DismissGuard guard = guardWeakRef != null ? (DismissGuard)guardWeakRef.get() : null;
                    if (guard == null || guard.allowDismiss(this)) {
                        DialogListener2 dialogListener = manager.dialogListeners.find(windowId);
                        if (dialogListener != null) {
                            isAllowed = dialogListener.canDismiss(this);
                        }
                    }
                }
            }
            if (isAllowed) {
                // The first show runs onCreate2 before the window parameters are written, so a
                // subclass may set animStyle and gravity there. Dim, animation and gravity go into
                // the window parameters only once.
                if (!this.created) {
                    this.onCreate2((Bundle) null);
                    WindowManager.LayoutParams params = this.window.windowParams;
                    params.dimAmount = this.dimAmount;
                    if (params.dimAmount > 0.0f) {
                        WindowManager.LayoutParams params2 = this.window.windowParams;
                        params2.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    }
                    if (this.animStyle != 0) {
                        WindowManager.LayoutParams params3 = this.window.windowParams;
                        params3.windowAnimations = this.animStyle;
                    }
                    WindowManager.LayoutParams params4 = this.window.windowParams;
                    params4.gravity = this.gravity;
                    this.created = true;
                } else {
                    // Later shows push the current configuration into the existing view tree
                    // instead of rebuilding it.
                    Configuration newConfig = this.context.getResources().getConfiguration();
                    this.window.getParentView().dispatchConfigurationChanged(newConfig);
                }

                // When the window fails to show, the method returns before showing is set and
                // before any show callback or manager notice.
                try {
                    this.window.show();
                } catch (Exception e) {
                    e.toString();
                    return;
                }

                this.showing = true;
                if (this.showMessage != null) {
                    Message.obtain(this.showMessage).sendToTarget();
                }

                manager.notifyShown(this);
            }
        }

    }

    /**
     * Hook run once, on the first show; it hands the window's view to the create listener.
     */
    public void onCreate2(Bundle savedInstanceState) {
        if (this.createListener != null) {
            this.createListener.onCreate(this, this.window.getView());
        }
    }

    /**
     * Re-lays out the window only after the first show; before that, show writes the parameters
     * itself.
     */
    public void onResume() {
        if (this.created) {
            this.window.release();
        }
    }

    public void onStart() {
        if (this.created) {
            this.window.release();
        }
    }

    /** The window's content view was replaced (setLayout/addView); nothing to redo here. */
    public void onContentChanged() {
    }

    /** The window's attributes changed: a created dialog lays its window out again with them. */
    public void onWindowAttributesChanged() {
        if (this.created) {
            this.window.release();
        }
    }

    /**
     * On becoming visible it measures the screen insets. When the cache is disabled and the insets
     * are valid, they are flagged invalid and cached before being applied to the window.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            ScreenInsets screenInsets = ScreenInsets.measure((Activity) this.context);
            ScreenInsets.InsetsCache cache = ScreenInsets.InsetsCache.SingletonHolder.instance;
            if (!cache.enabled && screenInsets.hasValidInsets) {
                screenInsets.hasValidInsets = false;
                cache.cache(screenInsets);
            }

            this.window.setInsets(screenInsets);
        }

        if (this.visibilityListener != null) {
            CallbackDispatcher dispatcher = (CallbackDispatcher)this.visibilityListener;
            dispatcher.onFocusChanged(visible);
        }

    }

    public Extras visibilityListener;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Escape start tracking on key down, so onKeyUp acts only on a press that began
        // here.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false;
        } else {
            event.startTracking();
            return true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A tracked, uncanceled Back or Escape release is consumed even when the dialog is not
        // cancelable; it cancels only if cancelable.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event.isTracking() && !event.isCanceled()) {
            if (this.cancelable) {
                this.cancel();
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    /**
     * Message.obtain(Message) sends a copy because one Message can be sent only once.
     */
    public final void sendCancelMessage() {
        if (this.cancelMessage != null) {
            Message.obtain(this.cancelMessage).sendToTarget();
        }

    }

    public final void sendHideMessage() {
        if (this.hideMessage != null) {
            Message.obtain(this.hideMessage).sendToTarget();
        }

    }

    public final void sendDismissMessage() {
        if (this.dismissMessage != null) {
            Message.obtain(this.dismissMessage).sendToTarget();
        }

    }

    @Override
    public void cancel() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.dismissInternal(1);
        } else {
            this.handler.post(new DialogAction(this, 0));
        }
    }

    @Override
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.dismissInternal(0);
        } else {
            this.handler.post(new DialogAction(this, 2));
        }
    }

    /**
     * Does nothing unless the dialog is showing. The finally block clears showing and sends the
     * callbacks even when the window's dismiss throws. Message 1005 then carries the action to the
     * handler for the manager.
     */
    public void dismissInternal(int action) {
        if (this.showing) {
            try {
                this.window.dismiss();
            } catch (Exception e) {
                e.toString();
            } finally {
                this.showing = false;
                if (action == 1) {
                    this.sendCancelMessage();
                } else if (action == 2) {
                    this.sendDismissMessage();
                } else {
                    this.sendHideMessage();
                }

                Message msg1 = this.handler.obtainMessage(1005);
                msg1.arg1 = action;
                msg1.sendToTarget();
            }

        }

    }

    public void setAnimStyle(@StyleRes int res) {
        this.animStyle = res;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Each listener setter keeps a template message with its own code, which DialogHandler maps
     * back to that listener: 1001 show, 1002 hide, 1003 cancel, 1004 dismiss.
     */
    public void setHideListener(OnDialogDestroyListener listener) {
        this.hideListener = listener;
        if (listener != null) {
            this.hideMessage = this.handler.obtainMessage(1002);
        } else {
            this.hideMessage = null;
        }

    }

    public void setCancelListener(OnDialogCancelListener listener) {
        this.cancelListener = listener;
        if (listener != null) {
            this.cancelMessage = this.handler.obtainMessage(1003);
        } else {
            this.cancelMessage = null;
        }

    }

    public void setShowListener(OnDialogShowListener listener) {
        this.showListener = listener;
        if (listener != null) {
            this.showMessage = this.handler.obtainMessage(1001);
        } else {
            this.showMessage = null;
        }

    }

    public void setDismissListener(OnDialogDismissListener dismissCallback) {
        this.dismissCallback = dismissCallback;
        if (dismissCallback != null) {
            this.dismissMessage = this.handler.obtainMessage(1004);
        } else {
            this.dismissMessage = null;
        }

    }

    /**
     * Copies the flag onto the window's dismissed field, which dispatchTouchEvent checks before
     * cancelling on an outside touch.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (this.window != null) {
            this.window.dismissed = cancelable;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN (0), when the focused view is an EditText and the touch falls outside its
        // bounds, the listener's activity hides the soft keyboard. The event still goes on to the
        // checks below.
        if (this.outsideTouchListener != null) {
            DialogExtrasHolder.Marker2 listener = this.outsideTouchListener;
            UpLiveBeamBoostDialog$OutsideTouchListener boostListener = (UpLiveBeamBoostDialog$OutsideTouchListener)listener;
            Objects.requireNonNull(boostListener);
            if (event.getAction() == 0) {
                View v = boostListener.activity.getCurrentFocus();
                Objects.requireNonNull(boostListener.activity);
                int touchOutside;
                if (!(v instanceof EditText) || event.getX() > v.getLeft() && event.getX() < v.getLeft() + v.getWidth() && event.getY() > v.getTop() && event.getY() < v.getTop() + v.getHeight()) {
                    touchOutside = 0;
                } else {
                    touchOutside = 1;
                }

                if (touchOutside != 0) {
                    boostListener.activity.hideSoftKeyboard();
                }
            }
        }

        // The order is: the window's own outside handling, then the touch interceptor, then
        // cancelling. Cancelling needs a cancelable, showing dialog and an ACTION_UP (1) outside
        // the window or an ACTION_OUTSIDE (4).
        if (this.window.onTouchOutside(event)) {
            return true;
        } else if (this.touchInterceptor != null && this.touchInterceptor.onDialogTouch(this, event)) {
            return true;
        } else if (!this.cancelable || !this.showing) {
            return false;
        } else {
            PopupWindowHost window = this.window;
            Context context = this.context;
            Objects.requireNonNull(window);
            boolean cancel = event.getAction() == 1 && window.isTouchOutside(context, event) || event.getAction() == 4;

            if (window.dismissed && cancel) {
                this.cancel();
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean handleTouchEvent(MotionEvent event) {
        return this.window.onTouchEvent(event);
    }

    /**
     * Tries the key listener first and the window next. Otherwise it dispatches to this dialog's
     * key callbacks with the parent view's dispatcher state, which startTracking in onKeyDown
     * needs.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (this.keyListener != null && this.keyListener.onKey(this, event.getKeyCode(), event)) {
            return true;
        } else if (this.window.onKeyDown(event)) {
            return true;
        } else {
            KeyEvent.DispatcherState state = null;
            if (this.window.getParentView() != null) {
                state = this.window.getParentView().getKeyDispatcherState();
            }

            return event.dispatch(this, state, this) ? true : false;
        }
    }

    /**
     * Only the window's onKeyUp can consume a shortcut; otherwise it returns false.
     */
    public boolean dispatchKeyShortcut(KeyEvent event) {
        if (this.window.onKeyUp(event)) {
            return true;
        } else {
            boolean consumed = false;
            event.getKeyCode();
            return consumed;
        }
    }

    /**
     * Runs on the main looper and holds the dialog weakly, so pending messages do not keep it
     * alive; messages for a collected dialog are dropped.
     */
    public static final class DialogHandler extends Handler {
        public final WeakReference<BaseDialog> dialogRef;

        public DialogHandler(BaseDialog dialog) {
            super(Looper.getMainLooper());
            this.dialogRef = new WeakReference(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseDialog dialog = (BaseDialog)this.dialogRef.get();
            if(dialog == null){
                return;
            }
            switch(msg.what) {
            case 1001:
                if (dialog.showListener != null) {
                    dialog.showListener.onShow(dialog);
                }
                break;
            case 1002:
                if (dialog.hideListener != null) {
                    dialog.hideListener.onDestroy2(dialog);
                }
                break;
            case 1003:
                if (dialog.cancelListener != null) {
                    dialog.cancelListener.onCancel(dialog);
                }
                break;
            case 1004:
                if (dialog.dismissCallback != null) {
                    dialog.dismissCallback.onDismiss(dialog);
                }
                break;
            // Sent on every dismiss path; arg1 holds the action (0 hide, 1 cancel, 2 dismiss) for
            // the manager.
            case 1005:
                if (dialog.dismissListener != null) {
                    dialog.dismissListener.onDismiss(dialog);
                }
                LMDialogManager.SingletonHolder.instance.notifyDismiss(dialog, msg.arg1);
            }
        }
    }

    public interface OnDismissListener{
        void onDismiss(LMDialogItem dialog);
    }
}
