/*
 * Runs the official-programme features of a live room. initialize creates an OfficialLivePresenter
 * loader with this object as its view, and in a replay it loads the programme's video list at
 * once. The OfficialLiveView methods below update the room: they switch videos, post tips, show
 * the channel popup, and handle countdown, extend and delayed-start events. channelInfo, stored by
 * showPlaylist, feeds both the channel popup and the subscribe request in reloadChannels.
 * Behaviour splits on liveType: viewers get an auto-closing channel list and switch toasts, while
 * the host gets extend dialogs and delayed-start handling. destroy detaches the loader and clears
 * liveView, so the methods that check it return early afterwards.
 */
package com.torrovex.video.chat.presenter.official;

import de.greenrobot.event.EventBus;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import app.jsbridge.BannerCommons;
import livecommon.ExtendLiveCallback;
import app.letter.listener2.LetterViewUtils;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import app.callback.DensityUtil;
import app.pay.CommonUtils2;
import app.programme.ExtendRequest;
import app.programme.SubscribeRequest;
import app.chat.messages.ChatMsgUtils;
import com.app.security.util.CustomAlertDialog;
import com.app.view.RTLPopupWindow;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.msgcontent.ActressAskFollowerMsgContent;
import com.torrovex.video.chat.msgcontent.AnnounceMsgContent;
import com.torrovex.video.chat.official.live.view.OfficialChannelAdapter;
import com.torrovex.video.chat.official.live.view.OfficialEndResultDialog;
import com.torrovex.video.chat.presenter.common.LiveType;
import com.torrovex.video.chat.presenter.host.ILiveHostPresenter;
import com.torrovex.video.chat.presenter.treasurependant.ITreasurePendantPresenter;
import live.chat.ChatView;
import official.live.ExtraInfoCallback;
import official.live.OfficialLivePresenter;
import official.live.OfficialLiveView;

import app.resources.ResourceProvider;

import playlist.FollowStatusEvent;

import java.lang.ref.WeakReference;

public class LiveOfficialPresenter implements ILiveOfficialPresenter {

    public ChatView liveView;
    /**
     * Stays WATCH_LIVE until initialize reads the fragment's real live type.
     */
    public LiveType liveType = LiveType.WATCH_LIVE;
    /**
     * Built in initialize with this presenter as its view. destroy unregisters it from EventBus,
     * clears its view reference and empties its handler.
     */
    public OfficialLivePresenter officialLoader;
    /**
     * Kept so that a showing dialog is not replaced and so that hasLayer can close it.
     */
    public OfficialEndResultDialog endResultDialog;

    public PopupWindow channelPopup;
    public RecyclerView channelList;
    public OfficialChannelAdapter channelAdapter;
    /**
     * The latest programme list passed to showPlaylist. showChannelPopup and reloadChannels do
     * nothing while it is null.
     */
    public FollowStatusEvent channelInfo;

    /**
     * Non-null only while an extend dialog is open. Both buttons and the dismiss listener set it
     * back to null, which lets showDelay open a new one later.
     */
    public CustomAlertDialog extendDialog;

    @Override
    public boolean initialize(@NonNull View view, final ChatView chatView) {
        liveView = chatView;
        liveType = ((ChatFraBase) liveView).getLiveType();
        if (liveView != null) {
            boolean fromHost = ((ChatFraBase) liveView).fromHost;
            String matchId = liveView.getRoomId();
            boolean isReview = ((ChatFraBase) liveView).isReplay2();
            boolean supportEvent = ((ChatFraBase) liveView).isSupportEvent();
            // The loader is set up with whether the room came from the host and with the room id
            // as its match id.
            officialLoader = new OfficialLivePresenter(this, fromHost, matchId);
            // In a replay the programme's video list is loaded right away from the current
            // video info.
            if (isReview) {
                VideoDataInfo videoInfo = ((ChatFraBase) liveView).videoInfo;
                if (videoInfo != null) {
                    // The programme id is turned into a string by concatenation, so 42 becomes
                    // "42". isJoin is the negation of supportEvent, and isUpdateList is true.
                    officialLoader.loadVideoList("" + videoInfo.programmeId, !supportEvent, true);
                }
            }
        }
        return false;
    }

