/*
 * Shows a one-screen guide with a cover image, a close icon and a play button, and reports whether
 * the user dismissed it without playing. Clicks pass to an optional OnGuideActionListener. The
 * played flag, set by the play button, decides which event dismiss reports.
 */
package com.app.game.drawinggame.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.app.stats.EventTracker;
import com.app.user.dialog.ActDialog;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;

/**
 * 你画我猜 新手引导
 */
public class DrawingGameGuideDialog extends ActDialog implements View.OnClickListener{

    public ImageView closeIcon;
    public TextView playButton;
    public LowMemImageView coverImage;

    public String coverUrl = null;
    public OnGuideActionListener listener;

    /**
     * Stays false until the play button is tapped. dismiss() reads it to choose whether to report
     * event 5030.
     */
    public boolean played;

    public DrawingGameGuideDialog(@NonNull Context context, String url) {
        super(context, R.style.dialog_drawing_game_guide);
        this.coverUrl = url;
    }


    @Override
    public void dismiss() {
        // Every dismissal passes through here, including back-press and outside-tap cancels. So
        // event 5030 is reported for any close that happens before play was tapped.
        super.dismiss();
        // this not play
        if(!played) {
            EventTracker.reportEvent(5030);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_icon) {
            if(listener != null) {
                listener.onClose();
            }
            // Close informs the listener first and then dismisses. Play does not dismiss here, and
            // its later dismissal skips 5030 because played is already true.
            dismiss();
        } else if (id == R.id.drawing_game_play_btn) {
            played = true;
            if(listener != null) {
                listener.onPlay();
            }
            EventTracker.reportEvent(5031);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_drawing_game_guide);
        closeIcon = findViewById(R.id.close_icon);
        playButton = findViewById(R.id.drawing_game_play_btn);
        coverImage = findViewById(R.id.drawing_img);
        closeIcon.setOnClickListener(this);
        playButton.setOnClickListener(this);

        // Cancelling by back or outside tap dismisses the dialog without calling
        // listener.onClose(), so callers see only the dismiss-time event in that case.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // coverUrl comes from the constructor and may be null. The default cover drawable is
        // passed along with it.
        coverImage.loadImage(coverUrl, R.drawable.default_game_cover);
    }

    public interface OnGuideActionListener {
        /**
         * Empty defaults let a listener override only the callback it cares about.
         */
        default void onClose() {}
        default void onPlay() {}
    }
}
