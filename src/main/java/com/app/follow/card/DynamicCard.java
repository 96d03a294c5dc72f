/*
 * Renders one feed post into a recycled row: createViewHolder inflates the row and tags it with
 * both the card and a DynamicHolder, and bindViewHolder fills that holder from dynamicBean.
 * Binding sets the time, counts and like state, then the author's follow and online markers, the
 * mention-aware text, a picture grid sized from the screen width, and a hot-comment list. Taps are
 * forwarded by bind position to listener and picClickListener, which the caller must set, along
 * with dynamicBean and displayMode, before binding or clicking. The card reuses its two adapters
 * and its picWidth and spanCount fields across binds.
 */
package com.app.follow.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.account.session.UserSession;
import base.app.follow.listener.DynamicCardCallback;
import base.app.follow.listener.DynamicItemListener;

import com.app.follow.DynamicType;
import com.app.follow.adapter.DynamicHotCommentAdapter;
import com.app.follow.adapter.DynamicPicAdapter;
import com.app.follow.adapter.SpacesItemDecoration;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicContentBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.fragment.DynamicChildFragment;
import com.app.homepage.R;
import com.app.homepage.view.card.BaseCard;
import com.app.live.utils.CommonsSDK;
import com.app.user.view.RoundImageView;
import com.app.view.ClickableTextSpan;
import com.app.view.MentionTextView;
import com.app.view.ProcessedTextView;
import com.ralviria.recordlib.service.util.DimenUtils;

import helper.common.text.StringUtil;

public class DynamicCard extends BaseCard {

    /**
     * Post being shown; bindViewHolder draws nothing when it is null, and the mention handlers
     * read it again at tap time rather than at bind time.
     */
    public DynamicBean dynamicBean;
    /**
     * Created lazily on the first bind with that bind's context and kept for the card's life, so
     * every row this card binds shares one picture adapter.
     */
    public DynamicPicAdapter picAdapter;
    public View itemView;
    public DynamicItemListener listener;
    public DynamicCardCallback picClickListener;
    public int displayMode;// 1 hides the post time

    public DynamicHotCommentAdapter hotCommentAdapter;

