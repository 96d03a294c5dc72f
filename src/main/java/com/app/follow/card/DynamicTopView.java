/*
 * Builds the header card of a moment's detail page: bind inflates either a video layout or a
 * picture-and-link layout into this view, chosen by the bean's type, then fills the like, share
 * and comment counts, topic tags and mention-aware text. The child views and the bean stored by
 * bind are shared state for onClick and refreshCounts, so bind must run first. Like clicks go to
 * DynamicActions with a callback holding this view, and updateLikeIcon draws the heart, animated
 * or static. Share clicks report stats and then share a JSON form of the bean. Comment clicks are
 * forwarded to the listener set through setMomentOnClickLisner.
 */
package com.app.follow.card;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.StatReporter;

import app.follow.action.DynamicActions;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.follow.DynamicType;
import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.adapter.DynamicTopicAdapter;
import com.app.follow.adapter.MomentPicAdapter;
import com.app.follow.adapter.SpacesItemDecoration;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicContentBean;
import com.app.follow.bean.PicInfo;
import app.follow.listener2.DynamicTopLongClickListener;
import app.follow.listener2.DynamicTopSuccessListener;
import com.app.homepage.R;
import app.config2.UrlConfig;
import app.task.queue.UrlParser;
import app.config3.SharedHolder;
import app.context.AppState;
import com.app.live.utils.CommonsSDK;
import app.moments.IndexListener;
import app.moments.MomentsStats;
import com.app.notification.ActivityAct;
import app.recharge.group.GroupRechargeManager;
import com.app.user.account.AccountManager;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.MentionTextView;
import com.app.view.ProcessedTextView;
import com.app.view.ServerFrescoImage;
import com.app.view.VisibilityFrameLayout;
import com.ralviria.recordlib.service.util.DimenUtils;

import app.user.callbacks.UiHelper;
import app.resources.ResourceProvider;
import app.util4.ConfigHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields stay null until bind runs; refreshCounts checks each one for null, while onClick
 * uses them directly.
 */
public class DynamicTopView extends RelativeLayout implements View.OnClickListener {
    public Context context;
    /**
     * Sent as the page name in the conditional stat event fired on share.
     */
    public String className = this.getClass().getName();
    public VisibilityFrameLayout videoView;
    public BaseImageView commentIcon;
    public ProcessedTextView commentNum;
    public ServerFrescoImage likesIcon;
    public ProcessedTextView likesNum;
    public ProcessedTextView shareNum;
    public MentionTextView contentView;
    public RecyclerView picRecyclerView;
    public BaseImageView shareIcon;
    public RecyclerView topicRecyclerView;
    public DynamicTopicAdapter topicAdapter;
    public LinearLayout h5LinkContainer;
    /**
     * Optional; comment clicks do nothing unless this has been set.
     */
    public IndexListener momentListener;
    public DynamicBean dynamicBean;
    public TopListener listener;
    public FrameLayout videoRoot;
    public MomentPicAdapter picAdapter;
    /**
     * Passed to the share click report and to the video pager launch.
     */
    public int position;


    public DynamicTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /*
        更新点赞图标
        swithAni 是否播放动画
     */

    public final void updateLikeIcon(boolean swithAni, int isLike, ServerFrescoImage likesIcon) {
        // A value of 1 means liked; any other value, including 0 or unexpected codes, shows the
        // unselected heart.
        if (isLike == 1) {
            if (swithAni) {
                // Plays the animated heart; LikeAnimationListener, which is built from a
                // LikeImageListener, swaps in the static selected heart when the animation stops.
                likesIcon.loadResource(R.drawable.likes_animation,new LikeImageListener(this,likesIcon));

            } else {
                likesIcon.setImageResource(R.drawable.likes_heart_select);

            }
        } else {
            likesIcon.setImageResource(R.drawable.likes_heart_normal);

        }
    }

