/*
 * Backs a list of short-video comments and turns each entry into a row view for an Android list.
 * The adapter owns the comment list, which callers change through the add, remove and like-update
 * methods. Only the like tap inside a row calls notifyDataSetChanged, so after any other change
 * the caller has to refresh the list. getView reuses row views through a view holder, picks colors
 * from the style value, and builds a spannable body in which the reply target and the comment text
 * are separate tap areas. Row taps go to the OnCommentActionListener, and item and avatar taps are
 * also reported as stat events.
 */
package com.app.dynamic.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.app.account.session.UserSession;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import app.context.AppState;
import lib.common.dynamic.data.CommentDataSet;
import base.app.feed.data.LikeHelper;
import core.debug.log.helper.Logger;
import helper.common.text.StringUtil;

import com.app.dynamic.presenter.bo.CommentBO;
import com.app.dynamic.view.widget.ViewUtils$Clickable;
import com.app.live.uicommon.R;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for avatar taps itself through onClick, and uses anonymous listeners for every other tap
 * area in a row.
 */
public class ShortVideoCommentAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Newest comments are at index 0, because addComment prepends and addComments appends at the
     * end; the order here is the order of the rows.
     */
    public List<CommentBO> comments = new ArrayList<CommentBO>();

    public int style;                                 // 界面样式：1=浅色背景（深色文字）；2=深色背景（白色文字）

    /**
     * When this id matches a comment's user id, "(Poster)" is appended to that comment's name;
     * when it is empty, no row gets the tag.
     */
    public String posterUserId;

    /**
     * May be null; every callback site checks it first, so taps then only update local state or
     * send stats.
     */
    public OnCommentActionListener listener;

    public LayoutInflater inflater;

    /**
     * The activity, data set and like helper arguments are accepted but never stored. Inflation uses
     * the application context from AppState, not the activity.
     */
    public ShortVideoCommentAdapter(Activity activity, CommentDataSet commentDataSet, LikeHelper likeHelper, int style, String posterUserId, OnCommentActionListener onCommentClickListener) {
        this.style = style;

        this.posterUserId = posterUserId;

        this.listener = onCommentClickListener;

        inflater = LayoutInflater.from(AppState.application);
    }

    /**
     * Inserts at the head so a newly posted comment shows as the first row. A null is ignored, and
     * the list is not refreshed here.
     */
    public void addComment(CommentBO comment) {
        if (comment == null) {
            return;
        }
        comments.add(0, comment);
    }

    /**
     * Uses only the id and liked flag of the argument, so a bare CommentBO carrying just those two
     * fields is enough, which is how the like tap calls it.
     */
    public void updateLike(CommentBO comment) {
        if (comment == null) {
            return;
        }
        for (int i = 0; i < comments.size(); i++) {
            if (TextUtils.equals(comments.get(i).getCommentId(), comment.getCommentId())) {
                CommentBO comentBo = comments.get(i);
                // The count moves by one in the direction of the new flag without looking at the
                // old one; for example, a count of 5 with liked=true becomes 6, and a later call
                // with liked=false brings it back to 5.
                if (comment.isLiked()) {
                    comentBo.setLikeCount(comentBo.getLikeCount() + 1);
                } else {
                    comentBo.setLikeCount(comentBo.getLikeCount() - 1);
                }
                comments.get(i).setLiked(comment.isLiked());
            }
        }
    }

    /**
     * Removes every entry whose id matches, not only the first one.
     */
    public void removeComment(CommentBO comment) {
        if (comment == null || comments.isEmpty()) {
            return;
        }
        // Goes from the end so that removing index i does not shift the indexes still left to
        // check.
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(comments.get(i).getCommentId(), comment.getCommentId())) {
                comments.remove(i);
            }
        }
    }

    /**
     * Appends a page of comments after those already held; a null list is ignored, and the list is
     * not refreshed here.
     */
    public void addComments(List<CommentBO> commentList) {
        if (commentList == null) {
            return;
        }
        comments.addAll(commentList);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    /**
     * Two types are declared because getItemViewType returns 1 for a non-null comment and
     * BaseAdapter's default type otherwise.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(comments.get(position)!=null){
            return 1;
        }else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Rows are bound only for type 1, meaning a non-null comment; for any other type the given
        // view is returned untouched.
        if(getItemViewType(position) == 1){
            CommentViewHolder viewHolder = null;
            // Inflates a new row and caches its child views in a holder stored as the view's tag,
            // so recycled rows skip the findViewById calls.
            if (view == null) {
                view = inflater.inflate(R.layout.item_short_video_comment,null);
                viewHolder = new CommentViewHolder();
                viewHolder.detailLayout = view
                        .findViewById(R.id.layout_detailed_comment);
                viewHolder.resendLayout = (ViewGroup) view.findViewById(
                        R.id.layout_resend);
                viewHolder.avatar = (RoundImageView) view
                        .findViewById(R.id.img_avatar);
                viewHolder.nameText = (TextView) view
                        .findViewById(R.id.txt_name);
                viewHolder.contentText = (TextView) view
                        .findViewById(R.id.txt_comment_content);
                viewHolder.publishTimeText = (TextView) view
                        .findViewById(R.id.txt_publish_time);
                viewHolder.dividerView = (TextView) view.findViewById(R.id.txt_divider);
                viewHolder.deleteDividerView=(TextView)view.findViewById(R.id.txt_divider_delete);
                viewHolder.likeLayout = view.findViewById(R.id.layout_like);
                viewHolder.likeIcon = (ImageView) view.findViewById(R.id.iv_like);
                viewHolder.likeCountText=(TextView)view.findViewById(R.id.tv_like);
                viewHolder.avatarBackground = view.findViewById(R.id.avatar_img_bg);
                viewHolder.mostHotIcon = (ImageView) view.findViewById(R.id.most_hot_icon);
                view.setTag(viewHolder);
            } else {
                viewHolder = (CommentViewHolder) view.getTag();
            }

            if (viewHolder!=null) {
                final CommentBO comment = comments.get(position);
                // A hidden comment keeps its row but collapses the detail layout, so the list
                // count and positions stay the same.
                if(comment.isHidden()){
                    viewHolder.detailLayout.setVisibility(View.GONE);
                }else {
                    viewHolder.detailLayout.setVisibility(View.VISIBLE);
                    //点击item，回复评论
                    viewHolder.detailLayout.setTag(R.id.layout_detailed_comment, comment);
                    viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null) {
                                listener.onCommentItemClick((CommentBO) view.getTag(R.id.layout_detailed_comment), position);
                            }

                            // Reports action type 1 (tap on the comment item) with the current
                            // session user's id.
                            trackAction(UserSession.instance.getUserId(), 1);
                        }
                    });

                    viewHolder.avatar
                            .loadImage(comment.getAvatarUrl(), R.drawable.default_icon);
                    viewHolder.avatar.setVirefiedType(comment.getVerifiedType());
                    viewHolder.avatar.setTag(comment.getUserId());
                    // The avatar's tag holds the comment's user id, which the adapter's own
                    // onClick passes to onAvatarClick.
                    viewHolder.avatar.setOnClickListener(this);
                    viewHolder.mostHotIcon.setVisibility(View.GONE);
                    viewHolder.avatarBackground.setVisibility(View.GONE);


                    if(comment.isLiked()){

                        viewHolder.likeIcon.setImageResource(R.drawable.live_short_video_comment_like_selected_ico_new);

                        // The style-2 like-count color is chosen by liked state here; for style 1
                        // the color is set further down no matter the state.
                        if(style==2) {
                            viewHolder.likeCountText.setTextColor(AppState.application.getResources().getColor(R.color.color_theme_99));
                        }

                    }else{
                        viewHolder.likeIcon.setImageResource(R.drawable.live_short_video_comment_like_ico_new);
                        if(style==2) {
                            viewHolder.likeCountText.setTextColor(Color.parseColor("#99FFFFFF"));
                        }
                    }

                    // Shows a resend control only for comments whose sending did not succeed.
                    if (comment.isSendSuccess())  {
                        viewHolder.resendLayout.setVisibility(View.GONE);
                    } else {
                        viewHolder.resendLayout.setVisibility(View.VISIBLE);
                        viewHolder.resendLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(listener != null && !comment.isResending()){
                                    //点击重发
                                    listener.onCommentClick(comment);
                                }

                                // The flag is set after the check, so only the first tap calls
                                // onCommentClick; nothing in this adapter clears it again.
                                comment.setResending(true);
                            }
                        });
                    }

                    viewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                //点赞
                                listener.onCommentLikeClick(comment);
                            }
                            // Builds a minimal object holding the id and the flipped flag, so
                            // updateLike moves the count and sets the new state on every matching
                            // entry.
                            CommentBO uCommentBo = new CommentBO();
                            uCommentBo.setCommentId(comment.getCommentId());
                            uCommentBo.setLiked(!comment.isLiked());
                            updateLike(uCommentBo);
                            // Redraws the rows so the new icon and count appear right away.
                            notifyDataSetChanged();
                        }
                    });

                    View.OnClickListener nameOnClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onAvatarClick(comment.getUserId());
                            }
                        }
                    };

                    View.OnClickListener replyNameOnClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onAvatarClick(comment.getReplyUserId());
                            }
                        }
                    };

                    View.OnClickListener commentContentOnClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onCommentItemClick(comment,position);
                            }
                        }
                    };
                    // The create time goes straight to formatTime, unlike the gift adapter, which
                    // first works out the seconds elapsed.
                    String timeformat = StringUtil.formatTime(comment
                            .getCreateTime());
                    String cidStr = "";         // 用于保存"@被回复人"，若没有被回复人则为空

                    // Every color below is set again on each bind, because a recycled row may
                    // still carry another comment's colors.
                    int labelType = 2;      // 1=白色文字，2=深色文字
                    if (style == 1) {
                        labelType = 2;
                        viewHolder.likeCountText.setTextColor(Color.parseColor("#99333333"));
                        viewHolder.publishTimeText.setTextColor(Color.parseColor("#99333333"));
                        viewHolder.dividerView.setBackgroundColor(Color.parseColor("#FFE0E0E0"));
                        viewHolder.deleteDividerView.setBackgroundColor(Color.parseColor("#FFE0E0E0"));
                    } else if (style == 2) {
                        labelType = 1;
                        viewHolder.publishTimeText.setTextColor(Color.parseColor("#99FFFFFF"));
                        viewHolder.dividerView.setBackgroundColor(Color.parseColor("#30FFFFFF"));
                        viewHolder.deleteDividerView.setBackgroundColor(Color.parseColor("#4DFFFFFF"));
                    }

                    viewHolder.publishTimeText.setText(timeformat);


                    String commentUserIdStr = comment
                            .getNickname();

                    // Appends the "(Poster)" tag when the comment's user id matches the poster's
                    // id.
                    if (!TextUtils.isEmpty(posterUserId) && posterUserId.equals(comment.getUserId())) {
                        commentUserIdStr = Logger.concat(commentUserIdStr, "(Poster)");
                    }

                    viewHolder.nameText.setText(commentUserIdStr);
                    viewHolder.likeCountText.setText(UserUtils.formatNumber((int) comment.getLikeCount()));
                    viewHolder.nameText.setOnClickListener(nameOnClickListener);
                    final TextView holder = viewHolder.contentText;


                    // The direction is fixed to left-to-right so the "@name" prefix stays at the
                    // start, which the span offsets below depend on.
                    holder.setTextDirection(View.TEXT_DIRECTION_LTR);

                    ForegroundColorSpan colorWhite = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
                    ForegroundColorSpan colorDark = new ForegroundColorSpan(Color.parseColor("#FF333333"));

                    // When there is a reply nickname, cidStr holds "@" plus that name and cmtStr
                    // holds cidStr, a gap and the content; otherwise cidStr stays empty and cmtStr
                    // is only the content.
                    String cmtStr;
                    if (!TextUtils.isEmpty(comment.getReplyNickname())) {
                        cidStr = Logger.builder("@").append(comment
                                .getReplyNickname()).toString();
                        cmtStr = Logger.builderOf(cidStr, "  ").append(comment
                                .getContent()).toString();
                    } else {
                        cmtStr = comment.getContent();
                    }

                    // For example, if cidStr is 4 characters and cmtStr is 10, the reply-name span
                    // covers 0 to 4 and the content span covers 4 to 10. With no reply both spans
                    // start at 0, so the reply-name span is empty and the content span covers the
                    // whole text.
                    SpannableString ss = new SpannableString(cmtStr);
                    ss.setSpan(new ViewUtils$Clickable(commentContentOnClickListener), //点击评论内容
                            cidStr.length(), cmtStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ViewUtils$Clickable(replyNameOnClickListener), //点击被回复人名字
                            0, cidStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // One color span covers the whole text: dark text for style 1 and white text
                    // for style 2.
                    if (labelType == 2) {
                        ss.setSpan(colorDark, 0, cmtStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else if(labelType == 1) {
                        ss.setSpan(colorWhite, 0, cmtStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    if (!TextUtils.isEmpty(comment.getReplyNickname())) {
                        // Style value 1 is the bold typeface, so only the "@name" part is shown in
                        // bold.
                        ss.setSpan(new StyleSpan(1), //@某人部分
                                0, cidStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    holder.setText(ss); //内容
                    // Set so that taps on the span objects in the text reach their click
                    // listeners.
                    holder.setMovementMethod(LinkMovementMethod.getInstance());
                }

            }

        }

        return view;
    }

    /**
     * Holds the child views of one row so a recycled view can be bound without looking them up
     * again.
     */
    public static class CommentViewHolder {
        //comment content item
        public View detailLayout;
        public ViewGroup resendLayout;
        public RoundImageView avatar;
        public TextView contentText;
        public TextView nameText;
        public TextView publishTimeText;
        public TextView dividerView;
        public TextView deleteDividerView;
        public View likeLayout;
        public ImageView likeIcon;
        public TextView likeCountText;
        public View avatarBackground;
        public ImageView mostHotIcon;

    }

    /**
     * Receives the user actions from the rows; the adapter does not itself post, resend, like or
     * open any profile.
     */
    public interface OnCommentActionListener {
        void onCommentClick(CommentBO comment);

        /**
         * 回复某个评论
         * @param position 回复评论位置
         */
        void onCommentItemClick(CommentBO comment, int position);

        void onCommentDelete(CommentBO comment);

        /** The like button of a comment row was tapped (the row has already flipped its state). */
        void onCommentLikeClick(CommentBO comment);

        void onAvatarClick(String userId);
    }

    /**
     * Only the avatar is registered with this listener; it passes on the user id kept in the
     * view's tag and reports action type 2.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_avatar) {
            if(listener != null){
                listener.onAvatarClick((String) view.getTag());
            }
            trackAction(UserSession.instance.getUserId(), 2);
        }
    }

    /**
     * Builds one stat event carrying the given id and the action type, then reports it; callers
     * pass 1 for an item tap and 2 for an avatar tap.
     */
    public final void trackAction(String friendUserId, int type) {
        StatEvent statbean = new EventBuilder("kewl_video_comment");
        // A null id is sent as an empty string.
        statbean.addParam("reuserid ", (friendUserId == null? "" : friendUserId));
        statbean.params.put("action", type);

        statbean.report();
    }
}
