/*
 * Builds and fills a personal-page header card in a RecyclerView. The card shows following, fans
 * and replays counters, up to three top-fan avatars, a guardian avatar, a horizontal
 * friend-recommendation row, and a guard view whose image is loaded from refKey. createViewHolder
 * inflates the layout and tags the root view with its holder. bindViewHolder reads the item at the
 * position from HomePageDataMgr's home-page list, takes its payload as TopFansData, and stores the
 * context, the recommend container and the data on the card itself. onClick then uses that stored
 * state to open a screen and report an event code, so every click acts on the data of the most
 * recent bind.
 */
package com.app.homepage.view.card;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.core.common.image.ImageRequest2;
import lib.core.common.image.ImageCallback;
import lib.core.common.recommend.RecommendInfo;
import app.counter.VideoEntry;
import lib.core.card.listener.follow.FollowStateListener;
import base.app.stats.EventTracker;
import app.util2.PrefsStore;
import lib.core.common.image.loader.impl.ImageLoader;
import app.context.AppState;
import com.app.contribution.TopContributionAct;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.user.FavorActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AnchorFriend;
import com.app.user.account.BasicUserInfo;
import com.app.user.personal.activity.LiveRecordActivity;
import com.app.user.recommend.view.adapter.RecommendViewAdapterNew;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.torrovex.video.chat.request.result.IconListResult;

import java.util.List;

/**
 * One card instance can bind several holders, but topFansData, context and recommendLayout hold
 * only the values from the last bindViewHolder call.
 */
public class PersonalTopNortaVex extends BaseCard implements View.OnClickListener {
    /**
     * Stays null until the first bind; most onClick branches check it before navigating.
     */
    public TopFansData topFansData;
    /**
     * Created on the first bind that shows the recommendation row, then reused, with only its data
     * replaced on later binds.
     */
    public RecommendViewAdapterNew recommendAdapter;
    public LinearLayout recommendLayout = null;
    /**
     * While this is empty, bindViewHolder requests no guard image and sets no guard click
     * listener; when it is not empty, TopNortaVexClickListener passes it to reportEvent.
     */
    public String refKey = "";

    /**
     * Looks up every child view once, so later binds only set values and visibility.
     */
    public static class TopFansHolder extends RecyclerView.ViewHolder {
        public TextView followingNum = null;
        public TextView fansNum = null;
        public TextView replaysNum = null;
        public ViewGroup fansLayout = null;
        public ViewGroup followingLayout = null;
        public ViewGroup replaysLayout = null;
        public ViewGroup topFansLayout = null;
        public ImageView toFansIcon = null;
        public ImageView recommendIcon;
        public LinearLayout topIconLayout = null;
        public RoundImageView fanIcon1 = null;
        public RoundImageView fanIcon2 = null;
        public RoundImageView fanIcon3 = null;
        public RecyclerView recommendRecycler;
        public LinearLayout recommendContainer;
        public View guardLayout;
        public View guardianLayout;
        public RoundImageView guardianIcon;
        /**
         * Becomes true after the guard image is requested and its listener is attached, so a
         * re-bind of the same holder does not load the image again.
         */
        public Boolean bound = false;

