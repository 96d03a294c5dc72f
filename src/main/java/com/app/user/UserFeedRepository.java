/*
 * Turns each list request from VideoListDownloader into an HTTP request. Every on*Loaded method
 * pairs a request class with the matching ResultCallback and hands it to the HttpManager
 * singleton; the callback later posts the response to the caller's Handler. The parsing helpers
 * here are called from those runnables on the Handler's thread and write into the HomePageDataMgr
 * singleton, keyed by session id. handleVideoPage fills family and legion pages, parseVideoList
 * stores video arrays and advances a session's page position, and parseLocationList and
 * parseTopicInfo map JSON into account and topic models.
 */
package com.app.user;

import android.os.Handler;

import com.app.common.http.HttpManager;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.user.account.AccountHttp;
import com.torrovex.video.chat.request.result.VideoTopicInfo;

import app.counter.IndexMap;
import app.counter.VideoEntry;
import app.country.request.CountryVideoListRequest;
import app.country.request.CountryVideoRequest;
import game.video.GameVideoListRequest;
import app.group.request.FamilyLivingMembersRequest;
import app.group.request.LegionLivingListRequest;
import app.global.main.PagePosition;
import app.homepage.data.HomeItemCache;
import app.live.request.HotLiveListRequest;
import app.live.request.TopicListRequest;
import app.game.playground.LiveGameVideoListRequest;
import app.resources.ResourceProvider;
import app.topic.SearchKeywordRequest;
import app.topic.TopicVideosRequest;
import app.topic3.TopicInfoRequest;
import app.net.request.BoysListRequest;
import app.net.request.TalentListRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFeedRepository extends VideoListDownloader {
    public static final int BASE_INDEX = 0;

    @Override
    public void onRankListLoaded(Handler handler, final boolean refresh
            , final int page, final int pageSize, final int what, int gameType, int rankType) {
        // The page and refresh flag go into both the request and the callback, so the runnable
        // parses with the values the request was made with. The caller's what code is stored on
        // the callback.
        GameVideoListRequest request = new GameVideoListRequest(refresh, page, pageSize, gameType, new PagedVideoResultCallback(this
                , handler, gameType, refresh, page, what), rankType);
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onHotListLoaded(Handler handler, boolean refresh, int tagId, int page, int what) {
        // The hot list response is parsed by HomeInfoResultRunnable into session "58" and sent as
        // message 202. The page and what go only into the request.
        TopicVideosRequest request = new TopicVideosRequest(tagId, page, what, new
                HomeInfoResultCallback(this, handler, refresh));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onFollowListLoaded(Handler handler, boolean refresh, int page, int what, int extra) {
        // The follow list response goes to FollowListResultRunnable, which stores it in session
        // "7" and reports a HomeData as message 202.
        TopicVideosRequest request = new TopicVideosRequest(page, what, extra,
                new FollowListResultCallback(this, handler, refresh));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onNearbyListLoaded(Handler handler, int tagId, boolean refresh, int what, int page) {
        // The caller's what code travels on the callback, so the country list result arrives under
        // that code while its data lands in session "31".
        CountryVideoListRequest request =
                new CountryVideoListRequest( tagId,new CategoryResultCallback(this, handler, refresh,
                        what),page);
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onLiveListLoaded(Handler handler, boolean refresh, String sid,
            int page, int what) {
        // The sid is both a request argument and the session key LocationListResultRunnable stores
        // the search results under.
        SearchKeywordRequest request = new SearchKeywordRequest(2, sid, page, what, new LocationListResultCallback
                (this, handler, sid, refresh));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onNewListLoaded(Handler handler, boolean refresh, int pageId, int pageSize, String language, String gender,  int what) {
        // The page id doubles as the page index for parsing. what is passed to the request, while
        // SearchResultRunnable delivers the result as message 1.
        CountryVideoRequest request =
                new CountryVideoRequest(refresh,pageId,pageSize,language,gender,new SearchResultCallback(this, handler, refresh,
                        pageId),what);
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onNineVcallLoaded(Handler handler, boolean refresh, String familyId,
                                     int page, int pageSize,
                                     String sid, int what) {
        // Family living members go to VideoPageResultCallback, whose runnable runs handleVideoPage
        // for the caller's sid and message code.
        FamilyLivingMembersRequest request =
                new FamilyLivingMembersRequest(familyId,page,pageSize, new VideoPageResultCallback(this,
                        handler,refresh,sid,what));
        HttpManager.getInstance().sendMessage(request);
    }


    @Override
    public void onMainPageLoaded(Handler handler, boolean refresh, int page, int pageSize, int what) {
        // The live game list is parsed into session "42" and sent as message 106.
        LiveGameVideoListRequest request = new LiveGameVideoListRequest(refresh, page, pageSize,new FeedResultCallback(this
               , handler, refresh, page, what));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onPKListLoaded(Handler handler, boolean refresh,String legionId, int page, int pageSize,
                               String sid, int what) {
        // Legion living members also go through handleVideoPage, via TagPageResultCallback, so
        // family and legion pages are filled the same way.
        LegionLivingListRequest request = new LegionLivingListRequest(legionId,page,pageSize,
                new TagPageResultCallback(this,handler,refresh,sid,what));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onPageLoaded(Handler handler, boolean refresh, int page, int pageSize) {
        // Talent list responses land in session "27" and arrive as message 101.
        TalentListRequest request = new TalentListRequest(page, pageSize,
                new BannerListResultCallback(this, handler, refresh, page));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onGirlListLoaded(Handler handler, boolean refresh, int index, int size) {
        // The boys list reports through RecommendResultCallback into session "25", also as message
        // 101, so the receiver sees the same code as for onPageLoaded.
        BoysListRequest request = new
                BoysListRequest(index, size, new RecommendResultCallback(this, handler, refresh,index));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onWorldListLoaded(Handler handler, boolean refresh, int page, int pageSize) {
        // Hot live list responses go to session "51" and arrive as message 502.
        HotLiveListRequest request = new HotLiveListRequest(page  ,pageSize
                , new BannerResultCallback(this, handler, refresh,page),
                1);
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onTaggedVideoLoaded(String sessionId,boolean refresh, Handler handler, int what, int pageId, int tagId
            , int tagType) {
        // The caller's sessionId becomes the InterestResultCallback key, so the topic list fills
        // that session.
        TopicListRequest request =
                new TopicListRequest(pageId,tagId,1 ,new InterestResultCallback(this, handler, sessionId,refresh,
                        what),tagType);
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onRecordLoaded(Handler handler, boolean refresh,
            String topicId ,int tagId, int page, String sid) {
        // The sid given here is the session the topic's videos go to. topicId and tagId only shape
        // the request.
        TopicResultCallback resultCallback = new TopicResultCallback(this, handler, sid,
                refresh);
        TopicInfoRequest request = new TopicInfoRequest(page, topicId,tagId, resultCallback);
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onRefreshStarted(String sessionId) {
        // Looks up the session's IndexMap in the cache, creating and registering one on first use
        // so later calls find it.
        HomeItemCache cache = HomeItemCache.getInstance();
        String title = ResourceProvider.getInstance().getString(R.string.playground_item_video_title);
        IndexMap indexMap = cache.slots.get(sessionId);
        if (indexMap == null) {
            indexMap = new IndexMap(sessionId);
            cache.slots.put(sessionId, indexMap);
        }
        // Treats the map's items as an ArrayList. Each call appends a new entry without checking
        // for an existing one, so two calls add two title entries.
        ArrayList items = (ArrayList) indexMap.items;
        VideoEntry entry = new VideoEntry();
        // The entry is made of rank 1057 and the localized title string.
        entry.rank = 1057;
        entry.payload = title;
        items.add(entry);
    }

    // Fills the session with the activity section (only on refresh) and the living members section
    public static VideoListDownloader.QueryResult handleVideoPage(UserFeedRepository repository, boolean refresh,
            final String sid, Object result, int resultCode) {
        // Runs on the Handler's thread, called from VideoPageResultRunnable and
        // TagPageResultRunnable. Only code 1 with a LivingMembersResult changes the session; a
        // null result gives code 2, and another type leaves code 1 with no videos and no notify.
        // Example: on refresh with position 4, two activity items and three living items, the
        // session is cleared. A PagePosition(4) marker and both activity items are added, then a
        // PagePosition(5) marker and the three videos; the position becomes 5 and listeners are
        // notified.
        VideoListDownloader.QueryResult queryResult;

        if (resultCode != 1) {
            queryResult = new VideoListDownloader.QueryResult();
            queryResult.payload = null;
        } else {
            queryResult = new VideoListDownloader.QueryResult();
            queryResult.payload = result;
            queryResult.resultCode = resultCode;

            if (result != null) {
                try {
                    if (result instanceof FamilyLivingMembersRequest.LivingMembersResult) {
                        FamilyLivingMembersRequest.LivingMembersResult r = (FamilyLivingMembersRequest
                                .LivingMembersResult) result;
                        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;

                        // The position is read before the refresh clear, and the value written
                        // back is this one plus at most one.
                        int position = dataMgr.getPosition(sid);

                        if (refresh) {
                            dataMgr.homeData.remove(sid);
                            dataMgr.liveRoomData.remove(sid);
                            dataMgr.clearIndexes(sid);
                        }

                        // Activity items appear only on refresh, at the head of the session,
                        // introduced by a PagePosition(4) marker.
                        if (refresh) {
                            if (r.activityList != null && r.activityList.size() > 0) {
                                dataMgr.appendEndItem(sid, new PagePosition(4));

                                for (int i = 0; i < r.activityList.size(); i++) {
                                    FamilyLivingMembersRequest.ActivityItem info = r.activityList.get(i);
                                    if (info != null) {
                                        HomePageDataMgr.Holder.INSTANCE.addTypedItem(sid, info, 1068);
                                    }
                                }
                            }
                        }

                        if (r.livingList != null && r.livingList.size() > 0) {
                            // The PagePosition(5) marker is added only on refresh, so later pages
                            // append members without a new header.
                            if (refresh) {
                                PagePosition header = new PagePosition(5);
                                HomePageDataMgr.Holder.INSTANCE.appendEndItem(sid, header);
                            }

                            for (int i = 0; i < r.livingList.size(); i++) {
                                VideoDataInfo livingItem = r.livingList.get(i);
                                // Null members are skipped, but a non-empty list still sets
                                // hasVideos.
                                if (livingItem != null) {
                                    HomePageDataMgr.Holder.INSTANCE.addInfo(HomePageDataMgr.DataType.HOME_PAGE, sid, livingItem);
                                }
                            }
                            queryResult.hasVideos = true;
                        }

                        if (queryResult.hasVideos) {
                            position++;
                        }
                        HomePageDataMgr.Holder.INSTANCE.setPosition(sid, position);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Items added before the exception stay in the session. If the failure came
                    // after the members were added, hasVideos is already true and listeners are
                    // still notified below.
                    queryResult.resultCode = 2;
                }
            } else {
                queryResult.resultCode = 2;
            }

            if (queryResult.hasVideos) {
                notifyListeners(sid);
            }
        }


        return queryResult;
    }

    public final List<AccountHttp.ContactItem> parseLocationList(JSONArray location) {
        ArrayList<AccountHttp.ContactItem> list = new ArrayList<AccountHttp.ContactItem>();
        // A null array gives an empty list, never null.
        if (location != null) {
            new JSONObject();
            for (int i = 0; i < location.length(); i++) {
                try {
                    AccountHttp.ContactItem contactItem = new AccountHttp.ContactItem();
                    // An element that is not an object throws here and is skipped; the loop
                    // continues with the next one.
                    JSONObject o = location.getJSONObject(i);
                    // An absent "type" becomes -1, and the string fields fall back to optString's
                    // default.
                    contactItem.ranking = o.optInt("type", -1);
                    contactItem.subtitle = o.optString("keyword");
                    contactItem.nickname = o.optString("uid");
                    contactItem.avatar = o.optString("vid");
                    contactItem.title = o.optString("url");
                    list.add(contactItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    public final VideoTopicInfo parseTopicInfo(JSONObject topicInfo) {
        // Null input gives null, so a response without "topicInfo" leaves HomeData.topic null.
        if (topicInfo == null) {
            return null;
        }

        VideoTopicInfo info = new VideoTopicInfo();
        try {
            // "topicId" goes to topicType and "desc" to topicIcon; missing keys give optInt and
            // optString defaults.
            info.topicType = topicInfo.optInt("topicId");
            info.topicName = topicInfo.optString("name");
            info.topicIcon = topicInfo.optString("desc");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    // Parses the videos into the session and advances its page position
    public final List<VideoDataInfo> parseVideoList(final String SESSION_ID, boolean refresh,
            JSONArray videoList) {
        // A null array returns null before anything is stored, and listeners are not notified.
        if (videoList == null) {
            return null;
        }

        ArrayList<VideoDataInfo> list = new ArrayList<>();
        for (int i = 0; i < videoList.length(); i++) {
            try {
                JSONObject o = videoList.getJSONObject(i);
                VideoDataInfo info = VideoDataInfo.fromJson(o);
                // The parsed info is added before the null check, so the returned list can hold
                // nulls that were never stored in the session.
                list.add(info);

                if (info != null) {
                    // When paging (refresh false), a video that passes isStatusZero first triggers
                    // removeInvalidItems on the session; on refresh it is added directly. Both
                    // branches then add the video.
                    if (info.isStatusZero()) {
                        if (!refresh) {
                            HomePageDataMgr.Holder.INSTANCE.removeInvalidItems(SESSION_ID);
                        }
                        HomePageDataMgr.Holder.INSTANCE.addInfo(HomePageDataMgr.DataType.HOME_PAGE,
                                SESSION_ID, info);
                    } else {
                        HomePageDataMgr.Holder.INSTANCE.addInfo(HomePageDataMgr.DataType.HOME_PAGE,
                                SESSION_ID, info);
                    }
                }
            } catch (JSONException e) {
                // A non-object element is skipped, and the rest of the array is still processed.
                e.printStackTrace();
            }
        }

        // This depends on the array length, not on how many elements parsed. An array of two
        // malformed elements still advances the position by one.
        if (videoList.length() > 0) {
            HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
            int position = dataMgr.getPosition(SESSION_ID);
            dataMgr.setPosition(SESSION_ID, position + 1);
        }

        // Runs for every non-null array, including an empty one.
        notifyListeners(SESSION_ID);

        return list;
    }
}
