/*
 * Wraps a native push session that is identified by an opaque handle, and forwards the events it
 * reports back to the UI layer. init creates the handle, setup configures the session and
 * connects, then headers and frames are added; release destroys the native side and zeroes the
 * handle. Native code calls postEventByNative. That method maps the event code to a branch, walks
 * from the listener through host, holder and state listener, and posts load, refresh or failure
 * tasks to the UI thread. It retries the connection a limited number of times.
 */
package com.live.oxen.push;

import com.app.common.util.NetworkUtil;
import com.live.oxen.config.OxenConfig;
import com.live.oxen.frame.OxenFrame;
import com.live.oxen.record.OxenRecorder;

import push.PushListener;

import enums.EnumIndex;

import event.PushEventType;

import live.CallbackTask;
import actions.OxenRecordHolder;

import java.nio.ByteBuffer;

import app.config3.AppConfig;

import app.logging.MainHandler;

import app.db.PushFailedTask;
import app.live.callback.UpLiveListener;
import app.live.callback.UpLiveLoadTask;
import app.live.callback.UpLiveRefreshTask;

public class OxenPush {
    /**
     * Opaque native value returned by native_init; 0 means not yet initialised or already
     * released, and every instance native call passes it.
     */
    private long handle;
    private PushListener mListener;

    public static void setLogLevel(int level) {
        native_log_level(level);
    }

    // Called from native code to report push events.
    private void postEventByNative(int ev_type, String msg, int ext) {
        // ev_type is used as an ordinal into PushEventType.values(), and EnumIndex.indexOf of that
        // constant chooses the case below.
        switch (EnumIndex.indexOf(PushEventType.values()[ev_type])) {
            case 0 -> {
                if (null != mListener) {
                    // Each branch casts the listener to RecordListener and its host to
                    // ActivityHolder; a listener of another type makes these casts throw
                    // ClassCastException.
                    final OxenRecorder.RecordHost callback = ((OxenRecorder.RecordListener) mListener).host;
                    if (callback != null) {
                        final OxenRecordHolder.ActivityHolder recorderCallback = (OxenRecordHolder.ActivityHolder) callback;
                        // Reports the event to the holder on the main thread with code 0, then
                        // schedules the load task on the activity's UI thread.
                        MainHandler.post(new CallbackTask(recorderCallback, 0));
                        final OxenRecordHolder.OxenStateListener listener = recorderCallback.recordHolder.stateListener;
                        if (listener != null) {
                            final UpLiveListener stateListener = (UpLiveListener) listener;
                            stateListener.activity.runOnUiThread(new UpLiveLoadTask(stateListener));
                        }
                    }
                }
            }
            case 1 -> {
                if (null != mListener) {
                    final OxenRecorder.RecordHost callback = ((OxenRecorder.RecordListener) mListener).host;
                    if (callback != null) {
                        final OxenRecordHolder.OxenStateListener listener = ((OxenRecordHolder.ActivityHolder) callback).recordHolder.stateListener;
                    }
                }
            }
            case 2 -> {
                if (null != mListener) {
                    final OxenRecorder.RecordHost callback = ((OxenRecorder.RecordListener) mListener).host;
                    if (callback != null) {
                        final OxenRecordHolder.OxenStateListener listener = ((OxenRecordHolder.ActivityHolder) callback).recordHolder.stateListener;
                        if (listener != null) {
                            final UpLiveListener stateListener = (UpLiveListener) listener;
                            // Reconnect up to three times while the network is available.
                            if (stateListener.index++ < 3 && NetworkUtil.isNetworkConnected()) {
                                final OxenRecordHolder liveRecorder = stateListener.activity.screenRecord;
                                if (liveRecorder != null) {
                                    final OxenRecorder recorder = liveRecorder.recorder;
                                    if (recorder != null) {
                                        final OxenPush push = recorder.pusher;
                                        if (push != null) {
                                            push.reconnect("");
                                        }
                                    }
                                }
                                // Leaves the switch, so a reconnect attempt does not also post the
                                // failure task below.
                                break;
                            }
                            stateListener.activity.runOnUiThread(new PushFailedTask(stateListener, 24));
                        }
                    }
                }
            }
            // These six event codes all schedule a refresh of the live state on the activity's UI
            // thread.
            case 3, 4, 5, 6, 7, 10 -> {
                if (null != mListener) {
                    final OxenRecorder.RecordHost callback = ((OxenRecorder.RecordListener) mListener).host;
                    if (callback != null) {
                        final OxenRecordHolder.OxenStateListener listener = ((OxenRecordHolder.ActivityHolder) callback).recordHolder.stateListener;
                        if (listener != null) {
                            final UpLiveListener stateListener = (UpLiveListener) listener;
                            stateListener.activity.runOnUiThread(new UpLiveRefreshTask(stateListener));
                        }
                    }
                }
            }
            case 8 -> {
                if (null != mListener) {
                    final OxenRecorder.RecordHost callback = ((OxenRecorder.RecordListener) mListener).host;
                    if (callback != null) {
                        final OxenRecordHolder.OxenStateListener listener = ((OxenRecordHolder.ActivityHolder) callback).recordHolder.stateListener;
                    }
                }
            }
            case 9 -> {
                if (null != mListener) {
                    final OxenRecorder.RecordHost callback = ((OxenRecorder.RecordListener) mListener).host;
                    if (callback != null) {
                        final OxenRecordHolder.OxenStateListener listener = ((OxenRecordHolder.ActivityHolder) callback).recordHolder.stateListener;
                    }
                }
            }
            default -> {
            }
        }
    }

