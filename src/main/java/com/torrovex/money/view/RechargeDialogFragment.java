/*
 * Dialog that hosts the recharge flow. In onCreate it builds a RechargeManager, hands it the
 * channel, order, product, launch stats and extra info, and starts the recharge, while
 * DialogCallbacks lets the manager push pages into the fragment container. Activity results and
 * refresh requests go to the manager's current recharge page, and onDestroy releases the manager.
 * For the LiveMe and Web products, show opens the recharge activity instead of this dialog.
 */
package com.torrovex.money.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import activity.ActivityResultListener;
import app.config3.SharedHolder;
import app.context.AppState;
import app.jsbridge.DailyEventTracker;
import app.recharge.RechargeDialogDismissListener;
import app.recharge3.RechargeManager;
import app.recharge3.RechargePresenter;

import com.app.LiveMeCommonFlavor;
import com.app.live.activity.fragment.WebViewFragment;
import com.app.live.uicommon.R;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.money.RechargeBaseDialogFragment;
import com.zentetec.basepaylibrary.pay.PayController;

import java.util.List;

public class RechargeDialogFragment extends RechargeBaseDialogFragment implements ActivityResultListener {

    /**
     * Set in onCreate and null before it, which setLoading tolerates.
     */
    public View progressLayout;
    /**
     * Created in onCreate and cleared in onDestroy; each forwarding method checks it for null.
     */
    public RechargeManager presenter = null;
    /**
     * Creation time in milliseconds, passed to setLaunchStats as the launch start.
     */
    public long createTime;
    public short channel;
    /**
     * Set through setPayCallback; while it is null, payment results and updates are dropped.
     */
    public PayCallback pageCallback;
    public int sourceType;
    public String sourceName;
    /** Extra info the opener hands on to the payment (the recharge params' extraInfo). */
    public String payExtra;
    /**
     * Defaults to true, and only createWithOptions can set it false; false makes the container
     * wrap its content and enables touch on the dialog.
     */
    public boolean fullScreen = true;

    /**
     * Built with this dialog at construction and handed to the manager in onCreate.
     */
    public RechargeManager.RechargeCallback presenterCallbacks = new DialogCallbacks(this);

