package callbacks;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.app.anchor.LMAnchorTagView;
import com.app.apollo.LMEvent;
import com.app.apollo.ext.log.LMEventLogAdapterFactory;
import com.app.apollo.log.ObjectLogAdapter;
import com.app.compelete.data.LMCompleteView;
import com.app.game.pk.rendabex.ui.RendaBexRecommentView;
import com.app.legion.LegionDecorateWearDialog;
import com.app.legion.activity.LegionWarehouseActivity;
import com.app.legion.adapter.LegionBaseRecyclerAdapter;
import com.app.legionmodel.LegionDecorateModel;
import com.app.letter.data.UserInfo;
import com.app.letter.util.BlockadeDialog;
import com.app.letter.view.dialog.LetterChatBoxGuideDialog;
import com.app.live.Fragment.MyAttributeAdapter;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.activity.fragment.ShareFragmentHelper;
import com.app.live.activity.sayhi.fragment.HighFiveDialog;
import com.app.live.activity.uplivend.fragment.LiveEndShareFragment;
import com.app.live.boost.view.CommonWebViewDialog;
import com.app.livesdk.R;
import com.app.user.account.EditAttribActivity;
import com.app.util.VideoUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.gift_v2.fragment.ChatMeldeLorFragmentV2;
import com.torrovex.video.chat.vcall.sevencontrol.ui.LiveRoomShareFragment;

import java.util.List;

import app.group.request.PushConverseDataRequest;
import app.legion2.LegionWearCallback;
import app.letter.chat.UserInfoProvider;
import app.letter.listeners.ChatBagGiftTipCallback;
import app.nft.callbacks.PurchaseCallback;
import app.pay.billing.BillingError;
import app.pay.billing.BillingManager;
import app.push.IntCallback;
import app.ui.toast.ToastUtils;
import handler.LegionItemClickHandler;

/**
 * One small callback standing for many: the index given with the captured object picks what a
 * call does. Screens that get one back read the captured object under the name they know it by
 * (host, owner, activity or adapter).
 */
