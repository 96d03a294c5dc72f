/*
 * Receives callbacks from the RTC engine through RemoterListener and turns them into state changes
 * and work on the enclosing LVRTCLive, reached through this$0. Remote members join and leave
 * through onAddRemoter and onDeleteRemoter, which keep mRemoteStreamIdMap and mRemoteDataList in
 * step. onDrawFrame forwards a frame only for a user present in both maps. Many handlers first
 * check isWorking() and do nothing when it is false. Deferred work goes to postCommand or to the
 * front of mHandler's queue, as lambdas or as LiveEventRunnable and LiveStateRunnable, which call
 * back into this listener through the static run bridge methods. Quality and volume callbacks fold
 * their numbers into report objects and LVRTCLive fields.
 */
package com.app.rtcsdk;

import android.text.TextUtils;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.model.processor.VcallReportDataForOther;
import com.lanvitor.rtc.LVConstants$AudioRecordType;
import com.lanvitor.rtc.entity.LVAVConfig;
import com.lanvitor.rtc.entity.LVAudioVolume;
import com.lanvitor.rtc.entity.LVUser;
import com.lanvitor.rtc.entity.LVVideoStatistic;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.toast.NtpClock;
import app.vcall2.AudienceVcallPlayer;
import app.vcall2.VcallReporter;

import rtcapi.RemoterListener;

class LVRTCLive$1 implements RemoterListener {
    /**
     * The LVRTCLive whose fields and methods the callbacks read and change; the listener keeps no
     * state of its own.
     */
    public final LVRTCLive this$0;