    /**
     * Inflates the layout for the bean's type, then wires counts, tags and text; a null content
     * returns early with only the counts and tags filled in.
     */
    public void bind(final DynamicBean bean, TopListener listener) {
        this.listener = listener;
        this.position = position;
        this.dynamicBean = bean;
        View root = null;
        if (bean.getType() == DynamicType.VIDEO.getVal()) {

            // Passing this as the root attaches the layout to this view and returns this, so the
            // lookups below search the whole card.
            root = LayoutInflater.from(context).inflate(R.layout.dynamic_video_top, this);
            videoView = (VisibilityFrameLayout) root.findViewById(R.id.dynamic_video_item);
            LMCommonImageView videoResume = root.findViewById(R.id.iv_video_resume);
            ProgressBar videoLoading = root.findViewById(R.id.progress_video_load);
            videoRoot = root.findViewById(R.id.video_follow_root);
            ConstraintLayout layout = root.findViewById(R.id.dynamic_layout);
            contentView = root.findViewById(R.id.video_content);
        } else {
            root = LayoutInflater.from(context).inflate(R.layout.dynamic_detaile_top_item, this);
            contentView = (MentionTextView) root.findViewById(R.id.dynamic_detaile_content);
            picRecyclerView = (RecyclerView) root.findViewById(R.id.detaile_pic_recyclerview);
            h5LinkContainer = (LinearLayout) root.findViewById(R.id.ll_h5_link_container);
        }
        // The content view is looked up in both branches, so the long-click listener applies to
        // video and picture cards alike.
        contentView.setOnLongClickListener(new DynamicTopLongClickListener(this));
        commentIcon = (BaseImageView) root.findViewById(R.id.dynamic_comment);
        commentNum = (ProcessedTextView) root.findViewById(R.id.comment_num);
        likesIcon = (ServerFrescoImage) root.findViewById(R.id.dynamic_likes);
        likesNum = (ProcessedTextView) root.findViewById(R.id.likes_num);
        shareIcon = (BaseImageView) root.findViewById(R.id.dynamic_share);
        shareNum = (ProcessedTextView) root.findViewById(R.id.dynamic_share_num);
        topicRecyclerView = (RecyclerView) root.findViewById(R.id.rc_topic_tag);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        topicRecyclerView.setLayoutManager(linearLayoutManager);
        // Tags are laid out in one horizontal row.
        topicAdapter = new DynamicTopicAdapter(false, -1);
        topicRecyclerView.setAdapter(topicAdapter);
        likesIcon.setOnClickListener(this);
        likesNum.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        shareNum.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        commentNum.setOnClickListener(this);
        if (topicRecyclerView != null) {
            // The row is shown only when the bean has at least one tag; a null or empty list hides
            // it.
            if (bean.getTags() != null && bean.getTags().size() > 0) {
                topicRecyclerView.setVisibility(View.VISIBLE);
                topicAdapter.setTags(bean.getTags());
            } else {
                topicRecyclerView.setVisibility(View.GONE);
            }
        }
        // Counts are boxed to Long and formatted by CommonsSDK.formatCount.
        likesNum.setText(CommonsSDK.formatCount(Long.valueOf(bean.getLike_count())));
        shareNum.setText(CommonsSDK.formatCount(Long.valueOf(bean.getShare_count())));
        // No animation on bind; the animation is only for a fresh like.
        updateLikeIcon(false, bean.getIs_liked(), likesIcon);
        commentNum.setText(CommonsSDK.formatCount(Long.valueOf(bean.getComment_count())));
        final DynamicContentBean content = bean.getContent();
        if (content == null) {
            return;
        }
        contentView.setColorText(content.getText());
        contentView.setNickNameClickListener(new MentionTextView.MentionClickListener() {
            @Override
            public void onClick2(String nickName) {
                // A nickname opens that user's page only when the mention map exists and has a
                // non-null entry for it.
                if (bean.getmAtMap() != null && bean.getmAtMap().containsKey(nickName) && bean.getmAtMap().get(nickName) != null) {
                    String uid = bean.getmAtMap().get(nickName).getUser_id();
                    SharedHolder.getInstance().store.openAnchorWithVideo(context,uid,null,0,true);
                }
            }

            @Override
            public boolean isValidNickName(String nickName) {
                // Only a mention that resolves to the signed-in account's user id counts as valid;
                // unknown or null entries return false.
                if (bean.getmAtMap() != null && bean.getmAtMap().containsKey(nickName) && bean.getmAtMap().get(nickName) != null) {
                    String uid = bean.getmAtMap().get(nickName).getUser_id();
                    if (TextUtils.equals(uid, AccountManager.INSTANCE.getUserId())) {

                        return true;
                    }
                    return false;

                }
                return false;
            }
        });

        if (bean.getType() == DynamicType.VIDEO.getVal()) {
            int screenWidth = DimenUtils.getScreenWidth(AppState.application);
            float padMargin = ResourceProvider.getInstance().getDimension(R.dimen.size_90);
            int itemWidth = UiHelper.scaleValue(screenWidth, (int) padMargin, 7, 10);
            // Height keeps a 9:16 portrait ratio with integer division; for example a width of 360
            // gives 360 * 16 / 9 = 640.
            int itemHeight = itemWidth * 16 / 9;
            // Copying the current ConstraintLayout params keeps the existing constraints and only
            // replaces the size.
            ConstraintLayout.LayoutParams lp=new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) videoRoot.getLayoutParams());
            lp.width=itemWidth;
            lp.height=itemHeight;
            videoRoot.setLayoutParams(lp);
            // Without video data the cover is not set.
            if (content.getVideo() != null) {
                videoView.imageView.displayImage(content.getVideo().getCover_url(), R.drawable.bg_video, null);
            }
            videoRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Viewpager2VideoActivity.launch(context,bean,position);


                }
            });

        }else if (bean.getType() == DynamicType.PIC.getVal()) {
            // Available width is the screen width minus the size_90 dimension.
            int totalWidth = DimenUtils.getScreenWidth(AppState.application) - (int) ResourceProvider.getInstance().getDimension(R.dimen.size_90);
            List<PicInfo> list = content.getPic();
            if (list != null && list.size() > 0) {
                // This is the picture count; 1 picture uses one column at 3/5 of the width, 2 or 4
                // use two columns at half width, and 3, 5 or more use three at a third; with 1000
                // px these give 600, 500 and 333.
                int row = list.size();
                int columnA = 2;
                if (row == 1) {
                    columnA = 1;
                    totalWidth = totalWidth * 3 / 5;//1图为可用宽度的3/5

                } else if (row == 2 || row == 4) {
                    columnA = 2;
                    totalWidth = totalWidth / 2;
                } else {
                    columnA = 3;
                    totalWidth = totalWidth / 3;
                }
                picRecyclerView.setNestedScrollingEnabled(false);
                // Adding the spacing only when none exists keeps it from stacking if bind runs
                // again on the same view.
                if (picRecyclerView.getItemDecorationCount() == 0) {
                    int space = (int) ResourceProvider.getInstance().getDimension(R.dimen.size_3);
                    picRecyclerView.addItemDecoration(new SpacesItemDecoration(space, 0, 0, space));
                }
                // The adapter is created once and then reused on later binds.
                if (picAdapter == null) {
                    picAdapter = new MomentPicAdapter(context);
                }
                picRecyclerView.setLayoutManager(new GridLayoutManager(context, columnA));
                picRecyclerView.setAdapter(picAdapter);
                // The computed width is handed to the adapter along with the bean.
                picAdapter.bindDynamic(bean, totalWidth);
                // Link mode is used when either the web URL or the in-app URL is non-empty.
                if (!TextUtils.isEmpty(content.getH5_url()) || !TextUtils.isEmpty(content.getAppUrl())) {
                    if (h5LinkContainer != null) {
                        h5LinkContainer.setVisibility(View.VISIBLE);
                        // In link mode the link container takes the place of the share controls.
                        shareIcon.setVisibility(View.GONE);
                        shareNum.setVisibility(View.GONE);
                        h5LinkContainer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean h5Link = true;
                                // The in-app URL wins over the web URL: it is parsed as JSON, and
                                // only type 1 with a non-empty legion_id opens legion details with
                                // source 5; any other type opens nothing, not even the web page.
                                if (!TextUtils.isEmpty(content.getAppUrl())) {
                                    h5Link = false;
                                    try {
                                        JSONObject appJson = new JSONObject(content.getAppUrl());
                                        int type = appJson.optInt("type");
                                        String legionId = appJson.optString("legion_id");
                                        switch (type) {
                                            case 1:
                                                //跳转军团
                                                if (!TextUtils.isEmpty(legionId)) {
                                                    LegionDetailsActivity.launch(context, legionId, 5);
                                                }
                                                break;
                                        }


                                    } catch (JSONException e) {
                                        // A malformed JSON string is only logged, so the click
                                        // opens nothing.
                                        e.printStackTrace();
                                    }

                                } else {
                                    // When the signed-in user owns the moment, a web link opens
                                    // the recharge flow instead; the context must be an Activity
                                    // for this cast.
                                    if (!TextUtils.isEmpty(bean.getUser_id()) && bean.getUser_id().equals(AccountManager.INSTANCE.getUserId()) && context != null) {
                                        h5Link = false;
                                        SharedHolder.getInstance().store.startRecharge((Activity) context,-1, 16,302,null);
                                    }
                                }
                                if (h5Link) {
                                    // The relative web path is joined to the configured host, and
                                    // the flavor code is added as the type parameter.
                                    String h5Url = UrlParser.appendParam(UrlConfig.hostUrl() + content.getH5_url(), "type", GroupRechargeManager.getFlavorCode());
                                    if (!TextUtils.isEmpty(bean.getUser_id())) {
                                        // The link click is reported only when the moment has a
                                        // user id.
                                        ConfigHelper.reportLinkClick(1, bean.getUser_id(), 1);
                                    }
                                    ActivityAct.launchWithSource(context, h5Url, 16, true);
                                }
                            }
                        });
                        // Returning here keeps the share controls hidden and the link container
                        // shown.
                        return;
                    }
                }
                // Reached when there is no link URL or no link container: the share controls are
                // shown again and the link row hidden.
                shareIcon.setVisibility(View.VISIBLE);
                shareNum.setVisibility(View.VISIBLE);
                h5LinkContainer.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Refreshes only the counts and the heart, without animation, leaving layout and content
     * alone; views that were never found are skipped.
     */
    public void refreshCounts(DynamicBean bean) {
        if (shareNum != null) {
            this.shareNum.setText(CommonsSDK.formatCount(Long.valueOf(bean.getShare_count())));
        }
        if (likesIcon != null) {
            updateLikeIcon(false, bean.getIs_liked(), likesIcon);
        }
        if (likesNum != null) {
            this.likesNum.setText(CommonsSDK.formatCount(Long.valueOf(bean.getLike_count())));
        }
        if (commentNum != null) {
            commentNum.setText(CommonsSDK.formatCount(Long.valueOf(bean.getComment_count())));
        }
    }

    @Override
    public void onClick(View v) {
        // Click targets are matched by identity against the views found in bind, so each icon and
        // its count act the same.
        if (v == likesIcon || v == likesNum) {
            // The result comes back through LikeResultCallback2, which is given this view.
            DynamicActions.likeDynamic(context, dynamicBean, new LikeResultCallback2( this));
        } else if (v == shareIcon || v == shareNum) {
            //分享
            MomentsStats.reportMomentClick(dynamicBean, 6, position, 4);
            StatReporter.reportConditionalEvent(dynamicBean.getFeed_id(), dynamicBean.getUser_id(), dynamicBean.getC(), dynamicBean.getD(), className, 18, true , false);

            // The bean is sent as JSON; DynamicTopSuccessListener receives this view for follow-up
            // after the share.
            SharedHolder.getInstance().store.shareDynamic(dynamicBean.buildToJsonObject(),context,new DynamicTopSuccessListener(this));


        } else if (v == commentIcon || v == commentNum) {
            if (momentListener != null) {
                // Progress 0 is the signal for a comment click.
                momentListener.onProgress(0);
            }
        }
    }

    public interface TopListener {
        /** The card's counts changed: true after a like toggle, false after a share. */
        void onLikeChanged(boolean liked);
    }

    /**
     * Call this before the user taps the comment controls, or the tap has no effect.
     */
    public void setMomentOnClickLisner(IndexListener momentListener) {
        this.momentListener = momentListener;


    }


}
