/*
 * Handles the outcome of a video info query for a player fragment. An error or an empty result
 * shows a network error and finishes the fragment when a player and chat start was asked for or
 * the anchor isn't resolved. A valid result is applied in order: the list is trimmed and
 * auto-play-next runs when the first listed id differs from the returned vid, the saved artifact
 * is copied or cleared, the new info replaces the fragment's while keeping some old display
 * fields, and a chain of status checks either shows an error display or starts cover loading,
 * chat, call-state listening and the paid-live lookup.
 */
package com.app.live.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.user.callbacks.NetworkToastHelper;
import app.context.AppState;
import app.counter.IndexMap;
import app.counter.VideoEntry;
import app.holder.DescResultCallback;
import app.holder.PaidDescRequest;
import app.holder.PaidLiveController;
import app.holder.PaidLiveHelper;
import app.live.callback.LivePlayerResultPoster;
import app.logging.MainHandler;
import app.global.main.Artifact;
import app.params.ParamEncoder;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.presenter.NextVideoFinder;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.PaidLiveBroadcastDialog;
import com.app.util.PermissionUtil;
import com.app.util.UserUtils;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.ArrayList;

/**
 * 视频详情查询回调
 */
public class VideoInfoQueryCallback implements NetVideoStatUtils.QueryCallback {

    public final LiveVideoPlayerFragment fragment;
    /**
     * Comma-separated ids; the first is taken as the video last shown and compared with the
     * returned vid.
     */
    public final String mCurVideoIdList;
    /**
     * When true, the cover image is requested only if auto-play-next ran.
     */
    public final boolean mIsSwitchVideoList;
    /**
     * When true, an error or empty result finishes the fragment even with a resolved anchor.
     */
    public final boolean startCMPlayerAndChat;

    public VideoInfoQueryCallback(LiveVideoPlayerFragment fragment, String curVideoIdList, boolean switchVideoList, boolean b) {
        this.fragment = fragment;
        mCurVideoIdList = curVideoIdList;
        mIsSwitchVideoList = switchVideoList;
        startCMPlayerAndChat = b;
    }

