/*
 * Base for recharge pages that drive a RechargePresenter through a purchase and relay progress to
 * the hosting dialog. purchaseCommodity checks that the presenter can buy. When the pay channel's
 * services check fails it takes an error path; otherwise it records the chosen commodity and
 * starts the pay helper. Bind results come back through onBindResult and are posted to the
 * fragment's handler as PayResultRunnable, while onUpdate reports diamonds and balance. onCreate
 * registers with EventBus, onViewCreated wires the pay engine, and onDestroy tears the presenter
 * down and clears host, so late results report nothing.
 */
package com.torrovex.money.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.context.AppState;
import app.jsbridge.ActivityCallback;
import app.jsbridge.AppHelper;
import app.livegift.IabResult;
import app.login.callback2.LoginListener;
import app.pay.core.BasePayHelper;
import app.recharge.OnRechargeUpdate;
import app.recharge2.RechargeResultEvent;
import app.recharge3.AccountRefreshTask;
import app.recharge3.PayProcess;
import app.recharge3.PaymentStats;
import app.recharge3.RechargeManager;
import app.recharge3.RechargePayStatusListener;
import app.recharge3.RechargePresenter;
import app.ui.toast.ToastUtils;
import app.util4.ConfigHelper;
import net.synorio.ErrorNotifyRequest;
import de.greenrobot.event.EventBus;

