/*
 * Fills the caller-keyed session with the videos from an interest list response on the Handler's
 * thread and sends a QueryResult under the callback's message code. For code 1 it reads
 * "data.interests.video_list" and "data.rid", clears the session on refresh, and adds each video
 * tagged with the rid. It sets hasNextPage from "next_page" and advances the position only when
 * videos were added; listeners are told only in that case.
 */
package com.app.user;

import android.os.Message;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterestResultRunnable implements Runnable {
    public final InterestResultCallback callback;
    public final Object result;
    public final int resultCode;

    public InterestResultRunnable(InterestResultCallback callback,
            Object result, int resultCode) {
        this.callback = callback;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (callback.handler != null) {
            VideoListDownloader.QueryResult queryResult;
            // The session id is the caller's key rather than a fixed string, so the target session
            // depends on the request.
            final String SESSION_ID = callback.key;
            final boolean refresh = callback.refresh;

            if (resultCode != 1) {
                queryResult = new VideoListDownloader.QueryResult();
                queryResult.fromHead = refresh;
                queryResult.payload = null;
            } else {
                queryResult = new VideoListDownloader.QueryResult();
                queryResult.payload = result;
                queryResult.resultCode = resultCode;
                queryResult.fromHead = refresh;

                if (result != null) {
                    try {
                        JSONObject resultObj = (JSONObject) result;
                        JSONObject dataObj = resultObj.optJSONObject("data");
                        // A missing "data" or "interests" object makes a later call throw
                        // NullPointerException, which the catch turns into code 2.
                        JSONObject json = dataObj.optJSONObject("interests");
                        String rid = dataObj.optString("rid");
                        JSONArray videoList = json.optJSONArray("video_list");

                        // Clearing comes after these reads, so a response missing the required
                        // objects fails before the session is touched.
                        if (refresh) {
                            HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                            dataMgr.homeData.remove(SESSION_ID);
                            dataMgr.liveRoomData.remove(SESSION_ID);
                            dataMgr.clearIndexes(SESSION_ID);
                        }

                        if (videoList != null && videoList.length() > 0) {
                            for (int i = 0; i < videoList.length(); i++) {
                                // getJSONObject throws if an element is not an object, which ends
                                // the loop. Items already added stay, and the result becomes code
                                // 2.
                                JSONObject o = videoList.getJSONObject(i);
                                VideoDataInfo info = VideoDataInfo.fromJson(o);
                                // Each video keeps the page's "rid" in remark.
                                info.remark = rid;
                                HomePageDataMgr.Holder.INSTANCE.addInfo
                                        (HomePageDataMgr.DataType.HOME_PAGE, SESSION_ID, info);
                            }
                            queryResult.hasVideos = true;
                        }

                        int next = json.optInt("next_page");
                        queryResult.hasNextPage = (next == 1);

                        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                        int position = dataMgr.getPosition(SESSION_ID);
                        // Example: with position 3 and five videos added, 4 is stored. An empty
                        // page writes 3 back.
                        if (queryResult.hasVideos) {
                            position++;
                        }
                        dataMgr.setPosition(SESSION_ID, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                        queryResult.resultCode = 2;
                    }
                } else {
                    queryResult.resultCode = 2;
                }

                // Code-2 responses and empty pages still send the message but do not notify
                // listeners.
                if (queryResult.hasVideos) {
                    VideoListDownloader.notifyListeners(SESSION_ID);
                }
            }

            // Message.obtain() sets no target, but Handler.sendMessage sets it, so delivery is the
            // same as with obtainMessage.
            Message msg = Message.obtain();
            msg.what = callback.what;
            msg.obj = queryResult;
            callback.handler.sendMessage(msg);
        }
    }
}
