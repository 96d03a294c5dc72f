/*
 * Drives the mall's lottery wheel screen. onViewCreated wires the LuckyView to AwardCallback and
 * DrawClick objects that hold this fragment, shows the loading bar and sends a LotteryRequest
 * carrying a LotteryCallback. showLotteryInfo and showAnnouncements are the public entry points
 * for the response. The activityId from the last info response is shared by the wheel's draw
 * prices and the record-list link. The coin balance from UserSession is shown in coinView and
 * pushed to the draw listener when it changes. Static helpers let outside classes read coins,
 * reach the handler, apply coin changes and show draw results. onDestroy releases the wheel and
 * stops the announcements.
 */
package com.app.market.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import core.app.UidProvider;
import base.app.account.session.UserSession;
import com.app.user.account.AccountManager2;
import core.app.mall.lottery.Announcement;
import core.app.mall.lottery.AwardCallback;
import core.app.mall.lottery.DrawClick;
import core.app.mall.lottery.DrawResultCallback;
import core.app.mall.lottery.LotteryCallback;
import core.app.mall.request.LotteryRequest;
import app.config2.UrlConfig;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import core.kit.feature.reward.check.RewardChecker;
import core.debug.log.helper.Logger;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.game.livestar.LuckyView;
import com.app.game.livestar.dialog.DrawResultDia;
import com.app.notification.ActivityAct;
import com.app.user.fra.BaseFra;
import com.app.util.UserUtils;
import com.app.view.AutoRtlImageView;
import com.app.view.LowMemImageView;
import com.europe.live.R;
import com.torrovex.money.view.RechargActivity;

import java.util.ArrayList;

/**
 * 商城转盘抽奖fra
 *
 */
public class MallLotteryFragment extends BaseFra implements View.OnClickListener {
    static {
        String detailUrl = UrlConfig.hostUrl() + "/app/recordlist/index.html";
    }

    /**
     * Hidden at creation and made visible only when showLotteryInfo receives a non-null info.
     */
    public ViewGroup contentView;
    public ProgressBar loadingBar;
    public ViewGroup errorView;
    public AutoRtlImageView detailIcon;
    public ViewFlipper announceFlipper;
    public TextView rulesView;
    public TextView coinView;
    /**
     * updateCoins casts this to DrawClick, so only a DrawClick may be stored here; onDestroy
     * clears it.
     */
    public LuckyView.DrawClickListener drawListener;

    public String activityId; // currently on going activity id, set after get lottery info
    public LuckyView luckyView;
    /**
     * Consulted by onDrawResult, whose canShow decides whether the result dialog appears.
     */
    public RewardChecker.Checker rewardChecker = new RewardChecker.Checker();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentView = view.findViewById(R.id.lottery_content);
        contentView.setVisibility(View.GONE);
        loadingBar = view.findViewById(R.id.lottery_loading);
        errorView = view.findViewById(R.id.network_err);
        errorView.setVisibility(View.GONE);

        coinView = view.findViewById(R.id.my_coin_tv);
        LowMemImageView coin = view.findViewById(R.id.my_coin_iv);
        coinView.setOnClickListener(this);
        coin.setOnClickListener(this);

        announceFlipper = view.findViewById(R.id.lottery_announce);
        announceFlipper.setInAnimation(getContext(), R.anim.voice_vote_in);
        announceFlipper.setOutAnimation(getContext(), R.anim.voice_vote_out);
        // Each announcement stays 12 seconds (12 * 1000 ms) before the flipper moves on.
        announceFlipper.setFlipInterval(12 * 1000);

        TextView detailTextView = view.findViewById(R.id.detail_tv);
        Paint tp = detailTextView.getPaint();
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on right after.
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tp.setAntiAlias(true);
        detailIcon = view.findViewById(R.id.detail_iv);
        detailIcon.setOnClickListener(this);
        detailTextView.setOnClickListener(this);
        rulesView = view.findViewById(R.id.lottery_rules);

        luckyView = view.findViewById(R.id.draw_view);
        luckyView.initViews(R.layout.market_luck_view);
        // The award and draw-click callbacks wrap this fragment, which is how wheel events reach
        // it.
        luckyView.setAwardInteface(new AwardCallback(this));
        luckyView.setDrawClickListener(new DrawClick(this));

