/*
 * A bar that balances the original sound against the music: a MySeekBar found in the inflated
 * children plus two percentage labels. setData moves the slider and fills both labels so that
 * together they add up to the maximum. setEnabled also dims the labels, and the stored commit
 * listener is simply kept for whoever reads it.
 */
package com.app.shortvideo.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.live.uicommon.R;

public class MusicEditBar extends LinearLayout {

    public MySeekBar seekBar;
    public TextView originText, musicText;
    public SoundSeekBar.ProgressCommitListener listener;
    public boolean enabled;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        originText = (TextView) findViewById(R.id.original_tv);
        musicText = (TextView) findViewById(R.id.music_tv);
        seekBar = (MySeekBar) findViewById(R.id.prg_sound);
        // The seek-bar callbacks go to MusicEditBarListener, which is handed this bar.
        seekBar.setOnSeekBarChangeListener(new MusicEditBarListener(this));
        // The bar starts at 1; the labels stay empty until setData runs.
        seekBar.setProgress(1);
    }

    public MusicEditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicEditBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The labels split the maximum between the two sources; with a maximum of 100 and position 30,
     * the original reads "70%" and the music reads "30%".
     */
    public void setData(int position) {
        seekBar.setProgress(position);
    	setOriginTxt((getMax() - position) + "%");
        setMusicTxt(position + "%");

    }

    public int getMax() {
        return seekBar.getMax();
    }

    /**
     * When disabled, the labels use alpha 0x4D, about 30 percent opacity, in place of opaque
     * white.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        seekBar.setEnabled(enabled);
        if (this.enabled) {
            originText.setTextColor(Color.parseColor("#FFFFFFFF"));
            musicText.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            originText.setTextColor(Color.parseColor("#4DFFFFFF"));
            musicText.setTextColor(Color.parseColor("#4DFFFFFF"));
        }
    }

    public void setOriginTxt(String str) {
        originText.setText(str);
    }

    public void setMusicTxt(String str) {
        musicText.setText(str);
    }

    /**
     * This only stores the listener and does not attach it to the seek bar.
     */
    public void setOnSeekBarChangeListener(SoundSeekBar.ProgressCommitListener listener) {
        this.listener = listener;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }
}
