/*
 * Lists a moment's hot comments, each row a MentionTextView showing the commenter's nickname, a
 * colon and the comment text, with the nickname part coloured black. setData takes the comments
 * from the moment and refreshes the list. Binding gets each row's holder back from the row view's
 * tag. Tapping a row goes to HotCommentClickListener, which opens the moment stored in
 * dynamicBean. Tapping the nickname goes to HotCommentMentionListener.
 */
package com.app.follow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicHotCommentBean;
import com.app.follow.bean.UserInfo;
import com.app.homepage.R;
import com.app.view.MentionTextView;

import java.util.List;

import app.resources.ResourceProvider;

/**
 * @Description: 动态热门评论
 */
public class DynamicHotCommentAdapter extends RecyclerView.Adapter {

    public final String logTag = this.getClass().getName();

    public Context context;
    public List<DynamicHotCommentBean> comments;
    public DynamicBean dynamicBean;

    public DynamicHotCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the hot comments of the moment. position is the moment's place in its list; the rows
     * do not depend on it.
     */
    public void setData(DynamicBean bean, int position) {
        this.dynamicBean = bean;
        // A null moment leaves comments null, which getItemCount reports as zero rows.
        this.comments = bean == null ? null : bean.getHot_comments();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (comments == null) {
            return 0;
        }
        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder is read back from the tag that its constructor set; if the tag is not a
        // ViewHolder, nothing is bound.
        Object tag = ((ViewHolder) holder).itemView.getTag();
        if (tag instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) tag;

            DynamicHotCommentBean dynamicHotCommentBean = comments.get(position);
            UserInfo user = dynamicHotCommentBean.getUser();
           // Rows whose comment has no user or empty text skip all binding, including the click
           // listeners.
           if (user !=null && !TextUtils.isEmpty(dynamicHotCommentBean.getContent().getText())){
               // Example: nickname "Ann" and text "hi" give the string "Ann:hi", and "Ann:" is
               // passed as the mention to colour.
               String name = user.getNickname()+":";
               try {
                   // Any exception from setting the text is swallowed, and the listeners below are
                   // still attached.
                   viewHolder.commentView.setTextWithMentions(name+dynamicHotCommentBean.getContent().getText(), name,ResourceProvider.getInstance().getColor(R.color.black));
               } catch (Exception e) {

               }
               viewHolder.commentView.setNickNameClickListener(new HotCommentMentionListener(this,dynamicHotCommentBean));

               viewHolder.commentView.setOnClickListener(new HotCommentClickListener(this));

           }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_hotcomment_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(inflate);

        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public MentionTextView commentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            commentView = itemView.findViewById(R.id.dynamic_hot_comment);
            // Storing the holder as the view's tag is what lets onBindViewHolder find it.
            itemView.setTag(this);
        }
    }


}
