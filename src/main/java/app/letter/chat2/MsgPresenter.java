package app.letter.chat2;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;
import app.homepage.data.DualItemStore;
import app.letter.chat.LetterDispatcher;
import app.logging.MainHandler;

import com.app.letter.data.BaseMessage;
import com.app.letter.data.DataController;
import com.app.letter.data.DataListener;
import com.app.letter.data.MessageRecord;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.notification.AdminManageMsgContent;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.message.rong.notification.CreateGroupMsgContent;
import com.app.letter.message.rong.notification.CreateKingDomMsgContent;
import com.app.letter.message.rong.notification.DismissGroupMsgContent;
import com.app.letter.message.rong.notification.GroupCardMsgContent;
import com.app.letter.message.rong.notification.GroupFreezeMsgContent;
import com.app.letter.message.rong.notification.InviteJoinGroupMsgContent;
import com.app.letter.message.rong.notification.InviteJoinGroupResultMsgContent;
import com.app.letter.message.rong.notification.KindomToLegionEndDalyToastMsgContent;
import com.app.letter.message.rong.notification.KindomToLegionSuccessToastMsgContent;
import com.app.letter.message.rong.notification.LeaveGroupMsgContent;
import com.app.letter.message.rong.notification.LeavePrimeFamMsgContent;
import com.app.letter.message.rong.notification.LegionJoinItemMsgContent;
import com.app.letter.message.rong.notification.LegionMontheTaskMsgContent;
import com.app.letter.message.rong.notification.RequestJoinGroupMsgContent;
import com.app.letter.message.rong.notification.RequestJoinGroupResultMsgContent;
import com.app.live.activity.VideoListActivity;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The message (letter) screen's data, shared by all its screens as one instance: the main
 * conversation list with its special entries, the secondary (unfollowed, whisper, greet) lists,
 * the two-level conversation store, the chat box, group and family notices, and the unread counts.
 * Screens bind themselves as views and are refreshed when the lists change. Pages of the lists are
 * loaded through DataController and arrive in onGroupMembersLoaded.
 */
public class MsgPresenter extends DataListener {
    public static final String TAG = "MsgPresenter";

    /** List types of DataController.fetchFollowList: main list, unfollowed list, greet list. */
    public static final int LIST_MAJOR = 1;
    public static final int LIST_SECONDARY = 2;
    public static final int LIST_TERTIARY = 8;
    public static final int PAGE_SIZE = 30;

    /** Entry types and ids of the special entries of the main list. */
    public static final int TYPE_GROUP = 4;
    public static final int TYPE_NOTICE = 7;
    public static final int TYPE_SYSTEM = 9;
    public static final String SYSTEM_ID = "00000000";
    public static final int TYPE_MSG_MANAGER = -7;
    public static final String MSG_MANAGER_ID = "-5";
    public static final int TYPE_UNFOLLOW = -11;

    public interface MsgView {
    }

    public interface MsgFragmentView {
        void notifyItemsChanged(int positionStart, int itemCount);

        void notifyItemRemoved(int position);
    }

    public interface RefreshView {
        void refreshMessages();
    }

    public interface SysMsgView {
    }

    public interface UnFolMsgView {
    }

    public interface Listener {
    }

    public interface ConversationListView {
    }

    public static class Holder {
        public static final MsgPresenter INSTANCE = new MsgPresenter();
    }

    public static class InstanceHolder {
        public static final MsgPresenter instance = Holder.INSTANCE;
        public static final MsgPresenter INSTANCE = Holder.INSTANCE;
    }

    public static MsgPresenter getInstance() {
        return Holder.INSTANCE;
    }

