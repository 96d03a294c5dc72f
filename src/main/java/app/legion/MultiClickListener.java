/*
 * One click listener shared by unrelated screens: type selects a branch, and target, arg1 and arg2
 * are cast to the objects that branch expects, so each caller must pair the type with matching
 * arguments or the cast throws. The branches confirm a dialog, create or update a legion, start or
 * cancel a guard purchase, act on the send button of the treasure box dialog, pick a pet feed,
 * claim a mixed treasure box, or flip between two layouts. Branches that reach the network send
 * through HttpManager, and the replies go to LiveData fields or callbacks.
 */
package app.legion;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.common.http.HttpManager;
import com.app.legion.viewmodel.LegionCreateOrModifyViewModel;
import com.app.live.uicommon.R;
import com.app.user.guardin.GuardPurchaseLauncher;
import com.app.user.guardin.page.GuardedFragment;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.BonusQueueManager;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.bonus.gold.BoxRewardGoldDialog;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.pet.PetDialogFragment;
import com.torrovex.video.chat.presenter.common.LiveType;
import com.torrovex.video.chat.presenter.mixedtreasurebox.MixedTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.mixedtreasurebox.viewmodel.MixedTreasureBoxViewModel;
import com.torrovex.video.chat.presenter.official.ILiveOfficialPresenter;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantPresenter;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantQueue;
import com.torrovex.video.chat.presenter.treasurependant.viewmodel.TreasureBoxViewModel;
import com.torrovex.video.chat.wordcheck.WordChecker;

