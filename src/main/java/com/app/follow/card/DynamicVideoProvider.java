/*
 * Binds DynamicBean feed items to a video card row in a RecyclerView and handles taps on the card.
 * A full bind fills in the author, counts, caption, sized cover, voice state, hot comments, topic
 * tags and avatar frame. A partial bind redraws only the like or share count when given one of two
 * payload strings. One ViewHolder listens to all its child views and picks the action by which
 * view was tapped. A successful like posts the "LIKES_STATUS_NOTIFYCHANGED" payload through the
 * adapter, and that payload comes back into bindWithPayloads to play the heart animation. Shared
 * provider state (source, enabled, autoPlay, listener) is read by every holder, since ViewHolder
 * is an inner class.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.follow.action.DynamicActions;
import app.dynamic.binder.ItemViewBinder;
import app.dynamic.binder.OnItemClickListener;
import app.api.ResultCallback;
import app.config3.SharedHolder;
import app.follow.callback.MomentsVideoListener;
import app.jsbridge.StatReporter;
import app.moments.MomentsStats;
import app.dialog.bind.FollowManager;
import chat.ChatPresenterHost;
import app.user.callbacks.UiHelper;

import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.adapter.DynamicHotCommentAdapter;
import com.app.follow.adapter.DynamicTopicAdapter;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicContentBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.bean.UserWear;
import com.app.homepage.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.MentionTextView;
import com.app.view.ProcessedTextView;
import com.app.view.ServerFrescoImage;
import com.app.view.VisibilityFrameLayout;
import com.ralviria.recordlib.service.util.DimenUtils;

import java.util.List;

import helper.common.text.StringUtil;
import app.resources.ResourceProvider;

public class DynamicVideoProvider extends ItemViewBinder {
    /**
     * Used to build the holders' adapters and layout managers, measure the screen width and launch
     * activities.
     */
    public final Context context;
    /**
     * Passed as a reporting argument to every StatReporter.reportConditionalEvent call.
     */
    public final String className = DynamicVideoProvider.class.getName();
    /**
     * Set from the constructor's type. A value of 1 hides the post time. A value of 5 is reported
     * and passed to launched screens as 6; any other value is passed through as is.
     */
    public int source;
    /**
     * Gets taps on the caption and on the whole row, with the adapter position. It may be null,
     * and then those taps do nothing.
     */
    public OnItemClickListener clickListener;
    /**
     * onClick casts any non-null value to MomentsVideoListener to reach its fragment, so anything
     * stored here must be one.
     */
    public ActionCallback listener;

    /**
     * Passed to ChatPresenterHost.isClickable, which decides whether profile and share taps go
     * ahead.
     */
    public boolean enabled;

    /**
     * One-shot flag. The first bind of the holder at adapter position 0 while it is true shows the
     * pop hint and resets it to false.
     */
    public boolean autoPlay;

    public DynamicVideoProvider(Context context, int type, OnItemClickListener clickListener) {
        this.context = context;
        this.source = type;
        this.clickListener = clickListener;
    }


    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        ViewHolder videoHolder = (ViewHolder) holder;
        DynamicBean bean = (DynamicBean) data;
        // The post time text is still set below when hidden, so switching source later only needs
        // a visibility change.
        if (this.source == 1) {
            videoHolder.postTimeView.setVisibility(View.GONE);
        } else {
            videoHolder.postTimeView.setVisibility(View.VISIBLE);
        }
        videoHolder.postTimeView.setText(StringUtil.formatTime(bean.getCreate_time()));
        videoHolder.likesNum.setText(CommonsSDK.formatCount( Long.valueOf(bean.getLike_count())));
        // A full bind never animates: a liked item shows the static selected heart at once.
        updateLikeIcon(false, bean.getIs_liked(), videoHolder.likesIcon);

        videoHolder.commentNum.setText(CommonsSDK.formatCount( Long.valueOf(bean.getComment_count())));
        final UserInfo info = bean.getUser();
        // With no user, nothing below runs: follow button, avatar, caption, cover, comments,
        // topics and frame are all left as they were.
        if (info != null) {
            // The follow button shows only for other people's posts that are not followed with
            // value 1. For example, is_follow 0 shows an unselected button, and is_follow 2 shows
            // it selected by the next line.
            videoHolder.followStatus.setVisibility(
                    !info.getUid().equals(AccountManager2.INSTANCE.getCurrentAccount().uid) &&
                            info.getIs_follow() != 1
                            ? View.VISIBLE : View.GONE);
            videoHolder.followStatus.setSelected(info.getIs_follow() != 0);
            // Any nonzero live_status shows the online badge.
            videoHolder.onlineLayout.setVisibility(info.getLive_status() == 0 ? View.GONE : View.VISIBLE);
            videoHolder.shareNum.setText(CommonsSDK.formatCount( Long.valueOf(bean.getShare_count())));
            boolean nft = info.getNft_user() == 1;
            // The NFT avatar and HIVE_AVART scene are used only when nft_user is 1 and the NFT
            // avatar URL is non-empty. Otherwise the plain face URL loads with the default scene.
            if (nft && !TextUtils.isEmpty(info.getNft_avatar()))
                videoHolder.avatarView.loadAvatar(info.getNft_avatar(),
                        R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
            else
                videoHolder.avatarView.loadAvatar(info.getFace(),
                        R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
            videoHolder.nicknameView.setText(info.getNickname());
            DynamicContentBean content = bean.getContent();
            if (content != null) {
                // The mention listener is set even when the caption is empty, so it is always tied
                // to the current bean.
                videoHolder.contentView.setNickNameClickListener(new VideoMentionClickListener(this,videoHolder,bean));
                if(!TextUtils.isEmpty(content.getText())){
                    // Cuts the caption to 3 lines with a "more" link handled by
                    // VideoItemClickListener. The full text is kept as the view's tag.
                    videoHolder.contentView.ellipsizeWithMoreLink(content.getText(), true, 3, new VideoItemClickListener(this,videoHolder,bean));
                    videoHolder.contentView.setTag(content.getText());
                    videoHolder.contentView.setVisibility(View.VISIBLE);
                }else{
                    videoHolder.contentView.setVisibility(View.GONE);
                }
                videoHolder.shareNum.setText(CommonsSDK.formatCount( Long.valueOf(bean.getShare_count())));

                // The cover URL last loaded into this container is kept as a view tag under the
                // R.id.dynamic_video_item key. The container is resized and the cover reloaded
                // only when there is no tag yet or the new cover URL differs, so rebinding the
                // same item does not reload the image.
                String coverUrl = videoHolder.videoContainer.getTag(R.id.dynamic_video_item)==null? null :videoHolder.videoContainer.getTag(R.id.dynamic_video_item).toString();
                if(coverUrl == null || (content.getVideo() !=null && !coverUrl.equals(content.getVideo().getCover_url()))){
                    // The card width is whatever UiHelper.scaleValue returns for the screen width,
                    // the size_90 dimension and the pair 7, 10.
                    int scaledWidth = UiHelper.scaleValue(DimenUtils.getScreenWidth(context), (int) ResourceProvider.getInstance().getDimension(R.dimen.size_90), 7, 10);

                    // Copies followRoot's current LinearLayout params so its margins, weight and
                    // gravity stay and only the size changes. This cast needs followRoot to sit in
                    // a LinearLayout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((LinearLayout.LayoutParams)videoHolder.followRoot.getLayoutParams());
                    int width = scaledWidth;
                    // 16:9 portrait frame
                    int height = width * 16 / 9;
                    // The height uses integer math. Width 630 gives 630*16/9 = 1120, and width 500
                    // gives 8000/9 = 888 with the remainder dropped.
                    params.width = width;
                    params.height = height;
                    videoHolder.followRoot.setLayoutParams(params);// 设置容器大小
                    videoHolder.videoContainer.setRadius(20.0F);
                    videoHolder.videoContainer.imageView.loadImage(content.getVideo().getCover_url(), R.drawable.bg_video, null);
                    // Stores the loaded cover URL so the check above can skip the next bind of the
                    // same video.
                    videoHolder.videoContainer.setTag(R.id.dynamic_video_item,content.getVideo().getCover_url());
                }

                if(content.getVideo() != null){
                    // The selected state mirrors the bean's voice flag, which the voiceStatus tap
                    // flips.
                    videoHolder.voiceStatus.setSelected(bean.isHaveVoice());
                }

                // The hot-comment adapter is created per holder and attached here on each bind.
                // Its comments and bean are replaced only when the bean has a non-null list, but
                // it is refreshed either way.
                videoHolder.hotCommentRecycler.setAdapter(videoHolder.hotCommentAdapter);
                DynamicHotCommentAdapter hotCommentAdapter = videoHolder.hotCommentAdapter;
                if (bean.getHot_comments() != null) {
                    hotCommentAdapter.comments = bean.getHot_comments();
                    hotCommentAdapter.dynamicBean = bean;
                }
                hotCommentAdapter.notifyDataSetChanged();

                // Only the row at adapter position 0 can use the autoPlay flag, and using it
                // clears the flag.
                if(videoHolder.getAdapterPosition() == 0 && autoPlay){
                    autoPlay = false;
                    videoHolder.popLayout.setVisibility(View.VISIBLE);
                    // The emoji hint task is posted 3000 ms later, and only when secondDivider is
                    // visible at bind time.
                    if(videoHolder.secondDivider.getVisibility() == View.VISIBLE)
                        videoHolder.popLayout.postDelayed(new VideoEmojiHintTask(this,videoHolder),3000);

                }
                videoHolder.topicRecycler.setAdapter(videoHolder.topicAdapter);
                // The ViewHolder constructor always creates topicAdapter, so this check passes for
                // holders made by createViewHolder. A null tag list hides the topic row.
                if(videoHolder.topicAdapter != null ){
                    if(bean.getTags() == null){
                        videoHolder.topicRecycler.setVisibility(View.GONE);
                    }else{
                        videoHolder.topicRecycler.setVisibility(View.VISIBLE);
                        videoHolder.topicAdapter.setTags(bean.getTags());
                    }
                }
                UserWear userWear =  bean.getUserWear();

                // Avatar frame rules: with type "3", effect "0" leaves the frame as it is. Effect
                // "4502" uses URL 1 when it is non-empty, and any other effect uses URL 0. Any
                // other type clears the frame with an empty URL. A null userWear leaves the frame
                // untouched.
                if(userWear != null) {
                    if (userWear.getType().equalsIgnoreCase("3")) {
                        if(!userWear.getEffect().equalsIgnoreCase("0")){
                            if(userWear.getEffect().equalsIgnoreCase("4502") && !TextUtils.isEmpty(userWear.getUrls(1))){
                                videoHolder.avatarView.setFrameUrl(userWear.getUrls(1));
                            }else{
                                videoHolder.avatarView.setFrameUrl(userWear.getUrls(0));
                            }
                        }
                    }else {
                        videoHolder.avatarView.setFrameUrl("");
                    }
                }
            }
        }
    }

    @Override
    public void bindWithPayloads(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data, @NonNull List payloads) {
        ViewHolder videoHolder = (ViewHolder) holder;
        final DynamicBean bean = (DynamicBean) data;

        // An empty payload list means a plain rebind, so the full bind runs.
        if (payloads.isEmpty()) {
            bind(videoHolder,bean);
        }else{
            // Each payload is turned into a string. Tags other than the two below are ignored, and
            // a list holding both tags updates both.
            for (Object object : payloads) {
                String tag = String.valueOf(object);
                // This payload comes from the like callback in onClick. Passing true to
                // updateLikeIcon plays the animated heart when the bean is now liked.
                if (tag.equals("LIKES_STATUS_NOTIFYCHANGED")) {
                    videoHolder.likesNum.setText(CommonsSDK.formatCount(Long.valueOf(bean.getLike_count())));
                    updateLikeIcon(true, bean.getIs_liked(), videoHolder.likesIcon);
                } else if (tag.equals("SHARE_NUM")) {
                    videoHolder.shareNum.setText(CommonsSDK.formatCount( Long.valueOf(bean.getShare_count())));
                }

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching, because the RecyclerView adds the item view itself.
        final View view = inflater.inflate(R.layout.dynamic_video_item, parent, false);
        return new ViewHolder(view);
    }


    /**
     * An inner class, so each holder reads the provider's context, source, enabled, listener and
     * clickListener. It is the listener for all its child views, and onClick compares the tapped
     * view by identity to pick an action.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,
            View.OnLongClickListener{
        /** The provider that made this holder; callers outside the provider reach it here. */
        public final DynamicVideoProvider provider = DynamicVideoProvider.this;
        /**
         * Its tag also holds the last loaded cover URL, under the same id key, for bind's reload
         * check.
         */
        public VisibilityFrameLayout videoContainer;
        public LMCommonImageView coverImage;
        public ProgressBar loadingProgress;

        public FrameLayout followRoot;
        public RecyclerView topicRecycler;
        public DynamicHotCommentAdapter hotCommentAdapter;
        public DynamicTopicAdapter topicAdapter;

        public ImageView voiceStatus;

        public UserAvartView avatarView;
        public FrameLayout onlineLayout;
        public ProcessedTextView nicknameView;
        public MentionTextView contentView;
        public ProcessedTextView postTimeView;

        public ServerFrescoImage likesIcon;
        public ProcessedTextView likesNum;

        public ImageView commentIcon;
        public ProcessedTextView commentNum;

        public ImageView followStatus;

        public ImageView shareIcon;
        public ProcessedTextView shareNum;

        public RecyclerView hotCommentRecycler;

        public ConstraintLayout popLayout;
        public LowMemImageView emojiView;
        public TextView popText;

        public View firstDivider;
        public View secondDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            videoContainer = itemView.findViewById(R.id.dynamic_video_item);
            coverImage = itemView.findViewById(R.id.iv_video_resume);
            loadingProgress = itemView.findViewById(R.id.progress_video_load);

            followRoot = itemView.findViewById(R.id.video_follow_root);
            voiceStatus = itemView.findViewById(R.id.voice_status);

            videoContainer.setOnClickListener(this);
            voiceStatus.setOnClickListener(this);

            topicRecycler = itemView.findViewById(R.id.rc_topic_tag);
            // Created once per holder and attached to hotCommentRecycler in bind.
            hotCommentAdapter = new  DynamicHotCommentAdapter(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            // The topic tags scroll horizontally; the hot comments use a default vertical
            // LinearLayoutManager below.
            topicRecycler.setLayoutManager(linearLayoutManager);
            topicAdapter = new DynamicTopicAdapter(false, -1);


            ConstraintLayout followInfoLayout = itemView.findViewById(R.id.dynamic_layout);
            avatarView = itemView.findViewById(R.id.video_avatar_img);
            onlineLayout = itemView.findViewById(R.id.video_user_online);
            nicknameView = itemView.findViewById(R.id.video_nickname);
            postTimeView = itemView.findViewById(R.id.video_post_time);
            contentView = itemView.findViewById(R.id.video_content);

            likesIcon = itemView.findViewById(R.id.dynamic_likes);
            likesNum = itemView.findViewById(R.id.likes_num);
            commentIcon = itemView.findViewById(R.id.dynamic_comment);
            commentNum = itemView.findViewById(R.id.comment_num);

            followStatus = itemView.findViewById(R.id.video_followstatus);

            shareIcon = itemView.findViewById(R.id.dynamic_share);
            shareNum = itemView.findViewById(R.id.dynamic_share_num);

            hotCommentRecycler = itemView.findViewById(R.id.dynamic_hot_comment_recyclerview);
            hotCommentRecycler.setLayoutManager(new LinearLayoutManager(context));

            popLayout = itemView.findViewById(R.id.cl_pop);
            emojiView = itemView.findViewById(R.id.lm_emoji);
            popText = itemView.findViewById(R.id.tv_pop);

            firstDivider = itemView.findViewById(R.id.view);
            secondDivider = itemView.findViewById(R.id.view2);

            avatarView.setOnClickListener(this);
            nicknameView.setOnClickListener(this);
            postTimeView.setOnClickListener(this);
            likesIcon.setOnClickListener(this);
            likesNum.setOnClickListener(this);
            contentView.setOnClickListener(this);
            // Long presses on the caption are consumed by onLongClick returning true, so they do
            // nothing further.
            contentView.setOnLongClickListener(this);
            followStatus.setOnClickListener(this);
            shareIcon.setOnClickListener(this);
            commentIcon.setOnClickListener(this);
            commentNum.setOnClickListener(this);

            // The row itself is also a target. Taps on child views that have their own listener do
            // not reach it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // No adapter means no item list to read, so the tap is dropped.
            DynamicRecyclerAdapter adapter = DynamicVideoProvider.this.getAdapter();
            if (adapter == null)
                return;
            List<?> list = adapter.items;
            // A negative position, such as a holder whose item was just removed or not yet laid
            // out, drops the tap before the list lookup.
            final int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            // Assumes the adapter item at this position is a DynamicBean.
            final DynamicBean bean = (DynamicBean) list.get(position);

            // Avatar, nickname and post time all open the author's profile, once the enabled gate
            // passes and the user has a non-empty uid.
            if (view == avatarView || view == nicknameView || view == postTimeView) {
                // ChatPresenterHost.isClickable gates opening the profile, using the provider's enabled
                // flag.
                if (ChatPresenterHost.isClickable(enabled)){
                    UserInfo user = bean.getUser();

                    if (user == null) {
                        return;
                    }

                    String uid = user.getUid();
                    if (TextUtils.isEmpty(uid))
                        return;

                    SharedHolder.getInstance().store.openAnchorWithVideo(context, uid, null, 0, true);
                }
            } else if (view == likesIcon || view == likesNum) {
                // On status 1 the like click is reported with action 4 and the source, where 5
                // becomes 6. The row is then notified with the like payload so bindWithPayloads
                // refreshes the count and animates the heart. An event is also logged with code 16
                // when the bean is now liked, else 27. Any other status changes nothing here.
                DynamicActions.likeDynamic(context, bean, new ResultCallback() {
                    @Override
                    public void onResult(int status, Object obj) {
                        if (status == 1) {
                            if (source == 5) {
                                MomentsStats.reportMomentClick(bean, 4, 6, 0);
                            } else {
                                MomentsStats.reportMomentClick(bean, 4, source, 0);
                            }
                            adapter.notifyItemChanged(position, "LIKES_STATUS_NOTIFYCHANGED");
                            if (bean != null) {
                                int is_liked = bean.getIs_liked();
                                StatReporter.reportConditionalEvent(bean.getFeed_id(), bean.getUser_id(), bean.getC(), bean.getD(), className, is_liked == 1 ? 16 : 27, true, false);
                            }
                        }
                    }
                });
            } else if (view == followStatus) {
                // Following is passed to DynamicActions with FollowManager.UNFOLLOW_TYPE, and the
                // result goes to QuavoRiaResultHandler with this holder and bean.
                DynamicActions.followUser(bean, FollowManager.UNFOLLOW_TYPE, new QuavoRiaResultHandler(this,bean));
            } else if (view == shareIcon) {
                // Share is gated by the same enabled check as the profile. It reports action 6,
                // logs event 18, then shares the bean as JSON, with the result sent to
                // VideoShareSuccessCallback.
                if (!ChatPresenterHost.isClickable(enabled)) {
                    return;
                }
                if (source == 5) {
                    MomentsStats.reportMomentClick(bean, 6, 6, 0);
                } else {
                    MomentsStats.reportMomentClick(bean, 6, source, 0);
                }
                StatReporter.reportConditionalEvent(bean.getFeed_id(), bean.getUser_id(), bean.getC(), bean.getD(), className, 18, true, false);
                SharedHolder.getInstance().store.shareDynamic(bean.buildToJsonObject(), context, new VideoShareSuccessCallback(this,bean));
            } else if (view == videoContainer) {
                // A tap on the video logs event 15 and opens the full-screen video screen with the
                // mapped source.
                StatReporter.reportConditionalEvent(bean.getFeed_id(), bean.getUser_id(), bean.getC(), bean.getD(), className, 15, true, false);
                if (source == 5) {
                    Viewpager2VideoActivity.launch(context, bean, 6);
                } else {
                    Viewpager2VideoActivity.launch(context, bean, source);
                }


                // The tapped position is stored on the fragment only when it is a valid index into
                // the fragment's own items.
                if (listener != null) {
                    MomentsVideoListener videoListener = (MomentsVideoListener) listener;
                    if (position >= 0 && position < videoListener.fragment.items.size()) {
                        videoListener.fragment.clickedPosition = position;
                    }
                }
            }else if (view == voiceStatus){
                // The bean's voice flag is flipped first. The new value goes to the fragment only
                // when its canClick gate passes and the position is inside its items.
                bean.setHaveVoice(!bean.isHaveVoice());
                if (listener != null) {
                    MomentsVideoListener videoListener = (MomentsVideoListener) listener;
                    if (ChatPresenterHost.isClickable(videoListener.fragment.canClick) && position < videoListener.fragment.items.size() && position != -1) {
                        Object item = videoListener.fragment.items.get(position);
                        if (item instanceof DynamicBean) {
                            videoListener.fragment.setHaveVoice2(((DynamicBean) item).isHaveVoice());
                        }
                    }
                }
            }

            else if (view == contentView || view == itemView) {
                if (clickListener != null) {
                    clickListener.onItemClick(view,position);
                }
            }else if (view == commentIcon || view == commentNum) {
                // Comments report action 2 with the mapped source and open the detail screen with
                // the bean. They then log event 15, the same code as the video tap.
                if (source == 5) {
                    MomentsStats.reportMomentClick(bean, 2, 6, 0);
                    MomentDetaileActivity.startWithBean(context, bean, 6, true);
                } else {
                    MomentsStats.reportMomentClick(bean, 2, source, 0);
                    MomentDetaileActivity.startWithBean(context, bean, source, true);
                }
                StatReporter.reportConditionalEvent(bean.getFeed_id(), bean.getUser_id(), bean.getC(), bean.getD(), className, 15, true, false);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    /**
     * There are three outcomes. When liked (isLiked 1) and animating, the animated heart loads
     * with a LikeAnimationListener. When liked without animation, the static selected heart shows.
     * Any other value, such as 0, shows the normal heart.
     */
    public final void updateLikeIcon(boolean animation, int isLiked, ServerFrescoImage likesIcon) {
        if (isLiked == 1) {
            if (animation) {
                    likesIcon.loadResource(R.drawable.likes_animation,new LikeAnimationListener(this,likesIcon));
            } else {
                likesIcon.setImageResource(R.drawable.likes_heart_select);
            }
        } else {
            likesIcon.setImageResource(R.drawable.likes_heart_normal);
        }
    }


    /**
     * Has no members. Its only use here is the listener field, which onClick casts to
     * MomentsVideoListener.
     */
    public interface ActionCallback {

    }

}
