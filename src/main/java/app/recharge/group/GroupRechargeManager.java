/*
 * Keeps the latest group recharge recommendation in one shared manager and answers questions from
 * it: whether the user joined a group, what bonus a commodity earns, and which cached commodity
 * matches a SKU. refreshSysRecommend loads the recommendation and runs the pending callbacks.
 * requestGroupRecharge loads it on the main thread and may show a dialog or a toast for the given
 * activity. reportGroupRecharge consumes the joined flag.
 */
package app.recharge.group;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.util4.ConfigHelper;
import app.live.request2.GroupInfoRequest;
import app.logging.MainHandler;
import app.pay.CommonUtils2;
import app.recharge.cache.RechargeCache;
import app.recharge3.CommodityList;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.user.callbacks.UiHelper;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogSdkUtil;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.torrovex.video.chat.joingrouprecharge.GroupRechargeShareActivity;
import com.torrovex.video.chat.request.result.GroupRechargeResult;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import java.util.LinkedList;
import java.util.List;

public class GroupRechargeManager {
    public static final int DEFAULT_STATE;

    /**
     * notifyPendingCallbacks runs these callbacks in order after each successful refresh. An
     * execute call on the main thread must not call removeCallback, since the list is being
     * iterated at that moment.
     */
    public LinkedList<PendingCallback> listeners = new LinkedList();
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This starts as an empty object, so hasJoinedGroup can be asked before any response arrives.
     * Later responses assign whatever getSysRecommend returns, which is why readers still check
     * for null.
     */
    public GroupRechargeResult.SysRecommend sysRecommend = new GroupRechargeResult.SysRecommend();

    private GroupRechargeManager() {
    }

    public static class InstanceHolder {
        public static final GroupRechargeManager INSTANCE = new GroupRechargeManager();
        public static final GroupRechargeManager instance = INSTANCE;
    }

    /** The same instance, under the name other callers use. */
    public static class Holder {
        public static final GroupRechargeManager INSTANCE = InstanceHolder.INSTANCE;
    }

    public static GroupRechargeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static String getGroupType() {
        return getFlavorCode();
    }

    /**
     * Maps the build flavor to a code: one flavor yields "360", another "300", and every other
     * build "1". findCommodity parses this code as the recharge cache key, so it must stay
     * numeric.
     */
    public static String getFlavorCode() {
        String flavorCode;
        if (LiveMeCommonFlavor.isHuawei()) {
            flavorCode = "360";
        } else if (LiveMeCommonFlavor.isSamsung()) {
            flavorCode = "300";
        } else {
            flavorCode = "1";
        }
        return flavorCode;
    }

    /**
     * Reports only when the user has joined a group and the SKU matches a cached commodity that
     * has a gold amount. The joined flag is reset to 0 in every case, so a second call reports
     * nothing until a new response sets it back to 1.
     */
    public void reportGroupRecharge(String skuId, int type) {
        if (hasJoinedGroup() && !TextUtils.isEmpty(skuId)) {
            Commodity commodity = findCommodity(skuId);
            if (commodity != null && !TextUtils.isEmpty(commodity.mGold)) {
                ConfigHelper.reportRecharge(commodity.mGold, 5, type);
            }
        }
        this.sysRecommend.setHasJoinGroup(0);
    }

