package com.torrovex.video.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.livesdk.R;

/**
 * The ranked PK card entry over a watched live: a background and the card's content; a tap on it
 * is handed to the listener.
 */
public class NortaLioEntryView extends FrameLayout implements View.OnClickListener {

    public View backgroundView;
    public View contentView;
    public NortaLioEntryListener listener;

    public NortaLioEntryView(Context context) {
        this(context, null);
    }

    public NortaLioEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_norta_lio_entry, this);
        backgroundView = findViewById(R.id.norta_lio_entry_bg);
        contentView = findViewById(R.id.norta_lio_entry_content);
        setOnClickListener(this);
    }

    public void setListener(NortaLioEntryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCardAction();
        }
    }

    /** Told when the viewer taps the PK card. */
    public interface NortaLioEntryListener {
        void onCardAction();
    }
}
