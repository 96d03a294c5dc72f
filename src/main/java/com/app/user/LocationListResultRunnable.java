/*
 * Parses a keyword search response into the caller-keyed session on the Handler's thread and sends
 * the resulting AccountHttp.HomeData to the Handler as message 201, with the raw code in arg1. For
 * code 1, a refresh that has a body first clears the session. The top-level JSON fields, the
 * location list and the "data_info" videos are then read into the HomeData, and listeners of the
 * session are notified. Other codes send a null obj.
 */
package com.app.user;

import android.os.Message;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.account.AccountHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationListResultRunnable implements Runnable {

    public final LocationListResultCallback callback;
    public final Object result;
    public final int resultCode;

    public LocationListResultRunnable(LocationListResultCallback callback,
            Object result, int resultCode) {
        this.callback = callback;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (callback.handler != null) {
            AccountHttp.HomeData homeData = parseLocationResult
                    (callback.key, callback.refresh, result, resultCode);
            Message msg = callback.handler.obtainMessage();
            msg.what = 201;
            // arg1 keeps the code available next to a null obj.
            msg.arg1 = resultCode;
            msg.obj = homeData;
            callback.handler.sendMessage(msg);
        }
    }

    private AccountHttp.HomeData parseLocationResult(String sessionId, boolean refresh, Object result, int resultCode) {
        AccountHttp.HomeData homeData = null;
        if (resultCode == 1) {
            // A null body never clears the session, even on refresh.
            if (refresh && result != null) {
                HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                dataMgr.homeData.remove(sessionId);
                dataMgr.liveRoomData.remove(sessionId);
                dataMgr.clearIndexes(sessionId);
            }

            AccountHttp.HomeData parsed = new AccountHttp.HomeData();
            if (result != null) {
                try {
                    JSONObject json = (JSONObject) result;
                    // type, keyword and location are required, and getInt, getString and
                    // getJSONArray throw if they are missing. In that case the videos after them
                    // are never parsed. The fields are stored as SearchKeywordRequest stores the
                    // same keys: type in count, keyword in text, description in title, and the
                    // locations in contacts.
                    parsed.count = json.getInt("type");
                    parsed.text = json.getString("keyword");
                    // A missing "next_page" reads as 1, not 0.
                    parsed.total = json.optInt("next_page", 1);
                    parsed.title = json.optString("description", "");
                    parsed.contacts = callback.repository.parseLocationList(json.getJSONArray("location"));
                    // parseVideoList stores the videos in the session and advances its position. A
                    // missing "data_info" gives null videos and no position change.
                    parsed.videos = callback.repository.parseVideoList(sessionId, refresh, json.optJSONArray("data_info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                // Even after an exception the partly filled HomeData is returned, so a missing
                // "keyword" yields a HomeData with only count set.
                homeData = parsed;
            }

            // Notifies for every code-1 response, in addition to the notify inside parseVideoList.
            VideoListDownloader.notifyListeners(sessionId);
        }

        return homeData;
    }
}
