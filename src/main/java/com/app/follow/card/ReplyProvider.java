/*
 * Binds one reply row under a comment: avatar, nickname line, reply text and time, all taken from
 * a CommentReplayInfo. When the reply targets another user, the nickname line reads
 * "sender@target" and the "@target" part is passed for highlighting. A ReplyMentionListener built
 * on each bind handles mentions in the reply text. Taps on the avatar or nickname open the
 * sender's page, looking the reply up in the adapter's item list at the holder's position.
 */
package com.app.follow.card;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.follow.bean.CommentContentInfo;
import com.app.follow.bean.CommentReplayInfo;
import com.app.follow.bean.UserInfo;
import com.app.homepage.R;
import com.app.user.view.UserAvartView;
import com.app.view.MentionTextView;
import com.app.view.ProcessedTextView;

import java.util.List;

import app.dynamic.binder.ItemViewBinder;
import app.config3.SharedHolder;
import helper.common.text.StringUtil;
import app.pay.CommonUtils2;

public class ReplyProvider extends ItemViewBinder {
    /**
     * The holder's click handler uses this context when opening a profile page.
     */
    public Context context;

    public ReplyProvider(Context context) {
        this.context = context;
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CommentReplayInfo info = (CommentReplayInfo) item;
        UserInfo user = info.getUser();
        if (user != null) {
            //处理头像相关
            if (user.getNft_user() == 1) {
                viewHolder.avatarView.loadAvatar(user.getFace(), R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
            } else {
                viewHolder.avatarView.loadAvatar(user.getFace(), R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
            }
            String postText = "";
            String drawStr = "";
            if (info.getTo_user() != null) {
                // Example: sender "Ann" replying to "Bob" gives drawStr "Ann@Bob" and postText
                // "@Bob". With no target, the line is just "Ann" and postText stays empty.
                drawStr = user.getNickname() + "@" + info.getTo_user().getNickname();
                postText = CommonUtils2.newBuilderWith("@").append(info.getTo_user().getNickname()).toString();
            } else {
                drawStr = user.getNickname();
            }
            // highlightText receives the full line and the "@Bob" part, with 0 as the colour
            // argument.
            viewHolder.nicknameText.highlightText(new SpannableString(drawStr), drawStr, postText, 0);
        }
        CommentContentInfo content = info.getContent();
        // The reply text is set only when content is present.
        if (content != null) {
            viewHolder.contentText.setColorText(content.getText());
        }
        // A fresh listener on each bind ties mention taps to this row's reply. A recycled holder
        // therefore never resolves names against the item it showed before.
        viewHolder.contentText.setNickNameClickListener(new ReplyMentionListener(this,info));
        viewHolder.timeText.setText(StringUtil.formatTime(info.getCreate_time()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.reply_provider, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public UserAvartView avatarView;
        public ProcessedTextView timeText;
        public MentionTextView nicknameText;
        public MentionTextView contentText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.reply_avatar_img);
            nicknameText = itemView.findViewById(R.id.reply_nickname);
            contentText = itemView.findViewById(R.id.reply_content);
            timeText = itemView.findViewById(R.id.reply_time);
            ProcessedTextView replayText = itemView.findViewById(R.id.reply_reply);

            avatarView.setOnClickListener(this);
            nicknameText.setOnClickListener(this);
            itemView.setTag(this);
        }

        @Override
        public void onClick(View v) {
            // While the holder is detached this is NO_POSITION (-1), which the position < 0 check
            // below rejects.
            int position = getAdapterPosition();
            DynamicRecyclerAdapter adapter = ReplyProvider.this.getAdapter();
            if (adapter == null) return;
            List items = adapter.items;
            // Bounds are checked against the adapter's own items list. The cast below assumes the
            // entry at this position is a CommentReplayInfo.
            if (items == null || items.size() <= position || position < 0) {
                return;
            }
            CommentReplayInfo info = (CommentReplayInfo) items.get(position);
            if (v == avatarView || v == nicknameText) {
                UserInfo user = info.getUser();
                // A null user or blank uid skips navigation.
                if (user != null && !TextUtils.isEmpty(user.getUid())) {
                    SharedHolder.getInstance().store.openAnchorWithVideo(context, user.getUid(), null, 0, true);
                }
            }
        }



    }
}
