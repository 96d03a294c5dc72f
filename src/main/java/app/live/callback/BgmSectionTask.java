/*
 * Prepares a background-music track for the video being edited in VideoEditActivity. run first
 * reads the WAV header of the chosen ContentItem to check that it holds data. It then builds a
 * recording config from AppHelper's short-recording settings and has an AVSplicer write a new WAV
 * from the video's duration. The item's path is switched to that file, which is either opened
 * straight into the activity's mp4Processor or added to the editor as a global BGM section,
 * followed by a seek. Every step reads the activity's processor, helpers and edit info, so those
 * must already be set up.
 */
package app.live.callback;

import android.text.TextUtils;

import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import app.media.model.ContentItem;
import app.audio.BgmManager;
import app.context.AppState;
import app.common.helper.AppHelper;
import app.ui.toast.ToastUtils;
import com.ralviria.recordlib.service.core.KsyRecordClientConfig;
import com.ralviria.recordlib.service.model.base.SoundEffectSec;
import com.ralviria.recordlib.service.model.processor.AVSplicer;
import com.ralviria.recordlib.service.model.wav.WavFileHeader;
import com.ralviria.recordlib.service.model.wav.WavFileReader;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.MediaEditHelper;
import com.ralviria.recordlib.service.util.MediaRecHelper;

import app.params.ParamEncoder;
import app.resources.ResourceProvider;

import java.io.IOException;
import java.util.Objects;

public class BgmSectionTask implements Runnable {
    public final ContentItem audioTask;
    public final VideoEditActivity activity;

    public BgmSectionTask(VideoEditActivity videoEditActivity, ContentItem item) {
        activity = videoEditActivity;
        audioTask = item;
    }

    @Override
    public void run() {
        int audioDuration = 0;
        // With no processor or no item the task does nothing. An empty path also returns at once,
        // without the failure toast and without dismissing the loading dialog.
        if (activity.mp4Processor != null && audioTask != null) {
            if (ParamEncoder.isEmpty(audioTask.path)) {
                return;
            } else {
                WavFileReader reader = new WavFileReader();
                try {
                    reader.openFile(audioTask.path);
                    WavFileHeader header = reader.getWavFileHeader();
                    if (header != null) {
                        // mSubChunk2Size is used only as a nonzero test. It stays 0 when the file
                        // cannot be opened, when the header is null, or when the field itself is
                        // 0, and each of these leads to the failure branch below.
                        audioDuration = header.mSubChunk2Size;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The reader is closed whether or not reading succeeded; a close failure is
                    // only printed.
                    try {
                        reader.closeFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (audioDuration == 0) {
                // On failure the tailor-fail toast and the loading-dialog dismissal go through the
                // activity's mainHandler, and the task stops before any file is generated.
                activity.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(activity, ResourceProvider.getInstance().getString(R.string.short_video_tailor_fail), 0);
                        activity.dismissLoadingDialog();
                    }
                });
                return;
            }
            KsyRecordClientConfig.Builder builder = new KsyRecordClientConfig.Builder();
            builder.setMode(2);
            // Profile, width and height all derive from the same short-recording level, which is
            // read again for each setter.
            builder.setVideoProfile(BaseMediaHelper.getQuality(AppHelper.getShortRecLevel()));
            builder.setVideoWidth(BaseMediaHelper.getVidWidthConfig(AppHelper.getShortRecLevel()));
            builder.setVideoHeigh(BaseMediaHelper.getVidHeightConfig(AppHelper.getShortRecLevel()));
            builder.setVideoBitRate(AppHelper.getShortRecVbrBitrate());
            builder.setVideoFrameRate(AppHelper.getShortRecVfrRate());
            builder.setVideoKeyframeInterval(AppHelper.getShortRecVkiFlag());
            builder.setAudioBitRate(AppHelper.getShortRecAbrBitrate());
            builder.setMediaCodecEnabled(true);
            builder.setRotateByCodec(false);
            MediaRecHelper recHelper = new MediaRecHelper(AppState.application);
            recHelper.setRecordConfig(builder.build());
            // The temporary output path is in the "bgm" audio location, named from genFileName()
            // plus a "_bgm_tmp" suffix.
            String bgmPath = activity.mediaEditHelper.genAudioPath("bgm", activity.mediaEditHelper.genFileName() + "_bgm_tmp", true);
            AVSplicer audioSplicer = new AVSplicer(AppState.application, 0, recHelper);
            // The processor's duration is multiplied by 1000 before it is passed, so a reported
            // duration of 15 becomes 15000.
            audioSplicer.genWavByVidDuration(activity.mp4Processor.getMediaInfoParser().getDurations() * 1000L, audioTask.path, bgmPath);
            // From here on the item points at the generated file, so the caller's ContentItem and
            // every later read in this method use the new WAV.
            audioTask.path = bgmPath;
            // A non-empty mBgmLocalPath makes the processor open the new audio directly; otherwise
            // the audio goes in as a global BGM section.
            if (!TextUtils.isEmpty(activity.editVideoInfo.mBgmLocalPath)) {
                activity.mp4Processor.openNewAudio(bgmPath);
            } else {
                BgmManager bgmManager = activity.funcEditorHelper;
                // Throws NullPointerException when funcEditorHelper is null, before the new file
                // is opened.
                Objects.requireNonNull(bgmManager);
                boolean success = true;
                WavFileReader mReader = new WavFileReader();
                try {
                    // A false return or an IOException marks failure; the section is then skipped,
                    // but the seek below still runs.
                    if (!mReader.openFile(audioTask.path)) {
                        success = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogHelper.d("oa.b", "addBgmSection" + "\n" + e.getMessage());
                    success = false;
                }

                if (success) {
                    SoundEffectSec sec = new SoundEffectSec();
                    sec.isGlobalBgm = true;
                    sec.wavLocalPath = audioTask.path;
                    sec.percentage = 0.0F;
                    // The header duration is scaled by 1000 and truncated to long, so 12.3456
                    // becomes 12345.
                    sec.duration = (long) (mReader.getWavFileHeader().getDuration() * 1000.0F);
                    try {
                        mReader.closeFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    MediaEditHelper editHelper = bgmManager.editHelper;
                    // With no editHelper on the manager, the section is built but never added.
                    if (editHelper != null) {
                        editHelper.addGlobalBgm(sec);
                    }

                }

                // Seeks to 0 with an end bound of Integer.MAX_VALUE; this runs in the global-BGM
                // branch whether or not the section was added.
                activity.mp4Processor.seek(0L, 2147483647L, true);
            }
        }
    }
}
