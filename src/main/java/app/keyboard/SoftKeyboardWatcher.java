/*
 * Tracks soft keyboard visibility for a root view and hides the keyboard on request. The layout
 * listener compares successive root view heights, flips keyboardVisible when the change is large
 * enough, and notifies every registered listener in order. refresh() relies on the same flag. It
 * acts only while the keyboard is believed visible, tries the root view's window and then each
 * managed dialog's window, and clears the flag and notifies once one reports the keyboard hidden.
 * Listener registration and refresh() check that they run on the main thread.
 */
package app.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import app.callback.DensityUtil;
import app.context.AppState;
import app.dialog3.MemoryDialog;
import app.live.moderation.BaseManagerModule;
import app.live.moderation.ComponentManager;
import app.live.moderation.ManagerContract;

import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.manager.dialog.IDialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 软键盘状态监听器
 * 1. 支持多个监听者同时监听软键盘状态；
 * 2. refresh() 用于主动收起软键盘。
 */
public class SoftKeyboardWatcher extends BaseManagerModule {

    public static final int NO_VALUE = 0;

    // 用于计算键盘高度的 view，在高度变化的时候触发相应的监听器
    public View rootView;

    /**
     * Root height seen at the previous layout. It stays 0 until a layout is recorded, so the first
     * layout only sets a baseline.
     */
    public int lastLayoutHeight;

    public List<SoftKeyboardListener> listeners = new ArrayList<>();

    // 记录软键盘状态
    public boolean keyboardVisible = false;

    public SoftKeyboardWatcher(ManagerContract callbacks) {
        super(callbacks);
    }

    @Override
    public void refresh() {
        CommonsSDK.checkMainThread();

        // Nothing to hide while the flag says hidden, so listeners are not notified a second time.
        if (!keyboardVisible) {
            return;
        }

        boolean hidden = false;

        View parenView = null;

        if (rootView != null) {
            parenView = rootView;
        }

        // A null root view passes a null token. hideSoftInput reports false when the input manager
        // is missing or the call throws, so both count as not hidden.
        hidden = hideSoftInput(parenView != null ? parenView.getWindowToken() : null, NO_VALUE);

        // The keyboard may belong to a dialog window instead, so each dialog held by the dialog
        // manager module is tried until one hide succeeds.
        if (!hidden) {
            ManagerContract contract = callbacks;
            if (contract != null) {
                IDialogManager managerDialog = (IDialogManager) ((ComponentManager) contract).modules.get("MANAGER_DIALOG");
                if (managerDialog != null) {
                    List<MemoryDialog> dialogList = managerDialog.getDialogs();
                    for (int i = 0; i < dialogList.size(); i++) {
                        Window dialogWindow = ((Dialog) dialogList.get(i)).getWindow();
                        if (dialogWindow == null) {
                            continue;
                        }
                        View decorView = dialogWindow.getDecorView();
                        if (decorView == null) {
                            continue;
                        }
                        hidden = hideSoftInput(decorView.getWindowToken(), NO_VALUE);
                        if (hidden) {
                            break;
                        }
                    }
                }
            }
        }

        // The state changes and listeners fire only when some window actually hid the keyboard;
        // otherwise keyboardVisible stays true.
        if (hidden) {
            keyboardVisible = false;
            notifyKeyboardState(keyboardVisible);
        }
    }

    public void addListener(SoftKeyboardListener listener) {
        CommonsSDK.checkMainThread();

        // Duplicates by equals are ignored, so a listener is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final boolean hideSoftInput(IBinder token, int flag) {
        boolean hidden = false;
        try {
            InputMethodManager imm = (InputMethodManager) AppState.application.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (imm != null)
                hidden = imm.hideSoftInputFromWindow(token, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hidden;
    }

    public final void notifyKeyboardState(boolean visible) {
        if (listeners.size() == 0) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            if (visible) {
                listeners.get(i).onKeyboardShown();
            } else {
                listeners.get(i).onKeyboardHidden();
            }
        }
    }

    public void removeListener(SoftKeyboardListener listener) {
        CommonsSDK.checkMainThread();

        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (rootView == null) {
                return;
            }
            int currentRootHeight = rootView.getHeight();
            if (currentRootHeight == lastLayoutHeight) {
                return;
            }
            if (lastLayoutHeight > 0) {
                // The threshold is one sixth of the screen height. On a 1920 px screen it is 320,
                // so a drop from 1800 to 1200 (distance 600) counts as keyboard shown, while a 200
                // px change is ignored.
                int more = DensityUtil.getScreenHeight() / 6;

                int distance = Math.abs(currentRootHeight - lastLayoutHeight);
                boolean visible = currentRootHeight < lastLayoutHeight;
                // Notifies only on a real transition, so repeated large changes in the same
                // direction do not fire again.
                if (distance > more && visible != keyboardVisible) {
                    keyboardVisible = visible;
                    notifyKeyboardState(keyboardVisible);
                }
            }
            // The baseline updates after every height change, even a small one, so the threshold
            // compares consecutive layouts rather than a fixed full height.
            lastLayoutHeight = currentRootHeight;
        }
    };

}
