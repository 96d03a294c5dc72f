/*
 * Receives show-config data for the uplive chat fragment and applies it to the screen. Int-keyed
 * data goes straight to the fragment's push dispatch. Request completion and string-keyed config
 * are handled on the fragment's handler, and only while the activity is alive. String config
 * decides which hidden bottom entries to reveal, the visibility of the leaderboard rank and the
 * union apply view, whether entries are refreshed, and whether the PK qualify countdown starts or
 * stops.
 */
package com.torrovex.video.chat.activity;

import android.text.TextUtils;
import android.view.View;

import com.torrovex.video.chat.presenter.rank.LearerBoardRankPresenter;
import entry.model.ConfigEntry;
import app.live.moderation.DataListener;
import app.live.moderation.ShowConfigLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpLiveRankListener implements DataListener {

    public final ChatFraUplive fragment;

    public UpLiveRankListener(ChatFraUplive chatFraUplive) {
        this.fragment = chatFraUplive;
    }

    @Override
    public void onIntDataLoaded(HashMap<Integer, JSONObject> hashMap, int i) {
        this.fragment.dispatchPushData(hashMap);
    }

    @Override
    public void onRequestFinished(final boolean z) {
        this.fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (UpLiveRankListener.this.fragment.isActivityAlive()) {
                    // Only a successful request shows the rank; a failure leaves its visibility
                    // unchanged.
                    if (z && UpLiveRankListener.this.fragment.leaderBoardRankPresenter != null) {
                        UpLiveRankListener.this.fragment.leaderBoardRankPresenter.setRankVisible(true);
                    }
                }
            }
        });
    }

    @Override
    public void onStringDataLoaded(final HashMap<String, JSONObject> hashMap, final int i) {
        this.fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (UpLiveRankListener.this.fragment.isActivityAlive()) {
                    ChatFraUplive chatFraUplive = UpLiveRankListener.this.fragment;
                    Map<String, JSONObject> map = hashMap;
                    int code = i;
                    String str = ChatFraUplive.TAG;
                    Objects.requireNonNull(chatFraUplive);
                    // A code of 0 or a missing entry manager skips the hidden-entry pass, but the
                    // key handling below still runs.
                    if (!(code == 0 || chatFraUplive.entryManager == null)) {
                        ArrayList arrayList = new ArrayList();
                        for (Map.Entry<String, JSONObject> entry : map.entrySet()) {
                            // Only entries marked shown count. bottom_treasurebox maps to entry 9
                            // and bottom_pk to 14; any other key stays -1 and is skipped.
                            if (ShowConfigLoader.isShown((JSONObject) entry.getValue())) {
                                int i2 = -1;
                                String str2 = (String) entry.getKey();
                                if (!TextUtils.isEmpty(str2)) {
                                    if (str2.equals("bottom_treasurebox")) {
                                        i2 = 9;
                                    } else if (str2.equals("bottom_pk")) {
                                        i2 = 14;
                                    }
                                }
                                if (i2 != -1) {
                                    ConfigEntry configEntry = chatFraUplive.entryManager.getEntry(i2);
                                    if (configEntry != null) {
                                        View view = configEntry.view;
                                        // An entry is queued only when its view exists and is GONE
                                        // (8), so only entries that config shows but the screen
                                        // hides are queued.
                                        if (view != null && view.getVisibility() == 8) {
                                            arrayList.add(Integer.valueOf(i2));
                                        }
                                    }
                                }
                            }
                        }
                        if (arrayList.size() > 0 && chatFraUplive.entryManager != null) {
                            // Queued ids are handed to UpliveSelriLioRunnable after a 500 ms
                            // delay.
                            chatFraUplive.mBaseHandler.postDelayed(new UpliveSelriLioRunnable(chatFraUplive, arrayList), 500);
                        }
                    }
                    boolean z = false;
                    // This pass runs over the whole map whatever the code was.
                    for (Map.Entry<String, JSONObject> entry2 : hashMap.entrySet()) {
                        // top_rank sets rank visibility from its show flag, and bottom_beam
                        // switches the union apply view between VISIBLE (0) and GONE (8). Any
                        // other bottom key, such as bottom_pk, only marks that entries need a
                        // refresh.
                        if (((String) entry2.getKey()).equals("top_rank")) {
                            LearerBoardRankPresenter learerBoardRankPresenter = UpLiveRankListener.this.fragment.leaderBoardRankPresenter;
                            if (learerBoardRankPresenter != null) {
                                learerBoardRankPresenter.setRankVisible(ShowConfigLoader.isShown((JSONObject) entry2.getValue()));
                            }
                        } else if (((String) entry2.getKey()).equals("bottom_beam")) {
                            if (UpLiveRankListener.this.fragment.unionApplyView != null) {
                                UpLiveRankListener.this.fragment.unionApplyView.setVisibility(ShowConfigLoader.isShown((JSONObject) entry2.getValue()) ? 0 : 8);
                            }
                        } else if (((String) entry2.getKey()).startsWith("bottom")) {
                            z = true;
                        }
                    }
                    if (z) {
                        // One refresh covers every other bottom key in the map.
                        UpLiveRankListener.this.fragment.entryManager.refreshEntries();
                    }
                    // Without a presenter nothing is started; with a presenter but no pk_qualify
                    // key, the countdown is stopped with zeros.
                    if (UpLiveRankListener.this.fragment.upNortaLioPresenter == null || !hashMap.containsKey("pk_qualify")) {
                        if (UpLiveRankListener.this.fragment.upNortaLioPresenter != null) {
                            UpLiveRankListener.this.fragment.upNortaLioPresenter.startCountdown(false, false, 0, 0);
                        }
                        return;
                    }
                    JSONObject jSONObject = (JSONObject) hashMap.get("pk_qualify");
                    // show defaults to "0", so a missing show field stops the countdown below.
                    if (jSONObject.optString("show", "0").equals("1")) {
                        String optString = jSONObject.optString("guide_img");
                        JSONObject optJSONObject = jSONObject.optJSONObject("win_img");
                        String winImg1;
                        String winImg2;
                        String winImg0;
                        if (optJSONObject != null) {
                            // win_img is an object keyed "0", "1" and "2"; preloadImages receives
                            // them in the order 1, 0, 2 after the guide image.
                            winImg0 = optJSONObject.optString("0");
                            winImg1 = optJSONObject.optString("1");
                            winImg2 = optJSONObject.optString("2");
                        } else {
                            winImg1 = null;
                            winImg0 = null;
                            winImg2 = null;
                        }
                        JSONArray optJSONArray = jSONObject.optJSONArray("pre_imgs");
                        ArrayList<String> arrayList2 = new ArrayList<>();
                        int i3 = 0;
                        // Empty pre_imgs items are skipped, and a missing array gives an empty
                        // list.
                        if (optJSONArray != null) {
                            int length = optJSONArray.length();
                            while (i3 < length) {
                                String optString2 = optJSONArray.optString(i3);
                                if (!TextUtils.isEmpty(optString2)) {
                                    arrayList2.add(optString2);
                                }
                                i3++;
                            }
                        }
                        UpLiveRankListener.this.fragment.upNortaLioPresenter.preloadImages(optString, winImg1, winImg0, winImg2, arrayList2);
                        // Missing TTLs read as 0 through optLong, and day_running is true only for
                        // the string "1".
                        long optLong = jSONObject.optLong("day_begin_ttl");
                        long optLong2 = jSONObject.optLong("day_end_ttl");
                        boolean running = jSONObject.optString("day_running", "0").equals("1");
                        UpLiveRankListener.this.fragment.upNortaLioPresenter.startCountdown(true, running, optLong, optLong2);
                        return;
                    }
                    UpLiveRankListener.this.fragment.upNortaLioPresenter.startCountdown(false, false, 0, 0);
                }
            }
        });
    }
}
