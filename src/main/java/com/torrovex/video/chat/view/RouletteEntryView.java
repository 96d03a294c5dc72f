/*
 * Entry badge for the roulette feature: an image that opens the roulette web page, and a countdown
 * label fed from JSON. setData parses a countdown in seconds, writes the label once if it is under
 * an hour, and restarts a CountDownTimer2 whose ticks go to RouletteCountdownListener. Tapping the
 * image hides the entry and has the listening fragment show the roulette page for its room.
 * Showing the view slides the image and label up, and detaching from the window cancels the timer.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jsbridge.CountDownTimer2;
import app.config2.UrlConfig;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.RouletteEntryClickHandler;
import app.resources.ResourceProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class RouletteEntryView extends FrameLayout {

    /**
     * Only one timer exists at a time: setData cancels the old one before starting another, and
     * detaching cancels and clears it.
     */
    public CountDownTimer2 countDownTimer;
    public LMCommonImageView backgroundImage;
    public TextView countDownText;
    public ViewGroup rootLayout;
    public OnEntryClickListener entryClickListener;

    /**
     * The interface declares no methods; the click code relies on the listener's concrete type
     * instead.
     */
    public interface OnEntryClickListener {
    }

    public RouletteEntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RouletteEntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_roulette_entry, this);
        backgroundImage = findViewById(R.id.roulette_background_img);
        countDownText = findViewById(R.id.roulette_count_down_tv);
        rootLayout = findViewById(R.id.roulette_root_layout);
        backgroundImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnEntryClickListener listener = entryClickListener;
                if (listener != null) {
                    // The listener must be a RouletteEntryClickHandler for this cast to work.
                    RouletteEntryClickHandler handler = (RouletteEntryClickHandler) listener;
                    // Hides the entry first, then opens the web dialog with a URL built from the
                    // fragment's room id and title text.
                    handler.fragment.rouletteEntryView.setVisibility(GONE);
                    ChatFraBase fragment = handler.fragment;
                    fragment.showWebDialog(UrlConfig.rouletteUrl(fragment.getRoomId(), handler.fragment.getTitleText()), null, true, false);
                }
            }
        });

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from reaching a detached view; calling setData again creates a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    public void setData(String data) {
        // Null or empty input leaves the label and timer untouched; so does unparsable JSON, which
        // is only logged.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (dataObj == null) {
            return;
        }
        // optInt returns 0 when the key is missing or not numeric, and that hides the label below.
        final long countDown = dataObj.optInt("countdown");

        // The label is written here only below 3600 seconds. For example, 125 shows minutes 2 and
        // seconds 5, while 4000 leaves the earlier text in place.
        if (countDown / 3600 <= 0) {
            countDownText.setText(formatCountDown(countDown));
        }

        // Zero or negative hides the label; positive shows it.
        if(countDown <= 0){
            countDownText.setVisibility(GONE);
        } else {
            countDownText.setVisibility(VISIBLE);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        int millis = 1000;
        int interval = 1000;
        // The total is in milliseconds: 125 s becomes 125000 ms, with a tick every second; the int
        // times long product is computed as a long.
        countDownTimer = new CountDownTimer2(millis * countDown, interval);
        countDownTimer.listener = new RouletteCountdownListener(this);
        countDownTimer.start();
    }

    /**
     * Hours fold into minutes: 3725 s gives 1 h, 2 min and 5 s, passed as "62" and "5"; the string
     * resource decides any padding.
     */
    public static String formatCountDown(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long leftSeconds = seconds % 60;
        long minute = 60 * hours + minutes;
        String hms = ResourceProvider.getInstance().formatString(R.string.lucky_card_count_down_second, String.valueOf(minute),
                String.valueOf(leftSeconds));
        return hms;
    }

    /**
     * Returns the remaining milliseconds of the current timer, or 0 when there is none.
     */
    private long getCountDownTime() {
        if (countDownTimer == null) {
            return 0;
        } else {
            return countDownTimer.getMillisUntilFinished();
        }
    }

    public void setOnEntryClickListener(OnEntryClickListener entryClickListener) {
        this.entryClickListener = entryClickListener;
    }

    /**
     * Takes a View visibility constant; it does nothing while the label is unbound.
     */
    public void setTimeVisible(int visible){
        if(countDownText != null){
            countDownText.setVisibility(visible);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Visibility is read again after super, so the slide plays only if the view really is
            // visible.
            if (getVisibility() == VISIBLE) {
                backgroundImage.setVisibility(VISIBLE);
                float width=0;
                float height=400;
                // Moves from 400 px below its place up to its place over 200 ms, with x fixed; the
                // image and label share this one animation, so they move together.
                TranslateAnimation translateAnimation =new TranslateAnimation(width,width,height,width);
                translateAnimation.setDuration(200);
                backgroundImage.setAnimation(translateAnimation);
                countDownText.setAnimation(translateAnimation);
                translateAnimation.startNow();
            }
        } else {
            // Hiding clears any animation on the root layout.
            rootLayout.clearAnimation();
        }
    }
}
