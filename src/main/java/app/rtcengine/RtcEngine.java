/*
 * Process-wide wrapper around the native LVJNIBridge that handles room entry and exit, publishing,
 * mic muting, audio mixing, authentication and an IP info lookup, and relays native events to one
 * RemoterListener. getInstance creates the single engine; initLiveRoom must run before enterRoom
 * or any mixing call, because it creates the bridge, installs VideoFrameHandler as its listener
 * and builds the audio decoder the mixing methods delegate to. The room fields roomId, userId and
 * isPublisher are read by enterRoom and cleared by logoutRoom. Results for ResultCallback and
 * user-list callbacks are posted to a main-looper Handler.
 */
package app.rtcengine;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.bootstrap.ListenerDispatcher;
import app.legion.callback.ViewUpdateTask;
import app.pet.listener.TaskDispatchRunnable;
import com.lorbenix.lmdialogcomponent.DialogCallbackAdapter;
import com.lanvitor.rtc.LVConstants$LVAudioMixingMode;
import com.lanvitor.rtc.entity.LVAVConfig;
import com.lanvitor.rtc.entity.LVExternalAudioConfig;
import com.lanvitor.rtc.entity.LVSDKBridge;
import com.lanvitor.rtc.entity.LVUser;
import com.lanvitor.rtc.internal.audiomixing.IAudioDecoder;
import com.lanvitor.rtc.internal.audiomixing.IAudioDecoderCallback;
import com.lanvitor.rtc.internal.audiomixing.LVAudioDecoder;
import com.lanvitor.rtc.internal.entity.LVAndroidDeviceInfo;
import com.lanvitor.rtc.internal.jnibridge.LVJNIBridge;
import com.lanvitor.rtc.internal.network.HttpDispatcher;
import com.lanvitor.rtc.internal.network.LVHttpMsg;
import com.lanvitor.rtc.internal.receiver.LVHeadsetReceiver;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pk.obnelia.PkMainThreadTask;
import app.function.Logger2;
import rtcapi.RemoterListener;
import app.api.ResultCallback;
import rtcdevice.StorageDirs;
import com.lanvitor.rtc.internal.jnibridge.LVJNIBridge.EventListener2;
import rtcinit.SdkBootstrap;
import rtcmixer.AudioMixerHelper;
import rtcrender.StreamRenderer;
import app.room.EnterRoomParams;
import strings.StringBuilders;

public class RtcEngine implements IAudioDecoder, IAudioDecoderCallback {

    /**
     * Lazily created by getInstance with double-checked locking; volatile so other threads see a
     * fully built engine.
     */
    public static volatile RtcEngine instance;
    public final Logger2<String, String> logger;
    /**
     * Null until initLiveRoom builds it; most methods check it for null before calling into it.
     */
    public volatile LVJNIBridge liveBridge;
    public boolean isPublisher;
    public String roomId;
    public String userId;
    public boolean micMuted;
    public RemoterListener eventListener;
    /**
     * Starts at -1, and isLiveMode treats every value but 0 as live.
     */
    public int sdkMode = -1;
    public LVAVConfig avConfig = new LVAVConfig();
    public Logger2<Integer, ArrayList<LVUser>> roomUsersCallback;
    public Context context;
    public LVHeadsetReceiver headsetReceiver;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public JSONObject ipInfo = null;
    public String isoCountry;
    public IAudioDecoder audioDecoder;
    public final ResultCallback<Boolean> mixerCallback;
    /**
     * Remembers per uid that onReceivedFirstVideoFrame has fired; read and written only under the
     * engine's monitor.
     */
    public final Map<String, Boolean> firstFrameSent;
    public AudioMixerHelper audioMixerHelper;

    public RtcEngine(Context context) {
        new LVExternalAudioConfig();
        this.logger = ListenerDispatcher.VARIANT_28;
        this.mixerCallback = new MixerResultCallback(this);
        this.firstFrameSent = new HashMap<>();
        logInfo("init  context=" + context);
        // Prefers the application context; a null context, or one without an application context,
        // is kept as given.
        boolean hasAppContext = context != null && context.getApplicationContext() != null;
        this.context = hasAppContext ? context.getApplicationContext() : context;
        this.audioMixerHelper = new AudioMixerHelper(context);
        this.audioMixerHelper.applyConfig(avConfig);
        LVSDKBridge.setContext(this.context);
        LVAndroidDeviceInfo.setContext(this.context);
        new SdkBootstrap();
        // The mixer helper was configured with the previous default above, so it sees this config
        // only after a later setAVConfig.
        avConfig = new LVAVConfig(2);
        new LVExternalAudioConfig();
    }

