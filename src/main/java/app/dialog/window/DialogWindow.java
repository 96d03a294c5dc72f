/*
 * Hosts a popup's content in an LMViewWindowView that is added to and removed from a parent
 * SysDialogWindow through a lazily built DialogViewManager. The constructor resolves the parent
 * window for the Activity. It reuses the one in WindowRegistry, or creates and registers one from
 * the ActivityWatcher record, and fails if neither gives a window. The content view is created on
 * first need by show, getParentView, setLayout or addView, and content or attribute changes are
 * reported to the inherited touchDispatcher as a BaseDialog. Input events go to the content view's
 * super dispatch methods, so the content view must exist first.
 */
package app.dialog.window;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;

import androidx.annotation.NonNull;

import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.LMDialogManager;
import com.lorbenix.lmdialogcomponent.exception.ContextNotActivityException;
import com.lorbenix.lmdialogcomponent.exception.WindowInitializeExcetion;
import com.app.apollo.watcher.ActivityRecord;
import com.app.apollo.watcher.ActivityWatcher;
import com.lorbenix.lmdialogcomponent.window.impl.view.LMViewWindowView;

import app.common.helper.AppHelper;
import app.popup.PopupWindowHost;
import app.popup.ScreenInsets;
import window.SysDialogWindow;
import window.WindowRegistry;

/**
 * 以LMViewWindowView承载内容的弹窗窗口
 * 继承自弹窗宿主
 */
public class DialogWindow extends PopupWindowHost {
    public final Context context;

    public ScreenInsets dialogHelper;
    public SysDialogWindow parentWindow;  // 持有父window
    public boolean showing;
    public View customView;
    public LMViewWindowView contentView;
    public ViewManager windowManager;
    public int layoutDirection;
    public int windowType;

    /**
     * Throws ContextNotActivityException before any other work when the context is not an
     * Activity. Throws WindowInitializeExcetion when neither the registry nor a non-destroyed
     * ActivityRecord yields a parent window. A window created here is marked as bearer and stored
     * under the key, so later dialogs with the same key reuse it.
     */
    public DialogWindow(Context context, int type) throws WindowInitializeExcetion, ContextNotActivityException {
        super();
        this.layoutDirection = 3;
        // context不是Activity，意味着不存在窗口的概念无法实例化
        if(!(context instanceof Activity)) {
            throw new ContextNotActivityException();
        }

        Activity activity = (Activity)context;
        this.dialogHelper = ScreenInsets.getScreenInsets(activity);
        this.context = context;
        // The same key indexes WindowRegistry and looks up the ActivityRecord.
        int windowKey = AppHelper.getDialogWatcherState(activity);
        WindowRegistry registry = WindowRegistry.Holder.instance;
        SysDialogWindow window = registry.windows.get(windowKey);
        if(window == null) {
            // A new parent window is built only when the manager's watcher is enabled and the
            // recorded Activity has not been destroyed; otherwise window stays null and the check
            // below throws.
            boolean watcherEnabled = ((LMDialogManager.LMDialogManagerHolder) null).instance.watcherEnabled;
            Activity hostActivity = null;
            if(watcherEnabled) {
                ActivityRecord record = ActivityWatcher.find(windowKey);
                if(record != null && !record.isDestory()) {
                    hostActivity = record.getActivity();
                }
            }

            if(hostActivity != null) {
                window = new SysDialogWindow(hostActivity);
                window.bearer = true;
                registry.windows.put(windowKey, window);
            }
        }

        this.parentWindow = window;
        if(this.parentWindow == null) {
            throw new WindowInitializeExcetion("The parent window cannot be empty");
        }

        this.windowType = type;
    }

    @Override
    public void dismiss() {
        // When the content view was never created, nothing was added, so there is nothing to
        // remove.
        if(this.contentView == null) {
            return;
        }

        this.ensureWindowManager();
        this.windowManager.removeView(this.contentView);
    }

    @Override
    public View getView() {
        return this.customView;
    }

    @Override
    public boolean isShowing() {
        return this.showing;
    }

    @Override
    public ScreenInsets getWindowInsets() {
        return this.dialogHelper;
    }

    @Override
    @NonNull
    public ViewGroup getParentView() {
        // Creates the content view on first call, so the @NonNull return holds.
        if(this.contentView == null) {
            this.ensureContentView();
        }

        return this.contentView;
    }

