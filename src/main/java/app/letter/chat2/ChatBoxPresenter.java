package app.letter.chat2;

import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat box: conversations folded out of the main message list into one entry. Holds the
 * box's list (under the names its screens use), the box entry's icon and unread count, the tier
 * counts the remind dialog reads, and the view that shows the box.
 */
public class ChatBoxPresenter {

    /**
     * The screen showing the chat box.
     */
    public interface ChatBoxView {
        void hideNewMsgTip();

        void refreshChatList();

        void reloadMessages();

        void removeItemRange(int positionStart, int itemCount);
    }

    /**
     * The box's conversations in list order, for lookups by user id.
     */
    public static class ItemCache {
        public final List<ConversationItem> items = new ArrayList<>();

        public void remove(String userId) {
            for (int i = items.size() - 1; i >= 0; i--) {
                ConversationItem item = items.get(i);
                if (item != null && item.convInfo != null && userId != null
                        && userId.equals(item.convInfo.userId)) {
                    items.remove(i);
                }
            }
        }
    }

    public final ConversationList chatList = new ConversationList();
    public final ConversationList chatBoxList = chatList;
    public final ConversationList conversations = chatList;
    public final ConversationList conversationList = chatList;
    public final ConversationList store = chatList;
    public final ItemCache cache = new ItemCache();
    /** Conversations picked for the chat box remind dialog. */
    public ConversationList pendingList;

    public ChatBoxView listener;
    /** True once the box's conversations have been loaded. */
    public boolean loaded;

    public int tier1Count;
    public int tier2Count;
    public int tier3Count;
    /** Unread messages over all conversations in the box. */
    public int unreadCount;

    /** Avatar and unread count shown on the box's entry in the main list. */
    public String icon = "";
    public int iconCount;

    public int getCount() {
        return chatList.count();
    }

    public int size() {
        return chatList.count();
    }

    /** Set once the chat box reminder record was updated, so it is updated once per showing. */
    public boolean disabledCache;

    /**
     * The box is off while the user's letter chat box switch is off, or once its reminder was
     * counted ({@link #disabledCache}).
     */
    public boolean isDisabled() {
        return disabledCache || !ConversationList.isLetterChatSwitchOn();
    }

    public void resetCounts() {
        tier1Count = 0;
        tier2Count = 0;
        tier3Count = 0;
        unreadCount = 0;
    }

    public void updateIcon(String icon, int count) {
        this.icon = icon == null ? "" : icon;
        this.iconCount = count;
    }

    /**
     * The box entry shows the avatar of the box's first conversation and the box's unread count;
     * an empty box shows none.
     */
    public void loadIcons() {
        if (chatList.count() > 0) {
            ConversationItem first = chatList.getEntry(0);
            updateIcon(first.convInfo != null ? first.convInfo.icon : "", unreadCount);
        } else {
            updateIcon("", 0);
        }
    }

    /**
     * Puts the conversation in the box, or moves it to its sorted place when it is there already,
     * and refreshes the box's screen.
     */
    public void update(ConversationItem item) {
        if (item == null || item.convInfo == null) {
            return;
        }
        ConversationItem old = chatList.findEntry(item.convInfo.userType, item.convInfo.userId);
        if (old == null) {
            chatList.insertEntry(-1, item);
            cache.items.add(item);
        } else {
            if (old != item) {
                chatList.removeIfMapped(old);
                cache.remove(old.convInfo.userId);
                chatList.insertEntry(-1, item);
                cache.items.add(item);
            } else {
                chatList.removeAt(chatList.indexOfEntry(item));
            }
        }
        loadIcons();
        if (listener != null) {
            listener.reloadMessages();
        }
    }

    /**
     * A conversation deleted from the main list leaves the box as well; with notify the box's
     * screen drops its row.
     */
    public void onItemDeleted(ConversationItem item, boolean notify) {
        if (item == null || item.convInfo == null) {
            return;
        }
        ConversationItem boxed = chatList.findEntry(item.convInfo.userType, item.convInfo.userId);
        if (boxed == null) {
            return;
        }
        int position = chatList.indexOfEntry(boxed);
        chatList.removeIfMapped(boxed);
        cache.remove(boxed.convInfo.userId);
        updateUnreadCount(boxed.convInfo.userId, -boxed.unreadCount);
        loadIcons();
        if (notify && listener != null && position >= 0) {
            listener.removeItemRange(position, 1);
        }
    }

    /**
     * Adds delta (negative when messages are read or removed) to the box's unread count, which
     * never goes below 0.
     */
    public void updateUnreadCount(String userId, int delta) {
        unreadCount = Math.max(0, unreadCount + delta);
        iconCount = unreadCount;
    }

    public void clear() {
        chatList.clearAll();
        cache.items.clear();
        pendingList = null;
        loaded = false;
        resetCounts();
        updateIcon("", 0);
        if (listener != null) {
            listener.refreshChatList();
        }
    }
}
