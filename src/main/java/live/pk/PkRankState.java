/*
 * Tracks a host's PK rank state as bit flags and starts the qualification request when the host
 * gets ready. The constructor records the rank bits and registers rankObserver on the view model's
 * pkLiveData for the owner's lifecycle. submitReady sends a QualifyInfoRequest bound to that same
 * live data. The rank queries only decode the flags and change nothing.
 */
package live.pk;

import android.os.SystemClock;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.user.account.SessionManager;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraUplive$NortaLioCallback;
import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;
import com.torrovex.video.chat.presenter.nortalio.viewmodel.NortaLioViewModel;

import app.user.callbacks.UiHelper;

import app.network.ResponseContext;

import app.legion.LiveEventObserver;

import app.priletec.qualify.QualifyInfoRequest;

public class PkRankState implements PkRankCallback, PkRankProvider {
    public QualifyInfoRequest.QualifyInfo listener;
    public Observer<ResponseContext> rankObserver = new LiveEventObserver(this, 8);
    /**
     * Bit 1 (value 2) marks a rank. Bit 2 (value 4) comes from isIn and is set only together with
     * bit 1. Bit 3 (value 8) records that submitReady has run.
     */
    public int flags;
    public long pkStartId;
    public long pkEndId;
    /**
     * Set from elapsedRealtime at construction, and only when hasRank is true; otherwise it and
     * both PK ids stay 0.
     */
    public long startTime;
    public NortaLioViewModel rankViewModel;
    public PkRankState.PkRankHost host;

    public PkRankState(boolean hasRank, boolean isIn, long pkStartId, long pkEndId, LifecycleOwner owner, PkRankHost host) {
        if (hasRank) {
            flags |= 1 << 1;
            if (isIn) {
                flags |= 1 << 2;
            }
            this.pkStartId = pkStartId;
            this.pkEndId = pkEndId;
            startTime = SystemClock.elapsedRealtime();
        }
        rankViewModel = UiHelper.createViewModel(NortaLioViewModel.class);
        rankViewModel.pkLiveData.observe(owner, rankObserver);

        this.host = host;
    }

    public final int resolveRankLevel(int flag) {
        // Bit 2 wins over bit 1. Flags 6 give 2, flags 2 give 1, and flags 0 or 8 give 0.
        int result = 0;
        if (hasFlag(flag, 1 << 2)) {
            result = 2;
        } else if (hasFlag(flag, 1 << 1)) {
            result = 1;
        }
        return result;
    }

    public final boolean hasFlag(int flag, int expected) {
        return (flag & expected) != 0;
    }

    public int getRankLevel() {
        return resolveRankLevel(flags);
    }

    /**
     * Reports bit 2, the one set from isIn. Bit 3, which submitReady sets, is not consulted.
     */
    public boolean isReadyFlagSet() {
        return hasFlag(flags, 1 << 2);
    }

    public void submitReady(boolean showLoading) {
        // Bit 3 makes this run once per instance: later calls return before any dialog or request.
        if (hasFlag(flags, 1 << 3)) return;
        flags |= 1 << 3;
        if (host != null && showLoading) {
            // host must be an UpNortaLioPresenter.PkRankHostImpl; any other implementation throws
            // ClassCastException.
            ChatFraUplive$NortaLioCallback uiCallback = (ChatFraUplive$NortaLioCallback) ((UpNortaLioPresenter.PkRankHostImpl) host).presenter.callback;
            // The loading dialog is shown only while the activity is alive and the ready dialog is
            // on screen, and never twice.
            if (uiCallback.this$0.isActivityAlive()) {
                PKHostControl pkHostControl = uiCallback.this$0.pkHostControl;
                if (pkHostControl != null) {
                    RendaBexHostReadyDialog readyDialog = pkHostControl.readyDialog;
                    if (readyDialog != null) {
                        LMDialogItem dialog = readyDialog.dialog;
                        // 准备弹窗正在显示时，再显示等待弹窗
                        if (dialog != null && dialog.isShow() && !readyDialog.loadingDialog.isShow()) {
                            readyDialog.loadingDialog.show();
                        }
                    }
                }
            }
        }
        // The request is bound to pkLiveData, the live data that rankObserver watches, and it has
        // no callback of its own.
        SessionManager.SessionHttpMsg request = new QualifyInfoRequest();
        request.setNetworkLiveData(rankViewModel.pkLiveData);
        HttpManager.getInstance().sendMessage(request);
    }


    /** The owner of the rank state, told of each rank change. */
    public interface PkRankHost {
        void onStateChanged(int rankLevel, boolean lightUp, PkRankState state);
    }
}
