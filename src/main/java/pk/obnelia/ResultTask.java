package pk.obnelia;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.game.pk.ranked.PkNotStartReason;
import com.app.game.pk.rendabex.data.RendaBexDissmissData;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.legion.activity.LegionCreateOrModifyActivity;
import com.app.legion.fragment.LegionShareFragment;
import com.app.legion.fragment.ShareDialogListener;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.nft.NFTActivity;
import com.app.user.account.TagAct;
import com.app.user.tag.TagSaveInfo;
import com.app.user.view.UserAvartView;
import com.europe.live.R;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.bonus.BonusSettingDialog;
import com.torrovex.video.chat.guild.widget.GuildChannelManagerView;

import java.util.Arrays;
import java.util.List;

import app.api.BaseApiRequest;
import app.api.ResultCallback;
import app.bag2.BubbleStyle;
import app.context.AppState;
import app.gift.RedPacketConfigRequest;
import app.guild.BroadcasterPresenter;
import app.guild.UnionInfo;
import app.jsbridge.AppHelper2;
import app.legion2.LegionActivityCallback;
import app.live.host.HostTagUpdater;
import app.live.request2.TopicTagListRequest;
import app.model4.TagCategory;
import app.nft2.CreateEthereumRequest;
import app.nortalio.MatchSession;
import app.pk.RendaBexUserList;
import app.pk2.PkFriendListMessage;
import app.ui.toast.ToastUtils;
import org.walletconnect.Session;
import syverio.NortaLioMultiCallback;
import wallet.WalletManager;
import wallet.WalletSessionCallback;

/**
 * One Runnable for the results that callers post to a main-thread handler; the mode says whose
 * result it is:
 * 0 the answer to a PK challenge notice (result, the server's accept flag, the notice): an accept taken opens the
 *   live paired with the challenger's, a failure says so,
 * 1 the ready dialog's challenge list, 2 its record list,
 * 4 a ranked match's join request: a failure ends the matching,
 * 5 an API request: its result goes to the request's callback (no data on a failure),
 * 6 the legion avatar upload: the new avatar shows, or a failure toast,
 * 7 a legion share: a toast says how it went, a sent share closes the share dialog,
 * 8 a user's avatar frame (the view, the effect, its style),
 * 9 the video list (no request in this tree posts it; its result is logged),
 * 10 the live prepare page's topics (the tag group's list and its limit fill the topic row and the tag dialog),
 * 11 the NFT page's wallet nonce: the open wallet session is asked to sign it, a failure returns to the link state,
 * 13 and 14 the tag page (the interest list shows; the saved tags go back to the profile page),
 * 16 the bonus settings (the grab conditions and countdowns fill the dialog's pickers),
 * 17 the gift list (result, data, done callback): the raw list goes back to the H5 page's callback,
 * 18 the guild channel page (the show list's slots fill the manager list),
 * 19 the host's tag bubble (the effect and its style): the style's picture shows over the host's head.
 */
public final class ResultTask implements Runnable {

    private static final String TAG = "ResultTask";

    public final Object target;
    public final int resultCode;
    public final Object data;
    public final Object extra;
    public final int mode;

    /** A target's result, posted for the mode. */
    public ResultTask(Object target, int resultCode, Object data, int mode) {
        this(target, resultCode, data, mode, null);
    }

    /** A target's result with an extra value. */
    public ResultTask(Object target, int resultCode, Object data, int mode, Object extra) {
        this.target = target;
        this.resultCode = resultCode;
        this.data = data;
        this.mode = mode;
        this.extra = extra;
    }

