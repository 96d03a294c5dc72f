/*
 * A SeekBar that keeps nothing in its saved state, so after the view is recreated its progress is
 * whatever the owner sets again, for example through MusicEditBar.setData.
 */
package com.app.shortvideo.view.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // no state is kept, so the progress is not restored automatically
    	super.onSaveInstanceState();
    	
    	return null;
    }
}
