/*
 * Static helpers that build requests to the app's server and pass them to HttpManager. They cover
 * feedback reports, a playback-quality report sent when leaving a video, a contribution info
 * query, and a video info lookup. The lookup's JSON is parsed into a QueryResult and delivered on
 * the UI thread. Each request copies in CommonsSDK common parameters after its own fields, so any
 * common key replaces a same-named field. REPORT_TYPE holds the numeric report categories.
 */
package com.app.live.activity;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.UrlHelper;
import app.live.callback.VideoInfoRequest;
import app.live.request2.RawUrlRequest;
import app.live.request2.UrlStringRequest;
import app.logging.MainHandler;
import app.params.ParamsHelper;
import app.pay.CommonUtils2;
import app.ui.toast.ThreadUtils;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.NetworkMonitor;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NetVideoStatUtils {

    public static void sendFeedback(String reported_id, String userId,
            String targetUserId, int type, String content, final ResultCallback cb) {

        TextUtils.isEmpty("");

        String url = UrlHelper.buildUrl(new StringBuilder(), "/feedback/send");
        RawUrlRequest request = new RawUrlRequest(url, cb);
        // userId is sent as "tuid" and targetUserId as "uid". The type goes as a decimal string,
        // and desctext, extend and url are sent empty.
        request.postParams.put("tuid", userId);
        request.postParams.put("uid", targetUserId);
        request.postParams.put("vid", reported_id);
        request.postParams.put("type", type + "");
        request.postParams.put("content", content);
        request.postParams.put("desctext", "");
        request.postParams.put("extend", "");
        request.postParams.put("url", "");

        HashMap<String, String> params = CommonsSDK.buildCommonParams();
        // Common parameters are copied last, so on a key clash they win over the fields set above.
        request.postParams.putAll(params);
        request.setCallback(request.callback);
        request.build();
        HttpManager.getInstance().sendMessage(request);

    }


    /**
     * 退出回看的上发播放质量统计
     *
     * @param myUid         我的用户ID
     * @param videoId       视频ID
     */
    public static void reportVideoLeave(String myUid, String videoId,
            int userType, int payStatus, long totalDownloadBytes, boolean hasPlayed,
            boolean hasError, boolean isLiveVideo, String validVideoClient,
            int liveType, int streamLagCount, String idScore,
            final String requestTag) {
        // The report is built and sent on a CPU worker thread, so the caller returns at once.
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                // Network state is refreshed only when the video never played.
                if (!hasPlayed) {
                    NetworkMonitor.updateNetwork();
                }
                String url = UrlHelper.buildUrl(new StringBuilder(), "/message/videoleavecount");
                // The result callback is empty, so the server's response is not used.
                RawUrlRequest request = new RawUrlRequest(url,
                        new ResultCallback() {
                            @Override
                            public void onResult(final int result, final Object obj) {
                            }
                        });
                if (!TextUtils.isEmpty(idScore)) {
                    request.postParams.put("idscore", idScore);
                }
                request.postParams.put("uid", myUid);

                // each helper call stores a key/value pair; its result builds the value of the next key
                String watchTime = CommonUtils2.appendLongAndString(
                        ParamsHelper.newBuilder(request.postParams, "videoid", videoId),
                        totalDownloadBytes, "");
                // The value stored as watchtime comes from totalDownloadBytes passed through the
                // helper chain.
                request.postParams.put("watchtime", watchTime);

                // Both flags use "2" for true and "1" for false. chatok is "2" when the video
                // played, and playok is "2" when an error occurred.
                request.postParams.put("chatok", hasPlayed ? "2" : "1");
                request.postParams.put("playok", hasError ? "2" : "1");

                // "live" is "1" for a non-live video and "2" for a live one. The value derived
                // from liveType is what gets stored under "watchsource" in the next call.
                String watchSource = CommonUtils2.appendIntAndString(
                        ParamsHelper.newBuilder(request.postParams, "live", (!isLiveVideo ? "1" : "2")),
                        liveType, "");

                // The same chaining stores watchsource and derives watchsource2 from
                // streamLagCount. Later, serverip leads to vtype from userType, and vtype leads to
                // playmode from payStatus.
                String watchSource2 = CommonUtils2.appendIntAndString(
                        ParamsHelper.newBuilder(request.postParams, "watchsource", watchSource),
                        streamLagCount, "");
                request.postParams.put("watchsource2", watchSource2);

                request.postParams.put("tqav", 1 + "");
                request.postParams.put("prodid",
                        LiveMeCommonFlavor.api.getPackageName());
                // Concatenating with "" turns a null validVideoClient into the string "null".
                String vtype = CommonUtils2.appendIntAndString(
                        ParamsHelper.newBuilder(request.postParams, "serverip", "" + validVideoClient),
                        userType, "");

                String playMode = CommonUtils2.appendIntAndString(
                        ParamsHelper.newBuilder(request.postParams, "vtype", vtype),
                        payStatus, "");
                request.postParams.put("playmode", playMode);

                HashMap<String, String> params = CommonsSDK.buildCommonParams();

                request.postParams.putAll(params);
                request.setCallback(request.callback);
                request.build();
                request.setTag(requestTag);
                // Tag and batching are set after build, just before sending.
                request.setCanBatch(true);
                HttpManager.getInstance().sendMessage(request);
            }
        });

    }


    /**
     * The values jump from 11 to 13, so ordinal() does not match getValue(). Use getValue() for
     * the number sent to the server.
     */
    public enum REPORT_TYPE {
        USER(1),
        VIDEO(2),
        SHORTVIDEO(3),
        MATCH(4),
        BEAM(5),
        OTHERPAGE(6),
        LIVE_USER_MSG(7),
        USER_MSG(8),
        INS(9),
        FAMILY(10),
        FAMILY_MSG(11),
        DYNAMIC(13),
        COMMENT(14),
        LEGION(15),
        LEGION_MESSAGE(16);

        private final int value;

        /**
         * Constructor
         *
         * @param value int value
         */
        REPORT_TYPE(int value) {
            this.value = value;
        }

        /**
         * get value
         *
         * @return int value
         */
        public int getValue() {
            return value;
        }

    }

    /**
     * owned is sent as "hostid" and target as "userid". programme_id is added only when roomId is
     * positive, so 0 or a negative value omits it.
     */
    public static void requestContributionInfo(String owned, String target,
            String videoId, int roomId, final ResultCallback cb, String requestTag) {

        String url = UrlHelper.buildUrl(new StringBuilder(), "/contribution/getContributionInfo");
        final UrlStringRequest request = new UrlStringRequest(url, cb);
        if (roomId > 0) {
            request.params.put("programme_id",
                    CommonUtils2.concatIntString(roomId, ""));
        }
        request.params.put("hostid", owned);
        request.params.put("userid", target);
        request.params.put("vid", videoId);
        HashMap<String, String> params = CommonsSDK.buildCommonParams();
        request.params.putAll(params);
        request.setCallback(request.callback);
        request.build();
        request.setTag(requestTag);
        request.setCanBatch(true);

        HttpManager.getInstance().sendMessage(request);
    }

    public static void queryVideoInfo(String videoid, int liveId, final QueryCallback callback,
            String tag) {
        // 从网络取视频信息
        String ownerId = AccountManager2.INSTANCE.getUserId();
        VideoInfoRequest msg = new VideoInfoRequest(ownerId, videoid, liveId, false,
                new ResultCallback() {

                    @Override
                    public void onResult(int result, Object obj) {
                        QueryResult qresult = null;
                        // Only result 1 is parsed. The expected shape is
                        // {"data":{"video_info":{...},"user_info":{...},"is_forbid":n}}, with
                        // is_forbid defaulting to 0. A missing key or a non-object "data" throws,
                        // and the catch leaves qresult null.
                        if (result == 1) {
                            if (obj != null && obj instanceof JSONObject) {
                                JSONObject jo = (JSONObject) obj;
                                try {
                                    JSONObject data = (JSONObject) jo.get("data");
                                    JSONObject videoJson = data.getJSONObject("video_info");
                                    JSONObject userJson = data.getJSONObject("user_info");
                                    int forbidden = data.optInt("is_forbid", 0);
                                    VideoDataInfo info = VideoDataInfo.fromJson(videoJson);
                                    // User fields are applied to the same VideoDataInfo after its
                                    // video fields.
                                    info.updateFromJson(userJson);
                                    qresult = new QueryResult(forbidden, info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // With a null callback the response is dropped. Otherwise, a null qresult
                        // is reported through onError on the UI thread.
                        if (callback != null) {
                            final QueryResult resultForUi = qresult;
                            MainHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (resultForUi != null) {
                                        callback.onSuccess(resultForUi);
                                    } else {
                                        callback.onError(new Exception("LiveQueryMessage failed"));
                                    }
                                }
                            });

                        }
                    }

                });
        msg.setTag(tag);
        HttpManager.getInstance().sendMessage(msg);
    }

    /**
     * Pairs the is_forbid flag with the parsed video and user info.
     */
    public static class QueryResult {
        public int forbidden = 0;
        public VideoDataInfo videoInfo;

        public QueryResult(int forbidden, VideoDataInfo videoInfo) {
            this.forbidden = forbidden;
            this.videoInfo = videoInfo;
        }
    }


    /**
     * For each response, queryVideoInfo calls exactly one of these methods, on the UI thread.
     */
    public interface QueryCallback {

        void onSuccess(QueryResult result);

        void onError(Exception e);
    }

}
