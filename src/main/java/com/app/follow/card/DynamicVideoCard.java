/*
 * Renders one video post in a RecyclerView feed and routes its taps to two host objects.
 * createViewHolder inflates the item layout and tags the view with this card, while the nested
 * ViewHolder looks up each child view once and stores itself as the item view's plain tag, which
 * bindViewHolder reads back. Binding fills counts, author and text from dynamicBean, sizes the
 * cover frame, and wires clicks. Most clicks go to presenter by adapter position. Item and video
 * taps go through fragmentHost's fragment, which owns the bean list, the voice setting and the
 * player launch.
 */
package com.app.follow.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.account.session.UserSession;
import base.app.follow.listener.DynamicCardCallback;
import base.app.follow.listener.DynamicItemListener;

import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.adapter.DynamicHotCommentAdapter;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicContentBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.fragment.DynamicChildFragment;
import com.app.homepage.R;
import com.app.homepage.view.card.BaseCard;
import com.app.live.utils.CommonsSDK;
import com.app.user.view.RoundImageView;
import com.app.view.DetachedImageView;
import com.app.view.ClickableTextSpan;
import com.app.view.MentionTextView;
import com.app.view.ProcessedTextView;
import com.app.view.VisibilityFrameLayout;
import com.ralviria.recordlib.service.util.DimenUtils;
import app.user.callbacks.UiHelper;
import helper.common.text.StringUtil;

public class DynamicVideoCard extends BaseCard {

