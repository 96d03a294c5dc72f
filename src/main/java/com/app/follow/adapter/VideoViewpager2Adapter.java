/*
 * Backs a ViewPager2 of video posts. Each page is a ViewHolder showing one DynamicBean from
 * dynamicList: content text, counts, follow state, avatar, cover and topic tags. A single
 * KewlPlayerVideoHolder is shared by all pages; playVideo detaches it from the previous page and
 * attaches it to the page being played. Playback starts only when the bound position equals the
 * activity's current pager item. Partial binds keyed by string payloads such as "LIKES_STATUS"
 * refresh single fields. ViewHolder.onClick routes taps to stats, sharing, liking, profiles and
 * the item action listener. The context must be a Viewpager2VideoActivity.
 */
package com.app.follow.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.follow.action.DynamicActions;
import app.dynamic.binder.ActivityBridge;
import app.dynamic.binder.OnItemClickListener;
import app.jsbridge.AppNavigator;
import app.letter.chat.StatsReporter;
import app.follow.listener.VideoItemClickListener;
import app.moments.MomentsStats;
import moments.VideoItemActionListener;
import app.config3.SharedHolder;

import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicContentBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.bean.VideoInfo;
import com.app.homepage.R;
import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.kewlplayer.KewlPlayerVideoSeekBar;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.MentionTextView;
import com.app.view.ProcessedTextView;

