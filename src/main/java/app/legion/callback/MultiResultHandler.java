/*
 * Shared result callback that sends one asynchronous result to one of several owners, chosen by an
 * integer kind fixed at construction. The two stored objects are cast according to that kind.
 * Kinds 0 to 2 post a ViewUpdateTask of the same kind to the main handler, and kinds 3 to 5 post
 * tasks on the owner's own handler. Any other kind turns an icon list response into chat join
 * messages before dispatching them. The kind must match the types of the objects passed in, or the
 * casts throw ClassCastException.
 */
package app.legion.callback;

import android.content.Context;

import androidx.core.util.Consumer;

import app.api.ResultCallback;
import app.live.task.DispatchTask;
import app.logging.MainHandler;
import app.nft.callbacks.WalletBindRunnable;

import com.app.legion.viewmodel.LegionPreparationListViewModel;
import com.app.legion.viewmodel.LegionSearchListViewModel;
import com.app.legion.viewmodel.LegionSuggestedFragmentViewModel;
import com.app.live.boost.uplive.UpLiveBeamBoostManager;
import com.app.live.utils.CommonsSDK;
import com.app.nft.NFTActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.TagAct;
import com.torrovex.video.chat.presenter.audiencelist.LiveAudienceListPresenter;
import com.torrovex.video.chat.request.result.IconListResult;
import com.live.immsgmodel.JoinChatroomMsgContent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import pk.obnelia.ResultTask;

public final class MultiResultHandler implements ResultCallback {

    public final int kind;
    /**
     * Their meaning depends on kind: first is the owner (view model, manager, activity or
     * presenter), and second is its companion (context, consumer, address string, account info or
     * weak reference).
     */
    public final Object first, second;
    public MultiResultHandler(Object f, Object s, int kind) {
        this.kind = kind;
        first = f;
        second = s;
    }

    @Override
    public final void onResult(int res, Object data) {
        switch (kind) {
            case 0 : {
                LegionPreparationListViewModel that = (LegionPreparationListViewModel) first;
                Context context = (Context) second;
                Objects.requireNonNull(that);
                // The update is posted to the main handler rather than run inline.
                // ViewUpdateTask's kind 0 branch then hides the empty view on success, or shows a
                // String error as a notice.
                MainHandler.post(new ViewUpdateTask(that, res, data, context, 0));
                break;
            }
            case 1 : {
                LegionSearchListViewModel that = (LegionSearchListViewModel) first;
                Context context = (Context) second;
                Objects.requireNonNull(that);
                MainHandler.post(new ViewUpdateTask(that, res, data, context, 1));
                break;
            }
            case 2 : {
                LegionSuggestedFragmentViewModel that = (LegionSuggestedFragmentViewModel) first;
                Context context = (Context) second;
                Objects.requireNonNull(that);
                MainHandler.post(new ViewUpdateTask(that, res, data, context, 2));
                break;
            }
            case 3 : {
                UpLiveBeamBoostManager that = (UpLiveBeamBoostManager) first;
                Consumer consumer = (Consumer) second;
                // Only the data and the consumer are forwarded; the result code is not used in
                // this branch.
                that.handler.post(new DispatchTask(that, data, consumer, 1));
                break;
            }
            case 4 : {
                NFTActivity that = (NFTActivity) first;
                String address = (String) second;
                that.mainHandler.post(new WalletBindRunnable(that, res, data, address));
                break;
            }
            case 5 : {
                TagAct that = (TagAct) first;
                AccountInfo authdata = (AccountInfo) second;
                // Passes the account info given at construction, not the callback data, together
                // with the result code.
                that.mainHandler.post(new ResultTask(that, res, authdata, 14, null));
                break;
            }
            default : {
                LiveAudienceListPresenter that = (LiveAudienceListPresenter) first;
                WeakReference<LiveAudienceListPresenter> weakRef = (WeakReference<LiveAudienceListPresenter>) second;
                Objects.requireNonNull(that);
                // The presenter taken from the weak reference receives the count, while the
                // presenter in first is the one whose handler dispatches the list.
                LiveAudienceListPresenter listPresenter = weakRef.get();
                // Only a code of 1 with an IconListResult payload is handled; any other result, or
                // a cleared reference, is dropped silently.
                if(null != listPresenter && 1 == res && data != null && data instanceof IconListResult) {
                    IconListResult response = (IconListResult)data;
                    if(response.isSuccess()) {
                        ArrayList<IconListResult.Data> temp = response.data;
                        final ArrayList<JoinChatroomMsgContent> result = new ArrayList<>();
                        // A null or empty data list still produces an empty result, so the count
                        // becomes 0 and an empty list is dispatched.
                        if (temp != null && !temp.isEmpty()) {
                            for (int i = 0; i < temp.size(); i++) {
                                IconListResult.Data item = temp.get(i);
                                JoinChatroomMsgContent tmpContent = new JoinChatroomMsgContent(item.nickname, item.face, item.uid, item.type, item.verify_type, item.contribute, 0);
                                tmpContent.setContributeV2(item.contribute);
                                tmpContent.setHeadEffect(item.headEffect);
                                tmpContent.setHeadEffectSrc(item.headEffectSrc);
                                tmpContent.setInVisible(item.inVisible);
                                tmpContent.setIsNft(item.isNft);
                                // A level that does not parse leaves the level unchanged and the
                                // item is still added: "12" sets 12, while "abc" only prints the
                                // stack trace.
                                try {
                                    tmpContent.getCommonData().level = Long.parseLong(item.level);
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                                result.add(tmpContent);
                            }
                        }
                        // Set to the number of converted entries; for example, 3 icons give 3.
                        listPresenter.lastRequestPos = result.size();
                        CommonsSDK.runOnMainThread(that.handler, new DispatchTask(that, result, response, 15));
                    }
                }
                break;
            }
        }
    }
}