        loadingBar.setVisibility(View.VISIBLE);
        // The loading bar is shown before the request because the content stays hidden until a
        // response arrives.
        requestLotteryInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_coin_iv:
            case R.id.my_coin_tv:
                if(isActivityAlive()) {
                    RechargActivity.startRecharge(getActivity(), -1, 8, 208, "个人页-商城-转盘抽奖");
                }
                break;
            case R.id.detail_iv:
            case R.id.detail_tv:
                if(isActivityAlive()) {
                    // The record link is built on each tap from the current country code and
                    // activityId, so it follows the latest info response.
                    String url = UrlConfig.hostUrl() + "/app/recordlist/index.html?country_code="
                            + UidProvider.getCountryCode() + "&actid=" + activityId;
                    ActivityAct.launchWithTitleBar(getContext(), url, false);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is reused when the view is recreated; inflation happens only the first
        // time.
        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.fragment_market_lottery, container, false);
        }
        return mRootView;
    }

    private void requestLotteryInfo() {
        LotteryRequest request = new LotteryRequest(new LotteryCallback(this));
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Reads the live balance from the session user on each call instead of caching it.
     */
    public final int getCoins() {
        return UserSession.instance.getUser().gold;
    }

    public final void showLotteryInfo(LotteryRequest.Info info) {
        // A null info is ignored, leaving the content hidden and activityId unchanged.
        if(info == null) return;

        // update current activity id
        activityId = info.activityId;
        // show playground
        contentView.setVisibility(View.VISIBLE);
        Logger.appendNumber(new StringBuilder(), UserSession.instance.getUser().gold, "", coinView);

        luckyView.setPrizeList(info.prizes);
        luckyView.setDrawPrices(info.oneDrawCount, info.oneDrawPrice, info.tenDrawCount, info.tenDrawPrice,
                UserSession.instance.getUser().gold, activityId);
        rulesView.setText(info.intro);
    }

    /**
     * Called when there is nothing to show and again from onDestroy; the null check covers calls
     * made before onViewCreated.
     */
    public final void hideAnnouncements() {
        if(announceFlipper != null){
            announceFlipper.stopFlipping();
            announceFlipper.setVisibility(View.GONE);
        }
    }

    public final void showAnnouncements(ArrayList<Announcement> list) {
        // A null or empty list, or a flipper not yet bound, hides the strip.
        if (list == null || list.isEmpty() || announceFlipper == null) {
            hideAnnouncements();
            return;
        }
        LiveMeCommonFlavor.prepare();
        // Items are appended without removing earlier ones, so each call adds to what the flipper
        // already holds.
        for (Announcement announcement : list) {
            View item = LayoutInflater.from(AppState.application).inflate(R.layout.market_luck_announce_view, null);
            TextView name = item.findViewById(R.id.name);
            TextView content = item.findViewById(R.id.content);
            SpannableStringBuilder ssbAnim = new SpannableStringBuilder();
            // Two no-break spaces lead the name: the ImageSpan over range 0 to 1 covers the first,
            // and the second keeps a gap before the name text.
            ssbAnim.append("\u00A0\u00A0");
            ssbAnim.append(announcement.userName);
            // icon replaces the first leading space
            ssbAnim.setSpan(new ImageSpan(AppState.application.getApplicationContext(),
                            UserUtils.getIconResId(announcement.avatarUrl), 0), 0, 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            name.setText(ssbAnim);
            Logger.appendText(new StringBuilder().append(announcement.prefix).append(" "), announcement.content, content);
            announceFlipper.addView(item);
        }
        announceFlipper.setVisibility(View.VISIBLE);
        announceFlipper.startFlipping();
    }

    public final void updateCoins(int coins) {
        // Negative balances are clamped, e.g. -5 becomes 0 before it is stored, shown and passed
        // on.
        if(coins < 0) coins = 0;
        AccountManager2.INSTANCE.setLevelCount(coins);
        Logger.showNumber(coins, "", coinView);
        // The draw listener is told of the new balance only when one is set.
        if (drawListener != null) {
            ((DrawClick)drawListener).onCoinsChanged(coins);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // release LuckView resource.
        if(luckyView != null){
            luckyView.release();
        }
        // Clearing the listener keeps updateCoins from reaching a DrawClick after destroy.
        if(drawListener != null){
            drawListener = null;
        }
        // Stops timed flipping once the fragment is destroyed.
        hideAnnouncements();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The coin text is refreshed from the session on every resume, so a balance changed
        // elsewhere, such as on the recharge screen, shows up here.
        if(coinView != null){
            UserSession userSession = UserSession.instance;
            Logger.appendNumber(new StringBuilder(), userSession.getUser().gold, "", coinView);
        }
    }

    /**
     * A null checker is ignored.
     */
    public final void bindChecker(RewardChecker.Checker checker) {
        if (checker != null) {
            checker.bind(this);
        }
    }

    public static int coinsOf(MallLotteryFragment fragment) {
        return fragment.getCoins();
    }

    public static Handler handlerOf(MallLotteryFragment fragment) {
        return fragment.mBaseHandler;
    }

    public static Handler baseHandlerOf(MallLotteryFragment fragment) {
        return fragment.mBaseHandler;
    }

    public static void applyCoins(MallLotteryFragment fragment, int coins) {
        fragment.updateCoins(coins);
    }

    public static void onDrawResult(MallLotteryFragment fragment, ArrayList list) {
        // Results are dropped when the activity is gone or the list is null; the list must hold at
        // least one LuckyView.Prize, since its first element is read without a size check.
        if (fragment.isActivityAlive() && list != null) {
            // a prizeType of -1 on the first result (the placeholder LuckyView stores) marks a failed draw
            if (((LuckyView.Prize) list.get(0)).prizeType == -1) {
                ToastUtils.show(fragment.getContext(), R.string.eatgame_unknown_error, 0);
            } else {
                RewardChecker.Checker checker = fragment.rewardChecker;
                // The result dialog opens only if the reward checker allows it; otherwise a
                // successful draw shows nothing here.
                if (checker != null && checker.canShow(fragment)) {
                    FragmentActivity activity = fragment.getActivity();
                    DrawResultDia dia = new DrawResultDia(activity);
                    dia.results = list;
                    dia.setCanceledOnTouchOutside(true);
                    // requestWindowFeature must come before show, since show creates the dialog's
                    // content.
                    dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // DrawResultCallback wraps this fragment as the dialog's listener.
                    dia.listener = new DrawResultCallback(fragment);
                    dia.show();
                }
            }
        }
    }
}