    /**
     * Post shown by this card; when it is null, binding returns early and leaves the recycled
     * views as they were.
     */
    public DynamicBean dynamicBean;
    /**
     * Receives follow, comment, mention, content, user and share clicks by position; its fragment
     * field is also handed to the static like toggle.
     */
    public DynamicItemListener presenter;
    /**
     * Gives access to the feed fragment that owns the bean list; the voice toggle skips its work
     * when this is null.
     */
    public DynamicCardCallback fragmentHost;
    /**
     * Created on the first bind and reused for every later bind of this card, each time refilled
     * with the current bean and position.
     */
    public DynamicHotCommentAdapter hotCommentAdapter;
    /**
     * A value of 1 hides the post time; any other value shows it.
     */
    public int mode;
    /**
     * The view from the latest createViewHolder call, tagged under card_id with this card.
     */
    public View cardView;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, final Context context, String host) {
        cardView = LayoutInflater.from(context).inflate(R.layout.dynamic_video_item, parent, false);
        // The keyed tag links the view back to its card, leaving the plain tag free for the
        // ViewHolder constructor to fill.
        cardView.setTag(R.id.card_id, this);
        return new ViewHolder(cardView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position, Context context, String host) {
        // The holder comes from the item view's plain tag set by the ViewHolder constructor; a
        // missing or foreign tag ends binding with no changes.
        Object objTag = holder.itemView.getTag();
        if (null == objTag) {
            return;
        }
        if (!(objTag instanceof ViewHolder)) {
            return;
        }
        ViewHolder videoViewHolder = (ViewHolder) holder.itemView.getTag();
        if (null == dynamicBean) {
            return;
        }

        if (1 == mode){//隐藏发布时间
            videoViewHolder.postTimeText.setVisibility(View.GONE);
        }else {
            videoViewHolder.postTimeText.setVisibility(View.VISIBLE);
        }
        // The text is set even when mode 1 hides it.
        videoViewHolder.postTimeText.setText(StringUtil.formatTime(dynamicBean.getCreate_time()));
        // Counts are shown through CommonsSDK.formatCount; comments and shares below follow the
        // same pattern.
        videoViewHolder.likesNumText.setText(CommonsSDK.formatCount(Long.valueOf(dynamicBean.getLike_count()).longValue()));
        // Only an is_liked value of exactly 1 marks the like icon as selected.
        if (1 == dynamicBean.getIs_liked()) {
            videoViewHolder.likesIcon.setSelected(true);
        } else {
            videoViewHolder.likesIcon.setSelected(false);
        }
        videoViewHolder.commentNumText.setText(CommonsSDK.formatCount(Long.valueOf(dynamicBean.getComment_count()).longValue()));


        final UserInfo userInfo = dynamicBean.getUser();
        // Without a user, binding stops here, so none of the listeners below are attached on this
        // pass.
        if (null == userInfo){
            return;
        }
        // The follow button shows only for another user's post not yet followed; own posts, or
        // is_follow equal to 1, hide it.
        if (!userInfo.getUid().equals(UserSession.instance.getAccount().uid) && userInfo.getIs_follow() != 1) {
            videoViewHolder.followStatusIcon.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.followStatusIcon.setVisibility(View.GONE);
        }

        // Only the not-followed state resets selection; other values leave the icon's selected
        // state as it was.
        if (0 == userInfo.getIs_follow()) {
            videoViewHolder.followStatusIcon.setSelected(false);
        }
        // position is captured at bind time, so this and every later listener report the index the
        // item had when bound.
        videoViewHolder.followStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicItemListener) presenter).onFollowClick(position);
            }
        });

        // Any non-zero live_status shows the badge.
        if (0 == userInfo.getLive_status()){
            videoViewHolder.onlineBadge.setVisibility(View.GONE);
        }else {
            videoViewHolder.onlineBadge.setVisibility(View.VISIBLE);
        }

        videoViewHolder.avatarImage.loadImage(userInfo.getFace() , R.drawable.default_icon);
        videoViewHolder.nicknameText.setText(userInfo.getNickname());

        final DynamicContentBean content = dynamicBean.getContent();
        // A missing content object also ends binding before the text, cover, voice and click
        // wiring below.
        if (null == content){
            return;
        }
        // Mentions are resolved through the bean's at-map, keyed by nickname.
        videoViewHolder.contentText.setNickNameClickListener(new MentionTextView.MentionClickListener() {
            @Override
            public boolean isValidNickName(String nickName) {
                // Returns true only when the nickname maps to a non-null entry whose user id
                // equals the session uid; unknown names give false.
                if (null != dynamicBean.getmAtMap() && dynamicBean.getmAtMap().containsKey(nickName)) {
                    if (null != dynamicBean.getmAtMap().get(nickName)) {
                        String id = dynamicBean.getmAtMap().get(nickName).getUser_id();
                        return TextUtils.equals(id, UserSession.instance.getUid());
                    }
                }

                return false;
            }

            @Override
            public void onClick2(String nickName) {
                // Clicks on a mapped nickname pass that user's id to the presenter; names absent
                // from the map, or mapped to null, are ignored.
                if (null != dynamicBean.getmAtMap() && dynamicBean.getmAtMap().containsKey(nickName)) {
                    if (null != dynamicBean.getmAtMap().get(nickName)) {
                        String id = dynamicBean.getmAtMap().get(nickName).getUser_id();
                        ((DynamicItemListener) presenter).onAtUserClick(id);
                    }
                }
            }
        });

        // Both the comment icon and its count open comments for this position.
        videoViewHolder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicItemListener) presenter).onCommentClick(position);
            }
        });

        videoViewHolder.commentNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicItemListener) presenter).onCommentClick(position);
            }
        });

        // Empty or null text hides the view; otherwise the text goes through
        // ellipsizeWithMoreLink, whose span click opens the content by position.
        if (!TextUtils.isEmpty(content.getText())) {
            videoViewHolder.contentText.ellipsizeWithMoreLink(content.getText(), true, 3, new ClickableTextSpan.OnSpanClickListener() {
                @Override
                public void onClick(View view) {
                    ((DynamicItemListener) presenter).onContentClick(position);
                }
            });
            // The full text is also kept as the view's tag.
            videoViewHolder.contentText.setTag(content.getText());
            videoViewHolder.contentText.setVisibility(View.VISIBLE);
        }else{
            videoViewHolder.contentText.setVisibility(View.GONE);
        }
        videoViewHolder.shareNumText.setText(CommonsSDK.formatCount(Long.valueOf(dynamicBean.getShare_count()).longValue()));
        // 封面地址未变化时不重新加载
        Object tag = videoViewHolder.videoItemLayout.getTag(R.id.dynamic_video_item);
        // The tag caches the last cover URL shown in this view, so rebinding the same video skips
        // both the resize and the image reload; a null video skips the block entirely.
        if (null != content.getVideo() && (null == tag || !tag.equals(content.getVideo().getCover_url()))) {
            // The width is computed from the screen width minus the size_90 dimension, with 7 and
            // 10 passed to UiHelper.scaleValue ((screen - size_90) * 7 / 10).
            int width = UiHelper.scaleValue(DimenUtils.getScreenWidth(context), (int) context.getResources().getDimension(R.dimen.size_90), 7, 10);
            // Portrait 9:16 frame: a width of 630 px gives 630 * 16 / 9 = 1120 px of height.
            int height = width * 16 / 9;
            // The copy constructor keeps the existing LinearLayout params such as margins and
            // weight; only width and height are replaced.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) videoViewHolder.followRoot.getLayoutParams());
            lp.width = width;
            lp.height = height;
            videoViewHolder.followRoot.setLayoutParams(lp);
            videoViewHolder.videoItemLayout.imageView.displayImage(content.getVideo().getCover_url() ,R.drawable.bg_video);
            videoViewHolder.videoItemLayout.setTag(R.id.dynamic_video_item, content.getVideo().getCover_url());
        }

        if (null != content.getVideo()) {
            content.getVideo();
            //视频是否有声音
            videoViewHolder.voiceStatus.setSelected(dynamicBean.isHaveVoice());
            videoViewHolder.voiceStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != fragmentHost) {
                        // The bean's own flag flips first; then the bean at this position in the
                        // fragment's list, when it is a DynamicBean, supplies the value passed to
                        // setVoiceEnabled.
                        dynamicBean.setHaveVoice(!dynamicBean.isHaveVoice());
                        DynamicCardCallback handler = (DynamicCardCallback) fragmentHost;
                        Object item = handler.fragment.beans.get(position);
                        if (item instanceof DynamicBean) {
                            handler.fragment.setVoiceEnabled(((DynamicBean) item).isHaveVoice());
                        }
                    }
                }
            });
        }

        // Avatar, nickname and post time all open the author by position.
        videoViewHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicItemListener) presenter).onUserClick(position);
            }
        });

        videoViewHolder.nicknameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicItemListener) presenter).onUserClick(position);
            }
        });

        videoViewHolder.postTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicItemListener) presenter).onUserClick(position);
            }
        });


        videoViewHolder.likesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes go through the static toggle on the presenter's fragment rather than a
                // presenter callback.
                DynamicChildFragment.toggleLike(((DynamicItemListener)presenter).fragment, position);
            }
        });

        videoViewHolder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicItemListener)presenter).onShareClick(position);
            }
        });

        // Taps on the text or the card body reach the fragment host as an item click.
        videoViewHolder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicCardCallback) fragmentHost).onItemClick(position);
            }
        });

        videoViewHolder.dynamicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicCardCallback) fragmentHost).onItemClick(position);
            }
        });

        //点击视频item跳到播放页
        videoViewHolder.followRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tapped index as the fragment's selected position and reads the bean
                // from the fragment's list at that index, not from dynamicBean, before reporting
                // and launching.
                DynamicCardCallback handler = (DynamicCardCallback) fragmentHost;
                DynamicChildFragment fragment = handler.fragment;
                fragment.selectedPosition = position;
                DynamicBean bean = fragment.beans.get(position);
                // Reports the feed id, user id and the bean's getC and getD values, with the
                // fragment name, 15 and true as fixed arguments.
                handler.fragment.helper.reportWithPrefix(bean.getFeed_id(), bean.getUser_id(), bean.getC(), bean.getD(), "DynamicChildFragment", 15,
                        true);
                DynamicChildFragment current = handler.fragment;
                int pageType = current.fromSource;
                // A fromSource of 5 launches the player with 6; any other source is passed
                // unchanged, so 3 stays 3.
                if (pageType == 5) {
                    Viewpager2VideoActivity.start(current.act, bean, 6);
                } else {
                    Viewpager2VideoActivity.start(current.act, bean, pageType);
                }
            }
        });

        if (null == hotCommentAdapter){
            hotCommentAdapter = new DynamicHotCommentAdapter(context);
        }

        // A new LinearLayoutManager is set on every bind before attaching the shared adapter,
        // which setData then refills with this bean and position.
        videoViewHolder.hotCommentList.setLayoutManager(new LinearLayoutManager(context));
        videoViewHolder.hotCommentList.setAdapter(hotCommentAdapter);
        hotCommentAdapter.setData(dynamicBean , position);
    }

    /**
     * Static holder whose constructor looks up each child view once by id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VisibilityFrameLayout videoItemLayout;
        public DetachedImageView resumeImage;
        public ProgressBar loadProgress;
        public FrameLayout followRoot;
        public ImageView voiceStatus;
        public ConstraintLayout dynamicLayout;
        public RoundImageView avatarImage;
        public FrameLayout onlineBadge;
        public ProcessedTextView nicknameText;
        public ProcessedTextView postTimeText;
        public MentionTextView contentText;
        public ImageView likesIcon;
        public ProcessedTextView likesNumText;
        public ImageView commentIcon;
        public ProcessedTextView commentNumText;
        public ImageView followStatusIcon;
        public ImageView shareIcon;
        public ProcessedTextView shareNumText;
        public RecyclerView hotCommentList;


        public ViewHolder(View itemView) {
            super(itemView);

            videoItemLayout = (VisibilityFrameLayout) itemView.findViewById(R.id.dynamic_video_item);
            resumeImage = (DetachedImageView) itemView.findViewById(R.id.iv_video_resume);
            loadProgress = (ProgressBar) itemView.findViewById(R.id.progress_video_load);
            followRoot = (FrameLayout) itemView.findViewById(R.id.video_follow_root);
            voiceStatus = (ImageView) itemView.findViewById(R.id.voice_status);

            dynamicLayout = (ConstraintLayout) itemView.findViewById(R.id.dynamic_layout);
            avatarImage = (RoundImageView) itemView.findViewById(R.id.video_avatar_img);
            onlineBadge = (FrameLayout) itemView.findViewById(R.id.video_user_online);
            nicknameText = (ProcessedTextView) itemView.findViewById(R.id.video_nickname);
            postTimeText = (ProcessedTextView) itemView.findViewById(R.id.video_post_time);
            contentText = (MentionTextView) itemView .findViewById(R.id.video_content);
            likesIcon = (ImageView) itemView .findViewById(R.id.dynamic_likes);
            likesNumText = (ProcessedTextView) itemView.findViewById(R.id.likes_num);
            commentIcon = (ImageView) itemView.findViewById(R.id.dynamic_comment);
            commentNumText = (ProcessedTextView) itemView.findViewById(R.id.comment_num);
            followStatusIcon = (ImageView) itemView .findViewById(R.id.video_followstatus);
            shareIcon = (ImageView) itemView .findViewById(R.id.dynamic_share);
            shareNumText =(ProcessedTextView) itemView.findViewById(R.id.dynamic_share_num);
            hotCommentList = (RecyclerView) itemView .findViewById(R.id.dynamic_hot_comment_recyclerview);

            // Storing itself as the plain tag is what lets bindViewHolder recover this holder from
            // the item view.
            itemView.setTag(this);
        }
    }

}
