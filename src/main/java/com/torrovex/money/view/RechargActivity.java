/*
 * Hosts the recharge flow around a RechargeManager. The static launchers pack source, timing and
 * page extras into an intent; two of them first require RechargeManager.canShowRecharge. onCreate
 * reads those extras into a new manager and starts it, then requests gold-card status into a
 * view-model LiveData that the activity observes. The manager drives the screen through
 * presenterCallback, which toggles the loading view and swaps fragments into R.id.content. The
 * back key pops the shown fragment or finishes the activity. onDestroy releases the manager.
 */
package com.torrovex.money.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.context.AppState;
import app.recharge.group.GroupRechargeManager;
import app.network.ResponseContext;
import app.recharge.ChangeObserver;
import app.recharge.RechargeActivityFinishListener;
import app.recharge3.PayProcess;
import app.recharge3.RechargeManager;
import app.live.request2.GoldCardStatusRequest;
import app.jsbridge.DailyEventTracker;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.fragment.WebViewFragment;
import com.app.live.uicommon.R;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.presenter.goldcard.viewmodel.GoldCardViewModel;

public class RechargActivity extends BaseActivity {

    /**
     * Used as the source and sensor key when there is no intent; an intent without a "source"
     * extra gives 1 instead.
     */
    public static final int DEFAULT_SOURCE = 0;

    /**
     * Created in onCreate and released and nulled in onDestroy, so every caller checks it for
     * null.
     */
    public RechargeManager rechargePresenter;

    public View loadingView;

    public GoldCardViewModel goldCardViewModel;

