/*
 * Drives the opening of the recharge screen for a host that implements RechargeCallback. The
 * caller constructs it, sets parameters through setRechargeParams, setLaunchStats and the public
 * fields, and then calls startRecharge. startRecharge picks a web page, the native fragment, or a
 * server check. The native path builds a payment channel for the build's store and a
 * RechargeFragment wired to this manager, its handler and the launch stats.
 */
package app.recharge3;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.pay.core.BasePayHelper;
import app.pay.huawei.HuaweiPayChannel;
import app.pay.order.GooglePayManager;
import app.pay.samsung.SamsungPayChannel;
import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.live.activity.fragment.WebViewFragment;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.money.view.RechargActivity;
import com.torrovex.money.view.RechargeBaseFragment;
import com.torrovex.money.view.RechargeFragment;
import app.util4.ConfigHelper;
import net.synorio.RechargeControlRequest;

public class RechargeManager implements RechargActivity.Listener {

    /**
     * Host-side hooks the manager calls. isAttached decides full-page mode, setLoading brackets
     * the setup, and the two show methods receive whichever fragment startRecharge picks.
     */
    public static interface RechargeCallback {
        boolean isAttached();

        void setLoading(boolean bLoading);

        void showRechargeFragment(RechargeBaseFragment fragment);

        void showWebView(WebViewFragment fragment);
    }

    public RechargeCallback listener;
    public PayProcess.LaunchInfo launchStats = new PayProcess.LaunchInfo();

    public Activity activity;
    public BasePayHelper payment;

    public boolean fragmentShown = false;
    public RechargeBaseFragment rechargeFragment;

    /**
     * Pay configuration handed to the payment channel and the fragment; when non-null, it also
     * makes jumpToNativeRecharge record the launch time.
     */
    public PayProcess rechargeInfo;
    public Intent intent;
    public long beginTime;
    public String payTag;
    public String userId;
    public boolean needResult;
    public String extraInfo;
    /**
     * sourceType becomes the fragment's channel and rechargeType its mode; payDirect skips the
     * account check in startRecharge.
     */
    public short sourceType;
    public boolean payDirect;
    public int rechargeType;

    public RechargeManager(Activity activity, RechargeCallback listener, boolean needResult, Intent intent) {
        this.listener = listener;
        this.intent = intent;
        this.needResult = needResult;
        this.activity = activity;
    }

    /** Notes where the recharge was opened from (source type and name) and when it was asked for. */
    /**
     * The launch's sensor source key, the user it recharges for and the pay tag, as RechargActivity
     * sets the same three fields from its intent (the dialog form passes them in this order).
     */
    public void setRechargeParams(short sourceType, String userId, String payTag) {
        this.sourceType = sourceType;
        this.userId = userId;
        this.payTag = payTag;
    }

    /**
     * The beginTime given here is overwritten in jumpToNativeRecharge whenever rechargeInfo is
     * set.
     */
    public void setLaunchStats(int srcType, String srcName, long beginTime) {
        launchStats.srcType = srcType;
        launchStats.srcName = srcName;
        launchStats.beginTime = beginTime;
    }

    /**
     * A missing config value defaults to 1, so recharge is open; any other value hides it and logs
     * the decision.
     */
    public static boolean canShowRecharge() {
        boolean isShowRecharge = ConfigHelper.getInt("recharge_function", "recharge_open", 1) == 1;
        if (!isShowRecharge) {
            KewlLiveLogger.log("LiveRechargeManager::canShowRecharge: " + isShowRecharge);
        }

        return isShowRecharge;
    }

    /**
     * Huawei builds give 2, Samsung builds give 3, and all others give 1; these codes match the
     * channel choice in jumpToNativeRecharge.
     */
    public static int getPayFlavor() {
        return LiveMeCommonFlavor.isHuawei() ? 2
                : (LiveMeCommonFlavor.isSamsung() ? 3 : 1);
    }

