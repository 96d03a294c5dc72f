/*
 * Parses a topic video response into session "58" on the Handler's thread using its own
 * parseVideoListResult. It sends the QueryResult to the Handler as message 202, with the raw code
 * in arg1. The parse clears the session on refresh, reads "isnext" into hasNextPage, and hands the
 * "videos" array to the repository's parseVideoList, which stores the videos.
 */
package com.app.user;

import android.os.Message;

import com.app.homepage.presenter.HomePageDataMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeInfoResultRunnable implements Runnable {
    private static final String SESSION_ID = "58";
    public final HomeInfoResultCallback callback;
    public final Object result;
    public final int resultCode;


    public HomeInfoResultRunnable(HomeInfoResultCallback callback,
            Object result
            , int resultCode) {
        this.callback = callback;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (callback.handler != null) {
            VideoListDownloader.QueryResult queryResult = parseVideoListResult
                    (SESSION_ID, callback.refresh, result, resultCode);
            Message msg = callback.handler.obtainMessage();
            msg.what = 202;
            msg.arg1 = resultCode;
            msg.obj = queryResult;
            callback.handler.sendMessage(msg);
        }
    }



    private VideoListDownloader.QueryResult parseVideoListResult(final String SESSION_ID, boolean refresh,
                                             Object result, int resultCode) {
        VideoListDownloader.QueryResult queryResult;

        if (resultCode != 1) {
            queryResult = new VideoListDownloader.QueryResult();
            // Failed responses are always marked fromHead, whatever the refresh flag is.
            queryResult.fromHead = true;
            queryResult.payload = null;
        } else {
            // A refresh clears the session only when a body arrived, so a null body leaves the old
            // items in place.
            if (refresh && result != null) {
                HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                dataMgr.homeData.remove(SESSION_ID);
                dataMgr.liveRoomData.remove(SESSION_ID);
                dataMgr.clearIndexes(SESSION_ID);
            }

            queryResult = new VideoListDownloader.QueryResult();
            queryResult.resultCode = resultCode;
            queryResult.fromHead = refresh;
            // payload keeps the raw JSONObject. hasVideos is not set in this method.
            queryResult.payload = result;

            if (result != null) {
                try {
                    JSONObject json = (JSONObject) result;
                    JSONObject data = (JSONObject)json.get("data");
                    int isnext = data.optInt("isnext");

                    // Only 1 counts as another page. An absent "isnext" reads as 0, which makes
                    // hasNextPage false.
                    queryResult.hasNextPage = (isnext == 1);

                    JSONArray videoList = data.optJSONArray("videos");
                    // Called for its effect: it stores the videos into the session, advances the
                    // position when the array is non-empty and notifies listeners.
                    callback.repository.parseVideoList(SESSION_ID, refresh, videoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }

            VideoListDownloader.notifyListeners(SESSION_ID);
        }
        return queryResult;
    }

}
