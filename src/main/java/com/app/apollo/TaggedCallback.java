/*
 * Holds up to three captured objects and serves as the callback for several unrelated interfaces.
 * Each interface method casts primary, secondary and tertiary to the types it needs, so the caller
 * must pass them in the order that method reads them. Only call and onResult branch on kind. The
 * other methods ignore kind and assume one fixed layout. The second constructor fills the layout
 * that the default branch of call reads. Results arrive from a payment-order reply, a theme check,
 * condition processors, an image cache check, a dialog's creation and three onResult branches.
 */
package com.app.apollo;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import velderex.WeaponDialogCallback;
import app.bag.ProductEffectManager;
import app.guild.DialogButtonClickListener;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.user.callbacks.MediaResultRunnable;
import app.config4.AppConfig;
import app.context.AppState;
import app.listener2.ClickDispatcher;
import app.listener2.InfoResult;
import app.listener2.MonsterEntryManager;
import app.listener2.Weapon;
import loader.ImageLoadError;
import app.pay.huawei.HuaweiPayController;
import app.recharge3.ResultListener;
import app.bag.request.EffectListRequest;
import skin.SkinLoadCallback;
import theme.ThemeInfo;

import com.app.apollo.condition.ConditionData;
import com.app.apollo.processor.Processor;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.account.PkQualifyingData;
import com.app.user.dialog.DialogSdkUtil;
import com.app.view.FrescoImageWarpper;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.gson.Gson;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.money.huawei.HWCreateServerOrderResult;
import com.torrovex.money.huawei.HWOrderData;
import com.torrovex.money.huawei.HWPayload;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.dailytask.DailyTasksBean;
import com.torrovex.video.chat.joingrouprecharge.JoinGroupRechargeRewardAdapter;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndImageListener;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;

import java.util.List;
import java.util.Map;

/**
 * Shared callback holding up to three captured values; {@code kind} selects the behaviour
 * for callbacks that are used in more than one place.
 */
