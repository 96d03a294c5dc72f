/*
 * Shares the home page's per-key slot map with HomePageDataMgr and stores one rank-1072 entry per
 * slot. updateItem creates a slot on first use. It then either replaces the payload of the
 * existing 1072 entry, located through indexOfType, or inserts a new entry after the leading run
 * of 1070/1071 entries.
 */
package app.homepage.data;

import app.counter.IndexMap;
import app.counter.VideoEntry;

import com.app.homepage.presenter.HomePageDataMgr;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页数据缓存管理器
 * 负责管理首页各个项目的数据缓存
 */
public class HomeItemCache {

    public static HomeItemCache instance;
    public final HashMap<String, IndexMap> slots;

    public HomeItemCache() {
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        // The manager's homeData map itself is kept, not a copy, so slots added here are seen by
        // the manager.
        this.slots = dataMgr.homeData;
    }

    public static HomeItemCache getInstance() {
        if (instance == null) {
            synchronized (HomeItemCache.class) {
                if (instance == null) {
                    instance = new HomeItemCache();
                }
            }
        }
        return instance;
    }

    /**
     * 更新缓存项
     *
     * @param key  项目标识
     * @param data 数据
     */
    public void updateItem(String key, Object data) {
        IndexMap slot = slots.get(key);
        if (slot == null) {
            slot = new IndexMap(key);
            slots.put(key, slot);
        }
        ArrayList<VideoEntry> records = (ArrayList<VideoEntry>) slot.items;
        int idx = HomePageDataMgr.Holder.INSTANCE.indexOfType(key, 1072);
        if (idx == -1) {
            if (records.size() > 0) {
                // 插入到开头连续的 1071/1070 项之后
                int insertPos = 0;
                for (VideoEntry vo : records) {
                    if (vo.rank == 1071 || vo.rank == 1070) {
                        insertPos++;
                    } else {
                        break;
                    }
                }
                VideoEntry newItem = new VideoEntry();
                newItem.rank = 1072;
                newItem.payload = data;
                records.add(insertPos, newItem);
            } else {
                VideoEntry newItem = new VideoEntry();
                newItem.rank = 1072;
                newItem.payload = data;
                records.add(newItem);
            }
        } else {
            records.get(idx).payload = data;
        }
    }
}
