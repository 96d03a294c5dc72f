/*
 * Shows a full-screen, cancelable guide overlay for a chat box entry. The content is placed at a
 * screen position given by the caller, and its texts and hint views are picked by the chat box
 * type (1, 2 or 3). showGuide sets the fields before show, and onCreate reads them, so they must
 * be set before the dialog is created. The static shown flag, set in onCreate and cleared in
 * onDestroy, blocks a second guide while one is up. onCreate records the shown type in a
 * preference bit mask, and onDestroy asks the owning MsgFragment to show its avatar guide.
 */
package com.app.letter.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;

import app.context.AppState;
import ui.click.ClickDispatcher;
import app.callback.DensityUtil;
import callbacks.FragmentCallback;
import app.util2.PrefsStore;
import com.app.letter.view.fragment.MsgFragment;
import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;
import com.app.view.ServerFrescoImage;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import twitter4j.TwitterLogUtils;

public class LetterChatBoxGuideDialog extends LMDialogFragmentProxy implements LMDialogItem.OnDialogDestroyListener {
    /**
     * Screen coordinates of the anchor: index 0 becomes the left margin and index 1, less the
     * status bar height, the top margin, so it needs at least two entries.
     */
    public int[] anchorPosition;
    /**
     * Types 1, 2 and 3 choose different texts, hint views and mask bits; any other value leaves
     * the layout defaults and adds no bit.
     */
    public int chatBoxType;
    /**
     * Only the value 1 counts as top; for types 2 and 3 it shows the end hint view instead of the
     * start one.
     */
    public int alignTop;
    public ConstraintLayout contentLayout;
    public TextView messageText;
    public Group slideGroup;
    public TextView packText;
    public ServerFrescoImage clickView;
    public LMCommonImageView clickIcon;
    public ServerFrescoImage startView;
    public ServerFrescoImage endView;
    /**
     * Shared by all instances: true from onCreate until onDestroy, so showGuide ignores calls in
     * that window; a call made after show but before onCreate still passes the check.
     */
    public static boolean shown;
    public GuideListener listener;

    public LetterChatBoxGuideDialog() {
    }

