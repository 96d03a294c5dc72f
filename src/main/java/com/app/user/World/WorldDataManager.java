/*
 * Turns the world-list response into the ordered list of cards for the world feed, and records the
 * feed's paging and country state. parseWorldListResult drives the whole flow: it clears the
 * shared items list, then uses the private parsers to build a regional leaderboard card, a
 * last-round champion card, country video cards and global video cards, and appends them in that
 * order. It then writes the video_info numbers and the chosen country code into the
 * CountryConfigHolder config and hands the list to listener. Each card's kind is carried in
 * VideoEntry.rank, using the same codes that VideoWorldAdapter.getItemViewType maps to card types.
 */
package com.app.user.World;

import android.text.TextUtils;

import app.context.AppState;
import app.counter.VideoEntry;
import app.homepage.data.DataListener;
import app.util2.PrefsStore;
import app.global.main.CountryConfigHolder;
import app.global.main.CountryResponse;
import app.global.main.GroupInfo;
import app.global.main.LabelItem;
import app.global.main.ListResult;
import app.global.main.PagePosition;
import app.global.main.SectionGroup;
import app.global.main.SectionInfo;
import app.global.main.TagItem;

import com.app.live.activity.VideoDataInfo;
import com.app.user.World.bean.CountryBean;
import com.app.user.World.bean.VideoDataExtendInfo;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 世界数据管理工具类，负责解析世界列表JSON数据，管理国家列表、排行榜、视频列表等数据
 */
public class WorldDataManager {
    /**
     * Refilled by each successful parse and passed to listener as this same list object, so the
     * next successful parse clears and refills whatever list the receiver is holding unless the
     * receiver copied it.
     */
    public ArrayList<VideoEntry> items = new ArrayList<>();
    /**
     * Told onLoadFinished at the start of every parse, before the result is checked, so the
     * loading state also ends on the failure paths.
     */
    public DataListener loadingView;
    public String cacheKey;
    /**
     * Set only when the response carries video_info, from next_page == 1; a response without
     * video_info leaves the value from the previous parse.
     */
    public boolean hasNextPage;

    /**
     * Receives every result, including the empty one from a failed request; if it is null the
     * parse still rebuilds items and the config but nothing is notified.
     */
    public WorldDataCallback listener;
    public interface WorldDataCallback {
        /**
         * The parsed world list and country data; needScroll is passed through from the request.
         */
        void onResult(ArrayList<VideoEntry> list, CountryResponse response, boolean needScroll);
    }