    /**
     * Listener installed on each new bridge by initLiveRoom; getEngine lets RtcDispatchTask reach
     * the outer engine's listener and context.
     */
    public final class VideoFrameHandler implements EventListener2 {

        public RtcEngine getEngine() {
            return RtcEngine.this;
        }

        /**
         * Fires onReceivedFirstVideoFrame once per uid, then hands every frame to the listener and
         * returns its value, or 0 when no listener is set.
         */
        @Override
        public long onDrawFrame(ByteBuffer buffer, int width, int height, int rotation, String
                uid, String streamId) {
            RemoterListener listener = RtcEngine.this.eventListener;
            // Locking the engine keeps two frames for one uid from both firing the event. The flag
            // is stored even with no listener, so a listener attached later gets no first-frame
            // event for that uid.
            synchronized(RtcEngine.this) {
                if (RtcEngine.this.firstFrameSent.get(uid) == null) {
                    RtcEngine.this.firstFrameSent.put(uid, true);
                    if (listener != null) {
                        listener.onReceivedFirstVideoFrame(uid, "");
                    }
                }
            }

            AudioMixerHelper helper = RtcEngine.this.audioMixerHelper;
            if (buffer != null && buffer.capacity() > 0 && !helper.streams.isEmpty() && helper.streams.containsKey(uid)) {
                StreamRenderer renderer = helper.streams.get(uid);
            }
            if (listener != null) {
                return listener.onDrawFrame(buffer, width, height, rotation, uid, streamId);
            }
            return 0L;
        }
    }

    /**
     * Only the first call's context is used; later calls return the existing engine and ignore
     * theirs.
     */
    public static RtcEngine getInstance(Context context) {
        if (instance == null) {
            synchronized (RtcEngine.class) {
                if (instance == null) {
                    instance = new RtcEngine(context);
                }
            }
        }

        return instance;
    }

    public void enableMic(boolean enable) {
        logInfo("enableMic，enable=" + enable);
        // The mute state is kept even without a bridge; with one it is applied at once.
        this.micMuted = !enable;
        if (this.liveBridge != null) {
            this.liveBridge.setOutPutMute(this.micMuted);
        }
    }

    public final void initLiveRoom() {
        File path;
        // The log folder may be absent, in which case the bridge is built with a null path.
        File f = StorageDirs.findDir(context, "linkv");
        String p = null;
        if (f != null) {
            path = f;
            p = path.getAbsolutePath();
        }

        logInfo("initLiveRoom   findLogPath  path: " + p);
        liveBridge = new LVJNIBridge(context, 1, p);
        liveBridge.setListener(new VideoFrameHandler());
        if (this.ipInfo != null) {
            liveBridge.setIpInfo(ipInfo);
        }

        // The mixing methods below forward to this decoder and return its results unchanged, so
        // they need initLiveRoom first; the engine is the decoder's callback for finish and
        // progress.
        var audioDecoder = new LVAudioDecoder(context, liveBridge);
        this.audioDecoder = audioDecoder;
        audioDecoder.setDecoderCallback(this);
    }

    /**
     * Enters the room named by the stored roomId, userId and isPublisher; the argument only sets
     * autoPublish. Room, stream and link types, the audio model and majia mode are fixed at -1.
     * Returns false without a bridge, otherwise the bridge's result; the AV config is pushed after
     * entering only when sdkMode is 0.
     */
    public final boolean enterRoom(boolean hostUid) {
        JSONObject majiaConfig = null;
        int majiaMode = -1;
        if (liveBridge == null) {
            return false;
        }
        EnterRoomParams params = new EnterRoomParams();
        params.roomId = roomId;
        params.isHost = isPublisher;
        params.userId = userId;
        params.autoPublish = hostUid;
        params.roomType = -1;
        params.streamType = -1;
        params.linkType = -1;
        params.majiaMode = majiaMode;
        params.majiaConfig = majiaConfig;
        logInfo(StringBuilders.start("enterRoom params: ").append(params.toString()).toString());
        liveBridge.setAudioModel(-1);
        logger.accept("LVRTCEngine", "mAudioModel: -1");
        boolean entered = liveBridge.enterRoom(params);
        if (liveBridge != null && !isLiveMode()) {
            liveBridge.setAVConfig(avConfig);
        }

        logInfo(StringBuilders.start("enterRoom av config: ")
        .append(avConfig.toString()).toString());
        return entered;
    }

