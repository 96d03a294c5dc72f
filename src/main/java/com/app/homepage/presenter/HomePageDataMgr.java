/*
 * Keeps, per channel key, the rows behind the home feed and the live room screens, each list held
 * in an IndexMap together with a vid-to-position index and a nextIndex counter. The singleton in
 * Holder owns both maps. A row is a VideoEntry: its rank picks the row kind, its payload carries
 * the row's model, its videos list holds the streams shown, and its selected flag marks a divider
 * row. Videos enter through addInfo and addInfoChecked into appendInfo, which fills the trailing
 * divider or appends a row, records the vid's position and closes the list with a new divider.
 * Removals walk the lists, and several then clear the indexes; the insert-at-position methods
 * leave the indexes as they are.
 */
package com.app.homepage.presenter;

import android.text.TextUtils;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountManager2;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;
import com.torrovex.tasksystem.operation.GameOperationBo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.user.model.LiveCountryData;
import app.pk.DualListHolder;
import app.match.GameList;
import app.match.ValueBox;
import app.counter.IndexMap;
import app.counter.VideoEntry;
import app.preload.PreloadDataHelper;
import app.homepage.model.HomeVideoGroup;

public class HomePageDataMgr {
    /**
     * Home rows per channel. Many add and get methods create the channel's IndexMap on first use,
     * so even a lookup can leave an empty entry behind.
     */
    public final HashMap<String, IndexMap> homeData = new HashMap<>(); //同频道下的所有数据
    /**
     * Live room rows per channel, kept apart from the home list but filled alongside it, since
     * addInfoChecked appends each new video to both lists.
     */
    public final HashMap<String, IndexMap> liveRoomData = new HashMap<>(); //直播间同频道下的所有数据

    private final static String KEY_TYPE_ANCHOR_PAGE_DATA = "type_anchor_page_data_";
    /**
     * Plain concatenation of prefix, channel, "_" and index; for example channel "hot" and index 2
     * give "type_anchor_page_data_hot_2".
     */
    public static String getAnchorPageDataKey(String channel, int index) {
        return KEY_TYPE_ANCHOR_PAGE_DATA + channel + "_" + index;
    }

    /**
     * The two lists a method can target. A null type matches neither branch in the methods below,
     * which then return early, -1 or null.
     */
    public enum DataType {
        HOME_PAGE, LIVE_ROOM
    }

    public interface Listener {
        void onDataChanged();
    }
    public boolean enabled;
    public boolean paused;  //false
    public String currentAnchorId;
    public String currentLiveId;
    public boolean loading; //false
    public boolean refreshing; //false

    public int pageIndex = 1;

    /**
     * Set when the home lists' content changed elsewhere (a label switch, a follow or unfollow),
     * so a list screen reloads from its first page when it next shows, and clears the flag.
     */
    public boolean needRefresh;
    /** Whether the home page has the short video sub tab (logged by the short video publish page). */
    public boolean subShortVideo;

    /**
     * The home lists' content changed (a short video was just published): the list screens reload
     * from their first page when they next show, as after a label switch.
     */
    public void refresh() {
        // Only sets the flag; the rows cached here stay as they are until a screen reloads them.
        needRefresh = true;
    }

    /**
     * The list key a player screen started from a card reads: the card's rows stay cached here
     * under the card's own data key.
     */
    public static String getPageSource(String dataKey) {
        // Returns the key unchanged, so the list key a player screen gets is the card's own data
        // key.
        return dataKey;
    }

    /**
     * The static field is created when Holder is first touched, the lazy holder idiom; with the
     * private constructor below, INSTANCE is the only HomePageDataMgr.
     */
    public static final class Holder {
        public static final HomePageDataMgr INSTANCE = new HomePageDataMgr();
    }

    private HomePageDataMgr() {
    }


    /**
     * Drops both of the channel's IndexMaps, rows, indexes and nextIndex together, so the next add
     * or get starts from a fresh map.
     */
    public void clearCache(String channel) {
        homeData.remove(channel);
        liveRoomData.remove(channel);
        clearIndexes(channel);
    }


