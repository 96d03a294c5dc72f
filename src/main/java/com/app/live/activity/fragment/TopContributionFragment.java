/*
 * Shows a host's contributor leaderboard as an overlay on a live-stream screen, and hides that
 * screen's controls or chat while the overlay is visible. onViewCreated reads the fragment
 * arguments, binds the first-place header, the list and the viewer's own rank row, then calls
 * refreshFromStart. requestRankList picks an endpoint from type, and its callback posts the result
 * to messageHandler, which fills the viewer's rank, restarts the countdown and passes entries to
 * the adapter. RankAdapter keeps every entry sorted, but the list shows entries only from the
 * second one on, because the first is drawn in the header. The paging state in page, isFirstPage,
 * isLoading and hasMoreData is read and updated by the request and result paths.
 */
package com.app.live.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.letter.listener2.LetterViewUtils;
import app.live.listener.TopContributionImageLoadListener;
import app.live.listener.TopContributionRefreshListener;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;
import com.app.common.http.HttpManager;
import com.app.live.activity.UpLiveActivity;
import com.app.live.utils.DelegatingImageListener;
import com.app.live.utils.ImageUtils;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.FlashNameLayout;
import com.app.view.LowMemImageView;
import com.europe.live.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrovex.video.chat.request.param.RequestTopContributeList;
import com.torrovex.video.chat.request.result.IconListResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 贡献排行榜
 */
public class TopContributionFragment extends BaseFra {

    /**
     * Compared against size % 20 in the footer branch, where 20 is the page size, so a list of
     * exactly 40 entries leaves a remainder equal to this value.
     */
    public static final int ZERO_VALUE = 0;
    public View rootView;
    public PullToRefreshListView listView;
    public View footerView;
    public View headerView;
    public UserAvartView topAvatar;
    public FlashNameLayout topNameLayout;
    public UserAvartView myAvatar;
    public TextView myNameText;
    public LowMemImageView myLevelImage;
    public View diamondLayout;
    public View myGapLayout;
    public TextView myContributeText;
    public TextView myGapText;
    public View myRankLayout;
    public TextView noRankText;
    public TextView myRankText;
    public TextView contributeNumText;
    public TextView titleLeftText;
    public TextView noTipText;
    public View progressView;
    public LowMemImageView levelImage;
    public TextView countdownText;
    public BaseImageView diamondImage;

    /**
     * Read from the "fragment_userid" argument and sent as the "hostid" request parameter.
     */
    public String hostId;
    public String userName;
    public boolean isOnline;
    public boolean isVideoCall;
    public RankAdapter adapter;
    /**
     * Seconds left on the countdown; each MSG_ONE_SEC_INTERVAL tick lowers it by one until it
     * reaches 0.
     */
    public long countdownSeconds;
    // 5是半小时排行,1是天贡献排行,2是周贡献排行,3是总贡献排行,6是星星排行,7是月贡献排行,其他默认用天贡献的接口
    public int type;
    public TextView footDivider;
    /**
     * Cached so the header is rebuilt only when the first entry's uid changes or when a first page
     * arrives.
     */
    public IconListResult.Data topContributor;// 第一名数据

    /**
     * Set only by setFragmentVisible and reported by isShow.
     */
    public boolean isShowing = false;
    /**
     * Set in onAttach; used to inflate the header and footer and to decide which host screen's
     * views setFragmentVisible toggles.
     */
    public Activity attachedActivity;
    /**
     * Receives the reward icon and link after each successful response; when it is null, that step
     * is skipped.
     */
    public TopContributionFragmentNew.TopContributionListener parentListener;

    @Override
    public boolean isShow() {
        return isShowing;
    }

