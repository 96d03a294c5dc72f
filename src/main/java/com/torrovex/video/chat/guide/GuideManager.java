/*
 * Runs the new-user send-gift guide. The constructor decides once whether the guide is needed,
 * stage tracks progress, and guide events reach the registered GuideListener observers on the main
 * thread. Two main-thread messages must both arrive, in either order, before the guide is
 * scheduled: what 0 carries the server result and what 1 marks the first stage ready. A failed or
 * malformed result ends the guide through finishSendGiftGuide, and later checks see this through
 * the stage values. The host is cast to BaseAliveChecker throughout, so it must be one.
 */
package com.torrovex.video.chat.guide;

import android.animation.Animator;
import android.database.Observable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.apollo.ext.ResultRouter;
import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.BaseAliveChecker;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.selrilio.SelriLioHelper;

import actions.TaskDispatcher;
import app.gift2.GiftInfo;
import app.gift2.GiftReport;
import guide.gift.GuideListener;
import guide.gift.NewGuideFlagRequest;
import app.logging.MainHandler;
import app.gift.GiftReporter;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Observers live in the inherited mObservers list and are added through
 * Observable.registerObserver.
 */
public class GuideManager extends Observable<GuideListener> {

    /**
     * Initial value of firstStageState; the handler moves it away from NONE at most once, through
     * compareAndSet.
     */
    public static final int NONE = 0;

    /**
     * Each constant maps to exactly one GuideListener callback in dispatchEvent.
     */
    public enum GuideEvent{
        onFirstStageGuideStart,
        onFirstStageGuideAnimationStart,
        onFirstStageGuideAnimationEnd,
        onSecondStageGuideStart,
        onSecondStageGuideAnimationStart,
        onSecondStageGuideAnimationEnd,
        onNewUserSendGiftGuideEnd,
        onNewUserFirstChargeStart,
        onNewUserFirstChargeEnd
    }
    /**
     * Every use in this class casts the host to BaseAliveChecker, so implementations must extend
     * it.
     */
    public interface GuideHost {
        boolean isAlive();
    }

    public GuideHost host;
    public GuideStage stage;
    /**
     * Copy of the stage chosen in the constructor and not reassigned in this class, so
     * isInFirstStageRange can tell whether the guide started as NEED_SHOW.
     */
    public GuideStage cachedStage;
    public int retryCount = 0;
    /**
     * Set to true when the send-gift dialog's again button is tapped.
     */
    public boolean eventPending = false;

    /**
     * 0 初始
     * 1 请求发礼物引导成功
     * 2 请求发礼物引导失败
     */
    public AtomicInteger firstStageState = new AtomicInteger(NONE);

    /**
     * Set by message what 1; together with firstStageState == 1 it gates scheduleGuide.
     */
    public AtomicBoolean firstStageReady = new AtomicBoolean(false);

    public AtomicBoolean animationEnded = new AtomicBoolean(false);

    public Handler handler;

