/*
 * Binds DynamicBean feed entries into the dynamic_item card inside a RecyclerView and routes taps
 * on that card to profile, like, follow, share, H5 link, detail and item-click handling.
 * createViewHolder inflates the layout, and the inner ViewHolder finds its views, creates its
 * picture, hot comment and topic adapters and registers itself as click listener for them. bind
 * refills every section from the bean each time a holder is reused, while bindWithPayloads either
 * does a full bind or, for the like and share payload strings, refreshes only counts and the like
 * icon. Clicks look the bean up again in the owning adapter's items by adapter position, and a
 * successful like posts the like payload back through that adapter. itemWidth, spanCount and
 * firstItemPending are provider fields shared by every holder it binds.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.follow.action.DynamicActions;

import app.dynamic.binder.ItemViewBinder;
import app.dynamic.binder.OnItemClickListener;

import app.api.ResultCallback;

import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.follow.DynamicType;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.follow.adapter.DynamicHotCommentAdapter;
import com.app.follow.adapter.DynamicTopicAdapter;
import com.app.follow.adapter.MomentPicAdapter;
import com.app.follow.adapter.SpacesItemDecoration;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicContentBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.bean.UserWear;
import com.app.homepage.R;
import com.app.live.utils.CommonsSDK;
import com.app.notification.ActivityAct;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.view.LowMemImageView;
import com.app.view.MentionTextView;
import com.app.view.ProcessedTextView;
import com.app.view.ServerFrescoImage;
import com.ralviria.recordlib.service.util.DimenUtils;
import com.torrovex.money.view.RechargActivity;

import app.config2.UrlConfig;
import app.task.queue.UrlParser;

import helper.common.text.StringUtil;

import app.util4.ConfigHelper;

import java.util.List;

import chat.ChatPresenterHost;

import app.moments.MomentsStats;

import app.recharge.group.GroupRechargeManager;

import app.dialog.bind.FollowManager;

import app.resources.ResourceProvider;

import app.config3.SharedHolder;

import app.jsbridge.StatReporter;

/**
 * One instance serves every holder of a list; listType changes small details: 1 hides the post
 * time, and 5 is reported to MomentsStats and passed to the detail screen as 6.
 */
public class DynamicProvider extends ItemViewBinder {

    public int listType;
    public OnItemClickListener clickListener;
    /**
     * Passed to StatReporter as the source name with the like, share and comment events.
     */
    public final String className = DynamicProvider.class.getName();

    /**
     * context is used to build adapters and layout managers and to launch screens; the H5 click
     * casts it to FragmentActivity. clickListener may be null, since onClick checks it before use.
     */
    public DynamicProvider(Context context, int listType, OnItemClickListener clickListener) {
        this.context = context;
        this.listType = listType;
        this.clickListener = clickListener;
    }