import app.api.BaseApiRequest;
import app.api.DataUnwrapperDup;
import app.api.JsonRequest;
import app.config2.UrlConfig;
import app.dialog3.MemoryDialog;
import app.gift2.GiftInfo;
import app.guard.ui.GuardCallback;
import app.legion.api.LegionCreateRequest;
import app.legion.api.LegionUpdateRequest;
import app.util4.ConfigHelper;
import app.treasurebox.GrabTreasureBoxRequest;
import app.live.request2.TreasureBoxReceiveRequest;
import app.treasure.box.MixedTreasureData;
import app.treasure.box.TreasureBoxSwapDelayListener;
import app.live.request2.RedPacketGrabRequest;
import app.ui.toast.ToastUtils;
import app.util.StateChecker;
import guard.UnRenewDataParser;
import kotlin.Pair;
import live.chat.ChatView;
import treasure.dialog.TreasureDialogController;
import app.dialog.bind.MultiCallbackDispatcher;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 have their own branch; any other value runs the default flip animation.
     */
    public final int type;
    /**
     * Untyped so one class can serve every branch; each case casts these three fields to its own
     * types.
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public MultiClickListener(Object target, Object arg1, Object arg2, int type) {
        this.type = type;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ConfirmDialogBuilder builder = (ConfirmDialogBuilder) target;
                CheckBox checkBox = (AppCompatCheckBox) arg1;
                MemoryDialog dialog = (MemoryDialog) arg2;
                // With the checkbox shown, an unchecked box makes the tap do nothing and leaves
                // the dialog open.
                if (builder.showCheckBox) {
                    if (checkBox.isChecked()) {
                        // onConfirm runs before dismiss on both paths.
                        builder.listener.onConfirm();
                        dialog.dismiss();
                    }
                } else {
                    builder.listener.onConfirm();
                    dialog.dismiss();
                }
                break;
            }
            // Type 1 submits the legion create or modify form held in the view model.
            case 1: {
                LegionCreateOrModifyViewModel viewModel = (LegionCreateOrModifyViewModel) target;
                Context context = (Context) arg1;
                ProgressBar progressBar = (ProgressBar) arg2;
                Objects.requireNonNull(viewModel);
                // The name is checked before the detail, so only the first sensitive field gets a
                // toast and no request is sent.
                if (WordChecker.getInstance().checkText(viewModel.name)) {
                    ToastUtils.showResource(context, R.string.legion_create_name_has_sensitive, 0);
                } else if (WordChecker.getInstance().checkText(viewModel.detail)) {
                    ToastUtils.showResource(context, R.string.legion_create_introduction_has_sensitive, 0);
                } else {
                    // Nothing in this branch hides the progress bar again.
                    progressBar.setVisibility(View.VISIBLE);
                    // In create mode only the name and detail are sent; an update also sends the
                    // icon and the existing legion id, with replies going to createResult or
                    // updateResult.
                    if (viewModel.isCreateMode.get()) {
                        LegionCreateRequest request = new LegionCreateRequest(viewModel.name, viewModel.detail);
                        request.setNetworkLiveData(viewModel.createResult);
                        HttpManager.getInstance().sendMessage(request);
                    } else {
                        LegionUpdateRequest request = new LegionUpdateRequest(viewModel.name, viewModel.detail, viewModel.icon, viewModel.legionInfo.id);
                        request.setNetworkLiveData(viewModel.updateResult);
                        HttpManager.getInstance().sendMessage(request);
                    }
                }
                break;
            }
            // Type 2 starts a guard purchase for the given user; the null checks throw if any
            // argument is null.
            case 2: {
                GuardedFragment fragment = (GuardedFragment) target;
                String uid = (String) arg1;
                String uname = (String) arg2;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(uid, "$uid");
                Intrinsics.checkNotNullParameter(uname, "$uname");
                // GuardCallback, built with the fragment and uid, receives the purchase outcome.
                GuardPurchaseLauncher.launchPurchase(fragment.getActivity(), uid, uname, "", 4, false, new GuardCallback(fragment, uid));
                break;
            }
            // Type 3 cancels guard renewal for the user and closes the dialog it came from.
            case 3: {
                GuardedFragment fragment = (GuardedFragment) target;
                String uid = (String) arg1;
                Dialog dialog = (Dialog) arg2;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(uid, "$uid");
                Intrinsics.checkNotNullParameter(dialog, "$this_show");
                // Loading is shown before the request, and GuardCallback receives the reply.
                fragment.showLoading();
                GuardCallback callback = new GuardCallback(fragment, uid);
                // The endpoint is the server base followed by "/newGuard/unRenew", with userID as
                // its single parameter.
                String url = Intrinsics.stringPlus(UrlConfig.serverBase(), "/newGuard/unRenew");
                UnRenewDataParser companion = UnRenewDataParser.INSTANCE;
                Pair[] pairs = new Pair[]{new Pair("userID", uid)};
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(companion, "parser");
                // UnRenewDataParser is wrapped in DataUnwrapperDup, which the JsonRequest uses for
                // the reply.
                DataUnwrapperDup dataUnwrapperDup = new DataUnwrapperDup<>(companion);
                Pair[] copy = (Pair[])Arrays.copyOf(pairs, pairs.length);
                Intrinsics.checkNotNullParameter(copy, "params");
                BaseApiRequest unRenewRequest = new JsonRequest<>(url, dataUnwrapperDup, (Pair[])Arrays.copyOf(copy, copy.length));
                // The callback is attached before sendMessage so it is in place when the reply is
                // handled.
                unRenewRequest.callback = callback;
                HttpManager.getInstance().sendMessage(unRenewRequest);
                // The dialog closes right after sending, without waiting for the reply.
                dialog.dismiss();
                break;
            }
            case 4: {
                BoxRewardGoldDialog.MyPagerAdapter adapter = (BoxRewardGoldDialog.MyPagerAdapter) target;  // 适配器
                TreasurePendantQueue.TreasureMessage lastSelectedMessage = (TreasurePendantQueue.TreasureMessage) arg1;  // 宝箱数据
                BoxRewardGoldDialog.MyPagerAdapter.ViewHolder lastSelectedHolder = (BoxRewardGoldDialog.MyPagerAdapter.ViewHolder) arg2;  // 对应宝箱页的 ViewHolder
                // Only taps on the tv_send view count; a missing dialog callback or missing
                // selected box makes the tap do nothing.
                if (adapter.dialog.callback != null && lastSelectedMessage != null && view.getId() == com.app.livesdk.R.id.tv_send) {
                    // A type 1 box with status 2 is grabbed through the presenter, after which the
                    // dialog closes.
                    if (lastSelectedMessage.type == 1 && lastSelectedMessage.status == 2) {
                        TreasureDialogController controller = (TreasureDialogController) adapter.dialog.callback;
                        Objects.requireNonNull(controller);
                        // While StateChecker reports busy, the grab and its report are skipped,
                        // but the dialog still closes below.
                        if (!StateChecker.isBusy()) {
                            TreasurePendantPresenter presenter = controller.presenter;
                            if (presenter != null && presenter.fragment != null && presenter.viewModel != null) {
                                String boxId = lastSelectedMessage.messageKey;
                                // A fresh ReportInfo per tap keeps fields from an earlier box from
                                // carrying over; it is filled only if the queue still holds a
                                // message with this key.
                                presenter.reportInfo = new BonusQueueManager.ReportInfo();
                                TreasurePendantQueue.TreasureMessage message = presenter.messageQueue.findMessage(boxId);
                                if (message != null) {
                                    BonusQueueManager.ReportInfo info = presenter.reportInfo;
                                    // The queued message's status decides boxType: status 2 gives
                                    // 3, any other status gives -1.
                                    info.boxType = message.status != 2 ? -1 : 3;
                                    info.senderUid = message.icon;
                                    info.boxId = message.messageKey;
                                    info.boxName = message.name;
                                    info.endTime = message.endTime;
                                    info.startTime = message.startTime;
                                    info.coinCount = message.coinCount;
                                    info.giftCount = message.giftCount;
                                    info.rewardId = message.rewardId;
                                    info.rewardName = message.rewardName;
                                    info.reportCode = presenter.resolveRewardType(message);
                                    presenter.reportInfo.receiveType = message.receiveType;
                                }
                                int receiveType = lastSelectedMessage.receiveType;
                                // receiveType 0 sends a grab with the token (the /redPacket/grab
                                // form: id and command, its JSON reply read by the bonus
                                // observer), and 2 a box grab with the room tag and anchor uid
                                // (the /treasureBox/grab form, its GrabResult read by the host
                                // observer); any other value sends nothing but is still reported.
                                if (receiveType == 0) {
                                    TreasureBoxViewModel boxViewModel = presenter.viewModel;
                                    String id = lastSelectedMessage.messageKey;
                                    String grabToken = lastSelectedMessage.grabToken;
                                    Objects.requireNonNull(boxViewModel);
                                    RedPacketGrabRequest grabRequest = new RedPacketGrabRequest(id, grabToken);
                                    grabRequest.setNetworkLiveData(boxViewModel.boxListData);
                                    HttpManager.getInstance().sendMessage(grabRequest);
                                } else if (receiveType == 2) {
                                    TreasureBoxViewModel boxViewModel = presenter.viewModel;
                                    String id = lastSelectedMessage.messageKey;
                                    String tag = presenter.fragment.getRoomId();
                                    String anchorUid = ((ChatFraBase) presenter.fragment).anchorUid;
                                    Objects.requireNonNull(boxViewModel);
                                    GrabTreasureBoxRequest redPacketRequest = new GrabTreasureBoxRequest(id, tag, anchorUid);
                                    redPacketRequest.setNetworkLiveData(boxViewModel.boxConfigData);
                                    HttpManager.getInstance().sendMessage(redPacketRequest);
                                }
                                // This path reports boxId and senderUid from ReportInfo, which
                                // stay null when the queue lookup failed; the other path reports
                                // an empty boxId, code 0 and the message icon.
                                if (presenter.reportInfo != null) {
                                    int reportCode = presenter.resolveRewardType(lastSelectedMessage);
                                    String tag = presenter.fragment.getRoomId();
                                    // The role sent is 1 for the anchor and 2 for everyone else.
                                    int role = ((ChatFraBase) presenter.fragment).isAnchor ? 1 : 2;
                                    BonusQueueManager.ReportInfo info = presenter.reportInfo;
                                    ConfigHelper.reportTreasureChest(tag, role, info.boxId, 0, reportCode, 5, info.senderUid,
                                            lastSelectedMessage.minValue, lastSelectedMessage.type, lastSelectedMessage.rank, lastSelectedMessage.count, 0);
                                } else {
                                    ConfigHelper.reportTreasureChest(presenter.fragment.getRoomId(), ((ChatFraBase) presenter.fragment).isAnchor ? 1 : 2, "", 0, 0, 5, lastSelectedMessage.icon,
                                            lastSelectedMessage.minValue, lastSelectedMessage.type, lastSelectedMessage.rank, lastSelectedMessage.count, 0);
                                }
                            }
                        }
                        adapter.dialog.dismiss();
                    } else if (lastSelectedMessage.type == 0) {
                        switch (lastSelectedMessage.minValue) {
                            case 1: {
                                TreasureDialogController controller = (TreasureDialogController) adapter.dialog.callback;
                                Objects.requireNonNull(controller);
                                if (!StateChecker.isBusy()) {
                                    TreasurePendantPresenter presenter = controller.presenter;
                                    if (presenter != null && presenter.fragment != null) {
                                        // boxClicked is set before the host checks, so it is set
                                        // even when nothing opens.
                                        presenter.boxClicked = true;
                                        ChatFraBase host = (ChatFraBase) presenter.fragment;
                                        // In an open room, a watched official room goes to the
                                        // official presenter and every other case opens the box;
                                        // in a closed room a refresh with "1" happens only when
                                        // the message queue is empty.
                                        if (!host.closed) {
                                            boolean officialRoom = host.isOfficialRoom();
                                            if (((ChatFraBase) presenter.fragment).getLiveType() == LiveType.WATCH_LIVE) {
                                                if (officialRoom) {
                                                    ILiveOfficialPresenter officialPresenter = ((ChatFraBase) presenter.fragment).officialPresenter;
                                                    if (officialPresenter != null) {
                                                        officialPresenter.onTreasureClick();
                                                    }
                                                } else {
                                                    presenter.fragment.openTreasureBox();
                                                }
                                            } else {
                                                presenter.fragment.openTreasureBox();
                                            }
                                        } else if (presenter.messageQueue.size() == 0) {
                                            ((ChatFraBase) presenter.fragment).refreshTreasure("1");
                                        }
                                    }
                                }
                                adapter.dialog.dismiss();
                                break;
                            }
                            case 2: {
                                // A 1500 ms throttle: with an accepted tap at t=1000, a tap at
                                // t=2200 is ignored and one at t=2600 passes; lastTime updates
                                // only on accepted taps, and this case never closes the dialog.
                                if (System.currentTimeMillis() - adapter.dialog.lastTime > 1500) {
                                    adapter.dialog.lastTime = System.currentTimeMillis();
                                    TreasureDialogController controller = (TreasureDialogController) adapter.dialog.callback;
                                    Objects.requireNonNull(controller);
                                    if (!StateChecker.isBusy()) {
                                        TreasurePendantPresenter presenter = controller.presenter;
                                        if (presenter != null) {
                                            ChatView host = presenter.fragment;
                                            if (host != null) {
                                                // senderIcon is used as the gift id; with no
                                                // matching gift the tap only logs the id.
                                                String giftId = lastSelectedMessage.senderIcon;
                                                GiftInfo gift = ((ChatFraBase) host).findGift(giftId);
                                                if (gift != null) {
                                                    ChatGiftFragmentV2 giftFragment = presenter.fragment.getGiftFragment();
                                                    if (giftFragment != null) {
                                                        // The receiver is cleared before the gift is
                                                        // selected.
                                                        giftFragment.setReceiver(null);
                                                        giftFragment.selectGift(gift);
                                                    }
                                                } else {
                                                    LogHelper.d("TreasurePendantPresente",
                                                            "Treasure gift invalid giftId = " + lastSelectedMessage.senderIcon);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            case 3:
                                // Runs 300 ms later on the send view, so it fires after the
                                // dismiss below.
                                // The command condition: the room's message input opens holding the box's
                                // command (senderName) for the viewer to send.
                                lastSelectedHolder.sendView.postDelayed(() -> {
                                    // The presenter is read again when the delayed task runs,
                                    // since it may have changed during the 300 ms.
                                    TreasurePendantPresenter presenter = ((TreasureDialogController) adapter.dialog.callback).presenter;
                                    if (presenter != null && presenter.fragment != null) {
                                        ChatFraBase host = (ChatFraBase) presenter.fragment;
                                        host.openMsgInput();
                                        if (host.getInputFragment() != null) {
                                            host.getInputFragment().setInputText(lastSelectedMessage.senderName);
                                        }
                                    }
                                }, 300);
                                adapter.dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    } else {
                        if (lastSelectedMessage.status < 2) {
                            TreasurePendantPresenter presenter = ((TreasureDialogController) adapter.dialog.callback).presenter;
                        }
                    }
                }
                break;
            }
            // Type 5 applies a feed choice from a popup to the pet dialog.
            case 5: {
                PetDialogFragment.PetViewCallback parent = (PetDialogFragment.PetViewCallback) target;
                String filed = (String) arg1;
                PopupWindow window = (PopupWindow) arg2;
                // A null parent does nothing, and the popup stays open.
                if (parent != null) {
                    // The parent must be a MultiCallbackDispatcher whose target is the
                    // PetDialogFragment.
                    PetDialogFragment fragment = (PetDialogFragment) ((MultiCallbackDispatcher) parent).target;
                    Objects.requireNonNull(fragment);
                    if (window != null) {
                        window.dismiss();
                    }
                    if (fragment.feedButton != null) {
                        fragment.feedButton.setText(filed);
                    }
                    // selectedFeed is updated even when the feed button is null.
                    fragment.selectedFeed = filed;
                }
                break;
            }
            // Type 6 claims a mixed treasure box: the dialog item closes first, then the request
            // is sent.
            case 6: {
                MixedTreasureBoxPresenter pre = (MixedTreasureBoxPresenter) target;
                LMDialogItem item = (LMDialogItem) arg1;
                MixedTreasureData data = (MixedTreasureData) arg2;
                Objects.requireNonNull(pre);
                item.dismiss();
                MixedTreasureBoxViewModel boxModel = pre.viewModel;
                String tag = pre.host.getRoomId();
                String str = data.actId;
                String str1 = data.boxId;
                Objects.requireNonNull(boxModel);
                // The request carries the room id, the activity id and the box id, and its reply
                // goes to treasureBoxLiveData.
                TreasureBoxReceiveRequest receiveRequest = new TreasureBoxReceiveRequest(tag, str, str1);
                receiveRequest.setNetworkLiveData(boxModel.treasureBoxLiveData);
                HttpManager.getInstance().sendMessage(receiveRequest);
                break;
            }
            // The default branch turns layout2 from 0° to 90°, which leaves it edge-on, in 200 ms.
            default: {
                MixedTreasureBoxPresenter pre2 = (MixedTreasureBoxPresenter) target;
                ConstraintLayout layout1 = (ConstraintLayout) arg1;
                ConstraintLayout layout2 = (ConstraintLayout) arg2;
                Objects.requireNonNull(pre2);
                ObjectAnimator animator = ObjectAnimator.ofFloat(layout2, "rotationY", 0.0f, 90.0f);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(layout1, "rotationY", -90.0f, 0.0f);
                // The listener receives the second animator, which turns layout1 from -90° to 0°,
                // along with both layouts; this branch starts only the first animator.
                animator.addListener(new TreasureBoxSwapDelayListener(pre2, layout2, animator2, layout1));
                animator.setDuration(200L).start();
                break;
            }
        }
    }
}
