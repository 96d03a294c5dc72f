/*
 * Prepares background music for editing: downloadTrack fetches a track's MP3 through
 * DownloadManager into a per-title storage directory, recordTrack decodes a source with
 * AudioFileReader and feeds its frames to a ShortVideoRecorder that writes a WAV or audio file,
 * and playTrack picks between them by which cached file exists. isMp3Cached and isWavCached find
 * non-empty files at title-derived paths and write the path onto the ContentItem (subtitle for
 * MP3, path for WAV), where later steps read it. A SoundPool plays sounds as they load and tracks
 * them in activeStreams for stopSounds. AudioPlaybackTask streams a WAV through SoundTouch into
 * the shared audioTrack until running is cleared.
 */
package app.audio;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.text.TextUtils;

import androidx.constraintlayout.core.widgets.analyzer.a_2;

import app.callback.MediaUtils;
import app.common.helper.AppHelper;
import app.context.AppState;
import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import app.logging.ThreadPools;
import app.media.model.ContentItem;

import com.app.appmultilibrary.audio.APPSoundTouch;
import com.ralviria.recordlib.service.core.KsyRecordClientConfig;
import com.ralviria.recordlib.service.core.ShortVideoRecorder;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.base.SectionConfig;
import com.ralviria.recordlib.service.model.processor.AudioFileReader;
import com.ralviria.recordlib.service.model.wav.WavFileHeader;
import com.ralviria.recordlib.service.model.wav.WavFileReader;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.MediaEditHelper;
import com.ralviria.recordlib.service.util.MediaFormatHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import static strings.StringBuilders.newBuilderWith;

public class BgmManager {

    /**
     * Shared by every BgmManager and filled lazily by ensureExecutor with ThreadPools.cachedPool;
     * recordTrack hands reader.stop() to it instead of calling it inside the reader's own
     * callbacks.
     */
    public static volatile Executor executor;

    /**
     * Starts at 1; TrackListCallback adds one for each successful result that carries a non-empty
     * list.
     */
    public int requestCount = 1;
    /**
     * Held weakly so this manager does not by itself keep the Activity reachable.
     */
    public WeakReference<Activity> activityRef;
    public AudioPlaybackTask playbackTask;
    /**
     * Source of the storage paths; set to null by release(), after which the cache checks return
     * false and downloadTrack and recordTrack skip their file work.
     */
    public MediaEditHelper editHelper;

    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Created on demand by AudioPlaybackTask.run and stopped, released and set back to null in its
     * finally block, so a later run builds a new one.
     */
    public AudioTrack audioTrack;

    /**
     * One entry per sound that SoundPool.play started after loading; stopSounds empties it.
     */
    public ArrayList<SoundStreamInfo> activeStreams = new ArrayList<>();
    public SoundPool soundPool;
    /**
     * Filled by TrackListCallback, which skips items the list already contains.
     */
    public List<ContentItem> tracks = new ArrayList<>();

    public BgmManager(Activity activity, MediaEditHelper helper) {
        activityRef = new WeakReference<Activity>(activity);
        this.editHelper = helper;
    }