    /**
     * 将值设置到item View上
     */
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object entity) {

        // Both casts expect holders made by createViewHolder and DynamicBean items; anything else
        // throws ClassCastException.
        ViewHolder viewHolder = (ViewHolder) holder;
        DynamicBean dynamic = (DynamicBean) entity;

        // 添加发布时间
        viewHolder.postTime.setVisibility(listType == 1 ? View.GONE : View.VISIBLE);
        viewHolder.postTime.setText(StringUtil.formatTime(dynamic.getCreate_time()));

        // 添加动态点赞数
        viewHolder.likesNum.setText(CommonsSDK.formatCount(Long.valueOf(dynamic.getLike_count())));

        // 根据点赞状态设置点赞图标
        updateLikeState(false, dynamic.getIs_liked(), viewHolder.likesIcon);

        // 设置评论数
        viewHolder.commentNum.setText(CommonsSDK.formatCount(Long.valueOf(dynamic.getComment_count())));

        // 设置用户基本资料
        UserInfo user = dynamic.getUser();
        // With no user, the follow button, online badge, avatar and nickname keep whatever the
        // recycled holder showed last.
        if (null != user) {
            // Follow button shows only for another account's author whose is_follow is not 1; e.g.
            // is_follow 0 shows it unselected, 2 shows it selected, and the signed-in user's own
            // post hides it.
            viewHolder.followStatus.setVisibility(
                    (!user.getUid().equals(AccountManager2.INSTANCE.getCurrentAccount().uid) && user.getIs_follow() != 1)
                            ? View.VISIBLE
                            : View.GONE);
            viewHolder.followStatus.setSelected(user.getIs_follow() != 0);
            // Any non-zero live_status shows the online badge.
            viewHolder.onlineStatus.setVisibility(user.getLive_status() == 0 ? View.GONE : View.VISIBLE);

            // 判断NFT头像
            boolean isNFT = user.getNft_user() == 1;
            // The NFT avatar and its scene are used only when nft_user is 1 and nft_avatar is
            // non-empty; otherwise the normal face loads.
            if (isNFT && !TextUtils.isEmpty(user.getNft_avatar())) {
                viewHolder.avatar.loadAvatar(user.getNft_avatar(), R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
            } else {
                viewHolder.avatar.loadAvatar(user.getFace(), R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
            }
            viewHolder.nickname.setText(user.getNickname());
        }

        // 设置动态内容
        DynamicContentBean content = dynamic.getContent();
        // A null content skips everything below, including pictures, hot comments, the emoji hint,
        // tags and the wear frame.
        if (null != content) {

            // An H5 link replaces the share icon and count; both branches set all three views so a
            // recycled holder does not keep the other state.
            if (!TextUtils.isEmpty(content.getH5_url())) {
                viewHolder.h5LinkContainer.setVisibility(View.VISIBLE);
                viewHolder.shareIcon.setVisibility(View.GONE);
                viewHolder.shareNum.setVisibility(View.GONE);
            } else {
                viewHolder.h5LinkContainer.setVisibility(View.GONE);
                viewHolder.shareNum.setVisibility(View.VISIBLE);
                viewHolder.shareIcon.setVisibility(View.VISIBLE);
            }

            // The share count text is set in both cases, even while it is hidden.
            viewHolder.shareNum.setText(CommonsSDK.formatCount(Long.valueOf(dynamic.getShare_count())));

            // @相关
            viewHolder.content.setNickNameClickListener(new DynamicAtListener(this, viewHolder, dynamic));

            // Non-empty text is ellipsized with a more link handled by DynamicItemClickListener
            // and stored as the view's tag; empty text hides the view.
            if (!TextUtils.isEmpty(content.getText())) {
                viewHolder.content.ellipsizeWithMoreLink(content.getText(), true, 3, new DynamicItemClickListener(this, viewHolder, dynamic));
                viewHolder.content.setTag(content.getText());
                viewHolder.content.setVisibility(View.VISIBLE);
            } else {
                viewHolder.content.setVisibility(View.GONE);
            }

            // Base width is the screen width minus the size_90 dimension, recomputed on every bind
            // because itemWidth is shared.
            itemWidth = DimenUtils.getScreenWidth(context) - (int)ResourceProvider.getInstance().getDimension(R.dimen.size_90);
            // Only picture items change spanCount. With a base width of 900 px: 1 picture gives
            // 540 (three fifths), 2 or 4 give 2 columns of 450, and 3, 5 or more give 3 columns of
            // 300; integer division drops remainders.
            if (DynamicType.getValOf(dynamic.getType()) == DynamicType.PIC) {
                // A picture item whose list is null or empty returns here, so its grid, hot
                // comments, emoji hint, tags and wear frame stay as the holder's previous bind
                // left them.
                if (content.getPic() != null) {
                    if (content.getPic().size() > 0) {
                        if ((spanCount = content.getPic().size()) == 1) {
                            itemWidth = (3 * itemWidth) / 5;
                        } else if (spanCount == 2 || spanCount == 4) {
                            spanCount = 2;
                            itemWidth = itemWidth / 2;
                        } else {
                            spanCount = 3;
                            itemWidth = itemWidth / 3;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }

            // Keeps the picture grid out of nested scrolling with the outer list.
            viewHolder.picRecyclerView.setNestedScrollingEnabled(false);
            // For non-picture items spanCount is not recomputed, so the grid uses the value left
            // by the latest picture bind, or 1 before any.
            viewHolder.picRecyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            // Decorations accumulate on a reused RecyclerView, so the spacing decoration is added
            // only on the holder's first bind; without this check gaps would grow with each
            // rebind.
            if (viewHolder.picRecyclerView.getItemDecorationCount() == 0) {
                int space = (int)ResourceProvider.getInstance().getDimension(R.dimen.size_3);
                viewHolder.picRecyclerView.addItemDecoration(new SpacesItemDecoration(space, 0, 0, space));
            }
            viewHolder.picRecyclerView.setAdapter(viewHolder.picAdapter);
            // The picture adapter gets the bean and the per-cell width computed above.
            viewHolder.picAdapter.bindDynamic(dynamic, itemWidth);

            viewHolder.hotCommentRecycler.setAdapter(viewHolder.hotCommentAdapter);
            DynamicHotCommentAdapter hotCommentAdapter = viewHolder.hotCommentAdapter;
            viewHolder.getAdapterPosition();
            // A null hot comment list leaves the adapter's previous comments and bean in place
            // before the refresh below.
            if (dynamic.getHot_comments() != null) {
                hotCommentAdapter.comments = dynamic.getHot_comments();
                hotCommentAdapter.dynamicBean = dynamic;
            }
            hotCommentAdapter.notifyDataSetChanged();

            // 首条动态显示表情提示
            if (viewHolder.getAdapterPosition() == 0 && firstItemPending) {
                firstItemPending = false;
                viewHolder.popLayout.setVisibility(View.VISIBLE);
                // 三秒后执行提示任务
                if (viewHolder.popIndicator.getVisibility() == View.VISIBLE) {
                    EmojiHintTask emojiHintTask = new EmojiHintTask(this, viewHolder);
                    viewHolder.popLayout.postDelayed(emojiHintTask, 3000);
                }
            }

            // 添加标签
            if (viewHolder.topicAdapter != null) {
                // A null tag list hides the topic row; otherwise the adapter gets the new tags.
                if (dynamic.getTags() == null) {
                    viewHolder.topicRecycler.setVisibility(View.GONE);
                } else {
                    viewHolder.topicRecycler.setVisibility(View.VISIBLE);
                    viewHolder.topicAdapter.setTags(dynamic.getTags());
                }
            }

            // Frame rules: a wear of type "3" with effect "0" or a null wear leaves the current
            // frame untouched, and any other type clears it with an empty URL.
            UserWear wearBean = dynamic.getUserWear();
            if (wearBean != null) {
                if (wearBean.getType().equalsIgnoreCase("3")) {
                    if (!wearBean.getEffect().equalsIgnoreCase("0")) {
                        // Effect "4502" uses URL index 1 when it is non-empty; every other effect,
                        // or an empty index 1, uses index 0.
                        if (!wearBean.getEffect().equalsIgnoreCase("4502") || TextUtils.isEmpty(wearBean.getUrls(1))) {
                            viewHolder.avatar.setFrameUrl(wearBean.getUrls(0));
                        } else {
                            viewHolder.avatar.setFrameUrl(wearBean.getUrls(1));
                        }
                    }
                } else {
                    viewHolder.avatar.setFrameUrl("");
                }
            }
        }
    }

    /**
     * RecyclerView calls this with the payloads passed to notifyItemChanged; an empty list means a
     * full rebind.
     */
    @Override
    public void bindWithPayloads(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object entity, @NonNull List payloads) {
        ViewHolder vhald = (ViewHolder) viewHolder;
        DynamicBean dynamic = (DynamicBean) entity;

        if (payloads.isEmpty()) {
            bind(viewHolder, entity);
        } else {
            for (Object payload : payloads) {
                // String.valueOf turns a null payload into "null", which falls to the ignored
                // default like any unknown payload.
                switch (String.valueOf(payload)) {
                case "LIKES_STATUS_NOTIFYCHANGED":
                    vhald.likesNum.setText(CommonsSDK.formatCount(Long.valueOf(dynamic.getLike_count())));
                    if (null != vhald.likesIcon) {
                        // isFromUser true makes a liked state play the animation instead of the
                        // static heart that a normal bind sets.
                        updateLikeState(true, dynamic.getIs_liked(), vhald.likesIcon);
                    }
                    break;
                case "SHARE_NUM": {
                    vhald.shareNum.setText(CommonsSDK.formatCount(Long.valueOf(dynamic.getShare_count())));
                }
                break;
                default:
                }
            }
        }
    }

    /**
     * The view is inflated without attaching to parent because RecyclerView adds it itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View dynamicView = inflater.inflate(R.layout.dynamic_item, parent, false);
        return new ViewHolder(dynamicView);
    }

    public final Context context;
    /**
     * Per-cell picture width in pixels, recomputed by each bind that has content.
     */
    public int itemWidth;
    /**
     * Grid column count; starts at 1 and only picture items change it.
     */
    public int spanCount = 1;
    /**
     * Only bind clears it, after the first-position hint is shown; this class never sets it to
     * true.
     */
    public boolean firstItemPending; // 是否首次显示表情指引
    /**
     * Passed to ChatPresenterHost.isClickable before profile, share and H5 clicks.
     */
    public boolean loginRequired;

    /**
     * Inner class, so it reads the provider's context, listType, clickListener and loginRequired
     * directly; the holder itself is the click listener for every clickable view below.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /** The provider that made this holder; callers outside the provider reach it here. */
        public final DynamicProvider provider = DynamicProvider.this;

        public ConstraintLayout itemLayout;
        public UserAvartView avatar;
        public FrameLayout onlineStatus;
        public ProcessedTextView nickname, postTime;
        public MentionTextView content;
        public RecyclerView picRecyclerView, hotCommentRecycler, topicRecycler;
        public ProcessedTextView likesNum;
        public ProcessedTextView commentNum;
        public ProcessedTextView shareNum;
        public ServerFrescoImage likesIcon;
        public ImageView commentIcon;
        public ImageView shareIcon;
        public ImageView followStatus;
        public LinearLayout h5LinkContainer;
        public MomentPicAdapter picAdapter;
        public DynamicHotCommentAdapter hotCommentAdapter;
        public DynamicTopicAdapter topicAdapter;
        public ConstraintLayout popLayout;
        public LowMemImageView emojiImage;
        public TextView popText;
        public View divider, popIndicator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.dynamic_item_layout);
            avatar = itemView.findViewById(R.id.dynamic_avatar_img);
            onlineStatus = itemView.findViewById(R.id.user_online);
            nickname = itemView.findViewById(R.id.dynamic_nickname);
            postTime = itemView.findViewById(R.id.dynamic_post_time);
            content = itemView.findViewById(R.id.dynamic_content);
            picRecyclerView = itemView.findViewById(R.id.dynamic_pic_recyclerview);

            likesIcon = itemView.findViewById(R.id.dynamic_likes);
            likesNum = itemView.findViewById(R.id.likes_num);
            commentIcon = itemView.findViewById(R.id.dynamic_comment);
            commentNum = itemView.findViewById(R.id.comment_num);
            followStatus = itemView.findViewById(R.id.dynamic_follow_status);
            shareIcon = itemView.findViewById(R.id.dynamic_share);
            shareNum = itemView.findViewById(R.id.dynamic_share_num);

            hotCommentRecycler = itemView.findViewById(R.id.dynamic_hot_comment_recyclerview);
            // Hot comments are laid out as a vertical list.
            hotCommentRecycler.setLayoutManager(new LinearLayoutManager(context));

            //表情指引
            popLayout = itemView.findViewById(R.id.cl_pop);
            emojiImage = itemView.findViewById(R.id.lm_emoji);
            popText = itemView.findViewById(R.id.tv_pop);
            divider = itemView.findViewById(R.id.view);
            popIndicator = itemView.findViewById(R.id.view2);

            // 话题标签
            topicRecycler = itemView.findViewById(R.id.rc_topic_tag);

            // H5链接
            this.h5LinkContainer = itemView.findViewById(R.id.ll_h5_link_container);

            // Adapters are created once per holder and reused across rebinds; bind only swaps
            // their data.
            picAdapter = new MomentPicAdapter(context);
            hotCommentAdapter = new DynamicHotCommentAdapter(context);

            avatar.setOnClickListener(this);
            nickname.setOnClickListener(this);
            postTime.setOnClickListener(this);
            likesIcon.setOnClickListener(this);
            likesNum.setOnClickListener(this);
            followStatus.setOnClickListener(this);
            shareIcon.setOnClickListener(this);
            content.setOnClickListener(this);
            h5LinkContainer.setOnClickListener(this);

            // Taps on the root view and on the inner layout both reach the item-click branch.
            itemView.setOnClickListener(this);
            itemLayout.setOnClickListener(this);

            commentIcon.setOnClickListener(this);
            commentNum.setOnClickListener(this);

            // Topic tags scroll in a horizontal row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            topicRecycler.setLayoutManager(linearLayoutManager);
            topicAdapter = new DynamicTopicAdapter(false, -1);
            topicRecycler.setAdapter(topicAdapter);

            // Returning true marks a long press on the content as handled, so it does nothing
            // further.
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });

            // The tag lets code that holds only the item view get back this holder.
            itemView.setTag(this);
        }

        /**
         * The bean is read from the adapter's current items at click time, not from the last bind,
         * so it follows list changes.
         */
        @Override
        public void onClick(View view) {
            DynamicRecyclerAdapter adapter = DynamicProvider.this.getAdapter();
            if (adapter == null) {
                return;
            }
            List list = adapter.items;
            int position = getAdapterPosition();
            // Rejects NO_POSITION (-1, for example while the item is being removed) and positions
            // past a list that has shrunk.
            if (list.size() <= position || position < 0) {
                return;
            }
            final DynamicBean bean = (DynamicBean) list.get(position);
            if (bean == null) {
                return;
            }

            if (view == avatar || view == nickname || view == postTime) {
                // Profile, share and H5 taps stop here when isClickable rejects them for the
                // current loginRequired value.
                if (!ChatPresenterHost.isClickable(loginRequired)) {
                    return;
                }
                UserInfo userInfo = bean.getUser();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
                    String uid = userInfo.getUid();
                    if (!TextUtils.isEmpty(uid)) {
                        BaseAnchorAct.launch(context, uid, null, 0, true);
                    }
                }
            } else if (view == likesIcon) {
                DynamicActions.likeDynamic(context, bean, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        // Only resultCode 1 updates stats and UI. The position captured at click
                        // time is notified with the like payload, which bindWithPayloads turns
                        // into a count refresh and the like animation.
                        if (resultCode == 1) {
                            // List type 5 is reported as 6 here and in the share and comment
                            // branches; e.g. listType 2 reports (bean, 4, 2, 0), listType 5
                            // reports (bean, 4, 6, 0).
                            if (listType == 5) {
                                MomentsStats.reportMomentClick(bean, 4, 6, 0);
                            } else {
                                MomentsStats.reportMomentClick(bean, 4, listType, 0);
                            }
                            adapter.notifyItemChanged(position, "LIKES_STATUS_NOTIFYCHANGED");

                            StatReporter.reportConditionalEvent(
                                    bean.getFeed_id(),
                                    bean.getUser_id(),
                                    bean.getC(),
                                    bean.getD(),
                                    className,
                                    16,
                                    true,
                                    false);
                        }
                    }
                });
            } else if (view == followStatus || likesNum == view) {
                // Taps on the follow icon or on the like count both call followUser with
                // FollowManager.UNFOLLOW_TYPE, and the result goes to FollowResultHandler.
                DynamicActions.followUser(bean, FollowManager.UNFOLLOW_TYPE, new FollowResultHandler(this, bean));
            } else if (view == shareIcon) {
                if (!ChatPresenterHost.isClickable(loginRequired)) {
                    return;
                }

                // Share reports the click first, then hands a JSON form of the bean to the shared
                // store; ShareSuccessCallback gets the outcome.
                if (listType == 5) {
                    MomentsStats.reportMomentClick(bean, 6, 6, 0);
                } else {
                    MomentsStats.reportMomentClick(bean, 6, listType, 0);
                }
                StatReporter.reportConditionalEvent(
                        bean.getFeed_id(), bean.getUser_id(),
                        bean.getC(), bean.getD(), className, 18, true, false);

                SharedHolder.getInstance().store.shareDynamic(bean.buildToJsonObject(), context, new ShareSuccessCallback(this, bean));
            } else if (view == h5LinkContainer) {
                if (!ChatPresenterHost.isClickable(loginRequired)) {
                    return;
                }

                DynamicContentBean contentBean = bean.getContent();
                // The cast assumes the provider was built with a FragmentActivity, and it throws
                // first if context is anything else.
                FragmentActivity activity = (FragmentActivity) context;
                // Stops when the activity is finishing or destroyed, or when the bean has no
                // content.
                if (activity == null || activity.isFinishing() || activity.isDestroyed() || contentBean == null) {
                    return;
                }

                // 自己的动态打开充值页
                if (bean.getUser_id().equals(AccountManager2.INSTANCE.getUserId())) {
                    RechargActivity.startRecharge(activity, -1, 16, 302, null);
                    return;
                }
                if (!TextUtils.isEmpty(contentBean.getH5_url())) {
                    // The relative H5 path is appended to the configured host, and a type
                    // parameter carrying the flavor code is added before launch.
                    String url = UrlConfig.hostUrl() + contentBean.getH5_url();
                    String h5Uid = bean.getUser_id();
                    if (!TextUtils.isEmpty(h5Uid))
                        ConfigHelper.report(1, h5Uid, 1);
                    ActivityAct.launchWithSource(activity, UrlParser.appendParam(url, "type", GroupRechargeManager.getFlavorCode()), 16, true);
                }
            } else if (view == content || view == itemView || view == itemLayout) {
                // Content and whole-item taps go to the external listener with the current
                // position, or are ignored when none is set.
                if (clickListener != null) {
                    clickListener.onItemClick(view, position);
                }
            } else if (view == commentIcon || view == commentNum) {
                // Comment taps open the detail screen with the bean, mapping list type 5 to 6 as
                // elsewhere.
                if (listType == 5) {
                    MomentsStats.reportMomentClick(bean, 2, 6, 0);
                    MomentDetaileActivity.startWithBean(context, bean, 6, true);
                } else {
                    MomentsStats.reportMomentClick(bean, 2, listType, 0);
                    MomentDetaileActivity.startWithBean(context, bean, listType, true);
                }
                StatReporter.reportConditionalEvent(
                        bean.getFeed_id(),
                        bean.getUser_id(),
                        bean.getC(),
                        bean.getD(),
                        className,
                        15,
                        true,
                        false);
            }
        }

    }

    /**
     * Liked with isFromUser true loads the animated heart, and LikeImageListener puts the selected
     * heart back when the animation ends or the normal heart if loading fails. Liked without
     * isFromUser shows the selected heart at once, and any other like value shows the normal
     * heart.
     */
    public final void updateLikeState(boolean isFromUser, int like, ServerFrescoImage srvImage) {
        if (like == 1) {
            if (isFromUser) {
                LikeImageListener listener = new LikeImageListener(this, srvImage);
                srvImage.loadResource(R.drawable.likes_animation, listener);
            } else {
                srvImage.setImageResource(R.drawable.likes_heart_select);
            }
        } else {
            srvImage.setImageResource(R.drawable.likes_heart_normal);
        }
    }
}
