/*
 * Holds the state of an alert dialog and routes its button clicks through a Handler. setButton
 * turns each DialogInterface listener into a Message template on the controller's ButtonHandler.
 * buttonClickListener copies the tapped button's template and sends it, then, if that button
 * dismisses, sends a what = 1 message that closes the dialog. The handler calls the listener with
 * the dialog and the button constant. centerButtonLayout turns the positive or negative button
 * into a single full-width button. setLogoVisible and setHasCustomTitle switch the visibility of
 * bound views, and hasTextEditor searches a view tree for text input.
 */
package com.app.security.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback.DensityUtil;

import app.jsbridge.AppHelper;

import com.app.livecommon.R;

import java.lang.ref.WeakReference;

/**
 * 弹框按钮与标题区域的控制
 */
public class MyAlertController {

    public final Context context;
    public final DialogInterface dialogInterface;
    public final Window window;
    /**
     * Created in the constructor as a ButtonHandler; the click templates from setButton and the
     * dismiss message both target it.
     */
    public Handler handler;

    public LinearLayout topPanel;
    public CharSequence title;
    public CharSequence message;
    public boolean hasCustomTitle;

    public CharSequence subtitle;
    public ListView listView;
    public View customView;
    public boolean showTitle;
    public boolean viewSpacingSpecified;
    public int viewSpacingLeft;
    public int viewSpacingTop;
    public int viewSpacingRight;
    public int viewSpacingBottom;
    public boolean forceInverseBackground = false;
    public boolean positiveDismiss = true;
    public Button positiveButton;
    public CharSequence positiveText;
    public Message positiveMessage;
    public boolean negativeDismiss = true;
    public Button negativeButton;
    public CharSequence negativeText;
    public Message negativeMessage;
    public boolean neutralDismiss = true;
    public boolean hasCheckedItem = false;
    public ListAdapter adapter;
    public TextView titleView;
    public TextView messageView;
    public View customTitleView;
    public View customTitleDivider;
    public TextView extraTextView;
    public View contentView;

    public int checkedItem = -1;
    public boolean singleChoice = false;
    public boolean multiChoice=false;
    public int buttonGravity =Gravity.CENTER;
    public int selectedItem = -1;

    // 防止按钮被重复点击
    public boolean clicked = false;
    public Button neutralButton;
    public Message neutralMessage;
    public CharSequence neutralText;

