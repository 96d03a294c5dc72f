/*
 * A five-stop slider: a SeekBar whose progress snaps to 1, 6, 11, 16 or 21, paired with a
 * RulerMark that highlights the matching index 0 to 4. Each progress change is snapped, mirrored
 * onto the ruler and reported to the listener; setCursorIndex goes the other way, from an index to
 * a progress.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;

public class RangeSeekBar extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    public SeekBar seekBar;
    public RulerMark rulerMark;
    public CursorChangeListener listener;

    public RangeSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflated without a root and then added centered, at full width and wrapped height.
        ViewGroup layout = (ViewGroup) FrameLayout.inflate(context, R.layout.layout_range_seekbar, null);
        rulerMark = layout.findViewById(R.id.mark);
        seekBar = layout.findViewById(R.id.seekBar);
        // The listener is set before the initial progress, so that progress passes through the
        // snapping below.
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(1);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(layout, lp);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int index = 0;
        // Buckets of width 5 around each stop, e.g. progress 12 snaps to 11 with index 2; setting
        // the snapped value calls back in with it, and that value lands in the same bucket.
        if (progress >= 0 && progress < 4) {
            seekBar.setProgress(1);
            index = 0;
        }
        if (progress >= 4 && progress < 9) {
            seekBar.setProgress(6);
            index = 1;
        }
        if (progress >= 9 && progress < 14) {
            seekBar.setProgress(11);
            index = 2;
        }
        if (progress >= 14 && progress < 19) {
            seekBar.setProgress(16);
            index = 3;
        }
        if (progress >= 19) {
            seekBar.setProgress(21);
            index = 4;
        }
        rulerMark.setCursorIndex(index);
        if (listener != null) {
            listener.onCursorChanged(index);
        }
    }

    public int getCursorIndex() {
        return rulerMark.getCursorIndex();
    }

    public void setCursorIndex(int index) {
        rulerMark.setCursorIndex(index);
        // The ruler gets the index as given while progress clamps it, e.g. 7 gives 21; if the
        // progress changes, the callback then resets the ruler to index 4.
        if(index <= 0 ){
            seekBar.setProgress(1);
        }
        if(index == 1 ){
            seekBar.setProgress(6);
        }
        if(index == 2){
            seekBar.setProgress(11);
        }
        if(index == 3 ){
            seekBar.setProgress(16);
        }
        if(index >= 4 ){
            seekBar.setProgress(21);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setListener(CursorChangeListener listener) {
        this.listener = listener;
    }

    public interface CursorChangeListener {
        void onCursorChanged(int index);
    }
}