    public static void showFragment(RechargeDialogFragment dialog, Fragment fragment) {
        // A destroyed dialog ignores the request. Web pages get a listener that dismisses this
        // dialog when they finish.
        if (!dialog.isDestroyed()) {
            if (fragment instanceof WebViewFragment) {
                ((WebViewFragment) fragment).finishListener = new RechargeDialogDismissListener(dialog);
            }
            FragmentTransaction transaction = dialog.getDialogFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // The back stack entry lets a close pop this page back off.
            transaction.addToBackStack(null);
            // The commit also goes through after state is saved, in which case the transaction can
            // be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    public static RechargeDialogFragment create(int type, String name) {
        // Returns null when RechargeManager refuses recharge, so callers must check the result
        // before showing it.
        if (!RechargeManager.canShowRecharge()) {
            return null;
        }

        RechargeDialogFragment rechargeDialog = new RechargeDialogFragment();
        rechargeDialog.createTime = System.currentTimeMillis();
        rechargeDialog.sourceType = type;
        rechargeDialog.sourceName = name;

        return rechargeDialog;
    }

    /**
     * Same as create, but also sets fullScreen; the touchOutsideCancel argument is not stored.
     */
    public static RechargeDialogFragment createWithOptions(int type, String name, boolean touchOutsideCancel, boolean fullScreen) {
        if (!RechargeManager.canShowRecharge()) {
            return null;
        }

        RechargeDialogFragment rechargeDialog = new RechargeDialogFragment();
        rechargeDialog.createTime = System.currentTimeMillis();
        rechargeDialog.sourceType = type;
        rechargeDialog.sourceName = name;
        rechargeDialog.fullScreen = fullScreen;

        return rechargeDialog;
    }

    @Override
    public boolean onKeyEvent(int keyCode) {
        if (presenter != null && presenter.rechargeFragment != null) {
            RechargePresenter payPresenter = presenter.rechargeFragment.payPresenter;
        }
        // No key is ever consumed.
        return false;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(context);
        baseBuilder.id = "RechargeH5";
        baseBuilder.setContentLayout(R.layout.fragment_dialog_recharge);

        LMDialogItem.Builder builder = new LMDialogItem.Builder(baseBuilder, 2);
        builder.touchEnabled = !fullScreen;
        return builder.build();
    }

    @Override
    public boolean onActivityResult2(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards to the current page's pay controller when there is one, and always returns
        // false.
        if (presenter != null && presenter.rechargeFragment != null && presenter.rechargeFragment.payPresenter != null) {
            PayController controll = presenter.rechargeFragment.payPresenter.payManager.payController;
            if (controll != null) {
                controll.onActivityResult(requestCode, resultCode, data);
            }
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The shift keeps only the upper 16 bits, so only codes with those bits zero reach the
        // page: 100 >> 16 is 0, but 65636 >> 16 is 1.
        int requestCodeValue = (requestCode >> 16);
        if (requestCodeValue == 0 && presenter != null && presenter.rechargeFragment != null) {
            presenter.rechargeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In full screen the dialog content is stretched to the parent's height.
        if (fullScreen) {
            ((DialogWindowHelper) getDialogHelper()).getContentView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        progressLayout = findViewById(R.id.layout_recharge_progress);

        // The opener's intent gets source 2, the launch time and the source type and name; it is
        // changed in place, so anything reading that intent later sees these extras.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.getIntent() != null) {
                Intent intent = activity.getIntent();
                intent.putExtra("source", 2);
                intent.putExtra("launchBeginTime", System.currentTimeMillis());
                intent.putExtra("srcType",  sourceType);
                intent.putExtra("srcName",  sourceName);
            }
        }

        ViewGroup container = (ViewGroup) findViewById(R.id.fragment_container);
        if (container != null && container.getLayoutParams() != null) {
            // The container matches the parent in full screen and wraps its content otherwise.
            container.getLayoutParams().height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // mContext is cast, so the dialog must be created with an Activity context.
        presenter = new RechargeManager((Activity) mContext, presenterCallbacks, true, null);
        // channel holds the last value from onChannelChanged, or 0 if it was never called.
        presenter.setRechargeParams(channel, orderId, productId);

        presenter.setLaunchStats(sourceType, sourceName, createTime);
        presenter.extraInfo = payExtra;
        // The recharge starts only after the channel, stats and extra info are set on the manager.
        presenter.startRecharge();
        DailyEventTracker.getInstance(AppState.application.getApplicationContext()).reportEvent("enter_recharge_page", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Later forwarding calls see a null manager and do nothing.
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onRechargeStart() {

        if (null != presenter) {
            if (null != presenter.rechargeFragment) {
                // The current page reports diamonds and balance through onUpdate when a recharge
                // starts.
                presenter.rechargeFragment.onUpdate();
            }
        }

    }

    @Override
    public void refresh() {
        // The current recharge page redraws from the account, as on a recharge start.
        if (presenter != null && presenter.rechargeFragment != null) {
            presenter.rechargeFragment.onUpdate();
        }
    }

    @Override
    public void setPayCallback(PayCallback callback) {
        this.pageCallback = callback;
    }

    @Override
    public void onChannelChanged(short channel) {
        this.channel = channel;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // For other products, or when the activity stack is null or empty, the dialog is shown
        // normally.
        if (LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.LiveMe || LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Web) {
            // LiveMe and Web open the recharge activity from the first activity instead of showing this dialog.
            List<Activity> activities = AppState.activityStack;
            if (activities == null || activities.size() <= 0) {
                super.show(fm, tag);
                return;
            }
            Activity activity = activities.get(0);
            // The recharge activity is started from the first activity on the stack with -1, 2 and
            // the source type and name, and the dialog itself is not shown.
            SharedHolder.getInstance().store.startRecharge(activity, -1, 2, this.sourceType, this.sourceName);
        } else {
            super.show(fm, tag);
        }
    }
}
