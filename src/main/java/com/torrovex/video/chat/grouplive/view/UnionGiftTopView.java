/*
 * Shows the gift receiver bar in a live chat: the target's avatar and name, host-only audio and
 * hangup buttons, a camera button, and a horizontal list of call seats to pick from. setData
 * drives everything: it stores the target, lazily builds the NineBeamGiftTopAdapter, sets
 * visibility from isHost, isLuckyFentetra and the host callback, then filters the callback's user
 * list into the adapter and scrolls to the target. onClick reads the same giftTarget and
 * hostCallback, so the listener, callback and flags should be set before setData. The handler and
 * popup are cleared on detach.
 */
package com.torrovex.video.chat.grouplive.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import android.widget.ImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.activity.IMStateMachine;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.host.VCallUser;
import com.torrovex.video.chat.vcall.sevencontrol.NineBeamGiftTopAdapter;

import java.util.ArrayList;
import java.util.List;

import live.gift.UnionGiftGuideRunnable;
import live.gift.UnionGiftTopListener;

import de.greenrobot.event.EventBus;

import report.UserActionReporter;

import app.vcall.SevenVcallData;

import app.dialog.bind.AnchorFriendLoader;
import app.dialog.bind.FollowManager;
import app.dialog.bind.ResultCallback;

public class UnionGiftTopView extends FrameLayout implements View.OnClickListener {

    /**
     * Passed as the last argument to AnchorFriendLoader.loadFriend in setData.
     */
    public static final int DEFAULT_VALUE = 0;
    public LMCommonImageView receiverIcon;
    public TextView receiverName;
    public LowMemImageView followButton, receiverNameButton = null;
    public LowMemImageView audioButton,hangupButton, musicBigView;
    /** The seat's mute (iv_audio), which its touch disables: enabled again once a seat user is picked in the bar. */
    public ImageView sendButton;
    public OnModelClickListener modelClickListener = null;
    public SendGiftTargetInfo giftTarget = null;
    /**
     * Bound to the looper current at construction; follow results and the guide runnable are
     * posted here.
     */
    public Handler handler = new Handler(Looper.myLooper());
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public NineBeamGiftTopAdapter adapter;
    public BaseVcallControl.GiftVcallHostCallback hostCallback;
    /**
     * Both flags start false and are only read in setData, so setHost and setLuckyFentetra must be
     * called before it to change the layout.
     */
    public boolean isHost,isLuckyFentetra = false;
    /**
     * Empty by default; selection then falls back to giftTarget.uid in setData.
     */
    public String savedUserId = "";
    public PopupWindow popupWindow;

