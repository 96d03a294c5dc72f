package com.app.user;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.common.http.HttpManager;

import app.api.ResultCallback;
import app.pk.DualListHolder;
import live.pk2.PkVideoRequest;
import app.feed.request.FollowRecommendRequest;
import app.user.callbacks.ActivityVisibilityCheck;
import app.user.callbacks.AudioGamesRequest;
import gender.GenderHelper;
import app.global.main.CountryConfigHolder;
import app.global.main.VideoListRequest;
import app.global.main.WorldListRequest;
import app.homepage.data.DataListener;
import app.net.request.GirlsListRequest;
import app.net.request.LiveTagListRequest;
import app.user.callbacks.HomePageRequest;
import app.user.callbacks.HotNewListRequest;

import app.counter.VideoEntry;
import app.feed.DynamicListMessage;
import b.a.y.f.FeedDetailModel;
import base.app.net.response.PageResponse;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicContentBean;
import com.app.follow.message.DynamicConstant;
import com.app.homepage.presenter.HomePageDataMgr;
import app.net.request.RecentVideoRequest;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager2;
import base.app.http.result.FeedPageResult;
import base.app.video.detail.VideoDetailResult;
import core.main.feed.entity.FeedListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the video lists of the feed screens. The list requests are sent by UserFeedRepository,
 * which overrides the onXxxLoaded methods; this class keeps the screens' listeners per session key
 * (shared by every instance, so a reply parsed by one instance reaches the adapters registered
 * through another) and a registry that hands an instance from one screen to the next by id.
 */
public class VideoListDownloader {
    /**
     * Instances handed between screens: registerInstance puts this under a new id, which goes into
     * an intent extra, and popInstance takes it out again.
     */
    public static Map<Integer, Object> instanceRegistry = new HashMap<>();
    public static int nextInstanceId = 0;

    public static final HashMap<String, List<HomePageDataMgr.Listener>> listenerMap = new HashMap<>();

    /**
     * The parsed reply of one list request, posted to the caller's Handler as msg.obj.
     */
    public static class QueryResult {
        /** 1 for success; any other value is a failure. */
        public int resultCode;
        public boolean hasNextPage;
        /** True for a refresh (the first page), false for a following page. */
        public boolean fromHead;
        public Object payload;
        public boolean hasVideos;
        public boolean finished;
        /** The page the reply answers (1 for the first page). */
        public int page;
        /** The reply's page extra (a JSONObject with the page title and share info), when it has one. */
        public Object extra;
    }

    public int registerInstance() {
        synchronized (instanceRegistry) {
            int id = ++nextInstanceId;
            instanceRegistry.put(id, this);
            return id;
        }
    }

    public static VideoListDownloader popInstance(int id) {
        synchronized (instanceRegistry) {
            Object instance = instanceRegistry.remove(id);
            return instance instanceof VideoListDownloader ? (VideoListDownloader) instance : null;
        }
    }

