/*
 * Binds notice rows in a RecyclerView. createViewHolder inflates the notice layout and builds a
 * holder that finds the time and content views, and bind fills them from a DynamicNoticeInfo. A
 * tap on the content text is forwarded with its adapter position to itemClickListener, which the
 * owner sets.
 */
package com.app.follow.card;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.follow.bean.DynamicNoticeInfo;
import com.app.homepage.R;
import com.app.view.MentionTextView;

import app.dynamic.binder.ItemViewBinder;
import app.dynamic.binder.OnItemClickListener;
import helper.common.text.StringUtil;
import app.resources.ResourceProvider;

public class NoticeProvider extends ItemViewBinder {
    /**
     * Must be assigned before any content tap, because onClick calls it without a null check.
     */
    public OnItemClickListener itemClickListener;


    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        NoticeProvider.ViewHolder viewHolder = (NoticeProvider.ViewHolder) holder;
        DynamicNoticeInfo info = (DynamicNoticeInfo) item;
        // The sender's nickname is highlighted in black inside the notice text, and only when a
        // sender is present.
        if (info.getSender() != null) {
            viewHolder.contentText.highlightText(new SpannableString(info.getText()), info.getText(), info.getSender().getNickname(),
                    ResourceProvider.getInstance().getColor(R.color.black));
        }
        // created_at is shown through StringUtil.formatTime.
        viewHolder.timeText.setText(StringUtil.formatTime(info.getCreated_at()));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.dynamic_notice_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Inner, not static, so onClick can reach the provider's itemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView timeText;
        public MentionTextView contentText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView detailedTo = itemView.findViewById(R.id.to_dynamic_detaile);
            timeText = itemView.findViewById(R.id.follow_notice_time);
            contentText = itemView.findViewById(R.id.follow_notice_content);
            contentText.setOnClickListener(this);
            // Tagging the row view with its holder lets code that has only the view get the holder
            // back through getTag.
            itemView.setTag(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A holder not tied to an adapter item, for example after removal, reports
            // NO_POSITION, so such taps are dropped.
            if (position == RecyclerView.NO_POSITION)
                return;
            if (v == contentText) {
                itemClickListener.onItemClick(v, position);
            }
        }

    }
}
