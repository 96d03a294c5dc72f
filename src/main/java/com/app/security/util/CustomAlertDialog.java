/*
 * Builds and lays out an alert dialog whose title, message, buttons and custom view are held on a
 * controller object. The Builder stores settings in an AlertParams holder, and create() builds the
 * dialog and copies those settings onto the controller that the dialog's constructor made.
 * onCreate puts the layout into the window, sizes the window, and shows, hides or rewires each
 * panel from the controller's fields. It reads those fields once, so they must be set before the
 * dialog is first shown. Key events go to the message scroll view before the dialog's own
 * handling.
 */
package com.app.security.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback.DensityUtil;

import com.app.livecommon.R;

import app.dialog3.MemoryDialog;
import app.dialog3.MaxHeightLayoutListener;
import app.resources.ResourceProvider;

public class CustomAlertDialog extends MemoryDialog {
    /**
     * Made once in the constructor and never reassigned here; create() writes settings into it and
     * onCreate reads them back and stores the views it finds.
     */
    public MyAlertController controller;

    /**
     * Setters only write into params, and each returns this for chaining; nothing reaches a dialog
     * until create() copies it over.
     */
    public static class Builder {
        public int        themeResId;
        /**
         * Final and shared by every create() call, so settings pile up across setter calls, and
         * two create() calls give two dialogs built from the same values.
         */
        public final MyAlertController.AlertParams params;

        public Builder(Context context) {
            this(context, R.style.AliDialog);
        }

        public Builder(Context context, int themeResId) {
            params = new MyAlertController.AlertParams(context);
            this.themeResId = themeResId;
        }

        public CustomAlertDialog create() {
            // The dialog's constructor creates the controller, so controller is non-null below.
            final CustomAlertDialog dialog = new CustomAlertDialog(params.context, themeResId);
            MyAlertController controller = dialog.controller;
            CharSequence title = params.title;
            // onCreate finds titleView and sets its text from controller.title, so storing the
            // title is what makes it appear; the direct setText only matters if the view already
            // exists.
            if (title != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
            // Builder dialogs get no logo and no compact padding, whatever params hold.
            controller.setLogoVisible(false);
            controller.compactPadding = false;
            Button negativeButton = controller.negativeButton;
            // negativeButton is looked up again in onCreate, so this colour is applied only to a
            // button that already exists when create() runs.
            if (negativeButton != null) {
                negativeButton.setTextColor(ResourceProvider.getInstance().getColor(R.color.dialog_text_normal));
            }
            CharSequence message = params.message;
            if (message != null) {
                controller.message = message;
                TextView messageView = controller.messageView;
                if (messageView != null) {
                    messageView.setText(message);
                }
            }
            CharSequence positiveText = params.positiveButtonText;
            if (positiveText != null) {
                // Listener and label go to the controller together; a null label leaves the button
                // unset, and onCreate then hides button1 because its text is empty.
                controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, params.positiveButtonListener, null);
                controller.hasPositiveButton = true;
            }
            CharSequence negativeText = params.negativeButtonText;
            if (negativeText != null) {
                controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, params.negativeButtonListener, null);
                controller.hasNegativeButton = true;
            }
            View view = params.view;
            if (view != null) {
                // Spacing is copied only when setViewWithPadding was used; otherwise onCreate
                // keeps the padding the layout gives the custom view container.
                if (params.viewSpacingSpecified) {
                    int paddingLeft = params.viewSpacingLeft;
                    int paddingTop = params.viewSpacingTop;
                    int paddingRight = params.viewSpacingRight;
                    int paddingBottom = params.viewSpacingBottom;
                    controller.customView = view;
                    controller.viewSpacingSpecified = true;
                    controller.viewSpacingLeft = paddingLeft;
                    controller.viewSpacingTop = paddingTop;
                    controller.viewSpacingRight = paddingRight;
                    controller.viewSpacingBottom = paddingBottom;
                } else {
                    controller.customView = view;
                    controller.viewSpacingSpecified = false;
                }
                controller.customViewNoPadding = false;
            }
            // transparentBackground comes from params.isCanceledOnTouchOutside, which only
            // setView(View, boolean) sets; when true, onCreate makes parentPanel transparent. It
            // has no effect on touch-outside cancelling.
            controller.transparentBackground = params.isCanceledOnTouchOutside;
            controller.useHorizontalScroll = false;
            // cancelable decides whether the back key cancels, and any cancel listener is cleared.
            dialog.setCancelable(params.cancelable);
            dialog.setOnCancelListener(null);
            return dialog;
        }

        public CustomAlertDialog createAndShow(boolean isCancelable) {
            // create() has already applied params.cancelable before the touch-outside flag is set
            // here.
            final CustomAlertDialog dialog = create();
            // The flag controls touch-outside cancel only; back-key cancel stays as set by
            // create() from params.cancelable.
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.show();
            return dialog;
        }