    /**
     * 解析世界列表数据
     * 接口返回结构：
     * {
     *   data: {
     *     country_list: {...},      // 国家列表和当前选中国家
     *     regional_data: [...],      // 地区排行榜数据
     *     before_data: {...},        // 上期冠军数据
     *     video_info: {             // 视频列表信息
     *       video_list: [...],       // 本国视频列表
     *       global_video_list: [...],// 全球视频列表
     *       current_num: 0,
     *       supplement: 0,
     *       original_page: 0,
     *       rid: "",
     *       next_page: 0
     *     }
     *   }
     * }
     * 
     * @param type 请求结果类型，为1且value为JSONObject时解析数据
     * @param value JSON数据
     */
    public final void parseWorldListResult(int type, Object value, boolean needScroll) {
        if (loadingView != null) {
            loadingView.onLoadFinished();
        }

        // Any result other than type 1 carrying a JSONObject reports an empty list and null
        // country data, and leaves items, hasNextPage and the config untouched.
        if (type != 1 || !(value instanceof JSONObject)) {
            if (listener != null) {
                listener.onResult(new ArrayList<VideoEntry>(), null, needScroll);
            }
            return;
        }

        JSONObject rootObj = (JSONObject) value;
        JSONObject dataObj = rootObj.optJSONObject("data");
        
        // A response with no data object returns without calling listener, so the caller gets no
        // result for this request and items keeps its previous cards.
        if (dataObj == null) {
            LogHelper.d("WorldDataManager", "parseWorldListResult jsonObject == null");
            return;
        }

        // Cleared only once the response is known to have data, so both failure paths above keep
        // the previous cards intact.
        items.clear();
        
        // 解析国家列表
        JSONObject countryListObj = dataObj.optJSONObject("country_list");
        CountryResponse countryResponse = CountryResponse.parse(countryListObj);

        // 解析地区排行榜
        JSONArray rankListArray = dataObj.optJSONArray("regional_data");
        // A null result (regional_data missing) and an empty list (regional_data is []) both skip
        // the leaderboard card below.
        ArrayList<ListResult> rankLists = parseRankListArray(rankListArray);

        // 添加地区排行榜卡片
        if (rankLists != null && !rankLists.isEmpty()) {
            // One card carries the whole list of leaderboards as its payload rather than one card
            // per leaderboard.
            VideoEntry rankEntry = new VideoEntry();
            rankEntry.rank = 1064;
            rankEntry.payload = rankLists;
            items.add(rankEntry);
        }

        // 解析上期冠军
        JSONObject beforeDataObj = dataObj.optJSONObject("before_data");
        GroupInfo lastRankInfo = parseBeforeData(beforeDataObj);

        // 添加上期冠军卡片
        if (lastRankInfo != null && lastRankInfo.sections != null 
                && !lastRankInfo.sections.isEmpty()) {
            VideoEntry lastRankEntry = new VideoEntry();
            lastRankEntry.rank = 1074;
            lastRankEntry.payload = lastRankInfo;
            items.add(lastRankEntry);
        }

        // 解析视频列表信息
        JSONObject videoInfoObj = dataObj.optJSONObject("video_info");
        ArrayList<VideoEntry> rankHeadList = new ArrayList<>();
        ArrayList<VideoEntry> videoList = new ArrayList<>();
        ArrayList<VideoEntry> videoGlobalList = new ArrayList<>();
        // These zeros and the empty rid are what the config receives when the response has no
        // video_info.
        int currentNum = 0;
        int supplement = 0;
        int originalPage = 0;
        String rid = "";
        if (videoInfoObj != null) {
            JSONArray videoArray = videoInfoObj.optJSONArray("video_list");
            currentNum = videoInfoObj.optInt("current_num");
            supplement = videoInfoObj.optInt("supplement");
            originalPage = videoInfoObj.optInt("original_page");
            rid = videoInfoObj.optString("rid");
            if (videoArray != null) {
                rankHeadList = new ArrayList<>();
                videoList = new ArrayList<>();
                // The first video becomes a 1066 head card in rankHeadList and the rest become
                // rank-1 cards in videoList, all tagged with rid.
                parseVideoInfo(videoArray, rid, rankHeadList, videoList);
            }
            // 解析全球视频列表
            JSONArray videoGlobalArray = videoInfoObj.optJSONArray("global_video_list");
            // Returns an empty list, never null, so the isEmpty checks below need no null test.
            videoGlobalList = parseGlobalVideo(videoGlobalArray);
            hasNextPage = videoInfoObj.optInt("next_page", 0) == 1;
        }

        // 添加排行前三用户视频卡片
        if (!rankHeadList.isEmpty()) {
            // The head card goes before the other country cards, which keeps the server's ranking
            // order: ranks 1, 2, 3 appear as 1066, 1, 1.
            items.addAll(rankHeadList);
        }

        // 添加国家视频卡片
        if (!videoList.isEmpty()) {
            items.addAll(videoList);
        }

        CountryConfigHolder.Config config = CountryConfigHolder.getInstance().getConfig();
        // Default region is the per-user value read by getWorldSelectPopup, which CountryAdapter$1
        // sets through setWorldSelectPopup when a country is picked; a non-empty current-country
        // code from the response overrides it.
        String configCode = PrefsStore.getInstance(AppState.application).getWorldSelectPopup(AccountManager2.INSTANCE.getUserId());
        if (countryResponse != null) {
            CountryBean bean = countryResponse.getCurrentCountry();
            if (bean != null && !TextUtils.isEmpty(bean.code)) {
                configCode = bean.code;
            }
        }
        // The video_info numbers are written into the shared config, or zeros when video_info is
        // absent, in the order the world rank query sends them back (VideoListRequest: country,
        // current_num, supplement, original page). For example, current_num 12 becomes version 12.
        config.region = configCode;
        config.version = currentNum;
        config.retryCount = supplement;
        config.timeoutSec = originalPage;

        // The config object, with its fields now updated, is assigned back as the holder's config.
        CountryConfigHolder.getInstance().config = config;

        // The 1076 card appears only when the country produced no videos at all but global videos
        // exist, so it sits directly before the global title card.
        if (rankHeadList.size() + videoList.size() == 0) {
            if (!videoGlobalList.isEmpty()) {
                VideoEntry e = new VideoEntry();
                e.rank = 1076;
                e.payload = new Object();
                items.add(e);
            }
        }

        // 添加全球视频标题
        if (!videoGlobalList.isEmpty()) {
            // Worked trace: regional_data with one leaderboard, no before_data, three country
            // videos and two global videos gives 1064, 1066, 1, 1, 1067, 1078, 1078; with an empty
            // video_list instead it gives 1064, 1076, 1067, 1078, 1078.
            PagePosition data = new PagePosition(6);
            VideoEntry e = new VideoEntry();
            e.rank = 1067;
            e.payload = data;
            items.add(e);
            items.addAll(videoGlobalList);
        }

        if (listener != null) {
            // Sends the items field itself, not a copy.
            listener.onResult(items, countryResponse, needScroll);
        }
    }


