/*
 * Presents a labelled percentage slider: a title, a progress label and a seek bar in a horizontal
 * row. The inner seek bar listener keeps the label in step with every progress change. Once the
 * user lets go, it hands the final value to the registered ProgressCommitListener, the same
 * callback type MusicEditBarListener forwards to.
 */
package com.app.shortvideo.view.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.live.uicommon.R;

public class SoundSeekBar extends LinearLayout{

    public Context context;

    public TextView titleText;
    public TextView progressText;
    public SeekBar seekBar;
    public boolean enabled;
    public ProgressCommitListener listener;

    /**
     * Receives the value only when a drag ends, not on each step or on setProgress.
     */
    public interface ProgressCommitListener
    {
        void onProgressCommitted(int progress);
    }

    public SoundSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public SoundSeekBar(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public static void updateProgressText(SoundSeekBar seekBar, String text)
    {
        seekBar.setPrgTxt(text);
    }

    private void setPrgTxt(String txt)
    {
        progressText.setText(txt);
    }

    /**
     * The argument is a string resource id, since TextView.setText(int) looks it up.
     */
    public void setSoundTxt(int soundtxt)
    {
        titleText.setText(soundtxt);
    }

    public final void init(Context context)
    {
        this.context = context;

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.merge_sound_progress, this);

        titleText = findViewById(R.id.txt_sound);
        progressText = findViewById(R.id.txt_prg);

        seekBar = findViewById(R.id.prg_sound);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so setProgress from code also refreshes the label.
                updateProgressText(SoundSeekBar.this, progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateProgressText(SoundSeekBar.this, seekBar.getProgress()+"%");

                if(listener != null)
                {
                    listener.onProgressCommitted(seekBar.getProgress());
                }
            }
        });

        // The listener does not fire for the progress the layout already set, so the label is
        // filled here, e.g. "0%".
        setPrgTxt(seekBar.getProgress()+"%");
    }

    public int getMax()
    {
        return seekBar.getMax();
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    /**
     * Overrides without calling the superclass, so this layout's own enabled flag stays unchanged.
     * Only the seek bar is toggled, and both labels are dimmed when it is disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        seekBar.setEnabled(enabled);

        if(this.enabled)
        {
            titleText.setTextColor(Color.parseColor("#FFFFFFFF"));
            progressText.setTextColor(Color.parseColor("#4DFFFFFF"));
        }else {
            titleText.setTextColor(Color.parseColor("#4DFFFFFF"));
            progressText.setTextColor(Color.parseColor("#40FFFFFF"));
        }
    }

    /**
     * Despite its name, this sets only the commit callback and replaces any earlier one; the inner
     * seek bar listener remains.
     */
    public void setOnSeekBarChangeListener(ProgressCommitListener
            listener)
    {
        this.listener = listener;
    }

    public void setProgress(int progress)
    {
        seekBar.setProgress(progress);
    }
}