    /**
     * When the item already has a non-empty MP3 or WAV cached, only onStarted is called, so
     * callback must be non-null on that path; otherwise, while editHelper is set, an empty MP3
     * file is made at the title path, stored in item.subtitle, and a download keyed by
     * item.uniqueKey is queued whose state changes are passed to the callback.
     */
    public void downloadTrack(final ContentItem item, final DownloadCallback callback) {
        if (isTrackReady(item)) {
            callback.onStarted();
        } else {
            ensureExecutor();

            if (editHelper != null) {
                String name = sanitizeFileName(item.title);
                // a_2.n is given the same inputs isMp3Cached uses, so once the download fills this
                // file the item counts as ready.
                item.subtitle = a_2.n(newBuilderWith(editHelper.genBgmStorageDir(name)), File.separator, name, ".mp3");
                File mp3Tmp = new File(item.subtitle);
                // Any earlier file is replaced by an empty one; since isMp3Cached needs a non-zero
                // length, this placeholder does not count as cached. A failed createNewFile is
                // only printed and the download is still queued.
                if (mp3Tmp.exists()) {
                    mp3Tmp.delete();
                }
                try {
                    mp3Tmp.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // The download writes to item.subtitle; type "Music" is the same type playTrack
                // passes to queueTaskSave.
                DownloadInfo.Builder urlBuilder = new DownloadInfo.Builder(item.uniqueKey);
                urlBuilder.outputDir=item.subtitle;
                urlBuilder.priority = 3;
                urlBuilder.type = "Music";

                DownloadInfo info = new DownloadInfo(urlBuilder);
                DownloadManager.InstanceHolder.INSTANCE.enqueueWithListener(info, new DownloadStateListener() {
                            @Override
                            public void onDownloadStateChanged(DownloadRequest request) {
                                // Checks run in this order: isRetryable reports onCompleted even
                                // if the request is also finished, a finished request reports
                                // onFailed with its errorCode as text, and otherwise status 2
                                // reports progress and status 1 reports onCancelled; any other
                                // status is ignored.
                                if (request.isRetryable()) {
                                    if (callback != null) {
                                        callback.onCompleted();
                                    }
                                } else if (request.isFinished()) {
                                    if (callback != null) {
                                        callback.onFailed(newBuilderWith("").append(request.errorCode).toString());
                                    }
                                } else {
                                    if (request.status == 2) {
                                        if (callback != null) {
                                            callback.onProgress3(request.getProgress());
                                        }
                                    } else if (request.status == 1) {
                                        if (callback != null) {
                                            callback.onCancelled();
                                        }
                                    }
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * Builds the recorder config from the AppHelper short-recording settings, then, while
     * editHelper is set, decodes the source audio with AudioFileReader and feeds every frame to a
     * ShortVideoRecorder. The output is a .wav in the title's storage directory, or
     * genAudioPath("bgm", name, true) when justAudio is set; on success item.path is set to it and
     * onRecordDone fires. Input stops at the end of the source or, when duration is positive, once
     * the fed bytes pass the length computed from duration; a from above zero seeks the reader to
     * 1000 * from after it starts.
     */
    public void recordTrack(final ContentItem item, final RecordCallback callback, long from, long duration, boolean justAudio) {
        KsyRecordClientConfig.Builder builder = new KsyRecordClientConfig.Builder();
        builder.setMode(2);
        builder.setVideoProfile(BaseMediaHelper.getQuality(AppHelper.getShortRecLevel()));
        builder.setVideoWidth(BaseMediaHelper.getVidWidthConfig(AppHelper.getShortRecLevel()));
        builder.setVideoHeigh(BaseMediaHelper.getVidHeightConfig(AppHelper.getShortRecLevel()));
        builder.setVideoBitRate(AppHelper.getShortRecVbrBitrate());
        builder.setVideoFrameRate(AppHelper.getShortRecVfrRate());
        builder.setVideoKeyframeInterval(AppHelper.getShortRecVkiFlag());
        builder.setAudioBitRate(AppHelper.getShortRecAbrBitrate());
        builder.setMediaCodecEnabled(true);
        builder.setRotateByCodec(false);
        // If build() throws, the exception is printed and setConfig below receives null.
        KsyRecordClientConfig config = null;
        try {
            config = builder.build();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 means no length limit; only a positive duration sets one. playTrack passes 17000000,
        // so its limit is getAudLenByVidDurationDefault(17000000).
        long genAudLengthBytes = -1L;
        if (editHelper != null) {
            if(duration>0)
                genAudLengthBytes = WavFileHeader.getAudLenByVidDurationDefault(duration);
            String name = sanitizeFileName(item.title);
            final String tempDirPath = editHelper.genBgmStorageDir(name);

            String tempPath=null;
            if (justAudio) {
                tempPath = editHelper.genAudioPath("bgm", name, true);
            } else {
                tempPath = a_2.n(newBuilderWith(tempDirPath), File.separator, name, ".wav");
            }
            // Effectively-final copy for the listener. Without justAudio it is built from the same
            // inputs isWavCached checks, so after the file is generated the track counts as cached
            // as a WAV.
            final String path = tempPath;
            final ShortVideoRecorder recorder = new ShortVideoRecorder(AppState.application, 0,
                    2, false, true, "", tempPath, true,name);
            recorder.setConfig(config);
            // Successful file generation records the output in item.path and reports onRecordDone;
            // encoder and file-generation errors report onRecordFailed with the message. Either
            // way the listener is cleared afterwards; the remaining events are ignored.
            recorder.setOnVideoListener(new ShortVideoRecorder.OnVideoListener() {
                @Override
                public void onFileGenStarted() {

                }

                @Override
                public void onFileGenFinished() {
                    item.path = path;

                    callback.onRecordDone();
                    recorder.setOnVideoListener(null);
                }

                @Override
                public void onEncoderStarted(int i) {

                }

                @Override
                public void onEncoderSuspended(int i) {

                }

                @Override
                public void onEncoderFinished() {

                }

                @Override
                public void onEncoderError(ShortVideoRecorder.RecorderError recorderError, String s) {
                    callback.onRecordFailed(s);
                    recorder.setOnVideoListener(null);
                }

                @Override
                public void onFileGenError(ShortVideoRecorder.RecorderError recorderError, String s) {
                    callback.onRecordFailed(s);
                    recorder.setOnVideoListener(null);
                }
            });
            // Reads item.imageUri when set; otherwise the source is item.subtitle, the MP3 path
            // written by isMp3Cached or downloadTrack.
            Uri uri = null;
            if (item.imageUri != null) {
                uri = item.imageUri;
            } else {
                uri = MediaUtils.getUriFromFile(item.subtitle);
            }
            final AudioFileReader reader = new AudioFileReader(uri);
            // Only reader errors are acted on, reporting onRecordFailed through the same callback;
            // the other reader events are ignored.
            reader.setInfoListener(new Processor.InfoListener() {
                @Override
                public void onProcessorReady() {

                }

                @Override
                public void onProgress(long l, long l1) {

                }

                @Override
                public void onProcessorError(int i, String s) {
                    callback.onRecordFailed(s);
                }

                @Override
                public void onProcessorDestroyed() {

                }

                @Override
                public void onProcessorQosStats(Processor.QosStats qosStats) {

                }
            });
            // Effectively-final copy of the byte limit for the frame listener; a value of zero or
            // below disables the cut-off.
            final long headSize=genAudLengthBytes;
            reader.addFrameListener(new Frame.Listener() {
                long size=0;
                @Override
                public void onNewFrame(Frame frame) {
                    frame.timeStamp();
                    frame.dataSize();
                    recorder.onNewFrame(frame);

                    // size sums dataSize() over all frames from this reader. Each frame is fed
                    // before the check, so the recorder receives up to one frame beyond the limit:
                    // with a limit of 1000 and 400-byte frames, the third frame takes size to 1200
                    // and is fed before stopping.
                    size+=frame.dataSize();
                    // stop once the requested audio length has been fed to the recorder
                    if(headSize>0&&size>headSize){
                        // Stops the recorder and asks it to generate the file, then clears the
                        // end-of-input callback so endReader does not run this stop and genFile
                        // sequence again; reader.stop() is handed to the executor rather than
                        // called within this frame callback.
                        recorder.stop();
                        recorder.genFile();
                        reader.setReaderCall(null);
                        ensureExecutor();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                reader.stop();
                            }
                        });

                    }
                }
            });
            // At the end of the source the last frame is fed and then the same stop, genFile,
            // clear and executor-run reader.stop() sequence runs as for the length cut-off.
            reader.setReaderCall(new AudioFileReader.endCall() {
                @Override
                public void endReader(Frame frame) {
                    Objects.toString(frame);
                    recorder.onNewFrame(frame);
                    recorder.stop();
                    recorder.genFile();
                    reader.setReaderCall(null);
                    ensureExecutor();
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            reader.stop();
                        }
                    });
                }
            });
            // The recorder is started before the reader, which is what produces the frames; the
            // seek comes after start, and playTrack's from of -1 skips it. For example from = 2500
            // seeks to 2500000.
            recorder.start();
            reader.start();
            if(from>0){
                reader.seek(1000*from);
            }
        }
    }

    /**
     * Builds the pool once; later calls return at once. At most two streams play at a time on the
     * music stream type, and the load listener plays each sound as soon as it finishes loading, at
     * full volume on both sides, priority 0, no loop, rate 1.0. A stream id of 0 means play
     * failed, so only non-zero ids are recorded for stopSounds.
     */
    public final void initSoundPool() {
        if (soundPool != null) {
            return;
        }
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(2);
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setAudioAttributes(attrBuilder.build());
        soundPool = builder.build();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int soundId, int i1) {
                int streamId;
                streamId = BgmManager.this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                if (streamId != 0) {
                    SoundStreamInfo info = new SoundStreamInfo();
                    info.soundId = soundId;
                    info.streamId = streamId;
                    activeStreams.add(info);
                }
            }
        });

    }