    /**
     * Inflating with contentView as parent but attachToRoot false gives customView layout params
     * of the content view's type without attaching it; the explicit addView below then attaches
     * it.
     */
    @Override
    public void setLayout(int layout) {
        // Either creates the empty content view or clears the old child, so afterwards the content
        // view holds only the new layout.
        if(this.contentView == null) {
            this.ensureContentView();
        }
        else {
            this.contentView.removeAllViews();
        }
        // 1.解析布局文件
        this.customView = LayoutInflater.from(this.context).inflate(layout, this.contentView, false);
        // 2.将解析完成的View添加到contentView上
        this.contentView.addView(this.customView);
        // The listener is told only after the new view is attached, so onContentChanged runs with
        // the new content in place.
        if(this.touchDispatcher != null) {
            ((BaseDialog)this.touchDispatcher).onContentChanged();
        }
    }

    @Override
    public void setContentView(View contentView) {
        this.addView(contentView, null);
    }

    /**
     * Replaces any existing child with contentView. With params, generateLayoutParams converts
     * them to the content view's own layout-param type before adding; setContentView passes null,
     * so the child gets the content view's defaults.
     */
    @Override
    public void addView(View contentView, ViewGroup.LayoutParams params) {
        if(this.contentView == null) {
            this.ensureContentView();
        }
        else {
            this.contentView.removeAllViews();
        }

        this.customView = contentView;
        if(params == null) {
            this.contentView.addView(contentView);
        }
        else {
            LMViewWindowView view = this.contentView;
            view.addView(contentView, view.generateLayoutParams(params));
        }

        if(this.touchDispatcher != null) {
            ((BaseDialog)this.touchDispatcher).onContentChanged();
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        // The flag is stored in showing, which isShowing returns, and onWindowAttributesChanged
        // fires only when the value flips: false to true notifies, true to true does not.
        int changed = this.showing == !focusable ? 1 : 0;
        this.showing = focusable;
        if(changed != 0) {
            if(this.touchDispatcher != null) {
                ((BaseDialog)this.touchDispatcher).onWindowAttributesChanged();
            }
        }
    }

    @Override
    public void setSoftInputMode(int mode) {
        // The mode is kept as the layout direction; if the content view does not exist yet,
        // ensureContentView applies it when the view is created.
        this.layoutDirection = mode;
        if(this.contentView != null) {
            this.contentView.setLayoutDirection(this.layoutDirection);
        }
    }

    @Override
    public void setInsets(ScreenInsets insets) {
        // The listener is notified only when update returns true and a dispatcher is set.
        if(this.dialogHelper.update(insets) && this.touchDispatcher != null) {
            ((BaseDialog)this.touchDispatcher).onWindowAttributesChanged();
        }
    }

    @Override
    public void show() {
        if(this.contentView == null) {
            this.ensureContentView();
        }

        this.ensureWindowManager();
        // Adds the content view through the DialogViewManager with the inherited windowParams.
        this.windowManager.addView(this.contentView, this.windowParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These four handlers forward to super dispatch methods of the content view and need it to
        // exist already: key-down goes to dispatchKeyEventSuper, key-up to
        // dispatchKeyShortcutEventSuper, and touch-outside to dispatchTouchEventSuper.
        return this.contentView.dispatchGenericMotionEventSuper(event);
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        return this.contentView.dispatchKeyEventSuper(event);
    }

    @Override
    public boolean onKeyUp(KeyEvent event) {
        return this.contentView.dispatchKeyShortcutEventSuper(event);
    }

    @Override
    public boolean onTouchOutside(MotionEvent event) {
        return this.contentView.dispatchTouchEventSuper(event);
    }

    @Override
    public void release() {
        // Re-applies windowParams only when the content view is attached to a parent; a detached
        // or never-created view is left alone.
        if(this.contentView != null && this.contentView.getParent() != null) {
            this.ensureWindowManager();
            this.windowManager.updateViewLayout(this.contentView, this.windowParams);
        }
    }

    // 创建窗口管理器，用来添加或移除窗口
    public final void ensureWindowManager() {
        // Built once and reused, so dismiss, show and release all go through the same manager,
        // bound to the Activity, the parent window, this host and windowType.
        if(this.windowManager == null) {
            this.windowManager = new DialogViewManager((Activity) this.context, this.parentWindow, this, this.windowType);
        }
    }

    // 创建装载自定义View的ContentView
    public final void ensureContentView() {
        if(this.contentView == null) {
            this.contentView = new LMViewWindowView(this.context);
            this.contentView.setDescendantFocusability(262144);
            this.contentView.setLayoutDirection(this.layoutDirection);
        }

        // Runs even when the view already existed, rebinding it to this window on every call.
        this.contentView.setWindow(this);
    }
}