    /**
     * 解析地区排行榜数据数组
     * 
     * @param array 地区排行榜JSON数组
     * @return 地区排行榜列表，如果数组为null返回null
     */
    private ArrayList<ListResult> parseRankListArray(JSONArray array) {
        // Builds one ListResult per regional_data element: rank_time_type becomes status, and each
        // rank_list object becomes a SectionGroup through parseRankingItem. A null array gives
        // null and an empty array gives an empty list, and the caller treats both as having no
        // leaderboard card.
        if (array == null) {
            return null;
        }

        ArrayList<ListResult> list = new ArrayList<>();
        if (array.length() <= 0) {
            return list;
        }

        for (int i = 0; i < array.length(); i++) {
            ListResult result = new ListResult();
            JSONObject listObj = array.optJSONObject(i);
            int timeType = listObj.optInt("rank_time_type");
            result.status = timeType;

            JSONArray subArray = listObj.optJSONArray("rank_list");
            ArrayList<SectionGroup> groups = new ArrayList<>();
            if (subArray != null && subArray.length() > 0) {
                for (int k = 0; k < subArray.length(); k++) {
                    JSONObject itemObj = subArray.optJSONObject(k);
                    SectionGroup group = parseRankingItem(itemObj);
                    // An element that is not an object makes parseRankingItem return null, and
                    // that null is still added, so the group positions match the array.
                    groups.add(group);
                }
            }
            result.groups = groups;
            list.add(result);
        }

        return list;
    }

    /**
     * 解析单个排行榜项数据
     * 接口返回结构：
     * {
     *   rank_type: "",       // 排行榜类型
     *   bgcolor: "",         // 背景颜色
     *   icon: "",            // 图标URL
     *   link: "",           // 链接地址
     *   userlist: [...]      // 用户列表
     * }
     * 
     * @param itemObj JSON对象
     * @return SectionGroup对象，如果输入为null返回null
     */
    private SectionGroup parseRankingItem(JSONObject itemObj) {
        // Copies rank_type to name, icon to description and link to code.
        if (itemObj == null) {
            return null;
        }

        SectionGroup item = new SectionGroup();
        item.name = itemObj.optString("rank_type");
        itemObj.optString("bgcolor");
        item.description = itemObj.optString("icon");
        item.code = itemObj.optString("link");

        JSONArray subArray = itemObj.optJSONArray("userlist");
        ArrayList<TagItem> userlist = new ArrayList<>();
        if (subArray != null && subArray.length() > 0) {
            for (int i = 0; i < subArray.length(); i++) {
                TagItem user = new TagItem();
                JSONObject listObj = subArray.optJSONObject(i);
                // An entry that is not an object still adds a blank TagItem, so the user count
                // always equals the array length.
                if (listObj != null) {
                    user.name = listObj.optString("face");
                    listObj.optString("country_code");
                    listObj.optString("uid");
                    // Each user's face value becomes the TagItem name, and is_nft == 1 becomes
                    // enabled.
                    user.enabled = listObj.optInt("is_nft") == 1;
                }
                userlist.add(user);
            }
        }
        item.items = userlist;
        return item;
    }

