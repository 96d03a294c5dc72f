/*
 * Parses the follow list response into session "7" on the Handler's thread and sends an
 * AccountHttp.HomeData to the Handler as message 202, with the raw result code in arg1. Only code
 * 1 touches the session: a refresh that has a result first clears the session's home data, live
 * room data and indexes. The JSON's "data" object is then read into the HomeData.
 */
package com.app.user;

import android.os.Message;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.account.AccountHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowListResultRunnable implements Runnable {

    public final FollowListResultCallback callback;
    public final Object result;
    public final int resultCode;

    public FollowListResultRunnable(FollowListResultCallback callback,
            Object result, int resultCode) {
        this.callback = callback;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (callback.handler != null) {
            AccountHttp.HomeData homeData = parseFollowList
                    (callback.refresh, result, resultCode);
            Message msg = callback.handler.obtainMessage();
            msg.what = 202;
            // arg1 carries the raw code because obj is null whenever the code is not 1 or the
            // result is null.
            msg.arg1 = resultCode;
            msg.obj = homeData;
            callback.handler.sendMessage(msg);
        }
    }

    private AccountHttp.HomeData parseFollowList(boolean refresh, Object result, int resultCode) {
        AccountHttp.HomeData homeData = null;
        String sessionId = "7";
        // Codes other than 1 return null without notifying listeners.
        if (resultCode == 1) {
            if (refresh) {
                if (result != null) {
                    HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                    // Clearing happens only when there is a result, so a refresh with a null body
                    // keeps the old session contents.
                    dataMgr.homeData.remove(sessionId);
                    dataMgr.liveRoomData.remove(sessionId);
                    dataMgr.clearIndexes(sessionId);
                }
            }

            AccountHttp.HomeData parsed = new AccountHttp.HomeData();
            if (result != null) {
                try {

                    JSONObject json = (JSONObject)result;
                    JSONObject data = (JSONObject)json.get("data");
                    // The "isnext" flag is stored in total, and reads as 0 when absent.
                    parsed.total = data.optInt("isnext");

                    JSONObject topicInfo = data.optJSONObject("topicInfo");
                    parsed.topic = callback.repository.parseTopicInfo(topicInfo);

                    JSONArray videoList = data.optJSONArray("videos");
                    // parseVideoList itself adds the videos to session "7", advances its position
                    // and notifies listeners.
                    parsed.videos = callback.repository.parseVideoList(sessionId, refresh, videoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                homeData = parsed;
            }

            VideoListDownloader.notifyListeners(sessionId);
        }

        return homeData;
    }
}
