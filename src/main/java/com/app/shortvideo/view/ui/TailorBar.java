/*
 * Holds a display-only progress bar, a trim seek bar and start and end time labels. All of them
 * are looked up in onFinishInflate, so the fields stay null until the view is inflated from a
 * layout containing those ids. formatTime turns milliseconds into minute:second text.
 */
package com.app.shortvideo.view.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.pay.CommonUtils2;
import com.app.live.uicommon.R;

import java.util.TimerTask;

public class TailorBar extends LinearLayout{
    public SeekBar progressBar;
    public SeekBar tailorBar;
    public TextView startTimeText;
    public TextView endTimeText;
    public TimerTask timerTask;

    public TailorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TailorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Minutes are padded to two digits when single. The milliseconds within the minute are
     * zero-padded to five digits and the first two are kept as seconds, so 75300 ms gives "01" and
     * "15300", shown as "01:15".
     */
    public static String formatTime(long ms)
    {
       long minute = ms / 60000;
       String min = "" + minute;

       long second = ms % 60000;
       String sec = "" + second;

       if(min.length() < 2)
           min = "0"+minute;
       else
           min = twitter4j.a_2.b(minute, "");

       if(sec.length() == 4)
       {
           sec = "0"+second;
       }else if(sec.length() == 3)
       {
           sec = "00"+second;
       }else if(sec.length() == 2)
       {
           sec = "000"+second;
       }else if(sec.length() == 1)
       {
           sec = "0000"+second;
       }

        return CommonUtils2.newBuilderPair(min,":").append(sec.trim().substring(0,2)).toString();
    }

    public SeekBar getTailor() {
        return tailorBar;
    }

    public TimerTask getTimerTask()
    {
        return timerTask;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        startTimeText = findViewById(R.id.start_time);
        endTimeText = findViewById(R.id.end_time);

        progressBar = findViewById(R.id.music_progress_bar);
        // Display only; the user cannot drag it.
        progressBar.setEnabled(false);

        tailorBar = findViewById(R.id.music_tailor_bar);
        // ProgressBar ignores setting its current value again, so stepping through 1 makes the
        // move to 0 a real change that redraws the thumb.
        tailorBar.setProgress(1);
        tailorBar.setProgress(0);
    }
}