import com.app.common.http.HttpManager;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.pay.listener.PayStatusListner;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.lorbenix.lmdialogcomponent.LMDialogFragment;
import com.torrovex.money.RechargeBaseDialogFragment;
import com.zentetec.basepaylibrary.pay.PayController;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RechargeBaseFragment extends BaseFra implements LoginListener, OnRechargeUpdate, ActivityCallback {
    /***
     * fragment的主持者
     */
    public PaySourceHost host;
    /**
     * Cast to RechargeManager in closeClickListener; while it has a page shown, closing pops that
     * page instead of closing the dialog or activity.
     */
    public RechargActivity.Listener activityPayment;
    public String groupId;

    public View progressView = null;
    /**
     * Closing first pops a page the manager pushed. Otherwise it dismisses the parent
     * RechargeDialogFragment when it hosts this page, or finishes the activity.
     */
    public View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (activityPayment != null && ((RechargeManager) activityPayment).fragmentShown) {
                getFragmentManager().popBackStack();
                ((RechargeManager) activityPayment).fragmentShown = false;
            } else {
                if (!isActivityAlive()) {
                    return;
                }

                // The dialog wrapper exposes the RechargeDialogFragment as its proxy, and the
                // dialog is dismissed only in that case.
                if (getParentFragment() != null && getParentFragment() instanceof LMDialogFragment && ((LMDialogFragment) getParentFragment()).proxy instanceof RechargeDialogFragment) {
                    ((RechargeDialogFragment) ((LMDialogFragment) getParentFragment()).proxy).dismiss();
                } else if (getActivity() instanceof RechargActivity) {
                    ((RechargActivity) getActivity()).finish();
                } else if (getActivity() instanceof BaseActivity) {
                    getActivity().finish();
                }
            }
        }
    };
    public short channel;
    public int mode;
    public AtomicBoolean loading = new AtomicBoolean(false);
    public View messageContainer = null;
    public TextView messageView = null;
    public RechargePresenter payPresenter;
    public PayProcess payConfig;

    public RechargeBaseFragment(Activity activity, boolean createInWindow, BasePayHelper payCreator, PayProcess.LaunchInfo launchInfo, Handler handler) {
        // The presenter receives this fragment twice, as login listener and as recharge-update
        // callback.
        payPresenter = new RechargePresenter(activity, payCreator, handler, createInWindow, mode, channel, launchInfo, payConfig, this, this);
    }

    /**
     * 开始支付
     *
     * @param commodity 需要支付的商品
     */
    public void purchaseCommodity(Commodity commodity) {
        // A null commodity or presenter, or a presenter that refuses the purchase, ends here with
        // no callback at all.
        if (commodity == null || payPresenter == null) {
            return;
        }
        RechargePresenter presenter = payPresenter;
        if (!presenter.canPurchase()) {
            return;
        }
        // showFailure decides whether this method shows the user a failure, either a toast plus
        // chat or the VIP service dialog; its negation is passed to checkPlayServices.
        boolean showFailure = RechargeBaseDialogFragment.isTypeOneOrThree()
                || RechargeBaseDialogFragment.isValidChannel(presenter.getProductName())
                || RechargeBaseDialogFragment.isTypeFour()
                || RechargeBaseDialogFragment.isTypeFive();
        // The error path runs only when the pay channel is code one and the services check fails;
        // every other case goes on to the purchase branch.
        if (BasePayHelper.isCodeOne(presenter.payManager.getPayChannel())
                && !BasePayHelper.checkPlayServices(presenter.activity, !showFailure)) {
            if (RechargeBaseDialogFragment.isTypeOneOrThree() || RechargeBaseDialogFragment.isTypeFour()) {
                // Product types one, three and four also send the server a report with error code
                // 4901 and the SKU.
                ErrorNotifyRequest request = new ErrorNotifyRequest(commodity.mSkuId, 4901, "Google service is unavailable! ", null);
                HttpManager.getInstance().sendMessage(request);
            }
            if (showFailure) {
                // Type four shows a toast and opens a chat; the other failure types open the VIP
                // service dialog.
                if (RechargeBaseDialogFragment.isTypeFour()) {
                    ToastUtils.showToast(AppState.application.getApplicationContext(), R.string.recharge_failed, 1);
                    LetterChatAct.startChat(presenter.activity, 7, 1);
                } else {
                    presenter.showVipServiceDialog(1);
                }
            }
            if (presenter.payManager != null) {
                // The failed start is logged with the commodity's SKU, price, gold and
                // description, code 4901, and a message that carries the config's service error
                // code as ECODE(n).
                int errorCode = ConfigHelper.getServiceErrorCode(presenter.activity);
                presenter.payManager.getPayConfig().failStart(commodity.mSkuId, commodity.mMoney, commodity.mGold, commodity.mMoneyDesc, 4901L, presenter.payManager.getPayChannel(),
                        "Google service is unavailable! ECODE(" + errorCode + ") " + RechargePresenter.class.getCanonicalName());
            }
        } else if (presenter.payManager != null) {
            // The commodity is stored first because onUpdate and PayResultRunnable read it back to
            // report diamonds.
            presenter.selectedCommodity = commodity;
            presenter.groupId = commodity.mInfo.optString("groupId");
            ContentValues values = new ContentValues();
            String skuId = commodity.mSkuId;
            if (skuId == null) {
                skuId = "";
            }
            // A null id becomes empty, and each & becomes _, so "a&b" is stored as "a_b".
            values.put("kid", !TextUtils.isEmpty(skuId) ? skuId.replace("&", "_") : skuId);
            values.put("result", Integer.valueOf(presenter.payManager.getPayChannel()));
            String userId = AccountManager2.INSTANCE.getCurrentAccount().uid;
            if (userId == null) {
                userId = "";
            }
            values.put("userid2", !TextUtils.isEmpty(userId) ? userId.replace("&", "_") : userId);
            values.put("step", Integer.valueOf(1));
            BasePayHelper payManager = presenter.payManager;
            // The order id is cleared so no earlier order remains when this purchase starts.
            payManager.orderId = null;
            // A nonzero return means the purchase did not start. It is reported as a failed bind
            // result with stats type 0 (a normal purchase).
            if (payManager.consumeCommodity(commodity) != 0) {
                PaymentStats stats = new PaymentStats();
                stats.type = 0;
                presenter.payCallback.onBindResult(false, null, 1, "skuId", stats);
            }
        }
    }

    @Override
    public void onUpdate() {
        // The page reports only with a host, a presenter and a selected commodity; the host must
        // be a DialogHostWrapper for the cast.
        if (host != null && payPresenter != null) {
            Commodity commodity = payPresenter.selectedCommodity;
            if (commodity != null) {
                // A non-numeric mGold makes parseInt throw NumberFormatException.
                int diamonds = Integer.parseInt(commodity.mGold);
                int balance = AccountManager2.INSTANCE.getCurrentAccount().gold;
                RechargeBaseDialogFragment.PayCallback listener = ((DialogHostWrapper) host).callbacks.dialog.pageCallback;
                if (listener != null) {
                    // The first argument is always false here.
                    listener.onPaymentResult(false, diamonds, balance);
                }
            }
        }
    }

    /*
     *  @see LoginListener#onStatus(boolean, String)
     */
    @Override
    public void onStatus(boolean loading, String msg) {
        // The container is visible only while loading, but the text is set even when the container
        // is hidden.
        if (messageContainer != null) {
            messageContainer.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    /*
     *  @see LoginListener#onBindResult(boolean, IabResult, int, String, PaymentStats)
     */
    @Override
    public void onBindResult(boolean success, IabResult result, int bindRet, String bindMsg, PaymentStats stats) {
        // Results are posted instead of handled inline, so the callback runs on that handler's
        // thread; with no handler the result is dropped.
        if (mBaseHandler != null) {
            mBaseHandler.post(new PayResultRunnable(this, success, result));
        }
    }

    // Subscriber for recharge result events; nothing to do here.
    public void onEventMainThread(RechargeResultEvent event) {
    }

    @Override
    public boolean onKeyEvent(int keyCode) {
        if (payPresenter != null) {
            BasePayHelper payManager = payPresenter.payManager;
        }
        // No key is ever consumed.
        return false;
    }

    @Override
    public boolean onActivityResult2(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards the result to the page's pay controller and still returns false, so the caller
        // keeps handling it.
        if (payPresenter != null && payPresenter.payManager.payController != null) {
            payPresenter.payManager.payController.onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (payPresenter == null) {
            return;
        }
        // The status message is cleared before the result is forwarded.
        if (payPresenter.payCallback != null) {
            payPresenter.payCallback.onStatus(false, "");
        }
        boolean success = false;
        if (payPresenter.payManager != null) {
            PayController payController = payPresenter.payManager.payController;
            if (payController != null) {
                payController.onActivityResult(requestCode, resultCode, data);
            }
            // success is true whenever a pay manager exists, even without a controller, and only
            // then does the superclass see the result.
            success = true;
        }

        if (success) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This pairs with the unregister at the end of onDestroy; onEventMainThread is the
        // subscriber method.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what the presenter holds: the upgrade notifier, its EventBus registration, the
        // pay helper, its listener and view references, pending handler work and any open dialogs.
        if (payPresenter != null) {
            if (payPresenter.upgradeNotifier != null) {
                payPresenter.upgradeNotifier.destroy();
            }
            EventBus.getDefault().unregister(payPresenter);

            if (payPresenter.payManager != null) {
                payPresenter.payManager.release();
            }

            if (payPresenter.listener != null) {
                payPresenter.listener = null;
            }
            if (payPresenter.view != null) {
                payPresenter.view = null;
            }

            if (payPresenter.handler != null) {
                // A null token removes every pending post on this handler, including an
                // AccountRefreshTask scheduled in onResume.
                payPresenter.handler.removeCallbacksAndMessages(null);
            }
            if (payPresenter.tipsDialog != null) {
                payPresenter.tipsDialog.dismiss();
            }

            if (payPresenter.vipServiceDialog != null) {
                payPresenter.vipServiceDialog.dismiss();
            }
        }

        if (activityPayment != null) {
            activityPayment = null;
        }
        if (host != null) {
            // With host cleared, a PayResultRunnable still in the queue skips reporting.
            host = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (payPresenter != null) {
            // Each resume schedules an account refresh 1500 ms later.
            payPresenter.handler.postDelayed(new AccountRefreshTask(payPresenter), 1500);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // This relies on the presenter built in the constructor; there is no null check.
        final RechargePresenter presenter = this.payPresenter;

        // The pay callback is set on the manager before the engine starts, so the engine and the
        // status listener share the same callback.
        presenter.payManager.callback = presenter.payCallback;
        // 创建支付引擎
        presenter.payManager.startPayment(presenter.activity, new PayStatusListner(presenter.payManager, presenter.payCallback, new RechargePayStatusListener(presenter)));
        // The commodity list is shown from the cache at once and then from the server.
        presenter.loadCommodities(true);

        // Unless debug logging is on, the stats step advances and handleError gets code 3 for page
        // sources 1 and 2, and code 4 for any other source; source 5, for example, gives 4.
        if (!AppHelper.sDebugLogging) {
            int code = 3;
            if (presenter.pageSource != 2 && presenter.pageSource != 1) {
                code = 4;
            }
            if (presenter.statsCallback != null) {
                presenter.statsCallback.advanceStep(1);
            }
            presenter.payManager.handleError(code, null);
        }
    }

    /**
     * Empty marker for the owner of a recharge page; DialogHostWrapper is the type the shown code
     * casts it to.
     */
    public interface PaySourceHost {

    }
}