    //删除banner item
    public final void removeBannerItems(DataType type, String channel) {
        // The branches only pick which list to read; a missing map or a null type ends the call
        // with nothing removed.
        IndexMap indexMap;
        if (type == DataType.HOME_PAGE) {
            indexMap = homeData.get(channel);
            if (indexMap == null) {
                return;
            }
        } else if (type == DataType.LIVE_ROOM) {
            indexMap = liveRoomData.get(channel);
            if (indexMap == null) {
                return;
            }
        } else {
            indexMap = null;
        }
        if (indexMap == null) {
            return;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (items == null || items.isEmpty()) {
            return;
        }
        // Walks from the end so removing at index does not shift rows still to be visited. Rank
        // 1020 is the rank setHomeBanner gives a BannerData row; null rows are skipped, and the
        // vid indexes are not touched.
        for (int index = items.size() - 1; index >= 0; index -= 1) {
            VideoEntry entry = items.get(index);
            if (entry == null) {
                continue;
            }
            if (entry.rank == 1020) {
                items.remove(index);
            }
        }
    }
    /**
     * Drops the rank 1020 banner rows from both of the channel's lists in turn.
     */
    public void removeBanners(String currentChannel){
        removeBannerItems(DataType.HOME_PAGE,currentChannel);
        removeBannerItems(DataType.LIVE_ROOM,currentChannel);
    }


    public final void removeNonBannerItems(DataType type, String channel) {
        IndexMap indexMap;
        if (type == DataType.HOME_PAGE) {
            indexMap = homeData.get(channel);
            if (indexMap == null) {
                return;
            }
        } else if (type == DataType.LIVE_ROOM) {
            indexMap = liveRoomData.get(channel);
            if (indexMap == null) {
                return;
            }
        } else {
            indexMap = null;
        }
        if (indexMap == null) {
            return;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (items == null || items.isEmpty()) {
            return;
        }
        // The reverse of removeBannerItems: every non-null row whose rank is not 1020 goes, so
        // only banner rows and null rows remain.
        for (int index = items.size() - 1; index >= 0; index -= 1) {
            VideoEntry entry = items.get(index);
            if (entry == null) {
                continue;
            }
            if (entry.rank != 1020) {
                items.remove(index);
            }
        }
    }

    /**
     * 删除分割线
     */
    public void removeDividers(String channel) {
        // Divider rows are those with selected set, the flag appendDivider and addTrailingDivider
        // give them. Only the home list is touched.
        IndexMap indexMap = homeData.get(channel);
        if(indexMap == null){
            return;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if(items == null || items.isEmpty()){
            return;
        }
        // Counts down from size - 1 to 0, so a removal never shifts a row the loop still has to
        // visit.
        for(int i= items.size();--i>=0;){
            VideoEntry entry = items.get(i);
            if(entry != null && entry.selected){
                items.remove(i);
            }
        }
    }

    /**
     * 删除类型为1057的items
     */
    public void removeType1057Items(String channel) {
        // Home list only, from the end; rows of rank 1057 go, the indexes stay as they are.
        IndexMap indexMap = homeData.get(channel);
        if(indexMap == null){
            return;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if(items == null || items.isEmpty()){
            return;
        }
        for(int i= items.size();--i>=0;){
            VideoEntry entry = items.get(i);
            if(entry != null && entry.rank == 1057){
                items.remove(i);
            }
        }
    }

    public final void removeInfoItems(DataType type, String channel) {
        IndexMap indexMap;
        if (type == DataType.HOME_PAGE) {
            indexMap = homeData.get(channel);
            if (indexMap == null) {
                return;
            }
        } else if (type == DataType.LIVE_ROOM) {
            indexMap = liveRoomData.get(channel);
            if (indexMap == null) {
                return;
            }
        } else {
            indexMap = null;
        }
        if (indexMap == null) {
            return;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (items == null || items.isEmpty()) {
            return;
        }
        // Rank 1 is the rank appendInfo gives single video rows and addInfoPair gives paired rows,
        // so this drops the video rows and keeps banners, dividers and other cards.
        for (int index = items.size() - 1; index >= 0; index -= 1) {
            VideoEntry entry = items.get(index);
            if (entry == null) {
                continue;
            }
            if (entry.rank == 1) {
                items.remove(index);
            }
        }
    }

    /**
     * Drops the home rows that show the feed (a FeedBO payload with that id). The vid indexes are
     * cleared too, because positions after a removed row no longer hold.
     */
    public void removeFeed(String channel, String feedId) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            return;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (items == null || items.isEmpty()) {
            return;
        }
        // The instanceof test passes over rows whose payload is of another type or null.
        // TextUtils.equals counts two nulls as equal, so a null feedId matches feeds that have no
        // id.
        for (int index = items.size() - 1; index >= 0; index -= 1) {
            VideoEntry entry = items.get(index);
            if (entry != null && entry.payload instanceof FeedBO
                    && TextUtils.equals(((FeedBO) entry.payload).getFeedId(), feedId)) {
                items.remove(index);
            }
        }
        clearIndexes(channel);
    }

    /**
     * Drops the rank 1 video rows of both lists, then clears the indexes because the remaining
     * rows have moved.
     */
    public void clearInfoItems(String channel) {
        removeInfoItems(DataType.HOME_PAGE, channel);
        removeInfoItems(DataType.LIVE_ROOM, channel);
        clearIndexes(channel);
    }

    /**
     * Only the vid-to-position maps are emptied; rows and nextIndex stay. Until appendInfo,
     * putVideoIndex or rebuildLiveIndexes record positions again, addInfoChecked no longer sees
     * earlier videos as present.
     */
    public final void clearIndexes(String channel) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap != null) {
            indexMap.indexes.clear();
        }
        indexMap = liveRoomData.get(channel);
        if (indexMap != null) {
            indexMap.indexes.clear();
        }
    }

    /**
     * 是否在页面中已经有了某种类型的数据，如果有返回list中的position
     */
    public int indexOfType(String channel, int type) {
        // Home list only, scanned from the front; returns the first row whose rank equals type.
        // For rows ranked [1020, 1, 1] a query for 1 gives 1. A missing map, an empty list or no
        // match gives -1.
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            return -1;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (items == null || items.isEmpty()) {
            return -1;
        }
        for (int index = 0; index < items.size(); index += 1) {
            VideoEntry entry = items.get(index);
            if (entry == null) {
                continue;
            }
            if (entry.rank == type) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Creates the map on first call for either type and returns the stored list itself, not a
     * copy, so rows a caller adds there bypass the vid index. A null type returns null.
     */
    public ArrayList<VideoEntry> getItemList(DataType dataType, String channel) {
        IndexMap indexMap = null;
        if (dataType == DataType.HOME_PAGE) {
            indexMap = homeData.get(channel);
            if (indexMap == null) {
                indexMap = new IndexMap(channel);
                homeData.put(channel, indexMap);
            }
        } else if (dataType == DataType.LIVE_ROOM) {
            indexMap = liveRoomData.get(channel);
            if (indexMap == null) {
                indexMap = new IndexMap(channel);
                liveRoomData.put(channel, indexMap);
            }
        }
        return indexMap != null ? indexMap.items : null;
    }

    /**
     * 是否在数据中已经有了当前info，如果有，返回在list中的position
     */
    public int indexOfInfo(DataType type, String channel, VideoDataInfo info) {
        // Answers from the vid index, not by scanning rows, so the result is the position recorded
        // when the video was appended or put and misses after clearIndexes. info must not be null,
        // since info.vid is read.
        IndexMap indexMap = null;
        if (type == DataType.HOME_PAGE) {
            indexMap = homeData.get(channel);
        } else if (type == DataType.LIVE_ROOM) {
            indexMap = liveRoomData.get(channel);
        }
        if (indexMap == null) {
            return -1;
        }
        return indexMap.getIndex(info.vid);
    }

    /**
     * 是否在数据中已经有了当前info，如果有，返回在list中的position
     */
    public int indexOfVideoId(DataType type, String channel, String vid) {
        // The same index lookup as indexOfInfo, keyed by a raw vid.
        IndexMap indexMap = null;
        if (type == DataType.HOME_PAGE) {
            indexMap = homeData.get(channel);
        } else if (type == DataType.LIVE_ROOM) {
            indexMap = liveRoomData.get(channel);
        }
        if (indexMap == null) {
            return -1;
        }
        return indexMap.getIndex(vid);
    }

    /**
     * Reads the home map's nextIndex, creating the map first; setPosition is the only writer in
     * this class.
     */
    public int getPosition(String channel) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        return indexMap.nextIndex;
    }

    public PreloadDataHelper helper;
    /**
     * Creates the PreloadDataHelper on the first call and hands back that same instance
     * afterwards, unless the public field is reassigned.
     */
    public PreloadDataHelper getHelper(int size) {
        if (helper == null) {
            helper = new PreloadDataHelper();
        }
        Objects.requireNonNull(helper);
        return helper;
    }

    /**
     * Uses the anchor id as the live room channel key. Returns size minus one, which for a list
     * built by appendInfo leaves out the closing divider: [video row, divider] gives 1. A missing
     * or empty list, or a first row with no videos, gives 0.
     */
    public int getLiveItemCount(String anchorId) {
        IndexMap indexMap = liveRoomData.get(anchorId);
        if (indexMap == null) {
            return 0;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (items == null || items.isEmpty() || items.get(0).videos.isEmpty()) {
            return 0;
        }
        return items.size() - 1;
    }

    /**
     * Returns the first video of the row at position. A missing map or list, a position at or past
     * the end, or a row with no videos gives null; position must not be negative.
     */
    public VideoDataInfo getFirstInfoAt(DataType type, String channel, int position) {
        IndexMap indexMap = null;
        if (type == DataType.HOME_PAGE) {
            indexMap = homeData.get(channel);
        } else if (type == DataType.LIVE_ROOM) {
            indexMap = liveRoomData.get(channel);
        }
        if (indexMap == null) {
            return null;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (items == null) {
            return null;
        }
        if(position < items.size()){
            if(items.get(position).videos.isEmpty()){
                return null;
            }
            return items.get(position).videos.get(0);
        }
        return null;
    }

    /**
     * A -1 for either argument means not found and gives null straight away. An infoIdx past the
     * row's videos falls back to the first one, so infoIdx 1 on a single video row returns
     * videos[0].
     */
    public VideoDataInfo getInfoAt(DataType type, String channel, int position, int infoIdx) {
        if (infoIdx == -1 || position == -1)
        {
            return null;
        }

        IndexMap indexMap = null;
        if (type == DataType.HOME_PAGE) {
            indexMap = homeData.get(channel);
        } else if (type == DataType.LIVE_ROOM) {
            indexMap = liveRoomData.get(channel);
        }
        if (indexMap == null) {
            return null;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (items == null) {
            return null;
        }
        if(position < items.size())
        {
            if(infoIdx < items.get(position).videos.size())
            {
                return items.get(position).videos.get(infoIdx);
            }
            return items.get(position).videos.get(0);
        }
        return null;
    }

    //去除现有列表中最后的1067类型item，并补上分割线
    public void removeTrailingEndItem(String channel) {
        // Acts only when the first rank 1067 row sits past position 0 and the last row is rank
        // 1067, the end row appendEndItem adds. It swaps that end row for a divider, which the
        // next appendInfo can turn into a video row; a lone 1067 row at 0 is left alone.
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if ((Holder.INSTANCE.indexOfType(channel, 1067) > 0) && items.size() > 0) {
            VideoEntry last = items.get(items.size() - 1);
            if (last != null) {
                if (last.rank == 1067) {
                    items.remove(last);
                    appendDivider(channel);
                }
            }
        }
    }

    /**
     * Walks from the end, so it removes the rank 1020 row nearest the end and stops; any earlier
     * banner rows stay.
     */
    public void removeFirstBanner(String channel) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            return;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        for (int index = items.size() - 1; index >= 0; index -= 1) {
            VideoEntry entry = items.get(index);
            if (entry == null) {
                continue;
            }
            if (entry.rank == 1020) {
                items.remove(entry);
                break;
            }
        }
    }

    /**
     * 清除直播间数据和索引，并删除首页中1034、1类型及分割线item
     *
     * @param channel 频道
     */
    public void purgeStaleItems(String channel) {
        // The channel's whole live list goes first, so the clearIndexes call then only empties the
        // home index.
        liveRoomData.remove(channel);
        clearIndexes(channel);
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            return;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (items.isEmpty()) {
            return;
        }
        // From the end, removes group title rows (rank 1034, as setRefreshData adds), rank 1 video
        // rows and dividers from the home list; banners, cards and other ranks stay.
        for (int index = items.size() - 1; index >= 0; index -= 1) {
            VideoEntry entry = items.get(index);
            if (entry == null) {
                continue;
            }
            final int rank = entry.rank;
            if (rank == 1034 || rank == 1 || entry.selected) {
                items.remove(index);
            }
        }
    }

    /**
     * Walks from the end and removes the divider nearest the end, such as the closing one
     * appendInfo leaves, then stops.
     */
    public void removeFirstDivider(String channel) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            return;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        for (int index = items.size() - 1; index >= 0; index -= 1) {
            VideoEntry entry = items.get(index);
            if (entry == null) {
                continue;
            }
            if (entry.selected) {
                items.remove(entry);
                break;
            }
        }
    }

    //数据列表需要去除status不为0的数据
    public void removeInvalidItems(String channel) {
        // Both maps go into one list so a single loop serves them; a channel absent from a map
        // adds null, which is skipped below.
        List<IndexMap> list = new ArrayList<>();
        list.add(homeData.get(channel));
        list.add(liveRoomData.get(channel));
        for (IndexMap indexMap : list) {
            if (indexMap == null) continue;
            ArrayList<VideoEntry> items = indexMap.items;
            if (items == null) continue;
            // Rows are collected and removed after the loop, since removing from items inside this
            // for-each would throw ConcurrentModificationException.
            final ArrayList<VideoEntry> removed = new ArrayList<>();
            for (VideoEntry entry : items) {
                if (!entry.selected) { //不是分隔符
                    // A non-divider row goes when its first video is present and isStatusZero is
                    // false; that first video's vid is also dropped from the index.
                    if (entry.videos.size() > 0 && entry.videos.get(0) != null &&
                            !entry.videos.get(0).isStatusZero()) {//status不为0的数据
                        removed.add(entry);
                        String vid = entry.videos.get(0).vid;
                        indexMap.indexes.remove(vid);
                    }
                }
            }
            items.removeAll(removed);
        }
    }

    //直播间信息加入数据
    public void addLiveRoomInfos(String channel, List<VideoDataInfo> infos) {
        // Creates the live map up front, so it exists even for an empty infos. Each non-null info
        // goes through addInfo with LIVE_ROOM, which also appends it to the home list and skips
        // the user's own status-zero videos.
        IndexMap indexMap = liveRoomData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            liveRoomData.put(channel, indexMap);
        }
        if (!infos.isEmpty()) {
            for (int index = 0; index < infos.size(); index += 1) {
                VideoDataInfo info = infos.get(index);
                if (info != null) {
                    addInfo(DataType.LIVE_ROOM, channel, info);
                }
            }
        }
    }

    /**
     * Stores position as the home map's nextIndex, creating the map if needed; getPosition reads
     * it back.
     */
    public void setPosition(String channel, int position) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        indexMap.nextIndex = position;
    }

    /**
     * Null or empty banner data is ignored. If the first row is already rank 1020 its payload is
     * replaced in place, so repeated calls keep one head banner; otherwise a new banner row goes
     * to position 0 and every other row moves down by one.
     */
    public void setHomeBanner(String channel, BannerData data) {
        if (data == null) {
            return;
        }
        if (data.data == null || data.data.isEmpty()) {
            return;
        }
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (items.size() > 0) {
            VideoEntry first = items.get(0);
            if (first.rank == 1020) {
                first.payload = data;
                return;
            }
        }
        VideoEntry entry = new VideoEntry();
        entry.rank = 1020;
        entry.payload = data;
        items.add(0, entry);
    }

    /**
     * Records positions for rows with exactly two videos, both vids pointing at that row: a pair
     * row at 3 maps both its vids to 3. Single video rows are skipped, and entries already in the
     * index stay.
     */
    public void rebuildLiveIndexes(String channel) {
        IndexMap indexMap = liveRoomData.get(channel);
        if (indexMap == null) {
            return ;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        //根据items重新给indexes赋值
        for (int index = 0; index < items.size(); index += 1) {
            VideoEntry entry = items.get(index);
            if (entry.videos != null) {
                if (entry.videos.size() == 2) {//双播
                    indexMap.setIndex(entry.videos.get(0).vid, index);
                    indexMap.setIndex(entry.videos.get(1).vid, index);
                }
            }
        }
    }

    /**
     * A group with no videos is not added. The rank 1069 row goes in only when position is at most
     * the list size, so position equal to size appends and larger ones are dropped without notice.
     */
    public void insertSectionItem(String channel, HomeVideoGroup info, int position) {
        if (info.videos == null || info.videos.isEmpty()) {
            return;
        }
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (position <= items.size()) {
            VideoEntry item = new VideoEntry();
            item.rank = 1069;
            item.payload = info;
            items.add(position,item);
        }
    }

    /**
     * Writes a vid position straight into the home index, bypassing appendInfo; the map is created
     * if needed.
     */
    public void putVideoIndex(String channel, String vid, int position) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        indexMap.indexes.put(vid, position);
    }

    /**
     * Inserts a rank 1061 row carrying one banner item, under the same bound as insertSectionItem:
     * nothing happens past the list size.
     */
    public void insertBannerItem(String channel, BannerItemData banner, int position) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (position <= items.size()) {
            VideoEntry item = new VideoEntry();
            item.rank = 1061;
            item.payload = banner;
            items.add(position, item);
        }
    }

    /**
     * Inserts a rank 1062 row carrying the whole banner set; empty banner data is skipped, and the
     * argument must not be null.
     */
    public void insertBanner(String channel, BannerData bannerDataArrayList, int position) {
        if (bannerDataArrayList.data == null || bannerDataArrayList.data.isEmpty()) {
            return;
        }
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (position <= items.size()) {
            VideoEntry item = new VideoEntry();
            item.rank = 1062;
            item.payload = bannerDataArrayList;
            items.add(position, item);
        }
    }

    /**
     * Appends a rank 1063 row with no payload and no videos, and writes no index.
     */
    public void appendPlaceholder(String channel) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        VideoEntry placeHolder = new VideoEntry();
        placeHolder.rank = 1063;
        items.add(placeHolder);
    }

