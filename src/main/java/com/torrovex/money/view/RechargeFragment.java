/*
 * Recharge screen fragment that shows the coin balance, VIP level and next privileges, a
 * three-column grid of commodities with bonus and reward badges, banners, footers and a bonus
 * countdown, in either a full-page or a mini layout chosen by isFullPage. onCreateView inflates
 * the view once and registers listeners with the shared StateNotifier and GroupRechargeManager;
 * onDestroy removes them. The presenter calls onDataLoaded after commodities arrive. Its first
 * pass adds banners, footers and gateway extras, and every pass refreshes balances, VIP info, the
 * adapter and the countdown. Purchase, login, recharge-result and group-payment callbacks all lead
 * to refreshViews.
 */
package com.torrovex.money.view;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppConfig;
import app.jsbridge.CountDownTimer2;
import app.jsbridge.DailyEventTracker;
import config.DebugConfig;
import core.RechargeDataHolder;

import app.recharge.CountdownListener;
import recharge.GoldCardObserver;
import app.recharge.RechargeFragmentCallback;
import app.recharge.TouchBlocker;

import app.recharge3.CommodityList;
import app.recharge3.PayProcess;
import app.recharge3.PaymentStats;
import app.recharge3.RechargePresenter;
import app.recharge3.BannerLoadCallback;
import billing.UrlRouter;

