/*
 * Turns the network result for one page of game videos into entries in the shared HomePageDataMgr
 * singleton, then reports back through a Handler. When a handler exists, onResult posts all of its
 * work to the handler's thread, so parsing and every change to HomePageDataMgr happen there.
 * onCancel also reaches onResult, with code 5. Code 1 with a JSON payload is parsed into videos
 * and banner operations stored under the page's cache key, and any other code yields an empty
 * QueryResult. Either way, a message with what 101 carrying the QueryResult goes to the
 * DataListener if one was given, and otherwise back to the handler.
 */
package com.app.user;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.user.VideoListDownloader.QueryResult;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.tasksystem.operation.GameOperationBo;

import app.dns.DnsPrefetcher;
import game.video.GameTypeInfo;
import app.homepage.data.DataListener;
import app.callback.CancelableCallback;
import app.letter.chat.StatsReporter;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of game videos for the home list keyed by GameTypeInfo.homeCacheKey(page). On
 * refresh it replaces the list and places banners.
 */
public class GameVideoListCallback implements CancelableCallback {

    /**
     * Thread on which all result processing runs. When it is null, onResult does nothing at all
     * and no listener hears about the result.
     */
    public final Handler handler;
    /**
     * True when the load replaces the page. It triggers onLoadFinished, enables banner parsing and
     * clears the stored data for the key before new videos are added.
     */
    public final boolean isRefresh;
    public final DataListener listener;
    /**
     * Page number passed to GameTypeInfo.homeCacheKey to form the key used for every
     * HomePageDataMgr call.
     */
    public final int page;
    public final VideoListDownloader loader;

    /**
     * Parameter z becomes isRefresh and i becomes page.
     */
    public GameVideoListCallback(VideoListDownloader videoListDownloader, Handler handler, boolean z, DataListener dataListener, int i) {
        this.loader     = videoListDownloader;
        this.handler    = handler;
        this.isRefresh  = z;
        this.listener   = dataListener;
        this.page       = i;
    }

    /**
     * Cancellation is reported as code 5 with no payload. That takes the non-success path, so the
     * listener or handler still receives an empty QueryResult.
     */
    @Override
    public void onCancel(JSONObject jSONObject) {
        LogHelper.d("VideoListDownload", "queryGameVideoInfoForHome onCancel");
        onResult(5, null);
    }