    @Override
    public final void playNextVideo(VideoDataInfo info) {
        if (liveView != null)
            liveView.setVideoInfo(info);
    }

    @Override
    public final void showTip(String text, boolean isSendMsg) {
        if (liveView == null)
            return;

        // When hasExtraReward reports true, the tip is dropped, along with the follow message
        // below.
        if (((ChatFraBase) liveView).hasExtraReward())
            return;

        // The tip is posted only to the local chat, as this user's own announce message with the
        // tag "2".
        AnnounceMsgContent msgContent = new AnnounceMsgContent(text, "2");
        msgContent.setIsMine(true);
        liveView.onMessageReceived(msgContent);
        // With isSendMsg set, a second local message with the page URL and both room ids follows
        // the tip.
        if (isSendMsg) {
            ActressAskFollowerMsgContent askFollowerMsgContent = new ActressAskFollowerMsgContent(((ChatFraBase) liveView).pageUrl,
                    liveView.getRoomId(), ((ChatFraBase) liveView).roomId);
            askFollowerMsgContent.setIsMine(true);
            liveView.onMessageReceived(askFollowerMsgContent);
        }
    }

    @Override
    public final void showPlaylist(FollowStatusEvent info, boolean isTipVisible) {
        if (liveView == null) {
            return;
        }

        if (!liveView.isActivityAlive()) {
            return;
        }

        channelInfo = info;
        // Both live types open the popup; for any other type, channelInfo is stored but nothing is
        // shown.
        if (liveType == LiveType.WATCH_LIVE) {
            showChannelPopup(isTipVisible);
        }else if (liveType == LiveType.UP_LIVE) {
            showChannelPopup(isTipVisible);
        }
    }


    @Override
    public final void showEndResultDialog() {
        if (liveView == null) {
            return;
        }

        FragmentActivity activity = liveView.getActivity();
        // A dialog that is already showing is kept; otherwise a new dialog is built for this room
        // on every call.
        if (endResultDialog != null && endResultDialog.isShowing())
            return;

        if (liveView != null) {
            endResultDialog = new OfficialEndResultDialog(activity, liveView.getRoomId());
        } else {
            endResultDialog = new OfficialEndResultDialog(activity, "");
        }
        endResultDialog.setCanceledOnTouchOutside(true);
        endResultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        endResultDialog.show();
    }

    @Override
    public final void reloadChannels() {
        if (channelInfo != null && officialLoader != null) {
            // The subscription type mirrors the stored follow flag: follow 1 gives 1, and any
            // other value, such as 0 or 2, gives 0. The callback is built with the loader.
            int subType = channelInfo.follow == 1 ? 1 : 0;
            SubscribeRequest request = new SubscribeRequest(channelInfo.id, subType,
                    new ExtraInfoCallback(officialLoader));
            HttpManager.getInstance().sendMessage(request);
        }
    }

    @Override
    public void showCountdown(String tag, long seconds) {
        if (liveView == null) {
            return;
        }

        // Viewers get a fixed switch toast unless the room is muted. The host branch skips its own
        // room id and otherwise shows whole minutes, so 150 seconds gives "2".
        if (liveType == LiveType.WATCH_LIVE) {
            if (liveView.isMuted2()) {
                return;
            }
            showToast(ResourceProvider.getInstance().getString(R.string.toast_official_switch_live));
        }else{
            if (TextUtils.equals(tag, liveView.getRoomId())) {
                return;
            }
            showToast(ResourceProvider.getInstance().formatString(R.string.live_official_host_left_show, "" + (seconds/60)));
        }
    }

    public void showToast(String text) {
        ChatMsgUtils.buildNotificationToast(text).show();
    }

    @Override
    public void refreshPlaylist(FollowStatusEvent info) {
        if (liveView == null) {
            return;
        }
        // Passes the event on to the host and treasure pendant presenters, whichever exist;
        // channelInfo itself is not updated here.
        ILiveHostPresenter hostPresenter = ((ChatFraBase) liveView).hostPresenter;
        if (hostPresenter != null) {
            hostPresenter.onFollowStatusChanged(info);
        }

        ITreasurePendantPresenter treasurePendantPresenter = ((ChatFraBase) liveView).treasurePendantPresenter;
        if (treasurePendantPresenter != null) {
            treasurePendantPresenter.handleEvent(info);
        }
    }

