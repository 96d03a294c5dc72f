/*
 * Receives QoS statistics from QosStatsCollector and applies them on the UI thread through
 * runOnUiThread. onDetails forwards the transfer counters, seat lists and link state to the IM
 * state machine. It also counts consecutive zero-frame reports and loss-rate samples, and ends the
 * live after seventeen zero-frame reports in a row. onRates recomputes the activity's qosPoor
 * flag, which onDetails and LiveStatePusher both include in the stat records they send.
 */
package com.app.live.activity;

import android.text.TextUtils;
import android.util.Pair;

import com.app.user.account.AccountManager;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.core.KsyRecordClientConfig;
import com.torrovex.video.chat.activity.IMStateMachine;

import app.util4.ConfigHelper;
import app.layout.FoldItemInfo;
import com.app.live.utils.CommonsSDK;
import app.live.listener.QosStatsCollector;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLiveQosCallback implements QosStatsCollector.QosListener {
    public final UpLiveActivity activity;

    public UpLiveQosCallback(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetails(long sendReq, long sendFail, long markReq, long tcpErr, long frameRate, long sendKbs, long netSpeed, long fd, long ver, long watermark) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.imMachine != null && activity.liveRoom != null) {
                    String abpLocal = activity.upLiveCallback == null ? "" : activity.upLiveCallback.getSeatsJson();
                    int pkStatus = activity.upLiveCallback == null ? 1 : activity.upLiveCallback.getGameStatus();
                    Objects.requireNonNull(activity);
                    JSONArray viewers = new JSONArray();
                    JSONArray openMic = new JSONArray();
                    try {
                        // Unless game status is 8, the local user goes first in both arrays with
                        // index given as the string "0", while the seat entries below carry
                        // numeric indexes.
                        if (pkStatus != 8) {
                            JSONObject localJson = new JSONObject();
                            localJson.put("uid", AccountManager.INSTANCE.getUserId());
                            localJson.put("index", "0");
                            viewers.put(localJson);
                            openMic.put(localJson);
                        }
                        // getSeatsJson must hold a JSON array; a malformed string or entry throws
                        // JSONException, which stops the loop but keeps the entries already added.
                        if (!TextUtils.isEmpty(abpLocal)) {
                            JSONArray anchorJsonArray = new JSONArray(abpLocal);
                            for (int index = 0; index < anchorJsonArray.length(); index++) {
                                JSONObject anchorInfoObject = anchorJsonArray.getJSONObject(index);
                                JSONObject obj = new JSONObject();
                                JSONObject obj2 = new JSONObject();
                                int anchorMicIndex = anchorInfoObject.optInt("index");
                                String anchorUid = anchorInfoObject.optString("uid");
                                // Seats with index up to 8 go into both arrays and higher indexes
                                // only into openMic; for example, seats 3 and 10 give viewers seat
                                // 3 and openMic both, besides the local user.
                                if (anchorMicIndex <= 8) {
                                    obj.put("uid", anchorUid);
                                    obj.put("index", anchorMicIndex);
                                    viewers.put(obj);
                                }
                                obj2.put("uid", anchorUid);
                                obj2.put("index", anchorMicIndex);
                                openMic.put(obj2);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Pair<String, String> connectSpeed = new Pair<>(viewers.toString(), openMic.toString());
                    IMStateMachine machine = activity.imMachine;
                    boolean qosPoor = activity.qosPoor;
                    int statLevel = activity.statLevel;
                    int statMode = activity.statMode;
                    int statType = activity.statType;
                    int statState = activity.statState;
                    int statFlags = activity.statFlags;
                    int statSource = activity.statSource;
                    boolean roomActive = activity.liveRoom.active;
                    int statIndex = activity.statIndex;
                    int statVersion = activity.statVersion;
                    String first = connectSpeed.first;
                    String second = connectSpeed.second;
                    int linkPkStatus = activity.upLiveCallback == null ? 1 : activity.upLiveCallback.getGameStatus();
                    boolean multiMode = activity.multiMode;
                    int linkMode = activity.upLiveCallback == null ? 1 : activity.upLiveCallback.getVideoType();
                    String linkId = activity.upLiveCallback == null ? "" : activity.upLiveCallback.getModeKey();
                    // ver and watermark are narrowed to int by a cast, which keeps only the low 32
                    // bits of larger values.
                    int version = (int) ver;
                    int watermarkValue = (int) watermark;
                    int seatCount = activity.upLiveCallback == null ? 9 : activity.upLiveCallback.getMaxNum();
                    boolean linking = activity.upLiveCallback != null && activity.upLiveCallback.isPkActive() && activity.linkStatEnabled;
                    FoldItemInfo item = activity.beamSeat;
                    // Arguments follow sendLiveStat's parameter order, not the listener's: fd
                    // fills the fifth slot, and netSpeed follows statIndex.
                    machine.sendLiveStat(sendReq, sendFail, markReq, tcpErr, fd, sendKbs, qosPoor, statLevel, statMode,
                            statType, statState, statFlags, statSource, statIndex, netSpeed, statVersion, first, second,
                            linkPkStatus, multiMode, linkMode, linkId, version, watermarkValue, seatCount, linking,
                            item == null ? "" : item.id);
                }
                // zeroFrameCount counts consecutive reports with frameRate 0 and resets on any
                // nonzero report; this runs even when imMachine or liveRoom is null.
                if (frameRate == 0L) {
                    activity.zeroFrameCount++;
                } else {
                    activity.zeroFrameCount = 0;
                }
                KsyRecordClient client = activity.recordClient;
                if (client != null && client.isRecording() && activity.lossStatEnabled) {
                    // netSpeed is compared with the lossRate thresholds from config, which default
                    // to 5 and 60: a value of 5 or less counts as low, 60 or more as high, and
                    // values in between count as neither.
                    if (netSpeed <= ConfigHelper.getInt("lossRate", "lowThreshold", 5)) {
                        activity.lowLossCount++;
                    } else if (netSpeed >= ConfigHelper.getInt("lossRate", "highThreshold", 60)) {
                        activity.highLossCount++;
                    }
                }
                // The equality test triggers the end state once, on the seventeenth consecutive
                // zero-frame report; later reports push the count past 17 without repeating it,
                // and an end page already showing suppresses it.
                if (activity.zeroFrameCount == 17 && !activity.isEndPageShowing()) {
                    activity.toLiveEndState(13, false, 0, false);
                }
            }
        });
    }

    @Override
    public void onRates(long sendRate, long baseRate, long frameRate, long sendKbs, long netSpeed) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KsyRecordClient client = activity.recordClient;
                KsyRecordClientConfig config = activity.clientConfig;
                boolean z;
                // qosPoor can become true only while recording, not paused, not QoS-paused and at
                // least 30 seconds after the client's last resume; in any other state it is reset
                // to false. Above that, a sendKbs value at or below the rec_qos_fps threshold
                // (rec_qos_fps_slow on devices that are not high-memory, both defaulting to 5)
                // marks QoS as poor regardless of the rates.
                if (client != null && client.isRecording() && !client.isPaused() && !activity.isQosPaused()
                        && System.currentTimeMillis() >= client.getLastResumeWorkTick() + 30000L) {
                    // Above the frame rate threshold the send rate ratio decides
                    if (sendKbs > (CommonsSDK.isHighMemory() ? ConfigHelper.getInt("recorder", "rec_qos_fps", 5)
                            : ConfigHelper.getInt("recorder", "rec_qos_fps_slow", 5))) {
                        // The ratio test needs a config and a stable stream push; without them z
                        // stays false even above the threshold.
                        if (config == null || !client.isStreamPushStable()) {
                            z = false;
                        } else {
                            double sent = sendRate;
                            double base = baseRate;
                            // With the default ratio of 0.3, the cutoff is 70 percent of baseRate:
                            // for a baseRate of 1000, a sendRate of 600 is below 700 and marks QoS
                            // as poor, while 700 or more does not.
                            if (!(sent < (1.0 - (CommonsSDK.isHighMemory() ? ConfigHelper.getDouble("recorder", "rec_qos_dr", 0.3)
                                    : ConfigHelper.getDouble("recorder", "rec_qos_dr_slow", 0.3))) * base)) {
                                z = false;
                            } else {
                                z = true;
                            }
                        }
                    } else {
                        z = true;
                    }
                } else {
                    z = false;
                }
                activity.qosPoor = z;
            }
        });
    }
}
