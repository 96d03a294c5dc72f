/*
 * Bottom-anchored, full-width dialog for choosing a game cover from a screenshot or the album, or
 * cancelling. A screenshot or album tap passes 1 or 2 to the listener, if one is set. Every click,
 * cancel included, then dismisses the dialog.
 */
package com.app.live.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog3.MemoryDialog;

import com.app.livesdk.R;

public class LiveGameCoverSelectDialog extends MemoryDialog implements View.OnClickListener {

    public TextView screenshotTv;
    public TextView albumTv;
    public View cancelView;
    /**
     * Optional. Without it, a choice is dropped but the dialog still closes.
     */
    public CoverSelectListener listener;

    public LiveGameCoverSelectDialog(@NonNull Context context) {
        super(context, R.style.PhoneEmailDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_game_cover_select);

        Window window = getWindow();
        // Assumes getWindow() is non-null. Anchors the window at the bottom, full width, with
        // content height.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        screenshotTv = findViewById(R.id.tv_use_screenshot);
        screenshotTv.setOnClickListener(this);
        albumTv = findViewById(R.id.tv_use_album);
        albumTv.setOnClickListener(this);
        cancelView = findViewById(R.id.ll_cancle);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == screenshotTv) {
            if (listener != null) {
                listener.onCoverSelected(1);
            }
        } else if (v == albumTv) {
            if (listener != null) {
                listener.onCoverSelected(2);
            }
        }
        // Runs for every click after the listener call, so the listener sees the choice before the
        // dialog closes.
        dismiss();
    }

    /**
     * Receives 1 for screenshot or 2 for album.
     */
    public interface CoverSelectListener {
        void onCoverSelected(int type);
    }
}