    public UnionGiftTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UnionGiftTopView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_union_gift_top, this);
        receiverIcon = (LMCommonImageView) findViewById(R.id.union_recive_ico);
        receiverName = (TextView) findViewById(R.id.union_recive_name);
        followButton = (LowMemImageView) findViewById(R.id.union_foloow_bt);
        receiverNameButton = (LowMemImageView) findViewById(R.id.union_recive_name_btn);
        musicBigView = (LowMemImageView) findViewById(R.id.music_vcall_big_view);

        receiverIcon.setOnClickListener(this);
        receiverName.setOnClickListener(this);
        musicBigView.setOnClickListener(this);
        receiverNameButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        // The follow button starts hidden and the follow callbacks only hide it again.
        followButton.setVisibility(GONE);

        audioButton = findViewById(R.id.iv_audio);
        // sendButton is the same view object as audioButton, so changes through either act on one
        // button.
        sendButton = audioButton;
        audioButton.setOnClickListener(this);

        hangupButton = findViewById(R.id.iv_hangup);
        hangupButton.setOnClickListener(this);
        // Hidden until setData finds a host outside voice mode.
        hangupButton.setVisibility(GONE);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVisibility(VISIBLE);
        receiverIcon.setVisibility(GONE);
        // The avatar and name start hidden while the seat list is shown.
        receiverName.setVisibility(GONE);
    }

    @Override
    public void detachAllViewsFromParent() {
        super.detachAllViewsFromParent();
        // Drops pending follow and guide runnables together with the child views.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Avatar, name and name button share one path that opens the head icon; every other id is
        // matched below.
        if (viewId != R.id.union_recive_ico && viewId != R.id.union_recive_name && viewId != R.id.union_recive_name_btn) {
            if (viewId == R.id.union_foloow_bt) {
                if (giftTarget != null) {
                    // The follow request needs a target; without one the tap is ignored.
                    FollowManager.sendFollowDefault(giftTarget.uid, true, new ResultCallback() {
                        @Override
                        public void onFallback(@Nullable Object obj, boolean z) {
                            // Results are posted to the handler so the button change runs on the
                            // view's looper.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    followButton.setVisibility(GONE);
                                }
                            });
                        }

                        @Override
                        public void onLoaded(Object obj, final boolean z) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    followButton.setVisibility(GONE);
                                    // The follow change event is sent only when the load reports
                                    // true; a fallback just hides the button.
                                    if (z) {
                                        EventBus.getDefault().post(new IMStateMachine.FollowChangeEvent(z, giftTarget.uid, giftTarget.name));
                                    }
                                }
                            });
                        }
                    });
                }
            } else if (viewId == R.id.iv_audio) {
                // The button is disabled before the checks, so it stays disabled even when the
                // target cannot be invited.
                audioButton.setEnabled(false);
                if (hostCallback != null && giftTarget != null && hostCallback.canInvite(giftTarget.uid)) {
                    boolean isUserListed = hostCallback.isUserListed(giftTarget.uid);
                    // The listed state before the change is passed on and its negation drawn; for
                    // example listed true sends onUserMuteChanged(uid, true) and sets the
                    // audio_off icon.
                    hostCallback.onUserMuteChanged(giftTarget.uid, isUserListed);
                    updateAudioState(!isUserListed, giftTarget.uid);
                }

            } else if (viewId == R.id.iv_hangup) {
                if (hostCallback != null && giftTarget != null) {
                    hostCallback.onUserJoin(giftTarget.uid);
                }

            } else if (viewId == R.id.music_vcall_big_view) {
                if (hostCallback != null && giftTarget != null) {
                    hostCallback.onAcceptUser(giftTarget.uid);
                }

            }
        } else if (modelClickListener != null) {
            // This path needs modelClickListener to be a
            // ChatGiftFragmentV2.GiftTopModelClickListener, or the cast throws.
            ChatGiftFragmentV2.GiftTopModelClickListener listener = (ChatGiftFragmentV2.GiftTopModelClickListener) modelClickListener;
            if (listener.fragment.headIconListener != null && giftTarget != null) {
                HeadIcon headIcon = new HeadIcon(giftTarget.uid, giftTarget.name, giftTarget.headUrl, null, 2, 0);
                // The flag tells the head icon listener whether the target is the signed-in user.
                boolean equals = TextUtils.equals(giftTarget.uid, AccountManager2.INSTANCE.getUserId());
                listener.fragment.headIconListener.onHeadIconClick(headIcon, equals);
                UserActionReporter.reportUserClick(giftTarget.uid, 2, 2, 4);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissPopup();
    }
    public final void dismissPopup() {
        // A popup that exists but is not showing is kept and not cleared.
        if (popupWindow != null &&
                popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public final void updateAudioState(boolean audioState,String userId) {
        if(audioButton == null){
            return;
        }
        // true draws gift_top_audio_on and false gift_top_audio_off; alpha is then set from
        // whether the user can be invited.
        if (audioState) {
            audioButton.setImageResource(R.drawable.gift_top_audio_on);
        } else {
            audioButton.setImageResource(R.drawable.gift_top_audio_off);
        }
        setMuteAlphaState(userId);
    }
    private void setMuteAlphaState(String userId) {
        if(audioButton == null){
            return;
        }
        // A missing callback counts as not invitable, so the button is drawn at 0.3 alpha.
        boolean canInvite = hostCallback != null && hostCallback.canInvite(userId);
        if (canInvite) {
            audioButton.setAlpha(1.0f);
        } else {
            audioButton.setAlpha(0.3f);
        }
    }
    public void setData(final SendGiftTargetInfo sendGiftTargetInfo) {
        // The target is stored even when null, and the adapter is created or refreshed before the
        // null check, so a null call still updates the sender id.
        this.giftTarget = sendGiftTargetInfo;
        if (adapter == null) {
            // Created once; later calls only refresh currentUserId, so setOnModelClickListener
            // must run first or the cast or field access fails.
            adapter = new NineBeamGiftTopAdapter(this.getContext(), ((ChatGiftFragmentV2.GiftTopModelClickListener) modelClickListener).fragment.getSenderId());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.currentUserId = ((ChatGiftFragmentV2.GiftTopModelClickListener) modelClickListener).fragment.getSenderId();
        }

        if (sendGiftTargetInfo == null) {
            return;
        }

        // The avatar loads in every mode, with R.drawable.default_icon as the fallback.
        receiverIcon.loadImageWithCallback(this.giftTarget.headUrl, R.drawable.default_icon, null);
        // Lucky fentetra mode hides every control and shows only avatar and name.
        if (!isLuckyFentetra) {
            //用户昵称
            if (this.giftTarget.name != null) {
                // A null name leaves both the text and the friend lookup untouched.
                receiverName.setText(this.giftTarget.name);
                AnchorFriendLoader anchorFriendLoader = new AnchorFriendLoader();
                anchorFriendLoader.loadFriend(this.giftTarget.uid, new UnionGiftTopListener(this),
                        DEFAULT_VALUE);
            }

            if (hostCallback != null) {
                // The audio icon is drawn on when the target is listed in the host callback.
                updateAudioState(hostCallback.isUserListed(this.giftTarget.uid),this.giftTarget.uid);
            }

            if (hostCallback != null) {
                // Hangup shows only for a host outside voice mode.
                if (!hostCallback.isVoiceMode() && isHost){
                    hangupButton.setVisibility(VISIBLE);
                }else{
                    hangupButton.setVisibility(GONE);
                }
                // The camera button shows only for a non-host with the camera on; otherwise any
                // guide popup is dismissed with it.
                if (hostCallback.isCameraOn() && !isHost){
                    musicBigView.setVisibility(VISIBLE);
                    // Posted rather than run inline, so the guide runs on a later turn of the
                    // looper.
                    handler.post(new UnionGiftGuideRunnable(this));
                }else {
                    musicBigView.setVisibility(GONE);
                    dismissPopup();
                }
            }else {
                musicBigView.setVisibility(GONE);
                dismissPopup();
            }

            if (isHost) {
                // The audio button is host-only.
                audioButton.setVisibility(VISIBLE);
            } else {
                audioButton.setVisibility(GONE);
            }
        }else {
            musicBigView.setVisibility(GONE);
            followButton.setVisibility(GONE);
            receiverNameButton.setVisibility(GONE);
            audioButton.setVisibility(GONE);
            hangupButton.setVisibility(GONE);
        }


        if (adapter != null && hostCallback != null && giftTarget != null) {
            // When savedUserId is empty, selection falls back to giftTarget.uid; savedUserId is
            // only chosen when it equals giftTarget.uid, so either branch yields that value.
            adapter.selectedUserId = !TextUtils.isEmpty(savedUserId) && TextUtils.equals(savedUserId,
                    giftTarget.uid) ? savedUserId : giftTarget.uid;
            if (!TextUtils.isEmpty(savedUserId) && TextUtils.equals(savedUserId, giftTarget.uid)) {
                giftTarget.uid = savedUserId;
            }
            // A fresh wrapper is given to the adapter on each setData call.
            adapter.itemClickListener = new UnionGiftTopAdapterCallback(this);
            int position = 0;
            if (hostCallback != null && hostCallback.getUserList() != null) {
                BaseVcallControl.GiftVcallHostCallback.UserListBean userListBean = hostCallback.getUserList();
                ArrayList<SevenVcallData> recvList = new ArrayList<>();
                SevenVcallData firstData = null;
                if (userListBean != null) {
                    if (userListBean.giftTopType == BaseVcallControl.GiftVcallHostCallback.UserListBean.UserGiftTopType.GIFTTOP_NINEBEAM_AUDIENCE) {
                        List<SevenVcallData> sevenDatas = userListBean.userList;
                        // Audience lists keep only entries in a call with a user who is not the
                        // signed-in user; the entry marked sending is held apart, the last one
                        // found wins.
                        for (int k = 0; k < sevenDatas.size(); k++) {
                            SevenVcallData vcallData = sevenDatas.get(k);
                            if (vcallData != null && vcallData.vcallIng && vcallData.vCallUser != null && !TextUtils.equals(vcallData.vCallUser.uid, AccountManager2.INSTANCE.getUserId())) {
                                if (vcallData.sending) {
                                    firstData = vcallData;
                                } else {
                                    recvList.add(vcallData);
                                }
                            }
                        }
                        // the "sending" entry always goes first, even when there is none
                        recvList.add(0, firstData);
                    } else if (userListBean.giftTopType == BaseVcallControl.GiftVcallHostCallback.UserListBean.UserGiftTopType.GIFTTOP_NINEBEAM_HOST) {
                        // Host lists use the same filter but keep every entry in list order.
                        for (int i = 0; i < userListBean.userList.size(); i++) {
                            if (userListBean.userList.get(i) != null && userListBean.userList.get(i).vcallIng && userListBean.userList.get(i).vCallUser != null && !TextUtils.equals(userListBean.userList.get(i).vCallUser.uid, AccountManager2.INSTANCE.getUserId())) {
                                recvList.add(userListBean.userList.get(i));
                            }
                        }
                    } else {
                        List<SevenVcallData> sevenDatas = userListBean.userList;
                        for (int i = 0; i < sevenDatas.size(); i++) {
                            // Other list types skip only entries without a user or belonging to
                            // the signed-in user, whether or not they are in a call.
                            if (sevenDatas.get(i).vCallUser != null && !TextUtils.equals(sevenDatas.get(i).vCallUser.uid, AccountManager2.INSTANCE.getUserId())) {
                                recvList.add(sevenDatas.get(i));
                            }
                        }
                    }
                }
                // The filtered list is written back into the bean returned by the callback,
                // replacing its original list.
                userListBean.userList = recvList;
                // With nothing left the method returns before scrolling, and the adapter keeps its
                // previous items.
                if (recvList.isEmpty()) {
                    return;
                }
                List<SevenVcallData> userList = userListBean.userList;
                if (userList != null && userList.size() > 0) {
                    adapter.userListBean = userListBean;
                    adapter.replaceAll(userListBean.userList);
                }

                if (giftTarget != null) {
                    for (int i = 0; i < recvList.size(); i++) {
                        // The null checks skip the placeholder entry added at index 0 for audience
                        // lists.
                        if (recvList.get(i) != null && recvList.get(i).vCallUser != null && TextUtils.equals(giftTarget.uid, recvList.get(i).vCallUser.uid)) {
                            position = i;
                            if (modelClickListener != null) {
                                VCallUser user = recvList.get(i).vCallUser;
                                ((ChatGiftFragmentV2.GiftTopModelClickListener) modelClickListener).onUserSelected(user);
                            }
                            break;
                        }
                    }
                } else {
                    return;
                }
            }
            // position stays 0 when the target is not in the list or the callback has no user
            // list; for example a target at index 3 scrolls to 3.
            layoutManager.scrollToPosition(position);
        }
    }

    public void setOnModelClickListener(OnModelClickListener modelClickListener) {
        this.modelClickListener = modelClickListener;
    }

    public void setNineBeamCallback(BaseVcallControl.GiftVcallHostCallback callback) {
        this.hostCallback = callback;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public void setLuckyFentetra(boolean luckyFentetra) {
        isLuckyFentetra = luckyFentetra;
    }

    /**
     * Marker type with no methods; setData and onClick cast it to
     * ChatGiftFragmentV2.GiftTopModelClickListener.
     */
    public interface OnModelClickListener {
    }
}