    /**
     * Accepts only an entry already ranked 1031 that carries a payload; it is appended as given
     * and not indexed.
     */
    public void addEntry1031(String channel, VideoEntry entry) {
        if (entry.payload == null || entry.rank != 1031) {
            return;
        }
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        indexMap.items.add(entry);
    }

    /**
     * Only the entry's first video is used, through addInfo, which also puts it into the live
     * list; the entry object, its rank and its payload are not stored.
     */
    public void addFirstVideo(String channel, VideoEntry entry) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoDataInfo> videos = entry.videos;
        if (videos.isEmpty()) {
            return;
        }
        VideoDataInfo vdi = videos.get(0);
        if (vdi != null) {
            addInfo(DataType.HOME_PAGE, channel, vdi);
        }
    }

    /**
     * Accepts only an entry already ranked 1049 that carries a payload; it is appended as given
     * and not indexed.
     */
    public void addEntry1049(String channel, VideoEntry entry) {
        if (entry.payload == null || entry.rank != 1049) {
            return;
        }
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        indexMap.items.add(entry);
    }

    /**
     * Appends any non-null entry as given, rank untouched, with no index entry.
     */
    public void addEntry(String channel, VideoEntry entry) {
        if (entry == null) {
            return;
        }
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        indexMap.items.add(entry);
    }

    /**
     * Puts the feed being uploaded at the head of the channel's list as an upload card (rank
     * 1026), replacing an earlier upload card of that channel.
     */
    public void addUploadFeed(String channel, FeedBO feed) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        // Removes any earlier rank 1026 upload cards from the end backward, so at most one upload
        // card remains after this call.
        for (int index = items.size() - 1; index >= 0; index -= 1) {
            VideoEntry current = items.get(index);
            if (current != null && current.rank == 1026) {
                items.remove(index);
            }
        }
        VideoEntry entry = new VideoEntry();
        entry.rank = 1026;
        entry.payload = feed;
        items.add(0, entry);
        // Inserting at the head shifts every row by one, so the recorded positions no longer hold
        // and are cleared.
        clearIndexes(channel);
    }

    /**
     * Position of the channel's upload card, -1 when the list holds none.
     */
    public int getUploadCardPosition(String channel) {
        // Front scan for the first rank 1026 row; addUploadFeed puts it at 0, but later inserts at
        // the head can move it.
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            return -1;
        }
        ArrayList<VideoEntry> items = indexMap.items;
        for (int index = 0; index < items.size(); index += 1) {
            VideoEntry current = items.get(index);
            if (current != null && current.rank == 1026) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Drops the upload cards of every channel once the upload has finished.
     */
    public void clearUploadFeed() {
        // Only home lists are scanned. Indexes are cleared only for channels that lost a card,
        // since their rows moved; every key is read as having a non-null IndexMap.
        for (String channel : homeData.keySet()) {
            ArrayList<VideoEntry> items = homeData.get(channel).items;
            boolean removed = false;
            for (int index = items.size() - 1; index >= 0; index -= 1) {
                VideoEntry current = items.get(index);
                if (current != null && current.rank == 1026) {
                    items.remove(index);
                    removed = true;
                }
            }
            if (removed) {
                clearIndexes(channel);
            }
        }
    }

    /**
     * Inserts a rank 1046 row carrying the operation; returns false and inserts nothing when
     * position is past the list size.
     */
    public boolean addOperation(String channel, GameOperationBo bo, int position) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (position <= items.size()) {
            VideoEntry entry = new VideoEntry();
            entry.rank = 1046;
            entry.payload = bo;
            items.add(position,entry);
            return true;
        }
        return false;
    }

    /**
     * The order matters: the divider nearest the end is removed before the rank 1034 title row is
     * appended, so the title directly follows the last row. cluster must not be null.
     */
    public void setRefreshData(String channel, LiveCountryData cluster) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        //清楚分隔符
        removeFirstDivider(channel);
        //插入分组标题item
        final VideoEntry entry = new VideoEntry();
        entry.rank = 1034;
        entry.payload = cluster.country;
        items.add(entry);
        ArrayList<VideoDataInfo> videos = cluster.videos;
        // Each video goes through addInfo with LIVE_ROOM: a new one lands in both lists, while one
        // already indexed in the live list is skipped for both. In the home list the first new
        // video follows the title as a fresh row, and later ones reuse the closing divider
        // appendInfo leaves.
        if (videos != null && !videos.isEmpty()) {
            for (int j = 0; j < videos.size(); j++) {
                VideoDataInfo vdi = videos.get(j);
                if (vdi != null) {
                    addInfo(DataType.LIVE_ROOM, channel, vdi);
                }
            }
        }
    }


    /**
     * Appends a divider row, selected set and no rank, to the home list.
     */
    public void appendDivider(String channel) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        if (items == null) {
            items = new ArrayList<>();
        }
        VideoEntry split = new VideoEntry();
        split.selected = true;
        items.add(split);
    }

    /**
     * Appends a row of the given rank and payload to the home list, with no index entry.
     */
    public void addTypedItem(String channel, Object obj, int type) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        VideoEntry entry = new VideoEntry();
        entry.rank = type;
        entry.payload = obj;
        items.add(entry);
    }

    /**
     * Walks each list forward dropping divider rows, then calls addTrailingDivider so a non-empty
     * list ends with a divider again.
     */
    public void resetDividers(String channel) {
        IndexMap indexMap = homeData.get(channel);
        IndexMap indexMap2 = liveRoomData.get(channel);
        ArrayList<VideoEntry> items;
        if (indexMap != null) {
            items = indexMap.items;
            for (int i = 0; i < items.size(); i++) {
                VideoEntry entry = items.get(i);
                if (entry.selected) {
                    items.remove(items.get(i));
                }
            }
            addTrailingDivider(items);
        }
        if (indexMap2 != null) {
            items = indexMap2.items;
            for (int i = 0; i < items.size(); i++) {
                VideoEntry entry = items.get(i);
                if (entry.selected) {
                    items.remove(items.get(i));
                }
            }
            addTrailingDivider(items);
        }
    }

    /**
     * Builds one rank 1 row holding both videos with holder as payload. It is skipped only when
     * both vids are already indexed, so a pair with one known video is still added. No index is
     * written; for live lists rebuildLiveIndexes records pair positions. Both infos must not be
     * null.
     */
    public void addInfoPair(DataType type, String channel, VideoDataInfo info1, VideoDataInfo info2, DualListHolder holder) {
        IndexMap indexMap = (type == DataType.HOME_PAGE ? homeData : liveRoomData).get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            if (type == DataType.HOME_PAGE) {
                homeData.put(channel, indexMap);
            } else {
                liveRoomData.put(channel, indexMap);
            }
        }
        //两个视频都已存在时不再添加
        if (indexMap.getIndex(info1.vid) >= 0 && indexMap.getIndex(info2.vid) >= 0) {
            return;
        }
        final ArrayList<VideoEntry> items = indexMap.items;
        VideoEntry video = new VideoEntry();
        video.rank = 1;
        video.payload = holder;
        video.videos.add(info1);
        video.videos.add(info2);
        items.add(video);
    }

    public void insertSpacer(String channel) {
        // The lock on homeData covers the whole lookup and insert.
        synchronized (homeData) {
            IndexMap indexMap = homeData.get(channel);
            if (indexMap == null) {
                indexMap = new IndexMap(channel);
                homeData.put(channel, indexMap);
            }
            ArrayList<VideoEntry> items = indexMap.items;
            if (items == null) {
                items = new ArrayList<>();
            }
            //get banner data if any
            int banner = Holder.INSTANCE.indexOfType(channel, 1020);
            // The spacer goes at position 1 when the list has no rank 1020 row and at 2 when it
            // has one anywhere: rows [banner, A, B] put it between A and B. It is skipped when the
            // list holds fewer rows than that position.
            if (banner < 0) {
                banner = 0;
            } else {
                banner = 1;
            }
            //insert the 1077 item after the banner and the following item
            int index = banner + 1;
            if (index <= items.size()) {
                VideoEntry entry = new VideoEntry();
                entry.rank = 1077;
                items.add(index, entry);
            }
        }
    }

    /**
     * Same as addInfoPair except that the row gets rank 5.
     */
    public void addInfoPairAlt(DataType type, String channel, VideoDataInfo info1, VideoDataInfo info2, DualListHolder holder) {
        IndexMap indexMap = (type == DataType.HOME_PAGE ? homeData : liveRoomData).get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            if (type == DataType.HOME_PAGE) {
                homeData.put(channel, indexMap);
            } else {
                liveRoomData.put(channel, indexMap);
            }
        }
        //两个视频都已存在时不再添加
        if (indexMap.getIndex(info1.vid) >= 0 && indexMap.getIndex(info2.vid) >= 0) {
            return;
        }
        final ArrayList<VideoEntry> items = indexMap.items;
        VideoEntry video = new VideoEntry();
        video.rank = 5;
        video.payload = holder;
        video.videos.add(info1);
        video.videos.add(info2);
        items.add(video);
    }

    /**
     * Appends a rank 1059 row carrying the game list to the home list, not indexed.
     */
    public void addStatusItem(String channel, GameList game) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        VideoEntry entry = new VideoEntry();
        entry.rank = 1059;
        entry.payload = game;
        items.add(entry);
    }

    /**
     * Adds a divider only when the list is non-empty and its last row is not one, so repeated
     * calls never stack dividers; an empty list stays empty.
     */
    public final void addTrailingDivider(ArrayList<VideoEntry> items) {
        if (items.size() > 0) {
            VideoEntry last = items.get(items.size() - 1);
            if (!last.selected) {
                VideoEntry divider = new VideoEntry();
                divider.selected = true;
                items.add(divider);
            }
        }
    }

    /**
     * count becomes 1 when flagP is set and 0 otherwise; a null vdi leaves count as it was.
     */
    public final void updateCountFromFlag(final VideoDataInfo vdi, final VideoEntry ent2) {
        if (vdi != null) {
            if (vdi.flagP) {
                ent2.count = 1;
            } else {
                ent2.count = 0;
            }
        }
    }

    /**
     * Appends a rank 1058 row carrying the ValueBox to the home list, not indexed.
     */
    public void addActionItem(String channel, ValueBox act) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        VideoEntry video = new VideoEntry();
        video.rank = 1058;
        video.payload = act;
        items.add(video);
    }

    //添加数据
    public int addInfo(DataType type, String channel, VideoDataInfo info) {
        // Always skips the signed-in user's own status-zero videos.
        return addInfoChecked(type, channel, info, true);
    }

    public int addInfoChecked(DataType type, String channel, VideoDataInfo info, boolean skipsOwn) {
        if (info == null) {
            return -1;
        }
        // With skipsOwn, a video whose isStatusZero holds and whose userId equals the signed-in
        // account's id is dropped with -1.
        if (skipsOwn && info.isStatusZero() && TextUtils.equals(info.userId, AccountManager2.INSTANCE.getUserId())) {
            return -1;
        }
        IndexMap indexMap = null;
        if (type == DataType.HOME_PAGE) {
            indexMap = homeData.get(channel);
        } else if (type == DataType.LIVE_ROOM) {
            indexMap = liveRoomData.get(channel);
        }
        // The duplicate check looks only at the requested list's index; a hit returns the recorded
        // position and adds nothing.
        if (indexMap != null) {
            int index = indexMap.getIndex(info.vid);
            if (index >= 0) {
                return index;//已经有了
            }
        }
        // Both lists get the video, home first, whatever type was asked for; the return value is
        // the position in the list of that type. A call with LIVE_ROOM for a new video thus
        // appends to home too; a null type appends to both and returns -1.
        int index = appendInfo(DataType.HOME_PAGE, channel, info);
        int liveIndex = appendInfo(DataType.LIVE_ROOM, channel, info);
        if (type == DataType.HOME_PAGE) {
            return index;
        }
        if (type == DataType.LIVE_ROOM) {
            return liveIndex;
        }
        return -1;
    }

    public int appendInfo(DataType type, String channel, VideoDataInfo info) {
        IndexMap indexMap = null;
        if (type == DataType.HOME_PAGE) {
            indexMap = homeData.get(channel);
            if (indexMap == null) {
                indexMap = new IndexMap(channel);
                homeData.put(channel, indexMap);
            }
        } else if (type == DataType.LIVE_ROOM) {
            indexMap = liveRoomData.get(channel);
            if (indexMap == null) {
                indexMap = new IndexMap(channel);
                liveRoomData.put(channel, indexMap);
            }
        }
        // Only a null type reaches here with no map, because both branches create one.
        if(indexMap == null){
            return -1;
        }

        final ArrayList<VideoEntry> items = indexMap.items;
        if(items == null){
            return -1;
        }
        // Empty list: a new rank 1 row goes to 0 with listPos 0. Last row a divider: it becomes
        // the video row in place, so rows [A, divider] turn position 1 into the new row with
        // listPos 1. Otherwise a fresh row is appended and listPos is read after the add.
        int listPos = 0;
        VideoEntry last;
        if (items.size() == 0) {
            last = new VideoEntry();
            last.rank = 1;
            updateCountFromFlag(info, last);
            last.selected = false;
            last.videos.add(info);
            items.add(0, last);
        } else {
            listPos = items.size() - 1;
            last = items.get(listPos);
            if (last.selected) {//复用末尾的分割线item
                last.rank = 1;
                updateCountFromFlag(info, last);
                last.selected = false;
                last.videos.add(info);
            } else {
                VideoEntry fresh = new VideoEntry();
                fresh.selected = false;
                fresh.rank = 1;
                updateCountFromFlag(info, fresh);
                fresh.videos.add(info);
                items.add(fresh);
                listPos = items.size();
            }
        }
        // Closes the list with a divider so the next call takes the reuse branch.
        addTrailingDivider(items);

        int index = -1;

        if (listPos >= 0) {
            // Position is the row's video count minus one plus listPos; a row made here holds one
            // video, so in the reuse example it is 0 + 1 = 1, stored as the vid's position.
            index = last.videos.size() - 1 + listPos;
            indexMap.setIndex(info.vid, index);
        }

        return index;
    }


    //直播间信息添加
    public int addLiveRoomInfo(String channel, VideoDataInfo info) {
        // Like addInfoChecked with skipsOwn, but confined to the live list: it checks the live
        // index and appends there, leaving the home list alone.
        if (info == null) {
            return -1;
        }
        if (info.isStatusZero() && TextUtils.equals(info.userId, AccountManager2.INSTANCE.getUserId())) {
            return -1;
        }
        IndexMap indexMap = liveRoomData.get(channel);
        if (indexMap != null) {
            int idx = indexMap.getIndex(info.vid);
            //已经在该IndexMap中
            if (idx >= 0) {
                return idx;
            }
        }
        return appendInfo(DataType.LIVE_ROOM, channel, info);
    }

    public void addFirstLiveVideo(String channel, VideoEntry entry) {
        // Takes only the first video; null or empty videos are ignored. addInfo also puts it into
        // the home list.
        ArrayList<VideoDataInfo> videos = entry.videos;
        if (videos == null || videos.isEmpty()) {
            return;
        }
        VideoDataInfo vdi = videos.get(0);
        if (vdi != null) {
            addInfo(DataType.LIVE_ROOM, channel, vdi);
        }
    }

    /**
     * Appends a rank 1067 end row every time; insertEndItemIfMissing checks first, and
     * removeTrailingEndItem takes a trailing one off again.
     */
    public void appendEndItem(String channel, Object info) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        VideoEntry entry = new VideoEntry();
        entry.rank = 1067;
        entry.payload = info;
        items.add(entry);
    }

    //appending a 1067 item if the list has none yet
    public void insertEndItemIfMissing(String channel, Object info) {
        IndexMap indexMap = homeData.get(channel);
        if (indexMap == null) {
            indexMap = new IndexMap(channel);
            homeData.put(channel, indexMap);
        }
        ArrayList<VideoEntry> items = indexMap.items;
        // Nothing happens when the home list already holds a rank 1067 row; an empty list gets one
        // directly.
        int index = Holder.INSTANCE.indexOfType(channel, 1067);
        if (index == -1) {
            if (items.size() > 0) {
                // In a non-empty list the end row is appended only if the front-to-back walk
                // reaches a divider or a row ranked 1066, 1074, 1064 or 1076 before any null row;
                // a null row, or no such row, ends the call with nothing added.
                for (VideoEntry current : items) {
                    if (current == null) {
                        return;
                    }
                    if (current.selected || current.rank == 1066 || current.rank == 1074 || current.rank == 1064 || current.rank == 1076) {//获取到分割线或指定类型item
                        removeFirstDivider("106");//移除分割线
                        VideoEntry entry = new VideoEntry();
                        entry.rank = 1067;
                        entry.payload = info;
                        items.add(entry);
                        return;
                    }
                }
                return;//have items
            } else {
                VideoEntry entry = new VideoEntry();
                entry.rank = 1067;
                entry.payload = info;
                items.add(entry);
            }
        }
    }
}