    /**
     * 解析上期冠军数据
     * 接口返回结构：
     * {
     *   countdown: 0,       // 倒计时
     *   link: "",           // 链接地址
     *   rank_list: [...]    // 排行榜列表
     * }
     * 
     * @param beforeDataObj 上期冠军数据JSON对象
     * @return GroupInfo对象，如果输入为null返回null
     */
    private GroupInfo parseBeforeData(JSONObject beforeDataObj) {
        // Copies link to title and countdown to timestamp; optLong gives 0 when countdown is
        // missing.
        if (beforeDataObj == null) {
            return null;
        }

        GroupInfo lastRankInfo = new GroupInfo();
        long countdown = beforeDataObj.optLong("countdown");
        String title = beforeDataObj.optString("link");
        lastRankInfo.title = title;
        lastRankInfo.timestamp = countdown;

        JSONArray newrank_listArray = beforeDataObj.optJSONArray("rank_list");
        ArrayList<SectionInfo> lastRankListResult = new ArrayList<>();
        if (newrank_listArray != null && newrank_listArray.length() > 0) {
            for (int i = 0; i < newrank_listArray.length(); i++) {
                JSONObject dataObj = newrank_listArray.optJSONObject(i);
                // Unlike parseRankingItem, non-object entries are skipped here rather than added
                // as blanks.
                if (dataObj == null) {
                    continue;
                }
                SectionInfo result = new SectionInfo();

                String vid = dataObj.optString("vid");
                String uid = dataObj.optString("uid");
                String diamond_num = dataObj.optString("diamond_num");
                String face = dataObj.optString("face");
                String nickname = dataObj.optString("nickname");
                String image_url2 = dataObj.optString("crown_image");
                boolean nft = dataObj.optInt("is_nft", 0) == 1;

                // Each SectionInfo takes face as title, crown_image as code and is_nft == 1 as
                // pinned.
                result.title = face;
                result.code = image_url2;
                result.pinned = nft;
                JSONArray subArray = dataObj.optJSONArray("quality_rank_list");
                ArrayList<LabelItem> itemList = new ArrayList<>();
                if (subArray != null && subArray.length() > 0) {
                    for (int k = 0; k < subArray.length(); k++) {
                        JSONObject itemObj = subArray.optJSONObject(k);
                        if (itemObj == null) {
                            continue;
                        }
                        LabelItem item = new LabelItem();
                        String subUid = itemObj.optString("uid");
                        String subNickname = itemObj.optString("nickname");
                        String subFace = itemObj.optString("face");
                        String subRank = itemObj.optString("rank");
                        String subLevel = itemObj.optString("level");
                        String subAnchorLevel = itemObj.optString("anchor_level");
                        String subDiamond = itemObj.optString("diamond_num");
                        String subImageUrl = itemObj.optString("crown_image");
                        boolean subNft = itemObj.optInt("is_nft", 0) == 1;

                        // Each nested quality_rank_list entry becomes a LabelItem with face as
                        // name and is_nft as enabled; non-object entries are skipped.
                        item.name = subFace;
                        item.enabled = subNft;
                        itemList.add(item);
                    }
                }
                result.items = itemList;
                lastRankListResult.add(result);
            }
        }
        lastRankInfo.sections = lastRankListResult;
        return lastRankInfo;
    }