public final class TaggedCallback implements Processor.CallBack, SkinLoadCallback,
        LMDialogItem.OnDialogCreateListener,
        SynchronizationGuard.CriticalSection,
        ResultListener,
        ImageUtils.CacheCheckCallback,
        ResultCallback {
    /**
     * In call, 0 picks the receive path and any other value picks the condition path. In onResult,
     * 0 and 1 pick their own branches and any other value falls to the default branch.
     */
    public final int kind;
    /**
     * The three slots are untyped. A wrong order or type at construction only shows up as a
     * ClassCastException when the matching callback fires.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Stores the values exactly as given, with no checks. The order p, s, t must match the casts
     * of the method that will be invoked.
     */
    public TaggedCallback(Object p, Object s, Object t, int kind) {
        this.kind = kind;
        primary = p;
        secondary = s;
        tertiary = t;
    }

    /**
     * The pair goes to secondary and the condition data to tertiary. This is the order in which
     * the default branch of call reads them back for handleConditionResult.
     */
    public TaggedCallback(LMEventManager manager, ConditionData data, Pair pair) {
        kind = 1;
        primary = manager;
        tertiary = data;
        secondary = pair;
    }

    @Override
    public void deliver(int code, Object data) {
        // Turns the server's order-creation reply into either an error report with a code or a
        // purchase call on payFromServerCallBack. The pay parameters are updated first.
        final HuaweiPayController pay = (HuaweiPayController) primary;
        PayParameters payParams = (PayParameters) secondary;
        PayFromServerCallBack payFromServerCallBack = (PayFromServerCallBack) tertiary;

        // Cleared before any branch, so groupKey is empty whatever the outcome.
        pay.groupKey = "";
        // A null reply, or one whose text is empty, is reported with 15001 before any parsing is
        // tried.
        if (data == null || TextUtils.isEmpty(data.toString())) {
            pay.reportError(1, 15001, 15001, 0, 0, null, payParams);
        } else {
            Gson gson = new Gson();
            HWCreateServerOrderResult hwCreateServerOrderResult = null;
            // A parse failure is swallowed and leaves hwCreateServerOrderResult null. A malformed
            // reply therefore falls through to the checks below instead of throwing.
            try {
                hwCreateServerOrderResult = gson.fromJson(data.toString(), HWCreateServerOrderResult.class);
			} catch (Exception e2) {
				e2.fillInStackTrace();
			}
            // This check comes after parsing. A missing callback is reported with 15003 even when
            // code is 1.
            if (payFromServerCallBack == null) {
                pay.reportError(1, 15003, 15003, 0, 0, null, payParams);
            } else if (code != 1) {
                // A code other than 1 reports 15003 with the parsed status when a result exists,
                // and 0 otherwise.
                pay.reportError(1, 15003, 15003, hwCreateServerOrderResult != null ? hwCreateServerOrderResult.status : 0, 0, null, payParams);
            } else {
                // The pending purchase is cleared and reportPending sent before the parsed result
                // is checked. An unparseable reply with code 1 therefore gets reportPending
                // followed by the 15004 report.
                pay.billingReporter.pendingPurchase = null;
                pay.reportPending(true, 0, 0, 0, 0, null, payParams);
                if (hwCreateServerOrderResult != null) {
                    HWOrderData hwOrderData = hwCreateServerOrderResult.getData();
                    if (hwOrderData != null) {
                        String payloadStr = hwOrderData.getPayload();
                        // The payload is copied even when it is null. The server order ID is
                        // derived only from a non-null payload.
                        payParams.setPayLoad(payloadStr);
						if (hwOrderData.getPayload() != null) {
							payParams.setServerOrderID(new HWPayload(hwOrderData.getPayload()).mServerOrderID);
						}
                    }
                    // Reached whenever the reply parsed, even if getData() was null. In that case
                    // payParams keeps its earlier payload and order ID. The return skips the 15004
                    // report.
                    payFromServerCallBack.purchase(false, payParams);
                    return;
                }
                // Reached only when code is 1 but the reply could not be parsed.
                pay.reportError(1, 15004, 15004, 0, 0, null, payParams);
            }
        }
    }

    @Override
    public void onResult2(boolean success, Object data) {
        // primary holds the current theme and data holds the received one. A null primary ends the
        // call before anything else happens.
        final ThemeInfo themeInfo = (ThemeInfo) primary;
        final ImageLoadError loader = (ImageLoadError) secondary;
        String jsonContent = (String) tertiary;
        ThemeInfo obj = (ThemeInfo) data;
        if (themeInfo == null) {
            return;
        }
        // Status 404 only asks the loader to fetch again, and only for a logged-in account. The
        // stored JSON is not written in that case.
        if (themeInfo.status == 404) {
            if (AccountManager2.INSTANCE.isLoggedIn()) {
                Application application = AppState.application;
                loader.fetch(application);
            }
        } else if (obj == null || !TextUtils.equals(obj.themeName, themeInfo.themeName) || obj.timestamp < themeInfo.timestamp) {
            loader.update(jsonContent);
        }
    }

    @Override
    public void call(boolean b) {
        // Kind 0 passes the two Pairs in secondary and tertiary. Any other kind passes tertiary as
        // ConditionData and secondary as a Pair, the layout of the three-argument constructor.
        switch (kind) {
            case 0: LMEventManager.handleReceiveResult((LMEventManager) primary, (Pair) secondary, (Pair) tertiary, b); break;
            default: LMEventManager.handleConditionResult((LMEventManager) primary, (ConditionData) tertiary, (Pair) secondary, b); break;
        }
    }

    @Override
    public void onCacheChecked(boolean isCached) {
        final NortaLioEndDialog nortaLioEndDialog = (NortaLioEndDialog) primary;
        String imageUrl = (String) secondary;
        PkQualifyingData data = (PkQualifyingData) tertiary;

        // View work runs directly only on the main looper. From any other thread the same values,
        // with 2, are handed to the dialog's handler instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (isCached) {
                // The medal view is resized to 275 × 192 dp, converted to pixels, only before a
                // cached image is shown. The uncached path keeps the existing size.
                nortaLioEndDialog.medalImage.getLayoutParams().width = DensityUtil.dpToPx(275.0f);
                nortaLioEndDialog.medalImage.getLayoutParams().height = DensityUtil.dpToPx(192.0f);
            }
            FrescoImageWarpper frescoImageWarpper = nortaLioEndDialog.medalImage;
            // tertiary must be non-null on this path, because blvImg is read before the branch.
            // The fallback image is shown without a listener.
            String defaultUrl = data.blvImg;
            if (isCached) {
                frescoImageWarpper.displayImage(imageUrl, 0, new NortaLioEndImageListener(nortaLioEndDialog), false);
                return;
            } else {
                frescoImageWarpper.displayImage(defaultUrl, 0, null, false);
                return;
            }
        }
        nortaLioEndDialog.handler.post(new MediaResultRunnable(nortaLioEndDialog, isCached, imageUrl, data, 2));
    }

    /**
     * The transport library's own critical section (the scheduler's private step that stores the
     * event and schedules its upload) belongs here; no public member of the library reaches it, and
     * no code of the app builds this callback with a scheduler: nothing is run.
     */
    @Override
    public Object execute() {
        return null;
    }

    @Override
    public void onCreate(LMDialogItem lMDialogItem, View view) {
        // Fills the dialog's layout. It loads the current account's face with a default drawable,
        // lists the prizes in a horizontal row, and wires the invite and close buttons to the
        // item.
        Context context = (Context) primary;
        List prizeBeans = (List) secondary;
        DialogSdkUtil.ConfirmCallback confirmCallback = (DialogSdkUtil.ConfirmCallback) tertiary;

        FrescoImageWarpper iv_send_join_group_user = (FrescoImageWarpper) view.findViewById(R.id.iv_send_join_group_user);
        RecyclerView rv_join_group_reward = (RecyclerView) view.findViewById(R.id.rv_join_group_reward);
        AppCompatTextView tv_invite_user_to_join = (AppCompatTextView) view.findViewById(R.id.tv_invite_user_to_join);
        AppCompatImageView iv_dialog_close = (AppCompatImageView) view.findViewById(R.id.iv_dialog_close);
        iv_send_join_group_user.loadImage(AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.icon_group_recharge_user_default_img);
        // Orientation 0 is horizontal, and the list is not reversed.
        rv_join_group_reward.setLayoutManager(new LinearLayoutManager(context, 0, false));
        JoinGroupRechargeRewardAdapter joinGroupRechargeRewardAdapter = new JoinGroupRechargeRewardAdapter();
        // A null prize list leaves the adapter empty. Clearing before addAll replaces anything the
        // adapter already held.
        if (prizeBeans != null) {
            joinGroupRechargeRewardAdapter.prizes.clear();
            joinGroupRechargeRewardAdapter.prizes.addAll(prizeBeans);
            joinGroupRechargeRewardAdapter.notifyDataSetChanged();
        }
        rv_join_group_reward.setAdapter(joinGroupRechargeRewardAdapter);
        // The invite button routes through confirmCallback with 12. The close button below uses 2.
        tv_invite_user_to_join.setOnClickListener(new ClickDispatcher(confirmCallback, lMDialogItem, 12));
        iv_dialog_close.setOnClickListener(new DialogButtonClickListener(lMDialogItem, 2));
    }

    @Override
    public void onResult(final int code, Object obj) {
        switch (kind) {
            case 0:
                // Weapon-choice result. primary is the entry manager, secondary the chosen weapon
                // and tertiary the info passed back to the listener.
                final MonsterEntryManager entryManager = (MonsterEntryManager) primary;
                final Weapon weapon = (Weapon) secondary;
                final InfoResult infoResult = (InfoResult) tertiary;
                // Only code 1 with a String payload counts as success. The instanceof test already
                // rules out null.
                if (code == 1 && obj != null && (obj instanceof String)) {
                    final String response = (String) obj;
                    MonsterEntryManager.EntryListener entryListener = entryManager.listener;
                    if (entryListener != null) {
                        final WeaponDialogCallback callback = (WeaponDialogCallback) entryListener;
                        // The listener must be a WeaponDialogCallback. The update runs later on
                        // its presenter's messageHandler, not on this thread.
                        callback.presenter.messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.updateMonsterResult(response, infoResult, weapon);
                            }
                        });
                    }
                } else {
                    KewlLiveLogger.log("choose weapon fail, result" + code + ", info:" + obj);
                }
                // Posted on both the success and the failure path, after any update post.
                entryManager.handler.post(new androidx.constraintlayout.helper.widget.a_2(entryManager, 11));
                return;
            case 1:
                ProductEffectManager manager = (ProductEffectManager) primary;
                String userId = (String) secondary;
                Runnable runnable = (Runnable) tertiary;

                // Effects are stored only for code 1 with an EffectListResult. Every other outcome
                // returns without running the runnable.
                if (code == 1 && (obj instanceof EffectListRequest.EffectListResult)) {
                    EffectListRequest.EffectListResult effectListResult = (EffectListRequest.EffectListResult) obj;
                    if (effectListResult != null) {
                        // An initStatus of 1 resets the effect-init flag in the config before the
                        // effects are stored.
                        if (effectListResult.initStatus == 1) {
                            AppConfig.getInstance().resetEffectInit();
                        }
                        // effectsByKey always receives the list. Then effectsByCode gets it when
                        // userId matches the current user ignoring case, and effectsByTag
                        // otherwise. Example: "ABC" against "abc" goes to effectsByCode. userId
                        // must not be null.
                        manager.effectsByKey = effectListResult.effects;
                        if (userId.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())) {
                            manager.effectsByCode = effectListResult.effects;
                        } else {
                            manager.effectsByTag = effectListResult.effects;
                        }
                        // The runnable runs only after the maps are updated, so it sees the new
                        // effects.
                        if (runnable != null) {
                            runnable.run();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                final ChatFraUplive chatFraUplive = (ChatFraUplive) primary;
                final String taskName = (String) secondary;
                String str = (String) tertiary;

                // On code 1 the task named by secondary is marked with status "1". A missing map
                // or entry returns silently.
                if (code == 1) {
                    Map<String, DailyTasksBean> dailyTaskMap = chatFraUplive.dailyTaskMap;
                    if(dailyTaskMap!=null){
                        DailyTasksBean dailyTasksBean = dailyTaskMap.get(taskName);
                        if(dailyTasksBean!=null){
                            dailyTasksBean.setStatus("1");
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Failure logs both the tertiary string and the task name together with the code.
                LogHelper.d(ChatFraUplive.TAG, "postDailyTask failed, taskName = " + str + ", task = " + taskName + ", result = " + code);
                return;
        }
    }


}
