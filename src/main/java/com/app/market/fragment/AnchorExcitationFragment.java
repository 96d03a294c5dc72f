/*
 * Fragment for an anchor incentive activity with a live-duration reward, a diamond reward and a
 * grid of exchangeable gifts. onViewCreated reads the activity ids from the arguments, looks up
 * every view, wires the click handlers and then sends IncentiveActiveRequest; the response goes to
 * AnchorExcitationCallback, which is given this fragment. The progress fields hold the state that
 * refreshLiveView and refreshDiamondView render and that updateHostState uses to work out the
 * red-dot flag. Claim buttons send GetCouponRequest with type 1 for live duration or 2 for
 * diamonds. Tapping a grid item sends ExchangeGiftRequest. Views must be looked up before
 * initListener and initData run, because both use them.
 */
package com.app.market.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity3.ExchangeGiftRequest;
import app.activity3.GetCouponRequest;
import app.activity3.IncentiveActiveRequest;
import app.callback.DensityUtil;
import com.app.common.http.HttpManager;
import app.letter.model.ConfigInfo;
import app.letter.model.StringPair;
import com.app.market.ActivityHomeFra;
import app.market.handler.BeanResultCallback;
import app.market.handler.DataResultCallback;
import app.market.handler.ObjectResultCallback;
import app.market.task.AnchorExcitationCallback;
import app.market.task.AnchorTypedCallback;
import app.market.task.AnchorViewCallback;
import com.app.market.view.AnchorRewardAdapter;
import com.app.market.view.GridDivider;
import app.user.callbacks.UiHelper;
import com.app.view.LowMemImageView;
import com.europe.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播激励
 */
public class AnchorExcitationFragment extends ActivityFragmentBase {
    public String actId;//活动id
    public String templateId;//活动模板id
    public String imageUrl;
    public String unitText;
    public int diamondTotal;//钻石目标
    public int diamondDone;//钻石达成
    public int totalSeconds;//直播目标-秒为单位
    public int elapsedSeconds;//直播时长-秒为单位
    public int levelLimit;//等级限制
    public int selectedIndex;
    public List<StringPair> rewards;

    public ViewGroup contentLayout;
    public ProgressBar loadingBar;

    public LowMemImageView topImage;

    //直播时长奖励
    public TextView liveTitle;
    public TextView liveTip;
    public Button liveReceiveButton;
    public LowMemImageView liveLeftIcon;
    public TextView liveLeftNum;
    public LowMemImageView liveRightIcon;
    public TextView liveRightNum;

    //钻石奖励
    public TextView diamondTitle;
    public Button diamondReceiveButton;
    public LowMemImageView diamondRightIcon;
    public TextView diamondRightNum;
    public TextView diamondLeftNum;

    //钻石兑换
    public LowMemImageView couponIcon;
    public TextView couponNum;
    public TextView couponTitle;
    //钻石兑换列表
    public RecyclerView exchangeList;
    public AnchorRewardAdapter rewardAdapter;
    /**
     * Read by updateHostState, where an item with status 1 counts as already received and type is
     * compared against levelLimit.
     */
    public ArrayList<ConfigInfo> exchangeItems;

    public static final int DEFAULT_TYPE = 0;

    /**
     * Reports whether anything can be claimed. It does this when live progress or diamond progress
     * has reached its target, or when an item in the exchange list qualifies. The result goes to
     * the host ActivityHomeFra together with this fragment's tabIndex.
     */
    public static void updateHostState(AnchorExcitationFragment fragment) {
        boolean hasNotReceiveReward = false;
        // 直播红点
        int result = 0;
        if (fragment.totalSeconds == 0) {
            result = 0;
        } else {
            // Integer division yields a count of completed targets, for example 3000/3600 is 0 and
            // 7200/3600 is 2, so the flag only turns on once the whole target is met. A zero
            // target is guarded so that it never divides by zero.
            result = fragment.elapsedSeconds / fragment.totalSeconds;
        }
        // 钻石红点
        int result1 = 0;
        if (fragment.diamondTotal == 0) {
            result1 = 0;
        } else {
            result1 = fragment.diamondDone / fragment.diamondTotal;
        }
        // 商品红点
        int result2 = 0;
        // When the list is empty or null, or levelLimit is 0 or below, result2 stays 0 and no
        // exchange item can raise the flag.
        if (fragment.exchangeItems != null && fragment.exchangeItems.size() > 0 && fragment.levelLimit > 0) {
            for (ConfigInfo info : fragment.exchangeItems) {
                if (info != null && info.status != 1 && info.type <= fragment.levelLimit) {
                    result2 = 1;//是否有未领取的商品
                    break;
                }
            }
        }

        if (result > 0 || result1 > 0 || result2 > 0) {
            hasNotReceiveReward = true;
        } else {
            hasNotReceiveReward = false;
        }
        // The listener is cast to ActivityHomeFra, so any other listener type would throw here.
        if (fragment.listener != null) {
            ((ActivityHomeFra) fragment.listener).updateIconStatus(hasNotReceiveReward, fragment.tabIndex);
        }
    }

