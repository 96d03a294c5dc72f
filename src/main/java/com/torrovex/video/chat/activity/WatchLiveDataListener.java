/*
 * Applies show-config and push data to a ChatFraWatchLive. onRequestFinished and
 * onStringDataLoaded post their work to mBaseHandler and skip it once the activity is gone.
 * String-keyed data maps each config key to the widget it toggles: treasure boxes, starlight,
 * leaderboard rank, the game tutorial, the beam entry and the activity banner. After the per-key
 * pass it refreshes the bottom entries, preloads PK images, updates the small bear pet status and
 * may block screen capture.
 */
package com.torrovex.video.chat.activity;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.leaderboard.LeaderBoardInfo;
import com.torrovex.video.chat.leaderboard.LeaderBoardStarView;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.presenter.rank.LearerBoardRankPresenter;
import app.context.AppState;
import app.util2.PrefsStore;
import app.live.moderation.DataListener;
import app.live.moderation.ShowConfigLoader;
import live.pendant.manager.SmallBearManager;
import app.letter.chat.StatsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WatchLiveDataListener implements DataListener {
    public final ChatFraWatchLive watchLive;

    public WatchLiveDataListener(ChatFraWatchLive watchLive) {
        this.watchLive = watchLive;
    }

    @Override
    public void onRequestFinished(final boolean succ) {
        watchLive.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatFraWatchLive fra = watchLive;
                // Rank visibility is only turned on here, and only after a successful request; a
                // failure leaves it as it was.
                if (fra.isActivityAlive()) {
                    if (succ) {
                        LearerBoardRankPresenter learerBoardRankPresenter = fra.leaderBoardRankPresenter;
                        if (learerBoardRankPresenter != null) {
                            learerBoardRankPresenter.setRankVisible(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onIntDataLoaded(HashMap<Integer, JSONObject> datas, int source) {
        // This call is not posted to mBaseHandler, so dispatchPushData runs on whichever thread
        // delivers the data.
        watchLive.dispatchPushData(datas);
    }

    @Override
    public void onStringDataLoaded(final HashMap<String, JSONObject> datas, int source) {
        watchLive.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatFraWatchLive fra = watchLive;
                if (fra.isActivityAlive()) {
                    boolean hasBottomEntry = false;

                    // HashMap iteration order is unspecified, so each key's handling must stand
                    // alone; only hasBottomEntry and the checks after the loop see the whole map.
                    for (Map.Entry<String, JSONObject> entry : datas.entrySet()) {
                        if (entry.getKey().equals("top_treasurebox")) {
                            // Visibility here comes from showConfigLoader's own state for the key,
                            // not from this entry's JSON value.
                            if (fra.showConfigLoader.isKeyShown("top_treasurebox") && fra.commonTreasureBoxPresenter != null) {
                                fra.commonTreasureBoxPresenter.fetchBonusInfo();
                            }
                        } else if (entry.getKey().equals("right_starlight")) {
                            if (fra.veldeRex != null) {
                                // In this branch and those below, ShowConfigLoader.isShown reads
                                // the value received for this key.
                                boolean show = ShowConfigLoader.isShown(entry.getValue());
                                LeaderBoardStarView starView = fra.veldeRex.starView;
                                if (starView != null) {
                                    starView.setSwitch(show);
                                }
                            }
                        } else if (entry.getKey().equals("right_treasurebox")) {
                            if (fra.leaderBoardRankPresenter != null) {
                                // The same shown flag drives both the leaderboard rank and
                                // pelmeNiaManager.canShow.
                                fra.leaderBoardRankPresenter.setRankVisible(ShowConfigLoader.isShown(entry.getValue()));
                            }
                            LeaderBoardInfo leaderBoardInfo = fra.leaderBoardInfo;
                            if (leaderBoardInfo != null && leaderBoardInfo.boxList.size() > 0) {
                                // no extra handling for a non-empty box list
                            }
                            if (fra.pelmeNiaManager != null) {
                                fra.pelmeNiaManager.canShow = ShowConfigLoader.isShown(entry.getValue());
                            }
                        } else if (entry.getKey().equals("bottom_game_introduce")) {
                            if (fra.entryManager != null && ShowConfigLoader.isShown(entry.getValue())) {
                                // The tutorial url is stored and entry 109 re-evaluated only when
                                // this key is shown.
                                fra.gameIntroduceUrl = entry.getValue() != null ? entry.getValue().optString("url") : null;
                                fra.entryManager.updateVisibility(109);
                                if (fra.gameIntroduceView != null) {
                                    StatsReporter.isGameTutorialBlocked();
                                    StatsReporter.getGameTutorialShowCount();
                                    // Show the game tutorial at most three times
                                    if (!StatsReporter.isGameTutorialBlocked() && StatsReporter.getGameTutorialShowCount() < 3) {
                                        // Clicking the view opens the tutorial, then the current
                                        // time and the count plus one are stored. For example, a
                                        // count of 2 passes the check, the view is clicked and 3
                                        // is stored.
                                        fra.gameIntroduceView.performClick();
                                        String userId = AccountManager2.INSTANCE.getUserId();
                                        long l = System.currentTimeMillis();
                                        // Keys are prefixed with the user id, so each account
                                        // keeps its own show time and count.
                                        PrefsStore.getInstance(AppState.getContext()).setLongValue(userId + "_" + "game_bottom_tutorial_show_time", l);
                                        int count = StatsReporter.getGameTutorialShowCount() + 1;
                                        String countUserId = AccountManager2.INSTANCE.getUserId();
                                        PrefsStore.getInstance(AppState.getContext()).putInt(countUserId + "_game_bottom_tutorial_show_count", count);
                                    }
                                }
                            }
                        } else if (entry.getKey().equals("bottom_beam")) {
                            ShowConfigLoader showConfigLoader = fra.showConfigLoader;
                            // The beam flag is false when there is no showConfigLoader, and entry
                            // 31 is then updated to reflect it.
                            fra.showBeamEntry = showConfigLoader != null && showConfigLoader.isKeyShown("bottom_beam");
                            if (fra.entryManager != null) {
                                fra.entryManager.updateVisibility(31);
                            }
                        } else {
                            // Only keys not matched above reach this branch, so
                            // bottom_game_introduce and bottom_beam never set hasBottomEntry.
                            if (entry.getKey().startsWith("bottom")) {
                                hasBottomEntry = true;
                            }
                            if (entry.getKey().equals("activity_entry") && fra.veldeRex != null) {
                                VeldeRex veldeRex = fra.veldeRex;
                                boolean show = ShowConfigLoader.isShown(entry.getValue());
                                veldeRex.enabled = show;
                                if (!show && veldeRex.scrollView != null) {
                                    // 8 is View.GONE, so switching the entry off removes the
                                    // banner from layout, while switching it on only sets enabled.
                                    veldeRex.scrollView.setVisibility(8);
                                }
                            }
                        }
                    }

                    if (hasBottomEntry) {
                        // Entries are refreshed once after the loop rather than once per key.
                        fra.entryManager.refreshEntries();
                    }

                    if (fra.watchNortaLioPresenter != null && datas.containsKey("pk_qualify")) {
                        JSONObject pkInfo = datas.get("pk_qualify");
                        // Only an explicit "1" counts; a missing show field defaults to "0".
                        if (pkInfo.optString("show", "0").equals("1")) {
                            JSONObject winImgObj = pkInfo.optJSONObject("win_img");
                            String irank_resultWinner = null;
                            String krank_resultWinner = null;
                            String rank_resultWinner = null;
                            if (winImgObj != null) {
                                // optString yields empty strings for missing image keys, and the
                                // call below passes the "1" image first, then "0", then "2".
                                irank_resultWinner = winImgObj.optString("0");
                                krank_resultWinner = winImgObj.optString("1");
                                rank_resultWinner = winImgObj.optString("2");
                            }
                            JSONArray preurls = pkInfo.optJSONArray("pre_imgs");
                            ArrayList<String> countDownUrls = new ArrayList<>();
                            if (preurls != null) {
                                int len = preurls.length();
                                for (int i = 0; i < len; i++) {
                                    String url = preurls.optString(i);
                                    // Empty urls are dropped, so pre_imgs ["a", "", "b"] gives [a,
                                    // b].
                                    if (!TextUtils.isEmpty(url)) {
                                        countDownUrls.add(url);
                                    }
                                }
                            }
                            fra.watchNortaLioPresenter.preloadImages(krank_resultWinner, irank_resultWinner, rank_resultWinner, countDownUrls);
                        }
                    }

                    if (datas.containsKey("smallbear")) {
                        boolean shown = datas.get("smallbear").optString("show", "0").equals("1");
                        // The status is 1 when show is "1" and 2 otherwise, including when the
                        // show field is missing.
                        SmallBearManager.INSTANCE.updatePetStatus(fra.roomId, 1, shown ? 1 : 2);
                    }

                    if (datas.containsKey("record_screen")) {
                        JSONObject screenRecord = datas.get("record_screen");
                        // Any value other than "1", or no value, disables recording, and nothing
                        // here clears the flag again.
                        if (!"1" .equals(screenRecord.optString("show", "0"))) {
                            // 8192 is FLAG_SECURE: blocks screenshots and screen recording
                            fra.screenRecordDisabled = true;
                            fra.getActivity().getWindow().setFlags(8192, 8192);
                        }
                    }
                }
            }
        });
    }
}