    @Override
    public void onResult(final int resultCode, final Object payload) {
        if (this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (GameVideoListCallback.this.handler != null) {
                        // Fires before any parsing and only on refresh, so it is signalled even
                        // when the code is not 1 or parsing later fails.
                        if (GameVideoListCallback.this.isRefresh && GameVideoListCallback.this.listener != null) {
                            GameVideoListCallback.this.listener.onLoadFinished();
                        }
                        // Appending to an empty builder turns whatever homeCacheKey returns into
                        // the String key used for all the store calls below.
                        StringBuilder sb = new StringBuilder();
                        sb.append("");
                        sb.append(GameTypeInfo.homeCacheKey(GameVideoListCallback.this.page));
                        String sb2 = sb.toString();
                        boolean z = GameVideoListCallback.this.isRefresh;
                        Object obj = payload;
                        int i = resultCode;
                        Map<Integer, Object> registry = VideoListDownloader.instanceRegistry;
                        QueryResult queryResult;
                        // Any code other than 1 skips parsing. The result keeps a null payload and
                        // records only whether the load was a refresh.
                        if (i != 1) {
                            queryResult = new QueryResult();
                            queryResult.fromHead = z;
                            queryResult.payload = null;
                        } else {
                            queryResult = new QueryResult();
                            queryResult.payload = obj;
                            queryResult.resultCode = i;
                            queryResult.fromHead = z;
                            HomePageDataMgr.Holder.INSTANCE.getPosition(sb2);
                            if (obj != null) {
                                try {
                                    JSONObject jSONObject = (JSONObject) obj;
                                    JSONObject jSONObject2 = (JSONObject) jSONObject.get("data");
                                    // The server time in data.time is handed to
                                    // StatsReporter.syncServerTime, and rid is copied below into
                                    // the remark of each parsed video.
                                    long optLong = jSONObject2.optLong("time");
                                    String optString = jSONObject2.optString("rid");
                                    StatsReporter.syncServerTime(optLong);
                                    // A next_page of "0" means there is no further page. Any other
                                    // value sets hasNextPage to true, including the empty string
                                    // that optString returns when the field is absent.
                                    if (jSONObject2.optString("next_page") != null) {
                                        queryResult.hasNextPage = !TextUtils.equals("0", jSONObject2.optString("next_page"));
                                    } else {
                                        queryResult.hasNextPage = false;
                                    }
                                    ArrayList arrayList = new ArrayList();
                                    // Banners are read only on refresh. Entries that
                                    // GameOperationBo.fromJson returns as null are dropped, and an
                                    // error here is only printed, so the videos are still
                                    // processed.
                                    if (z) {
                                        try {
                                            JSONArray jSONArray = (JSONArray) jSONObject2.opt("banner_info");
                                            if (jSONArray != null && jSONArray.length() > 0) {
                                                for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                                                    GameOperationBo fromJSON = GameOperationBo.fromJson(jSONArray.optJSONObject(i3));
                                                    if (fromJSON != null) {
                                                        arrayList.add(fromJSON);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Clearing home data, live-room data and indexes for the key
                                    // before adding makes a refresh replace the page's contents
                                    // instead of appending to them.
                                    if (z) {
                                        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                                        dataMgr.homeData.remove(sb2);
                                        dataMgr.liveRoomData.remove(sb2);
                                        dataMgr.clearIndexes(sb2);
                                    }
                                    // getJSONObject throws on a non-object entry. That abandons
                                    // the loop and falls into the outer catch, which reports code
                                    // 2 and leaves hasVideos false.
                                    JSONArray jSONArray2 = (JSONArray) jSONObject2.opt("video_info");
                                    if (jSONArray2 != null && jSONArray2.length() > 0) {
                                        for (int i4 = 0; i4 < jSONArray2.length(); i4++) {
                                            VideoDataInfo fromJSON2 = VideoDataInfo.fromJson(jSONArray2.getJSONObject(i4));
                                            if (fromJSON2 != null) {
                                                fromJSON2.remark = optString;
                                                if (jSONObject2.optString("next_page") == null) {
                                                    queryResult.hasNextPage = true;
                                                }
                                                // Videos for which isStatusZero holds get extra
                                                // handling. On a non-refresh load, invalid items for
                                                // the key are removed first, and a non-empty
                                                // videoSource is passed to DnsPrefetcher.resolveUri.
                                                // Other videos are only added.
                                                if (fromJSON2.isStatusZero()) {
                                                    if (!z) {
                                                        HomePageDataMgr.Holder.INSTANCE.removeInvalidItems(sb2);
                                                    }
                                                    HomePageDataMgr.Holder.INSTANCE.addInfo(HomePageDataMgr.DataType.HOME_PAGE, sb2, fromJSON2);
                                                    if (!TextUtils.isEmpty(fromJSON2.videoSource)) {
                                                        DnsPrefetcher.getInstance().resolveUri(Uri.parse(fromJSON2.videoSource), false);
                                                    }
                                                } else {
                                                    HomePageDataMgr.Holder.INSTANCE.addInfo(HomePageDataMgr.DataType.HOME_PAGE, sb2, fromJSON2);
                                                }
                                            }
                                        }
                                        // Set as soon as the array has at least one entry, even if
                                        // no entry parsed into a VideoDataInfo.
                                        queryResult.hasVideos = true;
                                        if (!arrayList.isEmpty()) {
                                            // Banner order values are 1-based list positions, and
                                            // i5 counts banners already inserted, so each later
                                            // banner shifts by one per earlier success. Example:
                                            // orders "2" and "5" give index 1 first, and if that
                                            // insert succeeds the second gets (5-1)+1 = 5. A
                                            // negative index is skipped. A non-numeric order
                                            // throws into the outer catch after the videos are
                                            // already stored.
                                            int i5 = 0;
                                            for (int i6 = 0; i6 < arrayList.size(); i6++) {
                                                int parseInt = (Integer.parseInt(((GameOperationBo) arrayList.get(i6)).bannerItemData.order) - 1) + i5;
                                                if (parseInt >= 0) {
                                                    GameOperationBo gameOperationBo = (GameOperationBo) arrayList.get(i6);
                                                    if (gameOperationBo != null && HomePageDataMgr.Holder.INSTANCE.addOperation(sb2, gameOperationBo, parseInt)) {
                                                        i5++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The page position for the key advances by one only when
                                    // videos came back, so an empty page leaves it unchanged.
                                    HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                                    int position = dataMgr.getPosition(sb2);
                                    dataMgr.setPosition(sb2, queryResult.hasVideos ? position + 1 : position);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    queryResult.resultCode = 2;
                                }
                            } else {
                                // Code 1 with a null payload is reported as code 2.
                                queryResult.resultCode = 2;
                            }
                            // Listeners registered for the key are notified only when the page had
                            // videos.
                            if (queryResult.hasVideos) {
                                VideoListDownloader.notifyListeners(sb2);
                            }
                        }
                        // With a DataListener the message is handed over directly and never
                        // enqueued. Without one, it is sent to the same handler.
                        Message obtainMessage = GameVideoListCallback.this.handler.obtainMessage();
                        obtainMessage.what = 101;
                        obtainMessage.obj = queryResult;
                        if (GameVideoListCallback.this.listener != null) {
                            GameVideoListCallback.this.listener.onDataChanged(obtainMessage);
                        } else {
                            GameVideoListCallback.this.handler.sendMessage(obtainMessage);
                        }
                    }
                }
            });
        }
    }
}