    /**
     * Assigns ThreadPools.cachedPool on first use; afterwards every instance reuses the same
     * static executor.
     */
    public final synchronized void ensureExecutor() {
        if (executor == null) {
            executor = ThreadPools.cachedPool;
        }
    }

    /**
     * MP3 is checked first, so isWavCached runs, and sets item.path, only when no non-empty MP3
     * exists; when both exist only item.subtitle is updated here. A null item is never ready.
     */
    public boolean isTrackReady(final ContentItem item) {
        if (item == null) return false;
        if (isMp3Cached(item)) {
            return true;
        } else if (isWavCached(item)) {
            return true;
        }
        return false;
    }

    /**
     * a_2.n receives the title's storage directory, File.separator, the sanitized name and ".mp3";
     * a found non-empty file's path is stored in item.subtitle. A zero-length file, such as
     * downloadTrack's placeholder, counts as missing.
     */
    public boolean isMp3Cached(final ContentItem item) {
        if (item == null) return false;
        if (editHelper == null) return false;

        String name = sanitizeFileName(item.title);
        String path = a_2.n(newBuilderWith(editHelper.genBgmStorageDir(name)), File.separator, name, ".mp3");

        File file = new File(path);
        if (file.exists() && file.length() != 0) {
            item.subtitle = path;
            return true;
        }
        return false;
    }