    /**
     * A result of 0 or less disables the button and greys its text. A positive result enables it
     * with white text.
     */
    public final void updateButtonState(int result, Button button) {
        if (result <= 0) {
            button.setEnabled(false);
            button.setTextColor(0xffafafaf);
        } else {
            button.setEnabled(true);
            button.setTextColor(0xffffffff);
        }
    }

    public final void refreshDiamondView() {
        // Shows progress as "done/total", for example "500/1000".
        UiHelper.appendIntSetText(new StringBuilder().append(diamondDone).append("/"), diamondTotal, diamondLeftNum);
        diamondRightIcon.loadImageWithCallback(imageUrl, 0, null);
        int result = 0;
        if (diamondTotal == 0) {
            result = 0;
        } else {
            // Uses the same whole-target division as updateHostState, so the button state and the
            // red dot agree.
            result = diamondDone / diamondTotal;
        }
        UiHelper.appendAndSetText(new StringBuilder().append(result).append(" "), unitText, diamondRightNum);
        updateButtonState(result, diamondReceiveButton);
    }

    public final void refreshLiveView() {
        liveLeftIcon.setPlaceholder(R.drawable.center_anchor_time);
        // Shows progress in whole minutes, truncated, so 5430 of 7200 seconds shows as "90/120".
        liveLeftNum.setText(elapsedSeconds / 60 + "/" + totalSeconds / 60);
        liveRightIcon.loadImageWithCallback(imageUrl, 0, null);
        int result = 0;
        if (totalSeconds == 0) {
            result = 0;
        } else {
            result = elapsedSeconds / totalSeconds;
        }
        // Shows the number of completed targets followed by a space and unitText, for example "1 "
        // and the unit.
        UiHelper.appendAndSetText(new StringBuilder().append(result).append(" "), unitText, liveRightNum);
        updateButtonState(result, liveReceiveButton);
    }

