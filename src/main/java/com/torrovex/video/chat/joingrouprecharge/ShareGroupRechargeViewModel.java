/*
 * Keeps the state for inviting group members to recharge: UI-bound flags and texts, the fetched
 * user list, the selected users and the invite outcome. loadGroupUsers sends the user-list request
 * and attaches observers for both the list and the invite replies on the same lifecycle owner. A
 * list reply fills userListObservable, which the selection listeners edit in place, and
 * userListData. An invite reply sends a local chat message for each selected user found in the
 * reply, reports an event and publishes the outcome in rechargeResult.
 */
package com.torrovex.video.chat.joingrouprecharge;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.analytics.EventReporter;
import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import app.group.request.PushConverseDataRequest;
import app.jsbridge.AppNavigator;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.network.ResponseContext;

import com.app.common.http.HttpManager;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.network.NetworkLiveData;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.request.param.ShareGroupRechargeInviteMessage;
import com.torrovex.video.chat.request.param.ShareGroupRechargeMessage;
import com.torrovex.video.chat.request.result.GroupRechargeMsg;
import com.torrovex.video.chat.request.result.GroupRechargeUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds user list, selection state & invite state for the share-group-recharge feature.
 */
public class ShareGroupRechargeViewModel extends ViewModel {

    // ── Observable fields driving the UI ──────────────────────────────────────
    public ObservableBoolean  isEmpty       = new ObservableBoolean(false);
    public ObservableBoolean  loading       = new ObservableBoolean(false);
    public ObservableBoolean  refreshing    = new ObservableBoolean(false);
    public ObservableBoolean  hasSelection  = new ObservableBoolean(false);
    /**
     * Defaults to true; the invite event reports kid 1 while this is true and 2 otherwise.
     */
    public ObservableBoolean  selectAll     = new ObservableBoolean(true);
    public ObservableField<String> selectedSummary = new ObservableField<>();

    // ── Live data ──────────────────────────────────────────────────────────────
    public NetworkLiveData<ResponseContext> userListRequest  = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> inviteRequest    = new NetworkLiveData<>();

    public MutableLiveData<List<GroupRechargeUser>> userListData = new MutableLiveData<>();
    /**
     * Holds the same list instance that is posted to userListData; the selection listeners change
     * isSelect on its elements directly.
     */
    public ObservableField<List<GroupRechargeUser>> userListObservable = new ObservableField<>();

    /** Set from onChanged on the UI thread when invite response arrives. */
    public MutableLiveData<Boolean> rechargeResult = new MutableLiveData<>();

    // ── Internal selection state ───────────────────────────────────────────────
    public List<GroupRechargeUser> selectedUsers = new ArrayList<>();

    // ── Request group users ────────────────────────────────────────────────────
    public void loadGroupUsers(boolean isLoadmore, LifecycleOwner owner) {
        refreshing.set(isLoadmore);
        loading.set(true);

        ShareGroupRechargeMessage msg = new ShareGroupRechargeMessage(AccountManager2.INSTANCE.getUserId());
        msg.setNetworkLiveData(userListRequest);
        HttpManager.getInstance().sendMessage(msg);

        // The observer is attached after sending, but LiveData still hands an already-set value to
        // a newly active observer, so an early reply is not lost.
        userListRequest.observe(owner, new Observer<ResponseContext>() {
            @Override
            public void onChanged(ResponseContext responseContext) {
                loading.set(false);
                if (responseContext.resultCode == 1
                        && responseContext.resultObj instanceof ShareGroupRechargeMessage.Result) {

                    ShareGroupRechargeMessage.Result result = (ShareGroupRechargeMessage.Result) responseContext.resultObj;
                    List<GroupRechargeUser> list = result.mList;

                    // A null or empty list only raises isEmpty; the previously shown list and
                    // userListData keep their old values.
                    if (list != null && list.size() > 0) {
                        isEmpty.set(false);
                        userListObservable.set(result.mList);
                        // postValue hands the list to observers through the main thread, while the
                        // ObservableField above updates at once.
                        userListData.postValue(result.mList);
                    } else {
                        isEmpty.set(true);
                    }
                } else {
                    isEmpty.set(true);
                }
            }
        });

        inviteRequest.observe(owner, new Observer<ResponseContext>() {
            @Override
            public void onChanged(ResponseContext responseContext) {
                // Runs on the UI thread here – safe to touch ObservableField / LiveData
                loading.set(false);

                if (responseContext.resultCode == 1
                        && responseContext.resultObj instanceof ShareGroupRechargeInviteMessage.Result) {

                    ShareGroupRechargeInviteMessage.Result result =
                            (ShareGroupRechargeInviteMessage.Result) responseContext.resultObj;

                    // Without a non-empty detail list, no messages are sent and no event is
                    // reported, but rechargeResult is still set from res below.
                    if (result.getRechargeDetail() != null
                            && result.getRechargeDetail().getList() != null
                            && result.getRechargeDetail().getList().size() > 0) {

                        List<GroupRechargeMsg> data = result.getRechargeDetail().getList();
                        GiftServiceHolder giftStore = SharedHolder.getInstance().store;
                        List<GroupRechargeUser> finalSelectedUsers = selectedUsers;


                        // Throws if the shared store is null, before any message is built.
                        Objects.requireNonNull((AppNavigator) giftStore);

                        // For each selected user, the first reply entry whose rid equals the uid
                        // produces one local message, and break skips the remaining entries.
                        // Example: selected A and B with reply entries for B then A gives two
                        // messages, A from j=1 and B from j=0.
                        for (int i = 0; i < finalSelectedUsers.size(); i++) {
                            for (int j = 0; j < data.size(); j++) {
                                if (finalSelectedUsers.get(i).uid.equals(data.get(j).getRid())) {
                                    PushConverseDataRequest pushData =
                                            new PushConverseDataRequest(AccountManager2.INSTANCE.getUserId(),
                                                    finalSelectedUsers.get(i).uid,
                                                    "", 50, data.get(j).getExtra(), 1, 1);
                                    // Both time fields come from separate clock reads and can
                                    // differ by a millisecond; the PureMsg below uses timestamp.
                                    pushData.time      = System.currentTimeMillis();
                                    pushData.timestamp = System.currentTimeMillis();

                                    UserInfo userInfo = new UserInfo();
                                    userInfo.userNickName  = finalSelectedUsers.get(i).nickName;
                                    userInfo.lastMsg       = data.get(j).getContent();
                                    userInfo.followStatus  = data.get(j).getRelation();
                                    userInfo.icon          = finalSelectedUsers.get(i).avatar;
                                    userInfo.userId        = finalSelectedUsers.get(i).uid;

                                    LetterCallback letterCb =
                                            (LetterCallback) TaskHolder.getInstance().payload;
                                    letterCb.onPureMsgSent(
                                            new PureMsg(pushData, userInfo, 262,
                                                    pushData.timestamp));
                                    break;
                                }
                            }
                        }

                        // count covers every selected user, not only those matched above: three
                        // selected with two matching entries still reports 3.
                        int count = selectedUsers.size();
                        boolean all = selectAll.get();
                        EventReporter event = EventReporter.create("lm_app_group_recharge_start");
                        event.params.put("act", Integer.valueOf(8));
                        event.params.put("count", Integer.valueOf(count));
                        event.params.put("kid", Integer.valueOf(all ? 1 : 2));
                        event.report();
                    }

                    // True only when res equals 1; a failed or mismatched reply sets false
                    // instead.
                    rechargeResult.setValue(result.getRes() == 1);
                } else {
                    rechargeResult.setValue(Boolean.FALSE);
                }
            }
        });
    }


}