    public final void jumpToNativeRecharge(final int channel2) {
        if (this.listener != null) this.listener.setLoading(true);
        if (this.rechargeInfo != null)
            this.beginTime = System.currentTimeMillis();
        else
            this.beginTime = 0;
        // Full page is false only when a listener exists and reports it is not attached.
        boolean bFullPage = this.listener == null || this.listener.isAttached() ? true : false;
        // Any channel other than 2 or 3 falls to the Google channel. All three receive the same
        // rechargeInfo, which may be null.
        this.payment = channel2 == 2
                ? new HuaweiPayChannel(this.rechargeInfo, true, false)
                : (channel2 == 3 ? new SamsungPayChannel(this.rechargeInfo, true, false) : new GooglePayManager(this.rechargeInfo, true, false));
        payment.sourceType = this.payTag;
        RechargeFragment fragment = new RechargeFragment(this.activity, this.needResult, payment, this.launchStats, handler);
        fragment.mode = this.rechargeType;
        fragment.channel = this.sourceType;
        fragment.payConfig = this.rechargeInfo;
        fragment.isFullPage = bFullPage;
        fragment.activityPayment = this;
        fragment.groupId = this.userId;
        RechargePresenter params = fragment.payPresenter;
        if (params != null) {
            params.payInfo = this.userId;
        }
        if (params != null) {
            params.payExtra = this.extraInfo;
        }
        this.rechargeFragment = fragment;
        if (this.rechargeInfo != null) {
            // In this branch beginTime was just set to the current time, so lastBeginTime is that
            // moment. The field is then cleared so a later call starts fresh.
            long lastBeginTime = this.beginTime > 0 ? this.beginTime : System.currentTimeMillis();
            this.beginTime = 0;

            if (this.intent != null) {
                // The launch time goes both into the intent under "launchBeginTime" and into
                // launchStats, replacing the value setLaunchStats gave.
                this.intent.putExtra("launchBeginTime", lastBeginTime);
            }

            this.launchStats.beginTime = lastBeginTime;
        }

        KewlLiveLogger.log("[Recharge] manager: jumpFragNativeRecharge, rechargeFragment had not inited, add fragment UI");
        // Without a listener the fragment is built and kept in rechargeFragment but never shown.
        if (this.listener != null) {
            this.listener.showRechargeFragment(this.rechargeFragment);
            this.listener.setLoading(false);
        }
    }

    /**
     * Clears the handler's pending messages, the activity, the payment channel (released before
     * being dropped) and the intent. listener, rechargeFragment and rechargeInfo stay set.
     */
    public void release() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.payment != null) {
            this.payment.release();
            this.payment = null;
        }
        if (this.intent != null) {
            this.intent = null;
        }
    }

    /**
     * A field initializer, so it runs when the object is created, before the constructor body,
     * despite its place in the file. Each RechargeFragment gets this main-looper handler; its
     * handleMessage only defers to the base class.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * OPPO builds open the web recharge page. Otherwise, payDirect or an account id matching
     * userId goes straight to the native flow for this build's pay flavor. Anything else sends a
     * RechargeControlRequest, whose reply goes to a WebViewResultCallback holding this manager.
     */
    public void startRecharge() {
        boolean bWeb = false;
        // Loading is switched on here. The web branch switches it off, jumpToNativeRecharge
        // switches it off after showing, and the request branch leaves it on.
        if (this.listener != null) this.listener.setLoading(true);
        if (LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.OPPO) {
            bWeb = true;
        }
        //check use webview or native recharge
        if (bWeb) {
            String url = LiveMeCommonFlavor.api.getRechargeWebUrl();
            if (this.listener != null) {
                this.listener.setLoading(false);
                WebViewFragment url2 = WebViewFragment.newInstance(false, url, false, "", false, 0, null);
                url2.sourceType = this.payTag;
                this.listener.showWebView(url2);
            }
        } else {
            // With payDirect set and no listener, nothing further happens.
            if (this.payDirect) {
                if (this.listener != null) {
                    jumpToNativeRecharge(getPayFlavor());
                }
            } else {
                AccountManager2 am = AccountManager2.INSTANCE;
                // TextUtils.equals treats two nulls as equal, so a null userId matches when the
                // account id is also null.
                boolean isSame = TextUtils.equals(am.getUserId(), this.userId);
                // A missing listener also leads to the server request, even for the same user.
                if (this.listener != null && isSame) {
                    jumpToNativeRecharge(getPayFlavor());
                } else {
                    RechargeControlRequest request = new RechargeControlRequest(new WebViewResultCallback(this));
                    HttpManager.getInstance().sendMessage(request);
                }
            }
        }
    }
}
