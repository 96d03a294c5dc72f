/*
 * Provides a pitch slider whose positions 0 to 24 stand for -12 to +12 semitones around a centre
 * of 12, with a label showing the current value. Once a drag ends, it reaches the voice-change
 * fragment through the registered listener and applies the slider's semitone value. Because a
 * hand-set pitch does not belong to any preset, it also clears the preset selection in that
 * fragment's VoiceAdapter. setSemiTones moves the slider from code without telling anyone.
 */
package com.app.shortvideo.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.media.model.RatedItem;
import app.live.listener.VoiceChangeSeekListener;

import com.app.live.activity.fragment.VoiceChangeFra;
import com.app.live.uicommon.R;
import com.app.shortvideo.view.adapter.VoiceAdapter;

public class ChangeVoiceSeekBar extends LinearLayout {
    public SeekBar bar;

    public Context context;
    public OnVoiceSeekBarListener listener;
    public TextView deepValueText, sharpValueText, curValueText;

    /**
     * Converts a slider position into semitones by subtracting the centre; position 17 gives 17 -
     * 12 = 5.0.
     */
    public float getSemiTones() {
        return (bar.getProgress() - getAverage()) / 1.0f;
    }

    public void setOnVoiceSeekBarListener(OnVoiceSeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * The cast truncates toward zero, so -3.7 becomes (int) 8.3 = 8, and the label then reads -4
     * rather than -3.7.
     */
    public void setSemiTones(float semiTones) {
        bar.setProgress((int) (semiTones * 1.0f + getAverage()));
        curValueText.setText("" + (bar.getProgress() - getAverage()));
    }

    public ChangeVoiceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChangeVoiceSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.merge_change_voice, this);

        bar = (SeekBar) findViewById(R.id.bar_change);
        deepValueText = (TextView) findViewById(R.id.txt_deep_val);
        deepValueText.setVisibility(GONE);
        sharpValueText = (TextView) findViewById(R.id.txt_sharp_val);
        sharpValueText.setVisibility(GONE);
        curValueText = (TextView)findViewById(R.id.txt_cur_val);
        curValueText.setVisibility(VISIBLE);

        // A range of 24 with the centre at 12 gives 12 semitones in each direction.
        bar.setMax(24);

        int average = getAverage();
        bar.setProgress(average);
        // The end labels read -12 and 12, but both were hidden above.
        deepValueText.setText("" + (0 - average));
        sharpValueText.setText("" + (24 - average));
        curValueText.setText("" + (bar.getProgress() - average));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Pitch is only applied when the finger lifts, not while dragging. The listener
                // must be a VoiceChangeSeekListener whose fragment is set, or the cast or the
                // field access fails.
                if (listener != null) {
                    VoiceChangeSeekListener seekListener = (VoiceChangeSeekListener) listener;
                    VoiceChangeFra fragment = seekListener.fragment;
                    fragment.changeVoice(fragment.voiceSeekBar.getSemiTones());
                    // a manual pitch no longer matches any preset, so clear the selection
                    VoiceAdapter adapter = seekListener.fragment.voiceAdapter;
                    RatedItem selected = adapter.selectedItem;
                    if (selected != null) {
                        selected.selected = false;
                        adapter.selectedItem = null;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * This centre is the zero point for every conversion between slider position and semitones.
     */
    public int getAverage() {
        return 12;
    }

    public interface OnVoiceSeekBarListener {

    }
}
