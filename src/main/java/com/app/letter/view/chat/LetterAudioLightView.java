/*
 * Six-bar level meter for voice recording, driven by a handler on the creating thread's looper.
 * Once a message is sent in, message 0 repeats every 500 ms and shows a level derived from the
 * recorder's peak amplitude, while message 1 repeats every 500 ms with a random level. Each loop
 * re-posts itself before it updates, so it runs until stopLightUpdates clears the queue. Without
 * recorderHolder the measured level is always 0.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.chatview.R;

public class LetterAudioLightView extends RelativeLayout {

    public Context context;
    /**
     * Filled by initViews from the inflated layout; setLight shows bars 0 up to the given level.
     */
    public View[] lights = new View[6];
    /**
     * Last level drawn; the 0 loop compares against it to skip redraws that would change nothing.
     */
    public int currentLight = 0;

    public VoiceRecorder recorderHolder;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Re-posting first keeps the 500 ms cadence going on every tick.
                handler.sendEmptyMessageDelayed(1, 500);
                // Math.random() stays below 1, so the index is 0 to 5.
                currentLight = (int)(Math.random() * lights.length);
                setLight(currentLight);
            } else if (msg.what == 0) {
                handler.sendEmptyMessageDelayed(0, 500);
                int newLight = getAudioLight();
                // Redraws only when the level changed since the last tick.
                if (currentLight != newLight) {
                    currentLight = newLight;
                    setLight(currentLight);
                }
            }
        }
    };

    public LetterAudioLightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public LetterAudioLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        View topView = View.inflate(context, R.layout.letter_chat_audio_light_show, null);
        addView(topView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        lights[0] = findViewById(R.id.v_light_0);
        lights[1] = findViewById(R.id.v_light_1);
        lights[2] = findViewById(R.id.v_light_2);
        lights[3] = findViewById(R.id.v_light_3);
        lights[4] = findViewById(R.id.v_light_4);
        lights[5] = findViewById(R.id.v_light_5);

    }

    public void stopLightUpdates() {
        // A null token removes every pending message of both loops, plus any posted runnables,
        // which ends the cycle.
        handler.removeCallbacksAndMessages(null);
    }

    public int getAudioLight() {
        int level = 0;
        if (recorderHolder != null) {
            double ratio = -1;
            if (recorderHolder.recorder != null) {
                try {
                    // The amplitude becomes a decibel-style value of 20·log10(amplitude), e.g.
                    // 1000 gives 60, which falls in level 1.
                    ratio = recorderHolder.recorder.getMaxAmplitude()/1.0d;
                    // Amplitudes of 1 or less map to 0, which avoids the log of zero.
                    if (ratio > 1)
                        ratio = 20 * Math.log10(ratio);
                    else
                        ratio = 0;
                } catch (Exception e) {

                }
            }
            // Stays -1, and so level 0, when there is no recorder or reading it threw.
            int db = (int) ratio;
            // Below 55 counts as silence; e.g. amplitude 5000 gives 73 and level 2, and 20000
            // gives 86 and level 5.
            if (db < 55) level = 0;
            else if (db<62) level = 1;
            else if (db<78) level = 2;
            else if (db<75) level = 3;
            else if (db<80) level = 4;
            else level = 5;
        }
        return level;
    }

    public void setLight(int level) {
        // Negative levels clamp to 0, which still shows bar 0; anything above six clamps to six,
        // which shows every bar.
        if (level > lights.length)
            level = lights.length;
        else if (level < 0)
            level = 0;
        for (int i = 0; i < lights.length; i++) {
            // Bars 0 through level are visible, e.g. level 2 shows three bars and hides three.
            if (i > level) {
                lights[i].setVisibility(View.GONE);
            } else {
                lights[i].setVisibility(View.VISIBLE);
            }
        }
    }
}
