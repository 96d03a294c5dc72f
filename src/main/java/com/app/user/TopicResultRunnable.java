/*
 * Builds a TopicInfo and fills the caller-keyed session with the topic's videos from a topic info
 * response on the Handler's thread. It then sends the QueryResult to the Handler as message 111.
 * For code 1 the payload starts as the raw response and is replaced by the TopicInfo once
 * "data.topicInfo" is read. The "uinfo" entries supply small cover URLs, and each video is stored
 * tagged with "rid". Failures inside parsing are reported as code 2, and listeners are notified
 * only when videos were added.
 */
package com.app.user;

import android.os.Message;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;

import model.TopicInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicResultRunnable implements Runnable {
    public final TopicResultCallback callback;
    public final Object result;
    public final int resultCode;

    public TopicResultRunnable(TopicResultCallback callback,
                                Object result, int resultCode) {
        this.callback = callback;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (callback.handler != null) {
            VideoListDownloader.QueryResult queryResult;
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

                // This clear runs before the null check, so a refresh with a null body still
                // empties the session and then reports code 2.
                if (refresh) {
                    HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                    dataMgr.homeData.remove(SESSION_ID);
                    dataMgr.liveRoomData.remove(SESSION_ID);
                    dataMgr.clearIndexes(SESSION_ID);
                }
                if (result != null) {
                    try {
                        JSONObject resultObj = (JSONObject) result;
                        JSONObject dataObj = resultObj.optJSONObject("data");
                        // A missing "data" or "topicInfo" object throws NullPointerException in
                        // the next lines. It is caught below as code 2, with the raw response
                        // still as payload.
                        JSONObject json = dataObj.optJSONObject("topicInfo");
                        String rid = dataObj.optString("rid");
                        JSONArray videoList = dataObj.optJSONArray("videos");

                        TopicInfo topicInfo = new TopicInfo();
                        topicInfo.id = json.optString("topicid");
                        topicInfo.topicName = json.optString("topicname");
                        topicInfo.img = json.optString("img");
                        topicInfo.num = json.optInt("num");
                        topicInfo.desc = json.optString("desc");
                        // An absent "isfollow" reads as 0.
                        topicInfo.subscribeState = json.optInt("isfollow", 0);
                        topicInfo.shareUrl = json.optString("shareurl");
                        // From here on the payload is the TopicInfo, even when a later step fails.
                        queryResult.payload = topicInfo;

                        // A missing "uinfo" array throws at array.length(). The caller then gets
                        // code 2 with the TopicInfo as payload and no videos stored.
                        JSONArray array = dataObj.optJSONArray("uinfo");
                        for(int i=0;i<array.length();i++){
                            JSONObject obj = array.optJSONObject(i);
                            if(obj != null){
                                topicInfo.smallCovers.add(obj.optString("smallcover"));
                            }
                        }

                        // On refresh the session is cleared again at this point, right before the
                        // videos are added and after the topic fields have parsed.
                        if (refresh) {
                            HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                            dataMgr.homeData.remove(SESSION_ID);
                            dataMgr.liveRoomData.remove(SESSION_ID);
                            dataMgr.clearIndexes(SESSION_ID);
                        }

                        if (videoList != null && videoList.length() > 0) {
                            for (int i = 0; i < videoList.length(); i++) {
                                JSONObject o = videoList.getJSONObject(i);
                                VideoDataInfo info = VideoDataInfo.fromJson(o);
                                // remark carries the response's "rid" for each video.
                                info.remark = rid;
                                HomePageDataMgr.Holder.INSTANCE.addInfo(HomePageDataMgr.DataType.HOME_PAGE,
                                        SESSION_ID, info);
                            }
                            queryResult.hasVideos = true;
                        }

                        int next = dataObj.optInt("next_page");
                        queryResult.hasNextPage = (next == 1);

                        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                        int position = dataMgr.getPosition(SESSION_ID);
                        // Example: with position 2 and three videos, 3 is stored. A page with no
                        // videos writes 2 back.
                        if (queryResult.hasVideos) {
                            position++;
                        }
                        dataMgr.setPosition(SESSION_ID, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If getJSONObject fails partway through, the videos already added stay in
                        // the session. hasVideos stays unset, so listeners are not notified.
                        queryResult.resultCode = 2;
                    }
                } else {
                    queryResult.resultCode = 2;
                }

                if (queryResult.hasVideos) {
                    VideoListDownloader.notifyListeners(SESSION_ID);
                }
            }

            Message msg = callback.handler.obtainMessage();
            msg.what = 111;
            msg.obj = queryResult;
            callback.handler.sendMessage(msg);
        }
    }
}
