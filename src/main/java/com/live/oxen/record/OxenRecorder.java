/*
 * Records the screen and microphone and feeds the frames into a media pipeline and a push stage.
 * init() builds the audio capture, the video capture, the pipeline and the push, and wires each of
 * them to one shared RecordListener. startCaptureForResult receives the screen-capture consent
 * result. On Android 10 and later it starts OxenCaptureService and leaves setupCapture to the
 * OxenRecord$1 reply; on earlier versions it calls setupCapture at once. setupCapture creates the
 * MediaProjection, sizes the video and audio buffers and the AudioRecord from OxenConfig,
 * configures the pipeline and the push, then runs a TaskDispatcher for the listener's host. Frames
 * and size changes that reach the listener go on to the push stage, and errors refresh the host
 * activity's UI.
 */
package com.live.oxen.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.live.oxen.capture.OxenCaptureService;
import com.live.oxen.config.OxenConfig;
import com.live.oxen.frame.OxenFrame;
import com.live.oxen.push.OxenPush;
import com.live.oxen.utils.OxenUtils;

import actions.OxenRecordHolder;
import actions.TaskDispatcher;

import app.live.callback.UpLiveListener;
import app.live.callback.UpLiveRefreshTask;

import capture.AudioCapture;
import audio.AudioFrameListener;
import capture.VideoCapture;

import app.config3.AppConfig;

import app.homepage.data.DualItemStore;
import app.user.callbacks.UiHelper;

import app.zalrenia.pipeline.MediaStage;
import app.zalrenia.pipeline.OxenMediaPipeline;

import push.PushListener;

public class OxenRecorder {
	/**
	 * Compared with the code OxenRecord$1 receives from the service; only a reply sent with 0
	 * leads to setupCapture.
	 */
	public static final int RESULT_OK = 0;
	public Context context;
	public OxenConfig config;
	/**
	 * While this is null, setupCapture skips the projection and all capture setup.
	 */
	public MediaProjectionManager projectionManager;
	/**
	 * firstStore holds the AudioCapture and secondStore the VideoCapture; setupCapture casts them
	 * back by that position.
	 */
	public DualItemStore captures;
	public OxenMediaPipeline muxer;
	public OxenPush pusher;
	/**
	 * Created in the constructor, so this one instance exists before init() hands it to every
	 * stage.
	 */
	public final RecordListener listener;