    /**
     * Registers a listener for one session key; a listener already registered there is not added
     * twice.
     */
    public void addListener(String key, HomePageDataMgr.Listener listener) {
        if (key == null || listener == null) {
            return;
        }
        synchronized (listenerMap) {
            List<HomePageDataMgr.Listener> listeners = listenerMap.get(key);
            if (listeners == null) {
                listeners = new ArrayList<>();
                listenerMap.put(key, listeners);
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Removes a listener; the key goes once its last listener is gone, so getListeners returns null
     * for it.
     */
    public void removeListener(String key, HomePageDataMgr.Listener listener) {
        if (key == null) {
            return;
        }
        synchronized (listenerMap) {
            List<HomePageDataMgr.Listener> listeners = listenerMap.get(key);
            if (listeners == null) {
                return;
            }
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                listenerMap.remove(key);
            }
        }
    }

    /**
     * The listeners registered for a key, or null when there are none.
     */
    public static List<HomePageDataMgr.Listener> getListeners(String key) {
        synchronized (listenerMap) {
            return listenerMap.get(key);
        }
    }

    /**
     * Tells every listener of a key that its data changed. A copy of the list is walked, so a
     * listener may remove itself while being notified.
     */
    public static void notifyListeners(String key) {
        List<HomePageDataMgr.Listener> copy;
        synchronized (listenerMap) {
            List<HomePageDataMgr.Listener> listeners = listenerMap.get(key);
            if (listeners == null) {
                return;
            }
            copy = new ArrayList<>(listeners);
        }
        for (HomePageDataMgr.Listener listener : copy) {
            if (listener != null) {
                listener.onDataChanged();
            }
        }
    }

    /**
     * The repository that sends this downloader's requests: UserFeedRepository overrides every
     * request method below, and a plain VideoListDownloader hands each request to one of its own.
     */
    public UserFeedRepository feedRepository;

    public final UserFeedRepository feedRepository() {
        if (this.feedRepository == null) {
            this.feedRepository = new UserFeedRepository();
        }
        return this.feedRepository;
    }

    // The list requests; each reply is parsed and posted to the given handler with the given what.

    public void onRankListLoaded(Handler handler, boolean refresh, int page, int pageSize, int what, int gameType, int rankType) {
        feedRepository().onRankListLoaded(handler, refresh, page, pageSize, what, gameType, rankType);
    }

    public void onHotListLoaded(Handler handler, boolean refresh, int tagId, int page, int what) {
        feedRepository().onHotListLoaded(handler, refresh, tagId, page, what);
    }

    public void onFollowListLoaded(Handler handler, boolean refresh, int page, int what, int extra) {
        feedRepository().onFollowListLoaded(handler, refresh, page, what, extra);
    }

    public void onNearbyListLoaded(Handler handler, int tagId, boolean refresh, int what, int page) {
        feedRepository().onNearbyListLoaded(handler, tagId, refresh, what, page);
    }

    public void onLiveListLoaded(Handler handler, boolean refresh, String sid, int page, int what) {
        feedRepository().onLiveListLoaded(handler, refresh, sid, page, what);
    }

    public void onNewListLoaded(Handler handler, boolean refresh, int pageId, int pageSize, String language, String gender, int what) {
        feedRepository().onNewListLoaded(handler, refresh, pageId, pageSize, language, gender, what);
    }

    public void onNineVcallLoaded(Handler handler, boolean refresh, String familyId, int page, int pageSize, String sid, int what) {
        feedRepository().onNineVcallLoaded(handler, refresh, familyId, page, pageSize, sid, what);
    }

    public void onMainPageLoaded(Handler handler, boolean refresh, int page, int pageSize, int what) {
        feedRepository().onMainPageLoaded(handler, refresh, page, pageSize, what);
    }

    public void onPKListLoaded(Handler handler, boolean refresh, String legionId, int page, int pageSize, String sid, int what) {
        feedRepository().onPKListLoaded(handler, refresh, legionId, page, pageSize, sid, what);
    }

    public void onPageLoaded(Handler handler, boolean refresh, int page, int pageSize) {
        feedRepository().onPageLoaded(handler, refresh, page, pageSize);
    }

    public void onGirlListLoaded(Handler handler, boolean refresh, int index, int size) {
        feedRepository().onGirlListLoaded(handler, refresh, index, size);
    }

    public void onWorldListLoaded(Handler handler, boolean refresh, int page, int pageSize) {
        feedRepository().onWorldListLoaded(handler, refresh, page, pageSize);
    }

    public void onTaggedVideoLoaded(String sessionId, boolean refresh, Handler handler, int what, int pageId, int tagId, int tagType) {
        feedRepository().onTaggedVideoLoaded(sessionId, refresh, handler, what, pageId, tagId, tagType);
    }

    public void onRecordLoaded(Handler handler, boolean refresh, String topicId, int tagId, int page, String sid) {
        feedRepository().onRecordLoaded(handler, refresh, topicId, tagId, page, sid);
    }

    // The query forms the list screens call: each goes out through the matching request above,
    // and the screen's DataListener hears onLoadFinished when the reply reaches its handler.

    /**
     * A page of the PK list (PkVideoRequest, /livePk/pklistv2): its pairs go under sid as PK
     * entries (parsePkListResult) and the reply comes back to the handler as message what.
     */
    public void queryPKVideoList(int type, Handler handler, final boolean refresh, final int page, int pageSize, final String sid, final int what, DataListener listener) {
        final Handler target = notifying(handler, listener);
        HttpManager.getInstance().sendMessage(new PkVideoRequest(type, page, pageSize, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object result) {
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverResult(target, what, parsePkListResult(sid, refresh, result, resultCode, page), null);
                    }
                });
            }
        }));
    }

    public void queryNineVcallVideoList(int type, Handler handler, boolean refresh, int page, int pageSize, String sid, int what, DataListener listener) {
        onNineVcallLoaded(notifying(handler, listener), refresh, String.valueOf(type), page, pageSize, sid, what);
    }

    /**
     * The follow feed: the reply comes back to the handler as message what. The follow request
     * takes no page size, so pageSize goes nowhere.
     */
    public void queryFollowVideoInfo(Handler handler, int what, boolean refresh, int page, int pageSize, int extra) {
        onFollowListLoaded(handler, refresh, page, what, extra);
    }

    /**
     * The follow page's recommended videos (FollowRecommendRequest, posid 8028, the viewer's gender
     * filter) filed under session sid: the reply (data.video_info, data.next_page) comes back to
     * the handler as message what. The request takes no page size, so extra goes nowhere; a reply
     * that arrives after the check says the page is gone is dropped.
     */
    public void queryFollowRecommendVideoInfo(final Handler handler, final int what, final boolean refresh,
                                              final String sid, final int page, int extra,
                                              final ActivityVisibilityCheck check) {
        HttpManager.getInstance().sendMessage(new FollowRecommendRequest(GenderHelper.getGenderCode(), page,
                new ResultCallback() {
                    @Override
                    public void onResult(final int resultCode, final Object result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (check != null && !check.isAlive()) {
                                    return;
                                }
                                QueryResult queryResult = new QueryResult();
                                queryResult.page = page;
                                queryResult.fromHead = refresh;
                                queryResult.finished = true;
                                queryResult.resultCode = resultCode;
                                if (resultCode == 1 && result instanceof JSONObject
                                        && ((JSONObject) result).optInt("status") == 200) {
                                    queryResult.payload = result;
                                    JSONObject data = ((JSONObject) result).optJSONObject("data");
                                    if (data != null) {
                                        queryResult.hasNextPage = !"0".equals(data.optString("next_page"));
                                        JSONArray videoList = data.optJSONArray("video_info");
                                        queryResult.hasVideos = videoList != null && videoList.length() > 0;
                                        if (refresh) {
                                            HomePageDataMgr.Holder.INSTANCE.clearCache(sid);
                                        }
                                        UserFeedRepository repository = VideoListDownloader.this instanceof UserFeedRepository
                                                ? (UserFeedRepository) VideoListDownloader.this : feedRepository();
                                        repository.parseVideoList(sid, refresh, videoList);
                                    }
                                }
                                deliverResult(handler, what, queryResult, null);
                            }
                        });
                    }
                }));
    }

    /**
     * The nearby feed (session 11): the reply comes back as message 101.
     */
    public void queryNearbyVideoInfo(Handler handler, boolean refresh, int page, int count, int gender, int scrollType, Location location, DataListener listener) {
        onNearbyListLoaded(notifying(handler, listener), page, refresh, 101, scrollType);
    }

    /**
     * The users near the location (NearByUserListRequest, posid 8050): the reply's users go to the
     * listener, on the handler's thread, as a QueryResult whose payload is the user list
     * (NearByUserListRequest.parseUsers). A page that brings users counts as having a next page;
     * a failed request comes back with no payload. Without a location 0, 0 is sent.
     */
    public void queryNearbyUserInfo(final Handler handler, final boolean refresh, int page, int sex, Location location, final DataListener listener) {
        double longitude = location != null ? location.getLongitude() : 0;
        double latitude = location != null ? location.getLatitude() : 0;
        HttpManager.getInstance().sendMessage(new NearByUserListRequest(page, longitude, latitude, sex, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object result) {
                final QueryResult queryResult = new QueryResult();
                queryResult.page = page;
                queryResult.fromHead = refresh;
                queryResult.resultCode = resultCode;
                if (resultCode == 1 && result instanceof JSONObject) {
                    List<NearByUserListRequest.NearByUserResult> users = NearByUserListRequest.parseUsers((JSONObject) result);
                    queryResult.payload = users;
                    queryResult.hasVideos = !users.isEmpty();
                    queryResult.hasNextPage = !users.isEmpty();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverResult(null, 0, queryResult, listener);
                    }
                });
            }
        }));
    }

    /**
     * The world list (WorldListRequest, /Index/world) filed under session "75", the list the World
     * screen and its player pages read: the reply comes back to the handler as message 101, 30 to
     * a page.
     */
    public void queryAroundVideoInfo(final Handler handler, final int page, final boolean refresh) {
        HttpManager.getInstance().sendMessage(new WorldListRequest(page, 30, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        postTypedResult(handler, "75", refresh, resultCode, result, 101, true, page, null);
                    }
                });
            }
        }));
    }

    /**
     * The hot/new live feed (HotNewListRequest, /live/hotnew, posid 8503) filed under session "13",
     * the list the nearby live sub-page reads, as queryAroundVideoInfo files its list: the reply
     * comes back to the handler as message 101 and to the listener.
     */
    public void queryHotNewLiveInfo(final Handler handler, final boolean refresh, final int page, final DataListener listener) {
        HttpManager.getInstance().sendMessage(new HotNewListRequest(page, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        postTypedResult(handler, "13", refresh, resultCode, result, 101, true, page, listener);
                    }
                });
            }
        }));
    }

    /**
     * The girls list (posid 8005) filed under session sid: the reply comes back to the handler as
     * message 101. A filter of 1 asks for the spi list.
     */
    public void queryGirlVideoList(final Handler handler, final boolean refresh, final int page, int pageSize, int filter, final String sid) {
        HttpManager.getInstance().sendMessage(new GirlsListRequest(page, pageSize, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        postTypedResult(handler, sid, refresh, resultCode, result, 101, true, page, null);
                    }
                });
            }
        }, filter));
    }

    /**
     * The new-videos page (HomePageRequest, posid 8001, gender filter) filed under session "9", the
     * list the new tab (VideoNewFra) and its player pages read: the reply comes back to the handler
     * as message 101. loadType is how the load was started (1 a refresh, 4 a scroll to the end, 10
     * the player's paging); the request carries no such field, so it goes nowhere.
     */
    public void queryNewVideoInfo(final Handler handler, final boolean refresh, final int page, int count, String gender, int loadType, final DataListener listener) {
        final String sid = "9";
        HttpManager.getInstance().sendMessage(new HomePageRequest(true, page, count, gender, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        postTypedResult(handler, sid, refresh, resultCode, result, 101, true, page, listener);
                    }
                });
            }
        }));
    }

    /**
     * The home live list (session "1"): the home page request (/live/homepageNew, posid 8001) for
     * the given position, count and gender; the reply is filed on the handler's thread and comes
     * back to the handler as message 101 and to the listener. A first-page position (1 or below)
     * starts the session afresh. The request carries no channel, page number or load id, so those
     * go nowhere.
     */
    public void queryMainPageInfo(final Handler handler, boolean showProgress, final int position, int count,
                                  int loadId, int pageNumber, int gender, String channelId,
                                  final DataListener listener) {
        final boolean refresh = position <= 1;
        HttpManager.getInstance().sendMessage(new HomePageRequest(true, position, count, String.valueOf(gender),
                new ResultCallback() {
                    @Override
                    public void onResult(final int resultCode, final Object result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                postTypedResult(handler, "1", refresh, resultCode, result, 101, true, position, listener);
                            }
                        });
                    }
                }));
    }

    /**
     * The home live list (session sid - the splash warms "1") loaded with no page to answer: the
     * home page request queryMainPageInfo sends (/live/homepageNew) for the position, count and
     * gender; the reply is filed under sid on the main thread and goes to the listener, if any. A
     * first-page position starts the session afresh; the channel and the two ids go nowhere, as there.
     */
    public void loadFeed(final String sid, boolean refresh, final int position, int count, int loadId,
                         int pageNumber, int gender, String channelId, final DataListener listener) {
        final boolean fromHead = refresh || position <= 1;
        HttpManager.getInstance().sendMessage(new HomePageRequest(true, position, count, String.valueOf(gender),
                new ResultCallback() {
                    @Override
                    public void onResult(final int resultCode, final Object result) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                postTypedResult(null, sid, fromHead, resultCode, result, 101, true, position, listener);
                            }
                        });
                    }
                }));
    }

    /**
     * The cursor (last_id) each feed list's next page starts from, by its data key.
     */
    public static final Map<String, String> feedCursors = new HashMap<>();

    /**
     * What a feed page's caller makes of it: the QueryResult (page, fromHead, resultCode,
     * hasNextPage, hasVideos set) and the page's feeds; it sets the payload its screen reads.
     */
    public interface FeedPageCallback {
        void onFeedPage(QueryResult queryResult, List<FeedBO> feeds);
    }

    /**
     * One page of a moment feed list (DynamicListMessage, /feed-app/v1/ + path) for the user and the
     * tag given, from the cursor the previous page of sid left (none for a refresh). On the main
     * thread each feed is filed as a short-video card (rank 4, a FeedBO) under sid, a refresh first
     * dropping what sid held; sid's position moves to the next page, and the callback hears the
     * page.
     */
    public void loadFeedPage(String path, String userId, String tagId, final String sid, final boolean refresh,
                             final int page, final FeedPageCallback callback) {
        String lastId = refresh ? "" : feedCursors.get(sid);
        HttpManager.getInstance().sendMessage(new DynamicListMessage(path, userId, lastId == null ? "" : lastId,
                tagId, null, false, new ResultCallback() {
                    @Override
                    public void onResult(final int resultCode, final Object result) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                QueryResult queryResult = new QueryResult();
                                queryResult.page = page;
                                queryResult.fromHead = refresh;
                                queryResult.finished = true;
                                queryResult.resultCode = resultCode;
                                List<FeedBO> feeds = new ArrayList<>();
                                if (resultCode == 1 && result instanceof DynamicListMessage.DynamicListResult) {
                                    DynamicListMessage.DynamicListResult list = (DynamicListMessage.DynamicListResult) result;
                                    HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                                    if (refresh) {
                                        dataMgr.clearCache(sid);
                                    }
                                    if (list.beans != null) {
                                        for (DynamicBean bean : list.beans) {
                                            FeedBO feed = FeedDetailModel.toFeedBO(bean, null, feedTypeOf(bean));
                                            VideoEntry entry = new VideoEntry();
                                            entry.rank = 4;
                                            entry.payload = feed;
                                            dataMgr.addEntry(sid, entry);
                                            feeds.add(feed);
                                        }
                                    }
                                    feedCursors.put(sid, list.lastId);
                                    dataMgr.setPosition(sid, page + 1);
                                    queryResult.hasNextPage = list.hasMore == 1;
                                    queryResult.hasVideos = !feeds.isEmpty();
                                    notifyListeners(sid);
                                }
                                callback.onFeedPage(queryResult, feeds);
                            }
                        });
                    }
                }));
    }

    /** A feed's card type: a short video when it holds a video, a picture when a picture, else text. */
    public static String feedTypeOf(DynamicBean bean) {
        DynamicContentBean content = bean.getContent();
        if (content != null && content.getVideo() != null) {
            return FeedBO.FeedType.SHORT_VIDEO.getValue();
        }
        if (content != null && content.getPic() != null && !content.getPic().isEmpty()) {
            return FeedBO.FeedType.INS_IMAGE.getValue();
        }
        return FeedBO.FeedType.TEXT.getValue();
    }

    /**
     * The short-video page's next page (VideoShortFra, list "22"): the video feed
     * (feed/videolist), its feeds as the page's FeedListData; its handler takes any message.
     */
    public void requestPage(final Handler handler, boolean refresh, int page, int pageSize, Object pageParams) {
        loadFeedPage(DynamicConstant.VIDEO_DYNAMIC_URL.getVal(), "", null, "22", refresh, page, new FeedPageCallback() {
            @Override
            public void onFeedPage(QueryResult queryResult, List<FeedBO> feeds) {
                if (queryResult.resultCode == 1) {
                    FeedListData data = new FeedListData();
                    data.feeds = feeds;
                    queryResult.payload = data;
                }
                deliverResult(handler, 101, queryResult, null);
            }
        });
    }

    /**
     * The recommend page's next page (VideoRecommendActivity, list "35", message 16): the hot feed
     * (feed/hotlist), answered with a FeedPageResult (the feed list carries no share extra).
     */
    public void requestPage(final Handler handler, boolean refresh, int page, int pageSize) {
        loadFeedPage(DynamicConstant.HOT_DYNAMIC_URL.getVal(), "", null, "35", refresh, page, new FeedPageCallback() {
            @Override
            public void onFeedPage(QueryResult queryResult, List<FeedBO> feeds) {
                if (queryResult.resultCode == 1) {
                    queryResult.payload = new FeedPageResult();
                }
                deliverResult(handler, 16, queryResult, null);
            }
        });
    }

    /**
     * A tag page's next page (VideoTagActivity, message 337): the tag's feed (feed/taglist, the tag
     * key as tag_id) filed under sid, answered with a VideoDetailResult (the feed list carries no
     * share extra). A refresh starts from the head; the feed the page opened from and the
     * short-video flag go nowhere, as the request takes neither.
     */
    public void load(final Handler handler, boolean refresh, int cursor, int pageSize, String tagKey, String sid,
                     FeedBO feed, boolean shortVideo) {
        loadFeedPage(DynamicConstant.DYNAMIC_TOPIC_URL.getVal(), "", tagKey, sid, refresh, cursor, new FeedPageCallback() {
            @Override
            public void onFeedPage(QueryResult queryResult, List<FeedBO> feeds) {
                if (queryResult.resultCode == 1) {
                    queryResult.payload = new VideoDetailResult();
                }
                deliverResult(handler, 337, queryResult, null);
            }
        });
    }

    /**
     * A function page's next page (VideoFunctionActivity, list "37", message 17): the function's
     * feed (feed/functionlist, made from the feed lists' scheme; the function's id goes as the
     * list's tag_id), its feeds as the payload.
     */
    public void loadData(final Handler handler, boolean refresh, int last, int count, String videoId) {
        loadFeedPage("feed/functionlist", "", videoId, "37", refresh, last, new FeedPageCallback() {
            @Override
            public void onFeedPage(QueryResult queryResult, List<FeedBO> feeds) {
                if (queryResult.resultCode == 1) {
                    queryResult.payload = feeds;
                }
                deliverResult(handler, 17, queryResult, null);
            }
        });
    }

    /**
     * A user's moments page (MomentFra, MyMomentActivity: message 1): the user's feed list
     * (feed/userlist), filed under the page's anchor data key
     * (HomePageDataMgr.getAnchorPageDataKey(uid, pageKey)); the payload is the page's
     * PageResponse (has_more). The request takes no type or count, so they go nowhere.
     */
    public void loadFeeds(final Handler handler, final int page, String uid, int type, int count, int pageKey) {
        loadFeedPage(DynamicConstant.MY_DYNAMIC_URL.getVal(), uid, null, HomePageDataMgr.getAnchorPageDataKey(uid, pageKey),
                page <= 1, page, new FeedPageCallback() {
                    @Override
                    public void onFeedPage(QueryResult queryResult, List<FeedBO> feeds) {
                        if (queryResult.resultCode == 1) {
                            PageResponse pageResponse = new PageResponse();
                            pageResponse.hasMore = queryResult.hasNextPage;
                            queryResult.payload = pageResponse;
                        }
                        deliverResult(handler, 1, queryResult, null);
                    }
                });
    }

    /**
     * The replay records shown after a replay ends (WatchReplayEndFragment, list "67", message
     * 234): the first page of the signed-in user's replays (AccountHttp.ReplayVideosRequest,
     * /live/getreplayvideos, ten a page as the record list asks them), the only user the call
     * names, filed under "67" afresh.
     */
    public void getReplayRecord(final Handler handler) {
        HttpManager.getInstance().sendMessage(new AccountHttp.ReplayVideosRequest(AccountManager2.INSTANCE.getUserId(), 1, 10,
                new ResultCallback() {
                    @Override
                    public void onResult(final int resultCode, final Object result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                QueryResult queryResult = new QueryResult();
                                queryResult.page = 1;
                                queryResult.fromHead = true;
                                queryResult.finished = true;
                                queryResult.resultCode = resultCode;
                                if (resultCode == 1 && result instanceof AccountHttp.ReplayVideosRequest.ReplayVideosResult) {
                                    List<VideoDataInfo> videos = ((AccountHttp.ReplayVideosRequest.ReplayVideosResult) result).videos;
                                    HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                                    dataMgr.clearCache("67");
                                    if (videos != null) {
                                        for (VideoDataInfo info : videos) {
                                            dataMgr.addInfo(HomePageDataMgr.DataType.HOME_PAGE, "67", info);
                                        }
                                    }
                                    queryResult.payload = result;
                                    queryResult.hasVideos = videos != null && !videos.isEmpty();
                                    notifyListeners("67");
                                } else {
                                    queryResult.resultCode = 2;
                                }
                                deliverResult(handler, 234, queryResult, null);
                            }
                        });
                    }
                }));
    }

    /**
     * The videos recommended after a video (the recommend-for-you list, the player's paging): the
     * recent videos of the video's host (RecentVideoRequest, /Everest/v1/live/getRecentlyVideo,
     * posid 3001, as the player asks it) filed under sid; the reply comes back to the handler as
     * message 101 and to the listener.
     */
    public void queryTaggedVideoList(final Handler handler, String vid, String userId, final String sid, final boolean refresh,
                                     final int page, int pageSize, final DataListener listener) {
        HttpManager.getInstance().sendMessage(new RecentVideoRequest(vid, userId, 3001, pageSize, page, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        postTypedResult(handler, sid, refresh, resultCode, result, 101, true, page, listener);
                    }
                });
            }
        }));
    }

    /**
     * One label tab's lives (LiveTagListRequest, /live/tag_livelist, posid 8010) filed under the
     * tab's session key sid: tagId is the tab's own tag (secondary_tag_id), tagType its is_primary
     * flag (1 sends the primary tag alone) and primaryTagId its primary_tag_id, as the label
     * navigation stores them. The reply comes back to the handler as message 101 and to the
     * listener; a refresh asks with pageup 1, a next page with 0.
     */
    public void queryLabelVideoInfo(final Handler handler, String tagId, int tagType, String primaryTagId,
                                    final String sid, final boolean refresh, final int page, int pageSize,
                                    final DataListener listener) {
        HttpManager.getInstance().sendMessage(new LiveTagListRequest(tagId, tagType, primaryTagId, refresh,
                page, pageSize, refresh ? 1 : 0, new ResultCallback() {
                    @Override
                    public void onResult(final int resultCode, final Object result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                postTypedResult(handler, sid, refresh, resultCode, result, 101, true, page, listener);
                            }
                        });
                    }
                }));
    }

    /**
     * The next page of the World screen's list for the player (session "106"): the world video
     * page request (VideoListRequest, /GlobalMain/getVideoList, posid 8003) for the country, with
     * the paging state the last world reply left in CountryConfigHolder's config (current_num,
     * supplement, original_page - the order WorldDataManager names for this query). The reply's
     * country and global videos are filed under "106" and the QueryResult comes back to the
     * handler as message 101; the reply's paging state is kept for the page after.
     */
    public void queryWorldRankList(final Handler handler, final int page, String countryCode,
                                   int currentNum, int supplement, int originalPage) {
        HttpManager.getInstance().sendMessage(new VideoListRequest(page, countryCode, currentNum, supplement,
                originalPage, new ResultCallback() {
                    @Override
                    public void onResult(final int resultCode, final Object result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                deliverResult(handler, 101, parseWorldPage(resultCode, result, page), null);
                            }
                        });
                    }
                }));
    }

    /**
     * Files a world list page (data.video_info: video_list, then global_video_list) under session
     * "106" and stores its paging state (current_num, supplement, original_page) in
     * CountryConfigHolder's config, as WorldDataManager does for the World screen; next_page 1
     * means another page follows.
     */
    public QueryResult parseWorldPage(int resultCode, Object result, int page) {
        QueryResult queryResult = new QueryResult();
        queryResult.page = page;
        if (resultCode != 1) {
            return queryResult;
        }
        queryResult.resultCode = resultCode;
        queryResult.payload = result;
        if (result instanceof JSONObject) {
            JSONObject data = ((JSONObject) result).optJSONObject("data");
            JSONObject videoInfo = data != null ? data.optJSONObject("video_info") : null;
            if (videoInfo != null) {
                queryResult.hasNextPage = videoInfo.optInt("next_page", 0) == 1;
                UserFeedRepository repository = this instanceof UserFeedRepository
                        ? (UserFeedRepository) this : feedRepository();
                JSONArray videoList = videoInfo.optJSONArray("video_list");
                JSONArray globalList = videoInfo.optJSONArray("global_video_list");
                queryResult.hasVideos = (videoList != null && videoList.length() > 0)
                        || (globalList != null && globalList.length() > 0);
                repository.parseVideoList("106", false, videoList);
                repository.parseVideoList("106", false, globalList);
                CountryConfigHolder.Config config = CountryConfigHolder.getInstance().getConfig();
                config.version = videoInfo.optInt("current_num");
                config.retryCount = videoInfo.optInt("supplement");
                config.timeoutSec = videoInfo.optInt("original_page");
                CountryConfigHolder.getInstance().config = config;
            }
        }
        return queryResult;
    }

    /**
     * The audio live list (AudioGamesRequest, /Index/audiogames, posid 8030) filed under session
     * sid - "112", the list AudioListFragment shows and the player pages on: the reply comes back
     * to the handler as message 101 and to the listener, as AudioListFragment.loadPage files it.
     */
    public void queryPagedVideoList(final String sid, final boolean refresh, final int page, int pageSize,
                                    final Handler handler, final DataListener listener) {
        HttpManager.getInstance().sendMessage(new AudioGamesRequest(page, pageSize, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        postTypedResult(handler, sid, refresh, resultCode, result, 101, true, page, listener);
                    }
                });
            }
        }));
    }

    /**
     * Files a list reply under session sid (see parseVideoListResult), then tells the listener and
     * sends the QueryResult to the handler as message what. finished goes on the QueryResult.
     */
    public void postTypedResult(Handler handler, String sid, boolean refresh, int resultCode, Object result, int what, boolean finished, int page, DataListener listener) {
        QueryResult queryResult = parseVideoListResult(sid, refresh, result, resultCode, page);
        queryResult.finished = finished;
        deliverResult(handler, what, queryResult, listener);
    }

    /**
     * Like postTypedResult for a reply that belongs to no session: nothing is filed, the
     * QueryResult only carries the reply (data.isnext, data.videos) to the listener and handler.
     */
    public void postResult(Handler handler, boolean refresh, int resultCode, Object result, int what, boolean finished, int page, DataListener listener) {
        QueryResult queryResult = new QueryResult();
        queryResult.page = page;
        queryResult.fromHead = refresh;
        queryResult.finished = finished;
        if (resultCode == 1) {
            queryResult.resultCode = resultCode;
            queryResult.payload = result;
            if (result instanceof JSONObject) {
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                if (data != null) {
                    queryResult.hasNextPage = data.optInt("isnext") == 1;
                    JSONArray videoList = data.optJSONArray("videos");
                    queryResult.hasVideos = videoList != null && videoList.length() > 0;
                }
            }
        }
        deliverResult(handler, what, queryResult, listener);
    }

    /**
     * The listener hears the data and the end of the load first; then the handler gets message
     * what with the QueryResult.
     */
    public static void deliverResult(Handler handler, int what, QueryResult queryResult, DataListener listener) {
        if (listener != null) {
            listener.onDataChanged(queryResult);
            listener.onLoadFinished();
        }
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = queryResult;
            handler.sendMessage(msg);
        }
    }

    /**
     * The video objects of a page with each "vid" kept once, in the order they came; objects
     * without a vid are kept as they are.
     */
    public static JSONArray dedupeVideoArray(JSONArray videos) {
        JSONArray result = new JSONArray();
        java.util.HashSet<String> seen = new java.util.HashSet<>();
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);
            if (video == null) {
                continue;
            }
            String vid = video.optString("vid");
            if (!vid.isEmpty() && !seen.add(vid)) {
                continue;
            }
            result.put(video);
        }
        return result;
    }

    /**
     * A handler that tells the listener the load finished before the caller's handler takes the
     * reply; without a listener it is the caller's handler itself.
     */
    public static Handler notifying(final Handler target, final DataListener listener) {
        if (target == null || listener == null) {
            return target;
        }
        return new Handler(target.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                listener.onLoadFinished();
                target.handleMessage(msg);
            }
        };
    }

    /**
     * Files a list reply (data.videos, data.isnext) under the session sid: a refresh first drops
     * what the session held but its banner. A failed request leaves the session alone and comes back with no
     * payload.
     */
    public QueryResult parseVideoListResult(String sid, boolean refresh, Object result, int resultCode, int page) {
        QueryResult queryResult = new QueryResult();
        queryResult.page = page;
        if (resultCode != 1) {
            queryResult.fromHead = true;
            queryResult.payload = null;
            return queryResult;
        }
        queryResult.resultCode = resultCode;
        queryResult.fromHead = refresh;
        queryResult.payload = result;
        if (refresh && result != null) {
            // The session's banner (rank 1020, filed by its own banner request) stays at the top.
            HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
            dataMgr.removeNonBannerItems(HomePageDataMgr.DataType.HOME_PAGE, sid);
            dataMgr.removeNonBannerItems(HomePageDataMgr.DataType.LIVE_ROOM, sid);
            dataMgr.clearIndexes(sid);
        }
        if (result instanceof JSONObject) {
            JSONObject data = ((JSONObject) result).optJSONObject("data");
            if (data != null) {
                queryResult.hasNextPage = data.optInt("isnext") == 1;
                JSONArray videoList = data.optJSONArray("videos");
                if (videoList != null && videoList.length() > 0) {
                    queryResult.hasVideos = true;
                }
                UserFeedRepository repository = this instanceof UserFeedRepository
                        ? (UserFeedRepository) this : feedRepository();
                repository.parseVideoList(sid, refresh, videoList);
            }
        }
        notifyListeners(sid);
        return queryResult;
    }

    /**
     * Files a PK list reply (data.pklist, each pair as the social index's h2h.pklist: a_live, b_live,
     * a_score, b_score, is_pk, a_support, b_support) under sid, the side with the higher score first;
     * a refresh first drops what the session held but its banner. A page that brings pairs counts as
     * having a next page and moves the session's page on. A failed request or a status other than 200
     * leaves the session alone.
     */
    public QueryResult parsePkListResult(String sid, boolean refresh, Object result, int resultCode, int page) {
        QueryResult queryResult = new QueryResult();
        queryResult.page = page;
        queryResult.fromHead = refresh;
        if (resultCode != 1 || !(result instanceof JSONObject) || ((JSONObject) result).optInt("status") != 200) {
            queryResult.resultCode = 2;
            return queryResult;
        }
        queryResult.resultCode = 1;
        queryResult.payload = result;
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        int position = dataMgr.getPosition(sid);
        if (refresh) {
            dataMgr.removeNonBannerItems(HomePageDataMgr.DataType.HOME_PAGE, sid);
            dataMgr.removeNonBannerItems(HomePageDataMgr.DataType.LIVE_ROOM, sid);
            dataMgr.clearIndexes(sid);
        }
        JSONObject data = ((JSONObject) result).optJSONObject("data");
        JSONArray pairs = data == null ? null : data.optJSONArray("pklist");
        for (int i = 0; pairs != null && i < pairs.length(); i++) {
            JSONObject pair = pairs.optJSONObject(i);
            if (pair == null || pair.optJSONObject("a_live") == null || pair.optJSONObject("b_live") == null) {
                continue;
            }
            VideoDataInfo a = VideoDataInfo.fromJson(pair.optJSONObject("a_live"));
            VideoDataInfo b = VideoDataInfo.fromJson(pair.optJSONObject("b_live"));
            DualListHolder holder = new DualListHolder();
            holder.firstIndex = pair.optInt("a_score");
            holder.secondIndex = pair.optInt("b_score");
            holder.count = pair.optInt("is_pk");
            if (holder.count == 0 && holder.firstIndex != holder.secondIndex) {
                holder.label = holder.firstIndex > holder.secondIndex ? a.userId : b.userId;
            }
            addFaces(holder.firstList, pair.optJSONArray("a_support"));
            addFaces(holder.secondList, pair.optJSONArray("b_support"));
            if (holder.firstIndex < holder.secondIndex) {
                holder.swapSides();
                VideoDataInfo first = b;
                b = a;
                a = first;
            }
            dataMgr.addInfoPair(HomePageDataMgr.DataType.HOME_PAGE, sid, a, b, holder);
            dataMgr.addInfoPair(HomePageDataMgr.DataType.LIVE_ROOM, sid, a, b, holder);
            queryResult.hasVideos = true;
        }
        queryResult.hasNextPage = queryResult.hasVideos;
        if (queryResult.hasVideos) {
            dataMgr.resetDividers(sid);
            dataMgr.rebuildLiveIndexes(sid);
            dataMgr.setPosition(sid, position + 1);
        }
        notifyListeners(sid);
        return queryResult;
    }

    static void addFaces(List<String> faces, JSONArray supporters) {
        for (int i = 0; supporters != null && i < supporters.length(); i++) {
            JSONObject supporter = supporters.optJSONObject(i);
            if (supporter != null) {
                faces.add(supporter.optString("face"));
            }
        }
    }

    /**
     * Called before a refresh of a session starts; UserFeedRepository adds the section header.
     */
    public void onRefreshStarted(String sessionId) {
        feedRepository().onRefreshStarted(sessionId);
    }
}