    /**
     * Same lookup with ".wav"; a found path goes into item.path, the field recordTrack writes its
     * output to.
     */
    public boolean isWavCached(final ContentItem item) {
        if (item == null) return false;
        if (editHelper == null) return false;

        String name = sanitizeFileName(item.title);
        String path = a_2.n(newBuilderWith(editHelper.genBgmStorageDir(name)), File.separator, name, ".wav");

        File file = new File(path);
        if (file.exists() && file.length() != 0) {
            item.path = path;
            return true;
        }
        return false;
    }

    /**
     * Replaces each separator character so a title cannot add directory levels; on Android, where
     * the separator is '/', "Rock/Pop" becomes "Rock_Pop". A null or empty title yields an empty
     * string.
     */
    public final String sanitizeFileName(String title) {
        if (TextUtils.isEmpty(title)) return "";
        return title.replace(File.separatorChar, '_');
    }

    /**
     * The load listener is removed before the pool is released, and each freed field is set to
     * null, so a second call skips what is already gone. Nulling editHelper makes later cache
     * checks return false and downloadTrack and recordTrack skip their file work.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.setOnLoadCompleteListener(null);
            soundPool.release();
            soundPool = null;
        }
        editHelper = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stops any SoundPool sounds, then does nothing more unless a cached file exists. A WAV wins:
     * the download record is saved with item.subtitle and onRecordDone fires at once. Otherwise
     * the MP3 is decoded by recordTrack with no seek, the 17000000 duration limit and WAV output,
     * so after a successful recording the next call takes the WAV branch. If neither file exists,
     * the callback is never called.
     */
    public void playTrack(ContentItem item, RecordCallback callback) {
        stopSounds();
        if (isTrackReady(item)) {
            if (isWavCached(item)) {
                // item.subtitle holds the MP3 path only if isTrackReady found one; with a WAV
                // alone it keeps whatever value the item had.
                DownloadManager.InstanceHolder.INSTANCE.queueTaskSave(item.uniqueKey, "Music", null,item.subtitle);
                callback.onRecordDone();

            } else if (isMp3Cached(item)) {
                recordTrack(item, callback, -1, 17000000l, false);
            }
        }
    }

    /**
     * Calls initSoundPool first so the pool exists. The loop runs from the end so that remove(i)
     * never shifts entries not yet visited; each stream is stopped by streamId and its sound
     * unloaded by soundId.
     */
    public void stopSounds() {
        initSoundPool();
        if (soundPool != null) {
            for (int i = activeStreams.size() - 1; i >= 0; i--) {
                SoundStreamInfo info = activeStreams.get(i);
                soundPool.stop(info.streamId);
                soundPool.unload(info.soundId);
                activeStreams.remove(i);
            }
        }
    }

