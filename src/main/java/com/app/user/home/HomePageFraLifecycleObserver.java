/*
 * Shows a home-page guide tip tied to a host lifecycle. On resume it reads the startView_guide
 * config, picks one random entry from its JSON array and posts showTipRunnable on the given
 * Handler after the start delay; pause removes that pending post. When the runnable fires, it
 * passes the chosen image, text and appear delay to the shared store, reports stat event 130105
 * and sets the static guideShowing flag, after which scheduleGuide returns early.
 */
package com.app.user.home;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.jsbridge.StatReporter;

import app.config3.SharedHolder;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util4.ConfigHelper;

public class HomePageFraLifecycleObserver implements LifecycleEventObserver {
    public Activity activity;
    public Handler handler;
    public HomePageFraLifecycleObserver(Activity act, Handler handler) {
        this.activity = act;
        this.handler = handler;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                scheduleGuide();
                break;
            case ON_PAUSE:
                // Cancelling here drops a tip still waiting on its start delay when the screen
                // pauses; the next resume schedules it again with a fresh random pick.
                if (handler != null) {
                    handler.removeCallbacks(showTipRunnable);
                }
                break;
            case ON_DESTROY:
                activity = null;
                if (handler != null) {
                    handler.removeCallbacks(showTipRunnable);
                }
                handler = null;
                break;
        }
    }

    // Picks a random entry from the guide config and schedules its tip after the configured start delay.
    public final void scheduleGuide() {
        if (guideShowing || dismissed) {
            return;
        }
        startDelay = ConfigHelper.getInt("startView_guide", "start_time", 0);
        appearDelay = ConfigHelper.getInt("startView_guide", "appear_time", 0);

        // A start delay of 0 is allowed and posts at once, but the appear delay must be positive,
        // since the runnable also checks it before showing anything.
        if (startDelay < 0 || appearDelay <= 0) {
            return;
        }
        String savedConfig = ConfigHelper.getString("startView_guide", "configure_json", "");
        if (TextUtils.isEmpty(savedConfig)) {
            return;
        }

        try {
            JSONArray arr = new JSONArray(savedConfig.trim());
            int len = arr.length();
            if(len > 0){
                // nextInt(1000) % len gives an index from 0 to len-1; with len 3 and a draw of 736
                // the index is 1, the second entry.
                int random = new Random().nextInt(1000) % len;
                if(random < len) {
                    JSONObject jo = arr.getJSONObject(random);
                    this.guideImage = jo.optString("img");
                    this.guideText = jo.optString("text");
                }
            }

            if (!TextUtils.isEmpty(guideText) && handler != null) {
                // Removing first keeps repeated resumes from queuing the tip twice; start_time is
                // in seconds, so 3 becomes 3000 ms.
                handler.removeCallbacks(showTipRunnable);
                handler.postDelayed(showTipRunnable, startDelay * 1000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so while it is true scheduleGuide returns early for every instance in the process.
     */
    public static boolean guideShowing = false;
    public int appearDelay, startDelay;
    public String guideImage, guideText;
    public boolean dismissed = false;

    public Runnable showTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (appearDelay > 0 && !TextUtils.isEmpty(guideText)) {
                // An empty image value is passed through unchanged; only a non-empty one is
                // trimmed.
                String containerWealth = TextUtils.isEmpty(guideImage) ? guideImage : guideImage.trim();
                String hint = guideText.trim();

                guideShowing = true;

                SharedHolder.getInstance().store.showGuideFromVideoTabBottomTab(
                        activity, containerWealth, hint, appearDelay);

                StatReporter.reportEvent(130105);
            }
        }
    };
}