	/**
	 * resultCode and data are the consent result and go straight to getMediaProjection. Each call
	 * builds a new projection, new frame buffers and a new AudioRecord.
	 */
	public final void setupCapture(int resultCode, Intent data) {
		AppConfig.logFormat("captureSetup : code %d, data %s", resultCode, data);
		AppConfig.log("setup  code data");
		if (captures != null && projectionManager != null) {
			final MediaProjection mProjection = projectionManager.getMediaProjection(resultCode, data);
			final OxenConfig config = this.config;
			VideoCapture mVideoCapture = (VideoCapture) captures.secondStore;
			if (mVideoCapture != null) {
				mVideoCapture.mediaProjection = mProjection;
				// Without a config, the video capture still gets the projection but no frame
				// buffer.
				if (config != null) {
					mVideoCapture.config = config;
					mVideoCapture.timestampMicros = config.timestampMicros;
					mVideoCapture.frameIntervalMs = 1000.0F / config.audioBitrate;
					final int ySize = config.frameRate * config.keyFrameInterval, bytesSize = OxenUtils.getBitsPerPixel(ImageFormat.YUV_420_888) * ySize / 8;
					mVideoCapture.videoFrame = new OxenFrame(bytesSize);
					mVideoCapture.videoFrame.frameType = OxenFrame.OxenFrameType.VIDEO;
				}
			}
			AudioCapture mAudioCapture = (AudioCapture) captures.firstStore;
			if (mAudioCapture != null) {
				// config is not null-checked here; a null config throws on its first field read,
				// lands in the catch below and leaves audio unset.
				mAudioCapture.config = config;
				try {
					// Config fields are passed in AudioRecord's order: sample rate, channel mask
					// (audioFormat, e.g. 16 = CHANNEL_IN_MONO), encoding (channelCount, e.g.
					// 2 = ENCODING_PCM_16BIT), as UpLiveActivity fills them.
					final int minBufferSize = AudioRecord.getMinBufferSize(config.audioSampleRate, config.audioFormat, config.channelCount);
					mAudioCapture.bytesPerFrame = OxenUtils.getAudioChannelCount(config.audioFormat) * OxenUtils.getBytesPerSample(config.channelCount);
					mAudioCapture.bufferSize = 1024 * mAudioCapture.bytesPerFrame;
					// For mono 16-bit input, bytesPerFrame is 1*2 = 2, so bufferSize starts at
					// 2048; a minimum of 3000 would raise it to ceil(3000/1024)*1024 = 3072.
					if (mAudioCapture.bufferSize < minBufferSize) {
						// round the minimum buffer size up to whole 1024-frame blocks
						mAudioCapture.bufferSize = (int) (Math.ceil(minBufferSize / 1024.0F) * 1024.0);
					}
					AppConfig.logFormat("AudioCapture init Audio: min buffer size %d,buffer size %d", minBufferSize, mAudioCapture.bufferSize);
					mAudioCapture.audioFrame = new OxenFrame(mAudioCapture.bufferSize);
					mAudioCapture.audioFrame.frameType = OxenFrame.OxenFrameType.AUDIO;
					// The recorder's internal buffer is twice the size of the chunk that
					// audioFrame holds.
					mAudioCapture.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
							mAudioCapture.config.audioSampleRate,
							mAudioCapture.config.audioFormat,
							mAudioCapture.config.channelCount,
							mAudioCapture.bufferSize * 2);
					// A recorder that failed to initialize is released and logged; setup still
					// goes on to the pipeline and the push.
					if (mAudioCapture.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
						mAudioCapture.audioRecord.release();
						AppConfig.logErrorFormat("AudioCapture init Audio fail %d", mAudioCapture.audioRecord.getState());
					}
				} catch (Exception cause) {
					cause.printStackTrace();
					AppConfig.logErrorFormat("AudioCapture init Audio fail %s", cause.getCause());
				}
			}
		}
		// The pipeline and the push are configured with this.config even when capture setup was
		// skipped.
		if (muxer != null) {
			muxer.configure(config);
		}
		if (pusher != null) {
			pusher.setup(config);
		}
		// Set up, the capture starts: audio, video, the muxer and the push.
		new TaskDispatcher(listener.host, 0).run();
	}

	/**
	 * Must run before a capture result is handled. A second call replaces every stage and starts
	 * another video HandlerThread.
	 */
	public void init() {
		AppConfig.log("init");
		captures = new DualItemStore((UiHelper) null);
		final Context context = this.context;
		AudioCapture mAudioCapture = new AudioCapture();
		VideoCapture mVideoCapture = new VideoCapture();
		captures.firstStore = mAudioCapture;
		captures.secondStore = mVideoCapture;
		mAudioCapture.running.set(false);
		mVideoCapture.context = context;
		(mVideoCapture.handlerThread = new HandlerThread("Thread-Oxen-Video-Capture")).start();
		// getLooper() blocks until the thread has prepared its looper, and HandlerThread sets the
		// thread id before that, so getThreadId() below returns the real id.
		mVideoCapture.handler = new Handler(mVideoCapture.handlerThread.getLooper());
		android.os.Process.setThreadPriority(mVideoCapture.handlerThread.getThreadId(), android.os.Process.THREAD_PRIORITY_DISPLAY);
		mAudioCapture.listener = listener;
		mVideoCapture.listener = listener;

		muxer = new OxenMediaPipeline();
		muxer.init();
		muxer.listener = listener;
		pusher = new OxenPush();
		pusher.init();
		pusher.setOnPushListener(listener);
	}

	/**
	 * On Android 10 (Q) and later, a media projection needs a running foreground service, so setup
	 * waits for OxenCaptureService to answer through the receiver stored under "service-result".
	 */
	public void startCaptureForResult(int resultCode, Intent data) {
		AppConfig.logFormat("onCaptureForResult : code %d, data %s", resultCode, data);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			AppConfig.logFormat("startCaptureService : code %d, data %s", resultCode, data);
			Intent mIntent = new Intent(context, OxenCaptureService.class);
			mIntent.putExtra("content", config);
			mIntent.putExtra("service-result", new OxenRecord$1(this, null, resultCode, data));
			context.startForegroundService(mIntent);
		} else {
			setupCapture(resultCode, data);
		}
	}

	public OxenRecorder(final Context context, OxenConfig config) {
		this.context = context;
		this.config = config;
		listener = new RecordListener(this);
	}

	/**
	 * Empty marker type. RecordListener.onError casts host to OxenRecordHolder.ActivityHolder, so
	 * any other implementation throws ClassCastException there.
	 */
	public interface RecordHost {
	}

	static {
		// Loads liboxen when the class is first initialized, before any recorder exists.
		System.loadLibrary("oxen");
	}

	/**
	 * One callback sink shared by both captures, the pipeline and the push. It reaches the push
	 * through outer at call time, so the null checks cover calls that arrive before init().
	 */
	public static class RecordListener implements AudioFrameListener, MediaStage.MediaStageListener, PushListener {
		public final OxenRecorder outer;
		public RecordHost host;

		public RecordListener(OxenRecorder outerCntx) {
			outer = outerCntx;
		}

		@Override
		public void onFrame(OxenFrame frame, OxenConfig config) {
			if (outer.pusher != null) {
				outer.pusher.addFrame(frame, config);
			}
		}

		@Override
		public void onFrameSizeChanged(OxenFrame frame, int width, int height) {
			if (outer.pusher != null) {
				outer.pusher.addHeader(frame, width, height);
			}
		}

		@Override
		public void onError(int code, String reason) {
			// runOnUiThread moves the refresh onto the activity's main thread, whichever thread
			// reports the error. With no host or state listener, the error is dropped.
			if (host != null) {
				OxenRecordHolder.ActivityHolder holder = ((OxenRecordHolder.ActivityHolder) host);
				OxenRecordHolder.OxenStateListener uiHelper = holder.recordHolder.stateListener;
				if (uiHelper != null) {
					UpLiveListener upLiveListener = (UpLiveListener) uiHelper;
					upLiveListener.activity.runOnUiThread(new UpLiveRefreshTask(upLiveListener));
				}
			}
		}
	}

}