    public ScrollView scrollView;
    public HorizontalScrollView horizontalScrollView;
    public TextView subtitleView;
    public View logoView1;
    public View logoView2;
    public boolean logoVisible = true;
    public boolean hasPositiveButton = false;
    public boolean hasNegativeButton = false;
    /** Narrower side padding for the custom view and content, and no divider. */
    public boolean compactPadding = false;
    public boolean customViewNoPadding = false;
    public boolean transparentBackground = false;
    /** Long messages scroll sideways as well (message2 in the horizontal scroller). */
    public boolean useHorizontalScroll = false;
    public boolean hideDivider = false;
    /** Window margin on each side in pixels; 0 keeps the default width. */
    public int windowHorizontalMargin = 0;
    public int buttonPanelMargin = 0;
    public int gravity = Gravity.CENTER;
    /**
     * Shared by all buttons; it picks the Message template of whichever button was tapped.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
            // clicked is set on the first tap and nothing in this class clears it, so every later
            // tap on any button returns here.
            if (clicked)
                return;
            clicked = true;
            Message localMessage;
            boolean dismiss;
            if ((paramView == positiveButton) && (positiveMessage != null)) {
                // Message.obtain copies the template, because a Message can be queued only once
                // and the template must stay available.
                localMessage = Message.obtain(positiveMessage);
                dismiss = positiveDismiss;
            } else if ((paramView == negativeButton) && (negativeMessage != null)) {
                localMessage = Message.obtain(negativeMessage);
                dismiss = negativeDismiss;
            } else if ((paramView == neutralButton) && (neutralMessage != null)) {
                localMessage = Message.obtain(neutralMessage);
                dismiss = neutralDismiss;
            } else {
                // A tap on a button with no listener, or on any other view, sends no callback but
                // still dismisses.
                localMessage = null;
                dismiss = true;
            }
            // The click message is queued before the dismiss message on the same handler, so the
            // listener runs before the dialog closes.
            if (localMessage != null)
                localMessage.sendToTarget();
            if (dismiss) {
                // what = 1 时由 ButtonHandler 关闭弹框
                handler.obtainMessage(1, dialogInterface).sendToTarget();

                if (positiveMessage != null)
                    positiveMessage.recycle();
                if (negativeMessage != null)
                    negativeMessage.recycle();
                if (neutralMessage != null)
                    neutralMessage.recycle();
                if (!AppHelper.sDebugEnabled) {
                    positiveMessage = null;
                    negativeMessage = null;
                    neutralMessage = null;
                }
            }
        }
    };

    public final int buttonSpacing = DensityUtil.dpToPx(6.0F);

    public MyAlertController(Context paramContext, DialogInterface paramDialogInterface,
                             Window paramWindow) {
        this.context = paramContext;
        this.dialogInterface = paramDialogInterface;
        this.window = paramWindow;
        // ButtonHandler uses the no-argument Handler constructor, so the controller must be built
        // on a thread that has a Looper, such as the main thread.
        this.handler = new ButtonHandler(paramDialogInterface);
    }

    /**
     * Searches depth-first, visiting children from last to first and stopping at the first view
     * that reports itself a text editor; a layout holding a TextView and then an EditText returns
     * true at the EditText.
     */
    public static boolean hasTextEditor(View paramView) {
        if (paramView.onCheckIsTextEditor())
            return true;
        if (!(paramView instanceof ViewGroup))
            return false;
        ViewGroup localViewGroup = (ViewGroup) paramView;
        int childCount = localViewGroup.getChildCount();
        while (childCount > 0) {
            childCount--;
            if (hasTextEditor(localViewGroup.getChildAt(childCount)))
                return true;
        }
        return false;
    }