    /** A result whose receiver comes after it (modes 0 and 17). */
    public ResultTask(int resultCode, Object data, Object receiver, int mode) {
        this(receiver, resultCode, data, mode, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (mode) {
            case 0: {
                // The server's answer to a challenge notice's accept or refusal (its accept flag). An accept it takes
                // closes the screen the notice showed over and opens a new live paired with the challenger's (its vid
                // goes out as the live's pk_vid), as a team invite's accept does (RendaBexManager.sendDismissResponse).
                RendaBexDissmissData notice = (RendaBexDissmissData) target;
                if (resultCode != 1) {
                    ToastUtils.showResource(AppState.getContext(), com.app.livesdk.R.string.pk_game_dissmiss_live_error_tip_text, 0);
                } else if (notice != null && Integer.valueOf(1).equals(data)) {
                    Activity top = ((AppHelper2) AppState.sessionListener).getForegroundAct();
                    if (top instanceof LiveVideoPlayerActivity) {
                        RendaBexManager.playerClosing = true;
                    }
                    if (top instanceof UpLiveActivity || top instanceof LiveVideoPlayerActivity) {
                        top.finish();
                    }
                    RendaBexManager.INSTANCE.finishLetterChatActivities();
                    UpLiveActivity.startUpLiveFull(AppState.getContext(), null, 1, 1, false, 0, notice.challengerVid, "");
                }
                return;
            }
            case 1: {
                // The challenge list fills the choose page's battle (recommend) tab.
                RendaBexHostReadyDialog dialog = (RendaBexHostReadyDialog) target;
                if (resultCode == 1 && data instanceof RendaBexUserList && dialog.tabLayout != null) {
                    dialog.tabLayout.setRecommendList(((RendaBexUserList) data).users);
                }
                return;
            }
            case 2: {
                // A page of the friend (record) list is added to the choose page's friends tab.
                RendaBexHostReadyDialog dialog = (RendaBexHostReadyDialog) target;
                if (resultCode == 1 && data instanceof PkFriendListMessage.PkFriendListResult && dialog.tabLayout != null) {
                    dialog.tabLayout.setFriendsList(((PkFriendListMessage.PkFriendListResult) data).users);
                }
                return;
            }
            case 4: {
                MatchSession session = (MatchSession) target;
                if (resultCode != 1) {
                    session.transition(1, 0, PkNotStartReason.MATCH_FAIL_STATUS_EXCEPTION.reasonCode);
                }
                return;
            }
            case 5: {
                BaseApiRequest<Object> request = (BaseApiRequest<Object>) target;
                ResultCallback<Object> callback = (ResultCallback<Object>) request.callback;
                // The callback takes the request's parsed type: a failure's raw reply text is
                // not handed on.
                if (callback != null) {
                    callback.onResult(resultCode, resultCode == 1 ? data : null);
                }
                return;
            }
            case 6: {
                LegionCreateOrModifyActivity activity = ((LegionActivityCallback) target).activity;
                activity.dismissLoadingDialog();
                if (resultCode == 1 && data instanceof String && !TextUtils.isEmpty((String) data)) {
                    activity.viewModel.avatarUrl.set((String) data);
                } else {
                    activity.showToast(R.string.change_image_failed);
                }
                return;
            }
            case 7: {
                LegionShareFragment fragment = (LegionShareFragment) target;
                ToastUtils.showResource(AppState.getContext(), resultCode == 1 ? R.string.share_success : R.string.share_failed, 0);
                if (resultCode == 1 && fragment.listener instanceof ShareDialogListener) {
                    ((ShareDialogListener) fragment.listener).dialog.dismissAllowingStateLoss();
                }
                return;
            }
            case 8: {
                UserAvartView view = (UserAvartView) target;
                BubbleStyle style = (BubbleStyle) data;
                List<String> urls = style == null ? null : style.urls;
                view.setFrameUrl(urls == null || urls.isEmpty() ? null : urls.get(0));
                return;
            }
            case 10: {
                // The tag group's list, as the plain topic list fills the page (UpLivePrepareFragment.loadTopics).
                UpLivePrepareFragment fragment = (UpLivePrepareFragment) target;
                if (!fragment.isActivityAlive()) {
                    return;
                }
                fragment.topicsLoading = false;
                if (resultCode == 1 && data instanceof TopicTagListRequest.TopicTagListResult) {
                    TopicTagListRequest.TopicTagListResult result = (TopicTagListRequest.TopicTagListResult) data;
                    fragment.maxTopicCount = result.limit;
                    if (fragment.topicList.size() == 0 && result.tags != null) {
                        fragment.topicList.addAll(result.tags);
                    }
                }
                if (fragment.tagDialog != null) {
                    fragment.syncDialogSelection();
                    fragment.tagDialog.updateTags(fragment.topicList, fragment.topicId, fragment.topicName, false, fragment.maxTopicCount);
                }
                fragment.showTopics(fragment.topicList);
                return;
            }
            case 11: {
                NFTActivity activity = (NFTActivity) target;
                WalletSessionCallback wallet = WalletManager.getInstance().callback;
                String nonce = data instanceof CreateEthereumRequest.NonceResult ? ((CreateEthereumRequest.NonceResult) data).nonce : null;
                if (resultCode == 1 && !TextUtils.isEmpty(nonce) && wallet != null && wallet.session != null) {
                    // The wallet signs the nonce for the address being bound (personal_sign).
                    wallet.session.performMethodCall(new Session.MethodCall.Custom(System.currentTimeMillis(), "personal_sign",
                            Arrays.<Object>asList(nonce, activity.bindUid)));
                } else {
                    activity.setPageState(1);
                }
                return;
            }
            case 13: {
                TagAct activity = (TagAct) target;
                activity.dismissLoadingDialog();
                if (resultCode == 1 && data instanceof List) {
                    // The interest list shows with the tags the page was given already chosen.
                    activity.allTagList = (List<TagCategory>) data;
                    for (TagSaveInfo info : activity.selectTags) {
                        activity.setTagChecked(info, true);
                    }
                    activity.tagAdapter.tagGroups = activity.allTagList;
                    activity.tagAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 14: {
                TagAct activity = (TagAct) target;
                activity.dismissLoadingDialog();
                if (resultCode == 1) {
                    // The profile page takes the saved tags back under the key it gave them.
                    Intent result = new Intent();
                    result.putParcelableArrayListExtra("list", activity.selectTags);
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                }
                return;
            }
            case 16: {
                BonusSettingDialog dialog = (BonusSettingDialog) target;
                if (resultCode == 1 && data instanceof RedPacketConfigRequest.RedPacketConfig) {
                    dialog.allGifts = ((RedPacketConfigRequest.RedPacketConfig) data).conditions;
                    dialog.chestGifts = ((RedPacketConfigRequest.RedPacketConfig) data).countdowns;
                }
                return;
            }
            case 17: {
                // The H5 page asked for the list raw (GiftListRequest's returnRaw).
                ((NortaLioMultiCallback) target).runJsCallback(resultCode == 1 ? 0 : 1, data instanceof String ? (String) data : "");
                return;
            }
            case 18: {
                BroadcasterPresenter presenter = (BroadcasterPresenter) target;
                if (resultCode == 1 && data instanceof UnionInfo && presenter.view instanceof GuildChannelManagerView) {
                    GuildChannelManagerView view = (GuildChannelManagerView) presenter.view;
                    view.adapter.slots = ((UnionInfo) data).slots;
                    view.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 19: {
                HostTagUpdater updater = (HostTagUpdater) target;
                BubbleStyle style = (BubbleStyle) data;
                if (updater.presenter.levelHeadFrontBg != null && style.urls != null && !style.urls.isEmpty()) {
                    updater.presenter.levelHeadFrontBg.setVisibility(View.VISIBLE);
                    updater.presenter.levelHeadFrontBg.displayImage(style.urls.get(0), 0);
                }
                return;
            }
            default:
                LogHelper.d(TAG, "mode " + mode + " result " + resultCode + " for " + target);
        }
    }
}
