/*
 * Shows an emoji panel in a PopupWindow that takes the soft keyboard's place at the bottom of the
 * activity window while an EditText is being edited. show() focuses the field, asks the input
 * method for the keyboard and sets visibleRequested. A window-insets listener on the decor view
 * then reads the keyboard height from the bottom inset, sizes the popup to it and calls
 * showAfterDelay() to place the popup there. Picked emojis go into the field at the selection, and
 * backspace is sent as a DEL key event. hide() dismisses the popup and restores any IME options
 * that show() changed. When the root view detaches, the attach listener removes the insets and
 * dismiss listeners.
 */
package com.app.letter.view.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import app.callback.DensityUtil;
import app.context.AppState;
import app.input.InputUtil;
import app.jsbridge.StatReporter;
import app.tenor.ShareRegisterRequest;
import app.view.repeat.BackspaceListener;
import app.view.repeat.EmojiSelectListener;
import app.view.repeat.CloseListener;
import app.view.repeat.KeyValueListener;
import app.view.repeat.LetterCallbackE;
import app.view.repeat.LetterCallbackF;
import app.view.repeat.PixelSizeListener;
import app.view.repeat.VoidCallback;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.app.util.AppActionDispatcher;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Implements the receiver's callback so show() can register this popup while its keyboard request
 * is pending; hide() unregisters it.
 */
public final class EmojiPopup implements EmjResultReceiver.ResultCallback{
    public final Activity activity;
    public final View anchorView;
    public final EditText editText;
    public final PopupWindow popupWindow;

    public KeyValueListener resultListener;
    /**
     * Keyboard height last used to size the popup; a new height gives a 250 ms show delay, and the
     * same height gives none.
     */
    public int lastKeyboardHeight;
    /**
     * Delay in milliseconds before showAfterDelay() places the popup; it is set by the insets
     * listener.
     */
    public int animationDelay;
    public VoidCallback keyboardHiddenListener;
    /**
     * -1 means nothing is saved. show() saves the options only while this is -1, before adding
     * IME_FLAG_NO_EXTRACT_UI, and hide() restores them. hide() does not reset it, so the first
     * saved value is kept.
     */
    public int savedImeOptions = -1;
    public PixelSizeListener keyboardShownListener;
    public LetterCallbackF showListener;
    public LetterCallbackE dismissCallback;
    /**
     * Added to the visible frame's bottom when placing the popup, and used as a fixed height when
     * positive; build() always sets 0.
     */
    public int popupOffset;

    /**
     * Set by show() and cleared by showAfterDelay(), so one show() call places the popup once
     * however many inset events follow.
     */
    public boolean visibleRequested;
    /**
     * Makes keyboardShownListener fire once per keyboard appearance; it is reset when the inset
     * drops back to 50dp or below.
     */
    public boolean heightNotified;
    public final String accountKey = AccountManager2.INSTANCE.getUserId();
    /**
     * Its handler is on the main looper, so input-method results come back on the UI thread.
     */
    public final EmjResultReceiver resultReceiver = new EmjResultReceiver(new Handler(Looper.getMainLooper()));
    public final EmojiSelectListener emojiClickListener = new EmojiSelectListener() {
        @Override
        public void onEmojiClick(@NonNull Object target, @NonNull Emj emoji) {
            if (emoji != null) {
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                // A selection start of -1 means the field has no cursor, so the emoji goes at the
                // end.
                if (start < 0) {
                    editText.append(emoji.getUnicode());
                } else {
                    // The selection can run backwards, so min/max order the range; start 5 and end
                    // 2 replace characters 2 to 5 with the emoji.
                    editText.getText().replace(Math.min(start, end),
                            Math.max(start, end),
                            emoji.getUnicode(), 0,
                            emoji.getUnicode().length());
                }
            }
        }
    };

    public final KeyValueListener reportListener = new KeyValueListener() {

        @Override
        public void setValue(String key, Object value) {
            // With no resultListener set, nothing is forwarded, registered or reported.
            if (resultListener != null) {
                resultListener.setValue(key, value);
                if (value instanceof String) {
                    Object obj = value;
                    // A String value is also sent to the server with the current user id.
                    ShareRegisterRequest request = new ShareRegisterRequest(accountKey, (String) obj);
                    HttpManager.getInstance().sendMessage(request);
                }
                // Throws if AppState.sessionListener is null or not an AppActionDispatcher, and the stat
                // below is then not reported.
                Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
                StatReporter.report(8003);
            }
        }
    };

