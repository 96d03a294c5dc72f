/*
 * Gift panel for a letter chat with two pager tabs, a bag of owned gifts and a normal gift grid,
 * plus coin and diamond balances, a recharge entry and a banner. setGiftContext must run before
 * the view is created, because onViewCreated hands videoInfo, userInfo, roomId and roomMode to the
 * child fragment and bag controller. trySendGift reports, checks login and balance, then calls
 * sendGift or opens recharge. sendGift passes the gift to keyboardListener, whose result listener
 * updates balances, refreshes the bag and reports. The resumed flag blocks recharge and failure
 * handling while the panel is paused.
 */
package com.app.letter.view.chat;

import de.greenrobot.event.EventBus;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.live.ui2.BannerController;
import app.callback.DensityUtil;
import app.config4.AppConfig;
import app.gift.GiftReporter;
import app.gift.SendGiftRequest;
import live.meldelor.MeldeLorController;
import app.gift2.GiftInfo;
import app.gift2.GiftItem;
import app.ui.callback.ResultCallback;
import app.ui.callback.QuadeLioPresenter;
import app.user.callbacks.UiHelper;
import app.chat.media.ToastUtil;
import app.letter.listeners.ChatBagGiftTipCallback;
import app.letter.listeners.ChatBannerCallback;
import app.letter.listeners.ChatMeldeLorCallback;
import app.letter.listeners.ChatGiftOrderCallback;
import listeners.GiftGridListener;
import app.config3.ApiRequest;
import app.context.AppState;
import app.jsbridge.AppHelper2;
import app.resources.ResourceProvider;
import activity.ActivityResultListener;
import app.logging.MainHandler;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.view.BaseImageView;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.video.chat.gift_v2.fragment.ChatMeldeLorFragmentV2;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.gift_v2.fragment.MeldeLorGridView;
import com.torrovex.video.chat.gift_v2.view.ChatBagGiftTipDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatGiftTabFragment extends BaseFra implements View.OnClickListener, ResultCallback {


    public static final int DEFAULT_INDEX = 0;
    public TextView rechargeText;
    public BaseImageView rechargeIcon;
    public TextView diamondText;
    public TextView coinsText;
    public BaseImageView diamondIcon; //钻石图标
    public SmartTabLayout tabLayout;
    public ViewPager viewPager;
    public boolean resumed; //所处的activity onPause Resume状态
    public VideoDataInfo videoInfo;
    public LetterChatKeyboardView.KeyboardCallBack keyboardListener;
    public UserInfo userInfo;
    public MeldeLorController bagController;
    public ChatMeldeLorFragmentV2 bagFragment;
    public LetterChatChooseGiftFragment chooseGiftFragment;
    public String roomId;
    /**
     * Gates the bag tip path in cacheClickListener. It starts false. sendGift's failure listener
     * sets it true for sourceType 202 gifts, and the direct-send branch of cacheClickListener
     * clears it.
     */
    public boolean needBagTip = false;
    public QuadeLioPresenter giftPresenter;
    public int roomMode = -1;
    /**
     * Holds whatever showRechargeDialog returned, so onActivityResult can forward results to it
     * when it is an ActivityResultListener.
     */
    public Object paymentHandler;
    public int source;
    public BannerController bannerHelper = null;
    /**
     * Click listener for the bag tab. It ignores a click unless needBagTip is set and the clicked
     * gift has a positive type. A per-user AppConfig flag, defaulting to true, decides between
     * showing the tip dialog and sending at once.
     */
    public MeldeLorGridView.GiftClickListener cacheClickListener = new MeldeLorGridView.GiftClickListener() {
        @Override
        public void onGiftClick(int position, MeldeLorGridView.GiftClickEvent event, String key) {
            if (event == null || !needBagTip) {
                return;
            }
            final GiftItem gift = event.gift;
            if (gift == null || gift.type <= 0) {
                return;
            }

            // The key ends with the current user id, so each account keeps its own tip setting.
            if (AppConfig.getInstance().getBoolean("letter_chat_bag_gift_tip" + AccountManager2.INSTANCE.getUserId(), true)) {
                ChatBagGiftTipDialog bagGiftTipDialog = new ChatBagGiftTipDialog(act);
                bagGiftTipDialog.listener = new ChatBagGiftTipCallback(ChatGiftTabFragment.this, gift);
                bagGiftTipDialog.show();
            } else {
                needBagTip = false;
                // Before sending, the bag controller's fragment listener is swapped from mode 0,
                // set in onViewCreated, to mode 1.
                bagController.fragmentListener = new ChatMeldeLorCallback(ChatGiftTabFragment.this, 1);
                trySendGift(gift.gift);
                sendGift(gift);
            }
        }
    };

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        // The recharge text and the recharge icon start the same flow.
        if (i == R.id.tv_recharge || i == R.id.im_recharge) {
            openRecharge();
        }
    }


    /**
     * Does nothing while paused. When order recharge is enabled, it sends an ApiRequest handled by
     * ChatGiftOrderCallback with 301. Otherwise it opens the recharge dialog through the session
     * listener, keeps the returned object in paymentHandler and turns the free-mine flag off.
     */
    public final void openRecharge() {
        if (!resumed) {
            return;
        }

        if (CommonsSDK.isOrderRechargeEnabled()) {
            ApiRequest request = new ApiRequest(new ChatGiftOrderCallback(this, 301));
            HttpManager.getInstance().sendMessage(request);
        } else {
            // The cast requires AppState.sessionListener to be an AppHelper2; any other type
            // throws ClassCastException here.
            paymentHandler = ((AppHelper2) AppState.sessionListener).showRechargeDialog(getActivity(), getChildFragmentManager(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            AppConfig.getInstance().setFreeMineShow(false);
        }
    }

    /**
     * Accepts either a bag GiftItem, unwrapped to its GiftInfo, or a GiftInfo; any other type
     * fails the cast. A null GiftInfo returns before anything is sent.
     */
    public final void sendGift(Object obj) {
        
        GiftInfo giftInfo;
        if (obj instanceof GiftItem) {
            giftInfo = ((GiftItem) obj).gift;
        } else {
            giftInfo = ((GiftInfo) obj);
        }

        if (giftInfo == null)
            return;

        final GiftInfo capturedInfo = giftInfo;

        // The pay type is 3 for type-103 view gifts, 2 for special gifts and 1 otherwise. It is
        // fixed once here and used by every report in both result paths.
        final int PAY_TYPE;
        if (capturedInfo.isFinanType103View()) {
            PAY_TYPE = 3;
        } else if (capturedInfo.isFinanSpecial()) {
            PAY_TYPE = 2;
        } else {
            PAY_TYPE = 1;
        }

        // keyboardListener must already be set through setGiftContext; unlike trySendGift, this
        // method does not check it for null.
        keyboardListener.onGiftItemClick(capturedInfo, new LetterChatPresenter.ResultListener() {
            @Override
            public void onSuccess2(final Object object) {

                if (object == null)
                    return;


                if (capturedInfo == null)
                    return;


                SendGiftRequest.SendGiftResult result = (SendGiftRequest.SendGiftResult) object;
                // Type-103 gifts spend currencyBalance and refresh diamondText; all others spend
                // gold and refresh coinsText. The stored value is replaced only when remainValue
                // does not exceed it. For example, stored 500 with remainValue 450 becomes 450,
                // while remainValue 600 leaves 500.
                if (capturedInfo.isFinanType103View()) {
                    if (AccountManager2.INSTANCE.getCurrentAccount().currencyBalance >= result.remainValue) {
                        AccountManager2.INSTANCE.setBalance(result.remainValue);
                        diamondText.setText(result.remainValue + "");
                    }
                } else {
                    if (AccountManager2.INSTANCE.getCurrentAccount().gold >= result.remainValue) {
                        // remainValue is narrowed to an int before it is stored.
                        AccountManager2.INSTANCE.setLevelCount(new Long(result.remainValue).intValue());
                        coinsText.setText(result.remainValue + "");
                    }
                }

                // 携带礼物 送出 刷新我的背包
                if (obj instanceof GiftItem) {
                    // Only sends that began from a bag GiftItem refresh the bag, and only once
                    // bagFragment exists.
                    if (bagFragment != null) {
                        bagController.requestGifts();
                    }
                }
                // save score
                AccountManager2.INSTANCE.setScore((int) (AccountManager2.INSTANCE.getCurrentAccount().curExp + result.msgValue));


                // add report message
                if (userInfo == null || capturedInfo == null)
                    return;


                // Success report, using the source field and the pay type chosen above.
                GiftReporter.reportGiftSend(
                        33,
                        -1,
                        source,
                        1,
                        "",
                        "",
                        -1,
                        capturedInfo.giftId,
                        capturedInfo.getGoldTextView() + "",
                        PAY_TYPE,
                        capturedInfo.img,
                        "",
                        userInfo.userId,
                        -1,
                        userInfo.verifyType,
                        userInfo.level,
                        "",
                        "",
                        -1,
                        2
                );


            }

            @Override
            public void onFailure(final Object object, int code) {

                if (!resumed) //过滤调当前生命周期已经结束的回调
                    return;

                if (capturedInfo == null)
                    return;

                // 202-source gift: re-enable the bag gift tip
                if (TextUtils.equals("202", String.valueOf(capturedInfo.sourceType))) {
                    needBagTip = true;
                }

                // process visitor send gift
                if (code == 4101) {
                    // Code 4101 shows only this toast; neither report below runs for it.
                    ToastUtil.showToast(getActivity(), ResourceProvider.getInstance().getString(R.string.visitor_cant_receive_gift), 1000);
                } else if (object != null && object instanceof SendGiftRequest.SendGiftResult) {
                    SendGiftRequest.SendGiftResult result = (SendGiftRequest.SendGiftResult) object;
                    // Status 0 shows the insufficient-funds text for the gift's currency. It opens
                    // recharge unless the gift's sourceType is 202, and it sends a report here. It
                    // then also gets the status report below, so this case reports twice.
                    if (result.status == 0) {
                        String str = capturedInfo.isFinanType103View() ? ResourceProvider.getInstance().getString(R.string.send_diamond_insuff) : ResourceProvider.getInstance().getString(R.string.gift_no_souch_money);
                        ToastUtil.showToast(getActivity(), str, 1000);
                        if (!TextUtils.equals("202", String.valueOf(capturedInfo.sourceType))) {
                            openRecharge();
                        }

                        if (userInfo != null && capturedInfo != null) {
                            GiftReporter.reportGiftSend(
                                    32,
                                    0,
                                    2,
                                    1,
                                    "",
                                    "",
                                    -1,
                                    capturedInfo.giftId,
                                    capturedInfo.getGoldTextView() + "",
                                    PAY_TYPE,
                                    capturedInfo.img,
                                    "",
                                    userInfo.userId,
                                    -1,
                                    userInfo.verifyType,
                                    userInfo.level,
                                    "",
                                    "",
                                    -1,
                                    2
                            );
                        }
                    } else if (result.status == 50005) {
                    } else if (result.status == 50006
                            || result.status == 50007
                    ) {
                    } else {
                        // Statuses 50005, 50006 and 50007 reach here with no message. Every other
                        // nonzero status shows the shared send-gift error.
                        ChatGiftFragmentV2.showSendGiftError(object);
                    }
                    // Every failure that carries a SendGiftResult is reported with its own status,
                    // including status 0.
                    if (userInfo != null && capturedInfo != null) {
                        GiftReporter.reportGiftSend(
                                34,
                                result.status,
                                2,
                                1,
                                "",
                                "",
                                -1,
                                capturedInfo.giftId,
                                capturedInfo.getGoldTextView() + "",
                                PAY_TYPE,
                                capturedInfo.img,
                                "",
                                userInfo.userId,
                                -1,
                                userInfo.verifyType,
                                userInfo.level,
                                "",
                                "",
                                -1,
                                2
                        );
                    }
                } else {
                    // A failure without a SendGiftResult shows the shared error and is reported
                    // with a fixed status of 2.
                    ChatGiftFragmentV2.showSendGiftError(object);

                    if (userInfo != null && capturedInfo != null) {
                        GiftReporter.reportGiftSend(
                                34,
                                2,
                                2,
                                1,
                                "",
                                "",
                                -1,
                                capturedInfo.giftId,
                                capturedInfo.getGoldTextView() + "",
                                PAY_TYPE,
                                capturedInfo.img,
                                "",
                                userInfo.userId,
                                -1,
                                userInfo.verifyType,
                                userInfo.level,
                                "",
                                "",
                                -1,
                                2
                        );
                    }
                }
            }
        });
    }


    /**
     * 发送礼物
     */
    public void trySendGift(final GiftInfo giftInfo) {
        // Send entry point used by the bag click. It returns silently when the gift, userInfo or
        // keyboardListener is missing, reports the attempt, and then stops for special-login
        // accounts. For other accounts it either sends or opens recharge, depending on balance.
        if (giftInfo == null)
            return;
        if (userInfo == null)
            return;
        if (keyboardListener == null)
            return;

        // The gift's price text is parsed as an int, with empty text counting as 0; non-numeric
        // text throws NumberFormatException.
        int goldNow = 0;
        if (!TextUtils.isEmpty(giftInfo.getGoldTextView())) {
            goldNow = Integer.parseInt(giftInfo.getGoldTextView());
        }

        // This attempt report uses 2 for special gifts and 1 otherwise.
        final int PAY_TYPE;
        if (giftInfo.isFinanSpecial()) {
            PAY_TYPE = 2;
        } else {
            PAY_TYPE = 1;
        }

        if (userInfo != null) {
            // It runs before the login and balance checks, so every attempt that passes the three
            // null checks is reported once.
            GiftReporter.reportGiftSend(
                    31,
                    -1,
                    source,
                    1,
                    "",
                    "",
                    -1,
                    giftInfo.giftId, //礼物id
                    goldNow + "",//礼物金额
                    PAY_TYPE, //货币类型
                    giftInfo.img, //礼物icon
                    "",
                    userInfo.userId,
                    -1,
                    userInfo.verifyType,
                    userInfo.level,
                    "",
                    "",
                    -1,
                    2
            );
        }

        //判断未登陆，先提示登录
        if (AccountManager2.INSTANCE.isSpecialLogin()) {
            // A special-login account is shown the login guide and nothing is sent.
            LoginGuideDialog.launch(getActivity(), "9");
            return;
        }

        // Type-103 gifts are checked against currencyBalance, all others against gold. For
        // example, gold 80 with price 100 opens recharge, and gold 100 sends.
        double balance = AccountManager2.INSTANCE.getCurrentAccount().currencyBalance;
        if (!giftInfo.isFinanType103View()) {
            balance = AccountManager2.INSTANCE.getCurrentAccount().gold;
        }

        // Gifts with sourceType 202 neither send nor open recharge from here.
        if (!TextUtils.equals(String.valueOf(giftInfo.sourceType), "202")) {


            if (balance >= goldNow) {
                this.sendGift(giftInfo);
            } else {
                openRecharge();
                // 进入充值页面 自动上报 礼物对接类型

                int payType;
                // The recharge report recomputes the pay type with the same three-way rule as
                // sendGift.
                if (giftInfo.isFinanType103View()) {
                    payType = 3;
                } else if (giftInfo.isFinanSpecial()) {
                    payType = 2;
                } else {
                    payType = 1;
                }


                if (userInfo != null) {
                    GiftReporter.reportGiftSend(
                            32,
                            0,
                            2,
                            1,
                            "",
                            "",
                            -1,
                            giftInfo.giftId, //礼物id
                            giftInfo.getGoldTextView() + "",//礼物金额
                            payType, //货币类型
                            giftInfo.img, //礼物icon
                            "",
                            userInfo.userId,
                            -1,
                            userInfo.verifyType,
                            userInfo.level,
                            "",
                            "",
                            -1,
                            2
                    );
                }
            }
        }
    }

    /**
     * userInfo is replaced by user.clone() only when user is non-null. roomId and roomMode change
     * only when video is non-null; otherwise roomMode keeps its previous value, which starts at
     * -1.
     */
    public void setGiftContext(VideoDataInfo video, UserInfo user, LetterChatKeyboardView.KeyboardCallBack callBack) {
        if (user != null) {
            userInfo = user.clone();
        }
        this.videoInfo = video;
        if (videoInfo != null) {
            roomId = video.vid;
            roomMode = video.videoType;
        }
        keyboardListener = callBack;
    }

    /**
     * When the bag controller reports a cancel, the bag's gift list is requested again.
     */
    @Override
    public void onCancelled() {
        if (bagController != null) {
            bagController.requestGifts();
        }
    }

    /**
     * Gifts handed back by the bag controller go straight to sendGift, skipping trySendGift's
     * login and balance checks.
     */
    @Override
    public void onDataReady(GiftInfo obj) {
        sendGift(obj);
    }

    /**
     * The titles and pages lists are parallel. The count follows titles, so pages needs at least
     * as many entries, or getItem throws.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {

        public List<String> titles;
        public List<Fragment> pages;

        public MyPagerAdapter(@NonNull FragmentManager fm, List<String> titles, List<Fragment> pages) {
            super(fm);
            this.titles = titles;
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results reach the recharge object only when it implements ActivityResultListener.
        if (paymentHandler != null && paymentHandler instanceof ActivityResultListener) {
            ((ActivityResultListener) paymentHandler).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment registers here and unregisters in onDestroy, so events arrive for the whole
        // fragment lifetime, including while the view is torn down.
        EventBus.getDefault().register(this);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.letter_chat_gift_tab_fragment, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. Only a positive receiverDiamondBal updates the
     * stored balance. The text update is posted and null-checked, because the view may not exist
     * yet.
     */
    public void onEventMainThread(MessageJsonHelper.GiftMsgInfo giftMsgInfo) {
        if (giftMsgInfo != null && giftMsgInfo.receiverDiamondBal > 0f) {
            AccountManager2.INSTANCE.setBalance(giftMsgInfo.receiverDiamondBal);
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    if (diamondText != null) {
                        diamondText.setText(AccountManager2.INSTANCE.getCurrentAccount().getFormattedBalance());
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

        if (bannerHelper != null) {
            bannerHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both balances are re-read from the account on each resume, so changes made while paused
        // show up.
        resumed = true;

        if (coinsText != null) {
            final StringBuilder builder = CommonUtils2.newBuilderWith("");
            UiHelper.appendIntSetText(builder, AccountManager2.INSTANCE.getCurrentAccount().gold, coinsText);
        }

        if (diamondText != null) {
            diamondText.setText(AccountManager2.INSTANCE.getCurrentAccount().getFormattedBalance());
        }

        if (bannerHelper != null) {
            bannerHelper.resume();
        }
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.stl_gift_tab);
        viewPager = view.findViewById(R.id.viewpager_content);

        rechargeText = view.findViewById(R.id.tv_recharge);
        rechargeIcon = view.findViewById(R.id.im_recharge);

        rechargeText.setOnClickListener(this);
        rechargeIcon.setOnClickListener(this);

        coinsText = view.findViewById(R.id.tv_my_coins);
        diamondText = view.findViewById(R.id.tv_diamond);
        diamondIcon = view.findViewById(R.id.iv_diamond_icon);

        RecyclerViewBanner bannerList = view.findViewById(R.id.gift_fra_banner);

        bannerHelper = new BannerController(1);


        // The banner is one 7.5th of the screen width tall; a 1080-pixel-wide screen gives 144.
        bannerList.setBannerHeight((int) (DensityUtil.getScreenWidth() / 7.5F));

        bannerHelper.bind(bannerList);
        bannerHelper.listener = new ChatBannerCallback(this);

        coinsText.setText(CommonUtils2.newBuilderWith("").append(AccountManager2.INSTANCE.getCurrentAccount().gold).toString());
        List<String> titles = new ArrayList<>();
        titles.add(ResourceProvider.getInstance().getString(R.string.my_bag));
        titles.add(ResourceProvider.getInstance().getString(R.string.chat_gift_normal));

        List<Fragment> pages = new ArrayList<>();
        GiftGridListener gridListener = new GiftGridListener(this);
        GiftTabListener tabListener = new GiftTabListener(this);
        chooseGiftFragment = new LetterChatChooseGiftFragment();
        Bundle arguments = new Bundle();
        // These arguments come from the fields set by setGiftContext, so that call must come
        // first.
        arguments.putParcelable("video_info", videoInfo);
        arguments.putParcelable("user_info", userInfo);
        chooseGiftFragment.tabListener = tabListener;
        chooseGiftFragment.giftGridListener = gridListener;
        chooseGiftFragment.setArguments(arguments);
        // The fragment is passed as the controller's ResultCallback, which is how onCancelled and
        // onDataReady can be reached.
        bagController = new MeldeLorController(roomId, roomMode, "2", this);
        bagController.fragmentListener = new ChatMeldeLorCallback(this, 0);
        bagFragment = new ChatMeldeLorFragmentV2();
        bagFragment.itemClickListener = cacheClickListener;
        bagFragment.giftManager = bagController;
        bagFragment.style = 1;

        // Page order fixes the indexes: 0 is the bag and 1 is the normal grid, which
        // setCurrentItem(1) opens first.
        pages.add(bagFragment);
        pages.add(chooseGiftFragment);

        MyPagerAdapter adapter = new MyPagerAdapter(getFragmentManager(), titles, pages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
        tabLayout.setViewPager(viewPager);


        //初始化+加载数据
        if (bannerHelper != null) {
            bannerHelper.load();
        }
        // The bag list is first requested only after its fragment and controller are wired
        // together.
        bagController.requestGifts();
    }

    public interface GiftCallback {
    }

    /** Told by the gift grid whether the gift list it shows holds an effect gift. */
    public interface ChatGiftTabListener {
        void onEffectGiftChecked(boolean hasEffectGift);
    }
}
