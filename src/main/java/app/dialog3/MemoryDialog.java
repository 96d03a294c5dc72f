/*
 * Wraps Android's Dialog so that showing and dismissing go through a dialog manager taken from the
 * hosting context when one is found. Otherwise they go straight to Dialog, with the context's
 * liveness checked and exceptions caught. Both constructors give Dialog an internal dismiss
 * listener and look up the manager. The caller's listener is kept in a field and called from that
 * internal listener. On each dismiss, the internal listener also recycles the Messages in Dialog's
 * private show, dismiss and cancel fields, which it reaches by reflection. Every setContentView
 * variant forces left-to-right layout on the window's decor view.
 */
package app.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import app.jsbridge.AppHelper;

import app.live.moderation.ComponentManager;
import app.live.moderation.ManagerContract;
import app.live.moderation.ManagerHost;

import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.manager.dialog.IDialogManager;

import java.lang.reflect.Field;

public class MemoryDialog extends Dialog {

    /**
     * Context passed to the constructor; isContextAlive checks it before any direct show.
     */
    public Context context;

    /**
     * Null unless the context is a ManagerHost with a non-null manager; when set, show and dismiss
     * hand this dialog to it instead of calling Dialog.
     */
    public IDialogManager dialogManager;

    public interface DialogCallback {
    }

    /**
     * Caller's dismiss listener, stored by the overridden setOnDismissListener and called first by
     * the internal listener on each dismiss.
     */
    public OnDismissListener dismissListener = null;

    public boolean dismissed;

