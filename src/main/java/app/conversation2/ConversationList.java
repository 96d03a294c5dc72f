/*
 * Keeps conversation items in an ordered list together with a map keyed by buildKey(userType,
 * userId). insertEntry adds to both, and detachAt removes from both. Most instance methods expect
 * the main thread: from another thread, debug builds invoke twitter4j.a_2.f() and other builds
 * report a Throwable through ReportManager. Static helpers classify items by userType and read the
 * chat box switch and the account's VIP level.
 */
package app.conversation2;

import android.util.Log;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.live.immsgmodel.BaseContent;

import app.config3.AppConfig;
import app.util2.PrefsStore;
import report.ReportManager;
import report.ThrowableReporter;
import app.context.AppState;
import threading.ThreadChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationList {
    /**
     * entries holds display order and entryMap holds the same items by key. The add, take and
     * remove checks rely on the two staying in step.
     */
    public List<ConversationItem> entries = null;
    public Map<String, ConversationItem> entryMap = null;

    public ConversationList() {
        this.entries = new ArrayList();
        this.entryMap = new HashMap();
    }

    /**
     * Checks by key only, so a different object with the same type and id also counts.
     */
    public boolean hasEntry(int entityType, String jid) {
        if (AppConfig.isDebug) {
            if (!ThreadChecker.isMainThread()) {
                twitter4j.a_2.f();
            }
        } else if (!ThreadChecker.isMainThread()) {
            ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
        }
        return this.entryMap.containsKey(buildKey(entityType, jid));
    }

    public ConversationItem findEntry(int entityType, String key) {
        if (AppConfig.isDebug) {
            if (!ThreadChecker.isMainThread()) {
                twitter4j.a_2.f();
            }
        } else if (!ThreadChecker.isMainThread()) {
            ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
        }
        return this.entryMap.get(buildKey(entityType, key));
    }

    public void addIfAbsent(ConversationItem item) {
        // Access from another thread is flagged in debug builds and reported otherwise.
        if (AppConfig.isDebug) {
            if (!ThreadChecker.isMainThread()) {
                twitter4j.a_2.f();
            }
        } else if (!ThreadChecker.isMainThread()) {
            ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
        }
        // The item is skipped when it is null, already in the list by equals, or when another item
        // holds the same type and id. Otherwise it goes to its ordered position, which a pos of -1
        // selects.
        if (item == null || this.entries.contains(item) || this.entryMap.containsKey(buildKey(item.convInfo.userType, item.convInfo.userId))) {
            return;
        }
        insertEntry(-1, item);
    }

    /**
     * Same duplicate checks as addIfAbsent, but item must be non-null and is placed at pos instead
     * of by order.
     */
    public void addIfAbsentAt(ConversationItem item, int pos) {
        if (AppConfig.isDebug) {
            if (!ThreadChecker.isMainThread()) {
                twitter4j.a_2.f();
            }
        } else if (!ThreadChecker.isMainThread()) {
            ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
        }
        if (this.entries.contains(item) || this.entryMap.containsKey(buildKey(item.convInfo.userType, item.convInfo.userId))) {
            return;
        }
        insertEntry(pos, item);
    }

    /**
     * True only when the current account has VIP info at level 5 or above. No account, or no VIP
     * info, gives false.
     */
    public static boolean hasVipLevelFive() {
        BaseContent.VipLevelInfo vipLevelInfo;
        AccountInfo account = AccountManager2.INSTANCE.getCurrentAccount();
        if (account == null || (vipLevelInfo = account.vipLevelInfo) == null) {
            return false;
        }
        return vipLevelInfo.vipLevel >= 5;
    }

    public static boolean isTypeTwo(ConversationItem item) {
        if (item == null) {
            return false;
        }
        return item.convInfo.userType == 2;
    }

    public static boolean isTypeFour(ConversationItem item) {
        if (item == null) {
            return false;
        }
        return item.convInfo.userType == 4;
    }

    public static boolean isTypeOne(ConversationItem item) {
        if (item == null) {
            return false;
        }
        return item.convInfo.userType == 1;
    }

    public static boolean isTypeSeven(ConversationItem item) {
        return item.convInfo.userType == 7;
    }

    /**
     * Needs both the chat box switch and a chatBoxPack of 1 on the item.
     */
    public static boolean canOpenChatBox(ConversationItem item) {
        if (!isLetterChatSwitchOn()) {
            return false;
        }
        return item.convInfo.chatBoxPack == 1;
    }

    /**
     * Reads an int preference named after the current user id, for example
     * 42_letter_chat_box_switch for user 42. Only a stored 1 means on, and the default 0 means
     * off.
     */
    public static boolean isLetterChatSwitchOn() {
        return 1 == PrefsStore.getInstance(AppState.getContext()).getInt(AccountManager2.INSTANCE.getUserId() + "_letter_chat_box_switch", 0);
    }

    public final void insertEntry(int pos, ConversationItem item) {
        // The map is updated first and replaces any item already under the same key; the list
        // insert follows.
        this.entryMap.put(buildKey(item.convInfo.userType, item.convInfo.userId), item);
        // A negative pos means an ordered insert: the scan stops at the first entry where
        // compareTo returns exactly -1 or 0, so the item lands before equal entries. For example,
        // with entries [A, B] and an item above A but below B, it goes in at index 1. If nothing
        // matches, the item is appended.
        if (pos < 0) {
            for (int i = 0; i < this.entries.size(); i++) {
                int compare = item.compareTo(this.entries.get(i));
                if (-1 == compare) {
                    this.entries.add(i, item);
                    return;
                } else if (compare == 0) {
                    this.entries.add(i, item);
                    return;
                }
            }
            this.entries.add(item);
            return;
        }
        // A pos equal to or beyond the size appends.
        if (pos > this.entries.size()) {
            this.entries.add(item);
        } else {
            this.entries.add(pos, item);
        }
    }

    /**
     * Moves the entry at pos back into order instead of dropping it. The entry is taken out,
     * checked against the map and reinserted by the same scan that insertEntry uses, and the map
     * itself is not changed here.
     */
    public boolean removeAt(int pos) {
        int i = 0;
        if (pos < 0 || pos >= this.entries.size()) {
            return false;
        }
        if (AppConfig.isDebug) {
            if (!ThreadChecker.isMainThread()) {
                twitter4j.a_2.f();
            }
        } else if (!ThreadChecker.isMainThread()) {
            ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
        }
        // A single entry is already in order, so nothing moves.
        if (1 == this.entries.size()) {
            return true;
        }
        ConversationItem item = this.entries.remove(pos);
        if (item == null) {
            return false;
        }
        String key = buildKey(item.convInfo.userType, item.convInfo.userId);
        // An item whose key is not mapped is restored at its old index, and the method reports
        // false.
        if (!this.entryMap.containsKey(key)) {
            this.entries.add(pos, item);
            return false;
        }
        // Reinsert the item at its sorted position.
        while (i < this.entries.size()) {
            int compare = item.compareTo(this.entries.get(i));
            if (-1 == compare) {
                this.entries.add(i, item);
                return true;
            }
            if (compare == 0) {
                this.entries.add(i, item);
                return true;
            }
            // pos tracks the slot right after the last entry the item compares above. So when the
            // scan never hits -1 or 0, as for an item above all of [A, B], the item ends at index
            // 2.
            if (1 == compare) {
                pos = i + 1;
            }
            i++;
        }
        this.entries.add(pos, item);
        return true;
    }

    public boolean removeEntry(ConversationItem item) {
        int pos;
        if (item == null) {
            return false;
        }
        if (AppConfig.isDebug) {
            if (!ThreadChecker.isMainThread()) {
                twitter4j.a_2.f();
            }
        } else if (!ThreadChecker.isMainThread()) {
            ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
        }
        // indexOf matches by equals, and removeAt then moves the item back into order, so the item
        // stays in both the list and the map.
        if (this.entries.isEmpty() || (pos = this.entries.indexOf(item)) < 0) {
            return false;
        }
        return removeAt(pos);
    }

    public ConversationItem getEntry(int pos) {
        if (AppConfig.isDebug) {
            if (!ThreadChecker.isMainThread()) {
                twitter4j.a_2.f();
            }
        } else if (!ThreadChecker.isMainThread()) {
            ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
        }
        // An out-of-range pos throws IllegalArgumentException rather than returning null.
        if (pos < 0 || pos > this.entries.size() - 1) {
            throw new IllegalArgumentException("out of bound");
        }
        return this.entries.get(pos);
    }

    public int count() {
        if (AppConfig.isDebug) {
            if (!ThreadChecker.isMainThread()) {
                twitter4j.a_2.f();
            }
        } else if (!ThreadChecker.isMainThread()) {
            ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
        }
        return this.entries.size();
    }

    public int indexOfEntry(ConversationItem item) {
        if (AppConfig.isDebug) {
            if (!ThreadChecker.isMainThread()) {
                twitter4j.a_2.f();
            }
        } else if (!ThreadChecker.isMainThread()) {
            ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
        }
        return this.entries.indexOf(item);
    }

    /**
     * Removes the item from the list and then from the map by its key, with no thread check. A
     * negative pos gives null.
     */
    public final ConversationItem detachAt(int pos) {
        if (pos < 0 || pos > this.entries.size()) {
            return null;
        }
        ConversationItem item = this.entries.remove(pos);
        if (item != null) {
            this.entryMap.remove(buildKey(item.convInfo.userType, item.convInfo.userId));
        }
        return item;
    }

    public ConversationItem takeEntryAt(int pos) {
        if (AppConfig.isDebug) {
            if (!ThreadChecker.isMainThread()) {
                twitter4j.a_2.f();
            }
        } else if (!ThreadChecker.isMainThread()) {
            ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
        }
        if (pos < 0 || pos > this.entries.size() - 1) {
            throw new IllegalArgumentException("out of bound");
        }
        // Only an entry whose key is mapped is detached. Otherwise the method returns null and
        // leaves the list as it is.
        if (this.entryMap.containsKey(buildKey(this.entries.get(pos).convInfo.userType, this.entries.get(pos).convInfo.userId))) {
            return detachAt(pos);
        }
        return null;
    }

    public void removeIfMapped(ConversationItem item) {
        if (AppConfig.isDebug) {
            if (!ThreadChecker.isMainThread()) {
                twitter4j.a_2.f();
            }
        } else if (!ThreadChecker.isMainThread()) {
            ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
        }
        // Acts only when the item is in the list and its key is mapped, and then detaches the
        // first equal entry.
        if (!this.entries.contains(item)) {
            return;
        }
        if (this.entryMap.containsKey(buildKey(item.convInfo.userType, item.convInfo.userId))) {
            detachAt(this.entries.indexOf(item));
        }
    }

    /**
     * Synchronized, unlike the other methods. Off the main thread, debug builds call
     * ThreadChecker.logWrongThread instead of twitter4j.a_2.f().
     */
    public synchronized void clearAll() {
        if (AppConfig.isDebug) {
            if (!ThreadChecker.isMainThread()) {
                Log.getStackTraceString(new Throwable());
                ThreadChecker.logWrongThread();
            }
        } else if (!ThreadChecker.isMainThread()) {
            ((ThrowableReporter) ReportManager.getInstance().reporter).report(new Throwable());
        }
        this.entries.clear();
        this.entryMap.clear();
    }

    /**
     * Joins type and id with an underscore: type 2 and id abc give 2_abc, and a null id gives
     * 2_null.
     */
    public static String buildKey(int userType, String userId) {
        return userType + "_" + userId;
    }
}
