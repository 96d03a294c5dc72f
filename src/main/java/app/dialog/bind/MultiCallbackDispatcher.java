/*
 * Routes many unrelated callback interfaces through one object. Each callback casts the stored
 * target to the type it expects and calls into it. Where one interface method serves several uses,
 * the kind value given at construction picks the branch. Target and kind therefore decide the
 * behaviour together: if the target is not of the type the invoked callback casts to, a
 * ClassCastException is thrown at the cast.
 */
package app.dialog.bind;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.letter.chat.StatsReporter;

import com.app.letter.view.ui.IndexBar;
import com.app.livesdk.ITaskUpLivePresenter;
import com.app.livesdk.R;
import com.app.user.dialog.DialogSdkUtil;
import com.app.user.follow.manager.FollowDataManager;
import com.app.user.login.view.activity.SelectCountryAct;
import com.app.view.BaseImageView;
import com.app.view.MarqueeText;
import com.app.view.RefreshLoadMoreRecyclerView;
import com.app.view.TextFlyLayout;
import com.facebook.appevents.internal.FileDownloadTask;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import app.guild.DialogButtonClickListener;

import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.AudioWatchActionHandler;
import com.torrovex.video.chat.activity.ChatActivityHost;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.first.FlashGiftsDialog;
import com.torrovex.video.chat.guide.NewUserShowGiftFraGuideDialog;
import com.torrovex.video.chat.guild.GuildChannelManagerDialogFragment;
import com.torrovex.video.chat.guild.widget.GuildChannelBroadcasterAdapter;
import com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeFragment;
import com.torrovex.video.chat.manager.entry.EntryCallbacks;
import com.torrovex.video.chat.pet.PetDialogFragment;
import com.torrovex.video.chat.pet.PetView;
import com.torrovex.video.chat.presenter.goldcard.GoldCardPresenter;
import com.torrovex.video.chat.presenter.obvitro.ObviTroPreviousPresenter;
import com.torrovex.video.chat.presenter.marquee.LiveMarqueeNewPresenter;
import com.torrovex.video.chat.presenter.nortalio.watchlive.WatchNortaLioPresenter;
import com.torrovex.video.chat.presenter.sticker.up.IStickerUpPresenter;
import com.torrovex.video.chat.presenter.wishlist.view.WishListLayout;
import com.torrovex.video.chat.sticker.StickerBoardFragment;
import com.torrovex.video.chat.sticker.view.StickerDragLayout;
import com.torrovex.video.chat.view.GoldCardEntryView;
import com.torrovex.video.chat.view.NortaLioEntryView;