    public static void showGuide(FragmentManager fragmentManager, int[] anchorPosition, int chatBoxType, int alignTop, GuideListener dismissListener) {
        if (!shown) {
            LetterChatBoxGuideDialog dialog = new LetterChatBoxGuideDialog();
            dialog.anchorPosition = anchorPosition;
            dialog.chatBoxType = chatBoxType;
            dialog.alignTop = alignTop;
            dialog.listener = dismissListener;
            // Fields are assigned before show because onCreate, which runs later, reads them to
            // lay out the view.
            dialog.show(fragmentManager, "LetterChatBoxGuideDialog");
        }
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "LetterChatBoxGuide";
        builder.setContentLayoutSized(R.layout.dialog_chat_box_guide, -1, -1);
        builder.setCancelable(true);
        builder.destroyListener = this;
        return builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here rather than in showGuide, so the guard only starts once a dialog has actually
        // been created.
        shown = true;
        ((DialogWindowHelper) getDialogHelper()).setSize(-1, -1);
        ((DialogWindowHelper) getDialogHelper()).setGravity(8388659);
        contentLayout = (ConstraintLayout) this.findViewById(R.id.content);
        messageText = (TextView) this.findViewById(R.id.message);
        slideGroup = (Group) this.findViewById(R.id.txt_slide);
        packText = (TextView) this.findViewById(R.id.txt_pack);
        clickView = (ServerFrescoImage) this.findViewById(R.id.view_click);
        clickIcon = (LMCommonImageView) this.findViewById(R.id.view_click_icon);
        startView = (ServerFrescoImage) this.findViewById(R.id.view_start);
        endView = (ServerFrescoImage) this.findViewById(R.id.view_end);
        contentLayout.setOnClickListener(new ClickDispatcher(this, 10));
        boolean top = alignTop == 1;
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        // Margins are applied only when the content's parent gives FrameLayout params; otherwise
        // the view keeps its layout position.
        if (params instanceof FrameLayout.LayoutParams) {
            if (chatBoxType == 1) {
                // The anchor's y is in screen coordinates, so the status bar height is subtracted
                // to get a y inside the window; the Activity variant is used when the context is
                // an Activity.
                if (mContext instanceof Activity) {
                    ((FrameLayout.LayoutParams) params).topMargin = anchorPosition[1] - DensityUtil.getStatusBarHeight((Activity) mContext);
                } else {
                    ((FrameLayout.LayoutParams) params).topMargin = anchorPosition[1] - DensityUtil.getSystemStatusBarHeight();
                }
            } else {
                // Types other than 1 are moved a further 15dp up; e.g. anchor y 600px, status bar
                // 60px and 15dp = 45px at 3x density give a top margin of 495px.
                if (mContext instanceof Activity) {
                    ((FrameLayout.LayoutParams) params).topMargin = anchorPosition[1] - DensityUtil.getStatusBarHeight((Activity) mContext) - DensityUtil.dpToPx(15f);
                } else {
                    ((FrameLayout.LayoutParams) params).topMargin = anchorPosition[1] - DensityUtil.getSystemStatusBarHeight() - DensityUtil.dpToPx(15f);
                }
            }
            ((FrameLayout.LayoutParams) params).leftMargin = anchorPosition[0];
        }
        if (chatBoxType == 1) {
            slideGroup.setVisibility(View.GONE);
            clickView.setVisibility(View.VISIBLE);
            clickIcon.setVisibility(View.VISIBLE);
            messageText.setText(R.string.letter_chat_box_guide1);
        } else if (chatBoxType == 2) {
            slideGroup.setVisibility(View.VISIBLE);
            packText.setText(R.string.letter_chat_box_yes);
            // For types 2 and 3 exactly one of the end or start hint views is made visible, chosen
            // by alignTop.
            if (top) {
                endView.setVisibility(View.VISIBLE);
            } else {
                startView.setVisibility(View.VISIBLE);
            }
            messageText.setText(R.string.letter_chat_box_guide2);
        } else if (chatBoxType == 3) {
            slideGroup.setVisibility(View.VISIBLE);
            packText.setText(R.string.letter_chat_box_no);
            if (top) {
                endView.setVisibility(View.VISIBLE);
            } else {
                startView.setVisibility(View.VISIBLE);
            }
            messageText.setText(R.string.letter_chat_box_guide3);
        }

        // Each guide type sets its own bit so it is shown only once
        int letterChatBoxGuide = PrefsStore.getInstance(AppState.getContext()).getLetterChatBoxGuide();
        // Type 1 sets 4, type 2 sets 2, type 3 sets 1; e.g. a stored 2 plus type 1 gives 2 | 4 =
        // 6, and showing a type again leaves the value unchanged because OR keeps existing bits.
        if (chatBoxType == 1) {
            letterChatBoxGuide |= 4;
        } else if (chatBoxType == 2) {
            letterChatBoxGuide |= 2;
        } else if (chatBoxType == 3) {
            letterChatBoxGuide |= 1;
        }
        PrefsStore prefsStore = PrefsStore.getInstance(AppState.getContext());
        // The merged mask is written under the key letter_chat_box_guide even when no bit was
        // added.
        TwitterLogUtils.putIntAndRecord(prefsStore.editor, "letter_chat_box_guide", letterChatBoxGuide, letterChatBoxGuide, prefsStore, "letter_chat_box_guide");
    }

    @Override
    public void onDestroy() {
        // Cleared first so that a guide can be shown again, including from inside showAvatarGuide.
        shown = false;
        GuideListener listener = this.listener;
        if (listener != null) {
            // Requires the listener to be a FragmentCallback whose owner is a MsgFragment; any
            // other type makes the cast throw ClassCastException.
            MsgFragment fragment = (MsgFragment) ((FragmentCallback) listener).owner;
            String tag = MsgFragment.logTag;
            fragment.showAvatarGuide();
        }
        super.onDestroy();
        // Dropped after super.onDestroy so the destroyed dialog keeps no reference to the
        // fragment.
        this.listener = null;
    }

    @Override
    public void onDestroy2(LMDialogItem dialog) {
    }

    public interface GuideListener {
    }
}
