/*
 * Feeds a ViewPager with live-room player fragments for one source type, using data from the
 * shared HomePageDataMgr. The page count comes from the data manager. Each page's fragment is
 * cached in a map keyed by getItemId, which is either the default position id or, with useRoomIds,
 * a hash of the room's vid joined with the position. The constructor creates the fragment for the
 * start position ahead of time, with its video info already set. instantiateItem gives each page
 * its VideoDataInfo and caches it, and destroyItem removes it from both the map and the
 * FragmentManager. Data changes reach notifyDataSetChanged through onDataChanged, and
 * getItemPosition then decides which pages are kept, moved or rebuilt.
 */
package com.app.live.activity.fragment;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.dynamic.presenter.bo.UserBO;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.ChatFraSdk;

import app.counter.IndexMap;
import app.counter.VideoEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class CMVideoPlayerAdapter extends FragmentPagerAdapter implements HomePageDataMgr.Listener {
    /**
     * The keys come from getItemId(position), so with useRoomIds the key for a position changes
     * when the room at that position changes.
     */
    public HashMap<Long, LiveVideoPlayerFragment> fragments = new HashMap<>();
    public HomePageDataMgr dataManager = HomePageDataMgr.Holder.INSTANCE;
    public int position = 0;
    public boolean pendingFirst = false;
    public boolean useRoomIds = false;
    public boolean recommendMode = false;
    public String sourceType = "1";
    /**
     * Passed with the position to getInfoAt in both the constructor and instantiateItem.
     */
    public int offset = 0;
    public FragmentManager fragmentManager = null;
    /**
     * Used only when useRoomIds is off: true makes every page rebuild on a data change, false
     * keeps them all.
     */
    public boolean needsReload = false;
    public ChatFraSdk.StateListener chatListener;

    public CMVideoPlayerAdapter(FragmentManager fm, int position, int offset,
                                String sourceType, boolean useRoomIds, ChatFraSdk.StateListener chatFinishListener) {
        super(fm);
        this.fragmentManager = fm;
        this.position = position;
        this.useRoomIds = useRoomIds;
        LiveVideoPlayerFragment fragment = new LiveVideoPlayerFragment();
        this.sourceType = sourceType;
        this.pendingFirst = false;
        this.offset = offset;
        this.chatListener = chatFinishListener;
        fragment.setVideoInfo(this.dataManager.getInfoAt(HomePageDataMgr.DataType.LIVE_ROOM,
                sourceType, this.position, offset));
        fragment.dismissed = false;
        fragment.chatListener = chatFinishListener;
        // getItemId reads useRoomIds and sourceType, so both are assigned above this line.
        // Otherwise the key would be computed from the default values.
        this.fragments.put(Long.valueOf(getItemId(this.position)), fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment missing from the cache is made without video info; instantiateItem sets that
        // info right after super creates it.
        LiveVideoPlayerFragment fragment = (LiveVideoPlayerFragment) this.fragments.get(Long.valueOf(getItemId(position)));
        if (fragment == null) {
            fragment = new LiveVideoPlayerFragment();
            fragment.chatListener = this.chatListener;
        }
        return fragment;
    }

    /**
     * Returns the fragment cached under the start position's id, or null if none was cached there.
     */
    public LiveVideoPlayerFragment getCurrentFragment() {
        if (!this.pendingFirst) {
            return (LiveVideoPlayerFragment) this.fragments.get(Long.valueOf(getItemId(this.position)));
        }
        this.pendingFirst = true;
        return null;
    }

    public void buildUserValues(UserBO bo) {
        boolean isAd = false;
        ContentValues values = new ContentValues();
        values.put("action", Integer.valueOf(2));
        String str = "0";
        // vid is the first video id, or "0" when the list is empty. In both ids "&" becomes "_",
        // so "a&b" becomes "a_b". types is 2 when userType is "1" and 1 otherwise.
        if (bo.videoIds.size() > 0) {
            str = (String) bo.videoIds.get(0);
        }
        if (str == null) {
            str = "";
        }
        values.put("vid", !TextUtils.isEmpty(str) ? str.replace("&", "_") : str);
        str = bo.userId;
        if (str == null) {
            str = "";
        }
        values.put("fuserid", !TextUtils.isEmpty(str) ? str.replace("&", "_") : str);
        String creator = bo.userType;
        if ("1".equals(creator)) {
            isAd = true;
        }
        values.put("types", Integer.valueOf(isAd ? 2 : 1));
        values.put("video_type", Integer.valueOf(0));
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.dataManager.getLiveItemCount(this.sourceType);
    }

    /**
     * FragmentPagerAdapter uses this id to tag page fragments. With room ids, vid "abc" at
     * position 3 gives the hash code of "abc3". When no info exists at that position, the default
     * id (the position) is used.
     */
    @Override
    public long getItemId(int position) {
        long itemId;
        if (this.useRoomIds) {
            VideoDataInfo videoInfo = this.dataManager.getFirstInfoAt(HomePageDataMgr.DataType.LIVE_ROOM, this.sourceType, position);
            if (videoInfo == null) {
                return super.getItemId(position);
            }
            itemId = (long) ((videoInfo.vid + position).hashCode());
        } else {
            itemId = super.getItemId(position);
        }
        return itemId;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, meaning the page is destroyed and rebuilt; -1 is
        // POSITION_UNCHANGED.
        int i = -2;
        if (this.useRoomIds) {
            LiveVideoPlayerFragment fragment = (LiveVideoPlayerFragment) object;
            HomePageDataMgr.DataType type = HomePageDataMgr.DataType.LIVE_ROOM;
            // Collect every video of the cached pages for this source
            ArrayList<VideoDataInfo> items = null;
            IndexMap pageData;
            // type is always LIVE_ROOM here, so liveRoomData is read.
            if (type == HomePageDataMgr.DataType.HOME_PAGE) {
                pageData = this.dataManager.homeData.get(this.sourceType);
            } else {
                pageData = this.dataManager.liveRoomData.get(this.sourceType);
            }
            if (pageData != null) {
                // Each section is a VideoEntry, and their videos lists are joined in order into
                // one flat list.
                ArrayList sections = (ArrayList) pageData.items;
                if (!sections.isEmpty()) {
                    items = new ArrayList<>();
                    for (int s = 0; s < sections.size(); s++) {
                        for (int k = 0; k < ((VideoEntry) sections.get(s)).videos.size(); k++) {
                            items.add((VideoDataInfo) ((VideoEntry) sections.get(s)).videos.get(k));
                        }
                    }
                }
            }
            if (items == null) {
                return -2;
            }
            // The page moves to the flat index of the first vid that matches case-insensitively.
            // For example, a fragment vid "AB" matching "ab" at index 4 moves to 4. If there is no
            // match, -2 is returned.
            for (int j = 0; j < items.size(); j++) {
                String str = ((VideoDataInfo) items.get(j)).vid;
                str = fragment.videoInfo.vid;
                if (((VideoDataInfo) items.get(j)).vid.equalsIgnoreCase(fragment.videoInfo.vid)) {
                    i = j;
                    break;
                }
            }
            return i;
        } else if (this.needsReload) {
            return -2;
        } else {
            return -1;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super reuses the fragment already in the FragmentManager under this page's tag, or calls
        // getItem. The info is then set again either way.
        LiveVideoPlayerFragment fragment = (LiveVideoPlayerFragment) super.instantiateItem(container, position);
        VideoDataInfo info = this.dataManager.getInfoAt(HomePageDataMgr.DataType.LIVE_ROOM, this.sourceType, position, this.offset);
        String authorId = info.vid;
        fragment.setVideoInfo(info);
        this.fragments.put(Long.valueOf(getItemId(position)), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        int i = this.fragments.size();
        String str = "" + object;
        // The cache entry is dropped by id. The fragment is then removed, not just detached by
        // super, in its own transaction that runs at once. commitAllowingStateLoss lets this
        // happen even after the host has saved its state.
        this.fragments.remove(Long.valueOf(getItemId(position)));
        this.fragmentManager.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
        this.fragmentManager.executePendingTransactions();
    }
}