    // The main list, under the names the screens use.
    public final ConversationList majorList = new ConversationList();
    public final ConversationList conversationList = majorList;
    public final ConversationList conversations = majorList;
    // Conversations moved out of the main list (unfollowed senders).
    public final ConversationList secondaryList = new ConversationList();
    public final ConversationList foldedList = secondaryList;
    // System message conversations.
    public final ConversationList sysList = new ConversationList();
    public final ConversationList sysMsgList = sysList;
    // The room's whisper tab lists the main list (its load-more pages it); its greet tab has its own.
    public final ConversationList secondaryMsgList = majorList;
    public final ConversationList tertiaryMsgList = new ConversationList();
    // Group conversations.
    public final ConversationList groupConversations = new ConversationList();
    // The two-level store of unfollowed conversations: store 1 and store 2.
    public final DualItemStore conversationStore = new DualItemStore();
    public final DualItemStore dualStore = conversationStore;
    // The chat box, under the names the screens use.
    public final ChatBoxPresenter groupListManager = new ChatBoxPresenter();
    public final ChatBoxPresenter chatBox = groupListManager;
    public final ChatBoxPresenter chatBoxPresenter = groupListManager;
    public final ChatBoxPresenter chatBoxMessages = groupListManager;

    // Group notices and the users they involve; family notices likewise.
    public final ArrayList<BaseNotificationMsgContent> notifyList = new ArrayList<>();
    public final HashMap<String, BaseNotificationMsgContent> notifyMap = new HashMap<>();
    public final HashMap<String, UserInfo> involvedUserMap = new HashMap<>();
    public final ArrayList<BaseNotificationMsgContent> famNoticeList = new ArrayList<>();
    public final HashMap<String, BaseNotificationMsgContent> famNoticeMap = new HashMap<>();
    public final HashMap<String, UserInfo> involvedUserCache = new HashMap<>();

    // Paging: items loaded so far per list, and whether a list has no more pages.
    public int majorListCount;
    public int secondaryListCount;
    public int tertiaryListCount;
    public boolean majorListEmpty;
    public boolean unfollowListEmpty;

    public boolean firstLoad;
    public boolean loaded;
    /** The user's message filter (show all or followed only) and minimum level. */
    public int filterMode;
    public int minLevel = -1;

    public int normalUnreadCount;
    public int specialUnreadCount;
    public int unreadCount;
    public int unreadNoticeCount;

    public MsgFragmentView fragmentView;
    public RefreshView refreshView;
    public MsgView msgView;
    public SysMsgView sysMsgView;
    public UnFolMsgView unFolView;
    public Listener listener;

    public static String buildNoticeKey(String gid, String uid, int type) {
        return gid + "_" + uid + "_" + type;
    }

    public static void addToSecondaryList(MsgPresenter presenter, ConversationItem item) {
        if (item != null && item.convInfo != null
                && !presenter.secondaryList.hasEntry(item.convInfo.userType, item.convInfo.userId)) {
            presenter.secondaryList.insertEntry(-1, item);
        }
    }

    public int getMajorCount() {
        return majorList.count();
    }

    public ConversationItem getConversation(int type, String id) {
        return majorList.findEntry(type, id);
    }

    public int countStoreItems(int store) {
        return conversationStore.countItems(store);
    }

    public ConversationItem getStoreConversation(int store, int index) {
        return conversationStore.findById(store, index);
    }

    public ConversationList getStoreList(int store) {
        return (ConversationList) (store == 1 ? conversationStore.firstStore : conversationStore.secondStore);
    }

    // ---- loading ----

    /**
     * Loads the first page of a list: 0 the main list, 1 and 2 the conversation stores.
     */
    public void loadNotices(int list) {
        if (list == 0) {
            loadConversationPage(0, 0);
        } else {
            fetchGroupPage(0, 0);
        }
    }

    public void loadConversationPage(int offset, int pageNum) {
        // From the first load on, the letters the store takes in reach the list (a second
        // registration is ignored).
        DataController.getInstance().addListener(arrivalListener, null);
        DataController.getInstance().fetchFollowList(LIST_MAJOR, PAGE_SIZE, offset, pageNum, this);
        if (offset == 0) {
            // The stored family and legion notices (the notice table, database 7), newest first.
            DataController.getInstance().fetchMessageRecord(TYPE_NOTICE, "-2", PAGE_SIZE, 0, 1, this);
        }
    }

