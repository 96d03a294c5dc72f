/*
 * Runs when the popup's content view is created and wires it to the owning RecordDialog. It binds
 * the views, applies the idle look, and installs the touch and cancel handlers. It also builds the
 * progress and cursor-blink animators that startRecord, showDialog and reset rely on, so those
 * calls need this to have run first.
 */
package com.torrovex.video.chat.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.app.livesdk.R;
import app.letter.listener2.LetterViewUtils;
import app.callback.DensityUtil;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class RecordViewInitializer implements LMDialogItem.OnDialogCreateListener {
    public final RecordDialog owner;

    public RecordViewInitializer(RecordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCreate(LMDialogItem showedDialogItem, View root) {
        RecordDialog dialog = owner;

        dialog.progressBar = root.findViewById(R.id.rec_horizontal_progressbar);

        dialog.cursorView = root.findViewById(R.id.record_cursor);

        dialog.recordButton = root.findViewById(R.id.record_btn);
        dialog.cancelText = root.findViewById(R.id.cancel_tv);
        dialog.despText = root.findViewById(R.id.record_desp);
        dialog.releaseText = root.findViewById(R.id.release_tv);
        ViewGroup.MarginLayoutParams mlp =
                (ViewGroup.MarginLayoutParams) dialog.releaseText.getLayoutParams();
        // The release hint's end margin is half the screen width plus 52 dp; for example, if the
        // screen is 1080 pixels wide and dpToPx gives 126 and 30, the margin is 540 + 126 + 30 =
        // 696 pixels.
        mlp.setMarginEnd((DensityUtil.getScreenWidth() / 2) + DensityUtil.dpToPx(42) +
                DensityUtil.dpToPx(10));

        // Called here because resetViews needs the views bound just above.
        dialog.resetViews();

        dialog.recordButton.setOnTouchListener(new RecordTouchListener(dialog));
        dialog.cancelText.setOnClickListener(v -> {
            // Tapping cancel discards a running recording and, in any state, closes the popup.
            dialog.stopRecord(2);

        });

        dialog.progressAnimator = new ValueAnimator();
        // Reads maxRecordTime once, so a later change to it does not alter this animator's
        // duration.
        dialog.progressAnimator.setDuration(dialog.maxRecordTime);
        dialog.progressAnimator.setFloatValues(100);
        LetterViewUtils.setLinearInterpolator(dialog.progressAnimator);
        dialog.progressAnimator.addUpdateListener(new ProgressUpdateListener(dialog));

        View[] animViews = { dialog.cursorView };
        boolean hasNull = false;
        for (View v : animViews) {
            if (v == null) {
                hasNull = true;
                break;
            }
        }

        // The blink animator is built only when the cursor view exists; callers check
        // blinkAnimator for null before using it.
        if (!hasNull) {
            // Fades the cursor out and back in over 1000 ms and repeats until startRecord or reset
            // cancels it.
            dialog.blinkAnimator =
                ObjectAnimator.ofFloat(dialog.cursorView, View.ALPHA, 1.0f, 0.0f, 1.0f);
            dialog.blinkAnimator.setDuration(1000);
            dialog.blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dialog.blinkAnimator.setRepeatMode(ValueAnimator.RESTART);
        }

    }
}
