/*
 * Turns a recharge control result into one of two recharge screens for a live-chat fragment,
 * deciding on the main thread through MainHandler.post2. The enabled flag counts only for result
 * code 1 with a ControlResult payload. Together with the account's first-recharge setting and
 * group membership, it chooses between starting the recharge activity and showing the recharge
 * dialog on the fragment the request points to.
 */
package app.recharge3;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.api.ResultCallback;
import app.config3.GiftServiceHolder;
import app.config3.RechargeTarget;
import app.config3.SharedHolder;
import app.jsbridge.AppNavigator;
import app.logging.MainHandler;
import app.recharge.group.GroupRechargeManager;

import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.torrovex.money.RechargeBaseDialogFragment;
import com.torrovex.money.view.RechargActivity;
import com.torrovex.money.view.RechargeDialogFragment;
import com.torrovex.video.chat.activity.ChatFraWatchLive;
import com.torrovex.video.chat.activity.ChatFraWatchLive$RechargeRequest;
import com.torrovex.video.chat.activity.RechargeDismissListener;

import net.synorio.RechargeControlRequest;

import java.util.ArrayList;
import java.util.Objects;

public class RechargeResultCallback implements ResultCallback {
    /**
     * When not null, this must be a ChatFraWatchLive$RechargeRequest, because run casts it and any
     * other RechargeTarget throws ClassCastException on the main thread. A null target makes the
     * result a no-op.
     */
    public final RechargeTarget target;

    public RechargeResultCallback(RechargeTarget rechargeTarget) {
        this.target = rechargeTarget;
    }

    @Override
    public void onResult(final int i, final Object obj) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                boolean z;
                // Any other code or payload, or a disabled result, gives false, so only the dialog
                // branch can run.
                if (i == 1 && obj instanceof RechargeControlRequest.ControlResult) {
                    z = ((RechargeControlRequest.ControlResult) obj).enabled;
                } else {
                    z = false;
                }
                RechargeTarget rechargeTarget = RechargeResultCallback.this.target;
                if (rechargeTarget != null) {
                    ChatFraWatchLive$RechargeRequest request = (ChatFraWatchLive$RechargeRequest) rechargeTarget;
                    Objects.requireNonNull(request);
                    boolean firstRecharge = AccountManager2.INSTANCE.getSettings().isEnabled();
                    int groupType = GroupRechargeManager.DEFAULT_STATE;
                    boolean hasJoinedGroup = GroupRechargeManager.InstanceHolder.INSTANCE.hasJoinedGroup();
                    // The activity is launched only while no first-recharge offer is on for the
                    // user and no group is joined, and only while the flag is on.
                    if (!firstRecharge && !hasJoinedGroup && z) {
                        GiftServiceHolder service = SharedHolder.getInstance().store;
                        BaseFra fra = request.this$0;
                        ArrayList<Integer> list = ChatFraWatchLive.interactiveViewIds;
                        Activity act = fra.act;
                        int sourceType = request.val$sourceType;
                        String sourceName = request.val$sourceName;
                        // The shared store must be a non-null AppNavigator, or this cast or check
                        // throws before the activity starts.
                        Objects.requireNonNull((AppNavigator) service);
                        RechargActivity.startRecharge(act, -1, 2, sourceType, sourceName);
                    } else if (request.this$0.isActivityAlive()) {
                        LMDialogFragmentProxy proxy = request.this$0.rechargeDialog;
                        // A dialog already on screen is left as is, so repeated results do not
                        // stack dialogs; a missing or hidden one is replaced by a new instance.
                        if (proxy == null || !proxy.isShow()) {
                            request.this$0.setLoadingState(false);
                            ChatFraWatchLive live = request.this$0;
                            GiftServiceHolder service = SharedHolder.getInstance().store;
                            int sourceType = request.val$sourceType;
                            String sourceName = request.val$sourceName;
                            Objects.requireNonNull((AppNavigator) service);
                            live.rechargeDialog = RechargeDialogFragment.createWithOptions(sourceType, sourceName, false, false);
                            ChatFraWatchLive dialogOwner = request.this$0;
                            RechargeBaseDialogFragment dialog = dialogOwner.rechargeDialog;
                            if (dialog != null) {
                                // The new dialog gets its paying state, channel, order id (taken
                                // from the host id), product id, dismiss listener and pay callback
                                // before show runs last. The dialog is therefore fully set up when
                                // it appears.
                                dialog.isPaying = true;
                                dialog.onChannelChanged(dialogOwner.channel);
                                ChatFraWatchLive idOwner = request.this$0;
                                RechargeBaseDialogFragment idDialog = idOwner.rechargeDialog;
                                String hostId = idOwner.hostId;
                                String productId = idOwner.getProductId();
                                idDialog.orderId = hostId;
                                idDialog.productId = productId;
                                request.this$0.rechargeDialog.setOnDismissListener(new RechargeDismissListener(request));
                                ChatFraWatchLive callbackOwner = request.this$0;
                                callbackOwner.rechargeDialog.setPayCallback(callbackOwner.rechargeCallback);
                                ChatFraWatchLive showOwner = request.this$0;
                                LMDialogFragmentProxy shownDialog = showOwner.rechargeDialog;
                                FragmentManager childFragmentManager = showOwner.getChildFragmentManager();
                                ArrayList<Integer> idList = ChatFraWatchLive.interactiveViewIds;
                                shownDialog.show(childFragmentManager, "ChatFraWatchLive");
                            }
                        }
                    }
                }
            }
        });
    }
}