public class FragmentCallback implements UserInfoProvider, ObjectLogAdapter<LMEvent>,
        PullToRefreshBase.OnRefreshListener<RecyclerView>,
        LegionBaseRecyclerAdapter.ItemCallback<LegionDecorateModel>, LegionItemClickHandler<LegionDecorateModel>,
        LiveRoomShareFragment.ShareCallback, LMDialogItem.OnDialogCreateListener,
        ChatMeldeLorFragmentV2.MeldeLorCallback, LetterChatBoxGuideDialog.GuideListener,
        LMCompleteView.CompleteCallback, AbsRecyclerViewAdapter.VideoAdapterListener,
        HighFiveDialog.HighFiveHost, IntCallback, LMDialogItem.OnDialogKeyListener,
        VideoUtil.CommandHandler.ResultCallback, SkuDetailsResponseListener {

    public final Object host;
    public final Object owner;
    public final Object activity;
    public final Object adapter;
    public final int index;

    public FragmentCallback(Object captured, int index) {
        this.host = captured;
        this.owner = captured;
        this.activity = captured;
        this.adapter = captured;
        this.index = index;
    }

    /**
     * 0: the tag invite letter was sent; code 262 means the server took it.
     */
    @Override
    public UserInfo getUserInfo(int code, PushConverseDataRequest request) {
        if (index == 0 && code == 262) {
            final LMAnchorTagView view = (LMAnchorTagView) host;
            view.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showResource(view.context, R.string.anchor_tag_invite_success, 0);
                }
            });
        }
        return null;
    }

    /**
     * 1: log text of an event.
     */
    @Override
    public String convert(LMEvent event) {
        return LMEventLogAdapterFactory.toLogString((LMEventLogAdapterFactory) host, event);
    }

    /**
     * 6: a pull on the battle list is passed to the listener the view was given.
     */
    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        RendaBexRecommentView view = (RendaBexRecommentView) host;
        PullToRefreshBase.g_2<RecyclerView> listener = view.getOnRefreshListener();
        if (listener != null) {
            listener.onRefresh(refreshView);
        }
    }

    /**
     * 9: a warehouse item opens the wear dialog for it.
     */
    @Override
    public void onItemClick(LegionDecorateModel model, int position) {
        LegionWarehouseActivity warehouse = (LegionWarehouseActivity) host;
        LegionDecorateWearDialog dialog = new LegionDecorateWearDialog(warehouse);
        dialog.decorateModel = model;
        dialog.wearListener = new LegionWearCallback(warehouse, model);
        // The countdown updates the dialog's time only for the item it shows.
        warehouse.currentItemId = model.id;
        warehouse.decorateDialog = dialog;
        dialog.show();
    }

    /**
     * 11: the blockade dialog's content exists, so its views are bound.
     */
    @Override
    public void onCreate(LMDialogItem dialog, View content) {
        BlockadeDialog.bindViews((BlockadeDialog) host, dialog, content);
    }

    /**
     * 13: the bag changed, so the bag tip shows again before the next send.
     */
    @Override
    public void notifyChanged() {
        ((ChatBagGiftTipCallback) host).fragment.needBagTip = true;
    }

    /**
     * 16: the profile prompt opens the profile edit page.
     */
    @Override
    public void completeDatum() {
        MyAttributeAdapter.PersonalFinanceViewHolder holder = (MyAttributeAdapter.PersonalFinanceViewHolder) host;
        EditAttribActivity.start(holder.context, 0);
    }

    /**
     * 19: a video picked in the recommend drawer is played with the screen's own list.
     */
    @Override
    public void onVideoItemClicked(VideoDataInfo videoInfo, Bitmap cover, int pos) {
        LiveVideoPlayerActivity player = (LiveVideoPlayerActivity) host;
        LiveVideoPlayerFragment.startLiveWithIds(player, videoInfo, player.feedLoader, cover,
                player.stemFrom, -1, 0, 0);
    }

    /**
     * 22: the chosen share channel shares the ended broadcast.
     */
    @Override
    public void onResult(int targetId) {
        LiveEndShareFragment fragment = (LiveEndShareFragment) host;
        ShareFragmentHelper.ShareData data = new ShareFragmentHelper.ShareData();
        data.videoInfo = fragment.videoInfo;
        data.shareMgr = fragment.shareMgr;
        data.shareSource = fragment.shareLimit;
        data.actionType = targetId;
        fragment.shareMgr.shareVideo(data);
    }

    /**
     * 23: back walks the page history first; with none left the dialog handles the key.
     */
    @Override
    public boolean onKey(LMDialogItem dialog, int keyCode, KeyEvent event) {
        CommonWebViewDialog webDialog = (CommonWebViewDialog) host;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && webDialog.webView != null && webDialog.webView.canGoBack()) {
            webDialog.webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 25: the server's answer to a new purchase; 26: to a restored one. Error type 5 is a failed
     * order check.
     */
    @Override
    public void onResult(boolean success, Object result) {
        PurchaseCallback callback = (PurchaseCallback) host;
        if (callback == null) {
            return;
        }
        BillingError error = success ? new BillingError(BillingError.SUCCESS, 0, "verify_order")
                : new BillingError(5, 0, "verify_order");
        if (index == 25) {
            callback.onPurchaseResult(error);
        } else {
            callback.onResumeResult(error, true);
        }
    }

    /**
     * 27: the store's subscription details; an empty answer is type 7, no subscription found.
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        BillingManager.BillingCallback queryCallback = (BillingManager.BillingCallback) host;
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            queryCallback.onResult(false, new BillingError(-1, billingResult.getResponseCode(), "query_sku_details"), null);
        } else if (list == null || list.isEmpty()) {
            queryCallback.onResult(false, new BillingError(7, 0, "query_sku_details"), null);
        } else {
            queryCallback.onResult(true, null, list);
        }
    }
}
