/*
 * Shows first-gift notices one at a time in a tip layout inside the chat view. showFirstGiftTip
 * puts each message into a SerialQueue that runs on the chat view's handler. The queue's listener
 * fills the head image and text, makes the layout visible and then attaches a
 * BrireRaLayoutListener. The close button, when the chat's DialogLock grants it, opens a confirm
 * dialog, and "yes" turns tips off for the rest of this presenter's life. initialize must run
 * first, because it stores liveView and binds every view that the listener and the close button
 * use.
 */
package com.torrovex.video.chat.presenter.brirera;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.chat.media.DialogLock;
import app.chat.media.SerialQueue;
import com.app.livesdk.R;
import app.brirera.BrireRaDismissListener;
import app.brirera.BrireRaLayoutListener;
import com.app.user.dialog.BaseChangeableDialog;
import com.app.user.dialog.NormalChangeableDialog;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.msgcontent.FirstGiftUserMsgContent;
import live.chat.ChatView;

import app.resources.ResourceProvider;

public class LiveBrireRaPresenter implements ILiveBrireRaPresenter {
    public ChatView liveView;

    public ViewGroup tipLayout;
    public LMCommonImageView headImage;
    public TextView tipText;
    public LowMemImageView closeButton;

    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    /**
     * Set to false only by the close dialog's "yes" button. Once it is false, showFirstGiftTip
     * drops every later message, and no shown code sets it back to true.
     */
    public boolean tipEnabled = true;

    public NormalChangeableDialog closeDialog;
    /**
     * Created lazily by the first showFirstGiftTip call and bound to the chat view's handler, so
     * items are handed to tipListener one after another.
     */
    public SerialQueue tipQueue;
    public SerialQueue.QueueItemListener tipListener = new SerialQueue.QueueItemListener() {
        @Override
        public void onItem(Object item) {
            // Called once for each queued item. The tip text is built only when the item is a
            // FirstGiftUserMsgContent, the layout exists and the activity is still alive.
            if (liveView == null) {
                return;
            }
            String nickName = null;
            String userImage = "";
            if (item instanceof FirstGiftUserMsgContent) {
                FirstGiftUserMsgContent content = (FirstGiftUserMsgContent) item;
                if (tipLayout != null && liveView.isActivityAlive()) {
                    // The user name is inserted into a localized template, so a non-empty name
                    // always yields non-empty text.
                    nickName = ResourceProvider.getInstance().formatString(R.string.first_recharge_notify_tip,
                            content.getUserName());
                    userImage = content.getUserLogo();
                }
            }
            // When no text was built, for example for a foreign item type or a dead activity, the
            // queue is released and nothing is shown.
            if (TextUtils.isEmpty(nickName)) {
                if (tipQueue != null) {
                    tipQueue.release();
                }
                return;
            }

            // Guards all four views before touching them. These early returns skip the release
            // call made above.
            if (liveView == null || tipLayout == null || headImage == null
                    || closeButton == null || tipText == null) {
                return;
            }

            if (!liveView.isActivityAlive()) {
                return;
            }

            // Falls back to the default icon drawable when the logo can't be shown. userImage
            // stays "" only when no text was built, and that case has already returned.
            headImage.displayImage(userImage,
                    R.drawable.default_icon, null);

            tipText.setText(nickName);
            tipLayout.setVisibility(View.VISIBLE);
            // Alpha is reset to fully opaque, so a tip that an earlier fade left partly
            // transparent appears at full strength.
            tipLayout.setAlpha(1.0f);

            // Once the layout has been laid out, control passes to BrireRaLayoutListener, which
            // receives this presenter.
            tipLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BrireRaLayoutListener(LiveBrireRaPresenter.this));
        }
    };

    @Override
    public boolean initialize(@NonNull View view, final ChatView chatView) {
        liveView = chatView;
        ((ChatFraBase) liveView).getLiveType();
        tipLayout = view.findViewById(R.id.notify_tip_layout);
        headImage = view.findViewById(R.id.notify_tip_head);
        tipText = view.findViewById(R.id.notify_tip_tv);
        closeButton = view.findViewById(R.id.notify_tip_close);

        // Kept hidden until the first tip arrives.
        tipLayout.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveView == null) {
                    return;
                }
                if (!liveView.isActivityAlive()) {
                    return;
                }

                // The confirm dialog opens only when the chat's DialogLock grants the lock to this
                // fragment. With no helper, the tap does nothing.
                boolean tryLock = false;
                DialogLock chatMessageHelper = ((ChatFraBase) liveView).chatMessageHelper;
                if (chatMessageHelper != null) {
                    tryLock = chatMessageHelper.tryLock((ChatFraBase) liveView);
                }

                if (tryLock) {
                    // An older dialog is dismissed first, so at most one confirm dialog exists at
                    // a time.
                    if (closeDialog != null) {
                        closeDialog.dismiss();
                        closeDialog = null;
                    }
                    BaseChangeableDialog.DialogConfig config = new BaseChangeableDialog.DialogConfig();
                    config.contentRes = (R.string.first_recharge_notify_tip_close);
                    config.cancelHorTextRes = (R.string.no);
                    config.cancelHorListener = (null);
                    config.okHorTextRes = (R.string.yes);
                    config.okHorListener = (new View.OnClickListener() {
                        public void onClick(View view) {
                            // Confirming stops future tips, drops queued ones and cancels any
                            // fade-out that is running.
                            tipEnabled = false;

                            if (tipQueue != null) {
                                tipQueue.clearQueue();
                            }
                            if (fadeOutAnimator != null) {
                                fadeOutAnimator.cancel();
                            }
                        }
                    });
                    closeDialog = NormalChangeableDialog
                            .newInstance(liveView.getActivity(), config,
                                    BaseChangeableDialog.ViewType.WHITE, "FirstPayNotificationCloseTip");
                    // The dismiss listener gets the same DialogLock helper that granted the lock.
                    closeDialog.setOnDismissListener(new BrireRaDismissListener(LiveBrireRaPresenter.this, chatMessageHelper));
                    closeDialog.show();
                }
            }
        });
        return true;
    }

    @Override
    public void showFirstGiftTip(FirstGiftUserMsgContent firstGiftUserMsgContent) {
        if (liveView == null) {
            return;
        }

        if (!tipEnabled) {
            return;
        }

        // No tips are queued while a video call is running, and such messages are discarded rather
        // than held back.
        if (((ChatFraBase) liveView).isVcallRunning()) {
            return;
        }

        if (liveView.isActivityAlive()) {
            // The queue is built on first use, so it needs liveView's handler and exists only
            // after initialize.
            if (tipQueue == null) {
                tipQueue = new SerialQueue(liveView.getHandler());
                tipQueue.listener = (tipListener);
            }

            tipQueue.enqueue(firstGiftUserMsgContent);
        }

    }

    @Override
    public void release() {
    }

    @Override
    public void destroy() {
        // Cancels whichever fade animators have been created; the queue and the dialog are left as
        // they are.
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }
    }

    /** The close confirm dialog is this presenter's layer; it is closed when asked. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        // Returns true whenever the dialog was showing, even when it was just dismissed. With
        // dismissIfShow false, the method only reports.
        if (closeDialog != null && closeDialog.isShow()) {
            if (dismissIfShow) {
                closeDialog.dismiss();
                closeDialog = null;
            }
            return true;
        }
        return false;
    }
}