    public void setOnPushListener(PushListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Native methods take the handle as their first argument, except this static log-level setter
     * and native_init, which creates the handle.
     */
    private static native void native_log_level(int level);

    private native long native_init();

    private native void native_addVideoHeader(long handle, ByteBuffer byteBuffer, int frameType, int keyFlag, int skFlags);

    private native void native_addFrame(long handle, ByteBuffer byteBuffer, boolean isKey, int frameType, long timeStamp);

    private native void native_setup(long handle, String config, String pushUrl);

    private native void native_start(long handle);

    private native void native_stop(long handle);

    private native void native_pause(long handle);

    private native void native_connect(long handle);

    private native void native_reconnect(long handle, String pushUrl);

    private native void native_destroy(long handle);

    public void init() {
        this.handle = native_init();
    }

    /**
     * The key flag is true only for KEY status, and the type is passed as its ordinal (VIDEO 0,
     * AUDIO 1, UNKNOWN 2). The timestamp is integer-divided by 1000, so 2,500,999 becomes 2500.
     */
    public void addFrame(OxenFrame frame, OxenConfig config) {
        if (frame == null) {
            AppConfig.logError("OxenPush :addFrame is Null");
        } else {
            AppConfig.logFormat("OxenPush :addFrame  %d", frame.size);
            native_addFrame(handle, frame.buffer, frame.frameStatus == OxenFrame.OxenFrameStatus.KEY, frame.frameType.ordinal(), (frame.timestamp / 1000));
        }
    }

    /**
     * Unlike addFrame, this also rejects a frame whose buffer is null; both flags go to native
     * code unchanged.
     */
    public void addHeader(OxenFrame frame, int keyFlag, int skFlags) {
        if (frame == null || frame.buffer == null) {
            AppConfig.logError("OxenPush :addHeader is Null");
        } else {
            AppConfig.logInfo("OxenPush :addHeader ");
            native_addVideoHeader(handle, frame.buffer, frame.frameType.ordinal(), keyFlag, skFlags);
        }
    }

    /**
     * Sends the comma-separated toString form and the URL separately, then connects right away, so
     * setup needs a handle from init.
     */
    public void setup(OxenConfig config) {
        native_setup(handle, config.toString(), config.pushUrl);
        connect();
    }

    public void start() {
        native_start(handle);
    }

    public void stop() {
        native_stop(handle);
    }

    public void pause() {
        native_pause(handle);
    }

    public void connect() {
        native_connect(handle);
    }

    /**
     * Event branch 2 calls this with an empty string.
     */
    public void reconnect(String pushUrl) {
        native_reconnect(handle, pushUrl);
    }

    /**
     * The check on the handle means repeated calls destroy the native session only once.
     */
    public void release() {
        if (handle != 0) {
            native_destroy(handle);
            handle = 0;
        }
    }
}