    public RechargeManager.RechargeCallback presenterCallback = new RechargeManager.RechargeCallback() {
        @Override
        public boolean isAttached() {
            // Reports attached unconditionally, whatever the activity's lifecycle state.
            return true;
        }

        @Override
        public void setLoading(boolean show) {
            if (loadingView == null) {
                return;
            }
            if (show) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void showRechargeFragment(RechargeBaseFragment fragment) {
            FragmentActivity activity = RechargActivity.this;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Added to the back stack so that onBackPressed can pop it; commitAllowingStateLoss
            // avoids throwing after state is saved, but the change can then be lost.
            transaction.replace(R.id.content, fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }

        @Override
        public void showWebView(WebViewFragment fragment) {
            RechargActivity activity = RechargActivity.this;
            // A finishing or destroyed activity skips the web view, which is replaced without a
            // back-stack entry.
            if (activity.isFinishing() || activity.isDestroyed() || activity.destroyed) {
                return;
            }
            fragment.finishListener = new RechargeActivityFinishListener(activity);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, fragment);
            transaction.commitAllowingStateLoss();
        }
    };

    /**
     * Shared ChangeObserver instance that receives the gold-card status responses.
     */
    public Observer<ResponseContext> goldCardObserver = ChangeObserver.ACTIVITY_OBSERVER;

    /**
     * Builds the intent without the canShowRecharge check and without a source_type extra;
     * launchBeginTime records the time of the call.
     */
    public static Intent createIntent(Context context, int rechargeSource, int continuousType, String requestPageName) {
        Intent intent = BaseActivity.newIntent(context, RechargActivity.class);
        intent.putExtra("source", rechargeSource);
        intent.putExtra("launchBeginTime", System.currentTimeMillis());
        intent.putExtra("srcType", continuousType);
        intent.putExtra("srcName", requestPageName);
        return intent;
    }

    public static void startRecharge(Activity activity, int requestCode, int rechargeSource, int continuousType, String requestPageName) {
        // Forwards an empty sourceType, so onCreate's payTag is "".
        startRechargeForResult(activity, requestCode, rechargeSource, continuousType, requestPageName, "");
    }

    public static void startRechargeForResult(Activity activity, int requestCode, int rechargeSource
            , int continuousType, String requestPageName, String sourceType) {
        // Nothing is launched when recharge is not allowed, and the caller gets no signal.
        if (!RechargeManager.canShowRecharge()) {
            return;
        }
        Intent intent = new Intent(activity, RechargActivity.class);
        intent.putExtra("extra_override_pending_transition_oncreate", false);
        intent.putExtra("source", rechargeSource);
        intent.putExtra("launchBeginTime", System.currentTimeMillis());
        intent.putExtra("srcType", continuousType);
        intent.putExtra("srcName", requestPageName);
        intent.putExtra("source_type", sourceType);
        // A negative requestCode starts the activity with no result; for example, -1 uses
        // startActivity and 0 uses startActivityForResult with code 0.
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The sensor key is stored as a short extra, srcName is null and no source_type extra is set,
     * so onCreate's payTag becomes null.
     */
    public static void startRechargeWithSensorKey(Activity activity, int requestCode
            , int rechargeSource, short sensorSourceKey, int continuousType, String requestPageName) {
        if (!RechargeManager.canShowRecharge()) {
            return;
        }
        Intent intent = new Intent(activity, RechargActivity.class);
        intent.putExtra("extra_override_pending_transition_oncreate", false);
        intent.putExtra("source", rechargeSource);
        intent.putExtra("sensor_source_key", sensorSourceKey);
        intent.putExtra("launchBeginTime", System.currentTimeMillis());
        intent.putExtra("srcType", continuousType);
        intent.putExtra("srcName", (String) null);
        // Only this launcher catches ActivityNotFoundException, and it logs the error instead of
        // crashing.
        try {
            if (requestCode < 0) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            e.fillInStackTrace();
            KewlLiveLogger.log("RechargActivity is not found in AndroidManifest.xml");
        }
    }

    /**
     * The result set here is replaced inside finish.
     */
    public void finishWithResult(boolean result) {
        if (result) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void finish() {
        // Every finish path sets RESULT_OK with an intent whose action is action_pay, so callers
        // see RESULT_OK whichever path ends the activity.
        Intent intent = new Intent();
        intent.setAction("action_pay");
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes whose upper 16 bits are zero reach the recharge fragment; for example, 5
        // shifts to 0 and is forwarded, while 65541 shifts to 1 and is dropped.
        int requestCodeIndex = requestCode >> 16;
        if (requestCodeIndex != 0 || rechargePresenter == null || rechargePresenter.rechargeFragment == null) {
            return;
        }
        rechargePresenter.rechargeFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When the manager reports a shown fragment, the back key clears the flag and pops one
        // back-stack entry instead of finishing.
        if (rechargePresenter != null && rechargePresenter.fragmentShown) {
            rechargePresenter.fragmentShown = false;
            getSupportFragmentManager().popBackStack();
            return;
        }
        finishWithResult(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        loadingView = findViewById(R.id.recharge_loading);
        Intent intent = getIntent();
        int source = DEFAULT_SOURCE;
        short sensorSourceKey = DEFAULT_SOURCE;
        boolean payDirect = false;
        String sourceType = "";
        if (intent != null) {
            source = intent.getIntExtra("source", 1);
            sensorSourceKey = intent.getShortExtra("sensor_source_key", sensorSourceKey);
            // payDirect is true only when srcName is exactly "thirdPartyRecharge"; a missing extra
            // compares as null and gives false.
            payDirect = TextUtils.equals("thirdPartyRecharge", intent.getStringExtra("srcName"));
            // Becomes null when the extra is absent, replacing the "" default.
            sourceType = intent.getStringExtra("source_type");
        }

        // The manager receives getIntent() directly; the code above only guards that intent
        // against null.
        rechargePresenter = new RechargeManager(this, presenterCallback, false, getIntent());
        rechargePresenter.rechargeType = source;
        rechargePresenter.sourceType = sensorSourceKey;
        rechargePresenter.userId = "";
        rechargePresenter.extraInfo = "";
        rechargePresenter.payTag = sourceType;
        rechargePresenter.payDirect = payDirect;
        rechargePresenter.launchStats.readIntent(intent);
        // A negative srcType is clamped to 0 before PayProcess reads it.
        if (rechargePresenter.launchStats.srcType <= 0) {
            rechargePresenter.launchStats.srcType = 0;
        }
        rechargePresenter.rechargeInfo = new PayProcess(rechargePresenter.launchStats.srcType
                , rechargePresenter.launchStats.srcName
                , rechargePresenter.launchStats.beginTime, true, false);
        // The recharge starts before the default result is set and before the status request goes
        // out.
        rechargePresenter.startRecharge();

        // finish overrides this cancelled default.
        setResult(Activity.RESULT_CANCELED);

        DailyEventTracker.getInstance(AppState.application.getApplicationContext())
                .reportEvent("enter_recharge_page", null);

        // NewInstanceFactory creates a fresh instance outside the activity's ViewModelStore, so
        // each onCreate gets a new view model.
        goldCardViewModel = new ViewModelProvider.NewInstanceFactory().create(GoldCardViewModel.class);
        goldCardViewModel.statusData.observe(this, goldCardObserver);
        SessionManager.SessionHttpMsg statusRequest = new GoldCardStatusRequest();
        // The LiveData is attached before sending, so the response is posted into statusData,
        // which the activity is already observing.
        statusRequest.setNetworkLiveData(goldCardViewModel.statusData);
        HttpManager.getInstance().sendMessage(statusRequest);

        // Group recharge sources
        boolean isGroupRecharge = source == 15
                || source == 16;
        // Sources 15 and 16 also request group recharge from the shared GroupRechargeManager
        // instance.
        if (isGroupRecharge) {
            GroupRechargeManager.Holder.INSTANCE.requestGroupRecharge(RechargActivity.this, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rechargePresenter != null) {
            // Releasing and nulling the manager makes the later null checks in onActivityResult
            // and onBackPressed skip it.
            rechargePresenter.release();
            rechargePresenter = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is only logged; its extras are not applied to the running manager.
        LogHelper.d("RechargActivity", "onNewIntent intent = " + intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface Listener {
    }

}