    /**
     * Registers the internal listener through super, because this class's own setOnDismissListener
     * only stores into dismissListener and never reaches Dialog.
     */
    public MemoryDialog(@NonNull Context context) {
        super(context);
        dismissed = false;
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                // Release the Messages held by Dialog so they don't leak this dialog
                Field dismissMsg = null;
                // Each field is handled in its own try, so a missing field or refused access only
                // prints a stack trace and the other fields are still processed.
                try {
                    dismissMsg = Dialog.class.getDeclaredField("mDismissMessage");
                    dismissMsg.setAccessible(true);
                    Message m = (Message) dismissMsg.get(MemoryDialog.this);
                    if (m != null) {
                        // A failure in recycle is caught separately so the field can still be
                        // cleared just after.
                        try {
                            m.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The field is nulled only when AppHelper.sDebugEnabled is false; with it
                    // true, the recycled Message stays referenced from the dialog.
                    if (!AppHelper.sDebugEnabled) {
                        dismissMsg.set(MemoryDialog.this, null);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Same read, recycle and clear steps for the show Message; the dismissMsg variable
                // is reused for the new Field.
                try {
                    dismissMsg = Dialog.class.getDeclaredField("mShowMessage");
                    dismissMsg.setAccessible(true);
                    Message m = (Message) dismissMsg.get(MemoryDialog.this);
                    if (m != null) {
                        try {
                            m.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!AppHelper.sDebugEnabled) {
                        dismissMsg.set(MemoryDialog.this, null);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                try {
                    dismissMsg = Dialog.class.getDeclaredField("mCancelMessage");
                    dismissMsg.setAccessible(true);
                    Message m = (Message) dismissMsg.get(MemoryDialog.this);
                    if (m != null) {
                        try {
                            m.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!AppHelper.sDebugEnabled) {
                        dismissMsg.set(MemoryDialog.this, null);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
        initDialogManager(context);
    }

    /**
     * Themed variant whose internal listener repeats the same three release steps, so a change to
     * one constructor's listener has to be made in both.
     */
    public MemoryDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        dismissed = false;
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                // Release the Messages held by Dialog so they don't leak this dialog
                Field dismissMsg = null;
                try {
                    dismissMsg = Dialog.class.getDeclaredField("mDismissMessage");
                    dismissMsg.setAccessible(true);
                    Message m = (Message) dismissMsg.get(MemoryDialog.this);
                    if (m != null) {
                        try {
                            m.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!AppHelper.sDebugEnabled) {
                        dismissMsg.set(MemoryDialog.this, null);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                try {
                    dismissMsg = Dialog.class.getDeclaredField("mShowMessage");
                    dismissMsg.setAccessible(true);
                    Message m = (Message) dismissMsg.get(MemoryDialog.this);
                    if (m != null) {
                        try {
                            m.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!AppHelper.sDebugEnabled) {
                        dismissMsg.set(MemoryDialog.this, null);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                try {
                    dismissMsg = Dialog.class.getDeclaredField("mCancelMessage");
                    dismissMsg.setAccessible(true);
                    Message m = (Message) dismissMsg.get(MemoryDialog.this);
                    if (m != null) {
                        try {
                            m.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!AppHelper.sDebugEnabled) {
                        dismissMsg.set(MemoryDialog.this, null);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
        initDialogManager(context);
    }

    /**
     * Casts the host's manager to ComponentManager and takes its "MANAGER_DIALOG" module as the
     * IDialogManager. If the context is not a ManagerHost, or getManager returns null,
     * dialogManager stays null and show and dismiss use their fallback paths.
     */
    private void initDialogManager(Context context) {
        this.context = context;
        if (context instanceof ManagerHost) {
            ManagerContract managerContractGet = ((ManagerHost) context).getManager();
            if (managerContractGet != null) {
                this.dialogManager = (IDialogManager) ((ComponentManager) managerContractGet).modules.get("MANAGER_DIALOG");
            }
        }
    }

    /**
     * Static check that returns false for a null, finishing or destroyed activity; it doesn't read
     * this dialog's context.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null){
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        if (activity.isDestroyed()) {
            return false;
        }
        return true;
    }


    /**
     * False for a null context or an Activity that is finishing or destroyed; any non-Activity
     * context, such as an application context, counts as alive.
     */
    public boolean isContextAlive(){
        if (context == null){
            return false;
        } else if (context instanceof Activity){
            if (((Activity) context).isFinishing()){
                return false;
            }
            if (((Activity) context).isDestroyed()){
                return false;
            }
        }
        return true;
    }

    /**
     * Logs the class name and hash code, then hands off to the manager when one exists. Only
     * without a manager does Dialog's dismiss run here, and any exception it throws is caught and
     * logged.
     */
    @Override
    public void dismiss() {
        LogHelper.d("MemoryDialog", "dismiss = " + getClass().getSimpleName() + "_" + hashCode());
        if (dialogManager != null) {
            dialogManager.dismiss(this);
        } else {
            try {
                super.dismiss();
            } catch (Exception e) {
                androidx.constraintlayout.core.widgets.analyzer.a_2.A(e, "dismiss Exception = ", e, "MemoryDialog");
            }
        }
    }

    /**
     * Calls Dialog's dismiss directly, skipping the manager, and catches and logs any exception.
     */
    public void realDismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            androidx.constraintlayout.core.widgets.analyzer.a_2.A(e, "realDismiss Exception = ", e, "MemoryDialog");
        }
    }

    /**
     * Calls Dialog's show directly, skipping the manager; it does nothing when isContextAlive is
     * false and catches and logs any exception.
     */
    public void realShow() {
        if (!isContextAlive()){
            return ;
        }
        try {
            super.show();
        } catch (Exception e) {
            androidx.constraintlayout.core.widgets.analyzer.a_2.A(e, "realShow Exception = ", e, "MemoryDialog");
        }
    }

    /**
     * Set on the decor view, so child views that inherit their direction lay out left to right;
     * nothing happens when getWindow returns null.
     */
    public final void forceLtrLayoutDirection() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        forceLtrLayoutDirection();
    }

    /**
     * Doesn't call super, so Dialog keeps the internal listener from the constructor; passing null
     * only clears the stored listener, and the release steps still run.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * With a manager, the dialog goes to addDialog and no liveness check is made here. Without
     * one, it returns silently if isContextAlive is false; otherwise it calls Dialog's show and
     * catches and logs any exception.
     */
    @Override
    public void show() {
        if (dialogManager != null) {
            dialogManager.addDialog(this);
        } else {
            if (!isContextAlive()){
                return ;
            }
            try {
                super.show();
            } catch (Exception e) {
                androidx.constraintlayout.core.widgets.analyzer.a_2.A(e, "show Exception = ", e, "MemoryDialog");
            }
        }
    }

    /**
     * Like the resource-ID overload, this reapplies left-to-right direction after the content is
     * set.
     */
    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        forceLtrLayoutDirection();
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        forceLtrLayoutDirection();
    }
}