    @Override
    public void showDelay(int delay) {
        if (liveView == null) {
            return;
        }

        FragmentActivity activity = liveView.getActivity();
        // Shown only to the host, and only when no extend dialog is open already.
        if (liveType == LiveType.UP_LIVE && extendDialog == null) {
            if (liveView.isActivityAlive()) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
                String msg = ResourceProvider.getInstance().formatString(R.string.live_official_extend_live_msg,
                        CommonUtils2.concatIntString(delay, ""));
                builder.params.message = msg;
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is cleared before the request is sent, so a later showDelay
                        // can open a new dialog even while the request is still pending.
                        extendDialog = null;
                        if (officialLoader != null) {
                            // Confirming sends an ExtendRequest whose callback is built with the
                            // loader; with no loader, the dialog just closes.
                            ExtendRequest request = new ExtendRequest(new ExtendLiveCallback(officialLoader));
                            HttpManager.getInstance().sendMessage(request);
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        extendDialog = null;
                    }
                });
                extendDialog = builder.create();
                extendDialog.dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        extendDialog = null;
                    }
                };
                extendDialog.show();
            }
        }
    }

    @Override
    public void startDelayedLive(String matchId, String title) {
        if (liveView == null) {
            return;
        }
        if (liveType == LiveType.UP_LIVE) {
            if (!liveView.isActivityAlive()) {
                return;
            }
            if (officialLoader != null) {
                // Reloads the list for the new match, with both the join flag and the list-update
                // flag false.
                officialLoader.loadVideoList(matchId, false, false);
            }

            showToast(ResourceProvider.getInstance().getString(R.string.live_official_host_already_in));
            VideoDataInfo videoDataInfo = ((ChatFraBase) liveView).videoInfo;
            if (videoDataInfo != null) {
                // The parsed match id and the title are written into the current video info and
                // then refreshed, so the room shows the new programme.
                videoDataInfo.proxy.access_programme_id(
                        BannerCommons.BannerExtraParser.parse(matchId), 2);
                videoDataInfo.proxy.access_programme_name(title, 2);
                videoDataInfo.refresh();
            }
            // onPause2 is called last, after the toast and the update to the video info.
            liveView.onPause2();
        }
    }


    @Override
    public final void release() {
    }

    @Override
    public final void destroy() {
        if (officialLoader != null) {
            // The loader is unregistered only when EventBus reports it as registered.
            if (EventBus.getDefault().isRegistered(officialLoader)) {
                EventBus.getDefault().unregister(officialLoader);
            }
            // Clearing the weak reference and the field cuts the loader's path back to this
            // presenter.
            WeakReference<OfficialLiveView> viewRef = officialLoader.viewRef;
            if (viewRef != null) {
                viewRef.clear();
                officialLoader.viewRef = null;
            }
            // Pending messages and callbacks on the loader's handler are dropped, so none of them
            // runs after destroy.
            officialLoader.handler.removeCallbacksAndMessages(null);
        }
        dismissChannelPopup();
        // After this, every method that checks liveView returns early.
        liveView = null;
    }

    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            if (msg.what == 101) {
                dismissChannelPopup();
            }
        };
    };

    public void dismissChannelPopup() {
        // Only a popup that is showing is dismissed. The object is kept, and later calls check
        // isShowing.
        if (channelPopup != null && channelPopup.isShowing()) {
            channelPopup.dismiss();
        }
    }

    @Override
    public void onVideoEnd(String matchTitle) {
        // Only the host's room takes the finished programme's title.
        if (liveType == LiveType.UP_LIVE && liveView != null) {
            liveView.setTitle(matchTitle);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void showChannelPopup(boolean isTipVisible) {
        if (liveView == null) {
            return;
        }

        FragmentActivity activity = liveView.getActivity();
        String matchId = liveView.getRoomId();
        if (channelInfo == null) {
            return;
        }
        if (!liveView.isActivityAlive()) {
            return;
        }

        // The popup is anchored to the host presenter's view; with no host presenter or view,
        // nothing is shown.
        View parent = null;
        if (((ChatFraBase) liveView).hostPresenter != null) {
            parent = ((ChatFraBase) liveView).hostPresenter.getHostView();
        }
        if (parent == null) {
            return;
        }

        // An open popup is refreshed in place: its adapter gets the new list and scrolls to
        // currentIndex instead of being rebuilt.
        if (channelPopup != null && channelPopup.isShowing()) {
            // 刷新列表
            channelAdapter.info = channelInfo;
            if (channelInfo != null) {
                channelAdapter.channels = channelInfo.items;
            }
            channelAdapter.notifyDataSetChanged();
            ((LinearLayoutManager) channelList.getLayoutManager())
                    .scrollToPositionWithOffset(channelInfo.currentIndex, 0);
        }else{
            int width = parent.getWidth();
            int height = parent.getHeight();
            // A zero width, for example when the host view is not yet measured, skips the popup
            // entirely.
            if (width != 0) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View popupView = inflater.inflate(R.layout.official_channel_list_pop, null);
                channelList = (RecyclerView) popupView.findViewById(R.id.recycler_view);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setAutoMeasureEnabled(false);
                channelList.setLayoutManager(layoutManager);
                // The adapter marks rows against the current room id, and taps go to
                // ChannelClickCallback.
                channelAdapter = new OfficialChannelAdapter(activity, channelInfo, matchId);
                channelAdapter.listener = new ChannelClickCallback(this);
                channelList.setAdapter(channelAdapter);
                layoutManager.scrollToPositionWithOffset(channelInfo.currentIndex, 0);

                // The popup matches the host view's width and has a fixed height of 405 dp
                // converted to pixels.
                int imgHeight = DensityUtil.dpToPx(405.0F);
                channelPopup = new RTLPopupWindow(popupView, width, imgHeight);
                channelPopup.setTouchable(true);
                channelPopup.setFocusable(true);
                channelPopup.setOutsideTouchable(true);
                LetterViewUtils.setTransparentBackground(channelPopup);

                // Only viewers get these listeners. Dismissing the popup or touching the list
                // removes the pending auto-close message, so someone scrolling keeps the list
                // open.
                if (liveType == LiveType.WATCH_LIVE) {
                    channelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            uiHandler.removeMessages(101);
                        }
                    });

                    channelList.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            uiHandler.removeMessages(101);
                            // Returning false lets the RecyclerView still scroll and handle the
                            // touch.
                            return false;
                        }
                    });
                }
                channelPopup.showAsDropDown(parent, 0, 0, Gravity.TOP);

                // 5秒后自动关闭节目单
                if (liveType == LiveType.WATCH_LIVE && isTipVisible) {
                    // The auto-close is scheduled only when the tip is visible, and only after the
                    // popup has been shown.
                    uiHandler.sendEmptyMessageDelayed(101, 5000);
                }
            }
        }
    }

    @Override
    public void joinOfficialChannel(String programmeId, boolean isJoin, boolean isUpdateList) {
        // Passes straight through to the loader; before initialize, the call does nothing.
        if (officialLoader != null) {
            officialLoader.loadVideoList(programmeId, isJoin, isUpdateList);
        }
    }

    /** The channel popup and the end result dialog are this presenter's layers; both close when asked. */
    /**
     * The treasure pendant of the official room was tapped: the room opens its treasure box, as a
     * non-official room does on the same tap.
     */
    @Override
    public void onTreasureClick() {
        if (liveView != null) {
            liveView.openTreasureBox();
        }
    }

    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        boolean shown = false;
        // Both layers are checked separately, so one call can close both. The result is true if
        // either one was showing.
        if (channelPopup != null && channelPopup.isShowing()) {
            shown = true;
            if (dismissIfShow) {
                dismissChannelPopup();
            }
        }
        if (endResultDialog != null && endResultDialog.isShowing()) {
            shown = true;
            if (dismissIfShow) {
                // The dismissed dialog stays in the field, and showEndResultDialog builds a new
                // one next time.
                endResultDialog.dismiss();
            }
        }
        return shown;
    }

    /** The channel list's row listener: a tapped programme closes the list and shows its host's card. */
    public static class ChannelClickCallback implements OfficialChannelAdapter.ChannelClickListener {
        /**
         * Holds a strong reference to the presenter that created it in showChannelPopup.
         */
        public final LiveOfficialPresenter presenter;

        public ChannelClickCallback(LiveOfficialPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