    /**
     * Returns the bonus of the last tier in the list whose required gold is reached, or 0 if none
     * is. Example: tiers (need 100, plus 5) and (need 500, plus 20) with commodity gold "300".
     * Index 1 fails because 300 < 500, and index 0 matches, so the result is 5. Gold "50" matches
     * nothing and gives 0. Non-numeric gold or a null commodity throws, is logged, and also gives
     * 0.
     */
    public int getGroupRechargeReward(Commodity commodity) {
        if (!InstanceHolder.INSTANCE.hasJoinedGroup()) {
            return 0;
        }
        int reward = 0;
        try {
            int gold = Integer.parseInt(commodity.mGold);
            GroupRechargeResult.SysRecommend sysRecommend = this.sysRecommend;
            if (sysRecommend != null && sysRecommend.getGroupGood() != null && sysRecommend.getGroupGood().size() > 0) {
                List<GroupRechargeResult.GoldReward> rewards = sysRecommend.getGroupGood();
                // the highest tier whose required gold is reached wins
                for (int i = rewards.size() - 1; i >= 0; i--) {
                    if (gold >= ((GroupRechargeResult.GoldReward) rewards.get(i)).getNeedGold()) {
                        reward = ((GroupRechargeResult.GoldReward) rewards.get(i)).getPlus();
                        break;
                    }
                }
                return reward;
            }
        } catch (Exception e) {
            UiHelper.logException(e, androidx.constraintlayout.core.widgets.analyzer.a_2.s(e, "getGroupRechargeReward is error "), "a");
            return 0;
        }
        return 0;
    }

    public Commodity findCommodity(String skuId) {
        try {
            // A missing or empty cache yields null, and so does any exception while searching. A
            // null skuId matches no commodity.
            CommodityList cache = RechargeCache.InstanceHolder.INSTANCE.getCache(Integer.parseInt(getFlavorCode()));
            if (cache == null || cache.commodities == null || cache.commodities.size() <= 0) {
                return null;
            }
            for (Commodity commodity : cache.commodities) {
                if (commodity.mSkuId.equals(skuId)) {
                    return commodity;
                }
            }
            return null;
        } catch (Exception e) {
            UiHelper.logException(e, CommonUtils2.newBuilderWith("getMatchCommodity error  please check local ProductInfo  e = "), "a");
            return null;
        }
    }

    public boolean hasJoinedGroup() {
        if (this.sysRecommend == null) {
            return false;
        }
        return this.sysRecommend.getHasJoinGroup() == 1;
    }