import app.counter.VideoEntry;
import app.country.picker.CountryItem;
import app.country.picker.CountryListAdapter;
import app.country.picker.CountryNameComparator;
import app.follow.FollowItemData;
import app.listener2.ClickDispatcher;
import stickerdata.ConfigItemBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class MultiCallbackDispatcher implements LMDialogItem.OnDialogCreateListener, LMDialogItem.OnDialogCancelListener,
        FollowDataManager.FollowDataObserver, IndexBar.IndexChangeListener, SwipeRefreshLayout.OnRefreshListener,
        TextFlyLayout.FlyFinishListener, FileDownloadTask.Callback,
        SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, Continuation, BaseDialog.OnDismissListener,
        EntryCallbacks.ResultCallback, NewUserShowGiftFraGuideDialog.OnSendGiftListener, FlashGiftsDialog.GiftDialogCallback,
        GuildChannelBroadcasterAdapter.OnItemClickListener, ShareGroupRechargeFragment.ShareGroupRechargeListener,
        PetDialogFragment.PetViewCallback, PetView.PetViewListener, GoldCardEntryView.EntryListener,
        MarqueeText.MarqueeListener, NortaLioEntryView.NortaLioEntryListener, StickerDragLayout.KeyboardStickerListener,
        WishListLayout.UICallback2, StickerBoardFragment.ItemClickListener, goldcard.GoldCardEntryHandler {

    /** 记录最终要分发调用的类 */
    public final Object target;
    /** 区分回调类型 */
    public final int kind;

    /**
     * Neither argument is checked. With a null target, onSendGiftClick and onCancel do nothing,
     * while callbacks that read a field of the target throw NullPointerException.
     */
    public MultiCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSendGiftClick() {
        NewUserShowGiftFraGuideDialog.OnSendGiftListener call = (NewUserShowGiftFraGuideDialog.OnSendGiftListener) target;
        if (call != null) {
            call.onSendGiftClick();
        }
    }

    @Override
    public void onCancel(LMDialogItem dialog) {
        // A null target passes the cast and is then skipped by the null check.
        DialogInterface.OnCancelListener listener = (DialogInterface.OnCancelListener) target;
        if (listener != null) {
            // The dialog is wrapped in a DialogProxy so a platform OnCancelListener can cancel or
            // dismiss it.
            listener.onCancel(new DialogProxy(dialog));
        }
    }

    @Override
    public void onIndexChanged(String indexString, boolean isbreak) {
        // The target is the country picker. A probe CountryItem carries indexString in its second
        // constructor argument and empty strings elsewhere, and the adapter's comparator locates
        // it in items. Binary search is only meaningful if items are sorted by that same
        // comparator. For example, if "C" matches the item at index 12, the list jumps to row 12.
        SelectCountryAct act = (SelectCountryAct) target;
        CountryListAdapter countryAdapter = act.countryAdapter;
        Comparator<CountryItem> comparator = new CountryNameComparator(countryAdapter);
        int position = Collections.binarySearch(countryAdapter.items,
                new CountryItem(0, indexString, "", "", ""), comparator);

        act.countryList.setSelection(position);
    }

    @Override
    public void onResult(boolean isOpen, List entries) {
        AudioWatchActionHandler handler = (AudioWatchActionHandler) target;
        // The result is acted on only when the game-center presenter and the fragment manager
        // exist and state is not yet saved; fragment changes after the state is saved throw
        // IllegalStateException. Otherwise the result is dropped silently.
        if (handler.audioWatchLive.gameCenterPresenter != null
                && handler.audioWatchLive.getFragmentManager() != null
                && !handler.audioWatchLive.getFragmentManager().isStateSaved()) {
            // True shows the game center with the given entries; false dismisses its dialog.
            if (isOpen) {
                handler.audioWatchLive.gameCenterPresenter.showGameCenter(entries);
            } else {
                handler.audioWatchLive.gameCenterPresenter.dismissDialog();
            }
        }
    }

    /**
     * Builds one VideoEntry list from the slots of data chosen by listType, then sends it to every
     * FollowDataManager listener with a source value. Type 1 reads slots 0..2 in the order active,
     * followed, recommended, with source 1. Type 2 reads slot 0 (active only), with source 1. Type
     * 3 reads slots 0..1 as followed then recommended, with source 2. Any other type broadcasts an
     * empty list with source 1. data must have as many slots as the type reads.
     */
    public void mergeFollowLists(int listType, FollowItemData[] data) {
        FollowDataManager dataManager = (FollowDataManager) target;

        List<VideoEntry> resultList = new ArrayList<VideoEntry>();
        int resultSourceValue = 1;
        if (listType == 1) {
            resultSourceValue = 1;

            FollowItemData activeEntry = data[0];
            FollowItemData followedEntry = data[1];
            FollowItemData recommendEntry = data[2];

            List<VideoEntry> activeList = dataManager.buildActiveSection(activeEntry);
            resultList.addAll(activeList);

            List<VideoEntry> followedList = new ArrayList<VideoEntry>();
            // A null or empty followed entry adds nothing, and the other sections are still
            // appended.
            if (followedEntry != null && followedEntry.items.size() > 0) {
                followedList.addAll(followedEntry.items);
            }
            resultList.addAll(followedList);

            List<VideoEntry> recommendList = dataManager.buildRecommendSection(recommendEntry);
            resultList.addAll(recommendList);

        } else if (listType == 2) {
            resultSourceValue = 1;
            // Here the listeners receive the very list that buildActiveSection returned, not a new
            // one.
            resultList = dataManager.buildActiveSection(data[0]);
        } else if (listType == 3) {
            resultSourceValue = 2;

            FollowItemData followedEntry = data[0];
            FollowItemData recommendEntry = data[1];

            List<VideoEntry> followedList = new ArrayList<VideoEntry>();
            if (followedEntry != null && followedEntry.items.size() > 0) {
                followedList.addAll(followedEntry.items);
            }
            resultList.addAll(followedList);


            // Example for type 3: two followed items plus a recommended section built as three
            // entries gives five entries, sent as onResult4(2, list).
            List<VideoEntry> recommendList = dataManager.buildRecommendSection(recommendEntry);
            resultList.addAll(recommendList);
        }

        // Every listener gets the same list instance, in the iteration order of listeners.
        for (FollowDataManager.ListResultListener lrListener : dataManager.listeners) {
            lrListener.onResult4(resultSourceValue, resultList);
        }
    }

    @Override
    public void applyStickerResult(ConfigItemBean selectedSticker) {
        // The board's callback is assumed to be a ChatActivityHost; the sticker goes to the chat
        // fragment's presenters.
        StickerBoardFragment.Callback callback = ((StickerBoardFragment) target).callback;
        if (callback != null) {
            ChatFraBase fragment = ((ChatActivityHost) callback).chatFragment;
            String tag = ChatFraUplive.TAG;
            IStickerUpPresenter stickerUpPresenter = fragment.stickerUpPresenter;
            if (stickerUpPresenter != null) {
                // The stats report for types 1102 and 1101 only runs when the sticker presenter
                // exists, and the two types differ only in the third argument (1 vs 2). Other
                // types are added without a report.
                stickerUpPresenter.addSticker(selectedSticker.id, selectedSticker.type, selectedSticker.url,
                        selectedSticker.extra);
                if (selectedSticker.type == 1102) {
                    StatsReporter.submitTask(fragment.anchorId, selectedSticker.id, 1, 2);
                } else if (selectedSticker.type == 1101) {
                    StatsReporter.submitTask(fragment.anchorId, selectedSticker.id, 2, 2);
                }
            }
            // useSticker is called whenever the task presenter exists, even when no sticker
            // presenter was there to add the sticker.
            ITaskUpLivePresenter taskUpLivePresenter = fragment.taskUpLivePresenter;
            if (taskUpLivePresenter != null) {
                taskUpLivePresenter.useSticker();
            }
        }
    }

    @Override
    public void onCreate(LMDialogItem dialog, View view) {
        // Reuses the admin hint title and description ids for the super-admin texts, but also
        // needs blockade_negative and blockade_close views in the layout. A missing one gives null
        // and a NullPointerException on the listener call.
        DialogSdkUtil.ConfirmCallback callback = (DialogSdkUtil.ConfirmCallback) target;
        TextView titleView = (TextView) view.findViewById(R.id.admin_hint_title);
        TextView descView = (TextView) view.findViewById(R.id.admin_hint_desc);
        titleView.setText(R.string.admin_set_super_toast);
        descView.setText(R.string.admin_set_super_des);
        TextView okBtn = (TextView) view.findViewById(R.id.admin_hint_ok);
        TextView negativeBtn = (TextView) view.findViewById(R.id.blockade_negative);
        ((BaseImageView) view.findViewById(R.id.blockade_close)).setOnClickListener(new DialogButtonClickListener(dialog, 5));
        okBtn.setOnClickListener(new ClickDispatcher(callback, dialog, 13));
        negativeBtn.setOnClickListener(new DialogButtonClickListener(dialog, 6));
    }

    @Override
    public void onRefresh() {
        // Forwards the swipe refresh to the RecyclerView's own refresh listener, if one is set.
        RefreshLoadMoreRecyclerView.OnRefreshAndLoadMoreListener listener = ((RefreshLoadMoreRecyclerView) target).refreshListener;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onItemClick(View view, int position, String text) {
        ((GuildChannelManagerDialogFragment) target).onItemClick(view, position, text);
    }

    @Override
    public Object execute() {
        Object result = null;
        switch (kind) {
            case 9:
                result = ((EventStore) target).cleanUp();
                break;
            case 8:
                result = ((ClientHealthMetricsStore) target).loadClientMetrics();
                break;
            default:
                // transport-runtime's step that schedules every active context, through its
                // public entry (which runs that step on its executor).
                ((WorkInitializer) target).ensureContextsScheduled();
                result = null;
                break;
        }
        return result;
    }

    @Override
    public void onCardAction() {
        boolean isValidClick;
        switch (kind) {
            case 22:
                GoldCardPresenter presenter = (GoldCardPresenter) target;
                // The activity is reported on every tap, including taps the debounce below
                // rejects.
                StatsReporter.reportActivity(1738);
                long current22 = System.currentTimeMillis();
                // 500 ms debounce against lastShowTime. With lastShowTime 10000, a tap at 10300
                // gives 300 < 500 and is ignored without updating the time. A tap at 10600 is
                // accepted, stores 10600, and sends code 2012 to the host.
                if (current22 - presenter.lastShowTime >= 500L) {
                    presenter.lastShowTime = current22;
                    isValidClick = true;
                } else {
                    isValidClick = false;
                }

                if (isValidClick) {
                    presenter.host.onCodeMessage(2012, (String) null);
                }
                break;
            default:
                WatchNortaLioPresenter presenter2 = (WatchNortaLioPresenter) target;
                ((ChatFraBase) presenter2.host).showWebDialog(WatchNortaLioPresenter.QUALIFYING_PAGE_URL, "RankedPKDeatils", true,
                        false);
                break;
        }
    }

    @Override
    public void onDismiss(LMDialogItem dialog) {
        // Dismiss cleanup is delegated to LMDialogProxy's static dispatchCleanup, with the target
        // as the proxy.
        LMDialogProxy.dispatchCleanup((LMDialogProxy) target, dialog);
    }

    @Override
    public void handle(Provider p) {
        // crashlytics' own lambda (the proxy's private field; the library keeps its copy): nothing here.
    }

    @Override
    public void onComplete(File zipFile) {
        // facebook's own ModelManager.TaskHandler code (private type; the library keeps its copy): nothing here.
    }

    // LoginClient.OnCompletedListener (package-private): facebook's LoginFragment lambda, kept by the library.

    @Override
    public Object then(Task task) {
        Object v = null;
        switch (kind) {
            case 12:
                // crashlytics 18's report-sent step: a sent report's file goes; the answer says
                // whether the report was enqueued.
                if (task.isSuccessful()) {
                    com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId report =
                            (com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId) task.getResult();
                    com.google.firebase.crashlytics.internal.Logger.getLogger().d("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
                    java.io.File reportFile = report.getReportFile();
                    if (reportFile.delete()) {
                        com.google.firebase.crashlytics.internal.Logger.getLogger().d("Deleted report file: " + reportFile.getPath());
                    } else {
                        com.google.firebase.crashlytics.internal.Logger.getLogger().w("Crashlytics could not delete report file: " + reportFile.getPath());
                    }
                    v = Boolean.TRUE;
                } else {
                    // On failure the task's exception is logged and FALSE is returned.
                    com.google.firebase.crashlytics.internal.Logger.getLogger().w("Crashlytics report could not be enqueued to DataTransport", task.getException());
                    v = Boolean.FALSE;
                }
                break;
            default:
                // crashlytics 18's awaitEvenIfOnMainThread step: the waiting latch is released.
                ((CountDownLatch) target).countDown();
                v = null;
                break;
        }
        return v;
    }

    /**
     * Kind 5 re-posts the fly layout's pendingTask on its handler after 3000 ms. Kind 23 starts
     * the previous-row message animation, and kind 24 drives the live marquee.
     */
    public void runPending() {
        switch (kind) {
            case 5:
                TextFlyLayout tfl = (TextFlyLayout) target;
                tfl.handler.postDelayed(tfl.pendingTask, 3000L);
                break;
            case 23:
                // The marquee of the return-to-previous row has run; its message then slides in.
                ObviTroPreviousPresenter.messageAnim((ObviTroPreviousPresenter) target);
                break;
            case 24:
                LiveMarqueeNewPresenter marqueePresenter = (LiveMarqueeNewPresenter) target;
                ValueAnimator animator = marqueePresenter.valueAnimator;
                // If the marquee presenter still holds an animator it is started and the marquee
                // is left in place. Only when there is no animator is the marquee cleared.
                if (animator != null) {
                    animator.start();
                    break;
                }
                marqueePresenter.clearMarquee();
                break;
            default:
                twitter4j.a_2.i(target);
                Objects.requireNonNull(null);
                throw null;
        }
    }
} // end MultiCallbackDispatcher