import app.video.proxy.PlaybackListener;
import app.video.proxy.VisibilityListener;
import quavoria.QuavoRiaSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoViewpager2Adapter extends RecyclerView.Adapter {

    /**
     * One player instance for the whole adapter. It is created in the constructor and moved
     * between pages by playVideo instead of being created per page.
     */
    public KewlPlayerVideoHolder videoHolder; // 视频播放器
    public Context context;

    /**
     * Never reassigned. Binds and clicks read it by adapter position, so its contents must match
     * what the adapter was last notified about.
     */
    public final List<DynamicBean> dynamicList;

    /**
     * Cast to VideoAdapterListener by the like and share callbacks to reach the hosting activity.
     */
    public VideoAdapterCallback callback; // 回调接口，用于通知Activity数据变化

    /**
     * The class name, passed as the tag of every stats report this adapter makes.
     */
    public final String logTag;

    /**
     * 来源类型
     */
    public int sourceType;

    /**
     * The context is later cast to Viewpager2VideoActivity when binding and to Activity for the
     * back button, so another context type fails at those casts.
     */
    public VideoViewpager2Adapter(Context context, int sourceType, VideoAdapterCallback callback){
        super();
        this.logTag = this.getClass().getName();
        this.dynamicList = new ArrayList<>();
        this.context = context;

        this.sourceType = sourceType;
        this.callback = callback;

        // Built once here with the adapter context. It is only set to a new path and parent on
        // each playVideo call.
        videoHolder = new KewlPlayerVideoHolder(this.context, null, false, false);
    }


    /**
     * The touch handler casts this to VideoItemClickListener to reach the activity's guide image,
     * so it must be set before the first touch.
     */
    public ActivityBridge activityBridge;

    /**
     * Called for comment, follow and menu taps without a null check, so it must be set before
     * those buttons are used.
     */
    public VideoItemActionListener itemActionListener;

    /**
     * Notified when the player layout is tapped. This one may stay null.
     */
    public OnItemClickListener itemClickListener;


    /**
     * Moves the shared player into the given page and starts it. Steps: release any current
     * playback, detach from the old parent, install loading and playback listeners tied to this
     * page's views, then set the parent, looping and path. The listeners are replaced on every
     * call, so callbacks only touch the most recent page's seek bar and area.
     */
    public void playVideo(KewlPlayerVideoSeekBar seekBar, FrameLayout playerArea, String videoPath) {
        if (videoHolder == null){
            return;
        }

        // Stops the previous page's playback before the holder is reused for a new path.
        if (videoHolder.isPlaying()) {
            videoHolder.release();
        }
        // A view can have only one parent, so the holder is removed from the previous page before
        // being attached to playerArea.
        if (videoHolder.getParent() != null) {
            ((ViewGroup) videoHolder.getParent()).removeView(videoHolder);
        }

        // While the loading indicator is in the foreground, the player area and seek bar are
        // hidden and progress resets to 0. Once playback is visible, both are shown again.
        videoHolder.setLoadingCallback(new VisibilityListener() {
            @Override
            public void onForegroundChanged(boolean isForeground) {
                /**
                 * 加载转圈显示，正常播放隐藏
                 */
                if (isForeground) {
                    playerArea.setVisibility(View.GONE);
                    seekBar.setProgress(0);
                    seekBar.setVisibility(View.GONE);
                } else {
                    playerArea.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                }
            }
        });

        videoHolder.setCallback(new PlaybackListener() {
            @Override
            public void onPrepared() {
                // Progress is set to 100 on prepare, then start is called again on the shared
                // holder if it still exists.
                if (seekBar != null) {
                    seekBar.setProgress(100);
                }
                if (videoHolder != null) {
                    videoHolder.start();
                }
            }

            @Override
            public void onVideoSizeChanged2(int width, int height) {
            }

            @Override
            public void onSarChanged(int num, int den) {
            }

            // Maps buffered time to the seek bar's range.
            @Override
            public void onBufferingUpdate(long current, long total) {
                if (seekBar != null) {
                    int progress = 0;
                    // A total of 0 or less leaves progress at 0, which avoids division by zero.
                    if (total > 0) {
                        // Computed in long before the cast to avoid int overflow. Example: current
                        // 30000, total 120000, max 100 gives 3000000 / 120000 = 25.
                        progress = (int) ((current * seekBar.getMax()) / total);
                    }
                    seekBar.setProgress(progress);
                }
            }

            @Override
            public void onCompletion() {
                // Resets the bar when playback completes. With looping enabled the video plays
                // again.
                if (seekBar != null) {
                    seekBar.setProgress(0);
                }
            }

            @Override
            public void onError(long code, String message) {
            }
        });
        // Errors are not retried; onError is left empty.
        videoHolder.retryOnError = false;
        videoHolder.setParentView(playerArea);
        videoHolder.setLooping(true);
        videoHolder.setVideoPath(videoPath);
        // Started right after setting the path, and again in onPrepared.
        videoHolder.start();
    }

    /**
     * Empty marker type. Code that needs the activity casts it to VideoAdapterListener.
     */
    public interface VideoAdapterCallback {
    }


    @Override
    public int getItemCount() {
        return dynamicList.size();
    }


    /**
     * Full bind for a page. Sets texts, the like state, follow visibility, avatar and cover, then
     * plays only if this position is the current pager item. Positions outside the list leave the
     * page unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (dynamicList != null && position < dynamicList.size()) {
            DynamicBean bean = dynamicList.get(position);
            // The full text is set first, then replaced by the ellipsized version below.
            viewHolder.contentText.setColorText(bean.getContent().getText());
            viewHolder.likeCountText.setText(bean.getLike_count()); //点赞
            viewHolder.commentCountText.setText(bean.getComment_count()); //评论
            viewHolder.shareCountText.setText(bean.getShare_count() + "");//分享

            viewHolder.contentText.setDisallowIntercept(true);
            // Limits the text to 3 lines with a "more" link. Tapping the link restores the full
            // text through ContentTextClickListener.
            viewHolder.contentText.ellipsizeWithMoreLink(bean.getContent().getText(), false, 3, new ContentTextClickListener(viewHolder, bean));
            // Long presses on the text are swallowed by ConsumeLongClickListener.
            viewHolder.contentText.setOnLongClickListener(new ConsumeLongClickListener(viewHolder)); // 消费长按
            // Mention taps in the text open the mentioned user's page.
            viewHolder.contentText.setNickNameClickListener(new DynamicMentionListener(viewHolder, bean));

            // The like button is selected only when is_liked is exactly 1.
            viewHolder.likeButton.setSelected(bean.getIs_liked() == 1);

            UserInfo userInfo = bean.getUser();
            if (userInfo != null) {
                // The follow button is hidden for the viewer's own post or an already-followed
                // author. getUid() must be non-null here because equals is called on it.
                if (userInfo.getUid().equals(AccountManager2.INSTANCE.getCurrentAccount().uid) || userInfo.getIs_follow() == 1) {
                    viewHolder.followStatusView.setVisibility(View.GONE);
                } else {
                    viewHolder.followStatusView.setVisibility(View.VISIBLE);
                }

                // An NFT user (nft_user == 1) gets the HIVE_AVART avatar scene; everyone else gets
                // DEFAULT.
                viewHolder.avatarView.loadAvatar(userInfo.getFace(), R.drawable.default_icon, userInfo.getNft_user() == 1 ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                viewHolder.nicknameText.setText(userInfo.getNickname());
            }

            DynamicContentBean dynamicContentBean = bean.getContent();
            if (dynamicContentBean != null) {
                VideoInfo videoInfo = dynamicContentBean.getVideo();
                if (videoInfo != null) {
                    FrescoImageWarpper loadingView = viewHolder.coverImage;
                    // The cover image is reloaded only when the tag stored under R.id.loading_img
                    // is not a String equal to the cover URL.
                    Object tag = loadingView.getTag(R.id.loading_img);
                    if (!(tag instanceof String) || !TextUtils.equals((String) tag, videoInfo.getCover_url())) {
                        loadingView.loadImage(videoInfo.getCover_url(), R.drawable.video_shot_default);
                        loadingView.setTag(R.id.loading_img, videoInfo.getVideo_url());
                    }

                    // Records the page's position on its player area.
                    viewHolder.playerArea.setTag(Integer.valueOf(position));

                    // Only the page ViewPager2 currently shows may play. For example, when page 3
                    // is bound ahead of time while item 2 is current, playVideo is not called.
                    boolean playerCanStart = (((Viewpager2VideoActivity) context).viewPager.getCurrentItem() == position);
                    if (playerCanStart) {
                        playVideo(viewHolder.seekBar, viewHolder.playerArea, videoInfo.getVideo_url());
                    }
                }
            }
        }
    }

    /**
     * Every view type inflates the same page layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View videoPlayerProvider = inflater.inflate(R.layout.video_player_provider, parent, false);
        VideoViewpager2Adapter.ViewHolder viewHolder = new ViewHolder(videoPlayerProvider);

        return viewHolder;
    }

    /**
     * Partial bind. Any non-empty payload list first reloads the topic tags, then applies each
     * payload string in order. Payloads that match no case only cause that tag refresh. An empty
     * list falls back to the full bind through super.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (!payloads.isEmpty()) {
            DynamicBean bean = dynamicList.get(position);
            viewHolder.topicAdapter.tags = bean.getTags();
            viewHolder.topicAdapter.notifyDataSetChanged();
            for (Object payload : payloads) {
                // Payloads are compared by their string form; a null payload becomes "null" and
                // matches no case.
                switch (String.valueOf(payload)) {
                    case "COMMENT_COUNT":
                        viewHolder.commentCountText.setText(bean.getComment_count());
                        break;
                    case "LIKES_STATUS":
                        viewHolder.likeButton.setSelected(bean.getIs_liked() == 1);
                        viewHolder.likeCountText.setText(bean.getLike_count());
                        break;
                    // Combined refresh of like, share, comment and follow state.
                    case "LIKES_COMMENT_FOLLOW_SHARE":
                        viewHolder.likeButton.setSelected(bean.getIs_liked() == 1);
                        viewHolder.likeCountText.setText(bean.getLike_count()); //点赞数
                        viewHolder.shareCountText.setText(bean.getShare_count() + "");//分享
                        viewHolder.commentCountText.setText(bean.getComment_count()); //评论数
                        UserInfo userInfo = bean.getUser();
                        if (userInfo != null) {
                            if (userInfo.getUid().equals(AccountManager2.INSTANCE.getCurrentAccount().uid) || userInfo.getIs_follow() == 1) {
                                viewHolder.followStatusView.setVisibility(View.GONE);
                            } else {
                                viewHolder.followStatusView.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case "SHARE_COUNT":
                        viewHolder.shareCountText.setText(bean.getShare_count() + "");
                        break;
                    case "FOLLOW_STATUS":
                        UserInfo userInfo1 = bean.getUser();
                        if (userInfo1 != null) {
                            if (userInfo1.getUid().equals(AccountManager2.INSTANCE.getCurrentAccount().uid) || userInfo1.getIs_follow() == 1) {
                                viewHolder.followStatusView.setVisibility(View.GONE);
                            } else {
                                viewHolder.followStatusView.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // Hides the player area and resets the seek bar. The shared player itself is
                    // not released here.
                    case "VIDEO_STOP":
                        viewHolder.playerArea.setVisibility(View.GONE);
                        viewHolder.seekBar.setProgress(0);
                        viewHolder.seekBar.setVisibility(View.GONE);
                        break;
                    case "VIDEO_PLAYER":
                        // Only a player state of 1 starts playback; any other state skips this
                        // payload.
                        if (bean.getPlayerState() != 1) {
                            break;
                        }

                        DynamicContentBean dynamicContentBean = bean.getContent();
                        if (dynamicContentBean == null) {
                            // This return (unlike break) also skips any payloads after this one in
                            // the list.
                            return;
                        }

                        VideoInfo videoInfo = dynamicContentBean.getVideo();
                        if (videoInfo == null) {
                            return;
                        }

                        // Same current-item rule as in the full bind.
                        boolean playerCanStart = (((Viewpager2VideoActivity) context).viewPager.getCurrentItem() == position);
                        if (playerCanStart) {
                            playVideo(viewHolder.seekBar, viewHolder.playerArea, videoInfo.getVideo_url());
                        }
                        break;
                }
            }
        } else {
            super.onBindViewHolder(viewHolder, position, payloads);
        }
    }

    /**
     * Inner, non-static class, so its handlers use the enclosing adapter's list, context and
     * listeners directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View playerLayout;
        public MentionTextView contentText; // 视频内容的文本视图
        public BaseImageView shareButton; // 分享按钮
        public TextView shareCountText;
        public TextView commentCountText; // 评论计数文本视图
        public BaseImageView commentButton; // 评论按钮
        public TextView likeCountText;
        public BaseImageView likeButton; // 点赞按钮
        public BaseImageView followStatusView;
        public ProcessedTextView nicknameText; // 用户昵称视图
        public UserAvartView avatarView;
        public FrescoImageWarpper coverImage; // 视频封面图片视图
        public FrameLayout playerArea; // 视频播放区域
        public KewlPlayerVideoSeekBar seekBar;
        public BaseImageView backButton;
        public BaseImageView menuButton;
        /**
         * Per-page horizontal adapter for topic tags. Its tags are replaced on every partial bind.
         */
        public final VideoDynamicTopicAdapter topicAdapter;

        /**
         * Looks up all page views by id, and the casts fail if the layout's view types differ. It
         * then registers this holder as the click listener for every interactive view.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            playerLayout = itemView.findViewById(R.id.video_player_layout);
            contentText = (MentionTextView) itemView.findViewById(R.id.video_content);

            shareButton = (BaseImageView) itemView.findViewById(R.id.share_btn);
            shareCountText = (TextView) itemView.findViewById(R.id.share_count_tv);
            commentCountText = (TextView) itemView.findViewById(R.id.comment_count_tv);
            commentButton = (BaseImageView) itemView.findViewById(R.id.comment_btn);
            likeCountText = (TextView) itemView.findViewById(R.id.like_count_tv);

            likeButton = (BaseImageView) itemView.findViewById(R.id.like_btn);
            followStatusView = (BaseImageView) itemView.findViewById(R.id.video_follow_status);
            nicknameText = (ProcessedTextView) itemView.findViewById(R.id.video_nickname);
            avatarView = (UserAvartView) itemView.findViewById(R.id.video_avart);
            coverImage = (FrescoImageWarpper) itemView.findViewById(R.id.loading_img);
            playerArea = (FrameLayout) itemView.findViewById(R.id.video_player_area);

            seekBar = (KewlPlayerVideoSeekBar) itemView.findViewById(R.id.seek_bar_short_video);

            backButton = (BaseImageView) itemView.findViewById(R.id.video_viewpaer2_back);
            menuButton = (BaseImageView) itemView.findViewById(R.id.video_viewpaer2_menu);


            RecyclerView topicRecyclerView = (RecyclerView) itemView.findViewById(R.id.rc_topic_tag);
            topicRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            topicAdapter = new VideoDynamicTopicAdapter();
            topicRecyclerView.setAdapter(topicAdapter);

            // All these views share one handler; onClick tells them apart by view identity.
            menuButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            nicknameText.setOnClickListener(this);
            commentButton.setOnClickListener(this);
            commentCountText.setOnClickListener(this);
            likeCountText.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            shareCountText.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            followStatusView.setOnClickListener(this);
            playerLayout.setOnClickListener(this);

            // Any touch on the player layout hides the activity's guide image if it is showing.
            playerLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewHolder.this.getAdapterPosition();

                    // 触摸播放区域时隐藏引导图
                    VideoItemClickListener listener=(VideoItemClickListener)getOuterAdapter().activityBridge;
                    // Requires activityBridge to be a VideoItemClickListener holding the activity.
                    ImageView guideImage = listener.activity.guideImage;
                    if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
                        listener.activity.guideImage.setVisibility(View.GONE);
                    }

                    // Returning false leaves the touch unconsumed, so the click listener still
                    // fires.
                    return false;
                }
            }) ;

            // Lets code holding only the item view retrieve this holder.
            itemView.setTag(this);
        }

        /**
         * Routes a tap on this page's views by identity. Player layout taps go to
         * itemClickListener. Avatar and name open the author's page, and the comment, follow and
         * menu views go to itemActionListener. Share reports stats and opens sharing, like calls
         * DynamicActions.likeDynamic with a LikeResultCallback, and back finishes the activity.
         */
        @Override
        public void onClick(View v) {
            // The adapter position is -1 (NO_POSITION) while the item is being removed or laid
            // out; the check below rejects it.
            int position = this.getAdapterPosition();
            if (dynamicList != null && position < dynamicList.size() && position >= 0) {
                DynamicBean bean = dynamicList.get(position);
                if (bean == null) {
                    return;
                }

                // This check is separate from the chain below, but playerLayout matches none of
                // those branches.
                if (v == playerLayout) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
                if (v == avatarView || v == nicknameText) {
                    // A post without an author or author id is ignored.
                    if (bean.getUser() == null || TextUtils.isEmpty(bean.getUser().getUid())) {
                        return;
                    }
                    // Throws NullPointerException if the shared store is null, and
                    // ClassCastException if it is not an AppNavigator.
                    Objects.requireNonNull((AppNavigator) SharedHolder.getInstance().store);
                    BaseAnchorAct.openAnchorPage(context, bean.getUser().getUid(), null, 0, true);
                } else if (v == commentButton || v == commentCountText) {
                    // Comment taps pass only the position; itemActionListener decides what to
                    // show.
                    itemActionListener.onProgress(position);
                } else if (v == shareCountText || v == shareButton) {
                    // Reports share event 18 and moment click type 6 before the share sheet opens.
                    StatsReporter.reportConditionalEvent(bean.getFeed_id(),
                            bean.getUser_id(),
                            bean.getC(),
                            bean.getD(),
                            logTag,
                            18, true, false);
                    /**
                     *  分享报数
                     */
                    MomentsStats.reportMomentClick(bean,
                            6, sourceType,1);

                    ((AppNavigator) SharedHolder.getInstance().store).shareDynamic(bean.buildToJsonObject(), context, new QuavoRiaSuccessListener(VideoViewpager2Adapter.this, position, bean));
                } else if (v == likeCountText || v == likeButton) {
                    // 调用共享接口进行点赞
                    DynamicActions.likeDynamic(context,
                                                bean,
                                                new LikeResultCallback(VideoViewpager2Adapter.this, bean, position));
                } else if (v == followStatusView) {
                    // Follow taps are delegated; the follow icon changes only when a
                    // "FOLLOW_STATUS" or combined payload is applied.
                    itemActionListener.onUpdate(position);
                } else if (v == backButton) {
                    ((Activity) context).finish();
                } else if (v == menuButton) {
                    // Menu taps are delegated with the current position.
                    itemActionListener.onAction(position);
                }
            }
        }

        /**
         * Lets the listener classes and the touch handler reach the enclosing adapter and its
         * context and listeners.
         */
        final VideoViewpager2Adapter getOuterAdapter() {
            return VideoViewpager2Adapter.this;
        }
    }
}
