/*
 * Drives a press-and-hold screen-recording popup. showDialog builds and shows the dialog, and the
 * dialog's create listener binds the views and animators. Touches on the record button post
 * messages to handler, which starts recording (through ScreenRecordService on Android Q and later)
 * and later stops it as either kept or discarded. state moves from 1 to 2 in startRecord and from
 * 2 to 3 in stopRecord, and only reset sets it back to 1, so a new recording can start only after
 * the popup has been dismissed, cancelled or destroyed. Each of those three callbacks runs reset,
 * which also drops the dialog so the next showDialog builds a fresh one.
 */
package com.torrovex.video.chat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.user.account.AccountManager;
import app.callback.DensityUtil;
import app.callback.MediaUtils;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;
import app.ui.toast.ToastUtils;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.util.ScreenRecordService;

public class RecordDialog {
    /**
     * Message codes for handler. 256 to 260 are 0x100 to 0x104, so WHAT_START_RECORD hits the
     * 0x100 case, WHAT_STOP_RECORD 0x101, WHAT_CLOSE_SHORT_RECORD 0x102, WHAT_HIDDEN 0x103 and
     * WHAT_SHOW 0x104.
     */
    public static final int WHAT_START_RECORD = 256;
    public static final int WHAT_STOP_RECORD = 257;
    public static final int WHAT_CLOSE_SHORT_RECORD = 258;
    public static final int WHAT_HIDDEN = 259;
    public static final int WHAT_SHOW = 260;

    public BaseImageView recordButton;
    public TextView despText;
    public TextView cancelText;
    public TextView releaseText;
    public BaseImageView cursorView;

    /**
     * Gets start, end, reset and dialog notifications; every call site checks it for null first,
     * so it may stay unset.
     */
    public RecordCallback listener;
    /**
     * Null until showDialog builds it, and set back to null by reset.
     */
    public LMDialogItem dialog;

    public int state = 1; // 1 idle, 2 recording, 3 stopped
    /**
     * Wall-clock time at startRecord; used for recordDuration and for the 3-second check in the
     * 0x104 message.
     */
    public long pressStartTime;

    public Context context;

    public String userId;
    public String liveId;
    /**
     * A type-1 stop keeps the recording only when the held time reaches minRecordTime;
     * maxRecordTime is the delay of the automatic stop and the length of the progress animation.
     */
    public long minRecordTime;
    public long maxRecordTime;

    public long recordDuration;

    /**
     * Holds the last of WHAT_HIDDEN or WHAT_SHOW that the touch listener posted, so moves post
     * only when the finger crosses the button edge; stopRecord sets it back to 0.
     */
    public int touchState;

    public RecordDialog(Context context) {
        this.context = context;
        // Defaults are 3000 ms minimum and 10000 ms maximum.
        minRecordTime = 3 * 1000L;
        maxRecordTime = 10 * 1000L;
    }

