/*
 * Drives the lucky-card first-recharge flow for a chat fragment, using RechargeHelper's pay dialog
 * and H5 page. handleResult reacts only to a Boolean result: true replaces any FlashGiftsDialog
 * with a new one for luckyInfo and starts a recharge, and false loads the lucky card background
 * image. FlashGiftsDialog calls back into this class through a MultiCallbackDispatcher, setting
 * mode and lastClickTime and then calling purchaseGift. refreshEntry reads the account's current
 * first-recharge config to update the chat screen's two entry views, and can schedule hidden
 * entries to reappear after 10 seconds.
 */
package com.torrovex.video.chat.first;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.context.AppState;

import com.app.live.utils.CommonsSDK;
import com.app.pay.lucky.LuckyCardDialog;
import com.app.user.account.AccountManager;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.GuideShowRunnable;
import com.torrovex.video.chat.activity.LuckyCardCallbackStub;
import com.torrovex.video.chat.activity.ShowLuckyCardTask;
import com.torrovex.video.chat.view.LuckyCardEntryView;
import com.torrovex.video.chat.view.LuckyCardFirstEntryView;

import app.dialog.bind.MultiCallbackDispatcher;

import app.dralazo.LuckyCardLoaderListener;
import app.dralazo.SecondaryDialogShowListener;

import app.legion2.DismissCallback;

import app.live.ui.FirstRechargeInfo;

import app.util2.PrefsStore;

import app.letter.chat.StatsReporter;

public class LuckyCardPresenter extends RechargeHelper {

    /**
     * Both resource URLs are resolved once, when the presenter is built.
     */
    public final String cardBgUrl = StatsReporter.getResourceUrl("lucky_card_bg.webp");
    public final String successBgUrl = StatsReporter.getResourceUrl("lucky_card_success_bg.webp");
    public LuckyCardDialog luckyCardDialog;
    public FlashGiftsDialog flashGiftsDialog;

    public LuckyCardPresenter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Millisecond time of the last accepted buy tap, written by FlashGiftsDialog for its 500 ms
     * check.
     */
    public long lastClickTime;

    @Override
    public void handleResult(@NonNull Object result, boolean isFirstPay, @NonNull String sourceTag, @NonNull String sourceUrl) {
        // These are stored before the early returns, so later showRechargeDialog calls still see
        // the latest tag and URL even when luckyInfo is null.
        this.sourceTag = sourceTag;
        this.sourceUrl = sourceUrl;
        this.isFirstPay = isFirstPay;
        if (luckyInfo == null) return;
        if (isActivityGone()) {
            return;
        }
        // Any result that is not a Boolean is ignored.
        if (result instanceof Boolean) {
            boolean isSuccess = (boolean) result;
            if (isSuccess) {
                // The old dialog is dismissed first, so only one FlashGiftsDialog is kept at a
                // time.
                if (flashGiftsDialog != null) flashGiftsDialog.dismiss();
                flashGiftsDialog = new FlashGiftsDialog(activity, luckyInfo);
                flashGiftsDialog.setOnDismissListener(new DismissCallback(this, 4));
                // FlashGiftsDialog casts this dispatcher's target back to LuckyCardPresenter when
                // the buy button is tapped.
                flashGiftsDialog.presenter = new MultiCallbackDispatcher(this, 17);
                // 402 becomes the type of the new PayProcess in showRechargeDialog.
                showRechargeDialog(402, new SecondaryDialogShowListener(this));
            } else {
                CommonsSDK.loadImageSimple(cardBgUrl, new LuckyCardLoaderListener(this));
            }
        }
    }

    /**
     * Updates the lucky card entry views; when the countdown is still running, hidden entries
     * are shown again after a delay.
     */
    public void refreshEntry(int type) {
        if (displayCallback == null || isClosed) return;
        // displayCallback must be a LuckyCardCallbackStub; its base fragment holds both entry
        // views and the handler.
        LuckyCardCallbackStub base = (LuckyCardCallbackStub) this.displayCallback;
        FirstRechargeInfo info = AccountManager.instance.getRechargeState().config;
        // Once the countdown has ended, both entries are refreshed whatever the type. The main
        // entry gets mode 0 for type 0 and 1 for any other type.
        if (info.leftTime <= 0L) {
            LuckyCardFirstEntryView firstEntryView = base.base.firstLuckyCardEntry;
            if (firstEntryView != null) {
                firstEntryView.setData(2, info, true, false);
            }
            LuckyCardEntryView entryView = base.base.luckyCardEntryView;
            if (entryView != null) {
                entryView.setData(type == 0 ? 0 : 1, info, true, false);
            }
        } else if (type == 3) {
            LuckyCardFirstEntryView firstEntryView = base.base.firstLuckyCardEntry;
            if (firstEntryView != null) {
                firstEntryView.setData(2, info, true, false);
            }
            FrameLayout entryLayout = base.base.luckyCardEntryView;
            if (entryLayout != null && entryLayout.getVisibility() != View.VISIBLE) {
                ChatFraBase chatFra = base.base;
                GuideShowRunnable task = new GuideShowRunnable(base);
                chatFra.luckyEntryTask = task;
                chatFra.mBaseHandler.postDelayed(task, 10000L);
            }
        } else {
            // Type 2 with a hidden first entry posts a ShowLuckyCardTask for 10 s later, stored in
            // firstEntryTask.
            if (type == 2 && base.base.firstLuckyCardEntry.getVisibility() != View.VISIBLE) {
                ChatFraBase chatFra = base.base;
                ShowLuckyCardTask task = new ShowLuckyCardTask(base);
                chatFra.firstEntryTask = task;
                chatFra.mBaseHandler.postDelayed(task, 10000L);
            }
            LuckyCardEntryView entryView = base.base.luckyCardEntryView;
            if (entryView != null) {
                entryView.setData(type == 0 ? 0 : 1, info, true, false);
                // Type 0 stores cycleFirst under a key for each user; for uid "123" the key is
                // "lucky_box_cycle_count_123".
                if (type == 0) {
                    PrefsStore prefs = PrefsStore.getInstance(AppState.getContext());
                    String uid = AccountManager.instance.getUid();
                    int cycleCount = info.cycleFirst;
                    prefs.putInt("lucky_box_cycle_count_" + uid, cycleCount);
                }
            }
        }
    }

}