    /**
     * 解析视频列表数据
     * 根据视频位置创建不同的卡片类型：
     * - 第一个位置：排行头部卡片（1066），放入homeEntities
     * - 其他位置：普通视频卡片（1），放入videoListEntities
     * 第一个视频卡片包含扩展信息（extension），用于显示排行榜相关信息
     * 
     * @param jsonArray 视频列表JSON数组
     * @param rid 会设置到每个视频实体的remark字段
     * @param homeEntities 接收排行头部卡片
     * @param videoListEntities 接收普通视频卡片
     */
    private void parseVideoInfo(JSONArray jsonArray, String rid,
            ArrayList<VideoEntry> homeEntities, ArrayList<VideoEntry> videoListEntities) {
        // The index decides the card kind: i == 0 gives the 1066 head card and every later index
        // gives a rank-1 card. rankOne is i + 1, so ranks run from 1 to n across both lists; for
        // three videos the head card has rankOne 1 and the others 2 and 3.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject dataObj = jsonArray.optJSONObject(i);
            VideoDataInfo entity = VideoDataInfo.fromJson(dataObj);
            entity.remark = rid;

            VideoEntry homeEntity;
            if (i == 0) {
                homeEntity = new VideoEntry();
                homeEntity.rank = 1066;

                entity.rankOne = i + 1;

                {

                    JSONObject extensionObj = dataObj.optJSONObject("extension");
                    // The head card always gets a VideoDataExtendInfo payload; without an
                    // extension object it is a new instance with nothing set.
                    VideoDataExtendInfo extendEntity = new VideoDataExtendInfo();
                    if (extensionObj != null) {
                        int diamond_num = extensionObj.optInt("diamond_num");
                        JSONArray extensionUserlistArray = extensionObj.optJSONArray("outlay_list");
                        ArrayList<VideoDataExtendInfo.OutlayListBean> outlayListBeans = new ArrayList<>();
                        if (extensionUserlistArray != null && extensionUserlistArray.length() > 0) {

                            for (int k = 0; k < extensionUserlistArray.length(); k++) {
                                VideoDataExtendInfo.OutlayListBean userlistBean =
                                        new VideoDataExtendInfo.OutlayListBean();
                                JSONObject extensionUserlistObj =
                                        extensionUserlistArray.optJSONObject(k);
                                // Outlay entries that are not objects are skipped, so outlayList
                                // can be shorter than outlay_list.
                                if (extensionUserlistObj == null) {
                                    continue;
                                }
                                String url = extensionUserlistObj.optString("uid");
                                String icon_url =
                                        extensionUserlistObj.optString("face");
                                String title =
                                        extensionUserlistObj.optString("level");
                                String subtitle =
                                        extensionUserlistObj.optString("rank");
                                String action_url =
                                        extensionUserlistObj.optString("anchor_level");
                                String action_text =
                                        extensionUserlistObj.optString("nick_name");

                                String extra_text =
                                        extensionUserlistObj.optString("diamond_num");
                                String extra_url =
                                        extensionUserlistObj.optString("crown_image");
                                boolean selected =
                                        extensionUserlistObj.optInt("is_nft", 0) == 1;

                                // The mapping follows the JSON keys, not the local variable names:
                                // uid goes to url, face to iconUrl, level to actionText, rank to
                                // subtitle, anchor_level to actionUrl, nick_name to title,
                                // diamond_num to extraText, crown_image to extraUrl and is_nft to
                                // selected.
                                userlistBean.url = url;
                                userlistBean.actionText = title;
                                userlistBean.subtitle = subtitle;
                                userlistBean.actionUrl = action_url;
                                userlistBean.iconUrl = icon_url;
                                userlistBean.title = action_text;
                                userlistBean.extraText = extra_text;
                                userlistBean.selected = selected;
                                userlistBean.extraUrl = extra_url;

                                outlayListBeans.add(userlistBean);
                            }
                        }

                        // The extension's diamond_num (0 when absent) is stored in type.
                        extendEntity.type = diamond_num;
                        extendEntity.outlayList = outlayListBeans;
                    }
                    homeEntity.videos.add(entity);
                    homeEntity.payload = extendEntity;
                }
                homeEntities.add(homeEntity);
            } else {
                homeEntity = new VideoEntry();
                homeEntity.rank = 1;

                entity.rankOne = i + 1;

                homeEntity.videos.add(entity);
                videoListEntities.add(homeEntity);
            }
        }
    }

    /**
     * 解析全球视频列表数据
     * 创建 1078 类型卡片，排名从1开始
     * 
     * @param jsonArray 全球视频列表JSON数组
     * @return 全球视频卡片列表，如果数组为null或为空返回空列表
     */
    private ArrayList<VideoEntry> parseGlobalVideo(JSONArray jsonArray) {
        // Each global entry becomes its own 1078 card. rankOne restarts at 1 here, independent of
        // the country list, so the third global video has rankOne 3 no matter how many country
        // videos there are.
        ArrayList<VideoEntry> homeEntities = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() <= 0) {
            return homeEntities;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject dataObj = jsonArray.optJSONObject(i);
            VideoDataInfo entity = VideoDataInfo.fromJson(dataObj);

            VideoEntry homeEntity = new VideoEntry();
            homeEntity.rank = 1078;

            entity.rankOne = i + 1;
            homeEntity.videos.add(entity);

            homeEntities.add(homeEntity);
        }
        return homeEntities;
    }



}