        public Builder setMessage(int messageId) {
            // The text is resolved now through the builder's context, not when the dialog is
            // shown.
            params.message = params.context.getText(messageId);
            return this;
        }

        public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
            params.negativeButtonText = params.context.getText(textId);
            params.negativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            params.positiveButtonText = params.context.getText(textId);
            params.positiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveButtonText = text;
            params.positiveButtonListener = listener;
            return this;
        }

        /**
         * needPadding is stored as isCanceledOnTouchOutside, which create() turns into a
         * transparent parent panel; true gives a transparent background.
         */
        public Builder setView(View view, boolean needPadding) {
            params.view = view;
            params.viewSpacingSpecified = false;
            params.isCanceledOnTouchOutside = needPadding;
            return this;
        }

        /**
         * Leaves isCanceledOnTouchOutside at whatever an earlier setView(View, boolean) call
         * stored.
         */
        public Builder setView(View view) {
            params.view = view;
            params.viewSpacingSpecified = false;
            return this;
        }

        /**
         * Values are pixels handed to setPaddingRelative, so left and right act as start and end;
         * onCreate forces left-to-right layout, so they do match left and right.
         */
        public Builder setViewWithPadding(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            params.view = view;
            params.viewSpacingSpecified = true;
            params.viewSpacingLeft = paddingLeft;
            params.viewSpacingTop = paddingTop;
            params.viewSpacingRight = paddingRight;
            params.viewSpacingBottom = paddingBottom;
            return this;
        }
    }

    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        // getWindow() is passed in so the controller can later put the layout in and look up views
        // through it.
        controller = new MyAlertController(context, this, getWindow());
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates both the stored title and any existing title view, so it works before or after
        // onCreate.
        super.setTitle(title);
        MyAlertController controller = this.controller;
        controller.title = title;
        TextView titleView = controller.titleView;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyAlertController controller = this.controller;
        // Window features must be requested before setContentView, which follows; requesting one
        // after content is added throws.
        controller.window.requestFeature(Window.FEATURE_NO_TITLE);
        View customView = controller.customView;
        // The alt-focusable flag keeps the window from interacting with the soft keyboard; it is
        // left off only when the custom view holds a text editor, so the keyboard can appear for
        // it.
        if (customView == null || !MyAlertController.hasTextEditor(customView)) {
            controller.window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        controller.window.setContentView(R.layout.my_alert_dialog);

        // Width: explicit side margin if set, otherwise 288dp on larger screens, else full width
        DisplayMetrics metrics = new DisplayMetrics();
        controller.window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        WindowManager.LayoutParams attributes = controller.window.getAttributes();
        int horizontalMargin = controller.windowHorizontalMargin;
        // Examples: 1080px wide with a 48px margin gives 984px; with no margin, 1080x1920 at
        // density 3 gives 288*3 = 864px; a 240x320 screen gets full width, because both tests are
        // strict.
        if (horizontalMargin > 0) {
            attributes.width = widthPixels - horizontalMargin * 2;
        } else if (widthPixels > 240 && heightPixels > 320) {
            attributes.width = (int) (density * 288.0F);
        } else {
            attributes.width = widthPixels;
        }
        attributes.gravity = controller.gravity;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        controller.window.setAttributes(attributes);
        controller.window.setBackgroundDrawableResource(R.drawable.dialog_trans_piece);

        Window window = controller.window;
        int contentPanelId = R.id.contentPanel;
        LinearLayout contentPanel = (LinearLayout) window.findViewById(contentPanelId);
        // The layout holds two alternative scroll containers; only the one matching
        // useHorizontalScroll stays visible and becomes controller.scrollView.
        if (controller.useHorizontalScroll) {
            controller.window.findViewById(R.id.scrollView).setVisibility(View.GONE);
            controller.window.findViewById(R.id.scrollView2).setVisibility(View.VISIBLE);
        } else {
            controller.window.findViewById(R.id.scrollView2).setVisibility(View.GONE);
            controller.window.findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
        }
        (controller.scrollView = (ScrollView) controller.window.findViewById(
                controller.useHorizontalScroll ? R.id.scrollView2 : R.id.scrollView)).setFocusable(false);
        // The listener is given the controller and runs on every global layout pass of the chosen
        // scroll view.
        controller.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new MaxHeightLayoutListener(controller));
        Window scrollWindow = controller.window;
        int horizontalScrollViewId = R.id.horizontalScrollView;
        (controller.horizontalScrollView = (HorizontalScrollView) scrollWindow.findViewById(horizontalScrollViewId)).setFocusable(false);
        // The message view id follows the same choice, so it sits inside the visible scroll
        // container.
        TextView messageView = (TextView) controller.window.findViewById(
                controller.useHorizontalScroll ? R.id.message2 : R.id.message);
        controller.messageView = messageView;
        if (messageView != null) {
            CharSequence message = controller.message;
            if (message != null) {
                messageView.setText(message);
                // With a message shown, the background is cleared from the container that wraps
                // it.
                if (controller.useHorizontalScroll) {
                    controller.window.findViewById(horizontalScrollViewId).setBackgroundDrawable(null);
                } else {
                    controller.window.findViewById(R.id.scrollView).setBackgroundDrawable(null);
                }
            } else {
                // With no message, the message view is detached from its scroll container; in
                // horizontal mode the horizontal scroller is detached from the vertical one as
                // well.
                messageView.setVisibility(View.GONE);
                if (controller.useHorizontalScroll) {
                    controller.horizontalScrollView.removeView(controller.messageView);
                    controller.scrollView.removeView(controller.horizontalScrollView);
                } else {
                    controller.scrollView.removeView(controller.messageView);
                }
                ListView listView = controller.listView;
                if (listView != null) {
                    // A list takes the scroll container's background and its place in
                    // contentPanel; weight 1 with zero height lets contentPanel fill the height
                    // left over by the other panels.
                    if (controller.useHorizontalScroll) {
                        listView.setBackgroundDrawable(controller.horizontalScrollView.getBackground());
                    } else {
                        listView.setBackgroundDrawable(controller.scrollView.getBackground());
                    }
                    contentPanel.removeView(controller.window.findViewById(
                            controller.useHorizontalScroll ? R.id.scrollView2 : R.id.scrollView));
                    contentPanel.addView(controller.listView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
                } else {
                    contentPanel.setVisibility(View.GONE);
                    // customPanel's visibility here is what the layout declares, because it is
                    // only set further down; the divider hides only when that is GONE.
                    if (controller.window.findViewById(R.id.customPanel).getVisibility() == View.GONE) {
                        controller.window.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.GONE);
                    }
                }
            }
        }

        int buttonSpacing = controller.buttonPanelMargin / 2;
        // Bit mask of visible buttons: 1 positive, 2 negative, 4 neutral
        (controller.positiveButton = (Button) controller.window.findViewById(R.id.button1)).setOnClickListener(controller.buttonClickListener);
        // Bit mask of the visible buttons. Example: positive and negative set gives 1|2 = 3, so
        // none is centred; only negative gives 2, so it is centred.
        int buttonMask;
        if (TextUtils.isEmpty(controller.positiveText)) {
            controller.positiveButton.setVisibility(View.GONE);
            buttonMask = 0;
        } else {
            controller.positiveButton.setText(controller.positiveText);
            controller.positiveButton.setVisibility(View.VISIBLE);
            buttonMask = 1;
        }
        (controller.negativeButton = (Button) controller.window.findViewById(R.id.button2)).setOnClickListener(controller.buttonClickListener);
        if (TextUtils.isEmpty(controller.negativeText)) {
            controller.negativeButton.setVisibility(View.GONE);
        } else {
            controller.negativeButton.setText(controller.negativeText);
            controller.negativeButton.setVisibility(View.VISIBLE);
            buttonMask |= 2;
        }
        (controller.neutralButton = (Button) controller.window.findViewById(R.id.button3)).setOnClickListener(controller.buttonClickListener);
        if (TextUtils.isEmpty(controller.neutralText)) {
            controller.neutralButton.setVisibility(View.GONE);
        } else {
            controller.neutralButton.setText(controller.neutralText);
            controller.neutralButton.setVisibility(View.VISIBLE);
            buttonMask |= 4;
        }
        // Centring happens only when exactly one button is visible.
        if (buttonMask == 1) {
            controller.centerButtonLayout(controller.positiveButton);
        } else if (buttonMask == 2) {
            controller.centerButtonLayout(controller.negativeButton);
        } else if (buttonMask == 4) {
            controller.centerButtonLayout(controller.neutralButton);
        }
        View buttonPanel = controller.window.findViewById(R.id.buttonPanel);
        // With no buttons, the whole button panel is hidden.
        if (buttonMask == 0) {
            buttonPanel.setVisibility(View.GONE);
        }

        controller.topPanel = (LinearLayout) controller.window.findViewById(R.id.topPanel);
        boolean hasTitle;
        // A custom title view replaces the title template but still counts as a title for the
        // divider choice below.
        if (controller.customTitleView != null) {
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            controller.topPanel.addView(controller.customTitleView, titleParams);
            controller.window.findViewById(R.id.title_template).setVisibility(View.GONE);
            hasTitle = true;
        } else if (TextUtils.isEmpty(controller.title)) {
            controller.window.findViewById(R.id.title_template).setVisibility(View.GONE);
            controller.topPanel.setVisibility(View.GONE);
            hasTitle = false;
        } else {
            (controller.titleView = (TextView) controller.window.findViewById(R.id.alertTitle)).setText(controller.title);
            // Subtitle view is looked up and shown only when a subtitle is set; otherwise
            // subtitleView is not assigned here.
            if (!TextUtils.isEmpty(controller.subtitle)) {
                (controller.subtitleView = (TextView) controller.window.findViewById(R.id.alertTitle2)).setVisibility(View.VISIBLE);
                controller.subtitleView.setText(controller.subtitle);
            }
            controller.logoView1 = controller.window.findViewById(R.id.logo1);
            controller.logoView2 = controller.window.findViewById(R.id.logo2);
            controller.setLogoVisible(controller.logoVisible);
            hasTitle = true;
        }

        if (controller.customView != null) {
            FrameLayout customPanel = (FrameLayout) controller.window.findViewById(R.id.customPanel);
            customPanel.setVisibility(View.VISIBLE);
            // The divider above the custom view shows only when there is a title to separate it
            // from.
            if (hasTitle) {
                controller.window.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.VISIBLE);
            } else {
                controller.window.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.GONE);
            }
            if (controller.transparentBackground) {
                controller.window.findViewById(R.id.parentPanel).setBackgroundColor(
                        ResourceProvider.getInstance().getColor(android.R.color.transparent));
            }
            LinearLayout customViewContainer = (LinearLayout) controller.window.findViewById(R.id.custom_view);
            // Zeroing comes first so that explicit spacing set just after wins over it.
            if (controller.customViewNoPadding) {
                customViewContainer.setPaddingRelative(0, 0, 0, 0);
            }
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            viewParams.gravity = Gravity.CENTER;
            customViewContainer.addView(controller.customView, viewParams);
            if (controller.viewSpacingSpecified) {
                customViewContainer.setPaddingRelative(controller.viewSpacingLeft, controller.viewSpacingTop,
                        controller.viewSpacingRight, controller.viewSpacingBottom);
            }
            // Weight 0 lets the list's contentPanel, given weight 1 above, take the spare height
            // instead of the custom panel.
            if (controller.listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0.0F;
            }
        } else {
            controller.window.findViewById(R.id.customPanel).setVisibility(View.GONE);
            // Reads contentPanel's visibility as set earlier in this method, so a dialog with no
            // message, list or custom view loses its divider.
            if (controller.window.findViewById(contentPanelId).getVisibility() == View.GONE) {
                controller.window.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.GONE);
            }
        }

        // Runs after the custom view setup, so compact padding replaces any explicit spacing on
        // the container and also hides the divider.
        if (controller.compactPadding) {
            int horizontalPadding = DensityUtil.dpToPx(18.0F);
            int bottomPadding = DensityUtil.dpToPx(16.0F);
            controller.window.findViewById(R.id.custom_view).setPaddingRelative(horizontalPadding, 0, horizontalPadding, bottomPadding);
            controller.window.findViewById(contentPanelId).setPaddingRelative(horizontalPadding, 0, horizontalPadding, bottomPadding);
            controller.window.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.GONE);
        }

        ListView list = controller.listView;
        if (list != null) {
            ListAdapter adapter = controller.adapter;
            if (adapter != null) {
                list.setAdapter(adapter);
                int checkedItem = controller.checkedItem;
                // -1 or below means no item is checked; otherwise the item is checked and scrolled
                // into view.
                if (checkedItem > -1) {
                    controller.listView.setItemChecked(checkedItem, true);
                    controller.listView.setSelection(controller.checkedItem);
                }
            }
        }
        // Applied last so it overrides every earlier step that made the divider visible.
        if (controller.hideDivider) {
            controller.window.findViewById(R.id.centerPanel_dotted_split_line_color).setVisibility(View.GONE);
        }
        Window decorWindow = controller.window;
        if (decorWindow != null) {
            // Forcing left-to-right on the decor view makes the relative paddings above act as
            // left and right even under right-to-left locales.
            decorWindow.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Scrolling keys go to the message scroll view first; scrollView is null until onCreate
        // runs, so before then the event goes straight to the dialog.
        ScrollView scrollView = controller.scrollView;
        if (scrollView != null && scrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ScrollView scrollView = controller.scrollView;
        if (scrollView != null && scrollView.executeKeyEvent(event)) {
            return true;
        }

        // Key-up events are consumed once the dialog is no longer showing
        if (isShowing()) {
            return super.onKeyUp(keyCode, event);
        } else {
            return true;
        }
    }

    @Override
    public void show() {
        // Delegates directly; the first show triggers onCreate, which builds the layout from the
        // controller.
        super.show();
    }
}