    /**
     * A page of the stored notices has arrived: each is read back into its notice (by its type) and
     * put in the legion's list (stored with extra 2) or the family's, in place of an older one of
     * the same group, user and type; the lists are sorted newest first.
     */
    @Override
    public void onMessageRecordLoaded(int mode, String uid, int type, int page, MessageRecord record) {
        if (mode != TYPE_NOTICE || record == null || record.msgList == null) {
            return;
        }
        final List<BaseMessage> stored = new ArrayList<>(record.msgList);
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BaseMessage message : stored) {
                    BaseNotificationMsgContent notice = noticeOf(message.type, message.msgText);
                    if (notice == null) {
                        continue;
                    }
                    if (notice.time == 0) {
                        notice.time = message.msgOnlineTime;
                    }
                    boolean legion = "2".equals(message.extra);
                    ArrayList<BaseNotificationMsgContent> list = legion ? famNoticeList : notifyList;
                    HashMap<String, BaseNotificationMsgContent> map = legion ? famNoticeMap : notifyMap;
                    BaseNotificationMsgContent old = map.put(buildNoticeKey(notice.gid, notice.uid, notice.getType()), notice);
                    if (old != null) {
                        list.remove(old);
                    }
                    list.add(notice);
                }
                sortNoticeLists();
                notifyDataChanged();
            }
        });
    }

    /** The notice of this type that the stored JSON makes (null for a type the notice pages don't show). */
    public static BaseNotificationMsgContent noticeOf(int type, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        byte[] data = json.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        switch (type) {
            case 0: return new AdminManageMsgContent(data);
            case 1: return new DismissGroupMsgContent(data);
            case 3: return new RequestJoinGroupMsgContent(data);
            case 4:
            case 5: return new RequestJoinGroupResultMsgContent(data);
            case 6: return new InviteJoinGroupMsgContent(data);
            case 7:
            case 8: return new InviteJoinGroupResultMsgContent(data);
            case 9: return new LeaveGroupMsgContent(data);
            case 10: return new CreateGroupMsgContent(data);
            case 11: return new GroupCardMsgContent(data);
            case 12: return new LeavePrimeFamMsgContent(data);
            case 13: return new CreateKingDomMsgContent(data);
            case 107: return new GroupFreezeMsgContent(data);
            case 108: return new LegionMontheTaskMsgContent(data);
            case 112: return new KindomToLegionEndDalyToastMsgContent(data);
            case 113: return new KindomToLegionSuccessToastMsgContent(data);
            case 114: return new LegionJoinItemMsgContent(data);
            default: return null;
        }
    }

    /** The notice entry's line: the summary of the newest notice it stores (its last message), not its JSON. */
    public static String noticeSummary(UserInfo entry) {
        BaseNotificationMsgContent notice = noticeOf(entry.lastMsgType, entry.lastMsg);
        return notice == null ? entry.lastMsg : notice.buildNotificationDisplayContent();
    }

    public void fetchGroupPage(int offset, int pageNum) {
        DataController.getInstance().fetchFollowList(LIST_SECONDARY, PAGE_SIZE, offset, pageNum, this);
    }

    public void fetchFollowList(int offset, int pageNum) {
        DataController.getInstance().fetchFollowList(LIST_TERTIARY, PAGE_SIZE, offset, pageNum, this);
    }

    /**
     * A page of a list has arrived (null when the load failed). Its conversations are merged into
     * the list, the list's count and end flag are updated, and the views refreshed on the main
     * thread.
     */
    @Override
    public void onGroupMembersLoaded(final int type, final List<UserInfo> list) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConversationList target;
                if (type == LIST_MAJOR) {
                    target = majorList;
                } else if (type == LIST_SECONDARY) {
                    target = secondaryList;
                } else {
                    target = tertiaryMsgList;
                }
                int added = 0;
                if (list != null) {
                    for (UserInfo info : list) {
                        if (info == null) {
                            continue;
                        }
                        // A listed conversation takes the stored unread count (a chat opened since reads 0).
                        ConversationItem listed = target.findEntry(info.userType, info.userId);
                        if (listed != null) {
                            if (listed.convInfo != null) {
                                listed.convInfo.unReadNum = info.unReadNum;
                                // and its last letter, which moves it to its sorted place.
                                listed.convInfo.lastMsg = info.lastMsg;
                                listed.convInfo.lastMsgType = info.lastMsgType;
                                listed.convInfo.lastMsgTime = info.lastMsgTime;
                                target.removeEntry(listed);
                            }
                            continue;
                        }
                        target.insertEntry(-1, new ConversationItem(info));
                        added++;
                    }
                }
                boolean end = list == null || list.size() < PAGE_SIZE;
                if (type == LIST_MAJOR) {
                    majorListCount += added;
                    majorListEmpty = end;
                    loaded = true;
                    // The count is the unread letters the list's conversations carry (a deleted
                    // chat's are taken off it, marking all read clears it).
                    int unread = 0;
                    for (ConversationItem item : majorList.entries) {
                        unread += item.convInfo == null ? 0 : item.convInfo.unReadNum;
                    }
                    dispatchCounts(unread, specialUnreadCount);
                } else if (type == LIST_SECONDARY) {
                    secondaryListCount += added;
                    unfollowListEmpty = end;
                } else {
                    tertiaryListCount += added;
                    unfollowListEmpty = end;
                }
                notifyDataChanged();
            }
        });
    }

    // ---- refreshing ----

    public void notifyDataChanged() {
        if (refreshView != null) {
            refreshView.refreshMessages();
        }
    }

    public void notifyDataChanged(int list, Object data) {
        notifyDataChanged();
    }

    public void notifyItemChanged(ConversationItem item) {
        int index = majorList.indexOfEntry(item);
        if (index >= 0 && fragmentView != null) {
            fragmentView.notifyItemsChanged(index, 1);
        }
    }

    /**
     * Puts the conversation at its sorted place in the main list (adding it when it is not
     * there), then refreshes the list; with null only the refresh is done.
     */
    public void refreshMajorList(ConversationItem item) {
        if (item != null && item.convInfo != null) {
            ConversationItem old = majorList.findEntry(item.convInfo.userType, item.convInfo.userId);
            if (old == null) {
                majorList.insertEntry(-1, item);
            } else if (old == item) {
                majorList.removeAt(majorList.indexOfEntry(item));
            } else {
                majorList.removeIfMapped(old);
                majorList.insertEntry(-1, item);
            }
        }
        onMajorListChanged();
    }

    public void onMajorListChanged() {
        majorListCount = majorList.count();
        notifyDataChanged();
    }

    public void refreshFoldedEntry() {
        notifyDataChanged();
    }

    public void refreshFollowView() {
        notifyDataChanged();
    }

    public void updateSubEntry(ConversationItem item) {
        refreshMajorList(item);
    }

    public void refreshSysEntry() {
        ConversationItem item = majorList.findEntry(TYPE_SYSTEM, SYSTEM_ID);
        if (item != null) {
            notifyItemChanged(item);
        }
    }

    /**
     * Back from the system messages: their entry has nothing unread any more.
     */
    public void refreshSysList() {
        ConversationItem item = majorList.findEntry(TYPE_SYSTEM, SYSTEM_ID);
        if (item != null && item.convInfo != null) {
            item.convInfo.unReadNum = 0;
            item.unreadCount = 0;
            notifyItemChanged(item);
        }
    }

    /**
     * Back from the family ("-2") or legion ("-8") notices: their entry has nothing unread any
     * more.
     */
    public void updateFamEntry(String id) {
        ConversationItem item = majorList.findEntry(TYPE_NOTICE, id);
        if (item != null && item.convInfo != null) {
            item.convInfo.unReadNum = 0;
            item.unreadCount = 0;
            notifyItemChanged(item);
        }
    }

    /**
     * The group's pinned state is kept by LetterDispatcher; the group's entry takes it and moves
     * to its sorted place.
     */
    public void refreshGroupEntry(String groupId) {
        ConversationItem item = majorList.findEntry(TYPE_GROUP, groupId);
        if (item == null || item.convInfo == null) {
            return;
        }
        Integer flag = LetterDispatcher.getInstance().getGroupFlag(groupId);
        item.convInfo.extraLevel = flag != null && flag == 1 ? 1 : 0;
        refreshMajorList(item);
    }

    public void updateGroupState(int top, String groupId) {
        LetterDispatcher.getInstance().setGroupFlag(groupId, top);
    }

    /**
     * Pins (1) or unpins (0) a conversation and moves it to its sorted place.
     */
    public void setItemFlag(int top, int userType, String userId) {
        ConversationItem item = majorList.findEntry(userType, userId);
        if (item == null || item.convInfo == null) {
            return;
        }
        item.convInfo.extraLevel = top == 1 ? 1 : 0;
        refreshMajorList(item);
    }

    /**
     * In group list mode the chat box entry stands in the main list for the boxed
     * conversations; out of it the box's conversations are shown in the main list again.
     */
    public void setGroupListMode(boolean grouped) {
        if (grouped) {
            for (ConversationItem item : new ArrayList<>(groupListManager.chatList.entries)) {
                majorList.removeIfMapped(majorList.findEntry(item.convInfo.userType, item.convInfo.userId));
            }
            groupListManager.loadIcons();
        } else {
            for (ConversationItem item : new ArrayList<>(groupListManager.chatList.entries)) {
                if (!majorList.hasEntry(item.convInfo.userType, item.convInfo.userId)) {
                    majorList.insertEntry(-1, item);
                }
            }
            groupListManager.clear();
        }
        onMajorListChanged();
    }

    // ---- removing ----

    public void removeUnfollowEntry() {
        ConversationItem item = majorList.findEntry(TYPE_UNFOLLOW, "");
        if (item != null) {
            majorList.removeIfMapped(item);
            onMajorListChanged();
        }
    }

    /**
     * Removes the message manager entry (id null) or the entry with that id; refresh redraws the
     * list.
     */
    public void removeEntry(String id, boolean refresh, boolean deleteStored) {
        ConversationItem item = majorList.findEntry(TYPE_MSG_MANAGER, id == null ? MSG_MANAGER_ID : id);
        if (item == null) {
            return;
        }
        majorList.removeIfMapped(item);
        if (deleteStored && item.convInfo != null) {
            deleteConversations(item.convInfo.userType, new ArrayList<>(Collections.singletonList(item.convInfo.userId)), false, this);
        }
        if (refresh) {
            onMajorListChanged();
        }
    }

    public void removeConversation(ConversationItem item) {
        if (item == null) {
            return;
        }
        conversationStore.removeItem(item);
        majorList.removeIfMapped(item);
        secondaryList.removeIfMapped(item);
    }

    /**
     * Sends the list operation op for these users to the store (DataController.notifyListUpdate):
     * 1 marks their letters read, 3 resets their conversations' unread counts. No users, nothing
     * sent (the store would take that for all of them).
     */
    public void deleteConversations(int op, ArrayList<String> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        DataController.getInstance().notifyListUpdate(op, userIds, null);
    }

    /**
     * Drops the conversations of these users from the lists and deletes their letters and
     * conversations from the store.
     */
    public void deleteConversations(int userType, ArrayList<String> userIds, boolean refresh, MsgPresenter owner) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        for (String userId : userIds) {
            removeFrom(majorList, userType, userId);
            removeFrom(secondaryList, userType, userId);
            removeFrom(getStoreList(1), userType, userId);
            removeFrom(getStoreList(2), userType, userId);
        }
        DataController.getInstance().deleteConversations(userType, userIds);
        if (refresh && owner != null) {
            owner.onMajorListChanged();
        }
    }

    private static void removeFrom(ConversationList list, int userType, String userId) {
        ConversationItem item = list.findEntry(userType, userId);
        if (item != null) {
            list.removeIfMapped(item);
        }
    }

    // ---- unread counts ----

    public void dispatchCounts(int normal, int special) {
        normalUnreadCount = normal;
        specialUnreadCount = special;
        unreadCount = normal + special;
        // The home page's letter badge follows the counts.
        if (fragmentView instanceof Fragment && ((Fragment) fragmentView).getActivity() instanceof VideoListActivity) {
            ((VideoListActivity) ((Fragment) fragmentView).getActivity()).showLetterBadge(normal, special);
        }
    }

    public void updateUnreadCount(int normal, int special) {
        dispatchCounts(normal, special);
    }

    public void clearUnreadState() {
        dispatchCounts(0, 0);
        // The store's conversations carry no unread count either, so a new load brings none back.
        DataController.getInstance().notifyListUpdate(3, null, null);
        unreadNoticeCount = 0;
    }

    /**
     * Back from the unfollowed messages: nothing in the conversation stores is unread any more.
     */
    public void clearFollowUnread() {
        for (int store = 1; store <= 2; store++) {
            for (ConversationItem item : getStoreList(store).entries) {
                if (item.convInfo != null) {
                    item.convInfo.unReadNum = 0;
                }
                item.unreadCount = 0;
            }
        }
        ConversationItem entry = majorList.findEntry(TYPE_UNFOLLOW, "");
        if (entry != null) {
            entry.unreadCount = 0;
            notifyItemChanged(entry);
        }
    }

    /**
     * The unread messages of a conversation no longer count: the store marks its letters read
     * (op 1 for a person, 4 for a group) and resets its conversation's unread count (op 3).
     */
    public void markRead(int op, int userType, String userId, int unread) {
        dispatchCounts(Math.max(0, normalUnreadCount - unread), specialUnreadCount);
        ArrayList<String> ids = new ArrayList<>(Collections.singletonList(userId));
        DataController.getInstance().notifyListUpdate(op, ids, userType);
        DataController.getInstance().notifyListUpdate(3, ids, null);
    }

    // ---- notices ----

    /**
     * Newest notices first, in both notice lists.
     */
    public void sortNoticeLists() {
        Comparator<BaseNotificationMsgContent> newestFirst = new Comparator<BaseNotificationMsgContent>() {
            @Override
            public int compare(BaseNotificationMsgContent a, BaseNotificationMsgContent b) {
                return Long.compare(b.time, a.time);
            }
        };
        Collections.sort(notifyList, newestFirst);
        Collections.sort(famNoticeList, newestFirst);
    }

    // ---- clearing ----

    /**
     * Empties every list and count (on the main thread) and loads the main list again, for a new
     * account or a changed message filter.
     */
    public void clearAllData() {
        loaded = false;
        MainHandler.post(new ItemRemovedAllTask(this));
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadConversationPage(0, 0);
            }
        });
    }

    public void clearLists() {
        secondaryList.clearAll();
        secondaryMsgList.clearAll();
        tertiaryMsgList.clearAll();
        groupConversations.clearAll();
        majorListCount = 0;
        secondaryListCount = 0;
        tertiaryListCount = 0;
        majorListEmpty = false;
        unfollowListEmpty = false;
    }

    public void logMessageEvent(String userId, int action) {
        KewlLiveLogger.log(TAG, "messageEvent " + action + (TextUtils.isEmpty(userId) ? "" : " " + userId));
    }

    /** The list's listener in the letter store, registered as the list first loads. */
    public final DataController.DataListener arrivalListener = new ArrivalListener(this);

    /**
     * The letters the store takes in (ReceiveMsgConsumer: stored unread, or read in an open chat)
     * load the list's first page again, which brings their conversations with their last letters
     * and unread counts, and the badge's count, as the tab's own loads do.
     */
    public static class ArrivalListener implements DataController.DataListener {
        public final MsgPresenter presenter;

        public ArrivalListener(MsgPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onUnreadMessage(UserInfo user) {
            DataController.getInstance().fetchFollowList(LIST_MAJOR, PAGE_SIZE, 0, 0, presenter);
        }

        @Override
        public void onReadMessage(int type, UserInfo user) {
            DataController.getInstance().fetchFollowList(LIST_MAJOR, PAGE_SIZE, 0, 0, presenter);
        }

        @Override
        public void onUserLoaded(int op, UserInfo user) {
        }

        @Override
        public void onListChanged(int op, ArrayList<String> userList) {
        }

        @Override
        public void onStatusChanged(String fbid, int code) {
        }

        @Override
        public void onUserSaved(UserInfo user) {
        }

        @Override
        public void onUserUpdated(UserInfo user) {
        }

        @Override
        public void onMessageSent(UserInfo user) {
        }
    }
}
