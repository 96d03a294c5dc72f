/*
 * Turns a ConversationList into rows of three kinds, chosen from each item's convInfo.userType: a
 * search bar, a recent contacts strip and ordinary conversation rows. Clicks on a conversation row
 * go to the page's MsgActionListener, and a content click also asks jumpFor where the row leads,
 * which depends on the user type, the page type and the follow status. The adapter also listens to
 * the sliding rows so that only one stays open at a time. The list is read live on every call, so
 * the page must notify the adapter after changing it.
 */
package com.app.letter.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.data.UserInfo;
import com.app.letter.view.ui.RecentListView;
import com.app.letter.view.ui.SlidingMessageView;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.view.LowMemImageView;

import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;
import app.letter.chat2.MsgPresenter;

/**
 * The conversation list of the message pages (the main page, the chat box, the chat box reminder
 * and the unfollowed pages). Each row opens its conversation or entry through onJumpTo, and a
 * row slid open offers pin and delete. The main page also shows the search bar and the recent
 * contacts as rows of their own.
 */
public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SlidingMessageView.SlidingButtonListener {
    /**
     * View types returned by getItemViewType and read by onCreateViewHolder.
     */
    private static final int TYPE_CONVERSATION = 0;
    private static final int TYPE_SEARCH = 1;
    private static final int TYPE_RECENT = 2;

    // Entry rows of the main page, by their convInfo.userType.
    private static final int USER_TYPE_SEARCH = -12;
    private static final int USER_TYPE_RECENT = -4;
    private static final int USER_TYPE_UNFOLLOW_ENTRY = -11;
    private static final int USER_TYPE_MSG_MANAGER = -7;
    private static final int USER_TYPE_PERSON = 1;
    private static final int USER_TYPE_GROUP = 4;
    private static final int USER_TYPE_NOTICE = 7;
    // An official account's system letters, stored under user type 2 (SystemMessageManager).
    private static final int USER_TYPE_SYSTEM = 2;

    /** Where a row leads. */
    public enum JUMP_TO {
        TO_FOLLOW,
        TO_NOT_FOLLOW,
        TO_GROUP,
        TO_MY_FAMILY_ENTRY,
        TO_MY_LEGION_ENTRY,
        TO_SYS_ENTRY,
        TO_SYS,
        TO_NOT_FOLLOW_ENTRY,
        TO_CHAT_BOX_ENTRY,
        TO_SEARCH
    }

    /** The page the list is on. */
    public enum PAGE_TYPE {
        MAJOR,
        UN_FOL,
        CHAT_BOX,
        CHAT_BOX_REMIND
    }

    /** What the rows report to their page. */
    public interface MsgActionListener {
        void onTopClick(ConversationItem item, View view, int position);

        void onDeleteClick(ConversationItem item, View view, int position);

        void onItemClick(View view, int position);

        void onJumpTo(JUMP_TO what, int position);
    }

    /** The page that hosts the list. */
    public interface AdapterHost {
    }

    /** The page that is told about clicks in the recent contacts. */
    public interface ItemListener {
    }

    public final Context context;
    /**
     * Held by reference and read on every count, view type, bind and click call.
     */
    public final ConversationList chatList;
    public final PAGE_TYPE pageType;
    /**
     * May be null; conversation and search clicks are then ignored.
     */
    public final MsgActionListener listener;
    public AdapterHost host;
    public ItemListener itemListener;

    public MsgAdapter(Context context, ConversationList chatList, PAGE_TYPE pageType, MsgActionListener listener) {
        this.context = context;
        this.chatList = chatList;
        this.pageType = pageType;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return chatList != null ? chatList.count() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Null items and items without convInfo fall back to conversation rows; userType -12 gives
        // the search bar and -4 the recent strip.
        ConversationItem item = chatList.getEntry(position);
        if (item != null && item.convInfo != null) {
            if (item.convInfo.userType == USER_TYPE_SEARCH) {
                return TYPE_SEARCH;
            }
            if (item.convInfo.userType == USER_TYPE_RECENT) {
                return TYPE_RECENT;
            }
        }
        return TYPE_CONVERSATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SEARCH) {
            return new SearchViewHolder(this, inflater.inflate(R.layout.msg_list_search, parent, false));
        }
        if (viewType == TYPE_RECENT) {
            return new RecentViewHolder(this, inflater.inflate(R.layout.msg_list_recent, parent, false));
        }
        return new ConversationViewHolder(this, inflater.inflate(R.layout.msg_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only conversation rows are filled from the item here.
        if (holder instanceof ConversationViewHolder) {
            ((ConversationViewHolder) holder).bind(chatList.getEntry(position));
        }
    }

    /** Where the row of item leads on this page. */
    public JUMP_TO jumpFor(ConversationItem item) {
        // Requires item.convInfo to be non-null.
        UserInfo info = item.convInfo;
        // Fixed entry types are settled first, whatever the page.
        switch (info.userType) {
            case USER_TYPE_SEARCH:
                return JUMP_TO.TO_SEARCH;
            case USER_TYPE_UNFOLLOW_ENTRY:
                return JUMP_TO.TO_NOT_FOLLOW_ENTRY;
            case USER_TYPE_MSG_MANAGER:
                return JUMP_TO.TO_SYS_ENTRY;
            case USER_TYPE_SYSTEM:
                return JUMP_TO.TO_SYS;
            case USER_TYPE_GROUP:
                return JUMP_TO.TO_GROUP;
            case USER_TYPE_NOTICE:
                // The notice entry whose userId is "-8" leads to the legion, any other notice
                // entry to the family.
                return "-8".equals(info.userId) ? JUMP_TO.TO_MY_LEGION_ENTRY : JUMP_TO.TO_MY_FAMILY_ENTRY;
            default:
                break;
        }
        // Only on the main page can a person row lead into the chat box, and only when
        // ConversationList.canOpenChatBox allows it.
        if (pageType == PAGE_TYPE.MAJOR && info.userType == USER_TYPE_PERSON && ConversationList.canOpenChatBox(item)) {
            return JUMP_TO.TO_CHAT_BOX_ENTRY;
        }
        // On the unfollowed page every remaining row counts as not followed; elsewhere the follow
        // status decides. E.g. on MAJOR, userType 1, no chat box and a status for which
        // isGameCoverTypeOne is true gives TO_FOLLOW, while the same item on UN_FOL gives
        // TO_NOT_FOLLOW.
        if (pageType == PAGE_TYPE.UN_FOL || !AccountInfo.isGameCoverTypeOne(info.followStatus)) {
            return JUMP_TO.TO_NOT_FOLLOW;
        }
        return JUMP_TO.TO_FOLLOW;
    }

    /** The row slid open, closed as another row is touched. */
    public SlidingMessageView openRow;

    @Override
    public void onMenuIsOpen(View view) {
        // Set from the sliding row's callback; the view is cast, so only SlidingMessageView rows
        // may report to this adapter.
        openRow = (SlidingMessageView) view;
    }

    @Override
    public void onDownOrMove(SlidingMessageView view) {
        // Touching the open row itself keeps it open; touching any other row closes it and forgets
        // it.
        if (openRow != null && openRow != view) {
            openRow.closeMenu();
            openRow = null;
        }
    }

    /** One conversation: avatar, name, last message, its time and the unread count. */
    public static class ConversationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final MsgAdapter adapter;
        public final SlidingMessageView slidingLayout;
        public final View content;
        public final LowMemImageView avatar;
        public final TextView name;
        public final TextView lastMsg;
        public final TextView time;
        public final TextView unread;
        public final TextView topView;
        public final TextView deleteView;

        public ConversationViewHolder(MsgAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            slidingLayout = itemView.findViewById(R.id.slide_layout);
            content = itemView.findViewById(R.id.msg_item_content);
            avatar = itemView.findViewById(R.id.msg_item_avatar);
            name = itemView.findViewById(R.id.msg_item_name);
            lastMsg = itemView.findViewById(R.id.msg_item_last);
            time = itemView.findViewById(R.id.msg_item_time);
            unread = itemView.findViewById(R.id.msg_item_unread);
            topView = itemView.findViewById(R.id.txt_top);
            deleteView = itemView.findViewById(R.id.txt_delete);
            // The row fills the screen; pin and delete sit beyond it until the row is slid open.
            content.getLayoutParams().width = itemView.getResources().getDisplayMetrics().widthPixels;
            // The adapter is every row's sliding listener, which is how openRow learns which row
            // is open.
            slidingLayout.setSlidingButtonListener(adapter);
            content.setOnClickListener(this);
            topView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
        }

        void bind(ConversationItem item) {
            if (item == null || item.convInfo == null) {
                return;
            }
            UserInfo info = item.convInfo;
            // A recycled holder may have been left slid open or with delete disabled, so both are
            // reset before the new item shows.
            slidingLayout.closeMenu();
            deleteView.setClickable(true);
            avatar.loadImageWithCallback(info.icon, R.drawable.default_icon, null);
            name.setText(info.userNickName);
            // A notice entry's last message is its newest notice's JSON: its summary shows.
            lastMsg.setText(info.userType == USER_TYPE_NOTICE ? MsgPresenter.noticeSummary(info) : info.lastMsg);
            // A time of 0 or less shows nothing; otherwise a relative span counted in minutes.
            time.setText(info.lastMsgTime > 0
                    ? DateUtils.getRelativeTimeSpanString(info.lastMsgTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                    : "");
            if (info.unReadNum > 0) {
                unread.setVisibility(View.VISIBLE);
                // Counts above 99 are capped: 150 shows "99+", 5 shows "5".
                unread.setText(info.unReadNum > 99 ? "99+" : String.valueOf(info.unReadNum));
            } else {
                unread.setVisibility(View.GONE);
            }
            // A pinned item offers unpinning, any other item pinning.
            topView.setText(item.isTop() ? R.string.letter_chat_top_no : R.string.letter_chat_top_yes);
            // Entries are not conversations of their own: nothing to pin or delete.
            boolean entry = info.userType < 0;
            // E.g. userType -11 or -7 hides both buttons, while userType 1 shows them.
            topView.setVisibility(entry ? View.GONE : View.VISIBLE);
            deleteView.setVisibility(entry ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION comes while the row is being removed or its data is pending, so late
            // clicks are dropped.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || adapter.listener == null) {
                return;
            }
            ConversationItem item = adapter.chatList.getEntry(position);
            if (item == null) {
                return;
            }
            if (view == topView) {
                // Pin closes the row first; delete leaves it open and the page decides what
                // happens.
                slidingLayout.closeMenu();
                adapter.listener.onTopClick(item, view, position);
            } else if (view == deleteView) {
                adapter.listener.onDeleteClick(item, view, position);
            } else {
                // onItemClick is reported before onJumpTo, both with the same position.
                adapter.listener.onItemClick(view, position);
                adapter.listener.onJumpTo(adapter.jumpFor(item), position);
            }
        }
    }

    /** The search bar row of the main page. */
    public static class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final MsgAdapter adapter;

        public SearchViewHolder(MsgAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.findViewById(R.id.msg_search_bar).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (adapter.listener != null) {
                // The search bar reports TO_SEARCH directly instead of going through jumpFor.
                adapter.listener.onJumpTo(JUMP_TO.TO_SEARCH, getBindingAdapterPosition());
            }
        }
    }

    /** The recent contacts row of the main page. */
    public static class RecentViewHolder extends RecyclerView.ViewHolder {
        public final MsgAdapter adapter;
        public final RecentListView recentList;

        public RecentViewHolder(MsgAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.recentList = itemView.findViewById(R.id.msg_recent_list);
            // The recent list is given an activity only when the adapter was made with one;
            // otherwise its field is left unset.
            if (adapter.context instanceof Activity) {
                recentList.activity = (Activity) adapter.context;
            }
        }

        public MsgAdapter getParent() {
            return adapter;
        }
    }
}