    /**
     * Reads account and host state once; the result fixes both stage and cachedStage.
     */
    public GuideManager(GuideHost host) {
        this.host = host;

        boolean shown = AccountManager2.INSTANCE.getCurrentAccount().canSendGift();
        boolean initialized = ((BaseAliveChecker) host).base.isChatAttached();
        // Example: canSendGift() false and isChatAttached() true gives NEED_SHOW; any other
        // combination gives NOT_SHOW.
        boolean needShow = !shown && initialized;

        stage = needShow ? GuideStage.NEED_SHOW : GuideStage.NOT_SHOW;
        cachedStage = stage;
        Objects.toString(stage);

        // Bound to the main looper, so both message branches, and every scheduleGuide call made
        // from them, run on the main thread.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if(msg.what == 0){
                    try{
                        // A msg.obj that is not a Pair, or a Pair with a null first, throws here
                        // and lands in the catch, which ends the guide without touching
                        // firstStageState.
                        Pair<Integer, Object> p = (Pair<Integer, Object>) msg.obj;
                        int result = p.first;
                        Object obj = p.second;
                        // Only result 1 with an Integer payload of 1 counts as success; every
                        // other shape sets state 2 and finishes the guide with flag 1.
                        if(result == 1){
                            if(obj instanceof Integer){
                                int code = (int)obj;
                                if(code == 1){
                                    // compareAndSet keeps the first outcome, so a later duplicate
                                    // message cannot flip 1 to 2 or back.
                                    firstStageState.compareAndSet(NONE, 1);
                                    //balance + 1
                                    AccountManager2.INSTANCE.getCurrentAccount().gold++;
                                    // If the ready message came first, schedule now; otherwise the
                                    // what 1 branch schedules when it arrives.
                                    if(firstStageReady.get()){
                                        scheduleGuide(GuideManager.this);
                                    }
                                }else{
                                    firstStageState.compareAndSet(NONE, 2);
                                    finishSendGiftGuide(1);
                                }
                            }else{
                                firstStageState.compareAndSet(NONE, 2);
                                finishSendGiftGuide(1);
                            }

                        }else{
                            firstStageState.compareAndSet(NONE, 2);
                            finishSendGiftGuide(1);
                        }

                    }catch (Exception e){
                        if(e.getMessage() != null){
                            e.getMessage();
                        }
                        finishSendGiftGuide(1);
                    }
                }
                else if(msg.what == 1){
                    // Mirrors the success path: whichever of the two messages arrives second
                    // triggers scheduleGuide.
                    firstStageReady.compareAndSet(false, true);
                    if(firstStageState.get() == 1){
                        scheduleGuide(GuideManager.this);
                    }
                }

            }
        };
    }

    /**
     * 将引导事件分发给所有监听者
     */
    public static void dispatchEvent(GuideManager manager, GuideEvent event, int param1, Object param3, int param2) {
        // The observer count is read once. param3 supplies the Boolean flag for the two
        // animation-start events and counts as false when it is not a Boolean. param2 only reaches
        // onNewUserSendGiftGuideEnd. The argument order differs from postEvent, where param2 comes
        // before param3.
        int size = manager.mObservers.size();
        for (int index = 0; index < size; index++) {
            GuideListener observer = manager.mObservers.get(index);
            switch (event) {
                case onFirstStageGuideStart:
                    observer.onFirstStageGuideStart(param1);
                    break;
                case onFirstStageGuideAnimationStart:
                    observer.onFirstStageGuideAnimationStart(param1, param3 instanceof Boolean ? ((Boolean) param3).booleanValue() : false);
                    break;
                case onFirstStageGuideAnimationEnd:
                    observer.onFirstStageGuideAnimationEnd(param1);
                    break;
                case onSecondStageGuideStart:
                    observer.onSecondStageGuideStart(param1);
                    break;
                case onSecondStageGuideAnimationStart:
                    observer.onSecondStageGuideAnimationStart(param3 instanceof Boolean ? ((Boolean) param3).booleanValue() : false);
                    break;
                case onSecondStageGuideAnimationEnd:
                    observer.onSecondStageGuideAnimationEnd();
                    break;
                case onNewUserSendGiftGuideEnd:
                    observer.onNewUserSendGiftGuideEnd(param2);
                    break;
                case onNewUserFirstChargeStart:
                    observer.onNewUserFirstChargeStart();
                    break;
                case onNewUserFirstChargeEnd:
                    observer.onNewUserFirstChargeEnd();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing unless the host exists, is alive and stage is exactly FIRST_ANIMATION_END; a
     * call that fails these checks is dropped, with no retry in this class.
     */
    public static void scheduleGuide(GuideManager m) {
        GuideHost host = m.host;
        if(host != null){
            if (((BaseAliveChecker) host).isAlive() && m.isFirstAnimationEnd()) {

                // The task runs 500 ms later on the main handler; liveness is not checked again
                // here before it runs.
                MainHandler.getMainHandler().postDelayed(new TaskDispatcher(m, 26), 500);
            }
        }

    }

    /**
     * Compares numeric values, so NEED_SHOW and NOT_SHOW (both 0) rank equal; e.g.
     * SECOND_ANIMATION_END (6) against SEND_GIFT_GUIDE_END (7) gives false.
     */
    public final boolean isStageAtLeast(GuideStage s1, GuideStage s2) {
        return s1.getValue() >= s2.getValue();
    }

    /**
     * True exactly for stage values 7 through 9.
     */
    public final boolean isFirstChargeStage(){
        return stage == GuideStage.SEND_GIFT_GUIDE_END
                || stage == GuideStage.FIRST_CHARGE_GUIDE_START
                || stage == GuideStage.FIRST_CHARGE_GUIDE_END;
    }

    public static void animateViewAlpha(@Nullable final View targetView, final boolean visible,
                                        @Nullable Animator.AnimatorListener listener, int duration) {
        // A null view makes the call a no-op, and the listener is not called.
        if (null == targetView) {
            return;
        }

        // Fading in forces alpha 0 and VISIBLE first so the animation starts from transparent;
        // fading out leaves visibility unchanged, so the view stays VISIBLE at alpha 0 unless the
        // listener hides it.
        if (visible) {
            targetView.setAlpha(0f);
            targetView.setVisibility(View.VISIBLE);
            targetView.animate().alpha(1f).setDuration(duration).setListener(listener).start();
        } else {
            targetView.animate().alpha(0f).setDuration(duration).setListener(listener).start();
        }
    }

    /**
     * Example: a guide that started as NEED_SHOW and is now at FIRST_ANIMATION_END (3) gives 0 < 3
     * < 5, so true; at SECOND_ANIMATION_START (5) or back at 0 it gives false.
     */
    public boolean isInFirstStageRange() {
        int current = stage.getValue();
        int guideStart = GuideStage.NEED_SHOW.getValue();
        int guideEnd = GuideStage.SECOND_ANIMATION_START.getValue();

        return cachedStage == GuideStage.NEED_SHOW && current > guideStart && current < guideEnd;
    }

    public boolean isNeedShow() {
        return stage == GuideStage.NEED_SHOW;
    }



    public boolean isFirstAnimationEnd() {
        return stage == GuideStage.FIRST_ANIMATION_END;
    }

    /**
     * Posts rather than dispatches, so listeners run on the main thread after the current message,
     * even when called from it; a null event is dropped.
     */
    public final void postEvent(GuideEvent event, int param1, int param2, Object param3) {
        if (null == event) {
            return ;
        }

        MainHandler.getMainHandler().post(() -> dispatchEvent(this, event, param1, param3, param2));
    }
    /**
     * Nothing is reported when the host or its gift fragment is null. Callers pass newPopUp 3 from
     * finishSendGiftGuide, and 2 or 1 from the dialog buttons.
     */
    public void reportGuideStat(int newPopUp, int reservedFlag) {
        if (null != host) {
            ChatGiftFragmentV2 gift = ((BaseAliveChecker) host).base.giftFragment;
            if (null != gift) {
                GiftReport stat = new GiftReport();
                stat.presentStep = 0;
                stat.presentKey = "1";
                // anchorLevel comes from the selected target's timestamp and falls back to the
                // default target's; with neither target it stays unset.
                if(gift.hasSelectedTarget() && gift.selectedTarget != null){
                    stat.anchorLevel = gift.selectedTarget.timestamp;
                }else if(gift.defaultTarget != null){
                    stat.anchorLevel = gift.defaultTarget.timestamp;
                }

                if(gift.defaultTarget != null){
                    stat.vid = gift.defaultTarget.vid;
                    stat.roomType = String.valueOf(gift.roomType);
                }

                stat.roomType = String.valueOf(gift.roomType);
                stat.presentUid = AccountManager2.INSTANCE.getUserId();
                stat.balance = AccountManager2.INSTANCE.getCurrentAccount().gold;
                stat.presentUserLevel = AccountManager2.INSTANCE.getCurrentAccount().level;
                stat.presentNewPopUp = newPopUp;
                stat.reservedFlag = reservedFlag;
                GiftReporter.reportGift(false, true, stat);
            }
        }
    }

    /**
     * Builds a single-count item from the current account and the gift; if the host, the helper or
     * its animator is missing, the item is dropped.
     */
    public void showGiftAnimation(GiftInfo gift) {
        GiftShowItemBean item = new GiftShowItemBean();
        String uid = AccountManager2.INSTANCE.getCurrentAccount().uid;
        String userLogo = AccountManager2.INSTANCE.getCurrentAccount().face;
        String userName = AccountManager2.INSTANCE.getCurrentAccount().nickname;
        item.userLogo = userLogo;
        item.userName = userName;
        item.userId = uid;
        item.giftId = gift.giftId;
        item.gradeCount = 1;
        item.mZipUrl = gift.resourceUrl;
        item.giftIcon = item.giftIcon;
        item.giftUrl = gift.giftImage;
        item.animationType = 6700;
        item.giftOnFailed = true;
        item.retryCount = 0;
        item.giftName = gift.giftName;
        item.comboCount = 0;
        item.lockType = gift.lockType;

        if (null != host) {
            SelriLioHelper helper = ((BaseAliveChecker) host).base.selriLioHelper;
            if (null != helper && null != helper.mGiftAnimator) {
                helper.mGiftAnimator.addGift(item);
            }
        }
    }

    /**
     * Ends the guide once: any stage at value 7 or above returns early, so repeat calls neither
     * report nor post again. Flags 1 and 3 report stat (3, 0), and flag 3 also sends the reset
     * request. Flag 4, from the dialog close button, only changes the stage and posts. Example:
     * flag 1 at stage FIRST (1) reports, sets SEND_GIFT_GUIDE_END and posts the end event with
     * param2 = 1.
     */
    public void finishSendGiftGuide(int reservedFlag){
        Log.getStackTraceString(new Exception());

        if (isStageAtLeast(stage, GuideStage.SEND_GIFT_GUIDE_END)) {
            return;
        }
        if(reservedFlag == 1 || reservedFlag == 3){
            reportGuideStat(3, 0);
        }
        if(reservedFlag == 3){
            NewGuideFlagRequest request= new NewGuideFlagRequest("sendgift", ResultRouter.GUIDE_RESET);
            HttpManager.getInstance().sendMessage(request);
        }
        // Set before the asynchronous post, so listeners that read stage already see the end
        // stage.
        this.stage = GuideStage.SEND_GIFT_GUIDE_END;
        postEvent(GuideEvent.onNewUserSendGiftGuideEnd, -1, reservedFlag, null);
    }




}