    /**
     * 录屏弹窗的状态重置到初始态
     */
    public static void reset(RecordDialog dlg) {
        // Runs from the cancel, dismiss and destroy listeners, so it can run more than once for
        // the same popup and must tolerate already-idle state.
        if (dlg.listener != null) {
            dlg.listener.onRecordReset();
        }

        dlg.state = 1;
        dlg.despText.removeCallbacks(dlg.showDespRunnable);
        dlg.despText.setVisibility(View.INVISIBLE);

        if (dlg.blinkAnimator != null) {
            dlg.blinkAnimator.cancel();
        }
        dlg.cursorView.setVisibility(View.GONE);

        if (dlg.hideAnimSet != null) {
            dlg.hideAnimSet.end();
        }
        if (dlg.showAnimSet != null) {
            dlg.showAnimSet.end();
        }

        // If a recording is still in state 2 it is discarded (onRecordEnd(false)); in any other
        // state this only dismisses the dialog.
        dlg.stopRecord(2);
        dlg.resetViews();

        // The service is started only on Android Q and later, so it is only stopped there;
        // serviceIntent stays set after the first start.
        if (MediaUtils.isAndroidQOrLater() && dlg.context != null && dlg.serviceIntent != null) {
            try {
                dlg.context.stopService(dlg.serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        dlg.dialog = null;
    }

    public static void reportRecordEvent(int op, String liveId, String userId, long time, int role,
                                         int keep) {
        // A null or empty id becomes "" and each "&" becomes "_", so "a&b" is stored as "a_b".
        // Callers pass op 2 on start, 3 on a discarded recording and 4 on a kept one.
        ContentValues cv = new ContentValues();
        cv.put("op", op);
        cv.put("userid2", userId == null ? "" :
                (TextUtils.isEmpty(userId) ? "" : userId.replace("&", "_")));
        cv.put("liveid2", liveId == null ? "" :
                (TextUtils.isEmpty(liveId) ? "" : liveId.replace("&", "_")));
        cv.put("time2", time);
        cv.put("kid", role);
        cv.put("keep", keep);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShow();
    }

    public final int getUserRole() {
        // Role 1 when the signed-in account is this dialog's userId, else 2; TextUtils.equals also
        // counts two nulls as equal.
        return TextUtils.equals(AccountManager.INSTANCE.getUserId(), userId) ? 1 : 2;
    }

    public final void startRecord() {
        // Ignores repeat starts; after a stop, state is 3 and stays so until reset.
        if (state != 1) {
            return;
        }

        if (listener != null) {
            listener.onRecordStart();
        }
        state = 2;
        pressStartTime = System.currentTimeMillis();

        // Schedules the automatic stop: after maxRecordTime the 0x101 message runs stopRecord(1),
        // and with the defaults 10000 ≥ 3000, so a timed-out recording is kept.
        handler.sendEmptyMessageDelayed(0x101, maxRecordTime);

        // During recording the cancel label shows the 3-second hint; the 0x104 message hides it
        // once 3 seconds have passed.
        cancelText.setText(R.string.at_least_3s);

        // Drops the pending delayed hint so it cannot appear after recording has begun.
        despText.removeCallbacks(showDespRunnable);
        despText.setVisibility(View.INVISIBLE);

        if (blinkAnimator != null) {
            blinkAnimator.cancel();
        }
        cursorView.setVisibility(View.GONE);

        if (recordButton != null) {
            // Both sets are built once and reused; the hide set shrinks the button to half size
            // and fades it out in 200 ms, and the show set fades in while scaling 0.5, 1.15, 0.85,
            // 1.0 over 300 ms.
            if (hideAnimSet == null) {
                hideAnimSet = new AnimatorSet();
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(recordButton, View.ALPHA, 1.0f,
                        0.0f);
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(recordButton,
                        View.SCALE_X, 1f, 0.5f);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(recordButton,
                        View.SCALE_Y, 1f, 0.5f);
                hideAnimSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
                hideAnimSet.addListener(new RecordingLogoAnimListener(this));
                hideAnimSet.setDuration(200);
            }

            if (showAnimSet == null) {
                showAnimSet = new AnimatorSet();
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(recordButton, View.ALPHA, 0.0f,
                        1.0f);
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(recordButton,
                        View.SCALE_X, .5f, 1.15f, .85f, 1.0f);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(recordButton,
                        View.SCALE_Y, .5f, 1.15f, .85f, 1.0f);
                showAnimSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
                showAnimSet.setDuration(300);
            }

            hideAnimSet.start();
        }

        // progressAnimator and the views used above are assigned in RecordViewInitializer, so
        // startRecord needs the dialog content to have been created first.
        progressAnimator.start();

        reportRecordEvent(2, liveId,
                AccountManager.INSTANCE.getUserId(),
                0, getUserRole(), 2);
    }

    public void showDialog() {
        // Built once per show/reset cycle. -1 and -2 equal the MATCH_PARENT and WRAP_CONTENT
        // values of ViewGroup.LayoutParams.
        if (dialog == null) {
            LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
            builder.id = "RecordingPopup";
            builder.setContentLayoutSized(R.layout.dialog_record_layout, -1, -2);

            LMDialogItem.Builder item = new LMDialogItem.Builder(builder, 2);
            item.touchEnabled = false;
            item.alpha = 0.0f;

            // Create binds views, show forwards onDialogDismiss, and cancel, dismiss and destroy
            // all run reset.
            item.createListener = new RecordViewInitializer(this);
            item.showListener = new RecordFinishListener(this);
            item.cancelListener = new RecordDismissListener(this);
            item.dismissListener = new RecordResetListener(this);
            item.destroyListener = new RecordCancelListener(this);

            dialog = item.build();
        }

        if (dialog != null) {
            dialog.show();
            // The description appears 500 ms after showing unless startRecord removes the callback
            // first.
            despText.postDelayed(showDespRunnable, 500);

            if (blinkAnimator != null) {
                blinkAnimator.start();
            }
        }
    }

    /**
     * type 1 is a release over the button or the timeout, 2 discards, and 3 shows an error toast
     * only; nothing but the dismiss happens unless state is 2.
     */
    public void stopRecord(int type) {

        if (state == 2) {
            state = 3;

            // Removes the pending timeout so a release before it cannot be followed by a second
            // stop.
            handler.removeMessages(0x101);

            recordDuration = System.currentTimeMillis() - pressStartTime;
            progressAnimator.cancel();

            despText.setText(R.string.press_record);

            progressBar.setProgress(0);

            touchState = 0;

            final long duration = recordDuration;
            switch (type) {
                case 1: {
                    // Example: a release at 2400 ms is below 3000, so onRecordEnd(false) is called
                    // and the at_least_3s toast shows; at 400 ms the short_tip toast shows
                    // instead; at exactly 3000 ms the recording is kept.
                    if (duration >= minRecordTime) {
                        // keep is reported as 1 when the current user's save-video preference is
                        // on, else 2.
                        boolean isOpen =
                                PrefsStore.getInstance(context).isRecordShareSaveVideo(
                                        AccountManager.INSTANCE.getUserId());
                        reportRecordEvent(4, liveId, AccountManager.INSTANCE.getUserId(),
                                recordDuration, getUserRole(), isOpen ? 1 : 2);
                        if (listener != null) {
                            listener.onRecordEnd(true);
                        }
                        break;
                    }
                    if (listener != null) {
                        listener.onRecordEnd(false);
                    }

                    if (recordDuration <= 500) {
                        ToastUtils.showText(context,
                                ResourceProvider.getInstance().getResources().getString(R.string.short_tip), 0);
                    } else {
                        ToastUtils.showText(context,
                                ResourceProvider.getInstance().getResources().getString(R.string.at_least_3s), 0);
                    }
                    reportRecordEvent(3, liveId,
                            AccountManager.INSTANCE.getUserId(),
                            recordDuration, getUserRole(), 2);
                    break;
                }
                case 2: {
                    if (listener != null) {
                        listener.onRecordEnd(false);
                    }
                    reportRecordEvent(3, liveId,
                            AccountManager.INSTANCE.getUserId(),
                            recordDuration, getUserRole(), 2);
                    break;
                }
                // Unlike types 1 and 2, this neither calls onRecordEnd nor reports an event.
                case 3: {
                    ToastUtils.showText(context,
                            ResourceProvider.getInstance().getResources().getString(R.string.record_error), 0);
                }
            }

        }
        // Runs in every state, so any stop call closes the popup.
        dismissDialog();
    }

    /**
     * Undoes the hide animation (scale 0.5, alpha 0) and restores the idle labels; the views must
     * already be bound.
     */
    public final void resetViews() {
        recordButton.setScaleX(1.0f);
        recordButton.setScaleY(1.0f);
        recordButton.setAlpha(1.0f);
        int paddingDp = DensityUtil.dpToPx(5.5f);
        recordButton.setPaddingRelative(paddingDp, paddingDp, paddingDp, paddingDp);
        recordButton.setImageResource(R.drawable.record_btn_bg);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(
                ResourceProvider.getInstance().getResources().getDrawable(R.drawable.record_progress));
        cursorView.setVisibility(View.VISIBLE);
        cancelText.setText(R.string.cancel);
        cancelText.setVisibility(View.VISIBLE);
        despText.setVisibility(View.INVISIBLE);
        releaseText.setText("");
    }

    public ObjectAnimator blinkAnimator;

    public AnimatorSet showAnimSet;
    public AnimatorSet hideAnimSet;
    public ProgressBar progressBar;
    public ValueAnimator progressAnimator;

    /**
     * Runs on the main looper, so the view updates in each case happen on the UI thread even when
     * the message comes from a delayed send.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x100: {
                    if (MediaUtils.isAndroidQOrLater()) {
                        // On Android Q and later, recording begins only once ScreenRecordService
                        // reports back through the receiver; startRecord is called for any result
                        // code.
                        serviceIntent =
                                new Intent(RecordDialog.this.context, ScreenRecordService.class);
                        serviceIntent.putExtra("callback", new ResultReceiver(null) {
                            @Override
                            protected void onReceiveResult(int resultCode, Bundle resultData) {
                                startRecord();
                            }
                        });
                        try {
                            context.startForegroundService(serviceIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        startRecord();
                    }
                    break;
                }
                case 0x101: {
                    stopRecord(1);
                    break;
                }
                case 0x102: {
                    stopRecord(2);
                    break;
                }
                case 0x103: {
                    // The finger has left the button: the cancel label hides and the
                    // release-to-cancel hint shows.
                    cancelText.setVisibility(View.GONE);
                    releaseText.setText(
                            ResourceProvider.getInstance().getResources().getString(R.string.release_cancel));
                    break;
                }
                case 0x104: {
                    // The finger is back on the button: the cancel label, which holds the 3-second
                    // hint, shows again only if less than 3 seconds have passed since the press.
                    if (System.currentTimeMillis() - pressStartTime >= 3 * 1000L) {
                        cancelText.setVisibility(View.GONE);
                    } else {
                        cancelText.setVisibility(View.VISIBLE);
                    }
                    releaseText.setText("");
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };
    public Intent serviceIntent;
    
    public Runnable showDespRunnable = new Runnable() {
        @Override
        public void run() {
            despText.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Receives the recording lifecycle; onDialogDismiss is called from RecordFinishListener when
     * the popup is shown.
     */
    public interface RecordCallback {

        void onRecordStart();

        void onRecordEnd(boolean commit);

        void onRecordReset();

        void onDialogDismiss();

        /** The recording was cancelled; nothing to do by default. */
        default void onRecordCancel() {
        }

    }
}