    /**
     * Writes the tip only when the adapter's first entry has an empty uid, which is the case when
     * the list is empty, because getTopItem then returns a blank Data. isFail picks the failure
     * text, otherwise the no-data text is used. A list that already holds entries is left alone
     * when a later page is empty or fails.
     */
    public static void showLoadState(TopContributionFragment tcFragment, boolean isFail) {
        if (TextUtils.isEmpty(RankAdapter.getTopItem(tcFragment.adapter).uid)){
            // Returns when the fragment is detached, so no view or resource lookup happens after
            // detach.
            if (tcFragment.getActivity() == null || !tcFragment.isAdded()){
                return;
            }
            tcFragment.noTipText.setVisibility(View.VISIBLE);
            tcFragment.noTipText.setText(ResourceProvider.getInstance().getString(isFail ? R.string.top_fan_loading_fail : R.string.top_fan_no_data));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once and reused when the view is created again, so the view fields
        // bound later keep pointing at the same views.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.act_top_contribution, container, false);
            // The empty listener makes the root clickable, so taps on the overlay are consumed
            // instead of reaching views behind it.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // topNameLayout is assigned only in onViewCreated, so it is null if the view was never
        // created.
        if (topNameLayout != null) {
            topNameLayout.stop();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment requires arguments and fails here without them; a missing type reads as 0,
        // which uses the daily endpoint.
        Bundle bundle = getArguments();
        hostId = bundle.getString("fragment_userid");
        userName = bundle.getString("fragment_username");
        bundle.getString("fragment_url");
        type = bundle.getInt("fragment_type");
        isOnline = bundle.getBoolean("fragment_online");
        isVideoCall = bundle.getBoolean("fragment_vcall");

        View topBanner = rootView.findViewById(R.id.title);
        topBanner.setBackgroundResource(R.color.transparent);
        // The back area hides the overlay in place; the fragment itself stays attached.
        rootView.findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragmentVisible(false);
            }
        });
        TextView titleText = (TextView)rootView.findViewById(R.id.title_text);
        titleText.setVisibility(View.GONE);
        titleLeftText = (TextView)rootView.findViewById(R.id.title_left);
        titleLeftText.setText(ResourceProvider.getInstance().formatString(R.string.top_contribution_title, userName));
        titleLeftText.setVisibility(View.VISIBLE);
        TextView titleRightText = (TextView)rootView.findViewById(R.id.title_right);
        titleRightText.setVisibility(View.GONE);
        topBanner.setVisibility(View.GONE);
        progressView = rootView.findViewById(R.id.progress_wait);
        noTipText = (TextView)rootView.findViewById(R.id.no_tip);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.top_fan_list);
        // Mode.BOTH allows pulling from both the top and the bottom of the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // The header holds the first-place entry, because the adapter itself starts at the second
        // entry.
        headerView = LayoutInflater.from(attachedActivity).inflate(R.layout.top_fan_no_01, null);
        // The countdown view belongs to the root, not the header; startCountdown shows it only for
        // type 5.
        countdownText = (TextView)rootView.findViewById(R.id.half_hour_header_countdown);
        countdownText.setVisibility(View.GONE);
        // The footer is built here but attached to the list only by the footer branch of
        // messageHandler, and refreshFromStart removes it again.
        footerView = LayoutInflater.from(attachedActivity).inflate(R.layout.top_fan_footer, null);
        footDivider = (TextView) footerView.findViewById(R.id.foot_divider);
        topAvatar = (UserAvartView)headerView.findViewById(R.id.top_fan_01);
        topNameLayout = (FlashNameLayout)headerView.findViewById(R.id.top_fan_no1_name);
        topNameLayout.getTextView().setTextSize(14);
        contributeNumText = (TextView)headerView.findViewById(R.id.top_fan_no1_contri_num);
        levelImage = (LowMemImageView)headerView.findViewById(R.id.top_fan_no1_level_image);
        diamondImage = (BaseImageView)headerView.findViewById(R.id.top_fan_no1_diamond);

        ((ListView)listView.getRefreshableView()).addHeaderView(headerView);
        // The adapter gets type only to choose between the star and diamond icons for each row.
        adapter = new RankAdapter(attachedActivity, type);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new TopContributionRefreshListener(this));
        listView.setOnItemClickListener(new TopContributionItemClickListener(this));

        myRankLayout = rootView.findViewById(R.id.myrank_layout);
        myRankText = (TextView)rootView.findViewById(R.id.my_rank);
        myAvatar = (UserAvartView)rootView.findViewById(R.id.my_icon);
        myNameText = (TextView)rootView.findViewById(R.id.my_name);
        myLevelImage = (LowMemImageView)rootView.findViewById(R.id.my_level);
        diamondLayout = rootView.findViewById(R.id.diamond_layout);
        myGapLayout = rootView.findViewById(R.id.mygap_layout);
        myContributeText = (TextView)rootView.findViewById(R.id.my_contribute);
        myGapText = (TextView)rootView.findViewById(R.id.my_gap);
        noRankText = (TextView) rootView.findViewById(R.id.my_norank);

        // The overlay and its effect on the host screen take hold at once, before the first page
        // is requested.
        setFragmentVisible(true);
        refreshFromStart();

        // The own-rank row is filled from the current account; with no account it keeps its layout
        // defaults.
        AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
        if(info != null){
            myAvatar.loadAvatar(info.face, R.drawable.default_icon, info.isNft() ? UserAvartView.Scene.HIVE_AVART: UserAvartView.Scene.DEFAULT);
            myNameText.setText(info.nickname);
            UserUtils.setLevelImage(myLevelImage, (int)info.level);
        }
    }
    /**
     * Shows or hides the root and puts the host screen in the opposite state. In
     * LiveVideoPlayerActivity the current fragment's controls and interaction are turned off while
     * the overlay is visible, and the video is shown again on hide. In UpLiveActivity chat is
     * hidden while visible, and host views are restored on hide. Any other activity only has the
     * root toggled, and isShowing is updated last.
     */
    public void setFragmentVisible(boolean visible) {
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (attachedActivity != null) {
            if (attachedActivity instanceof LiveVideoPlayerActivity) {
                LiveVideoPlayerActivity activity = (LiveVideoPlayerActivity)attachedActivity;
                activity.currentFragment.setControlsVisible(!visible);
                activity.currentFragment.setInteractionEnabled(!visible);
                if (!visible) {
                    activity.currentFragment.setVideoVisible(true);
                }
            } else if (attachedActivity instanceof UpLiveActivity) {
                UpLiveActivity activity = (UpLiveActivity) attachedActivity;
                activity.setChatVisible(!visible);
                if (!visible) {
                    activity.restoreHostViews();
                }
            }
        }
        isShowing = visible;
    }

    /**
     * 从开始请求数据
     */
    public final void refreshFromStart() {
        // Both flags are reset so requestRankList starts again at page 1 and later pages may load
        // again.
        isFirstPage = true;
        hasMoreData = true;
        // The footer is detached so it does not stay under a list that the next response replaces.
        if (null != footerView) {
            ((ListView) listView.getRefreshableView()).removeFooterView(footerView);
        }
        requestRankList();
    }

    //请求列表
    public final void requestRankList() {
        // A call made while a request is still pending is dropped, not queued. If refreshFromStart
        // runs during a pending request, its reset flags still apply, so that pending response is
        // handled as a first page and replaces the list.
        if (isLoading) {
            return;
        }
        // When isFirstPage is false, each call advances page by one (1, then 2, then 3). The value
        // is advanced before sending, so a failed request still moves it on.
        if (isFirstPage) {
            page = 1;
        } else {
            page++;
        }
        isLoading = true;
        // The daily path is the default, and type 1 selects the same path explicitly.
        String suffix = "/contribution/getTopDayContribute";
        if (type == 5) {
            suffix = "/contribution/getTopHalfHourContribute";
        } else if (type == 1) {
            suffix = "/contribution/getTopDayContribute";
        } else if (type == 2) {
            suffix = "/contribution/getTopWeekContribute";
        } else if (type == 3) {
            suffix = "/contribution/getTopContribute";
        } else if (type == 6) {
            suffix = "/contribution/getStarContribute";
        } else if (type == 7) {
            suffix = "/contribution/getTopMonthContribute";
        }
        String url = StringUtils.buildUrl(new StringBuilder(), suffix);
        // The callback does no UI work; it forwards the code and result through messageHandler,
        // which runs on the Looper of the thread that created the fragment.
        RequestTopContributeList requestTopFanList = new RequestTopContributeList(url, new ResultCallback() {
            @Override
            public void onResult(int code, Object obj) {
                // isLoading is cleared as soon as the response arrives, before its message is
                // handled, so another request can start in between.
                isLoading = false;
                Message msg = messageHandler.obtainMessage();
                msg.what = MSG_LOAD_FANTOP_BACK;
                msg.arg1 = code;
                msg.obj = obj;
                messageHandler.sendMessage(msg);
            }
        });
        requestTopFanList.params.put("hostid", hostId);
        requestTopFanList.params.put("page", "" + page);
        // The page size of 20 matches the size % 20 test that decides when the footer is shown.
        requestTopFanList.params.put("pagesize", "20");
        requestTopFanList.sendWithParams();
        HttpManager.getInstance().sendMessage(requestTopFanList);
    }

    /**
     * Set before each request is sent and cleared in that request's callback.
     */
    public boolean isLoading = false; // 防止同时多次请求

    /**
     * MSG_LOAD_FANTOP_BACK carries a response, with the result code in arg1 and the result in obj.
     * MSG_ONE_SEC_INTERVAL drives the countdown.
     */
    private static final int MSG_LOAD_FANTOP_BACK = 201;
    private static final int MSG_LOAD_FANTOP_FOOTER_BACK = 202;
    private static final int MSG_ONE_SEC_INTERVAL = 203;

    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_FANTOP_BACK: {
                    listView.o();
                    // The progress view is hidden on both success and failure.
                    progressView.setVisibility(View.GONE);

                    // A code of 1 counts as success; any other code shows the failure tip.
                    if (msg.arg1 == 1) {
                        RequestTopContributeList.Result result = (RequestTopContributeList.Result)msg.obj;
                        if (null != result) {
                            // The reward info is tagged with this fragment's type so the listener
                            // can tell which leaderboard sent it.
                            TopContributionFragmentNew.RewardInfo info = new TopContributionFragmentNew.RewardInfo();
                            info.imageUrl = result.topRewardIcon;
                            info.url = result.topRewardInfo;
                            myRank = result.myRank;
                            myContribute = result.myContribute;
                            myGap = result.myGap;
                            if (parentListener != null) {
                                parentListener.onGetNftRewardInfo(type, info);
                            }
                            // A rank of 0 or less, including the default -1, means the viewer is
                            // not ranked, so the no-rank text replaces the rank and diamond views.
                            if (myRank <= 0) {
                                myRankText.setVisibility(View.GONE);
                                diamondLayout.setVisibility(View.GONE);
                                noRankText.setVisibility(View.VISIBLE);
                            } else {
                                myRankText.setVisibility(View.VISIBLE);
                                diamondLayout.setVisibility(View.VISIBLE);
                                noRankText.setVisibility(View.GONE);
                                myRankText.setText(getRankText(myRank));
                                LetterViewUtils.appendAndSetText(new StringBuilder(), myContribute, "", myContributeText);
                                LetterViewUtils.appendAndSetText(new StringBuilder(), myGap, "", myGapText);
                                // The gap row is hidden for rank 1, because no one is ranked
                                // above.
                                myGapLayout.setVisibility(myRank == 1 ? View.GONE : View.VISIBLE);
                            }
                            // Every response restarts the countdown, replacing any tick already
                            // pending.
                            startCountdown(result.countdown);
                            // An empty page stops further loading through hasMoreData.
                            // showLoadState shows a tip only if the list is still empty.
                            if (result.data == null || result.data.size() < 1) {
                                // 没有数据
                                hasMoreData = false;
                                hasMore = true;
                                showLoadState(TopContributionFragment.this, false);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                noTipText.setVisibility(View.GONE);
                                // Later pages are merged in and the first page replaces the list.
                                // The return value is true for a replace, or for a merge that
                                // added no new uid.
                                hasMore = adapter.setItems(result.data, !isFirstPage);
                                IconListResult.Data top = RankAdapter.getTopItem(adapter);
                                if (null != top) {
                                    // 设置第一名信息
                                    if (topContributor == null || !TextUtils.equals(top.uid, topContributor.uid) || isFirstPage) {
                                        topContributor = top;
                                        // The avatar's measured height sets the bitmap size; it is
                                        // 0 if the header has not been laid out yet.
                                        int avatarSize = topAvatar.getMeasuredHeight();
                                        // If the host is gone, handleMessage returns here and the
                                        // rest of this message is skipped.
                                        if (!isActivityAlive()) {
                                            return;
                                        }
                                        headerView.setVisibility(View.VISIBLE);
                                        topNameLayout.getTextView().setText(top.nickname);
                                        topNameLayout.applyStyle(top.mOptionalRight != null && top.mOptionalRight.isFlashing(), 0xfff4c471, -1, top.mOptionalRight != null ? top.mOptionalRight.marquee : null);
                                        LetterViewUtils.appendAndSetText(new StringBuilder(), top.contribute, "", contributeNumText);
                                        // The level arrives as a string and is parsed to an int
                                        // for the level image.
                                        UserUtils.setLevelImage(levelImage, Integer.parseInt(top.level));
                                        if (type == 6) {
                                            diamondImage.setImageResource(R.drawable.task_star_icon);
                                        } else {
                                            diamondImage.setImageResource(R.drawable.k_diamond);
                                        }
                                        // The avatar loads asynchronously through a listener that
                                        // holds this fragment and the NFT flag.
                                        ImageUtils.loadBitmap(top.face, avatarSize, avatarSize, new DelegatingImageListener(new TopContributionImageLoadListener(TopContributionFragment.this, top.isNft)));
                                    }
                                }
                            }
                        } else {
                            // 获取数据失败
                            showLoadState(TopContributionFragment.this, false);
                        }
                    } else {
                        // 获取数据失败
                        showLoadState(TopContributionFragment.this, true);
                    }
                    break;
                }
                // Shows the footer once the list looks complete: the size is not a multiple of 20,
                // no more data is expected, or page is past 10. For example, 45 entries give 45 %
                // 20 = 5, so the footer is shown, while 40 entries on page 2 with more data keep
                // it hidden. Removing before adding keeps a single copy attached.
                case MSG_LOAD_FANTOP_FOOTER_BACK: {
                    listView.o();
                    progressView.setVisibility(View.GONE);

                    int size = adapter.items.size();
                    if (size == 0) {
                        footerView.setVisibility(View.GONE);
                    } else if (size % 20 != ZERO_VALUE || !hasMoreData || page > 10) {
                        if (null != footerView) {
                            footerView.setVisibility(View.VISIBLE);
                            // With a single entry the divider is hidden.
                            if (size == 1) {
                                footDivider.setVisibility(View.GONE);
                            } else {
                                footDivider.setVisibility(View.VISIBLE);
                            }
                            ((ListView) listView.getRefreshableView()).removeFooterView(footerView);
                            ((ListView) listView.getRefreshableView()).addFooterView(footerView);
                        }
                    }
                    // 不break，继续执行计时逻辑
                }
                // Each tick lowers countdownSeconds and schedules the next one a second later. For
                // example, 65 becomes 64 and shows "01:04". Returning without scheduling ends the
                // chain, either when the fragment is detached or when the count has reached 0.
                case MSG_ONE_SEC_INTERVAL: {
                    if (!isAdded()) {
                        return;
                    }
                    if (countdownSeconds <= 0) {
                        return;
                    }
                    countdownSeconds--;
                    if (countdownText != null) {
                        countdownText.setText(ResourceProvider.getInstance().formatString(R.string.half_hour_text_tip, formatCountdown(countdownSeconds)));
                    }
                    // The next tick is scheduled only after this one has finished its work.
                    messageHandler.sendEmptyMessageDelayed(MSG_ONE_SEC_INTERVAL, 1000);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Filled from each successful response; -1 until the first one arrives.
     */
    public int myRank = -1;
    public int myContribute;
    public int myGap;
    /**
     * Holds the last setItems return value.
     */
    public boolean hasMore = false;
    /**
     * Set to false after an empty page; the footer test then treats the list as complete.
     */
    public boolean hasMoreData = true;
    public boolean isFirstPage = true;//刷新数据是否是第一页
    /**
     * The page sent with the next request; requestRankList updates it before sending.
     */
    public int page = 1;


    /**
     * Holds the whole sorted list, but the list view shows entries only from the second one on, so
     * adapter position n maps to items[n + 1].
     */
    public static class RankAdapter extends BaseAdapter {

        public Context context;
        public List<IconListResult.Data> items = new ArrayList<>();// 数据
        // 榜单类型，6时显示星星图标
        public int type;

        /**
         * Returns a new blank Data when the list is empty, so callers can read uid without a null
         * check in that case.
         */
        public static IconListResult.Data getTopItem(RankAdapter adapter) {
            IconListResult.Data top = new IconListResult.Data();
            if (adapter.items.size() > 0) {
                top = adapter.items.get(0);
            }

            return top;
        }

        public RankAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        /**
         * In append mode, an entry whose uid is already in the list is skipped, and a null entry
         * is appended without the uid check. In replace mode the list is cleared and refilled.
         * Either way the list is re-sorted with ContributeComparator and the view is notified.
         */
        public boolean setItems(List<IconListResult.Data> items, boolean isAppend) {
            boolean isSame = true;
            if (isAppend) {
                for (IconListResult.Data newData: items) {
                    boolean isRepeated = false;
                    if (newData != null) {
                        for (IconListResult.Data oldData: this.items) {
                            if (TextUtils.equals(newData.uid, oldData.uid)) {
                                isRepeated = true;
                                break;
                            }
                        }
                    }
                    if (!isRepeated) {
                        this.items.add(newData);
                        isSame = false;
                    }
                }
            } else {
                this.items.clear();
                this.items.addAll(items);
                isSame = true;
            }
            Collections.sort(this.items, new ContributeComparator(this));
            notifyDataSetChanged();
            return isSame;
        }

        @Override
        public int getCount() {
            // One less than the size, because the first entry is shown in the header.
            return items != null ? items.size() - 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            if (items == null || items.size() == 0) {
                return null;
            }
            // Row position + 1 must fall inside the list. For example, with 5 entries, position 3
            // returns items[4] and position 4 returns null.
            if (items.size() > position + 1) {
                return items.get(position + 1);
            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is the hash of the shifted entry's uid.
            return items.get(position + 1).uid.hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // Converts the row position to the list index, skipping the header entry.
            position = position + 1;
            IconListResult.Data data = items.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.top_fans_item, null);
                viewHolder = new ViewHolder();
                viewHolder.numImage = (BaseImageView)convertView.findViewById(R.id.top_fan_item_num_img);
                viewHolder.diamondView = (BaseImageView)convertView.findViewById(R.id.top_fan_diamond);
                viewHolder.numText = (TextView)convertView.findViewById(R.id.top_fan_item_num_text);
                viewHolder.avatar = (UserAvartView)convertView.findViewById(R.id.top_fan_item_image);
                viewHolder.levelView = (LowMemImageView)convertView.findViewById(R.id.top_fan_item_level_image);
                viewHolder.nameLayout = (FlashNameLayout)convertView.findViewById(R.id.top_fan_item_name);
                viewHolder.nameLayout.getTextView().setTextSize(14);
                viewHolder.contributeText = (TextView)convertView.findViewById(R.id.top_fan_item_no1_contri_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            if (data != null) {
                //第二名和第三名
                if (position == 1 || position == 2) {
                    viewHolder.numImage.setVisibility(View.VISIBLE);
                    viewHolder.numText.setVisibility(View.GONE);
                    viewHolder.numImage.setImageResource( position == 1 ? R.drawable.top_fan_no2_40 : R.drawable.top_fan_no3_40);
                } else {//第4名及以后
                    viewHolder.numImage.setVisibility(View.GONE);
                    viewHolder.numText.setVisibility(View.VISIBLE);
                    viewHolder.numText.setText(position + 1 + "");
                }
                UserUtils.setLevelImage(viewHolder.levelView, Integer.parseInt(data.level));
                viewHolder.nameLayout.getTextView().setText(data.nickname);
                viewHolder.nameLayout.applyStyle(data.mOptionalRight != null && data.mOptionalRight.isFlashing(), 0xfff4c471, -1, data.mOptionalRight != null ? data.mOptionalRight.marquee : null);
                viewHolder.avatar.setBadgeUrl(data.badgeUrl);
                viewHolder.avatar.loadAvatar(data.face, R.drawable.default_icon, data.isNft ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                LetterViewUtils.appendAndSetText(new StringBuilder(), data.contribute, "", viewHolder.contributeText);
                // The type 6 leaderboard uses the star icon; every other type uses the diamond.
                if (type == 6) {
                    viewHolder.diamondView.setImageResource(R.drawable.task_star_icon);
                } else {
                    viewHolder.diamondView.setImageResource(R.drawable.k_diamond);
                }
            }
            return convertView;
        }

        /**
         * Caches the child views of a recycled row, so each row's views are looked up only once
         * when it is inflated.
         */
        public static class ViewHolder {
            public BaseImageView numImage;
            public BaseImageView diamondView;
            public TextView numText;
            public UserAvartView avatar;
            public LowMemImageView levelView;
            public FlashNameLayout nameLayout;
            public TextView contributeText;
        }
    }

    // 半小时top计时，每秒回调
    private void startCountdown(long countdown) {
        // Pending ticks are cleared first, so only one one-second chain runs at a time.
        messageHandler.removeMessages(MSG_ONE_SEC_INTERVAL);
        countdownSeconds = countdown;
        // Without a countdown view no tick is scheduled. The text is shown only for type 5, but
        // with the view present ticks run for every type.
        if (countdownText != null) {
            if (type == 5) {
                countdownText.setText(ResourceProvider.getInstance().formatString(R.string.half_hour_text_tip, formatCountdown(countdownSeconds)));
                countdownText.setVisibility(View.VISIBLE);
            }
            messageHandler.sendEmptyMessageDelayed(MSG_ONE_SEC_INTERVAL, 1000);
        }
    }

    /**
     * Returns an empty string for 0 or below and "200+" above 200, so 57 is formatted by
     * CommonUtils2.concatIntString while 350 becomes "200+".
     */
    private String getRankText(int rank) {
        if (rank <= 0) {
            return "";
        } else if (rank > 200) {
            return "200+";
        } else {
            return CommonUtils2.concatIntString(rank, "");
        }
    }

    /**
     * Minutes and seconds are padded to two digits, so 125 gives "02:05" and 754 gives "12:34".
     * Minutes are not capped, so 6000 gives "100:00". Locale.US keeps the digits ASCII.
     */
    public final String formatCountdown(long seconds) {
        long min = seconds / 60;
        long sec = seconds % 60;
        return String.format(Locale.US, "%s:%s", String.format(Locale.US, min < 10 ? "0%d" : "%d", min), String.format(Locale.US, sec >= 10 ? "%d" : "0%d", sec));
    }
}
