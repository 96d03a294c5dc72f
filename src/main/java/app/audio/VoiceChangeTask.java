/*
 * Runnable that applies a sound effect to an audio file and loads the result into the video
 * editor. It runs APPSoundTouch from inputPath into outputPath. Then, if the helper's activity is
 * a VideoEditActivity that is not finishing and has an Mp4InputProcessor, it opens outputPath as
 * the new audio and posts a hide runnable to the callback fragment's handler. In debug builds it
 * posts start and finish toasts, with the elapsed milliseconds, through handler.
 */
package app.audio;

import android.os.Handler;

import app.context.AppState;
import app.jsbridge.AppHelper;
import app.live.listener.VoiceChangeHideRunnable;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;

import com.app.appmultilibrary.audio.APPSoundTouch;
import com.app.live.activity.VideoEditActivity;
import com.app.live.activity.fragment.VoiceChangeFra;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;

public class VoiceChangeTask implements Runnable {

	public final VoiceChangeHelper owner;

	public final Handler handler;
	public final APPSoundTouch soundTouch;
	public final String inputPath;
	public final String outputPath;
	public final VoiceChangeHelper.VoiceChangeCallback callback;

	public VoiceChangeTask(VoiceChangeHelper owner, Handler handler, APPSoundTouch soundTouch, String inputPath, String outputPath, VoiceChangeHelper.VoiceChangeCallback callback) {
		this.owner = owner;
		this.handler = handler;
		this.soundTouch = soundTouch;
		this.inputPath = inputPath;
		this.outputPath = outputPath;
		this.callback = callback;
	}

	@Override
	public void run() {
		long beg = System.currentTimeMillis();
		int[] voiceNames = VoiceChangeHelper.VOICE_NAME_RES;
		if (AppHelper.sDebugEnabled) {
			Runnable startToast = new Runnable() {
				@Override
				public void run() {
					ToastUtils.showText(AppState.application, "start process", 0);
				}
			};
			handler.post(startToast);
		}
		// Processing runs synchronously on the thread that runs this task; the toasts go through
		// handler so they appear on that handler's thread.
		soundTouch.processFile(inputPath, outputPath);
		long prev = System.currentTimeMillis();
		if (AppHelper.sDebugEnabled) {
			final long duration = prev - beg;
			Runnable finishToast = new Runnable() {
				@Override
				public void run() {
					ToastUtils.showText(AppState.application, CommonUtils2.appendLongAndString(CommonUtils2.newBuilderWith("process finish, duration : "), duration, " MS"), 0);
				}
			};
			handler.post(finishToast);
		}
		if (owner.activity == null || !(owner.activity instanceof VideoEditActivity)) {
			return;
		}
		if (owner.activity.isFinishing()) {
			return;
		}
		Mp4InputProcessor processor = ((VideoEditActivity) owner.activity).mp4Processor;
		if (processor == null) {
			return;
		}
		processor.openNewAudio(outputPath);
		if (callback != null) {
			// The cast requires the callback to be a VoiceChangeFra; posting to its handler runs
			// the hide on the fragment's thread.
			VoiceChangeFra fra = (VoiceChangeFra) callback;
			fra.mBaseHandler.post(new VoiceChangeHideRunnable(fra));
		}
	}
}
