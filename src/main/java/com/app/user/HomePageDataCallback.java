/*
 * Rebuilds the home page content stored under the fixed key "71" in the HomePageDataMgr singleton
 * from one server response, then reports the outcome through a Handler. onResult posts the work to
 * the handler's thread, where onLoadFinished is signalled first whenever a listener exists. A code
 * of 1 with a JSONObject payload then clears the key's non-banner items and indexes and appends up
 * to three sections from data: weldadex games, multi_beam videos and h2h pairs. After any code-1
 * result, listeners of the key are notified. A message with what 101 holding the QueryResult then
 * goes to the DataListener, or to the handler when there is none.
 */
package com.app.user;

import android.os.Handler;
import android.os.Message;

import com.app.game.match.dao.GameBean;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.user.VideoListDownloader.QueryResult;
import com.app.user.account.AccountManager2;

import app.match.GameList;
import app.match.ValueBox;
import app.homepage.data.DataListener;
import app.pk.DualListHolder;
import app.api.ResultCallback;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageDataCallback implements ResultCallback {

    /**
     * When null, onResult drops the result without notifying anyone.
     */
    public final Handler handler;
    public final DataListener listener;
    public final VideoListDownloader loader;

    public HomePageDataCallback(VideoListDownloader videoListDownloader, Handler handler, DataListener dataListener) {
        this.loader  = videoListDownloader;
        this.handler = handler;
        this.listener = dataListener;
    }

    @Override
    public void onResult(final int resultCode, final Object payload) {
        if (this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (HomePageDataCallback.this.handler != null) {
                        Message message;
                        // Called for every result, refresh or not, and before any parsing happens.
                        if (HomePageDataCallback.this.listener != null) {
                            HomePageDataCallback.this.listener.onLoadFinished();
                        }
                        Object obj = payload;
                        int i = resultCode;
                        Map<Integer, Object> registry = VideoListDownloader.instanceRegistry;
                        QueryResult queryResult;
                        // Any code other than 1 yields an empty QueryResult and skips
                        // notifyListeners.
                        if (i != 1) {
                            queryResult = new QueryResult();
                            queryResult.payload = null;
                        } else {
                            // Every section of this response is stored under the single key "71",
                            // for both the HOME_PAGE and LIVE_ROOM data types.
                            String str = "71";
                            queryResult = new QueryResult();
                            queryResult.payload = obj;
                            queryResult.resultCode = i;
                            // A code-1 payload that is null or not a JSONObject is reported as
                            // code 2, yet notifyListeners still runs for the key below.
                            if (!(obj == null || !(obj instanceof JSONObject))) {
                                try {
                                    String str2 = "data";
                                    String str3 = "h2h";
                                    String str4 = "pklist";
                                    HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                                    // Non-banner items and indexes are cleared before parsing, so
                                    // banners survive while every section is rebuilt. If data is
                                    // missing, the key is left cleared with nothing added.
                                    dataMgr.removeNonBannerItems(HomePageDataMgr.DataType.HOME_PAGE, str);
                                    dataMgr.removeNonBannerItems(HomePageDataMgr.DataType.LIVE_ROOM, str);
                                    dataMgr.clearIndexes(str);
                                    JSONObject optJSONObject = ((JSONObject) obj).optJSONObject(str2);
                                    if (optJSONObject != null) {
                                        JSONArray optJSONArray = optJSONObject.optJSONArray("weldadex");
                                        // The weldadex section is added only when there is no valid
                                        // account, and only if at least one entry was parsed.
                                        if (optJSONArray != null && !AccountManager2.INSTANCE.hasValidAccount()) {
                                            ArrayList arrayList = new ArrayList();
                                            for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                                                // Each entry's GameBean.fromJson result is
                                                // collected, and all of them are stored together as
                                                // one GameList status item after the marker.
                                                arrayList.add(GameBean.fromJson(optJSONArray.optJSONObject(i2)));
                                            }
                                            if (arrayList.size() > 0) {
                                                // Each section is marked with a ValueBox action item
                                                // ahead of its content: 1 for weldadex, 3 for
                                                // multi_beam, 2 for h2h.
                                                dataMgr.addActionItem(str, new ValueBox(1));
                                                GameList gameList = new GameList();
                                                gameList.items.addAll(arrayList);
                                                dataMgr.addStatusItem(str, gameList);
                                            }
                                        }
                                        JSONObject optJSONObject2 = optJSONObject.optJSONObject("multi_beam");
                                        String str5 = "video_info";
                                        if (optJSONObject2 != null) {
                                            JSONArray optJSONArray2 = optJSONObject2.optJSONArray(str5);
                                            // multi_beam videos are ranked by their array
                                            // position, with rankOne set to index+1 and rankTwo to
                                            // 100; for example, the third video gets rankOne 3.
                                            // They are added only to HOME_PAGE.
                                            if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                                                HomePageDataMgr.Holder.INSTANCE.addActionItem(str, new ValueBox(3));
                                                for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                                                    VideoDataInfo fromJSON = VideoDataInfo.fromJson(optJSONArray2.optJSONObject(i3));
                                                    fromJSON.rankOne = i3 + 1;
                                                    fromJSON.rankTwo = 100;
                                                    HomePageDataMgr.Holder.INSTANCE.addInfo(HomePageDataMgr.DataType.HOME_PAGE, str, fromJSON);
                                                }
                                            }
                                        }
                                        JSONObject optJSONObject3 = optJSONObject.optJSONObject(str3);
                                        if (optJSONObject3 != null) {
                                            JSONArray optJSONArray3 = optJSONObject3.optJSONArray(str4);
                                            // A pklist entry becomes a pair only if both a_live
                                            // and b_live are present. Skipped entries still use up
                                            // a loop index, so rankOne values can have gaps.
                                            if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                                                HomePageDataMgr.Holder.INSTANCE.addActionItem(str, new ValueBox(2));
                                                for (int i5 = 0; i5 < optJSONArray3.length(); i5++) {
                                                    JSONObject optJSONObject4 = optJSONArray3.optJSONObject(i5);
                                                    VideoDataInfo fromJSON2 = optJSONObject4.optJSONObject("a_live") != null ? VideoDataInfo.fromJson(optJSONObject4.optJSONObject("a_live")) : null;
                                                    VideoDataInfo fromJSON3 = optJSONObject4.optJSONObject("b_live") != null ? VideoDataInfo.fromJson(optJSONObject4.optJSONObject("b_live")) : null;
                                                    if (!(fromJSON2 == null || fromJSON3 == null)) {
                                                        DualListHolder dualListHolder = new DualListHolder();
                                                        // a_score and b_score fill firstIndex and
                                                        // secondIndex, and is_pk fills count. Only when
                                                        // count is 0 is label set: to the winner's userId,
                                                        // or to an empty string on a tie. Example: scores 5
                                                        // and 3 give a_live's userId.
                                                        dualListHolder.firstIndex = optJSONObject4.optInt("a_score");
                                                        dualListHolder.secondIndex = optJSONObject4.optInt("b_score");
                                                        dualListHolder.count = optJSONObject4.optInt("is_pk");
                                                        if (dualListHolder.count == 0) {
                                                            if (dualListHolder.firstIndex > dualListHolder.secondIndex) {
                                                                dualListHolder.label = fromJSON2.userId;
                                                            } else if (dualListHolder.firstIndex < dualListHolder.secondIndex) {
                                                                dualListHolder.label = fromJSON3.userId;
                                                            } else {
                                                                dualListHolder.label = "";
                                                            }
                                                        }
                                                        // Supporter face strings are collected per side in
                                                        // array order. A non-object entry in these arrays
                                                        // throws into the catch below, which stops all
                                                        // further parsing.
                                                        JSONArray optJSONArray4 = optJSONObject4.optJSONArray("a_support");
                                                        if (optJSONArray4 != null) {
                                                            for (int i6 = 0; i6 < optJSONArray4.length(); i6++) {
                                                                dualListHolder.firstList.add(optJSONArray4.optJSONObject(i6).optString("face"));
                                                            }
                                                        }
                                                        JSONArray optJSONArray5 = optJSONObject4.optJSONArray("b_support");
                                                        if (optJSONArray5 != null) {
                                                            for (int i7 = 0; i7 < optJSONArray5.length(); i7++) {
                                                                dualListHolder.secondList.add(optJSONArray5.optJSONObject(i7).optString("face"));
                                                            }
                                                        }
                                                        // The side with the higher score always goes first
                                                        if (dualListHolder.firstIndex < dualListHolder.secondIndex) {
                                                            // Scores, supporter lists and the two videos are
                                                            // swapped together so each side's data stays
                                                            // aligned. Equal scores keep the a-side first.
                                                            int i8 = dualListHolder.firstIndex;
                                                            dualListHolder.firstIndex = dualListHolder.secondIndex;
                                                            dualListHolder.secondIndex = i8;
                                                            ArrayList arrayList2 = dualListHolder.firstList;
                                                            dualListHolder.firstList = dualListHolder.secondList;
                                                            dualListHolder.secondList = arrayList2;
                                                            VideoDataInfo videoDataInfo = fromJSON3;
                                                            fromJSON3 = fromJSON2;
                                                            fromJSON2 = videoDataInfo;
                                                        }
                                                        // Both videos share rankOne index+1 and rankTwo 103;
                                                        // for example, the first pair gets 1 and 103 on both
                                                        // sides. After the swap, fromJSON2 is the side with
                                                        // the higher or equal score.
                                                        fromJSON3.rankOne = i5 + 1;
                                                        fromJSON3.rankTwo = 103;
                                                        fromJSON2.rankOne = fromJSON3.rankOne;
                                                        fromJSON2.rankTwo = 103;
                                                        // The same pair and holder are stored under both
                                                        // HOME_PAGE and LIVE_ROOM.
                                                        HomePageDataMgr.Holder.INSTANCE.addInfoPairAlt(HomePageDataMgr.DataType.HOME_PAGE, str, fromJSON2, fromJSON3, dualListHolder);
                                                        HomePageDataMgr.Holder.INSTANCE.addInfoPairAlt(HomePageDataMgr.DataType.LIVE_ROOM, str, fromJSON2, fromJSON3, dualListHolder);
                                                    }
                                                }
                                                // Dividers and live indexes are rebuilt only after a
                                                // non-empty pklist has been added. hasVideos is set
                                                // only here, so a response with weldadex or
                                                // multi_beam content but no pklist reports hasVideos
                                                // as false.
                                                HomePageDataMgr.Holder.INSTANCE.resetDividers(str);
                                                HomePageDataMgr.Holder.INSTANCE.rebuildLiveIndexes(str);
                                                queryResult.hasVideos = true;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                queryResult.resultCode = 2;
                            }
                            // Runs for every code-1 result, whatever hasVideos is.
                            VideoListDownloader.notifyListeners(str);
                        }
                        // When a listener is set, the message goes straight to it; otherwise it
                        // goes through the handler.
                        message = HomePageDataCallback.this.handler.obtainMessage();
                        message.what = 101;
                        message.obj = queryResult;
                        if (HomePageDataCallback.this.listener != null) {
                            HomePageDataCallback.this.listener.onDataChanged(message);
                        } else {
                            HomePageDataCallback.this.handler.sendMessage(message);
                        }
                    }
                }
            });
        }
    }
}