    /**
     * Needs the buttons and exchangeList already looked up, so it must run after the findViewById
     * calls.
     */
    private void initListener(View parent) {
        liveReceiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                claimReward(AnchorExcitationFragment.this, 1);
            }
        });

        diamondReceiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                claimReward(AnchorExcitationFragment.this, 2);
            }
        });

        rewardAdapter = new AnchorRewardAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only views whose tag is a ConfigInfo start an exchange. The adapter is expected
                // to set that tag on each item view.
                if (v != null && v.getTag() != null && v.getTag() instanceof ConfigInfo) {
                    AnchorExcitationFragment.this.exchangeGift(v, (ConfigInfo) v.getTag());
                }
            }
        });

        // Three-column grid separated by a 1dp semi-transparent light-grey divider.
        exchangeList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        exchangeList.addItemDecoration(new GridDivider(getActivity(), DensityUtil.dpToPx(1f), 0x90d3d3d3, 3));
        // With no item animator, item changes show at once. Turning off nested scrolling and focus
        // lets the grid scroll with the page and keeps it from taking focus.
        exchangeList.setItemAnimator(null);
        exchangeList.setAdapter(rewardAdapter);
        exchangeList.setHasFixedSize(true);
        exchangeList.setNestedScrollingEnabled(false);
        exchangeList.setFocusable(false);
        exchangeList.setFocusableInTouchMode(false);
    }

    private void exchangeGift(final View view, ConfigInfo item) {
        if (item == null) {
            return;
        }
        // The tapped item is disabled before the request and handed to AnchorViewCallback. Nothing
        // in this method enables it again.
        view.setEnabled(false);
        // The item's title is sent to the server together with actId.
        ExchangeGiftRequest request = new ExchangeGiftRequest(actId, item.title, new DataResultCallback(new AnchorViewCallback(this, view)));
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Type 1 disables the live claim button and type 2 the diamond one. Any other type disables
     * neither, but the request is still sent. This method never enables a button again.
     */
    public static void claimReward(AnchorExcitationFragment fragment, int type) {
        switch (type) {
            case 1:
                fragment.liveReceiveButton.setEnabled(false);
                break;
            case 2:
                fragment.diamondReceiveButton.setEnabled(false);
                break;
            default:
                break;
        }
        GetCouponRequest request = new GetCouponRequest(fragment.actId, type, new ObjectResultCallback(new AnchorTypedCallback(fragment, type)));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated only once and reused if the view is created again, so any
        // state already held in its child views carries over.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_act_center_anchor, container, false);
        }
        return mRootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments, actId and templateId stay null and are still sent in the requests.
        Bundle bundle = getArguments();
        if (bundle != null) {
            actId = bundle.getString("act_id");
            templateId = bundle.getString("template_id");
        }

        contentLayout = (ViewGroup) view.findViewById(R.id.content_layout);
        topImage = (LowMemImageView) view.findViewById(R.id.actcenter_anchor_top);
        // Making the top image focusable and asking for focus gives it the initial focus instead
        // of another child.
        topImage.setFocusable(true);
        topImage.setFocusableInTouchMode(true);
        topImage.requestFocus();
        liveTitle = (TextView) view.findViewById(R.id.actcenter_anchor_live_title);
        liveTip = (TextView) view.findViewById(R.id.actcenter_anchor_live_tip);
        ViewGroup liveReceivePart = (ViewGroup) view.findViewById(R.id.actcenter_anchor_live_receive);
        // Both reward sections use the same child ids, such as coupon_got and left_num, so each
        // lookup must go through its own container to get the right view.
        liveReceiveButton = (Button) liveReceivePart.findViewById(R.id.coupon_got);
        liveLeftIcon = (LowMemImageView) liveReceivePart.findViewById(R.id.left_icon);
        liveLeftNum = (TextView) liveReceivePart.findViewById(R.id.left_num);
        liveRightIcon = (LowMemImageView) liveReceivePart.findViewById(R.id.right_icon);
        liveRightNum = (TextView) liveReceivePart.findViewById(R.id.right_num);
        diamondTitle = (TextView) view.findViewById(R.id.actcenter_anchor_diamond_title);
        ViewGroup diamondReceivePart = (ViewGroup) view.findViewById(R.id.actcenter_anchor_diamond_receive);
        diamondReceiveButton = (Button) diamondReceivePart.findViewById(R.id.coupon_got);
        diamondLeftNum = (TextView) diamondReceivePart.findViewById(R.id.left_num);
        diamondRightIcon = (LowMemImageView) diamondReceivePart.findViewById(R.id.right_icon);
        diamondRightNum = (TextView) diamondReceivePart.findViewById(R.id.right_num);
        couponTitle = (TextView) view.findViewById(R.id.mycoupon_title);
        couponIcon = (LowMemImageView) view.findViewById(R.id.coupon_icon);
        couponNum = (TextView) view.findViewById(R.id.coupon_num);
        exchangeList = (RecyclerView) view.findViewById(R.id.actcenter_anchor_exchange_listview);
        loadingBar = (ProgressBar) view.findViewById(R.id.actcenter_anchor_loading);
        // The content stays hidden and the loading bar shows until the data request has been
        // handled.
        contentLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);


        // Listeners and the adapter are set up before the request goes out.
        initListener(view);
        initData();
    }

    /**
     * Shows the loading bar again, so calling this a second time also signals a reload.
     */
    private void initData() {
        loadingBar.setVisibility(View.VISIBLE);
        IncentiveActiveRequest request = new IncentiveActiveRequest(actId, templateId, new BeanResultCallback(new AnchorExcitationCallback(this)));
        HttpManager.getInstance().sendMessage(request);
    }
}