    public DynamicCard() {

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String source) {
        // Inflated with attachToRoot false so the RecyclerView attaches it itself; the card_id tag
        // lets code holding the view find this card, while the plain tag is set to the holder by
        // DynamicHolder's constructor.
        itemView = LayoutInflater.from(context).inflate(R.layout.dynamic_item, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new DynamicHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position, Context context, String source) {
        // The plain tag is the DynamicHolder stored by its constructor; a view with no tag or
        // another tag is left untouched.
        Object tag = holder.itemView.getTag();
        if (tag == null) {
            return;
        }
        //item根布局创建时会传入被创建的item
        if (!(tag instanceof DynamicHolder)) {
            return;
        }
        if (picAdapter == null) {
            picAdapter = new DynamicPicAdapter(context);
        }
        DynamicHolder dynamicHolder = (DynamicHolder) holder.itemView.getTag();
        // Nothing is reset on a null bean, so a recycled row keeps whatever the previous bind
        // showed.
        if (dynamicBean == null) {
            return;
        }
        if (displayMode == 1) {
            dynamicHolder.postTime.setVisibility(View.GONE);
        } else {
            dynamicHolder.postTime.setVisibility(View.VISIBLE);

        }
        dynamicHolder.postTime.setText(StringUtil.formatTime(dynamicBean.getCreate_time()));
        // Each count goes through Long.valueOf to get the long that CommonsSDK.formatCount takes.
        dynamicHolder.likeCount.setText(CommonsSDK.formatCount(Long.valueOf(dynamicBean.getLike_count()).longValue()));
        // Only an is_liked value of exactly 1 selects the like icon; any other value shows it
        // unselected.
        if (dynamicBean.getIs_liked() == 1) {
            dynamicHolder.likeIcon.setSelected(true);
        } else {
            dynamicHolder.likeIcon.setSelected(false);
        }
        dynamicHolder.commentCount.setText(CommonsSDK.formatCount(Long.valueOf(dynamicBean.getComment_count()).longValue()));
        final UserInfo user = dynamicBean.getUser();
        // Returning here leaves the follow icon, online marker, avatar, name, text, pictures, hot
        // comments and every click handler as the previous bind left them.
        if (user == null) {
            return;
        }
        //自己和已关注用户隐藏关注图标
        if (!user.getUid().equals(UserSession.instance.getCurrentUser().uid) && user.getIs_follow() != 1) {
            dynamicHolder.followStatus.setVisibility(View.VISIBLE);
        } else {
            dynamicHolder.followStatus.setVisibility(View.GONE);
        }
        // Only the not-followed case resets the selected state; for other values the icon keeps
        // its previous selection.
        if (user.getIs_follow() == 0) {
            //未关注
            dynamicHolder.followStatus.setSelected(false);
        }
        //关注在线状态
        if (user.getLive_status() == 0) {
            // Any nonzero live_status shows the online marker.
            dynamicHolder.onlineStatus.setVisibility(View.GONE);
        } else {
            dynamicHolder.onlineStatus.setVisibility(View.VISIBLE);
        }
        // Every click handler captures the bind position and casts listener to
        // DynamicItemListener, so listener must be that type before a click occurs.
        dynamicHolder.avatar.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicItemListener) listener).onUserClick(position);
            }
        });
        dynamicHolder.nickname.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicItemListener) listener).onUserClick(position);
            }
        });
        dynamicHolder.postTime.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicItemListener) listener).onUserClick(position);
            }
        });
        dynamicHolder.likeIcon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞切换
                DynamicChildFragment.toggleLike(((DynamicItemListener) listener).fragment, position);
            }
        });
        dynamicHolder.commentIcon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入评论页面
                ((DynamicItemListener) listener).onCommentClick(position);
            }
        });
        dynamicHolder.commentCount.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入评论页面
                ((DynamicItemListener) listener).onCommentClick(position);
            }
        });
        dynamicHolder.shareCount.setText(CommonsSDK.formatCount(Long.valueOf(dynamicBean.getShare_count()).longValue()));
        dynamicHolder.followStatus.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关注取消、关注
                ((DynamicItemListener) listener).onFollowClick(position);
            }
        });
        dynamicHolder.shareIcon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicItemListener) listener).onShareClick(position);
            }
        });
        // default_icon is the placeholder used while the avatar loads.
        dynamicHolder.avatar.loadImage(user.getFace(), R.drawable.default_icon);
        dynamicHolder.nickname.setText(user.getNickname());
        // A null content stops binding before the text, pictures and hot comments, and before the
        // card-body and text tap handlers are set.
        final DynamicContentBean content = dynamicBean.getContent();
        if (content == null) {
            return;
        }
        // Mentions resolve through the bean's mAtMap, keyed by nickname; a name missing from the
        // map or mapped to null is ignored.
        dynamicHolder.content.setNickNameClickListener(new MentionTextView.MentionClickListener() {
            @Override
            public void onClick2(String nick) {

                if (dynamicBean.getmAtMap() == null) {
                    return;
                }
                if (!dynamicBean.getmAtMap().containsKey(nick)) {
                    return;
                }
                if (dynamicBean.getmAtMap().get(nick) == null) {
                    return;
                }
                String user_id = dynamicBean.getmAtMap().get(nick).getUser_id();
                ((DynamicItemListener) listener).onAtUserClick(user_id);

            }

            @Override
            public boolean isValidNickName(String nick) {
                if (dynamicBean.getmAtMap() == null) {
                    return false;
                }
                if (!dynamicBean.getmAtMap().containsKey(nick)) {
                    return false;
                }
                if (dynamicBean.getmAtMap().get(nick) == null) {
                    return false;
                }
                String userId = dynamicBean.getmAtMap().get(nick).getUser_id();
                return TextUtils.equals(userId, UserSession.instance.getUid());
            }
        });
        // Null or empty text hides the view; otherwise the text is ellipsized with a more link
        // (arguments true and 3) whose span opens the post, and the full text is kept in the
        // view's tag.
        if (!TextUtils.isEmpty(content.getText())) {
            dynamicHolder.content.ellipsizeWithMoreLink(content.getText(), true, 3, new ClickableTextSpan.OnSpanClickListener() {
                @Override
                public void onClick(View view) {
                    ((DynamicItemListener) listener).onContentClick(position);
                }
            });
            dynamicHolder.content.setTag(content.getText());
            dynamicHolder.content.setVisibility(View.VISIBLE);
        } else {
            dynamicHolder.content.setVisibility(View.GONE);
        }
        // Available width is the screen width minus size_90; for a 1080 px screen where size_90 is
        // 270 px this gives 810, which the branch below divides by picture count.
        picWidth = DimenUtils.getScreenWidth(context) - (int) (context.getResources().getDimension(R.dimen.size_90));

        // Only PIC posts change spanCount and picWidth; other types keep the full width and
        // whatever spanCount the card last held, which is 1 on a new card.
        if (DynamicType.getValOf(dynamicBean.getType()) == DynamicType.PIC) {
            //根据图片个数确定列表方式（无需动态判断，直接计算好）
            if (content.getPic() == null || content.getPic().size() <= 0) {
                return;
            }
            // With 810 px: one picture gives span 1 and 486 px, two or four give span 2 and 405 px
            // (a 2×2 grid for four), three or five and more give span 3 and 270 px; integer
            // division drops any remainder.
            spanCount = content.getPic().size();
            if (spanCount == 1) {
                picWidth = picWidth * 3 / 5;
            } else if (spanCount == 2 || spanCount == 4) {
                spanCount = 2;
                picWidth = picWidth / 2;
            } else {
                spanCount = 3;
                picWidth = picWidth / 3;
            }
        }
        dynamicHolder.picRecycler.setNestedScrollingEnabled(false);
        // A new GridLayoutManager is set on every bind so the span count follows the current post.
        dynamicHolder.picRecycler.setLayoutManager(new GridLayoutManager(context, spanCount));
        // Recycled rows already carry the decoration from an earlier bind; adding it again on each
        // bind would stack the spacing.
        if (dynamicHolder.picRecycler.getItemDecorationCount() == 0) {
            int picPadding = (int) (context.getResources().getDimension(R.dimen.size_3));
            dynamicHolder.picRecycler.addItemDecoration(new SpacesItemDecoration(picPadding, 0, 0, picPadding));
        }
        dynamicHolder.picRecycler.setAdapter(picAdapter);
        // Taps on the card body and on the text both open the picture viewer; picClickListener
        // must be a DynamicCardCallback.
        dynamicHolder.layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //图片和中间空白可以调整到图片查看
                ((DynamicCardCallback) picClickListener).onPicClick(position);
            }
        });
        dynamicHolder.content.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //图片和中间空白可以调整到图片查看
                ((DynamicCardCallback) picClickListener).onPicClick(position);
            }
        });
        dynamicHolder.picRecycler.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event keeps the gesture with this listener through
                // ACTION_UP; only that final event opens the viewer, so a press on the grid acts
                // as a picture tap.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //图片和中间空白可以调整到图片查看
                    ((DynamicCardCallback) picClickListener).onPicClick(position);
                }
                return true;
            }
        });
        // Runs after the layout manager and adapter are set, handing the post and the width
        // computed above to the picture adapter.
        picAdapter.bindData(dynamicBean, picWidth);
        // Created lazily like picAdapter and shared by every row this card binds.
        if (hotCommentAdapter == null) {
            hotCommentAdapter = new DynamicHotCommentAdapter(context);
        }
        dynamicHolder.hotCommentRecycler.setLayoutManager(new LinearLayoutManager(context));
        dynamicHolder.hotCommentRecycler.setAdapter(hotCommentAdapter);
        // The hot-comment adapter receives the row position along with the post.
        hotCommentAdapter.setData(dynamicBean, position);
    }


    /**
     * Card fields rewritten by bindViewHolder and read within the same bind; spanCount starts at
     * 1.
     */
    public int picWidth;
    public int spanCount = 1;


    /**
     * Looks up each child view once per inflated row; the constructor's setTag(this) is the tag
     * bindViewHolder checks for.
     */
    public static class DynamicHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout layout;
        public RoundImageView avatar;
        public FrameLayout onlineStatus;//是否在线
        public ProcessedTextView nickname;//昵称
        public ProcessedTextView postTime;//发帖时间
        public MentionTextView content;//内容
        public RecyclerView picRecycler;//多张图片
        public ImageView likeIcon;
        public ProcessedTextView likeCount;
        public ImageView commentIcon;
        public ProcessedTextView commentCount;
        public ImageView followStatus;
        public ImageView shareIcon;
        public ProcessedTextView shareCount;
        public RecyclerView hotCommentRecycler;//评论最多列表

        public DynamicHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.dynamic_layout);
            avatar = itemView.findViewById(R.id.dynamic_avatar_img);
            onlineStatus = itemView.findViewById(R.id.user_online);
            nickname = itemView.findViewById(R.id.dynamic_nickname);
            postTime = itemView.findViewById(R.id.dynamic_post_time);
            content = itemView.findViewById(R.id.dynamic_content);
            picRecycler = itemView.findViewById(R.id.dynamic_pic_recyclerview);
            likeIcon = itemView.findViewById(R.id.dynamic_likes);
            likeCount = itemView.findViewById(R.id.likes_num);
            commentIcon = itemView.findViewById(R.id.dynamic_comment);
            commentCount = itemView.findViewById(R.id.comment_num);
            followStatus = itemView.findViewById(R.id.dynamic_follow_status);
            shareIcon = itemView.findViewById(R.id.dynamic_share);
            shareCount = itemView.findViewById(R.id.dynamic_share_num);
            hotCommentRecycler = itemView.findViewById(R.id.dynamic_hot_comment_recyclerview);
            itemView.setTag(this);
        }
    }
}
