/*
 * Turns a country video list response into session "31" data on the Handler's thread and reports
 * it as a QueryResult under the callback's message code. Only result code 1 is parsed. On refresh
 * the session's stale items are purged, each non-null LiveCountryData entry is stored through
 * HomePageDataMgr, and listeners of the session are notified. Any other code yields a QueryResult
 * with no payload.
 */
package com.app.user;

import android.os.Message;

import com.app.homepage.presenter.HomePageDataMgr;

import app.country.request.CountryVideoListRequest;
import app.user.model.LiveCountryData;

import java.util.List;

public class CategoryResultRunnable implements Runnable {
    private static final String SESSION_ID = "31";
    public final CategoryResultCallback callback;
    public final Object result;
    public final int resultCode;

    public CategoryResultRunnable(
            CategoryResultCallback callback, Object result, int resultCode) {
        this.callback = callback;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (callback.handler != null) {
            VideoListDownloader.QueryResult queryResult;
            final boolean refresh = callback.refresh;

            // Any code other than 1 skips the session entirely. The QueryResult keeps its default
            // resultCode and records only whether the request was a refresh.
            if (resultCode != 1) {
                queryResult = new VideoListDownloader.QueryResult();
                queryResult.fromHead = refresh;
                queryResult.payload = null;
            } else {
                queryResult = new VideoListDownloader.QueryResult();
                queryResult.payload = result;
                queryResult.resultCode = resultCode;
                queryResult.fromHead = refresh;

                HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                dataMgr.getPosition(SESSION_ID);

                if (result != null) {
                    try {
                        // Purging happens before the cast, so a refresh whose result is not a
                        // VideoListResult still loses the old items.
                        if (refresh) {
                            dataMgr.purgeStaleItems(SESSION_ID);
                        }

                        // A result of another type throws ClassCastException here. The catch turns
                        // that into a null payload while resultCode stays 1.
                        CountryVideoListRequest.VideoListResult r = (CountryVideoListRequest.VideoListResult)result;
                        List<LiveCountryData> videoList = r.list;

                        if (videoList != null && !videoList.isEmpty()) {
                            // The first divider is removed before the new items are added. When a
                            // page is empty and nextPage is 0, it is removed as well.
                            dataMgr.removeFirstDivider(SESSION_ID);

                            for (int i = 0; i < videoList.size(); i++) {
                                LiveCountryData info = videoList.get(i);

                                // Null entries are skipped. A page made only of nulls still sets
                                // hasVideos and advances the position.
                                if (info != null) {
                                    HomePageDataMgr.Holder.INSTANCE.setRefreshData(SESSION_ID, info);
                                }
                            }

                            queryResult.hasVideos = true;
                            // Only nextPage equal to 1 means there are more pages. The position
                            // advances by one for each non-empty page.
                            queryResult.hasNextPage = r.nextPage == 1;
                            HomePageDataMgr dataMgr1 = HomePageDataMgr.Holder.INSTANCE;
                            int position = dataMgr1.getPosition(SESSION_ID);
                            dataMgr1.setPosition(SESSION_ID, position+1);
                        } else if (r.nextPage == 0) {
                            dataMgr.removeFirstDivider(SESSION_ID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        queryResult.payload = null;
                    }
                } else {
                    // A null result with code 1 is reported as code 2, and the session is left as
                    // it was; listeners are still notified below.
                    queryResult.resultCode = 2;
                }

                // Runs for every code-1 response, including null results and parse failures.
                VideoListDownloader.notifyListeners(SESSION_ID);
            }

            Message msg = callback.handler.obtainMessage();
            msg.what = callback.what;
            msg.obj = queryResult;
            callback.handler.sendMessage(msg);
        }
    }
}
