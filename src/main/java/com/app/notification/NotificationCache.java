/*
 * Tracks which Android notification ids are in use for each business type, so a new push can reuse
 * the id of a matching or the oldest notification instead of adding without bound. Each type maps
 * to a list of NotificationEntry records, and ids come from a per-type range in NotiShowConfig: a
 * start index, a max count and a max value. obtainEntry picks an id for an incoming push without
 * storing anything. addEntry records an entry, and removeNotiId or cancelByTag drop one. The
 * single instance comes from getInstance, and cancelByTag, obtainEntry, removeNotiId and addEntry
 * synchronize on it because the lists are plain ArrayLists.
 */
package com.app.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import app.context.AppState;

import com.ralviria.recordlib.service.util.LogHelper;

import gcm.GcmLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationCache {
    public static NotificationCache instance;

    /**
     * Lists keep insertion order. Re-adding an id through addEntryLimited or the type 4 path moves
     * it to the end, so index 0 holds the earliest recorded entry still present, which is the one
     * the full-list paths reuse.
     */
    public Map<Integer, ArrayList<NotificationEntry>> notificationsByType;

    public NotificationCache() {
        // The field has no initializer, so it is null here and a new map is always built. Types 0,
        // 1, 2, 3, 4 and 7 are pre-seeded; any other type, such as 5, gets its list created lazily
        // wherever a lookup finds it missing.
        Map<Integer, ArrayList<NotificationEntry>> obtain = notificationsByType;
        if (obtain == null) {
            obtain = new ConcurrentHashMap<Integer, ArrayList<NotificationEntry>>();
            obtain.put(0, new ArrayList<NotificationEntry>());
            obtain.put(1, new ArrayList<NotificationEntry>());
            obtain.put(2, new ArrayList<NotificationEntry>());
            obtain.put(3, new ArrayList<NotificationEntry>());
            obtain.put(4, new ArrayList<NotificationEntry>());
            obtain.put(7, new ArrayList<NotificationEntry>());
        }
        notificationsByType = obtain;
    }

    public synchronized static NotificationCache getInstance() {
        if (instance == null) {
            instance = new NotificationCache();
        }
        return instance;
    }

    // 根据businessType 和 tag 取消一个通知
    public synchronized void cancelByTag(int businessType, String targetTag) {
        // The search runs from the end, so when several entries carry the tag, only the most
        // recently added one is cancelled and removed. The tag compared is the field addEntry
        // fills from its sourcePeerId argument.
        if (TextUtils.isEmpty(targetTag)) {
            return;
        }
        ArrayList<NotificationEntry> arrayList = notificationsByType.get(businessType);
        if (arrayList == null) {
            return;
        }
        NotificationEntry item;
        NotificationManager mNotificationManger = (NotificationManager) AppState.application
            .getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            item = arrayList.get(i);
            if (item != null && targetTag.equals(item.tag)) {
                mNotificationManger.cancel(item.notiId);
                arrayList.remove(i);
                break;
            }
        }
    }

    /**
     * Checks up to maxNum candidate ids from startIndex upward and returns the first one no entry
     * of that type holds, or -1 when all are taken. For example, with startIndex 100, maxNum 3,
     * and entries holding 100 and 101, it returns 102.
     */
    public final int findAvailableId(int typeStyle) {
        for (int i = 0; i < NotiShowConfig.getTypeConfig(typeStyle).getMaxNum(); i++) {
            // 首先取到当前的ID值
            int currentId = NotiShowConfig.getTypeConfig(typeStyle).getStartIndex() + i;
            // 取出该类型的所有存在通知
            ArrayList<NotificationEntry> arrayList = notificationsByType.get(typeStyle);
            if (arrayList == null) {
                arrayList = new ArrayList<NotificationEntry>();
                notificationsByType.put(typeStyle, arrayList);
            }
            // 遍历所有的通知,判断当前的ID值是否在已经存在的通知列表中
            boolean isNotExist = true;
            for (int j = 0, len = arrayList.size(); j < len; j++) {
                NotificationEntry item = arrayList.get(j);
                if (currentId == item.notiId) {
                    isNotExist = false;
                    break;
                }
            }

            if (isNotExist) {
                return currentId;
            }
        }
        return -1;
    }

    /**
     * A push with the same uid key keeps that entry's id, so it replaces that notification.
     * Otherwise a full list reuses the id at index 0, and only a list with room asks
     * findAvailableId for a new id. The matching key wins over a full list. The entry is not added
     * here.
     */
    public final NotificationEntry createEntry(int businessType, String key,
                                                 ArrayList<NotificationEntry> arrayList) {
        boolean isEnough = isFull(businessType);
        int existIndex = findExistingIndex(businessType, key);
        GcmLogger.getInstance();
        LogHelper.d("GCMlogCustom", "getNotiId isEnough = " + isEnough + " existIndex = " + existIndex);
        int notiId;
        if (existIndex != -1) {
            notiId = arrayList.get(existIndex).notiId;
        } else {
            if (isEnough) {
                notiId = arrayList.get(0).notiId;
            } else {
                notiId = findAvailableId(businessType);
            }
        }
        NotificationEntry notificationEntry = new NotificationEntry();
        notificationEntry.notiId = notiId;
        notificationEntry.uid = key;
        notificationEntry.key = key;

        GcmLogger.getInstance();
        LogHelper.d("GCMlogCustom", "getNotiId isEnough = " + isEnough + " existIndex = " + existIndex +
            " notificationId = " + notiId + " uid = " + key);
        return notificationEntry;
    }

    /**
     * Returns -1 for an empty key or the gcm_uid_none placeholder, so pushes without a uid never
     * merge. A key match counts only if its id lies between the type's start index and max value,
     * both inclusive; otherwise the search moves on.
     */
    public final int findExistingIndex(int businessType, String key) {
        if (!TextUtils.isEmpty(key)
            && !TextUtils.equals(key, "gcm_uid_none")) {
            ArrayList<NotificationEntry> arrayList = notificationsByType.get(businessType);
            if (arrayList == null) {
                arrayList = new ArrayList<NotificationEntry>();
                notificationsByType.put(businessType, arrayList);
            }
            for (int i = 0, len = arrayList.size(); i < len; i++) {
                NotificationEntry item = arrayList.get(i);
                if (item != null && TextUtils.equals(key, item.key)) {
                    int notiId = item.notiId;
                    boolean available =
                        (notiId >= NotiShowConfig.getTypeConfig(businessType).getStartIndex())
                            && (notiId <= NotiShowConfig.getTypeConfig(businessType).getMaxValue());
                    if (available) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Makes the same choice as createEntry, but matches on the tag passed as key and stores the
     * uid separately. A matched entry's updateCount is copied over; a new one starts at 0.
     */
    public final NotificationEntry createEntryWithTag(int businessType, String uid, String key,
                                                 ArrayList<NotificationEntry> arrayList) {
        boolean isEnough = isFull(businessType);
        int existIndex = findExistingIndex(businessType, key);
        int notiId;
        int updateCount = 0;
        NotificationEntry notificationEntry = new NotificationEntry();
        if (existIndex != -1) {
            NotificationEntry previousEntry = arrayList.get(existIndex);
            notiId = previousEntry.notiId;
            updateCount = previousEntry.updateCount;
        } else {
            if (isEnough) {
                notiId = arrayList.get(0).notiId;
            } else {
                notiId = findAvailableId(businessType);
            }
        }
        notificationEntry.notiId = notiId;
        notificationEntry.updateCount = updateCount;
        notificationEntry.uid = uid;
        notificationEntry.sourceId = key;
        notificationEntry.key = key;

        return notificationEntry;
    }

    /**
     * * 获取一个可用的ID值
     * 首先判断当前的通知是否重复，如果重复使用已经存在的notiId
     * @param businessType  push 显示的消息类型
     * @param uid           当前的用户id
     * @param tag           tag（userTag）
     */
    public synchronized NotificationEntry obtainEntry(int businessType, String uid, String tag) {
        if (TextUtils.isEmpty(uid)) {
            uid = "gcm_uid_none";
        }

        // 首先获取当前的类型所存在的通知
        ArrayList<NotificationEntry> arrayList = notificationsByType.get(businessType);
        if (arrayList == null) {
            arrayList = new ArrayList<NotificationEntry>();
            notificationsByType.put(businessType, arrayList);
        }

        NotificationEntry notificationEntry;
        // Type 2 depends on the inbox bar style. Style 0 gives one notification per sender. Style
        // 1 shares one notification: it returns the cached first entry itself with uid and key
        // overwritten, or a new entry with id 3002 if the list is empty. Any other style returns a
        // bare entry with id 0.
        if (businessType == 2) {
            int style = NotiShowConfig.getInboxBarStyle();
            if (style == 0) {
                notificationEntry = createEntry(businessType, uid, arrayList);
            } else if (style == 1) {
                if (arrayList.size() > 0) {
                    notificationEntry = arrayList.get(0);
                    notificationEntry.uid = uid;
                    notificationEntry.key = uid;
                } else {
                    notificationEntry = new NotificationEntry();
                    notificationEntry.notiId = 3002;
                    notificationEntry.uid = uid;
                    notificationEntry.key = uid;
                }
            } else {
                notificationEntry = new NotificationEntry();
            }
        } else if (businessType == 1) {
            // Types 1 and 5 never match by uid. Each push takes a new id while there is room, and
            // the index 0 id once the list is full. Type 4 instead matches by tag.
            int notiId;
            boolean isEnough = isFull(businessType);
            if (isEnough) {
                notiId = arrayList.get(0).notiId;
            } else {
                notiId = findAvailableId(businessType);
            }
            notificationEntry = new NotificationEntry();
            notificationEntry.notiId = notiId;
            notificationEntry.uid = uid;
            notificationEntry.key = uid;
        } else if (businessType == 4) {
            notificationEntry = createEntryWithTag(businessType, uid, tag, arrayList);
        } else if (businessType == 5) {
            int notiId;
            boolean isEnough = isFull(businessType);
            if (isEnough) {
                notiId = arrayList.get(0).notiId;
            } else {
                notiId = findAvailableId(businessType);
            }
            notificationEntry = new NotificationEntry();
            notificationEntry.notiId = notiId;
            notificationEntry.uid = uid;
            notificationEntry.key = uid;
            notificationEntry.sourceId = tag;
        } else {
            // Every other type, including 0, 3 and 7, matches on uid through createEntry.
            notificationEntry = createEntry(businessType, uid, arrayList);
        }
        return notificationEntry;
    }

    /**
     * A list is full when it holds at least maxNum entries; for example, maxNum 3 with 3 entries
     * is full.
     */
    public final boolean isFull(int businessType) {
        boolean isEnough;

        ArrayList<NotificationEntry> arrayList = notificationsByType.get(businessType);
        if (arrayList == null) {
            arrayList = new ArrayList<NotificationEntry>();
            notificationsByType.put(businessType, arrayList);
        }
        isEnough = arrayList.size() >= NotiShowConfig.getTypeConfig(businessType).getMaxNum();
        return isEnough;
    }

    public synchronized void removeNotiId(int businessType, int notificationId) {
        GcmLogger.getInstance();
        LogHelper.d("GCMlogCustom", "remove notiId = " + notificationId);
        ArrayList<NotificationEntry> arrayList = notificationsByType.get(businessType);
        if (arrayList == null) {
            arrayList = new ArrayList<NotificationEntry>();
            notificationsByType.put(businessType, arrayList);
        }
        // Relies on equals comparing only notiId, so an entry built from the id alone removes the
        // first stored entry with that id.
        arrayList.remove(new NotificationEntry(notificationId));
    }

    /**
     * Records one notification of a type: its Android id, its origin fields and its update count.
     * equals and hashCode use notiId alone, so contains, indexOf and remove in this class treat
     * two entries with the same id as one.
     */
    public static class NotificationEntry {
        public int notiId;
        public int updateCount = 0;            // 更新次数
        public List<String> tagList = new ArrayList<String>();
        public String uid;
        public String key;
        public String sourceId;
        public String tag;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || NotificationEntry.class != obj.getClass()) {
                return false;
            }
            NotificationEntry entry = (NotificationEntry) obj;
            if (notiId != entry.notiId) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return notiId;
        }

        public NotificationEntry(int notiId) {
            this.notiId = notiId;
        }

        public NotificationEntry() {

        }
    }
    /**
     * tag is stored as sourceId and sourcePeerId as tag, the field cancelByTag matches. A new
     * entry starts with updateCount 1.
     */
    public synchronized void addEntry(int type, String key, int notificationId, String notiUid,
                         String tag, String tagItem, String sourcePeerId) {
        ArrayList<NotificationEntry> arrayList = notificationsByType.get(type);
        if (arrayList == null) {
            arrayList = new ArrayList<NotificationEntry>();
            notificationsByType.put(type, arrayList);
        }
        NotificationEntry entry = new NotificationEntry();
        entry.notiId = notificationId;
        entry.key = key;
        entry.sourceId = tag;
        entry.uid = notiUid;
        entry.tag = sourcePeerId;
        entry.updateCount = 1;
        // For style 1, only the shared first entry is kept; a new tagItem goes to the front of its
        // tagList, and duplicates are skipped. Styles other than 0 and 1 store nothing.
        if (type == 2) {
            int style = NotiShowConfig.getInboxBarStyle();
              if (style == 0) {
                  addEntryLimited(type, arrayList, entry);
              } else if (style == 1) {
                  if (arrayList.size() > 0) {
                      NotificationEntry n_entry = arrayList.get(0);
                      if (!n_entry.tagList.contains(tagItem)) {
                          n_entry.tagList.add(0, tagItem);
                      }
                  } else {
                      entry.tagList.add(tagItem);
                      arrayList.add(entry);
                  }
              }
        } else if (type == 1) {
              // Types 1 and 5 only append while below maxNum and never replace by id. Once full,
              // the list stops changing, and obtainEntry keeps reusing the index 0 id.
              if (arrayList.size() < NotiShowConfig.getTypeConfig(type).getMaxNum()) {
                  arrayList.add(entry);
              }
        } else if (type == 4) {
            // A same-id entry is replaced and its count carried on; for example, an old
            // updateCount of 2 gives 3. Removing before adding moves the id to the end.
            if (arrayList.contains(entry)) {
                int index = arrayList.indexOf(entry);
                if (index >= 0) {
                    NotificationEntry o = arrayList.get(index);
                    entry.updateCount = o.updateCount + 1;
                }
                arrayList.remove(entry);
            }
            if (arrayList.size() < NotiShowConfig.getTypeConfig(type).getMaxNum()) {
                arrayList.add(entry);
            }
        } else if (type == 5) {
            if (arrayList.size() < NotiShowConfig.getTypeConfig(type).getMaxNum()) {
                arrayList.add(entry);
            }
        } else {
            addEntryLimited(type, arrayList, entry);
        }
    }

    /**
     * Removing a same-id entry first moves a re-posted id to the end instead of duplicating it.
     * The append is skipped at maxNum; for example, with maxNum 3 and three other ids stored, the
     * entry is not recorded.
     */
    public final void addEntryLimited(int type, ArrayList<NotificationEntry> arrayList,
                                  NotificationEntry entry) {
        if (arrayList.contains(entry)) {
            arrayList.remove(entry);
        }
        if (arrayList.size() < NotiShowConfig.getTypeConfig(type).getMaxNum()) {
            arrayList.add(entry);
        }
    }

}