    public final BackspaceListener backspaceListener = new BackspaceListener() {
        @Override
        public void onBackspaceClick(View v) {
            // Sends only a key-down DEL event flagged as coming from the soft keyboard, so the
            // field deletes as if the keyboard's backspace were pressed.
            editText.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        }
    };
    public final PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Dropping focus on dismiss leaves the field unfocused until show() requests focus
            // again.
            if (editText != null) {
                editText.clearFocus();
            }
            if (dismissCallback != null) {
                dismissCallback.onPopupDismissed();
            }
        }
    };

    public EmojiPopup(@NonNull Builder builder, @NonNull EditText editText, CloseListener emojiStyle) {
        Context context = builder.anchorView.getContext();
        // Unwraps ContextWrapper layers until an Activity is found; a context that is neither an
        // Activity nor a wrapper, such as the application context, throws.
        while (!(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                throw new IllegalArgumentException("must Activity.");
            }
        }
        this.activity = (Activity) context;
        // The root view anchors showAtLocation and carries the attach listener.
        this.anchorView = builder.anchorView.getRootView();
        this.editText = editText;
        this.popupWindow = new PopupWindow(this.activity);
        EmjView view = new EmjView(this.activity, emojiClickListener, reportListener, builder, emojiStyle);
        view.setOnEmjBackspaceClickListener(backspaceListener);
        this.popupWindow.setContentView(view);
        // The popup does not interact with the input method, so the keyboard stays with the
        // EditText.
        this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // A drawable with no bitmap draws nothing, so the popup's background is transparent.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), (Bitmap) null));
        this.popupWindow.setOnDismissListener(this.popupDismissListener);

        if (builder.animationStyle != 0) {
            this.popupWindow.setAnimationStyle(builder.animationStyle);
        }

        // Insets are listened for now only if the root is already attached; otherwise
        // AttachStateListener starts it on attach.
        if (this.anchorView.getParent() != null) {
            this.listenInsets();
        }

        this.anchorView.addOnAttachStateChangeListener(new AttachStateListener(this));
    }

    public void hide() {
        this.popupWindow.dismiss();
        // Results that arrive after hiding no longer call back into this popup.
        this.resultReceiver.callback = null;

        // restore the ime options saved in show()
        if (-1 != this.savedImeOptions) {
            this.editText.setImeOptions(this.savedImeOptions);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                // Restarting input makes the keyboard pick up the restored options.
                imm.restartInput(editText);
            }

            if (Build.VERSION.SDK_INT >= 26) {
                AutofillManager afm = activity.getSystemService(AutofillManager.class);

                if (afm != null) {
                    afm.cancel();
                }
            }
        }
    }

    public boolean isShowing() {
        return this.popupWindow.isShowing();
    }

    /** Lays the open popup out again after its content changed; a hidden popup is left alone. */
    public void update() {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.update();
        }
    }

    public void show() {
        // Saves the original options only the first time, before the extract-UI flag is added
        // below.
        if (InputUtil.isFullscreenInputAllowed(this.activity, this.editText) && this.savedImeOptions == -1) {
            this.savedImeOptions = this.editText.getImeOptions();
        }

        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();
        this.visibleRequested = true;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (InputUtil.isFullscreenInputAllowed(this.activity, this.editText)) {
            // Stops the keyboard from switching to its full-screen extract editor, which would
            // take the place where the popup is shown.
            editText.setImeOptions(editText.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            if (imm != null) {
                imm.restartInput(editText);
            }
        }

        if (imm != null) {
            resultReceiver.callback = this;
            // The popup is not shown here; it appears once the insets listener sees a
            // keyboard-sized inset while visibleRequested is true.
            imm.showSoftInput(editText, 0, resultReceiver);
        }
    }

    public void showAfterDelay() {
        // Cleared first so that later inset events do not post another show.
        this.visibleRequested = false;
        this.editText.postDelayed(new Runnable() { public void run() {
            // Skips showing if the activity finished or was destroyed during the delay.
            if (!EmojiPopup.this.activity.isDestroyed() && !EmojiPopup.this.activity.isFinishing()) {
                Rect rect = new Rect();
                EmojiPopup.this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // With the keyboard up, the visible frame ends at the keyboard's top. For example,
                // a 2000 px screen with an 800 px keyboard gives bottom 1200, so a popup 800 px
                // high sits at y 1200 over the keyboard.
                EmojiPopup.this.popupWindow.showAtLocation(EmojiPopup.this.anchorView, Gravity.NO_GRAVITY, 0, rect.bottom + EmojiPopup.this.popupOffset);
            }
        }}, this.animationDelay);

        // Called at once, before the delayed placement runs.
        if (this.showListener != null) {
            this.showListener.onPopupShown();
        }
    }


    /**
     * Turns decor-view inset changes into keyboard shown/hidden handling: it sizes the popup, sets
     * the show delay, notifies the listeners, and shows or hides the popup.
     */
    final class KeyboardInsetsListener implements View.OnApplyWindowInsetsListener {
        public int lastInsetBottom;

        KeyboardInsetsListener() {}

        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
            int bottomInset;

            // The stable inset is the part that stays when no keyboard is up, so it is subtracted:
            // a system inset of 900 and a stable inset of 100 give a keyboard height of 800. A
            // system inset below the stable one is used as it is.
            if (insets.getSystemWindowInsetBottom() < insets.getStableInsetBottom()) {
                bottomInset = insets.getSystemWindowInsetBottom();
            } else {
                bottomInset = insets.getSystemWindowInsetBottom() - insets.getStableInsetBottom();
            }

            // Unchanged heights are skipped, but 0 is always handled so the hidden path runs
            // again.
            if (bottomInset != this.lastInsetBottom || bottomInset == 0) {
                this.lastInsetBottom = bottomInset;

                // Insets of 50dp or less are not treated as a keyboard and take the hidden path.
                if (bottomInset > DensityUtil.dpToPxForContext(activity, 50.0F)) {
                    // A positive popupOffset fixes the height; with 0 the popup takes the keyboard
                    // height.
                    if (popupOffset > 0 && popupWindow.getHeight() != popupOffset) {
                        popupWindow.setHeight(popupOffset);

                    } else if (popupOffset == 0 && popupWindow.getHeight() != bottomInset) {
                        popupWindow.setHeight(bottomInset);
                    }

                    // A new keyboard height waits 250 ms before placing the popup; a repeated
                    // height shows it at once.
                    if (lastKeyboardHeight != bottomInset) {
                        lastKeyboardHeight = bottomInset;
                        animationDelay = 250;

                    } else {
                        animationDelay = 0;
                    }

                    int orientation = activity.getResources().getConfiguration().orientation;
                    int width;

                    // Portrait uses the visible frame's right edge as the width; landscape
                    // converts screenWidthDp to pixels.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Rect rect = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        width = rect.right;

                    } else {
                        width = DensityUtil.dpToPxForContext(activity, activity.getResources().getConfiguration().screenWidthDp);
                    }

                    if (popupWindow.getWidth() != width) {
                        popupWindow.setWidth(width);
                    }

                    if (!heightNotified) {
                        heightNotified = true;

                        if (keyboardShownListener != null) {
                            keyboardShownListener.onSizeChanged(bottomInset);
                        }
                    }

                    // Places the popup only if show() asked for it.
                    if (visibleRequested) {
                        showAfterDelay();
                    }

                } else {
                    // The keyboard is gone, so the next keyboard appearance will notify again, and
                    // the popup is closed.
                    heightNotified = false;

                    if (keyboardHiddenListener != null) {
                        keyboardHiddenListener.onTrigger();
                    }

                    if (isShowing()) {
                        hide();
                    }
                }
            }

            // Passes the insets on to the decor view's own handling, so normal window layout still
            // happens with this listener set.
            return activity.getWindow().getDecorView().onApplyWindowInsets(insets);
        }


    }

    /**
     * Replaces any earlier insets listener on the decor view; each new listener starts with a
     * lastInsetBottom of 0.
     */
    public void listenInsets() {
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new KeyboardInsetsListener());
    }

    public void toggle() {
        if (!this.popupWindow.isShowing()) {
            this.listenInsets();
            // Asks for insets again so the new listener receives the current keyboard state.
            ViewCompat.requestApplyInsets(this.activity.getWindow().getDecorView());
            this.show();
        } else {
            this.hide();
        }
    }

    public static final class Builder {
        public final View anchorView;
        public boolean keepFocus;
        public int animationStyle;
        public PixelSizeListener keyboardShownListener;
        public VoidCallback hideListener;
        public KeyValueListener resultListener;
        public LetterCallbackF showListener;
        public LetterCallbackE dismissListener;
        public CloseListener emojiStyle;
        /** Adds the GIF tab next to the emoji tab. */
        public boolean gifEnabled;

        public Builder(View anchorView) {
            this.anchorView = anchorView;
        }

        public EmojiPopup build(@NonNull EditText editText) {
            EmojiPopup popup = new EmojiPopup(this, editText, this.emojiStyle);
            popup.keyboardHiddenListener = this.hideListener;
            popup.resultListener = this.resultListener;
            popup.keyboardShownListener = this.keyboardShownListener;
            popup.showListener = this.showListener;
            popup.dismissCallback = this.dismissListener;
            // popupOffset is always 0 here.
            popup.popupOffset = Math.max(0, 0);
            return popup;
        }
    }

    /**
     * Holds the popup weakly, so the root view's listener list does not keep it alive.
     */
    public static final class AttachStateListener implements View.OnAttachStateChangeListener {
        public final WeakReference<EmojiPopup> popupRef;

        public AttachStateListener(EmojiPopup popup) {
            this.popupRef = new WeakReference<>(popup);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            EmojiPopup popup = this.popupRef.get();
            if (popup != null) {
                popup.listenInsets();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            EmojiPopup popup = this.popupRef.get();
            if (popup != null) {
                popup.hide();
                // On detach, the insets and dismiss listeners are removed; the listener then
                // removes itself, so a later reattach does not start listening again.
                popup.activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
                popup.popupWindow.setOnDismissListener(null);
            }

            this.popupRef.clear();
            view.removeOnAttachStateChangeListener(this);
        }
    }
}