import app.context.AppState;
import app.net.request.BannerListRequest;
import com.torrovex.tasksystem.banner.BannerData;
import app.live.ui2.BannerController;
import app.util4.ConfigHelper;
import app.callback.DensityUtil;
import app.params.ParamEncoder;
import app.recharge2.RechargeResultEvent;
import app.live.ui.FirstRechargeInfo;
import app.util.state.StateListener;
import app.util.state.StateNotifier;
import app.live.request2.GroupInfoRequest;
import app.recharge.group.PendingCallback;
import app.recharge.group.GroupRechargeManager;
import app.pay.core.BasePayHelper;
import app.livegift.IabResult;
import app.global.CountryCodes;
import app.resources.ResourceProvider;
import app.letter.listener2.LetterViewUtils;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountConfig;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.user.vip.CardVipLevelInnerBean;
import com.app.user.viplevel.VIPProgressView;
import com.app.user.viplevel.VipExpChangeMsg;
import com.app.user.viplevel.VipLevelView;
import com.app.view.BaseImageView;
import com.app.view.FlashNameLayout;
import com.app.view.FrescoImageWarpper;
import com.app.view.HeaderFooterRecyclerView;
import com.app.view.MarqueeGroupRechargeView;
import com.app.view.RTLPopupWindow;
import com.app.view.ServerFrescoImage;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.money.RechargeBaseDialogFragment;
import com.torrovex.video.chat.leaderboard.SimpleMarqueeView;
import com.live.immsgmodel.BaseContent;
import com.zentetec.basepaylibrary.pay.sku.Commodity;
import com.zentetec.basepaylibrary.pay.sku.SkuDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RechargeFragment extends RechargeBaseFragment {
    /**
     * Resource ids of the four privilege slots; onCreateView and bindVipInfo loop over indexes 0
     * to 3, so this length must stay in step with those loops.
     */
    public static final int[] PRIVILEGE_IDS = {R.id.privilege_1, R.id.privilege_2, R.id.privilege_3, R.id.privilege_4};
    public View layoutCoin;
    public View layoutCoinMini;
    /** The recharge progress message layout. */
    public View layoutMessage;
    public ViewGroup layoutCoinMiniFirst;
    public ServerFrescoImage topBgImage, topIconLeft, topIconRight;
    public UserAvartView headIcon;
    public FlashNameLayout nameLayout;
    public VipLevelView vipLevelView;
    public VIPProgressView vipProgressView;
    public TextView privilegeTip;
    /**
     * Parallel arrays of length 4 filled in onCreateView from PRIVILEGE_IDS; index i in each array
     * belongs to the same privilege slot.
     */
    public ConstraintLayout[] privilegeLayouts;
    public ServerFrescoImage[] privilegeIcons;
    public TextView[] privilegeNames;
    public TextView txtCoins;
    /**
     * Preview popup shown on a privilege long press; the slot's touch listener dismisses it and
     * sets it to null on release or cancel.
     */
    public PopupWindow rewardPopup;
    public View vLine;
    public MarqueeGroupRechargeView vfFlipper;
    public AppCompatTextView tvRechargeAmount;
    public AppCompatTextView tvGroupRewardCount;
    public LinearLayout llRechargeRewardCount;
    /**
     * Fixed height for each commodity cell and its first-recharge background; the adapter applies
     * it when creating and binding cells.
     */
    public int itemMinHeight;
    public boolean hasRewardShown;
    /**
     * Makes the payment config request in onDataLoaded run only on the first load of this fragment
     * instance.
     */
    public boolean hasCheckedPayment;
    /**
     * Makes the group info request in onDataLoaded run only on the first load of this fragment
     * instance.
     */
    public boolean hasRequestedRewards;
    public View firstRechargeMarqueeLayout;
    public View contentLayout;
    public View outsideWindowView;
    public View inviteLayout;
    public View emptyListView;
    public View bonusCountdownLayout;
    public TextView bonusCountdownText;
    public View bonusCountdownLayoutMini;
    public TextView bonusCountdownTextMini;
    /**
     * Bonus countdown timer; onDataLoaded detaches and replaces it on every load, and onDestroy
     * cancels it.
     */
    public CountDownTimer2 countDownTimer;
    public View twContainer;
    public LinearLayout footerContainer;
    /**
     * Looked up lazily in initBanner; onPause and onResume stop and restart its playback.
     */
    public RecyclerViewBanner topBanner;
    public View layoutContent;
    public View vipServiceLayout;
    public View vipServiceShadow;
    /**
     * Full-page layout when true, mini layout when false; it decides which views show, whether
     * banners and footers load and which countdown views are used.
     */
    public boolean isFullPage = true;
    public HeaderFooterRecyclerView itemList = null;
    public CommodityListAdapter commodityAdapter = null;
    /**
     * Time of the last accepted commodity click, shared by all cells for the adapter's debounce.
     */
    public long lastClickTime = 0L;
    /**
     * Balance texts of the mini bars; they are null until onCreateView and are null-checked
     * wherever they are written.
     */
    public TextView miniTopTxtCoins = null;
    public TextView miniTopFirstTxtCoins = null;
    public BannerController rollManager = null;
    /**
     * Added to StateNotifier's valueListeners in onCreateView and removed in onDestroy; the two
     * observers differ only in the int passed to GoldCardObserver.
     */
    public StateListener coinListener = new GoldCardObserver(this, 0);
    public StateListener rechargeListener = new GoldCardObserver(this, 1);
    /**
     * Added to GroupRechargeManager's listeners in onCreateView and removed in onDestroy; each
     * callback only refreshes the views.
     */
    public PendingCallback payListener = new PendingCallback() {
        @Override
        public void execute() {
            refreshViews();
        }
    };

    /**
     * Passes everything to the base fragment; the views and listeners are built later in
     * onCreateView.
     */
    public RechargeFragment(Activity act, boolean isFull, BasePayHelper payHelper, PayProcess.LaunchInfo launchInfo, Handler handler) {
        super(act, isFull, payHelper, launchInfo, handler);
    }

    /**
     * The gold card counts as active when either the notifier's state or its status equals 1.
     * onCreateView sets the state to 1 when the account has a gold card.
     */
    public final boolean isFreeGoldActive() {
        StateNotifier notifier = StateNotifier.Holder.INSTANCE;
        return notifier.getState() == 1 || notifier.getStatus() == 1;
    }

    /**
     * Common refresh after purchases, logins and group updates: it reloads or hides the banner,
     * redraws the list, and reapplies the mini-bar and content sizing rules.
     */
    public final void refreshViews() {
        if (rollManager != null) {
            // In the mini layout, when the current user id equals groupId ignoring case, banners
            // are hidden and the plain mini coin bar is shown instead of the first-recharge one.
            if (!isFullPage && AccountManager2.INSTANCE.getUserId().equalsIgnoreCase(groupId)) {
                rollManager.updateVisibility(false);
                layoutCoinMini.setVisibility(View.VISIBLE);
                layoutCoinMiniFirst.setVisibility(View.GONE);
            } else {
                rollManager.load();
            }
        }
        if (itemList != null && itemList.getAdapter() != null) {
            itemList.getAdapter().notifyDataSetChanged();
        }

        hideCoinMini();
        updateContentLayout();
    }

    @Override
    public void onError(String errorMsg, final int statusCode) {
        // Posted to the base handler so the text views change on its thread; each view is
        // null-checked because it exists only after onCreateView.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (txtCoins != null) {
                    txtCoins.setText(String.valueOf(statusCode));
                }
                if (miniTopTxtCoins != null) {
                    miniTopTxtCoins.setText(String.valueOf(statusCode));
                }
                if (miniTopFirstTxtCoins != null) {
                    miniTopFirstTxtCoins.setText(String.valueOf(statusCode));
                }
            }
        });
    }

    /**
     * Mini coin bars belong only to the mini layout, so full page hides both. Both views must
     * already be inflated by onCreateView.
     */
    public final void hideCoinMini() {
        if (isFullPage) {
            layoutCoinMini.setVisibility(View.GONE);
            layoutCoinMiniFirst.setVisibility(View.GONE);
        }
    }

    //更新Content
    public final void updateContentLayout() {
        // Full page fills the parent and hides the outside area. The mini layout wraps its content
        // and shows the outside area, where a tap runs closeClickListener.
        if (contentLayout != null && outsideWindowView != null) {
            if (contentLayout.getLayoutParams() != null) {
                if (isFullPage) {
                    contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    outsideWindowView.setVisibility(View.GONE);
                } else {
                    contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    outsideWindowView.setVisibility(View.VISIBLE);
                    outsideWindowView.setOnClickListener(closeClickListener);
                }

            } else {
                // Without layout params the height cannot be set, so only the outside area is
                // hidden.
                outsideWindowView.setVisibility(View.GONE);
            }
        }
    }

    //根据商品列表和footer决定显示列表还是空视图
    public final void updateEmptyState() {
        // The list counts as empty only when there are no commodities and the footer is also
        // missing, hidden or childless. For example, zero commodities with a visible footer
        // holding the repair view still shows the list.
        boolean itemsIsEmpty = payPresenter == null || payPresenter.productInfo == null || payPresenter.productInfo.commodities == null
                || payPresenter.productInfo.commodities.size() == 0;
        itemsIsEmpty = itemsIsEmpty && (footerContainer == null || footerContainer.getVisibility() == View.GONE || footerContainer.getChildCount() == 0);

        if (itemList != null) {
            itemList.setVisibility(itemsIsEmpty ? View.GONE : View.VISIBLE);
        }
        if (emptyListView != null) {
            emptyListView.setVisibility(itemsIsEmpty ? View.VISIBLE : View.GONE);
        }
        // The divider shows only when neither the invite bar nor the bonus countdown is visible.
        // bonusCountdownLayout is only looked up for full page, so in the mini layout it stays
        // null and the divider stays hidden.
        if (inviteLayout != null && inviteLayout.getVisibility() != View.VISIBLE
                && bonusCountdownLayout != null && bonusCountdownLayout.getVisibility() != View.VISIBLE) {
            vLine.setVisibility(View.VISIBLE);
        } else {
            vLine.setVisibility(View.GONE);
        }
    }

    /**
     * The marquee and the amount text always share one visibility.
     */
    public void setMarqueeVisible(int visibility) {
        vfFlipper.setVisibility(visibility);
        tvRechargeAmount.setVisibility(visibility);
    }

    //更新VIP绑定信息
    public final void bindVipInfo() {
        AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
        if (info == null) {
            return;
        }

        BaseContent.VipLevelInfo vipInfo = info.vipLevelInfo;
        if (vipInfo == null) {
            return;
        }
        //top color
        int tempDef = 0x4C3F3F43;
        // If Color.parseColor rejects the server colour string, the fallback colour is kept.
        try {
            tempDef = Color.parseColor(vipInfo.rechargeBgColor);
        } catch (Exception e) {
            // keep the default color
        }
        topBgImage.setBackgroundColor(tempDef);
        topIconLeft.displayImage(vipInfo.rechargeBgLeftIcon, 0);
        topIconRight.displayImage(vipInfo.rechargeBgRightIcon, 0);
        //user info
        headIcon.loadAvatar(info.face, R.drawable.default_icon, info.isNft() ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        headIcon.setFrameUrl(vipInfo.vipBorder);
        nameLayout.getTextView().setTextSize(16.0F);
        nameLayout.getTextView().setText(info.nickname);
        if (info.commonExt != null) {
            nameLayout.applyStyle(info.commonExt.isFlashing(), -1, -1, info.commonExt.marquee);
        } else {
            nameLayout.applyStyle(false, -1, -1, null);
        }
        //exp info
        vipProgressView.setInfo(vipInfo);
        vipLevelView.setVisibility(View.VISIBLE);
        vipLevelView.setVipLevelInfo(vipInfo);
        headIcon.setFrameUrl(vipInfo.vipBorder);
        //privilege
        privilegeTip.setText(vipInfo.privilegeTips);

        // The cast assumes nextPrivileges is an ArrayList. Slot i shows the i-th privilege and
        // slots past the list's size are hidden; for example, two privileges show slots 0 and 1
        // and hide 2 and 3.
        ArrayList<CardVipLevelInnerBean> privileges = (ArrayList<CardVipLevelInnerBean>) vipInfo.nextPrivileges;
        for (int i = 0; i < 4; i++) {
            CardVipLevelInnerBean privilege = null;
            if (privileges != null && privileges.size() > i) {
                privilege = privileges.get(i);
            }
            if (privilege != null) {
                privilegeLayouts[i].setVisibility(View.VISIBLE);
                // viewIndex lets the popup handler find this slot's layout again when placing the
                // preview.
                privilege.viewIndex = i;
                privilegeLayouts[i].setTag(privilege);
                privilegeIcons[i].displayImage(privilege.defaultIcon, R.drawable.icon_gift_default);
                privilegeNames[i].setText(privilege.title);
                int titleColor = 0xFFBD995E;
                try {
                    titleColor = Color.parseColor(privilege.titleColor);
                } catch (Exception e) {
                    // keep the default color
                }
                privilegeNames[i].setTextColor(titleColor);

                // A long press on a privilege with a preview icon prefetches the image and posts
                // message 1 to messageHandler, which shows the popup. Any pending message 1 is
                // removed first, so only one popup request is queued.
                privilegeLayouts[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Object obj = view.getTag();
                        if (obj != null && obj instanceof CardVipLevelInnerBean) {
                            CardVipLevelInnerBean bean = (CardVipLevelInnerBean) obj;
                            if (!TextUtils.isEmpty(bean.icon)) {
                                messageHandler.removeMessages(1);
                                CommonsSDK.loadImageSimple(bean.icon, null);
                                Message msg = messageHandler.obtainMessage(1, obj);
                                messageHandler.sendMessage(msg);
                            }
                        }
                        return false;   //返回false代表没有处理结束，可以继续进行点击处理。
                    }
                });

                // Release or cancel removes a still-queued popup request and dismisses a shown
                // popup, so the preview lasts only while the finger is down.
                privilegeLayouts[i].setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent e) {
                        switch (e.getAction()) {
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                messageHandler.removeMessages(1);
                                if (rewardPopup != null) {
                                    rewardPopup.dismiss();
                                    rewardPopup = null;
                                }
                                break;
                        }
                        return false; //返回false代表没有处理结束，可以继续进行其他处理。
                    }
                });
            } else {
                privilegeLayouts[i].setVisibility(View.GONE);
            }
        }

    }

    //加载完商品列表后调用
    public void onDataLoaded(CommodityList productInfo, final boolean firstLoad) {
        //首次加载数据后再加载banner商品信息
        if (loading.compareAndSet(false, true)) {
            //只要全屏才需要显示banner
            if (isFullPage) {
                // The compareAndSet on loading above lets this block of banners, footers and
                // gateway extras run only once per fragment. The presenter's bannerLoading flag
                // also keeps a second banner request from being sent while it is set.
                if (payPresenter != null && !payPresenter.bannerLoading) {
                    payPresenter.bannerLoading = true;
                    BannerListRequest req = new BannerListRequest(8, new BannerLoadCallback(payPresenter));
                    HttpManager.getInstance().sendMessage(req);
                }
            }
            refreshViews();

            //添加footer
            if (isFullPage) {
                // The footer container becomes the list's only footer. An adapter that is not yet
                // wrapped is wrapped in RecyclerWrapAdapter so headers and footers render. On the
                // first load commodityAdapter is created further down, so the adapter can still be
                // null here, and then nothing is wrapped.
                HeaderFooterRecyclerView list = itemList;
                LinearLayout footer = footerContainer;
                list.footerViews.clear();
                list.footerViews.add(footer);
                RecyclerView.Adapter adapter = list.adapter;
                if (adapter != null && !(adapter instanceof HeaderFooterRecyclerView.RecyclerWrapAdapter)) {
                    list.adapter = new HeaderFooterRecyclerView.RecyclerWrapAdapter(list.headerViews, list.footerViews, adapter);
                    list.adapter.notifyDataSetChanged();
                }
            }

            // The repair-orders footer is added on the first pass ahead of any gateway footer.
            // updateEmptyState runs after each footer is added because footers keep the list
            // visible.
            View repairFooter = View.inflate(AppState.application, R.layout.footer_recharge_repair, null);
            TextView repairBtn = (TextView) repairFooter.findViewById(R.id.repair_btn);
            repairBtn.setOnClickListener(new RechargeFragment$18(this));

            if (footerContainer != null) {
                footerContainer.addView(repairFooter);
                updateEmptyState();
            }

            // showSpGateway picks the extra footer. A value of 0 adds the default support footer.
            // A value of 1 adds a tappable underlined tip, and 2 fills the full-page header block;
            // each needs the account country to pass CountryCodes.isTaiwan, the Payment_TW switch
            // to be 1, its texts to be non-empty and a payment URL to exist, and falls back to the
            // default footer otherwise. Other values add nothing.
            if (productInfo != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                switch (productInfo.showSpGateway) {
                    case 0:
                        addDefaultFooter();
                        break;
                    case 1: {
                        if (CountryCodes.isTaiwan(AccountManager2.INSTANCE.getCurrentAccount().country) && ConfigHelper.getInt("Payment_TW", "lowuser_show1", 0) == 1
                                && !TextUtils.isEmpty(ConfigHelper.getString("Payment_TW", "lowuser_charge_text", "")) && !TextUtils.isEmpty(AppConfig.getPaymentUrl())) {

                            View footerTWContainer = View.inflate(AppState.application, R.layout.footer_recharge_layout_tw, null);
                            String title = ConfigHelper.getString("Payment_TW", "lowuser_charge_text", "");
                            SpannableString styledText = new SpannableString(title);
                            // The whole configured text is underlined, from 0 to its length.
                            styledText.setSpan(new UnderlineSpan(), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            TextView textView = (TextView) footerTWContainer.findViewById(R.id.txt_recharge_tip);
                            textView.setText(styledText);
                            textView.setOnClickListener(new RechargeFragment$17(this));

                            if (footerContainer != null) {
                                footerContainer.addView(footerTWContainer);
                                updateEmptyState();
                            }
                        } else {
                            addDefaultFooter();
                        }
                        break;
                    }
                    case 2: {
                        if (CountryCodes.isTaiwan(AccountManager2.INSTANCE.getCurrentAccount().country) && ConfigHelper.getInt("Payment_TW", "highuser_show1", 0) == 1
                                && !TextUtils.isEmpty(ConfigHelper.getString("Payment_TW", "highuser_charge_title", "")) && !TextUtils.isEmpty(ConfigHelper.getString("Payment_TW", "highuser_charge_des", ""))
                                && !TextUtils.isEmpty(AppConfig.getPaymentUrl())) {

                            // In the mini layout these conditions can pass yet nothing is shown,
                            // and the default footer is not added either.
                            if (isFullPage) {
                                String title = ConfigHelper.getString("Payment_TW", "highuser_charge_title", "");
                                String desc = ConfigHelper.getString("Payment_TW", "highuser_charge_des", "");

                                // The higher-value block lives in the main layout, not in the
                                // footer; tapping it opens the payment service page.
                                twContainer = progressView.findViewById(R.id.recharge_tw_container);
                                twContainer.setOnClickListener(new RechargeFragment$16(this));

                                TextView titleText = (TextView) progressView.findViewById(R.id.recharge_tw_title);
                                TextView descText = (TextView) progressView.findViewById(R.id.recharge_tw_desc);

                                titleText.setText(title);
                                descText.setText(desc);

                                twContainer.setVisibility(View.VISIBLE);
                            }


                        } else {
                            addDefaultFooter();
                        }
                        break;
                    }
                }
            }
        }

        // Balance texts are refreshed on every call, not only on the first load.
        int gold = AccountManager2.INSTANCE.getCurrentAccount().gold;
        if (txtCoins != null) {
            LetterViewUtils.setTextWithPrefix(gold, "", txtCoins);
        }
        if (miniTopTxtCoins != null) {
            LetterViewUtils.setTextWithPrefix(gold, "", miniTopTxtCoins);
        }
        if (miniTopFirstTxtCoins != null) {
            LetterViewUtils.setTextWithPrefix(gold, "", miniTopFirstTxtCoins);
        }

        bindVipInfo();
        // The adapter is created once and reused; later loads only call update on it.
        if (commodityAdapter == null) {
            commodityAdapter = new CommodityListAdapter();
            itemList.setAdapter(commodityAdapter);
        }
        updateEmptyState();
        // endAt is multiplied by 1000 for CountDownTimer2, so 1700 becomes 1,700,000. Any running
        // timer is detached and cancelled first so two timers never drive the text. A value of 0
        // or less hides both countdown layouts.
        if (productInfo != null) {
            long rechargeEndAt = productInfo.endAt;
            if (countDownTimer != null) {
                countDownTimer.listener = null;
                countDownTimer.cancel();
                countDownTimer = null;
            }
            long endTime = rechargeEndAt * 1000L;
            if (endTime > 0L) {
                countDownTimer = new CountDownTimer2(endTime, 1000L);
                countDownTimer.listener = new CountdownListener(this);
                countDownTimer.start();
                if (bonusCountdownLayout != null) {
                    bonusCountdownLayout.setVisibility(View.VISIBLE);
                }
                if (bonusCountdownLayoutMini != null) {
                    bonusCountdownLayoutMini.setVisibility(View.VISIBLE);
                }
            } else {
                if (bonusCountdownLayoutMini != null) {
                    bonusCountdownLayoutMini.setVisibility(View.GONE);
                }
                if (bonusCountdownLayout != null) {
                    bonusCountdownLayout.setVisibility(View.GONE);
                }
            }
            if (payPresenter != null) {
                ContentValues params = new ContentValues();
                params.put("kid", 2);
                String userId = AccountManager2.INSTANCE.getCurrentAccount().uid;
                if (userId == null) {
                    userId = "";
                }
                params.put("userid2", !TextUtils.isEmpty(userId) ? userId.replace("&", "_") : userId);
                params.put("source", payPresenter.pageSource);
            }
            // The loaded list is also stored on the shared RechargeDataHolder instance.
            RechargeDataHolder.getInstance().productInfo = productInfo;
            // update ignores a null or empty commodity list, so in that case the grid keeps its
            // previous items.
            commodityAdapter.update(productInfo);
            if (itemList.getAdapter() != null) {
                itemList.getAdapter().notifyDataSetChanged();
            }
        }

        if (firstLoad && !hasCheckedPayment) {
            // The config response is handled by RechargeFragmentCallback for this fragment and
            // groupId.
            AccountConfig.requestConfig(groupId, new RechargeFragmentCallback(this));
            hasCheckedPayment = true;
        }

        if (firstLoad && !hasRequestedRewards) {
            hasRequestedRewards = true;
            // The group info response goes to RechargeGroupCallback together with this load's
            // productInfo.
            GroupInfoRequest groupInfoRequest = new GroupInfoRequest(AccountManager2.INSTANCE.getUserId(), new RechargeGroupCallback(this, productInfo));
            HttpManager.getInstance().sendMessage(groupInfoRequest);
        }
    }


    /**
     * Adds the support-contact footer unless debug is on or the dialog type is one, three or five.
     * The mail label switches to R.string.email_ar when the flavor check passes and
     * CommonsSDK.isRegionAr matches the account's area.
     */
    public final void addDefaultFooter() {
        if (!DebugConfig.isDebug && !RechargeBaseDialogFragment.isTypeOneOrThree() && !RechargeBaseDialogFragment.isTypeFive()) {
            View footerRecharge = View.inflate(AppState.application, R.layout.footer_recharge_layout, null);
            int supportMailLabel = R.string.recharge_bottom_title_number;
            if (CommonsSDK.isLiveMeFlavor() && CommonsSDK.isRegionAr(AccountManager2.INSTANCE.getCurrentAccount().area)) {
                supportMailLabel = R.string.email_ar;
            }

            ((TextView) footerRecharge.findViewById(R.id.txt_recharge_tip)).setText(ResourceProvider.getInstance().getString(R.string.recharge_bottom_title) +
                    " " + ResourceProvider.getInstance().getString(supportMailLabel));

            if (footerContainer != null) {
                footerContainer.addView(footerRecharge);
                updateEmptyState();
            }
        }
    }


    //用户信息更新（余额、VIP）
    @Override
    public void onUpdate() {
        // Runs the base update first, then rewrites the three balance texts from the current
        // account and rebinds the VIP header. onCreateView calls this once so the header is filled
        // before data arrives.
        super.onUpdate();
        if (txtCoins != null) {
            txtCoins.setText(String.valueOf(AccountManager2.INSTANCE.getCurrentAccount().gold));
        }
        if (miniTopTxtCoins != null) {
            miniTopTxtCoins.setText(String.valueOf(AccountManager2.INSTANCE.getCurrentAccount().gold));
        }
        if (miniTopFirstTxtCoins != null) {
            miniTopFirstTxtCoins.setText(String.valueOf(AccountManager2.INSTANCE.getCurrentAccount().gold));
        }

        bindVipInfo();
    }

    //会员经验变化的事件处理
    public void onEventMainThread(VipExpChangeMsg msg) {
        // Only messages for the signed-in user are applied. They change the cached VipLevelInfo in
        // place and redraw only the progress bar, not the rest of the header.
        if (msg != null) {
            if (TextUtils.equals(msg.uid, AccountManager2.INSTANCE.getUserId())) {
                BaseContent.VipLevelInfo vipInfo = AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo;
                if (vipInfo != null) {
                    vipInfo.totalExp = msg.vNextTotalExp;
                    vipInfo.currentExp = msg.vExp;
                    vipInfo.deltaExp = msg.vDeltaExp;
                    vipProgressView.setInfo(vipInfo);
                }
            }
        }
    }

    @Override
    public void onSnsResult(boolean bind, int vendor, final int status, final String msg) {

    }

    @Override
    public void onLoginResult(final boolean isSuccess, final boolean logout, final String msg) {
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // The views refresh only for a successful result that is also a logout, and only
                // while the activity is alive.
                if (isActivityAlive() && isSuccess && logout) {
                    refreshViews();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A third of the screen width matches the three-column grid, and 70% of that gives the
        // cell height; for example, a 1080 px width gives 360 * 0.7 = 252 px.
        float percent = ((float) DensityUtil.getScreenWidth()) / 3;
        itemMinHeight = (int) (percent * 0.7);
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is built once and kept in progressView; later calls return it as it is, without
        // registering listeners again.
        if (progressView == null) {
            progressView = View.inflate(AppState.application, R.layout.fragment_recharge_new, null);
            layoutCoinMini = progressView.findViewById(R.id.layout_coin_mini);
            layoutCoinMiniFirst = (ViewGroup) progressView.findViewById(R.id.layout_coin_mini_first);
            if (isFullPage) {
                layoutCoinMini.setVisibility(View.GONE);
                layoutCoinMiniFirst.setVisibility(View.GONE);
            }
            layoutCoin = progressView.findViewById(R.id.layout_coin);
            // layoutCoin is the full-page balance header; in the mini layout the mini bars show
            // the balance instead.
            layoutCoin.setVisibility(isFullPage ? View.VISIBLE : View.GONE);
            BaseImageView imgLeft = (BaseImageView) progressView.findViewById(R.id.img_left);
            imgLeft.setOnClickListener(closeClickListener);
            if (CommonsSDK.isFrillFlavor()) {
                imgLeft.setImageResource(R.drawable.black_arrow);
                ((TextView) progressView.findViewById(R.id.title_text)).setTextColor(ResourceProvider.getInstance().getColor(R.color.black));
            }
            progressView.findViewById(R.id.recharge_record).setOnClickListener(new RechargeFragment$6(this));

            topBgImage = (ServerFrescoImage) progressView.findViewById(R.id.top_bg);
            topIconLeft = (ServerFrescoImage) progressView.findViewById(R.id.top_icon_left);
            topIconRight = (ServerFrescoImage) progressView.findViewById(R.id.top_icon_right);
            headIcon = (UserAvartView) progressView.findViewById(R.id.head_icon);
            nameLayout = (FlashNameLayout) progressView.findViewById(R.id.name_tv);
            nameLayout.getTextView().setMaxWidth(DensityUtil.dpToPx(160.0F));
            vipLevelView = (VipLevelView) progressView.findViewById(R.id.vip_view);
            vipProgressView = (VIPProgressView) progressView.findViewById(R.id.vip_progress);
            // The progress bar style uses fixed values set here; it takes nothing from the VIP
            // info.
            VIPProgressView.ProgressStyle progressStyle = new VIPProgressView.ProgressStyle();
            progressStyle.levelTextColor = Color.WHITE;
            progressStyle.levelTextSize = 12;
            progressStyle.progressColor = 0x16FFFFFF;
            progressStyle.gradientStart = 0xFFB9882D;
            progressStyle.gradientEnd = 0xFFE0B86F;
            progressStyle.barHeight = DensityUtil.dpToPx(4.0F);
            progressStyle.progressTextColor = 0xFFA081B9;
            progressStyle.progressTextSize = 12;
            progressStyle.visible = true;
            vipProgressView.setProgressStyle(progressStyle);
            vipProgressView.setTopTextVisible(true);
            privilegeTip = (TextView) progressView.findViewById(R.id.privilege_tip);
            // The three privilege arrays are sized 4 to match PRIVILEGE_IDS, and each slot layout
            // must exist in fragment_recharge_new for the inner lookups to work.
            privilegeLayouts = new ConstraintLayout[4];
            privilegeIcons = new ServerFrescoImage[4];
            privilegeNames = new TextView[4];

            for (int i = 0; i < 4; ++i) {
                privilegeLayouts[i] = (ConstraintLayout) progressView.findViewById(PRIVILEGE_IDS[i]);
                privilegeIcons[i] = (ServerFrescoImage) privilegeLayouts[i].findViewById(R.id.privilege_icon);
                privilegeNames[i] = (TextView) privilegeLayouts[i].findViewById(R.id.privilege_name);
            }

            txtCoins = (TextView) progressView.findViewById(R.id.txt_coins);
            miniTopTxtCoins = (TextView) progressView.findViewById(R.id.mini_top_txt_coins);
            miniTopFirstTxtCoins = (TextView) progressView.findViewById(R.id.mini_top_first_txt_coins);
            vLine = progressView.findViewById(R.id.v_line);
            outsideWindowView = progressView.findViewById(R.id.recharge_window_outside);
            contentLayout = progressView.findViewById(R.id.fragment_recharge_content);

            RecyclerViewBanner topFraBanner = (RecyclerViewBanner) progressView.findViewById(R.id.recharge_top_fra_banner);
            RecyclerViewBanner groupBanner = (RecyclerViewBanner) progressView.findViewById(R.id.group_banner);
            groupBanner.setBannerHeight(DensityUtil.dpToPx(100.0F));
            ConstraintLayout minTopOtherLayout = (ConstraintLayout) progressView.findViewById(R.id.min_top_other_layout);
            // Full page uses the group banner with BannerController given 3, and the mini layout
            // uses the top banner with 2. RechargeBannerController gets the top banner and the
            // mini top layout as its listener.
            rollManager = new BannerController(isFullPage ? 3 : 2);
            if (isFullPage) {
                groupBanner.setVisibility(View.VISIBLE);
                topFraBanner.setVisibility(View.GONE);
            } else {
                groupBanner.setVisibility(View.GONE);
                topFraBanner.setVisibility(View.VISIBLE);
            }
            rollManager.bind(!isFullPage ? topFraBanner : groupBanner);
            rollManager.listener = new RechargeBannerController(this, topFraBanner, minTopOtherLayout);
            vfFlipper = (MarqueeGroupRechargeView) progressView.findViewById(R.id.vf_flipper);
            tvRechargeAmount = (AppCompatTextView) progressView.findViewById(R.id.tv_recharge_amount);
            llRechargeRewardCount = (LinearLayout) progressView.findViewById(R.id.ll_recharge_reward_count);
            tvGroupRewardCount = (AppCompatTextView) progressView.findViewById(R.id.tv_group_recharge_reward_count);

            // The mini layout keeps the content background transparent, and only full page pads
            // the list by 80 dp at the bottom.
            contentLayout.setBackgroundColor(isFullPage ? Color.WHITE : 0);
            FrameLayout itemListLayout = (FrameLayout) progressView.findViewById(R.id.recharge_item_list_layout);
            if (isFullPage) {
                itemListLayout.setPadding(0, 0, 0, DensityUtil.dpToPx(80.0F));
            }
            // This call comes before footerContainer exists; it only needs contentLayout and
            // outsideWindowView, which are both found above.
            updateContentLayout();
            // The footer container is created in code, not inflated, and is hidden in the mini
            // layout. onDataLoaded attaches it as the list footer on full page.
            footerContainer = new LinearLayout(getContext());
            footerContainer.setOrientation(LinearLayout.VERTICAL);
            footerContainer.setVisibility(isFullPage ? View.VISIBLE : View.GONE);
            layoutMessage = progressView.findViewById(R.id.layout_recharge_progress);
            layoutMessage.setOnTouchListener(new TouchBlocker(this));
            messageView = (TextView) progressView.findViewById(R.id.tv_under_title);
            itemList = (HeaderFooterRecyclerView) progressView.findViewById(R.id.list_recharge_prod);
            emptyListView = progressView.findViewById(R.id.empty_list_recharge);
            // Three columns; the cell height set in onCreate is based on a third of the screen
            // width.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            itemList.setLayoutManager(layoutManager);
            inviteLayout = progressView.findViewById(R.id.charge_invite_layout);
            // The invite bar shows only on full page when the config value invitation/charge is 1,
            // and it then hides the divider.
            if (ConfigHelper.getInt("invitation", "charge", 0) == 1 && isFullPage) {
                vLine.setVisibility(View.GONE);
                inviteLayout.setVisibility(View.VISIBLE);
                inviteLayout.setOnClickListener(new RechargeFragment$4(this));
            } else {
                inviteLayout.setVisibility(View.GONE);
            }
            firstRechargeMarqueeLayout = progressView.findViewById(R.id.first_recharge_marquee_layout);
            SimpleMarqueeView marqueeTextView = (SimpleMarqueeView) progressView.findViewById(R.id.marquee_tv);

            if (isFullPage) {
                firstRechargeMarqueeLayout.setVisibility(View.GONE);
            } else {
                FirstRechargeInfo firstRechargeInfo = AccountManager2.INSTANCE.getSettings().config;
                if (firstRechargeInfo == null) {
                    firstRechargeMarqueeLayout.setVisibility(View.GONE);
                } else {
                    ArrayList<FirstRechargeInfo.RechargeItem> rechargeItemList = firstRechargeInfo.rechargeList;
                    if (rechargeItemList != null && !rechargeItemList.isEmpty()) {
                        if (firstRechargeInfo.extraInfo == null) {
                            firstRechargeMarqueeLayout.setVisibility(View.GONE);
                        } else if (rechargeItemList.get(0) == null) {
                            firstRechargeMarqueeLayout.setVisibility(View.GONE);
                        } else {
                            firstRechargeMarqueeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        firstRechargeMarqueeLayout.setVisibility(View.GONE);
                    }
                }
            }

            vipServiceShadow = progressView.findViewById(R.id.vipservice_layout_shadow);
            vipServiceLayout = progressView.findViewById(R.id.vipservice_layout);
            // The VIP service bar shows only on full page for dialog types one, three, four or
            // five. When it shows, layoutContent gets an 82 dp bottom margin; otherwise the margin
            // is 0.
            boolean showVipService = isFullPage && (RechargeBaseDialogFragment.isTypeOneOrThree()
                    || RechargeBaseDialogFragment.isTypeFour() || RechargeBaseDialogFragment.isTypeFive());
            vipServiceShadow.setVisibility(showVipService ? View.VISIBLE : View.GONE);
            vipServiceLayout.setVisibility(showVipService ? View.VISIBLE : View.GONE);
            vipServiceLayout.setOnClickListener(new RechargeFragment$5(this));

            layoutContent = progressView.findViewById(R.id.layout_content);
            if (layoutContent.getLayoutParams() != null && layoutContent.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutContentLayoutParams = (LinearLayout.LayoutParams) layoutContent.getLayoutParams();
                if (showVipService) {
                    layoutContentLayoutParams.bottomMargin = DensityUtil.dpToPx(82.0F);
                } else {
                    layoutContentLayoutParams.bottomMargin = 0;
                }
            }
            // Only the countdown views of the current layout are looked up. The other pair stays
            // null, and onDataLoaded and updateEmptyState null-check it.
            if (isFullPage) {
                bonusCountdownLayout = progressView.findViewById(R.id.bonus_countdown_layout);
                bonusCountdownText = (TextView) bonusCountdownLayout.findViewById(R.id.bonus_countdown);
            } else {
                bonusCountdownLayoutMini = progressView.findViewById(R.id.bonus_countdown_layout_mini);
                bonusCountdownTextMini = (TextView) bonusCountdownLayoutMini.findViewById(R.id.bonus_countdown);
            }
            // Fills the balance and VIP header at once, hides the mini bars on full page, then
            // calls the base onStatus(true, "") before any data arrives.
            onUpdate();
            hideCoinMini();
            onStatus(true, "");

            // The shared gold-card state is reset from the account each time the view is built;
            // isFreeGoldActive reads it back.
            StateNotifier sv = StateNotifier.Holder.INSTANCE;
            if (AccountManager2.INSTANCE.getCurrentAccount().hasGoldCard == 1) {
                sv.setState(1);
            } else {
                sv.setState(0);
            }
            // The contains checks stop the same listener being added twice to the shared
            // singletons; onDestroy removes these same instances.
            if (!sv.valueListeners.contains(coinListener)) {
                sv.valueListeners.add(coinListener);
            }
            if (!sv.listeners.contains(rechargeListener)) {
                sv.listeners.add(rechargeListener);
            }

            GroupRechargeManager groupManager = GroupRechargeManager.InstanceHolder.INSTANCE;
            if (!groupManager.listeners.contains(payListener)) {
                groupManager.listeners.add(payListener);
            }
        }
        return progressView;
    }

    //销毁
    @Override
    public void onDestroy() {
        // Stops banner playback and the countdown, detaches all three listeners from the shared
        // singletons so they no longer refer to this fragment, and clears the activity reference.
        super.onDestroy();
        if (topBanner != null) {
            topBanner.setPlaying(false);
        }
        if (rollManager != null) {
            rollManager.release();
        }
        if (countDownTimer != null) {
            countDownTimer.listener = null;
            countDownTimer.cancel();
            countDownTimer = null;
        }
        StateNotifier sv = StateNotifier.Holder.INSTANCE;
        if (sv.valueListeners.contains(coinListener)) {
            sv.valueListeners.remove(coinListener);
        }
        if (sv.listeners.contains(rechargeListener)) {
            sv.listeners.remove(rechargeListener);
        }
        GroupRechargeManager.InstanceHolder.INSTANCE.removeCallback(payListener);
        if (act != null) {
            act = null;
        }
    }

    //充值通知之后
    @Override
    public void onEventMainThread(RechargeResultEvent event) {
        // Only a successful recharge event refreshes the views; a failure leaves them unchanged.
        if (event != null && event.success) {
            refreshViews();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing stops both banners; onResume starts them again.
        if (topBanner != null) {
            topBanner.setPlaying(false);
        }
        if (rollManager != null) {
            rollManager.pause();
        }
    }

    /**
     * The recharge banners the presenter loaded (full page only, see onDataLoaded): shown in the
     * top banner, which plays while the page is resumed.
     */
    public void initBanner(BannerData data) {
        // The banner view is looked up once; a call made before onCreateView has built
        // progressView does nothing.
        if (topBanner == null && progressView != null) {
            topBanner = (RecyclerViewBanner) progressView.findViewById(R.id.recharge_banner);
        }
        if (topBanner != null) {
            topBanner.setVisibility(View.VISIBLE);
            // Autoplay is switched on again each time new banner data is set.
            topBanner.setAutoPlaying(true);
            topBanner.setBannerData(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (topBanner != null) {
            topBanner.setPlaying(true);
        }
        if (rollManager != null) {
            rollManager.resume();
        }
    }

    //支付结果回调
    @Override
    public void onBindResult(boolean isSuccess, IabResult result, int flag, String code, PaymentStats params) {
        // The result goes to PayResultRunnable on the base handler; on success refreshViews also
        // runs at once on the calling thread.
        if (mBaseHandler != null) {
            mBaseHandler.post(new PayResultRunnable(this, isSuccess, result));
        }
        if (isSuccess) {
            refreshViews();
        }
    }

    /**
     * Handles message 1, posted by a privilege long press, by showing the preview popup. The
     * slot's touch listener removes message 1 on release, so lifting the finger before it is
     * handled shows nothing.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Object o = msg.obj;
                if (o != null && o instanceof CardVipLevelInnerBean) {
                    showLongClickPopWindow2((CardVipLevelInnerBean) o);
                }
            }
        }

        // Inflates the preview image into a non-focusable 100 dp square popup and places it over
        // the privilege slot whose index the bean carries.
        private void showLongClickPopWindow2(CardVipLevelInnerBean bean) {
            if (bean != null && bean.viewIndex >= 0 && privilegeLayouts != null && privilegeLayouts.length >= bean.viewIndex) {
                View root = LayoutInflater.from(AppState.application).inflate(com.app.livesdk.R.layout.privilege_vip_popup, null);
                FrescoImageWarpper preViewImg = (FrescoImageWarpper) root.findViewById(com.app.livesdk.R.id.vip_preview_img);
                preViewImg.displayImage(bean.icon, 0);

                rewardPopup = new RTLPopupWindow(root, DensityUtil.dpToPx(100.0F), DensityUtil.dpToPx(100.0F));
                rewardPopup.setOutsideTouchable(true);
                rewardPopup.setTouchable(true);
                rewardPopup.setFocusable(false);
                rewardPopup.update();
                ViewGroup targetView = privilegeLayouts[bean.viewIndex];
                if (targetView != null) {
                    int[] loc = new int[2];
                    targetView.getLocationInWindow(loc);
                    // 弹窗水平居中于特权项，显示在其上方
                    int currentX = loc[0] + (targetView.getWidth() - rewardPopup.getWidth()) / 2;
                    int currentY = loc[1] - rewardPopup.getHeight();
                    rewardPopup.showAtLocation(targetView, Gravity.NO_GRAVITY, currentX, currentY);
                }
            }
        }

    };


    //充值商品列表
    public class CommodityListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        /**
         * The adapter's own copy of the commodities. update replaces it whole, and onClick looks
         * items up by the position stored in each cell's tag.
         */
        public List<Commodity> commodities = new ArrayList<Commodity>();
        public LayoutInflater inflater = LayoutInflater.from(AppState.application);

        /**
         * A null productInfo or an empty commodity list leaves the current items untouched instead
         * of clearing the grid.
         */
        public void update(final CommodityList productInfo) {
            if (productInfo != null) {
                if (productInfo.commodities != null && !productInfo.commodities.isEmpty()) {
                    this.commodities.clear();
                    this.commodities.addAll(productInfo.commodities);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every new cell gets at least itemMinHeight; onBindViewHolder also sets the exact
            // height when layout params exist.
            View itemView = inflater.inflate(R.layout.recharge_9_gear, parent, false);
            itemView.setMinimumHeight(itemMinHeight);
            return new ItemViewHolder(itemView);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            public TextView coinText;
            public TextView valueText;
            public TextView bonusText;
            public ServerFrescoImage tagImage;
            public ServerFrescoImage firstRechargeBg;
            public TextView tagText;
            public View firstRechargeLayout;
            public TextView rewardText;

            public ItemViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.coinText = (TextView) itemView.findViewById(R.id.recharge_coin);
                this.valueText = (TextView) itemView.findViewById(R.id.recharge_value);
                this.bonusText = (TextView) itemView.findViewById(R.id.recharge_bonus);
                this.tagImage = (ServerFrescoImage) itemView.findViewById(R.id.tag_img);
                this.firstRechargeBg = (ServerFrescoImage) itemView.findViewById(R.id.firstRechargeBg);
                this.tagText = (TextView) itemView.findViewById(R.id.tag_text);
                this.firstRechargeLayout = itemView.findViewById(R.id.first_recharge_layout);
                this.rewardText = (TextView) itemView.findViewById(R.id.first_recharge_reward_tv);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // 列表中是否有商品的金币数命中首充奖励档位
        private boolean canReward(List<Commodity> list) {
            // Needs first-recharge settings that are enabled and a non-empty tier list. It returns
            // true as soon as one commodity's gold, parsed as an integer, equals a tier's coin;
            // for example, gold "500" matches a tier of 500 coins.
            FirstRechargeInfo firstRechargeInfo = AccountManager2.INSTANCE.getSettings().config;
            if (firstRechargeInfo == null || !AccountManager2.INSTANCE.getSettings().isEnabled()) {
                return false;
            }
            ArrayList<FirstRechargeInfo.RechargeItem> rechargeItemList = firstRechargeInfo.rechargeList;
            if (rechargeItemList == null || rechargeItemList.isEmpty()) {
                return false;
            }
            int size = list.size();
            for (int i = 0; i < size; i++) {
                try {
                    Commodity item = list.get(i);
                    if (item != null) {
                        int coinCount = Integer.parseInt(item.mGold);
                        int itemCount = rechargeItemList.size();
                        for (int j = 0; j < itemCount; j++) {
                            FirstRechargeInfo.RechargeItem rechargeItem = rechargeItemList.get(j);
                            if (rechargeItem != null && coinCount == rechargeItem.coin) {
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // 金币数无法解析的商品跳过
                }
            }
            return false;
        }

        public void onBindViewHolder(ItemViewHolder holder, final int position) {
            final Commodity commodity = commodities.get(position);

            // The tag holds the position that onClick uses to find the commodity.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
            if (holder.itemView.getLayoutParams() != null) {
                holder.itemView.getLayoutParams().height = itemMinHeight;
                holder.itemView.setMinimumHeight(itemMinHeight);
            }

            if (holder.firstRechargeBg.getLayoutParams() != null) {
                holder.firstRechargeBg.getLayoutParams().height = itemMinHeight;
                holder.firstRechargeBg.setMinimumHeight(itemMinHeight);
            }

            // On Huawei builds first-recharge tags need the first-recharge switch on; elsewhere only
            // canReward decides.
            boolean hasRewardShow = (!LiveMeCommonFlavor.isHuawei() || ParamEncoder.isFirstRechargeEnabled()) && canReward(commodities);

            // canReward scans the whole list on each bind, so hasRewardShow has the same value for
            // every cell in one pass.
            boolean groupFeature = GroupRechargeManager.InstanceHolder.INSTANCE
                    .hasJoinedGroup();
            int freeGoldReward = 0;
            // freeze_card_bonus is the extra free-gold reward; empty or unparsable text counts as
            // 0.
            try {
                int freeGoldReward2;
                if (!TextUtils.isEmpty(commodity.freeze_card_bonus)) {
                    freeGoldReward2 = Integer.parseInt(commodity.freeze_card_bonus);
                } else {
                    freeGoldReward2 = 0;
                }
                freeGoldReward = freeGoldReward2;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // freeGold needs a positive bonus and an active gold card, while isGoldCard needs only
            // the card. The promo tag image and text below are hidden whenever a first-recharge
            // reward or a gold card applies.
            boolean freeGold = freeGoldReward > 0 && isFreeGoldActive();

            boolean isGoldCard = isFreeGoldActive();

            JSONObject info = commodity.mInfo;
            if (info != null) {
                if (!TextUtils.isEmpty(info.optString("tag_url")) && !hasRewardShow && !isGoldCard) {
                    holder.tagImage.setVisibility(View.VISIBLE);
                    holder.tagImage.displayImage(commodity.mInfo.optString("tag_url"), 0);
                } else {
                    holder.tagImage.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(commodity.mInfo.optString("tag_txt")) && !hasRewardShow && !isGoldCard) {
                    holder.tagText.setVisibility(View.VISIBLE);
                    holder.tagText.setText(commodity.mInfo.optString("tag_txt"));
                } else {
                    holder.tagText.setVisibility(View.GONE);
                }

            } else {
                holder.tagImage.setVisibility(View.GONE);
                holder.tagText.setVisibility(View.GONE);
            }

            // Without a present value the raw gold is shown. With one, the coin text shows gold
            // minus present and a non-zero present shows as a bonus label; for example, gold 1100
            // with present 100 shows 1000 plus a bonus of 100. A parse failure leaves the recycled
            // cell's old texts.
            if (TextUtils.isEmpty(commodity.mPresent)) {
                holder.bonusText.setVisibility(View.GONE);
                holder.coinText.setText(String.valueOf(commodity.mGold));
            } else {
                try {
                    int base = Integer.parseInt(commodity.mGold);
                    int bonus = Integer.parseInt(commodity.mPresent);
                    holder.coinText.setText(String.valueOf(base - bonus));
                    if (bonus == 0) {
                        holder.bonusText.setVisibility(View.GONE);
                    } else {
                        holder.bonusText.setVisibility(View.VISIBLE);
                        holder.bonusText.setText(ResourceProvider.getInstance().getFormattedString(R.string.recharge_bonus, String.valueOf(bonus)));
                        holder.bonusText.setTextColor(ResourceProvider.getInstance().getColor(com.app.livesdk.R.color.recharge_bonus_text));
                        holder.bonusText.setBackgroundResource(R.drawable.transparent_drawable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            holder.firstRechargeBg.setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(R.drawable.recharge_9_gear_shape);
            // Uses the presenter's SKU detail price when one matches the commodity's SKU id, and
            // otherwise the commodity's own money description.
            if (payPresenter != null && payPresenter.findSkuDetail(commodity.mSkuId) != null) {
                SkuDetail skuDetail = payPresenter.findSkuDetail(commodity.mSkuId);
                holder.valueText.setText(skuDetail.getPrice());
            } else { //容错
                String moneyDesc = commodity.mMoneyDesc;
                holder.valueText.setText(moneyDesc);
            }

            // Badge priority: the free-gold bonus first, then the first-recharge tier, then the
            // group reward. For example, a group reward of 50 with a free-gold bonus of 20 shows
            // "+70".
            if (freeGold) {
                if (freeGoldReward > 0 && isFreeGoldActive()) {
                    holder.firstRechargeLayout.setVisibility(View.VISIBLE);
                    holder.firstRechargeLayout.setBackgroundResource(R.drawable.bg_free_gold_reward_text);

                    holder.rewardText.setText(String.format("+%s", GroupRechargeManager.InstanceHolder.INSTANCE
                            .getGroupRechargeReward(commodity) + freeGoldReward));
                }
            } else if (hasRewardShow) {
                bindRewardTag(commodity, holder, hasRewardShow);
            } else if (groupFeature) {
                // The group reward badge shows only for a positive reward, and it uses the
                // free-gold background while the gold card is active.
                int rewardValue = GroupRechargeManager.InstanceHolder.INSTANCE
                        .getGroupRechargeReward(commodity);

                if (rewardValue > 0) {
                    holder.firstRechargeLayout.setVisibility(View.VISIBLE);
                    if (isFreeGoldActive()) {
                        holder.firstRechargeLayout.setBackgroundResource(R.drawable.bg_free_gold_reward_text);
                    } else {
                        holder.firstRechargeLayout.setBackgroundResource(R.drawable.bg_first_recharge_reward_text);
                    }

                    holder.rewardText.setText(String.format("+%s", rewardValue));
                } else {
                    holder.firstRechargeLayout.setVisibility(View.GONE);
                }
            } else {
                // hasRewardShow is false here, so bindRewardTag only hides the badge.
                bindRewardTag(commodity, holder, hasRewardShow);
            }

        }

        /**
         * Shows the first-recharge badge. A tier match adds the tier's plus to the group reward,
         * so plus 100 and group 30 give "+130". With no tier match, a positive group reward is
         * shown alone. Otherwise the badge is hidden, as it is when settings are missing or
         * disabled or when the gold is 0 or unparsable.
         */
        public void bindRewardTag(Commodity commodity, ItemViewHolder holder, boolean hasRewardShow) {
            holder.firstRechargeLayout.setBackgroundResource(R.drawable.bg_first_recharge_reward_text);
            if (!hasRewardShow) {
                holder.firstRechargeLayout.setVisibility(View.GONE);
                return;
            }
            FirstRechargeInfo firstRechargeInfo = AccountManager2.INSTANCE.getSettings().config;
            if (firstRechargeInfo == null) {
                holder.firstRechargeLayout.setVisibility(View.GONE);
                return;
            }
            if (!AccountManager2.INSTANCE.getSettings().isEnabled()) {
                holder.firstRechargeLayout.setVisibility(View.GONE);
                return;
            }
            ArrayList<FirstRechargeInfo.RechargeItem> rechargeItemList = firstRechargeInfo.rechargeList;
            if (rechargeItemList == null || rechargeItemList.isEmpty()) {
                holder.firstRechargeLayout.setVisibility(View.GONE);
                return;
            }
            int iCoinCount = 0;
            try {
                iCoinCount = Integer.parseInt(commodity.mGold);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (iCoinCount == 0) {
                holder.firstRechargeLayout.setVisibility(View.GONE);
                return;
            }
            boolean find = false;
            FirstRechargeInfo.RechargeItem targetItem = null;
            for (FirstRechargeInfo.RechargeItem item : rechargeItemList) {
                if (item != null && iCoinCount == item.coin) {
                    find = true;
                    targetItem = item;
                    break;
                }
            }
            int groupRechargeReward = GroupRechargeManager.InstanceHolder.INSTANCE
                    .getGroupRechargeReward(commodity);

            if (find && groupRechargeReward >= 0) {
                holder.firstRechargeLayout.setVisibility(View.VISIBLE);
                holder.rewardText.setText(String.format("+%s", targetItem.plus + groupRechargeReward));
            } else if (!find && groupRechargeReward > 0) {
                holder.firstRechargeLayout.setVisibility(View.VISIBLE);
                holder.rewardText.setText(String.format("+%s", groupRechargeReward));
            } else {
                holder.firstRechargeLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return commodities.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both framework bind entry points delegate to the typed bind above.
            onBindViewHolder((ItemViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Non-empty payloads are ignored, so a partial update never redraws the cell.
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(itemHolder, position);
            }
        }

        //处理点击事件
        @Override
        public void onClick(final View view) {
            if (view == null) {
                return;
            }
            long now = System.currentTimeMillis();
            if ((now - lastClickTime) > 400L) { // 400毫秒内只允许点击一次
                lastClickTime = System.currentTimeMillis();

            } else {
                return;
            }
            // Only a click on the cell root starts a purchase, using the tag position set in
            // onBindViewHolder; for group members the click is also reported.
            if (view.getId() == R.id.recharge_item_layout) {
                int position = (Integer) view.getTag();
                final Commodity commodity = commodities.get(position);
                purchaseCommodity(commodity);

                if (GroupRechargeManager.InstanceHolder.INSTANCE.hasJoinedGroup()) {
                    ConfigHelper.reportRechargeClick(commodity.mGold, 4, isFullPage ? 1 : 2);
                }
            }

            int position = (Integer) view.getTag();//这是给统计数据的埋点
            final Commodity commodity = commodities.get(position);
            // The grade-selection event is reported for every click that passes the debounce, not
            // only for cell clicks.
            DailyEventTracker.getInstance(AppState.application.getApplicationContext()).reportEvent("select_recharge_grade", null);
        }

    }

    /**
     * Opens the payment page, with user parameters added, through UrlRouter. It does so only when
     * the fragment's activity exists and is neither finishing nor destroyed and the URL is
     * non-empty; otherwise the call does nothing.
     */
    public static void openService(RechargeFragment fragment) {
        String url = AppHelper.appendUserParams(AppConfig.getPaymentUrl());
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed() && !TextUtils.isEmpty(url)) {
            UrlRouter.getInstance().openUrl(url, fragment.getActivity());
        }
    }
}