    /**
     * Pairs the id from the load with the id from play: stop needs the stream id and unload needs
     * the sound id.
     */
    public static class SoundStreamInfo {
        public int soundId, streamId;
    }

    public interface TrackActionListener {
        void onTrackAdded(ContentItem item);

        void onTrackUpdated(ContentItem item);

        void onTrackPlayed(ContentItem item);

        void onTrackDeleted(ContentItem item);
    }

    public static interface RecordCallback {

        void onRecordDone();

        void onRecordFailed(String err);
    }

    /**
     * downloadTrack calls onStarted only when the track is already cached, while onCompleted,
     * onFailed, onProgress3 and onCancelled come from download state changes.
     */
    public interface DownloadCallback {
        void onStarted();

        void onProgress3(float progress);

        void onCancelled();

        void onFailed(String errorMsg);

        void onCompleted();
    }

    /**
     * An inner class, so every task reads and replaces the same BgmManager.audioTrack. run loops
     * until running is set to false, then stops and releases the track and closes the WAV file.
     */
    public class AudioPlaybackTask implements Runnable {

        public AtomicBoolean running = new AtomicBoolean(true);
        public AtomicLong positionMs = new AtomicLong();
        /**
         * A count of kilobytes: run sizes both byte buffers at chunkSizeKb * 1024, e.g. 4 gives
         * 4096 bytes.
         */
        public AtomicInteger chunkSizeKb = new AtomicInteger();
        public WavFileReader wavReader = null;
        public Float speed;
        public APPSoundTouch soundTouch;

        /**
         * The tempo given to SoundTouch is the inverse of the rate: LOW and THREE swap, HALF and
         * DOUBLE swap, and any other value becomes NORMAL. For example a rate equal to
         * HALF_SPEED.speed plays at DOUBLE_SPEED.speed. The floats are compared exactly, so a rate
         * not exactly equal to one of these values falls to NORMAL.
         */
        public AudioPlaybackTask(long startPosition, int chunkDuration, float rate, WavFileReader reader) {
            positionMs.addAndGet(startPosition);
            chunkSizeKb.addAndGet(chunkDuration);
            wavReader = reader;
            if (rate == SectionConfig.RecRate.LOW_SPEED.speed) {
                speed = SectionConfig.RecRate.THREE_SPEED.speed;
            } else if (rate == SectionConfig.RecRate.HALF_SPEED.speed) {
                speed = SectionConfig.RecRate.DOUBLE_SPEED.speed;
            } else if (rate == SectionConfig.RecRate.DOUBLE_SPEED.speed) {
                speed = SectionConfig.RecRate.HALF_SPEED.speed;
            } else if (rate == SectionConfig.RecRate.THREE_SPEED.speed) {
                speed = SectionConfig.RecRate.LOW_SPEED.speed;
            } else {
                speed = SectionConfig.RecRate.NORMAL_SPEED.speed;
            }

        }