    public LVRTCLive$1(LVRTCLive this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onError(int errorCode) {
        // Engine errors are only logged; no state changes and no report follow.
        this$0.liveLog("onError: " + errorCode);
    }

    @Override
    public void onDeleteRemoter(final String userId) {
        this$0.liveLog("onDeleteRemoter userId: " + userId);
        // Nothing happens when the session is not working or the userId is empty, so the user's
        // entries stay in the maps.
        if (!this$0.isWorking()) {
        } else if (!TextUtils.isEmpty(userId)) {
            // With the stream id removed, onDrawFrame drops any later frame for this user during
            // and after the teardown below.
            this$0.mRemoteStreamIdMap.remove(userId);
            this$0.remoteLeave(userId);
            // Room type 13 skips the end-of-stream signal; other room types send it with 0 as the
            // second argument.
            if (this$0.mRoomType != 13) {
                this$0.sendRemoteVideoEOS(userId, 0L);
            }
            this$0.stopRemoteStream(userId);
            // endRemoteVideo runs later on the command queue, not inside this callback.
            this$0.postCommand(() -> endRemoteVideo(userId));
            // The end time is stamped on this user's report entry before the downline report below
            // is sent.
            if (this$0.vcallReportPullData != null && this$0.vcallReportPullData.getOtherInfoForKey(userId) != null) {
                this$0.vcallReportPullData.getOtherInfoForKey(userId).setEndFreamTS(System.currentTimeMillis());
            }
            if (this$0.vcallReportPullData != null) {
                // Role is 1 for the host and 0 otherwise.
                this$0.vcallReportPullData.setRole(this$0.mIsHost ? 1 : 0);
            }
            this$0.setVcallReportDataBaseInfo();
            VcallReporter.reportDownlineStream(userId, this$0.vcallReportPullData, this$0.sdk_type);
            this$0.removeCacheForReport(userId);
            this$0.liveLog("onStreamUpdated delete +" + userId);
            // After a remote leaves, a host requests a new stream mix unless the room type is 6; a
            // non-host only clears mIsThird.
            if (this$0.mIsHost) {
                if (this$0.mRoomType != 6) {
                    this$0.mixStreamRequest(0L, true);
                }
            } else if (this$0.mIsThird) {
                this$0.mIsThird = false;
            }
        }
    }

    @Override
    public void onAddRemoter(LVUser user) {
        // user must not be null; its userId decides whether this is the local user's own entry or
        // a remote member.
        String userId = user.userId;
        this$0.liveLog("onAddRemoter userId: " + userId);
        if (this$0.isWorking()) {
            if (!TextUtils.isEmpty(userId)) {
                String streamId = null;
                // The local user's entry only takes the first pull URL as mHostPullUrl and records
                // it for reporting; an empty pullUrls array leaves everything unchanged.
                if (userId.equals(this$0.myUserId())) {
                    String[] pullUrls = user.pullUrls;
                    if (pullUrls.length != 0) {
                        this$0.mHostPullUrl = pullUrls[0];
                        if (this$0.mIsHost) {
                            // Login success is signalled only here, for the host, once its own
                            // pull URL is known.
                            this$0.callActionCallback(this$0.mLoginRoomCallback, true, 0, null);
                        }
                        this$0.startBeamForReport(this$0.mHostPullUrl, this$0.mRoomId);
                        if (this$0.vcallReportPullData != null) {
                            this$0.vcallReportPullData.setStreamID(this$0.mHostPullUrl);
                        }
                        if (this$0.vcallReportPushData != null) {
                            this$0.vcallReportPushData.setPush_min_bitrate(this$0.mMinVideoBitrate);
                        }
                        this$0.liveLog("onAddMember mHostPullUrl" + this$0.mHostPullUrl);
                    }
                } else {
                    // A remote gets its stream started and, on first sight, a new RemoteInfoData
                    // entry; a returning user keeps its entry but has the callback flag reset to
                    // false, so onDrawFrame runs its first-frame start path again.
                    this$0.startRemoteStream(user);
                    if (!this$0.mRemoteDataList.containsKey(userId)) {
                        CommonIMLive.RemoteInfoData remoteInfoData = new CommonIMLive.RemoteInfoData();
                        this$0.mRemoteDataList.put(userId, remoteInfoData);
                        this$0.liveLog("onAddMember  uid:" + userId + ", put()  remoteInfoData=" + remoteInfoData);
                    }
                    ((CommonIMLive.RemoteInfoData) this$0.mRemoteDataList.get(userId)).setStreamId(userId);
                    ((CommonIMLive.RemoteInfoData) this$0.mRemoteDataList.get(userId)).setUid(userId);
                    ((CommonIMLive.RemoteInfoData) this$0.mRemoteDataList.get(userId)).setCallBack(false);
                    this$0.liveLog("onAddMember uid:" + userId + ", containsKey remoteInfoData=" + this$0.mRemoteDataList.get(userId));
                    String[] pullUrls2 = user.pullUrls;
                    // streamId stays null when the remote gives no pull URL.
                    if (pullUrls2.length > 0) {
                        streamId = pullUrls2[0];
                    }
                    // Final copy so the posted LVRTCLive$1$1 task can capture it.
                    final String remoteStreamId = streamId;
                    this$0.mRemoteStreamIdMap.put(userId, remoteStreamId);
                    // Records the most recently added remote.
                    this$0.mLastRemoteId = userId;
                    // The report entry for this user is filled in only when it already exists;
                    // nothing creates it here.
                    if (!(this$0.vcallReportPullData == null || this$0.vcallReportPullData.getOtherInfoForKey(userId) == null)) {
                        this$0.vcallReportPullData.getOtherInfoForKey(userId).setBeamUserID(userId);
                        this$0.vcallReportPullData.getOtherInfoForKey(userId).setStreamID(userId);
                        this$0.vcallReportPullData.getOtherInfoForKey(userId).setStartTS(System.currentTimeMillis());
                    }
                    // In room type 10 the start work runs at once instead of on the first frame: a
                    // task goes to the front of mHandler's queue, a non-host non-viewer also
                    // queues LVRTCLive$1$2, and setting the flag to true makes onDrawFrame skip
                    // its own start path for this user.
                    if (this$0.mRoomType == 10 && this$0.mRemoteDataList.containsKey(userId) && !((CommonIMLive.RemoteInfoData) this$0.mRemoteDataList.get(userId)).isCallBack()) {
                        this$0.mHandler.postAtFrontOfQueue(new LVRTCLive$1$1(this, userId, remoteStreamId));
                        if (!this$0.mIsHost && !this$0.mIsViewer) {
                            this$0.postCommand(new LVRTCLive$1$2(this));
                        }
                        ((CommonIMLive.RemoteInfoData) this$0.mRemoteDataList.get(userId)).setCallBack(true);
                    }
                }
            }
        }
    }

    public void onExitRoomComplete() {
        this$0.liveLog("onExitRoomComplete ");
    }

    @Override
    public void onKickOff(int reason, String roomId) {
        // A kick for another room is only logged, and this check comes before isWorking, so a
        // stale room id never leads to a disconnect.
        if (!roomId.equals(this$0.mRoomId)) {
            String str = "onKickOff reason: ";
            this$0.liveLog(str + reason + ", roomId: " + roomId + ", current roomId: " + this$0.mRoomId);
            return;
        }
        this$0.liveLog("onKickOff reason: " + reason + ", roomId: " + roomId);
        if (!this$0.isWorking()) {
            return;
        }
        // After the disconnect the host reports a stream disconnect with the reason plus
        // broadcaster statistics with code 20; everyone else reports viewer statistics with code
        // 20.
        this$0.roomDisconnect(reason, roomId);
        if (this$0.mIsHost) {
            VcallReporter.reportStreamDisconnect(0, this$0.mVid, this$0.mRoomId, this$0.getSDKtype(), reason, "");
            VcallReporter.reportBroadcasterStatistics(false, this$0.mRoomId, 20, this$0.sdk_type, false);
            return;
        }
        VcallReporter.reportViewerStatistics(this$0.mIsHostCallMode, this$0.mRoomId, 20, this$0.sdk_type, this$0.mIsThird);
    }

    @Override
    public void onReceiveRoomMessage(String s, String s1) {
    }

    @Override
    public void onAudioVolumeUpdate(ArrayList<LVAudioVolume> arrayList) {
        // A null or empty list is ignored.
        if (this$0.isWorking() && arrayList != null && arrayList.size() != 0) {
            Iterator<LVAudioVolume> it = arrayList.iterator();
            while (it.hasNext()) {
                LVAudioVolume audioVolume = it.next();
                final String userId = audioVolume.userId;
                final int volume = audioVolume.volume;
                if (!TextUtils.isEmpty(userId)) {
                    // A volume update is queued for each entry with a non-empty user id, the local
                    // user included.
                    this$0.postCommand(new RemoteVolumeRunnable(this, userId, volume, 0));
                }
                // isMarkHostSoundLevel tracks the local user and isMarkAudienceSoundLevel everyone
                // else, empty ids included. Here both only move up: 0 to 1 on a volume of at least
                // 1, and 0 or 1 to 2 at or above getVolumeBaseLine(). Example with baseline 30:
                // volumes 5 then 40 go 0, 1, 2; a volume of 0 changes nothing, and 2 is never
                // lowered.
                if (!TextUtils.isEmpty(this$0.myUserId()) && this$0.myUserId().equals(userId)) {
                    if (this$0.isMarkHostSoundLevel == 0 && volume >= this$0.getVolumeBaseLine()) {
                        this$0.isMarkHostSoundLevel = 2;
                    } else if (this$0.isMarkHostSoundLevel == 0 && volume >= 1) {
                        this$0.isMarkHostSoundLevel = 1;
                    } else if (this$0.isMarkHostSoundLevel == 1 && volume >= this$0.getVolumeBaseLine()) {
                        this$0.isMarkHostSoundLevel = 2;
                    }
                } else if (this$0.isMarkAudienceSoundLevel == 0 && volume >= this$0.getVolumeBaseLine()) {
                    this$0.isMarkAudienceSoundLevel = 2;
                } else if (this$0.isMarkAudienceSoundLevel == 0 && volume >= 1) {
                    this$0.isMarkAudienceSoundLevel = 1;
                } else if (this$0.isMarkAudienceSoundLevel == 1 && volume >= this$0.getVolumeBaseLine()) {
                    this$0.isMarkAudienceSoundLevel = 2;
                }
            }
        }
    }

    /**
     * Takes a decoded remote frame. It is dropped unless the session is working, the buffer has
     * capacity and the user is in both maps. The first accepted frame after each join posts
     * startRemoteVideo. The frame is then copied into the shared mRemoteVideoI420Frame under
     * mFrameLock and forwarded. Returns the delay read from sideInfo, or 0.
     */
    @Override
    public long onDrawFrame(ByteBuffer buffer, int width, int height, int stride, String userId, String sideInfo) {
        boolean working = this$0.isWorking();
        long delay = 0L;
        if (!working) {
            return 0L;
        }
        if (buffer != null && buffer.capacity() > 0) {
            if (!this$0.mRemoteStreamIdMap.containsKey(userId)) {
                this$0.liveLog("onDisplayFrame  mRemoteStreamIdMap no containsKey  userid= " + userId);
                return 0L;
            }
            if (!this$0.mRemoteDataList.containsKey(userId)) {
                this$0.liveLog("mRemoteViewEnabled no containsKey");
                return 0L;
            }
            CommonIMLive.RemoteInfoData remoteInfoData = (CommonIMLive.RemoteInfoData) this$0.mRemoteDataList.get(userId);
            if (remoteInfoData == null) {
                return 0L;
            }
            // Marks that video has arrived for this user; when reporting is on, the play data's
            // first-frame flag is also set and the pulled stream count refreshed.
            remoteInfoData.setGetVideoData(true);
            if (this$0.isReport.get()) {
                if (this$0.mVcallPlayData.containsKey(userId)) {
                    ((CommonIMLive.VcallPlayData) this$0.mVcallPlayData.get(userId)).isFirstFrame = true;
                }
                if (this$0.vcallReportPullData != null) {
                    this$0.vcallReportPullData.setPulledStreamCount(this$0.getPlayRealNum());
                }
            }
            // The callback flag makes startRemoteVideo post once per join, using this frame's
            // width and height; onAddRemoter resets the flag, and room type 10 may already have
            // set it.
            if (!remoteInfoData.isCallBack()) {
                this$0.liveLog("all ready");
                this$0.mHandler.postAtFrontOfQueue(() -> startRemoteVideo(userId, width, height));
                if (!this$0.mIsHost && !this$0.mIsViewer) {
                    this$0.postCommand(new LiveStateRunnable(this, 0));
                }
                remoteInfoData.setCallBack(true);
            }
            // For a non-host, the init callback fires on the first delivered frame and is then
            // cleared, so it fires only once.
            if (!this$0.mIsHost && this$0.mInitLiveCallback != null) {
                LVRTCLive live = this$0;
                live.callActionCallback(live.mInitLiveCallback, true, 0, null);
                this$0.mInitLiveCallback = null;
            }
            // rewind sets the buffer position back to 0 so update reads the frame from its start.
            long timeStamp = Frame.currentTimeStampNanos();
            ((Buffer) buffer).rewind();
            // mRemoteVideoI420Frame is one object reused for every remote user, so all its fields
            // are set and the frame is sent inside mFrameLock; it is tagged with this user's id
            // and index.
            synchronized (this$0.mFrameLock) {
                this$0.mRemoteVideoI420Frame.update(buffer);
                this$0.mRemoteVideoI420Frame.width(width);
                // A stride of 0 leaves the strides unset here; otherwise U and V get half the Y
                // stride, as the I420 chroma planes are half width. Example: stride 640 gives 320
                // for U and V.
                if (stride != 0) {
                    this$0.mRemoteVideoI420Frame.yStride(stride);
                    this$0.mRemoteVideoI420Frame.uStride(stride / 2);
                    this$0.mRemoteVideoI420Frame.vStride(stride / 2);
                }
                this$0.mRemoteVideoI420Frame.height(height);
                this$0.mRemoteVideoI420Frame.semiPlanar(false);
                this$0.mRemoteVideoI420Frame.rotationDegrees(180);
                this$0.mRemoteVideoI420Frame.timeStamp(timeStamp);
                this$0.mRemoteVideoI420Frame.index(remoteInfoData.getIndex());
                this$0.mRemoteVideoI420Frame.id(userId);
                this$0.mRemoteVideoI420Frame.format(1);
                this$0.mRemoteVideoI420Frame.setBeamType(this$0.mRoomType);
                // The frame is sent only when the capacity is at most width*height*3/2 or at most
                // stride*height*3/2. Example: 640x480 gives 460800, so a 460800-byte buffer is
                // sent.
                if (buffer.capacity() <= width * height * 3 / 2 || buffer.capacity() <= stride * height * 3 / 2) {
                    LVRTCLive live = this$0;
                    live.sendToCameraEncoder2RemoteVideo(live.mRemoteVideoI420Frame);
                }
            }
            if (TextUtils.isEmpty(sideInfo)) {
                return 0L;
            }
            // The side info carries the sender's time "et"; the difference is returned when it lies within 0..100000.
            try {
                // optLong reads a missing "et" as 0, so the difference is the whole clock value,
                // which is kept only if it is at most 100000. Malformed JSON is caught and 0 is
                // returned.
                long elapsed = NtpClock.currentTimeMillis() - new JSONObject(sideInfo).optLong("et");
                if (elapsed >= 0L && elapsed <= 100000L) {
                    delay = elapsed;
                }
            } catch (JSONException e) {
            }
            return delay;
        }
        // A null or zero-capacity buffer returns 0 and leaves all state untouched.
        return 0L;
    }

    @Override
    public void onReceivedFirstAudioFrame(String userId, String streamId) {
    }

    @Override
    public void onReceivedFirstVideoFrame(String userId, String streamId) {
    }

    @Override
    public void onRoomDisconnected(int errorCode) {
        // Same disconnect and reporting path as onKickOff, but with the current mRoomId and no
        // room match to check.
        if (!this$0.isWorking()) {
            return;
        }

        String str = "onRoomDisconnect errorCode:";
        this$0.liveLog(str + errorCode + "  mRoomId:" + this$0.mRoomId);
        LVRTCLive live = this$0;
        live.roomDisconnect(errorCode, live.mRoomId);
        if (this$0.mIsHost) {
            VcallReporter.reportStreamDisconnect(0, this$0.mVid, this$0.mRoomId, this$0.getSDKtype(), errorCode, "");
            VcallReporter.reportBroadcasterStatistics(false, this$0.mRoomId, 20, this$0.sdk_type, false);
            return;
        }
        VcallReporter.reportViewerStatistics(this$0.mIsHostCallMode, this$0.mRoomId, 20, this$0.sdk_type, this$0.mIsThird);
    }

    @Override
    public void onMicphoneEnabled(String expectStreamId, boolean enabled) {
    }

    public String onMediaSideInfoInPublishVideoFrame() {
        return null;
    }

    @Override
    public void onPublishStateUpdate(int stateCode) {
        this$0.liveLog("onPublishStateUpdate  stateCode:" + stateCode + "  mMinVideoBitrate:  " + this$0.mMinVideoBitrate);
        // State 0 counts as success: a host requests a mix, mMinVideoBitrate times 1000 is set as
        // the engine's minimum video bitrate (800 becomes 800000), and the mic is enabled unless
        // output is muted. Any other state is reported and queues a disconnect that uses the state
        // as its code.
        if (stateCode == 0) {
            if (this$0.mIsHost) {
                this$0.mixStreamRequest(0L, true);
            }
            if (this$0.mLiveRoom != null) {
                LVAVConfig config = this$0.mLiveRoom.avConfig;
                if (config != null) {
                    config.setVideoMinBitrate(this$0.mMinVideoBitrate * 1000);
                    this$0.mLiveRoom.setAVConfig(config);
                }
                this$0.mLiveRoom.enableMic(!this$0.mMuteOutput.get());
            }
        } else {
            // LiveEventRunnable with kind 0 calls runDisconnectOnPublishFailure with stateCode.
            this$0.postCommand(new LiveEventRunnable(this, stateCode, 0));
            if (this$0.mIsHost) {
                VcallReporter.reportStreamDisconnect(0, this$0.mVid, this$0.mRoomId, this$0.getSDKtype(), stateCode, "onPublishStateUpdate " + stateCode);
                VcallReporter.reportBroadcasterStatistics(false, this$0.mRoomId, 20, this$0.sdk_type, false);
            } else {
                VcallReporter.reportViewerStatistics(this$0.mIsHostCallMode, this$0.mRoomId, 20, this$0.sdk_type, this$0.mIsThird);
            }
        }
    }

    @Override
    public void onPublishQualityUpdate(LVVideoStatistic statistic) {
        if (this$0.isWorking()) {
            // With no sent packets the loss rate is 0, so there is no division by zero. Example:
            // 10 lost of 200 sent gives (int)(0.05*255) = 12.
            int sentPackets = statistic.videoSentPackets;
            if (sentPackets != 0) {
                // Loss ratio scaled to 0..255.
                this$0.mLossRate = (int) ((((double) statistic.videoLostPackets) / ((double) sentPackets)) * 255.0d);
            } else {
                this$0.mLossRate = 0;
            }
            this$0.mVideoBitrate = statistic.videoBitratebps;
            this$0.mAudioBitrate = statistic.audioBitratebps;
            // curPushBit holds the same video bitrate as mVideoBitrate.
            this$0.curPushBit = statistic.videoBitratebps;
            this$0.mFps = statistic.videoFps;
        }
    }

    @Override
    public void onPlayStateUpdate(final int stateCode, final String streamId) {
        // Only non-zero states are acted on. A failure on the host stream while viewing, matched
        // ignoring case, queues a disconnect with code -10014 through LiveStateRunnable kind 1.
        // Every failure reports viewer error statistics with code 21 and the state as text.
        this$0.liveLog("onPlayStateUpdate  userid:" + streamId + ", state" + stateCode);
        if (stateCode != 0) {
            if (!TextUtils.isEmpty(streamId) && streamId.equalsIgnoreCase(this$0.hostStreamID) && this$0.mIsViewer) {
                this$0.postCommand(new LiveStateRunnable(this, 1));
            }
            VcallReporter.reportViewerStatisticsError(false, this$0.mRoomId, 21, this$0.sdk_type, false, stateCode + "");
        }
    }

    @Override
    public void onPlayQualityUpdate(final LVVideoStatistic statistic, final String expectStreamId) {
        // Statistics are found by stream id, but the counters live on the entry found by that
        // entry's beam user id. Each sample queues a playing tick. When both lookups give the same
        // entry, the counter goes 0 to 5 over five samples, and the sixth is folded into bitrates
        // and a loss bucket before the counter resets to 0.
        if (this$0.isWorking()) {
            if (!(this$0.vcallReportPullData == null || statistic == null)) {
                final VcallReportDataForOther vInfo = this$0.vcallReportPullData.getOtherInfoForStreamID(expectStreamId);
                if (vInfo != null) {
                    this$0.postCommand(() -> notifyPlayingTick(vInfo, expectStreamId, statistic));
                    int statisticsNum = vInfo.getStatisticsNum();
                    if (statisticsNum == 5) {
                        VcallReportDataForOther vInfo2 = this$0.vcallReportPullData.getOtherInfoForKey(vInfo.getBeamUserID());
                        if (vInfo2 != null) {
                            int totalNum = vInfo2.getTotalNum();
                            // A min of 0.0 counts as unset and takes the current bitrate; after
                            // that only the max values and the totals change.
                            if (vInfo2.getPullAudioBitrateMin() == 0.0d) {
                                vInfo2.setPullAudioBitrateMin(statistic.audioBitratebps);
                            }
                            if (statistic.audioBitratebps > vInfo2.getPullAudioBitrateMax()) {
                                vInfo2.setPullAudioBitrateMax(statistic.audioBitratebps);
                            }
                            if (vInfo2.getPullVideoBitrateMin() == 0.0d) {
                                vInfo2.setPullVideoBitrateMin(statistic.videoBitratebps);
                            }
                            if (statistic.videoBitratebps > vInfo2.getPullVideoBitrateMax()) {
                                vInfo2.setPullVideoBitrateMax(statistic.videoBitratebps);
                            }
                            vInfo2.setPullAudiobitrateTotal(vInfo2.getPullAudiobitrateTotal() + statistic.audioBitratebps);
                            vInfo2.setPullVideobitrateTotal(vInfo2.getPullVideobitrateTotal() + statistic.videoBitratebps);
                            vInfo2.setTotalNum(totalNum + 1);
                            vInfo2.setStatisticsNum(0);
                            // Loss buckets: up to 1%, above 1% to 5%, above 5% to 10%, and above
                            // 10%. Example: 3 lost of 100 sent is 0.03, so bucket 1 is
                            // incremented. No sent packets counts as no loss, bucket 0.
                            float lossrate = 0.0f;
                            int sentPackets = statistic.videoSentPackets;
                            if (sentPackets != 0) {
                                lossrate = statistic.videoLostPackets * 1.0f / sentPackets;
                            }
                            if (lossrate <= 0.01f) {
                                vInfo2.setPullPktLostRate0(vInfo2.getPullPktLostRate0() + 1);
                            } else if (lossrate <= 0.05f && lossrate > 0.01f) {
                                vInfo2.setPullPktLostRate1(vInfo2.getPullPktLostRate1() + 1);
                            } else if (lossrate <= 0.1f && lossrate > 0.05f) {
                                vInfo2.setPullPktLostRate2(vInfo2.getPullPktLostRate2() + 1);
                            } else if (lossrate > 0.1f) {
                                vInfo2.setPullPktLostRate3(vInfo2.getPullPktLostRate3() + 1);
                            }
                        }
                    } else {
                        VcallReportDataForOther vInfo3 = this$0.vcallReportPullData.getOtherInfoForKey(vInfo.getBeamUserID());
                        if (vInfo3 != null) {
                            vInfo3.setStatisticsNum(statisticsNum + 1);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAudioMixStream(ByteBuffer byteBuffer, int sampleRate, int channelCount, int samples, int bitsPerSample, LVConstants$AudioRecordType recordType) {
        // The buffer's position must be 0, because get reads capacity bytes and throws
        // BufferUnderflowException if fewer remain. The reused mAudioPCMFrame is resized to that
        // capacity, stamped and handed to mAudioSamplerProxy.
        if (this$0.isWorking()) {
            this$0.mAudioPCMFrame.sampleRate(sampleRate);
            this$0.mAudioPCMFrame.channelCount(channelCount);
            this$0.mAudioPCMFrame.bitsPerSample(bitsPerSample);
            this$0.mAudioPCMFrame.realloc(byteBuffer.capacity());
            byteBuffer.get(this$0.mAudioPCMFrame.data(), 0, byteBuffer.capacity());
            this$0.mAudioPCMFrame.dataSize(byteBuffer.capacity());
            this$0.mAudioPCMFrame.timeStamp(Frame.currentTimeStampNanos());
            this$0.mAudioSamplerProxy.onNewFrame(this$0.mAudioPCMFrame);
        }
    }

    @Override
    public void onAudioMixerPlayerFinish() {
        // Player completion and progress below are both passed on through the command queue rather
        // than handled inline.
        this$0.postCommand(new LVRTCLive$1$4(this));
    }

    @Override
    public void onAudioMixerPlayerProgress(final int progress) {
        this$0.postCommand(new LVRTCLive$1$3(this, progress));
    }

    @Override
    public void onMixComplete(boolean success) {
        this$0.liveLog("onMixComplete success:" + success);
        // Failure passes an empty string as the second argument, success passes null.
        if (success) {
            this$0.processMixResult(true, null);
        } else {
            this$0.processMixResult(false, "");
        }
    }

    @Override
    public void onRoomReconnected() {
    }

    /**
     * Reached through runSendRemoteVolume; passes the volume on together with the current
     * baseline.
     */
    private void sendRemoteVolume(String userId, int volume) {
        LVRTCLive live = this$0;
        live.sendRemoteAudioVolume(userId, volume, live.getVolumeBaseLine());
    }

    private void endRemoteVideo(String userId) {
        this$0.remoteVideoEnd(userId);
    }

    /**
     * Runs at the front of mHandler's queue. It begins the remote video, registers its stream URL
     * with the user id as both arguments (not for room type 6), and adds the user at the first
     * frame's size. It then requests a new mix unless the user is mRemotePreviewId or the room
     * type is 6.
     */
    private void startRemoteVideo(String userId, int width, int height) {
        this$0.liveLog("ready  start :  " + userId);
        this$0.remoteVideoBegin(userId);
        if (this$0.mRoomType != 6) {
            this$0.remoteStreamUrl(userId, userId);
        }
        this$0.remoteAdd(userId, width, height);
        if (userId != null && !userId.equals(this$0.mRemotePreviewId) && this$0.getRoomType() != 6) {
            this$0.mixStreamRequest(0L, true);
        }
    }

    /**
     * Starts video for the local user; onDrawFrame queues it through LiveStateRunnable kind 0 for
     * a participant who is neither host nor viewer.
     */
    private void beginOwnVideo() {
        LVRTCLive live = this$0;
        live.remoteVideoBegin(live.myUserId());
    }

    /**
     * Runs on the command queue; with no delegate it does nothing, and the bitrate is passed as a
     * double.
     */
    private void notifyPlayingTick(VcallReportDataForOther info, String streamId, LVVideoStatistic statistic) {
        if (this$0.mDelegate != null) {
            this$0.mDelegate.onPlayerPlayingTick(info.getBeamUserID(), streamId, (double) statistic.videoBitratebps);
        }
    }

    /**
     * Disconnects with the fixed code -10014; queued by onPlayStateUpdate.
     */
    private void disconnectOnPlayFailure() {
        LVRTCLive live = this$0;
        boolean debugEnabled = AudienceVcallPlayer.debugEnabled;
        live.roomDisconnect(-10014, live.mRoomId);
    }

    /**
     * Disconnects with the failing publish state as the code.
     */
    private void disconnectOnPublishFailure(int stateCode) {
        LVRTCLive live = this$0;
        live.roomDisconnect(stateCode, live.mRoomId);
    }

    /**
     * These static bridges let the runnable classes call this listener's private methods.
     */
    public static void runBeginOwnVideo(LVRTCLive$1 listener) {
        listener.beginOwnVideo();
    }

    public static void runDisconnectOnPlayFailure(LVRTCLive$1 listener) {
        listener.disconnectOnPlayFailure();
    }

    public static void runSendRemoteVolume(LVRTCLive$1 listener, String userId, int volume) {
        listener.sendRemoteVolume(userId, volume);
    }

    public static void runDisconnectOnPublishFailure(LVRTCLive$1 listener, int stateCode) {
        listener.disconnectOnPublishFailure(stateCode);
    }
}
