/*
 * Builds a prompt dialog on top of LMDialogProxy. Callers fill an AlertDialog.Builder with a
 * message, up to two button labels, an optional custom view and flags, then call create().
 * createDialog supplies the dialog item with the Builder's tag as its id, the my_alert_dialog
 * layout and the Builder's gravity as its animation value. onCreate then finds the layout's
 * panels, applies cancelable, shows only the sections that have content, wires the buttons and
 * runs the optional OnCreateListener last. The Builder is held and read only in onCreate, so edits
 * made to it before then still show.
 */
package com.app.security.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.app.livecommon.R;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.selvavik.LayoutChangeListener;
import app.dialog3.DialogButtonListener;
import app.resources.ResourceProvider;

/**
 * 基于 LMDialogProxy 的提示弹框
 */
public class AlertDialog extends LMDialogProxy {

    public final String tag;
    /**
     * The caller's configuration, kept as a field because the views it fills only exist once
     * onCreate runs.
     */
    public final Builder builder;

    public LinearLayout topPanel;
    public TextView titleView;
    public TextView dividerView;

    public LinearLayout contentPanel;
    public ScrollView scrollView;
    public TextView messageView;

    public FrameLayout customPanel;
    public LinearLayout customView;

    public LinearLayout buttonPanel;
    public Button negativeButton;
    public Button positiveButton;

    public AlertDialog(Builder builder) {
        super(builder.context);
        this.tag = builder.tag;
        this.builder = builder;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // This local builder is for the dialog item and is not the Builder field; this.builder
        // below is the caller's configuration.
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = tag;
        builder.setContentLayoutSized(R.layout.my_alert_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // gravity defaults to Gravity.CENTER in the Builder.
        builder.animation = this.builder.gravity;
        return builder.build();
    }

    @Override
    public void onCreate() {
        // Views are looked up only after super.onCreate(); the cast assumes the proxy's helper is
        // a DialogWindowHelper.
        super.onCreate();
        ((DialogWindowHelper) getDialogHelper()).setCancelable(builder.cancelable);

        topPanel = (LinearLayout) findViewById(R.id.topPanel);
        titleView = (TextView) findViewById(R.id.alertTitle);
        dividerView = (TextView) findViewById(R.id.centerPanel_dotted_split_line_color);


        contentPanel = (LinearLayout) findViewById(R.id.contentPanel);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        messageView = (TextView) findViewById(R.id.message);

        customPanel = (FrameLayout) findViewById(R.id.customPanel);
        customView = (LinearLayout) findViewById(R.id.custom_view);

        buttonPanel = (LinearLayout) findViewById(R.id.buttonPanel);
        negativeButton = (Button) findViewById(R.id.button2);
        positiveButton = (Button) findViewById(R.id.button1);
        //title
        CharSequence title = null;
        if(TextUtils.isEmpty(title)) {//暂时不用title
            topPanel.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        //message
        if(TextUtils.isEmpty(builder.message)) {
            // An empty message hides the whole content panel, including an empty string left by a
            // failed resource lookup in setMessage.
            contentPanel.setVisibility(View.GONE);
        } else {
            messageView.setText(builder.message);
            scrollView.setFocusable(false);
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this,1));
        }
        //customView
        if(builder.customView != null) {
            // The custom panel is shown only when a custom view is set; setPaddingRelative treats
            // paddingLeft as start and paddingRight as end, so they swap sides in right-to-left
            // layouts.
            customPanel.setVisibility(View.VISIBLE);
            customView.setPaddingRelative(builder.paddingLeft,builder.paddingTop,builder.paddingRight,builder.paddingBottom);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // The custom view is added rather than swapped in, so the same View must not already
            // have a parent or addView throws.
            customView.addView(builder.customView, params);
        }
        //buttonPanel
        if (TextUtils.isEmpty(builder.positiveText)
                && TextUtils.isEmpty(builder.negativeText)) {
            // Both labels empty hides the button bar; otherwise each button is made visible only
            // for a non-empty label, so a positive label alone leaves the negative button as the
            // layout defines it.
            buttonPanel.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(builder.negativeText)) {
                negativeButton.setText(builder.negativeText);
                negativeButton.setVisibility(View.VISIBLE);
                // Each button gets this dialog and its own index, 0 for negative and 1 for
                // positive, rather than the Builder's listener directly.
                negativeButton.setOnClickListener(new DialogButtonListener(this, 0));
            }
            if (!TextUtils.isEmpty(builder.positiveText)) {
                positiveButton.setText(builder.positiveText);
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setOnClickListener(new DialogButtonListener(this, 1));
            }
        }
        // Runs after every view is filled, so the listener can read or adjust them.
        if(builder.onCreateListener != null) {
            builder.onCreateListener.onCreate();
        }
    }

    public interface OnCreateListener {
        void onCreate();
    }


    /**
     * Fields without setters, such as customView, the padding values, cancelable, gravity and
     * onCreateListener, are assigned directly before create().
     */
    public static class Builder {
        public final String tag;
        public final Context context;

        public View customView;
        public String message;

        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;

        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;

        public boolean cancelable = true;
        public int gravity = Gravity.CENTER;

        public OnCreateListener onCreateListener;

        /**
         * tag becomes the dialog item's id in createDialog.
         */
        public Builder(Context context, @NonNull String tag) {
            this.context = context;
            this.tag = tag;
        }

        /**
         * Every call makes a new dialog that shares this Builder rather than a copy of it.
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(this);
            return dialog;
        }

        public Builder setMessage(@StringRes int messageId) {
            Resources resources = ResourceProvider.getInstance().getResources();
            // A missing resource leaves the message as the empty string, which later hides the
            // content panel.
            String text = "";
            try {
                 text = resources.getString(messageId);
            } catch (Exception e) {
                //ignore
            }
            this.message = text;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            Resources resources = ResourceProvider.getInstance().getResources();
            // On lookup failure the label stays empty, so the negative button is not shown even
            // though the listener is still stored.
            String text = "";
            try {
                text = resources.getString(textId);
            } catch (Exception e) {
                //ignore
            }
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            Resources resources = ResourceProvider.getInstance().getResources();
            // Same fallback as the negative button: an empty label keeps the positive button from
            // being shown.
            String text = "";
            try {
                text = resources.getString(textId);
            } catch (Exception e) {
                //ignore
            }
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }
    }
}