        public TopFansHolder(View root) {
            super(root);
            guardLayout = root.findViewById(R.id.layoutGuard);
            fanIcon1 = root.findViewById(R.id.img_top_fan_01);
            fanIcon2 = root.findViewById(R.id.img_top_fan_02);
            fanIcon3 = root.findViewById(R.id.img_top_fan_03);

            topFansLayout = root.findViewById(R.id.layout_top_fans);
            toFansIcon = root.findViewById(R.id.img_to_fans);
            topIconLayout = root.findViewById(R.id.top_icon_layout);
            guardianLayout = root.findViewById(R.id.guardian_layout);
            guardianIcon = root.findViewById(R.id.guardian_iv);

            followingNum = root.findViewById(R.id.txt_following_num);
            followingLayout = root.findViewById(R.id.layout_following);
            // The three counter layouts start disabled, and bindViewHolder enables them only when
            // the data has an accountInfo.
            followingLayout.setEnabled(false);
            fansNum = root.findViewById(R.id.txt_fans_num);
            fansLayout = root.findViewById(R.id.layout_fans);
            fansLayout.setEnabled(false);
            replaysNum = root.findViewById(R.id.txt_replays_num);
            replaysLayout = root.findViewById(R.id.layout_replays);
            replaysLayout.setEnabled(false);
            recommendContainer = root.findViewById(R.id.ll_recommend);
            TextView recommendTitle = root.findViewById(R.id.recommend_title);
            recommendIcon = root.findViewById(R.id.recommend_icon);
            recommendRecycler = root.findViewById(R.id.recommend_recycler);
            // The unkeyed tag is how bindViewHolder gets this holder back from itemView; the keyed
            // card_id tag set in createViewHolder is stored separately and does not replace it.
            root.setTag(this);
        }
    }


    /**
     * Carried as the VideoEntry payload; icons feed the top-fan avatars (only the first three are
     * used), and avatarUrl feeds the guardian icon.
     */
    public static class TopFansData {
        public RecommendInfo recommendInfo;
        public AccountInfo accountInfo;
        public List<IconListResult.Data> icons;
        public String avatarUrl;
    }

