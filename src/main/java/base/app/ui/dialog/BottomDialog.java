/*
 * Builder fills one Params object and hands that same object to the constructor, and onCreate
 * reads it, together with config, to build the views the first time the dialog is shown. The
 * button fields are set there too, so they stay null until the dialog has been shown. Dismiss and
 * cancel events reach the public listener fields through relays that the constructor installs.
 * Those fields can therefore be set at any time before the event fires.
 */
package base.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog docked to the bottom of the screen: a message (or a caller's content view) above a
 * negative and a positive button. A button click reports to its listener and then dismisses the
 * dialog, as an alert dialog does. Built through Builder.
 */
public class BottomDialog extends Dialog {

    /**
     * This is the Builder's own Params object, not a copy, and it is read only in onCreate.
     */
    public final Params params;

    /**
     * Each button is set in onCreate, and only when its text is non-null.
     */
    public Button positiveButton;
    public Button negativeButton;

    /** Called when the dialog goes away; both names are in use by callers, both are called. */
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnDismissListener onDismissListener;
    /**
     * Reached through the cancel relay set up in the constructor, so a caller assigns it rather
     * than calling setOnCancelListener.
     */
    public DialogInterface.OnCancelListener onCancelListener;

    /** How the window is placed; callers may change it before the dialog is first shown. */
    public final WindowConfig config = new WindowConfig();

    /** The window placement onCreate applies: docked to the bottom unless a caller says otherwise. */
    public static class WindowConfig {
        /**
         * Passed to window.setGravity in onCreate, so a change made after the first show has no
         * effect.
         */
        public int gravity = Gravity.BOTTOM;
    }

    /**
     * What the dialog shows. contentText and message are both message text (contentText may be
     * styled); contentText wins when both are set.
     */
    public static class Params {
        public CharSequence message;
        public CharSequence contentText;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public View contentView;
        /**
         * Ignored when viewPadding is set, because onCreate checks viewPadding first.
         */
        public boolean contentPadding;
        /**
         * Holds left, top, right and bottom in that order, in pixels as given.
         */
        public int[] viewPadding;
    }

    public static class Builder {
        public final Context context;
        public final int themeResId;
        /**
         * Each create() passes this same object, so two dialogs from one Builder share their
         * Params.
         */
        public final Params params = new Params();

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setMessage(int messageId) {
            // getText keeps any styling in the resource, which getString would drop.
            params.message = context.getText(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        /**
         * A content view in place of the message; needPadding gives it the dialog's side padding
         * unless setViewPadding sets its own.
         */
        public Builder setContentView(View view, boolean needPadding) {
            params.contentView = view;
            params.contentPadding = needPadding;
            return this;
        }

        public Builder setViewPadding(View view, int left, int top, int right, int bottom) {
            params.contentView = view;
            params.viewPadding = new int[]{left, top, right, bottom};
            return this;
        }

        public BottomDialog create() {
            return new BottomDialog(context, themeResId, params);
        }

        public BottomDialog build() {
            return create();
        }

        public BottomDialog show(boolean cancelable) {
            BottomDialog dialog = create();
            // Set before show() so that it applies from the moment the dialog appears.
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }

    public BottomDialog(Context context, int themeResId, Params params) {
        super(context, themeResId);
        this.params = params;
        // A single relay fans out to both dismiss fields. A caller that calls setOnDismissListener
        // replaces the relay, and neither field is called after that.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel(dialog);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android throws once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // A density of 2.0 gives 16 * 2 + 0.5 = 32.5, which truncates to 32 px. A density of 1.5
        // gives 24.5, which truncates to 24.
        int padding = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        if (params.contentView != null) {
            View content = params.contentView;
            // A view can have only one parent, and addView would throw if the view were still
            // attached elsewhere, for example from an earlier dialog.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            if (params.viewPadding != null) {
                content.setPadding(params.viewPadding[0], params.viewPadding[1], params.viewPadding[2],
                        params.viewPadding[3]);
            } else if (params.contentPadding) {
                content.setPadding(padding, padding, padding, padding);
            }
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // If both texts are null or empty, no message view is added and the dialog shows only
            // its buttons, if any.
            CharSequence text = params.contentText != null ? params.contentText : params.message;
            if (!TextUtils.isEmpty(text)) {
                TextView messageView = new TextView(context);
                messageView.setText(text);
                messageView.setGravity(Gravity.CENTER);
                messageView.setPadding(padding, padding, padding, padding);
                root.addView(messageView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        // The row exists only when at least one text is set. A listener without text gives no
        // button.
        if (params.negativeText != null || params.positiveText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (params.negativeText != null) {
                negativeButton = makeButton(context, params.negativeText, params.negativeListener,
                        DialogInterface.BUTTON_NEGATIVE);
                // Width 0 with weight 1 splits the row evenly. The negative button is added first,
                // so it sits on the left, and a lone button fills the whole row.
                buttons.addView(negativeButton, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            if (params.positiveText != null) {
                positiveButton = makeButton(context, params.positiveText, params.positiveListener,
                        DialogInterface.BUTTON_POSITIVE);
                buttons.addView(positiveButton, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // The window is set to full width and wrap-content height after the content is set.
            // The dialog theme otherwise decides the width.
            window.setGravity(config.gravity);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public Button makeButton(Context context, CharSequence text,
                             final DialogInterface.OnClickListener listener, final int which) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(BottomDialog.this, which);
                }
                // dismiss() runs after the listener, so a listener cannot keep the dialog open. A
                // dismiss triggered this way reaches the dismiss relay but not onCancelListener.
                dismiss();
            }
        });
        return button;
    }

    /**
     * The button for DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; null before the dialog
     * has been shown (the buttons are made in onCreate) or for any other value.
     */
    public Button findButton(int which) {
        // Before onCreate runs, both branches return null.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            return positiveButton;
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return negativeButton;
        }
        return null;
    }

    public static int dp(Context context, int value) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel instead of
        // truncating them.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