    /**
     * Stores and logs the config, sends it to the bridge only when not live, and always applies it
     * to the mixer helper.
     */
    public void setAVConfig(LVAVConfig config) {
        avConfig = config;
        logInfo(StringBuilders.start("setAVConfig: ")
        .append(avConfig.toString()).toString());
        if (liveBridge != null && !isLiveMode()) {
            liveBridge.setAVConfig(avConfig);
        }
        audioMixerHelper.applyConfig(avConfig);
    }

    public void startPublishing() {
        logger.accept("LVRTCEngine", "startPublishing");
        if (liveBridge != null && !isLiveMode()) {
            liveBridge.startPublishing();
        }
    }

    /**
     * True for any mode but 0, including the initial -1; for example sdkMode 2 gives true and 0
     * gives false.
     */
    public final boolean isLiveMode() {
        if (sdkMode != 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns false only for an empty roomId; otherwise true, even when no bridge exists to act on
     * it. A null streamId is passed on as an empty string.
     */
    public boolean unLinkRoom(String roomId, String streamId) {
        logInfo("unLinkRoom  roomID=" + roomId);
        if (TextUtils.isEmpty(roomId)) {
            return false;
        } else {
            String safeStreamId;
            if (streamId == null) {
                safeStreamId = "";
            } else {
                safeStreamId = streamId;
            }

            if (liveBridge != null) {
                liveBridge.unLinkRoom(roomId, safeStreamId);
            }

            return true;
        }
    }

    public static void logTo(RtcEngine engine, String msg) {
        engine.logger.accept("LVRTCEngine", msg);
    }

    public final void logInfo(String msg) {
        logger.accept("LVRTCEngine", msg);
    }

    @Override
    public int adjustAudioMixingVolume(int mixingVolume) {
        return audioDecoder.adjustAudioMixingVolume(mixingVolume);
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        return audioDecoder.getAudioMixingCurrentPosition();
    }

    @Override
    public long getAudioMixingTotalLength() {
        return audioDecoder.getAudioMixingTotalLength();
    }

    @Override
    public int getAudioMixingVolume() {
        return audioDecoder.getAudioMixingVolume();
    }

    @Override
    public int pauseAudioMixing() {
        return audioDecoder.pauseAudioMixing();
    }

    @Override
    public int resumeAudioMixing() {
        return audioDecoder.resumeAudioMixing();
    }

    @Override
    public void setAudioMixingMode(LVConstants$LVAudioMixingMode mixingMode) {
        audioDecoder.setAudioMixingMode(mixingMode);
    }

    @Override
    public int setAudioMixingPosition(int position) {
        return audioDecoder.setAudioMixingPosition(position);
    }

    @Override
    public int startAudioMixing(String path, LVConstants$LVAudioMixingMode mixingMode, int cycle) {
        return audioDecoder.startAudioMixing(path, mixingMode, cycle);
    }

    @Override
    public int stopAudioMixing() {
        return audioDecoder.stopAudioMixing();
    }

    @Override
    public int startAudioMixing(Uri uri, LVConstants$LVAudioMixingMode mixingMode, int cycle) {
        return audioDecoder.startAudioMixing(uri, mixingMode, cycle);
    }

    /**
     * Decoder callbacks reach the listener directly on the calling thread, not through
     * mainHandler, and are dropped when no listener is set.
     */
    @Override
    public void audioMixerPlayerDidFinished() {
        if (eventListener != null) {
            eventListener.onAudioMixerPlayerFinish();
        }
    }

    @Override
    public void audioMixerCurrentPlayingTime(int time) {
        if (eventListener != null) {
            eventListener.onAudioMixerPlayerProgress(time);
        }
    }

    /**
     * Queues an IP info GET on the SDK's shared HttpDispatcher, creating that dispatcher lazily
     * under a class lock, then schedules a TaskDispatchRunnable on the main handler after one hour
     * (60 * 60 * 1000 ms).
     */
    public final void requestIpInfo() {
        logger.accept("LVRTCEngine", "requestIpInfo  request start.");
        MixerResultCallback ipCallback = new MixerResultCallback(this);
        int networkFlag = com.lanvitor.rtc.internal.network.c.a;
        LVHttpMsg msg = new LVHttpMsg("https://geoip.linkv.fun/ip_geo");
        msg.method = LVHttpMsg.Method.GET;
        msg.payload = new com.lanvitor.rtc.internal.network.ErrorCallback(ipCallback);
        if (HttpDispatcher.instance == null) {
            synchronized (HttpDispatcher.class) {
                if (HttpDispatcher.instance == null) {
                    HttpDispatcher.instance = new HttpDispatcher();
                }
            }
        }
        // queue the request on the SDK's shared HTTP dispatcher
        HttpDispatcher dispatcher = HttpDispatcher.instance;
        HttpDispatcher.activeCount++;
        synchronized (dispatcher.queueLock) {
            // Ids come from a shared counter that is read and advanced under queueLock, and they
            // key the message in pendingMessages.
            int msgId = com.lanvitor.rtc.internal.network.a_2.g;
            com.lanvitor.rtc.internal.network.a_2.g = msgId + 1;
            msg.retryCount = msgId;
            dispatcher.pendingMessages.put(msgId, msg);
            dispatcher.requestQueue.add(msg);
            // This wakes the dispatcher thread waiting on queueLock to pick up the queued message.
            dispatcher.queueLock.notify();
        }
        mainHandler.postDelayed(new TaskDispatchRunnable(this, 9), 60 * 60 * 1000);
    }

    /**
     * Stops mixing and the bridge, unregisters the headset receiver, and clears the room fields,
     * user callback and listener; the bridge and decoder objects stay. A non-null callback gets 0
     * directly on the caller's thread rather than through mainHandler.
     */
    public final void logoutRoom(ResultCallback<Integer> callback) {
        logInfo("doLogoutRoom  callback = " + callback);
        if (audioDecoder != null) {
            audioDecoder.stopAudioMixing();
        }

        if (liveBridge != null) {
            liveBridge.stop();
        }

        if (headsetReceiver != null) {
            context.unregisterReceiver(headsetReceiver);
            // Clearing the field keeps a second logout from unregistering again, which Android
            // rejects with an exception.
            headsetReceiver = null;
        }

        roomId = null;
        userId = null;
        roomUsersCallback = null;
        eventListener = null;
        isPublisher = false;
        new LVExternalAudioConfig();

        if (callback != null) {
            callback.onResult(0, null);
        }
    }

    /**
     * An empty appID or appSign posts 1000; outside live mode it posts 0 without contacting the
     * bridge. In live mode it sends the country code and user id as JSON, with a
     * DialogCallbackAdapter carrying autoPublish and the callback for the reply. The log masks
     * appSign.
     */
    public final void requestAuth(String appID, String appSign, boolean autoPublish, ResultCallback<Integer> callback) {
        logInfo(StringBuilders.startJoined("requestAuth  appId: ", appID, ", appSign: ", "***", ", callback: ")
        .append(callback).toString());
        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(appSign)) {
            notifyResult(callback, 1000);
        } else {
            if (!isLiveMode()) {
                notifyResult(callback, 0);
            } else {
                var jsObject = new JSONObject();

                try {
                    // org.json drops a key whose put value is null, so an unset isoCountry or
                    // userId is simply absent.
                    jsObject.put("iso_cc", isoCountry);
                    jsObject.put("user_id", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                liveBridge.auth(appID, appSign, jsObject, new DialogCallbackAdapter(this, autoPublish, callback, 2));
            }
        }
    }

    public final void notifyUsers(Logger2<Integer, ArrayList<LVUser>> callback, int code, ArrayList<LVUser> users) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new ViewUpdateTask(this, callback, code, users, 6));
    }

    /**
     * Both notify methods ignore a null callback and otherwise post the delivery to the main
     * looper.
     */
    public final void notifyResult(ResultCallback<Integer> callback, int code) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new PkMainThreadTask(callback, code,  6));
    }
}