        @Override
        public void run() {
            long duration;
            MediaFormat format3 = new MediaFormat();
            format3.setInteger("sample-rate", wavReader.getWavFileHeader().mSampleRate);
            format3.setInteger("channel-count", wavReader.getWavFileHeader().mNumChannel);
            // The header duration is multiplied by 1000 twice, e.g. 2.5 gives 2500000; the seek
            // below compares it with positionMs / 1000.
            duration = (long) (wavReader.getWavFileHeader().getDuration() * 1000.0f * 1000.0f);
            if (BgmManager.this.audioTrack == null) {
                int sampleRate = format3.getInteger("sample-rate");
                // format3 never sets pcm-encoding or channel-mask; 2 and 0 are the values passed
                // for them as fallbacks.
                int pcmEncoding = MediaFormatHelper.getInteger(format3, "pcm-encoding", 2);
                int channelCount = MediaFormatHelper.getInteger(format3, "channel-count");
                int channelMask = MediaFormatHelper.getInteger(format3, "channel-mask", 0);
                // isInvalidMask is true only for an explicit, non-default mask; isChannelAvailable
                // is then that mask's bit count, and 1 otherwise.
                boolean isInvalidMask = channelMask != 0 && channelMask != AudioFormat.CHANNEL_OUT_DEFAULT;
                int isChannelAvailable = isInvalidMask ? Integer.bitCount(channelMask) : 1;
                if (pcmEncoding == AudioFormat.ENCODING_PCM_16BIT || pcmEncoding == AudioFormat.ENCODING_PCM_8BIT || pcmEncoding == AudioFormat.ENCODING_PCM_FLOAT) {
                    // without a channel count, fall back to the channels of an explicit mask
                    if (channelCount < 1 && isInvalidMask) {
                        channelCount = isChannelAvailable;
                    }
                    if (channelCount >= 1) {
                        // Up to 8 channels are accepted, and with an explicit mask the count must
                        // equal its bit count; e.g. a two-bit mask with channelCount 2 passes,
                        // with 6 it does not. When a check fails while audioTrack was null, no
                        // track is made, so the loop below reads and processes but writes nothing.
                        if (channelCount <= 8 && (!isInvalidMask || channelCount == isChannelAvailable)) {
                            int channelConfig;
                            // A count of 3 gets the quad layout, and 8 has no case of its own so
                            // it reaches default, mono.
                            switch (channelCount) {
                                case 1:
                                default:
                                    channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                                    break;
                                case 2:
                                    channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                                    break;
                                case 3:
                                case 4:
                                    channelConfig = AudioFormat.CHANNEL_OUT_QUAD;
                                    break;
                                case 5:
                                    channelConfig = AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
                                    break;
                                case 6:
                                    channelConfig = AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER | AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
                                    break;
                                case 7:
                                    channelConfig = 252 | 1024;
                                    break;
                            }
                            try {
                                // The buffer is the platform minimum for these settings; the track
                                // is in stream mode and started at once so the playing-state check
                                // in the loop passes. An exception from either call is printed.
                                int minBuffer = AudioTrack.getMinBufferSize(sampleRate, channelConfig, pcmEncoding);

                                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, pcmEncoding, minBuffer, AudioTrack.MODE_STREAM);
                                audioTrack.play();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // The SoundTouch instance is kept on the task and reused on later runs; if create()
            // returns null, run ends before reading.
            if (soundTouch == null) {
                soundTouch = APPSoundTouch.create();
            }

            if (soundTouch == null) {
                return;
            }
            soundTouch.setSpeech(true);
            // Both buffers are chunkSizeKb * 1024 bytes; audioData is then replaced each pass by
            // the array processData returns, whose length decides how much is written.
            int mp3BufferSize = chunkSizeKb.get() * 1024;
            byte[] audioData = new byte[mp3BufferSize];
            byte[] mp3Data = new byte[chunkSizeKb.get() * 1024];

            try {
                // The start is positionMs / 1000, wrapped by duration when at or past it: e.g.
                // positionMs 7000000 gives 7000, and with duration 5000 the seek is to 2000.
                if (positionMs.get() / 1000 >= duration) {
                    wavReader.seekToPos(positionMs.get() / 1000 % duration);
                } else {
                    wavReader.seekToPos(positionMs.get() / 1000);

                }
                long dPos = positionMs.get() / 1000;
                while (running.get()) {
                    wavReader.getPosByFrameTime(0x7FFFFFFF);
                    try {
                        int readBytes;
                        soundTouch.setTempo(speed);

                        readBytes = wavReader.readData(mp3Data, 0, mp3BufferSize);
                        audioData = soundTouch.processData(mp3Data, mp3BufferSize, false);
                        // Processed data is written only while the track is playing; otherwise it
                        // is dropped and reading continues.
                        if (BgmManager.this.audioTrack != null && BgmManager.this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                            BgmManager.this.audioTrack.write(audioData, 0, audioData.length);
                        }
                        // loop back to the start at the end of the file while playing
                        if (readBytes == -1) {
                            if (BgmManager.this.audioTrack != null && BgmManager.this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                                wavReader.seekToPos(0);
                            }
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The shared track is stopped, released and nulled so a later run makes a new one;
                // stop() on a track that never initialized throws IllegalStateException, which is
                // caught so release still happens.
                if (audioTrack != null) {
                    try {
                        audioTrack.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    audioTrack.release();
                    audioTrack = null;
                }
                // Runs even after an IOException from seeking or reading, so the WAV file is
                // closed on every exit through the try.
                if (wavReader != null) {
                    try {
                        wavReader.closeFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }
}