    /**
     * Each callback runs inline when this is already the main thread, and is posted to the main
     * handler otherwise. Posted callbacks run only after this method has returned.
     */
    public void notifyPendingCallbacks() {
        for (PendingCallback p : this.listeners) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                p.execute();
            } else {
                this.handler.post(p::execute);
            }
        }
    }

    /**
     * On result code 1 with a GroupInfoResult, the recommendation is replaced and the pending
     * callbacks run. Any other result changes nothing and runs no callbacks. The assignment
     * happens on the thread that delivers the result, unlike requestGroupRecharge, which moves to
     * the main thread first.
     */
    public void refreshSysRecommend() {
        HttpManager.getInstance().sendMessage(new GroupInfoRequest(AccountManager2.INSTANCE.getUserId(), new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object object) {
                if (resultCode == 1 && object != null && (object instanceof GroupInfoRequest.GroupInfoResult)) {
                    GroupRechargeResult result = ((GroupInfoRequest.GroupInfoResult) object).result;
                    GroupRechargeManager.this.sysRecommend = result.getSysRecommend();
                    InstanceHolder.INSTANCE.notifyPendingCallbacks();
                }
            }
        }));
    }

    /**
     * Sends the same request as refreshSysRecommend, but the response updates state and may show
     * UI for the activity instead of running the pending callbacks. showMessage decides whether
     * the toasts appear.
     */
    public void requestGroupRecharge(Activity activity, boolean showMessage) {
        HttpManager.getInstance().sendMessage(new GroupInfoRequest(AccountManager2.INSTANCE.getUserId(), new GroupRechargeResultCallback(this, activity, showMessage)));
    }

    /**
     * Besides dropping the given callback, this clears every runnable and message posted through
     * this handler. Other callbacks already posted by notifyPendingCallbacks are discarded as
     * well.
     */
    public void removeCallback(PendingCallback callback) {
        if (this.listeners.contains(callback)) {
            this.listeners.remove(callback);
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private class GroupRechargeResultCallback implements ResultCallback {
        private final Activity activity;
        private final GroupRechargeManager manager;
        private final boolean showMessage;

        GroupRechargeResultCallback(
                GroupRechargeManager manager,
                Activity activity,
                boolean showMessage) {

            this.manager = manager;
            this.activity = activity;
            this.showMessage = showMessage;
        }


        @Override
        public void onResult(int code,
                             Object obj) {

            // Failed or mistyped responses are ignored. Successful ones move to the main thread
            // through MainHandler, because the runnable shows dialogs and toasts.
            if (code == 1 && obj != null && (obj instanceof GroupInfoRequest.GroupInfoResult)) {
                MainHandler.post(new GroupRechargeRunnable(this, obj));
            }
        }

        private class GroupRechargeRunnable implements Runnable {
            private final GroupRechargeResultCallback resultCallback;
            private final Object result;

            GroupRechargeRunnable(
                    GroupRechargeResultCallback callback,
                    Object result) {
                this.resultCallback = callback;
                this.result = result;
            }

            @Override
            public void run() {
                GroupInfoRequest.GroupInfoResult groupInfoResult = (GroupInfoRequest.GroupInfoResult) this.result;
                if (groupInfoResult != null && groupInfoResult.result != null) {
                    GroupRechargeResult result = groupInfoResult.result;
                    this.resultCallback.manager.sysRecommend = result.getSysRecommend();
                    GroupRechargeResult.RechargeUserGroup rechargeUserGroup = result.getRechargeUserGroup();
                    if (rechargeUserGroup != null) {
                        // Status 1 opens the join dialog only when the activity is alive and the
                        // current user is the group's author. Status 2 under the same conditions
                        // shows the used-up toast, but only if showMessage is set.
                        if (rechargeUserGroup.getStatus() == 1 && GroupRechargeManager.isActivityAlive(this.resultCallback.manager, this.resultCallback.activity) && rechargeUserGroup.getAuthorUid().equals(AccountManager2.INSTANCE.getUserId())) {

                            ((BaseDialog) DialogSdkUtil.showJoinGroupRechargeDialog(this.resultCallback.activity, rechargeUserGroup.getRestTime(), rechargeUserGroup.getPrizeData(), new GroupRechargeShareCallback(this))).show();
                        } else if (rechargeUserGroup.getStatus() == 2 && GroupRechargeManager.isActivityAlive(this.resultCallback.manager, this.resultCallback.activity) && rechargeUserGroup.getAuthorUid().equals(AccountManager2.INSTANCE.getUserId())) {
                            if (this.resultCallback.showMessage) {
                                ToastUtils.showText(this.resultCallback.activity, ResourceProvider.getInstance().getString(R.string.join_group_recharge_used_up), 0);
                            }
                        } else if (GroupRechargeManager.isActivityAlive(this.resultCallback.manager, this.resultCallback.activity) && this.resultCallback.showMessage && this.resultCallback.manager.sysRecommend != null && this.resultCallback.manager.sysRecommend.getSysRestTime() <= 0) {
                            ToastUtils.showText(this.resultCallback.activity, ResourceProvider.getInstance().getString(R.string.join_group_recharge_ended), 0);
                        }
                    }
                }
            }

            private class GroupRechargeShareCallback implements DialogSdkUtil.ConfirmCallback {
                private final GroupRechargeRunnable runnable;

                GroupRechargeShareCallback(
                        GroupRechargeRunnable runnable) {
                    this.runnable = runnable;
                }

                @Override
                public void onConfirm() {
                    GroupRechargeShareActivity.start(this.runnable.resultCallback.activity);
                }
            }
        }

    }

    static {
        DEFAULT_STATE = 0;
    }

    public static boolean isActivityAlive(GroupRechargeManager manager,
                                          Activity activity) {

        // Dialogs and toasts go only to an activity that is neither finishing nor destroyed. The
        // manager argument plays no part in the check.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