    public Context context;
    public String refSource = "";
    /**
     * While false, bindViewHolder always hides the recommendation row.
     */
    public boolean showRecommend = false;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String refSource) {
        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_anc_personal_header, parent, false);
        view.setTag(R.id.card_id, this);
        return new TopFansHolder(view);
    }

    /**
     * Dispatches on the clicked view's id; each branch reports its event code even when missing
     * data stops the navigation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_following) {
            if (topFansData != null) {
                // The context stored by bindViewHolder is cast to Activity here, so it must be an
                // Activity.
                FavorActivity.startPageForAccount((Activity) context,
                        UserUtils.PageKind.FOLLOWERS, topFansData.accountInfo, 3);
            }
            EventTracker.report(4009);
        } else if (id == R.id.layout_fans) {
            FavorActivity.startPageForAccount((Activity) context,
                    UserUtils.PageKind.FOLLOWING, topFansData.accountInfo, 3);
            EventTracker.report(4008);
        } else if (id == R.id.layout_replays) {
            if (topFansData != null) {
                LiveRecordActivity.start(context, 2, topFansData.accountInfo);
            }
            EventTracker.report(4010);
        } else if (id == R.id.top_icon_layout || id == R.id.img_to_fans || id == R.id.layout_top_fans) {
            if (topFansData != null) {
                BasicUserInfo accountInfo = topFansData.accountInfo;
                if (accountInfo != null) {
                    TopContributionAct.startWithDetails(context, accountInfo.uid, accountInfo.nickname, accountInfo.face, false);
                }
            }
            EventTracker.report(4007);
        } else if (id == R.id.guardian_layout || id == R.id.guardian_iv) {
            // Guardian clicks only report the event and open no screen.
            EventTracker.report(4006);
        } else if (id == R.id.recommend_icon) {
            // Hides the row right away. For a known account it also records the close in the
            // preferences (PrefsStore), and bindViewHolder checks that flag, so later binds keep
            // the row hidden.
            recommendLayout.setVisibility(View.GONE);
            if (topFansData != null && topFansData.accountInfo != null) {
                PrefsStore.getInstance(AppState.application).setRecommendClosed(
                        topFansData.accountInfo.uid, true);
            }
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String refSource) {
        // A missing holder, item view or context ends the bind before any card state changes.
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        // Checks the position against the home-page list for this refSource; with 5 items only
        // positions 0 to 4 pass, and an empty list gives size - 1 = -1, so every position is
        // rejected.
        int size = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, refSource).size();
        if (position < 0 || position > size - 1) {
            return;
        }
        // The casts assume this list holds a VideoEntry at the position with a TopFansData
        // payload.
        List<?> dataList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, refSource);
        VideoEntry card = (VideoEntry) dataList.get(position);
        TopFansHolder theHolder = (TopFansHolder)holder.itemView.getTag();
        if (theHolder == null) {
            return;
        }

        TopFansData data = (TopFansData) card.payload;
        if (data == null) {
            return;
        }
        // The guard image is requested at most once per holder: the key and the target view go
        // into an ImageRequest2, and ImageLoader.load reports back through an ImageCallback that
        // wraps the request.
        if (!TextUtils.isEmpty(refKey) && !theHolder.bound) {
            ImageRequest2 request = new ImageRequest2(refKey, theHolder.guardLayout);
            if (!request.started) {
                request.started = true;
                ImageLoader.load(request.key, 1, 5, new ImageCallback(request));
            }
            theHolder.guardLayout.setOnClickListener(new TopNortaVexClickListener(this));
            theHolder.bound = true;
        }
        // These fields must be set before the listeners below can fire, because onClick reads
        // them.
        this.recommendLayout = theHolder.recommendContainer;
        this.context = context;
        this.topFansData = data;
        // The row shows only if showRecommend is true, both infos exist, there are more than three
        // friends, and the user has not closed it for this uid; 4 friends can pass, 3 cannot.
        if (showRecommend && data.recommendInfo != null && data.accountInfo != null && data.recommendInfo.friendList != null
                && data.recommendInfo.friendList.size() > 3
                && !PrefsStore.getInstance(AppState.application).isRecommendClosed(data.accountInfo.uid)) {
            recommendLayout.setVisibility(View.VISIBLE);
            // Setup runs only once per card; later qualifying binds skip straight to setData.
            if (this.recommendAdapter == null) {
                this.recommendAdapter = new RecommendViewAdapterNew(context, 1);
                this.recommendAdapter.setClickListener(null);
                this.recommendAdapter.setFollowCallback(new FollowStateListener(this));
                theHolder.recommendRecycler.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                theHolder.recommendRecycler.setLayoutManager(layoutManager);
                theHolder.recommendRecycler.setAdapter(this.recommendAdapter);
            }
            // Example: with 10 friends and displayCount 5, 10 > 6 and 5 > 0, so friendList becomes
            // the first 5 friends plus one marker, 6 items in total. That list is written back
            // into the payload, so a re-bind sees 6 > 6 as false and does not cut it again. With 6
            // friends and displayCount 5 the list is left unchanged.
            int leaveCount = data.recommendInfo.friendList.size();
            int splitCount = data.recommendInfo.displayCount;
            // Keep only the first splitCount friends and append a marker item after them
            if (leaveCount > splitCount + 1 && splitCount > 0) {
                // subList is a view backed by the original list, so the add below also inserts the
                // marker into the backing list at index splitCount.
                List<AnchorFriend> recommendList = data.recommendInfo.friendList.subList(0, splitCount);
                AnchorFriend extra = new AnchorFriend();
                extra.lastCardFlag = 1;
                recommendList.add(extra);
                data.recommendInfo.friendList = recommendList;
            }
            this.recommendAdapter.setData(data.recommendInfo.friendList);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
        // Without an accountInfo the counters are not touched, so a fresh holder keeps them
        // disabled and a reused holder keeps its earlier values.
        AccountInfo info = data.accountInfo;
        if (info != null) {
            theHolder.followingLayout.setEnabled(true);
            theHolder.followingNum.setText(UserUtils.formatNumber(info.followingCount));
            theHolder.fansLayout.setEnabled(true);
            theHolder.fansNum.setText(UserUtils.formatNumber(info.followerCount));
            theHolder.replaysLayout.setEnabled(true);
            // Following and follower counts go through formatNumber, while the replay count is
            // shown as a plain decimal string.
            theHolder.replaysNum.setText(info.replayCount + "");
        }


        // An empty or null URL falls back to the default icon instead of starting a load.
        if (!TextUtils.isEmpty(data.avatarUrl)) {
            theHolder.guardianIcon.loadImage(data.avatarUrl, R.drawable.default_icon);
        } else {
            theHolder.guardianIcon.setImageResource(R.drawable.default_icon);
        }

        // The number of top fans picks the avatar slots: 1 shows slot one, 2 shows slots one and
        // two, and 3 or more show all three and ignore the rest. Each shown avatar is tagged with
        // its uid.
        final List<IconListResult.Data> topIcons = data.icons;
        View topIconsLayout = theHolder.topFansLayout.findViewById(R.id.top_icon_layout);
        View topFansTv = theHolder.topFansLayout.findViewById(R.id.personal_top_fan_tv);
        int topIconsSize = topIcons != null ? topIcons.size() : 0;
        if (topIconsSize > 0) {
            theHolder.topFansLayout.setVisibility(View.VISIBLE);
            topIconsLayout.setVisibility(View.VISIBLE);
            topFansTv.setVisibility(View.VISIBLE);
            if (topIconsSize == 1) {
                // Visibility is set on each avatar's parent container, not on the avatar itself.
                setParentVisibility(theHolder.fanIcon1, true);
                setParentVisibility(theHolder.fanIcon2, false);
                setParentVisibility(theHolder.fanIcon3, false);
                theHolder.fanIcon1.loadImage(topIcons.get(0).face, R.drawable.default_icon);
                theHolder.fanIcon1.setTag(topIcons.get(0).uid);
            } else if (2 == topIconsSize) {
                setParentVisibility(theHolder.fanIcon1, true);
                setParentVisibility(theHolder.fanIcon2, true);
                setParentVisibility(theHolder.fanIcon3, false);

                theHolder.fanIcon1.setTag(topIcons.get(0).uid);
                theHolder.fanIcon1.loadImage(topIcons.get(0).face, R.drawable.default_icon);
                theHolder.fanIcon2.setTag(topIcons.get(1).uid);
                theHolder.fanIcon2.loadImage(topIcons.get(1).face, R.drawable.default_icon);
            } else {
                setParentVisibility(theHolder.fanIcon1, true);
                setParentVisibility(theHolder.fanIcon2, true);
                setParentVisibility(theHolder.fanIcon3, true);

                theHolder.fanIcon1.setTag(topIcons.get(0).uid);
                theHolder.fanIcon1.loadImage(topIcons.get(0).face, R.drawable.default_icon);
                theHolder.fanIcon2.setTag(topIcons.get(1).uid);
                theHolder.fanIcon2.loadImage(topIcons.get(1).face, R.drawable.default_icon);
                theHolder.fanIcon3.setTag(topIcons.get(2).uid);
                theHolder.fanIcon3.loadImage(topIcons.get(2).face, R.drawable.default_icon);
            }
        } else {
            // With no top fans the avatar row is hidden, but the label and section stay visible
            // and clickable.
            topIconsLayout.setVisibility(View.GONE);
            topFansTv.setVisibility(View.VISIBLE);
            theHolder.topFansLayout.setVisibility(View.VISIBLE);
        }

        // Listeners are attached again on every bind, and all of them route to this card's
        // onClick.
        theHolder.toFansIcon.setOnClickListener(this);
        theHolder.topIconLayout.setOnClickListener(this);
        theHolder.guardianLayout.setOnClickListener(this);
        theHolder.guardianIcon.setOnClickListener(this);
        theHolder.followingLayout.setOnClickListener(this);
        theHolder.fansLayout.setOnClickListener(this);
        theHolder.replaysLayout.setOnClickListener(this);
        theHolder.recommendIcon.setOnClickListener(this);
        theHolder.topFansLayout.setOnClickListener(this);
    }
    /**
     * Passes the URL and refSource, along with the context from the last bind, to
     * ImageLoader.open; the guard view's listener calls this with refKey.
     */
    public final void reportEvent(String url, String refSource) {
        ImageLoader.open(context, url, refSource);
    }
    /**
     * Does nothing for a null view or a view with no parent, and otherwise casts the parent to
     * ViewGroup.
     */
    public final void setParentVisibility(View v, boolean visible) {
        if (v != null) {
            ViewParent p = v.getParent();
            if (p != null) {
                ((ViewGroup)p).setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