    public final void centerButtonLayout(Button paramButton) {
        // The cast requires the button to sit in a LinearLayout.
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) paramButton.getLayoutParams();
        localLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        paramButton.setLayoutParams(localLayoutParams);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        this.window.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        // For the positive or negative button, the params set above are replaced by fresh ones;
        // only another button, such as the neutral one, keeps the centered match-parent params.
        if (paramButton == positiveButton) {
            // Both positiveButton and negativeButton must be bound before this runs, because the
            // other button is hidden without a null check.
            negativeButton.setVisibility(View.GONE);
            int backgroundRes = R.drawable.dialog_single_button_bg;
            LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are 37 raw pixels, not dp, and are repeated as start and end so they
            // also hold in right-to-left layouts.
            localLayoutParams2.setMargins(37, 0, 37, 0);
            localLayoutParams2.setMarginStart(37);
            localLayoutParams2.setMarginEnd(37);
            paramButton.setLayoutParams(localLayoutParams2);
            paramButton.setBackgroundResource(backgroundRes);
        } else if (paramButton == negativeButton) {
            positiveButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            localLayoutParams2.setMargins(37, 0, 37, 0);
            localLayoutParams2.setMarginStart(37);
            localLayoutParams2.setMarginEnd(37);
            paramButton.setLayoutParams(localLayoutParams2);
            paramButton.setBackgroundResource(R.drawable.dialog_single_button_bg);
        }
    }


    /**
     * paramInt follows the DialogInterface constants: -1 positive, -2 negative, -3 neutral. A null
     * listener stores a null template, so that button still dismisses but calls nothing. For
     * example, setButton(-2, label, l, null) stores a message with what -2 and obj l for the
     * negative button.
     */
    public void setButton(int paramInt, CharSequence paramCharSequence,
                          DialogInterface.OnClickListener paramOnClickListener, Message paramMessage) {
        Message localMessage = null;
        if (paramOnClickListener != null) {
            localMessage = this.handler.obtainMessage(paramInt, paramOnClickListener);
        }
        switch (paramInt) {
            // Listing default first does not change which case matches; any other value throws
            // before any field is changed.
            default:
                throw new IllegalArgumentException("Button does not exist");
            case -1:
                this.positiveText = paramCharSequence;
                this.positiveMessage = localMessage;
                return;
            case -2:
                this.negativeText = paramCharSequence;
                this.negativeMessage = localMessage;
                return;
            case -3:
                this.neutralText = paramCharSequence;
                this.neutralMessage = localMessage;
                return;
        }
    }

    /**
     * The flag is stored even when no logo view is bound yet; bound logo views use GONE, so they
     * also give up their space.
     */
    public void setLogoVisible(boolean visible) {
        this.logoVisible = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (this.logoView1 != null)
            this.logoView1.setVisibility(visibility);
        if (this.logoView2 != null)
            this.logoView2.setVisibility(visibility);
    }

    /**
     * Every view is null-checked, so this can run before the views are bound. Both branches clear
     * the top panel background. true shows the custom title and divider; false shows the standard
     * title and message and hides the custom ones.
     */
    public void setHasCustomTitle(boolean paramBoolean) {
        this.hasCustomTitle = paramBoolean;
        if (this.hasCustomTitle) {
            if (this.topPanel != null)
                this.topPanel.setBackgroundDrawable(null);
            if (this.customTitleView != null)
                this.customTitleView.setVisibility(View.VISIBLE);
            if (this.customTitleDivider != null)
                this.customTitleDivider.setVisibility(View.VISIBLE);
            return;
        }
        if (this.topPanel != null)
            this.topPanel.setBackgroundDrawable(null);
        if (this.titleView != null)
            this.titleView.setVisibility(View.VISIBLE);
        if (this.messageView != null)
            this.messageView.setVisibility(View.VISIBLE);
        if (this.customTitleView != null)
            this.customTitleView.setVisibility(View.GONE);
        if (this.customTitleDivider != null)
            this.customTitleDivider.setVisibility(View.GONE);
    }


    /**
     * Values on the Builder side; the constructor turns cancelable on, and canceling by an outside
     * touch starts off.
     */
    public static class AlertParams {
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public boolean cancelable;
        public View view;
        public boolean viewSpacingSpecified = false;
        public boolean forceInverseBackground = false;
        public final Context context;
        public final LayoutInflater inflater;
        public int viewSpacingLeft;
        public int viewSpacingTop;
        public int viewSpacingRight;
        public int viewSpacingBottom;
        public boolean isCanceledOnTouchOutside = false;

        public AlertParams(Context paramContext) {
            this.context = paramContext;
            this.cancelable = true;
            this.inflater = ((LayoutInflater) paramContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }
    }

    public static final class ButtonHandler extends Handler {
        /**
         * Held weakly so that queued click messages do not keep a closed dialog alive; callbacks
         * are skipped once the dialog has been collected.
         */
        public WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface paramDialogInterface) {
            this.dialogRef = new WeakReference<>(paramDialogInterface);
        }

        @Override
        public void handleMessage(Message paramMessage) {
            // Messages without obj are ignored, so both click and dismiss messages must carry one.
            if ((paramMessage == null) || (paramMessage.obj == null))
                return;
            switch (paramMessage.what) {
                default:
                    return;
                case -1:
                case -2:
                case -3:
                    // Here what is the button constant and obj is the listener set by setButton;
                    // the listener receives the dialog from the weak reference and that same
                    // constant.
                    if (this.dialogRef != null) {
                        DialogInterface localDialogInterface = (DialogInterface) this.dialogRef
                                .get();
                        if (localDialogInterface != null)
                            ((DialogInterface.OnClickListener) paramMessage.obj).onClick(
                                    localDialogInterface, paramMessage.what);
                    }
                    break;
                // Dismiss message from buttonClickListener: obj is the dialog itself, held by the
                // message directly rather than through dialogRef.
                case 1:
                    ((DialogInterface) paramMessage.obj).dismiss();
            }
        }
    }

    public static class RecycleListView extends ListView {
        public RecycleListView(Context paramContext, AttributeSet paramAttributeSet) {
            super(paramContext, paramAttributeSet);
        }

        public RecycleListView(Context paramContext, AttributeSet paramAttributeSet,
                               int paramInt) {
            super(paramContext, paramAttributeSet, paramInt);
        }
    }
}
