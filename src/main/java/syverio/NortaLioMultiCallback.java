/*
 * One object serves several callback interfaces through an untyped target/value pair whose real
 * types depend on the method called: end dialog and medal URL for the cache check, RTC engine and
 * result callback for onResult, wish-list H5 holder and JS function name for runJsCallback,
 * handler and data listener for onLoaded. Each method casts both fields itself.
 */
package syverio;

import android.os.Handler;
import android.os.Looper;

import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.notification.H5DialogFragment;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog;
import com.torrovex.video.chat.presenter.wishlist.WishListPresenter;

import java.util.Objects;

import app.gift.GiftListManager;
import app.homepage.data.DataListener;
import report2.ResultListener;
import app.pay.CommonUtils2;
import app.pet.PetTips;
import app.preload.PreloadEntry;
import app.preload.PreloadListener;
import app.rtcengine.RtcEngine;
import app.api.ResultCallback;
import app.rendabex.dialog.PkDeferredTask;
import callback.InitResultCallback;

public final class NortaLioMultiCallback implements ImageUtils.CacheCheckCallback, ResultListener, GiftListManager.GiftListDoneCallback, PreloadListener, InitResultCallback {
    /**
     * The instance must be built with the pair for the one callback it will serve; any other
     * method would fail at its casts.
     */
    public final Object target;
    public final Object value;

    public NortaLioMultiCallback(Object target, Object value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void onCacheChecked(boolean isCache) {
        NortaLioEndDialog ins = (NortaLioEndDialog) this.target;

        String medalUrl = (String) this.value;
        Objects.requireNonNull(ins);
        // Loads the medal at once on the main thread, where Android view work must run; from other
        // threads it posts a PkDeferredTask to the dialog's handler instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ins.loadMedal(ins.preMedalImage, medalUrl, R.drawable.rank_pk_grading_icon, isCache);
        } else {
            ins.handler.post(new PkDeferredTask(ins, medalUrl, isCache, 6));
        }
    }

    @Override
    public void onResult(Object result) {
        RtcEngine ins = (RtcEngine) this.target;
        ResultCallback<Integer> callback = (ResultCallback<Integer>) this.value;
        Integer returnData = (Integer) result;

        Objects.requireNonNull(ins);
        ins.notifyResult(callback, returnData);
        // Any nonzero init result is logged and the room is left, after the callback has already
        // been notified.
        if (returnData != 0) {
            ins.logInfo("doOnInitResult  result: " + returnData);
            ins.logoutRoom(null);
        }
    }

    public void runJsCallback(int errorType, String jsonObj) {
        WishListPresenter.H5Callback holder = (WishListPresenter.H5Callback) this.target;
        String functionName = (String) this.value;

        WishListPresenter outer = holder.outer;

        // The JavaScript runs only when the host activity is alive and the H5 dialog is showing
        // with a web view.
        if (outer.host.isActivityAlive()) {
            LMDialogFragmentProxy proxy = outer.h5Dialog;
            if (proxy != null && proxy.isShow()) {
                H5DialogFragment fragment = outer.h5Dialog;
                if (fragment.webView != null) {
                    // For function name f and jsonObj {...}, this builds
                    // javascript:window.f&&window.f({...}), which calls f only if the page defines
                    // it.
                    StringBuilder sb = CommonUtils2.newBuilderFive("javascript:window.", functionName, "&&window.", functionName, "(");
                    String ivnokeStr = CommonUtils2.appendTwoStrings(sb, jsonObj, ")");

                    fragment.webView.loadUrl(ivnokeStr);

                    fragment.updateBackground();
                }
            }
        }
    }

    @Override
    public void onLoaded(PreloadEntry preController) {
        Handler handler = (Handler) this.target;
        DataListener listener = (DataListener) this.value;

        // A null preload entry dispatches nothing, so the listener gets no call.
        if (preController != null) {
            PetTips.dispatch(handler, preController.data, preController.resultCode, true, listener);
        }
    }

}
