/*
 * Shows a list of conversations in a RecyclerView for one of two sources: WHISPER reads the shared
 * MsgPresenter's secondaryMsgList and GREET reads its tertiaryMsgList. getItemViewType sorts each
 * entry into one of three row kinds, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder fills the avatar, name, last message and unread dot, and only normal rows get a
 * time label. Every row passes taps to the AdapterCallback and reports a stat for its source. The
 * field refers to the presenter's list itself, so counts and entries are read from it each time
 * the RecyclerView asks.
 */
package com.torrovex.video.chat.whisper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;
import app.context.AppState;
import app.jsbridge.StatReporter;
import app.letter.chat.DateFormats;
import app.letter.chat2.MsgPresenter;
import app.letter.chat2.NoDisturbManager;
import com.app.live.uicommon.R;
import com.app.user.view.UserAvartView;
import chat.AdapterCallback;
import app.whisper.chat.WhisperHeaderPresenter;
import com.torrovex.video.chat.view.RedDotView;
import com.torrovex.video.chat.whisper.presenter.WhisperContracts$SOURCE;

import java.util.Date;

public class WhisperConvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Built from the application context rather than an activity, so inflated rows use the
     * application's theme.
     */
    public LayoutInflater inflater;
    /**
     * Fixed when the adapter is built; it picks the backing list and the stat id sent on taps.
     */
    public WhisperContracts$SOURCE source;
    /**
     * Only set for WHISPER and GREET, and every count, type and bind lookup goes through it, so
     * the adapter needs one of those two sources.
     */
    public ConversationList conversations;

    /**
     * Supplies the current account's uid, which getItemViewType compares with each conversation's
     * userId.
     */
    public WhisperHeaderPresenter accountProvider;
    /**
     * May be null, in which case taps only report stats.
     */
    public AdapterCallback itemClickListener;

    public WhisperConvAdapter(WhisperContracts$SOURCE source, WhisperHeaderPresenter accountProvider,
                              AdapterCallback listener) {
        this.source = source;
        this.accountProvider = accountProvider;
        Context context = AppState.application;
        inflater = LayoutInflater.from(context);
        itemClickListener = listener;
        if(source == WhisperContracts$SOURCE.WHISPER) {
            conversations = MsgPresenter.InstanceHolder.instance.secondaryMsgList;
        } else if (source == WhisperContracts$SOURCE.GREET) {
            conversations = MsgPresenter.InstanceHolder.instance.tertiaryMsgList;
        }
    }

    /**
     * The only holder with a time label; its views are looked up once when the row is inflated.
     */
    public static class NormalHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public UserAvartView avatarView;
        public TextView nameView;
        public TextView messageView;
        public RedDotView redDotView;
        public TextView timeView;
        public NormalHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = (UserAvartView) itemView.findViewById(R.id.img_avatar);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            messageView = (TextView) itemView.findViewById(R.id.txt_msg_content);
            timeView = (TextView) itemView.findViewById(R.id.txt_time);
            redDotView = (RedDotView) itemView.findViewById(R.id.view_red_dot);
        }
    }

    /**
     * Holder for view type 2, the conversation whose userId equals the account's own uid.
     */
    public static class AnchorHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public UserAvartView avatarView;
        public TextView nameView;
        public TextView messageView;
        public RedDotView redDotView;
        public AnchorHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = (UserAvartView) itemView.findViewById(R.id.img_avatar);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            messageView = (TextView) itemView.findViewById(R.id.txt_msg_content);
            TextView chatView = (TextView) itemView.findViewById(R.id.txt_chat);
            redDotView = (RedDotView) itemView.findViewById(R.id.view_red_dot);
        }
    }

    /**
     * Holder for view type 1, conversations whose userType is -5.
     */
    public static class TopFanHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public UserAvartView avatarView;
        public TextView nameView;
        public TextView messageView;
        public RedDotView redDotView;
        public TopFanHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = (UserAvartView) itemView.findViewById(R.id.img_avatar);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            messageView = (TextView) itemView.findViewById(R.id.txt_msg_content);
            TextView greetView = (TextView) itemView.findViewById(R.id.txt_greet);
            redDotView = (RedDotView) itemView.findViewById(R.id.view_red_dot);
        }
    }
    /**
     * A new listener is set on every bind and replaces the one left by the row's previous item. It
     * captures the item rather than the position, so a recycled row always opens the conversation
     * it now shows.
     */
    public final void bindItemClick(View rootView, final ConversationItem item) {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null) {
                    itemClickListener.onConversationClick(WhisperConvAdapter.this.source, item.convInfo);
                }
                // The stat id depends on the source; any other source reports nothing.
                if(source == WhisperContracts$SOURCE.WHISPER) {
                    StatReporter.reportActivity(171303);
                } else if (source == WhisperContracts$SOURCE.GREET) {
                    StatReporter.reportActivity(171304);
                }
            }
        });
    }

    /**
     * Chooses the dot style from the no-disturb setting: type 2 when the conversation is muted,
     * type 1 otherwise, with the same unread count either way. The mute check runs before the null
     * check, so item.convInfo must be non-null even when the row has no dot view.
     */
    public final void bindRedDot(RedDotView view, ConversationItem item) {
        boolean disabled = NoDisturbManager.InstanceHolder.instance.shouldMute(item.convInfo.userType, item.convInfo.userId);
        if (view != null) {
            if (disabled) {
                view.setType(2);
                view.setUnreadNum(item.convInfo.unReadNum);
            } else {
                view.setType(1);
                view.setUnreadNum(item.convInfo.unReadNum);
            }
        }
    }

    /**
     * Maps the three values from getItemViewType to layouts: 0 normal, 1 top fan, 2 anchor. Any
     * other type throws, so a new type needs a branch here too.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            View v = inflater.inflate(R.layout.item_whisper_normal_conv, parent, false);
            return new NormalHolder(v);
        } else if(viewType == 1) {
            View v = inflater.inflate(R.layout.item_whisper_top_fan_conv, parent, false);
            return new TopFanHolder(v);
        } else if (viewType == 2) {
            View v = inflater.inflate(R.layout.item_whisper_anchor_conv, parent, false);
            return new AnchorHolder(v);
        } else {
            throw new IllegalArgumentException("view type error");
        }
    }

    /**
     * The own-account check runs first, so the account's own conversation gets 2 even when its
     * userType is -5. With uid "42": userId "42" gives 2, userId "7" with userType -5 gives 1, and
     * anything else gives 0. TextUtils.equals also counts two nulls as equal.
     */
    @Override
    public int getItemViewType(int position) {
        ConversationItem item = conversations.getEntry(position);
        if(TextUtils.equals(item.convInfo.userId, accountProvider.getAccountInfo().uid)) {
            // conversation with the account itself
            return 2;
        }

        // top fan conversation
        if (item.convInfo.userType == -5) {
            return 1;
        }

        return 0;
    }

    /**
     * Branches on the holder's class rather than the view type. Each branch sets the avatar (hive
     * scene when isTop() is true), badge, name, last message, tap handler and red dot on every
     * bind, because recycled holders still show their previous item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder actualHolder, int position) {
        if(actualHolder instanceof NormalHolder) {
            NormalHolder holder = (NormalHolder) actualHolder;
            ConversationItem item = conversations.getEntry(position);
            holder.hashCode();
            String url = item.convInfo.icon;
            holder.rootView.setBackgroundColor(Color.WHITE);
            holder.avatarView.loadAvatar(item.convInfo.icon, R.drawable.default_icon,
                    item.isTop()? UserAvartView.Scene.HIVE_AVART: UserAvartView.Scene.DEFAULT);
            holder.avatarView.setBadgeUrl(item.convInfo.wornBadge);
            holder.nameView.setText(item.convInfo.userNickName);
            holder.messageView.setText(item.convInfo.lastMsg);
            // 显示粉红色消息文字
            if(item.convInfo.lastMsgType == 24 && item.convInfo.unReadNum!=0) {
                // The highlight needs type 24 and a non-zero unread count. The else branch resets
                // the colour so a recycled row does not keep the highlight.
                holder.messageView.setTextColor(Color.parseColor("#FFFF43FF"));
            } else {
                holder.messageView.setTextColor(Color.parseColor("#99333333"));
            }
            bindItemClick(holder.rootView, item);
            bindRedDot(holder.redDotView, item);
            TextView timeView = holder.timeView;
            long lastMsgTime = item.convInfo.lastMsgTime;
            if (timeView != null) {
                // Times up to 86,400,000 ms, one day after the epoch, clear the label; later times
                // are formatted relative to now. The label is written on every bind so a recycled
                // row never keeps an old time.
                if (lastMsgTime > 86400000L) {
                    long now = System.currentTimeMillis();
                    timeView.setText(DateFormats.formatRelative(new Date(lastMsgTime), new Date(now)));
                } else {
                    timeView.setText("");
                }
            }
        } else if (actualHolder instanceof AnchorHolder) {
            AnchorHolder holder = (AnchorHolder) actualHolder;
            ConversationItem item = conversations.getEntry(position);
            holder.hashCode();
            String url = item.convInfo.icon;
            // Anchor rows get a tinted background, while the other two kinds use white.
            holder.rootView.setBackgroundColor(Color.parseColor("#0DA942F7"));
            holder.avatarView.loadAvatar(item.convInfo.icon, R.drawable.default_icon,
                    item.isTop()? UserAvartView.Scene.HIVE_AVART: UserAvartView.Scene.DEFAULT);
            holder.avatarView.setBadgeUrl(item.convInfo.wornBadge);
            holder.nameView.setText(item.convInfo.userNickName);
            holder.messageView.setText(item.convInfo.lastMsg);
            if(item.convInfo.lastMsgType == 24 && item.convInfo.unReadNum!=0) {
                holder.messageView.setTextColor(Color.parseColor("#FFFF43FF"));
            } else {
                holder.messageView.setTextColor(Color.parseColor("#99333333"));
            }
            bindItemClick(holder.rootView, item);
            bindRedDot(holder.redDotView, item);
        } else if (actualHolder instanceof TopFanHolder) {
            // Top fan rows have no type-24 highlight and keep whatever message colour their layout
            // sets.
            TopFanHolder holder = (TopFanHolder) actualHolder;
            ConversationItem item = conversations.getEntry(position);
            holder.hashCode();
            String url = item.convInfo.icon;
            holder.rootView.setBackgroundColor(Color.WHITE);
            holder.avatarView.loadAvatar(item.convInfo.icon, R.drawable.default_icon,
                    item.isTop()? UserAvartView.Scene.HIVE_AVART: UserAvartView.Scene.DEFAULT);
            holder.avatarView.setBadgeUrl(item.convInfo.wornBadge);
            holder.nameView.setText(item.convInfo.userNickName);
            holder.messageView.setText(item.convInfo.lastMsg);
            bindItemClick(holder.rootView, item);
            bindRedDot(holder.redDotView, item);
        }
    }

    @Override
    public int getItemCount() {
        // Counts directly from the live list, so a change there only shows once this adapter is
        // notified.
        return conversations.count();
    }

}