    @Override
    public void onError(Exception e) {
        // Error handling is posted through MainHandler.post2 rather than run on the calling
        // thread.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // Finishes only when a start was asked for or the anchor isn't resolved yet;
                // otherwise current playback goes on.
                if (startCMPlayerAndChat || !fragment.anchorResolved) {
                    NetworkToastHelper.showNetworkError("CMVideoPlayerFragment");
                    fragment.hasSetResult = true;
                    fragment.finishWithResult();
                }
                // Checked on its own, so a type-eleven video also gets error code 1,1 whether or
                // not the fragment finished.
                if (fragment.videoInfo != null && fragment.videoInfo.isVideoTypeEleven()) {
                    fragment.onVcallErrorCode(1, 1);
                }
            }
        });
    }

    @Override
    public void onSuccess(NetVideoStatUtils.QueryResult result) {
        KewlLiveLogger.log("CMVideoPlayerFragment", CommonUtils2.newBuilderWith(" asyncQueryVideoInfo mDimissState = ")
                .append(fragment.dismissed).append(" watch.isForbid = ")
                .append(result != null ? (Object) Integer.valueOf(result.forbidden) : "")
                .append(" mStartPlayerAndChatRoomCalled = ").append(fragment.anchorResolved).toString());
        // A dismissed, dead or detached fragment gets no work at all; unlike the error path, no
        // toast is shown.
        if (fragment.dismissed || !fragment.isActivityAlive() || fragment.isFinishedOrDetached()) {
            return;
        }
        if (result != null && result.videoInfo != null) {
            // True when the status leaves zero; e.g. old status zero and new status two makes it
            // true.
            boolean isStatusChanged = fragment.videoInfo != null && fragment.videoInfo.isStatusZero() && !result.videoInfo.isStatusZero();
            // A source change counts only when the old status was zero, the new status is neither
            // zero nor two, and the anchor is resolved.
            boolean isVideoChange = fragment.videoInfo != null && fragment.videoInfo.isStatusZero() && !fragment.videoInfo.videoSource.equals(result.videoInfo.videoSource) && !result.videoInfo.isStatusZero() && !result.videoInfo.isStatusTwo() && fragment.anchorResolved;
            String subtitleA = "";
            String subtitleB = "";
            String remark = "";

            int rankOne = 0;
            int rankTwo = 0;
            boolean refresh = false;

            // Old subtitles, remark and ranks are saved to be put back after the new info replaces
            // the old; refresh marks that old info existed.
            if (fragment.videoInfo != null) {
                subtitleA = fragment.videoInfo.subtitleA;
                subtitleB = fragment.videoInfo.subtitleB;
                remark = fragment.videoInfo.remark;
                refresh = true;
                rankOne = fragment.videoInfo.rankOne;
                rankTwo = fragment.videoInfo.rankTwo;
            }
            boolean autoSwitchRestartPlayer = false;
            // A player restart is needed when the old play mode was -1 with a non-empty source and
            // the new info's isPvtLimited() is false.
            if (fragment.videoInfo != null && fragment.videoInfo.playMode == -1 && !ParamEncoder.isEmpty(fragment.videoInfo.videoSource) && !result.videoInfo.isPvtLimited()) {
                autoSwitchRestartPlayer = true;
            }
            // A list without a comma splits into one element, so the next-video branch needs at
            // least two ids.
            String[] videoIdListArray = mCurVideoIdList.split(",");
            boolean hasHandleAutoPlayNext = false;
            // E.g. list "a,b" and returned vid "b": the first id differs, so the list is trimmed
            // and auto-play-next runs for b.
            if (videoIdListArray.length > 1 && !TextUtils.isEmpty(videoIdListArray[0]) && !TextUtils.isEmpty(result.videoInfo.vid) && !TextUtils.equals(videoIdListArray[0], result.videoInfo.vid)) {
                VideoDataInfo nextInfo = result.videoInfo;
                NextVideoFinder nextVideoFinder = fragment.nextVideoFinder;
                if (nextVideoFinder != null) {
                    String lastVid = videoIdListArray[0];
                    String nextVid = nextInfo.vid;
                    if (nextVideoFinder.host != null && !TextUtils.isEmpty(lastVid) && !TextUtils.isEmpty(nextVid) && !TextUtils.equals(lastVid, nextVid)) {
                        // 删除视频列表中上个视频ID之前向下滑动的视频
                        Activity listActivity = ((LiveVideoPlayerFragment.PlayerHost) nextVideoFinder.host).fragment.act;
                        String listKey;
                        if (listActivity instanceof LiveVideoPlayerActivity) {
                            listKey = ((LiveVideoPlayerActivity) listActivity).videoFrom;
                        } else {
                            listKey = "";
                        }
                        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                        HomePageDataMgr.DataType type = HomePageDataMgr.DataType.LIVE_ROOM;
                        // Both positions are looked up in the LIVE_ROOM data under the host
                        // activity's videoFrom, or an empty key for other activities.
                        int startIndex = dataMgr.indexOfVideoId(type, listKey, lastVid);
                        int endIndex = dataMgr.indexOfVideoId(type, listKey, nextVid);
                        if (startIndex != endIndex) {
                            // The end moves back one so the next video stays; e.g. last at 3 and
                            // next at 6 removes positions 3 to 5, the last video included, while a
                            // next before the last, or a missing one at -1, removes nothing.
                            endIndex--;
                            ArrayList<String> removeVids = new ArrayList<>();
                            if (startIndex >= 0 && endIndex >= 0 && endIndex >= startIndex) {
                                ArrayList<VideoEntry> entries = dataMgr.getItemList(type, listKey);
                                if (entries != null && !entries.isEmpty()) {
                                    for (; startIndex <= endIndex; startIndex++) {
                                        // Positions past the list size are skipped rather than
                                        // read.
                                        if (startIndex < entries.size()) {
                                            VideoDataInfo info = HomePageDataMgr.Holder.INSTANCE.getFirstInfoAt(HomePageDataMgr.DataType.LIVE_ROOM,
                                                    listKey, startIndex);
                                            if (info != null && !TextUtils.isEmpty(info.vid)) {
                                                removeVids.add(info.vid);
                                            }
                                        }
                                    }
                                }
                            }
                            if (!removeVids.isEmpty()) {
                                for (int i = 0; i < removeVids.size(); i++) {
                                    HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
                                    String removeVid = removeVids.get(i);
                                    // Each id is removed from both homeData and liveRoomData under
                                    // the key, each entry first and then its index.
                                    IndexMap currentList = mgr.homeData.get(listKey);
                                    if (currentList != null) {
                                        ArrayList items = (ArrayList) currentList.items;
                                        // Scans from the end and stops at the first rank-1 entry
                                        // whose first video has the id, so at most one entry per
                                        // id goes from each map.
                                        for (int j = items.size() - 1; j >= 0; j--) {
                                            VideoEntry entry = (VideoEntry) items.get(j);
                                            if (entry != null && entry.rank == 1 && entry.videos.size() > 0) {
                                                VideoDataInfo info = entry.videos.get(0);
                                                if (info != null && TextUtils.equals(info.vid, removeVid)) {
                                                    items.remove(j);
                                                    break;
                                                }
                                            }
                                        }
                                        currentList.removeIndex(removeVid);
                                    }
                                    IndexMap cachedList = mgr.liveRoomData.get(listKey);
                                    if (cachedList != null) {
                                        ArrayList items = (ArrayList) cachedList.items;
                                        for (int j = items.size() - 1; j >= 0; j--) {
                                            VideoEntry entry = (VideoEntry) items.get(j);
                                            if (entry != null && entry.rank == 1 && entry.videos.size() > 0) {
                                                VideoDataInfo info = entry.videos.get(0);
                                                if (info != null && TextUtils.equals(info.vid, removeVid)) {
                                                    items.remove(j);
                                                    break;
                                                }
                                            }
                                        }
                                        cachedList.removeIndex(removeVid);
                                    }
                                }
                                Activity hostActivity = ((LiveVideoPlayerFragment.PlayerHost) nextVideoFinder.host).fragment.act;
                                // The adapters under the list key redraw only when the host activity has a list
                                // source; otherwise the trimmed list is kept as it is.
                                if ((hostActivity instanceof LiveVideoPlayerActivity ? ((LiveVideoPlayerActivity) hostActivity).feedLoader
                                        : null) != null) {
                                    VideoListDownloader.notifyListeners(listKey);
                                }
                            }
                        }
                    }
                    // Runs whenever a finder exists, even if nothing was trimmed.
                    Activity act = fragment.act;
                    if (act != null && act instanceof LiveVideoPlayerActivity) {
                        ((LiveVideoPlayerActivity) act).onVideoListChanged();
                    }
                }
                // Runs even without a finder; the flag then makes the status chain below be
                // skipped.
                fragment.handleAutoPlayNext(nextInfo);
                hasHandleAutoPlayNext = true;
            }
            // With a current vid set, the new info's small and main sources are both applied with
            // it before the info is stored.
            if (!TextUtils.isEmpty(fragment.currentVid)) {
                if (result.videoInfo != null) {
                    result.videoInfo.applySmallSource(fragment.currentVid);
                    result.videoInfo.applyVideoSource(fragment.currentVid);
                }
            }

            VideoDataInfo newInfoForArtifact = result.videoInfo;
            if (newInfoForArtifact != null) {
                Artifact artifact = newInfoForArtifact.artifactInfo;
                if (artifact != null) {
                    // A room flagged as removed leaves the saved artifact as it is; otherwise its
                    // six fields are copied into the account manager's shared connection under the
                    // manager's lock.
                    if (newInfoForArtifact.isRemoveRoom != 1) {
                        AccountManager2 accountManager = AccountManager2.INSTANCE;
                        synchronized (accountManager) {
                            Artifact saved = accountManager.connection;
                            saved.typeCode = artifact.typeCode;
                            saved.entries = (String) artifact.entries;
                            saved.sortOrder = artifact.sortOrder;
                            saved.state = artifact.state;
                            saved.links = artifact.links;
                            saved.extras = (String) artifact.extras;
                        }
                    }
                } else {
                    // A missing artifact resets the saved one to zeros and empty strings.
                    AccountManager2 accountManager = AccountManager2.INSTANCE;
                    synchronized (accountManager) {
                        Artifact saved = accountManager.connection;
                        saved.typeCode = 0;
                        saved.entries = "";
                        saved.sortOrder = 0;
                        saved.state = 0;
                        saved.links = "";
                        saved.extras = "";
                    }
                }
            }

            VideoDataInfo oldInfo = fragment.videoInfo;
            VideoDataInfo newInfo = result.videoInfo;
            // True when either info is missing, the old source is empty, or the vids differ; it is
            // passed on when the chat room is started.
            boolean isNewVideo = oldInfo == null || newInfo == null || TextUtils.isEmpty(oldInfo.videoSource)
                    || !TextUtils.equals(oldInfo.vid, newInfo.vid);
            // Stored before the blocked-dialog check and every later step, all of which read
            // fragment.videoInfo.
            fragment.videoInfo = result.videoInfo;
            // When the blocked dialog shows, auto-play is stopped and every later step is skipped.
            if (fragment.tryShowBlockedDialog()) {
                fragment.isAutoPlay = false;
            } else {
                fragment.updateVcallPlayEnable();
                if (autoSwitchRestartPlayer) {
                    fragment.initPlayer(true);
                }
                PaidLiveController paidLiveController = fragment.bufferInfo;
                if (paidLiveController != null) {
                    VideoDataInfo currentInfo = fragment.videoInfo;
                    if (currentInfo != null) {
                        Dialog dialog = paidLiveController.paidDialog;
                        // An open paid-live dialog is updated with the live's running time and price.
                        if (dialog != null && dialog.isShowing()) {
                            String title = paidLiveController.formatDuration(currentInfo);
                            PaidLiveBroadcastDialog broadcastDialog = paidLiveController.paidDialog;
                            int price = currentInfo.price;
                            broadcastDialog.titleText.setText(title);
                            broadcastDialog.goldCountText.setText(UserUtils.formatNumber(price));
                        }
                    }
                }
                if (fragment.isSpecialVideo()) {
                    fragment.setLoadingState(false);
                }
                // Old subtitles, remark and ranks overwrite the new info's values, the subtitles
                // through the proxy before refresh() and the rest after it.
                if (refresh) {
                    fragment.videoInfo.proxy.access_c(subtitleA, 2);
                    fragment.videoInfo.proxy.access_d(subtitleB, 2);
                    fragment.videoInfo.refresh();
                    fragment.videoInfo.remark = remark;
                    fragment.videoInfo.rankOne = rankOne;
                    fragment.videoInfo.rankTwo = rankTwo;
                }
                fragment.updateChatVideo(true);
                KewlLiveLogger.log("AudienceVcallPlayer",
                        CommonUtils2.newBuilderWith("asyncQueryVideoState2 :  ").append(fragment.isLiveMode).append(" getVcallPlyeyMode: ")
                        .append(fragment.videoInfo.playMode).append("  isJoinRoom:  ").append(fragment.videoInfo.isPlayModeOne()).append("  exitVcall:  ")
                        .append(fragment.videoInfo.isPlayModeSecond()).append("  VcallPlayServer :  ").append(fragment.videoInfo.isPlayModeBit16()).toString());
                // The cover is requested unless the list is being switched, but always after
                // auto-play-next.
                if (!mIsSwitchVideoList || hasHandleAutoPlayNext) {
                    fragment.requestCoverImage();
                }
                // After auto-play-next the status chain is skipped; the next video's own handling
                // takes over.
                if (hasHandleAutoPlayNext) {
                    return;
                }
                // Checks run in order and the first match sets display mode 2 with its code pair;
                // e.g. status two wins over forbidden 1, and forbidden 2 wins over an empty
                // source.
                if (fragment.videoInfo.isStatusTwo()) {
                    fragment.displayMode = 2;
                    fragment.onVcallErrorCode(2, 1);
                } else if (result.forbidden == 1) {
                    fragment.displayMode = 2;
                    fragment.onVcallErrorCode(3, 3);
                } else if (result.forbidden == 2) {
                    fragment.displayMode = 2;
                    fragment.onVcallErrorCode(8, 3);
                } else if (TextUtils.isEmpty(fragment.videoInfo.videoSource)) {
                    fragment.displayMode = 2;
                    fragment.onVcallErrorCode(0, 2);
                } else if (isVideoChange || isStatusChanged) {
                    fragment.displayMode = 2;
                    fragment.onVcallErrorCode(0, 2);
                } else if (fragment.videoInfo.isBlack == 1) {
                    fragment.displayMode = 2;
                    fragment.onVcallErrorCode(4, 4);
                } else if (fragment.videoInfo.isRemoveRoom == 1) {
                    // A removed room reports status 7 with the artifact's entries and extras, or
                    // error 6,15 when there is no artifact.
                    fragment.displayMode = 2;
                    Artifact artifact = fragment.videoInfo.artifactInfo;
                    if (artifact != null) {
                        fragment.onStatusChanged(7, "", 15, (String) artifact.entries, (String) artifact.extras);
                    } else {
                        fragment.onVcallErrorCode(6, 15);
                    }
                } else {
                    // Reached only when no check above matched, so the video is treated as
                    // playable.
                    fragment.autoPlayOnResume = true;
                    fragment.loadVideoCover();
                    // An unresolved anchor starts the delayed chat room with the new-video flag; a
                    // resolved one only resyncs chat if the SDK exists.
                    if (!fragment.anchorResolved) {
                        fragment.initChatRoomDelayed(isNewVideo);
                    } else {
                        if (fragment.chatSdk != null) {
                            fragment.syncChatInfo();
                        }
                    }
                    // The listener is made once and registered only while isPaused is false, then
                    // isPaused is set, so later results don't register it again.
                    if (!PermissionUtil.isPermissionDenied(Manifest.permission.READ_PHONE_STATE)) {
                        if (!fragment.isPaused) {
                            if (fragment.phoneStateListener == null) {
                                fragment.phoneStateListener = fragment.new CallStateListener();
                            }
                            fragment.isPaused = true;
                            // 监听电话状态
                            ((TelephonyManager) AppState.application.getSystemService(Context.TELEPHONY_SERVICE)).listen(fragment.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                        }
                    }
                    if (fragment.imStateMachine != null && fragment.videoInfo != null) {
                        fragment.imStateMachine.isVipFollow = fragment.isPlayable(fragment.videoInfo);
                    }
                    if (fragment.isNineBeamVcall() || fragment.hasPlayingVideo() || fragment.isPlaybackMode()) {
                        fragment.setScrollClearEnabled(false);
                    }
                    // With the video unavailable and neither the paid dialog nor the second
                    // loading dialog showing, a stored liveRequest is applied; without one, a paid
                    // description request for the vid posts its result back to the fragment.
                    if (!fragment.isVideoAvailable()) {
                        if (fragment.bufferInfo == null || !fragment.bufferInfo.isDialogShowing()) {
                            if (fragment.loadingDialog2 == null || !fragment.loadingDialog2.isShowing()) {
                                if (fragment.liveRequest != null) {
                                    fragment.handleLiveState(fragment.liveRequest);
                                    if (fragment.playStats != null) {
                                        fragment.playStats.onEnterResult(fragment.liveRequest);
                                    }
                                } else {
                                    PaidLiveHelper paidLiveHelper = new PaidLiveHelper(fragment.mBaseHandler);
                                    String vid = fragment.videoInfo.vid;
                                    HttpManager.getInstance().sendMessage(new PaidDescRequest(vid,
                                            new DescResultCallback(paidLiveHelper, new LivePlayerResultPoster(fragment))));
                                }
                            }
                        }
                    }
                    // autoPlayOnResume was just set true, so only a first frame already shown and
                    // a chat SDK decide the reset.
                    if (fragment.isFirstFrameShown && fragment.autoPlayOnResume && fragment.chatSdk != null) {
                        fragment.chatSdk.resetPlayer();
                    }
                }
            }
        } else {
            // A null result or one without videoInfo follows the same finishing rule as onError,
            // but runs directly instead of being posted.
            if (startCMPlayerAndChat || !fragment.anchorResolved) {
                NetworkToastHelper.showNetworkError("CMVideoPlayerFragment");
                fragment.hasSetResult = true;
                fragment.finishWithResult();
            }
        }
    }
}
