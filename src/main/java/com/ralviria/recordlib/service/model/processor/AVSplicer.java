/*
 * Joins the per-section recordings listed by MediaRecHelper into output files, driven by startMux.
 * Mode 0 copies only the video track of each section MP4 into one video file, then writes a WAV
 * track that is either built from the section audio files or cut or looped from a background-music
 * WAV to the video length. Mode 1 remuxes MP4 slices that carry both audio and video into one
 * file. On the multi-slice paths, each later slice's timestamps are shifted by the previous
 * slice's last timestamp plus one frame interval. Every failure goes through reportBug, which sets
 * occurErr; that flag decides whether success is announced and the written frame count stored.
 */
package com.ralviria.recordlib.service.model.processor;

import app.context.AppState;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;
import android.util.Log;

import com.ralviria.recordlib.service.core.KsyRecordClientConfig;
import com.ralviria.recordlib.service.model.base.MediaSection;
import com.ralviria.recordlib.service.model.wav.WavFileHeader;
import com.ralviria.recordlib.service.model.wav.WavFileReader;
import com.ralviria.recordlib.service.model.wav.WavFileWriter;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.MediaRecHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.util2.FileUtils2;

public class AVSplicer {

    /**
     * Tolerance in bytes for regularizeAudio: a section's audio is padded with zeros only when it
     * falls short of the expected length by more than this.
     */
    private static final int THRESHOLD_AUDIO_FILE = 128;
    /**
     * Main code for AppState.reportBugProbe; the SplicerEnum ordinal is sent as the sub code.
     */
    public static final int BUG_MAIN_CODE_301 = 301;

    public static final String TAG = AVSplicer.class.getName();
    /**
     * Filled by checkAudioParams and checkVideoParams from the helper's sections, so the check
     * step must run before any generate method reads these lists.
     */
    private List<SectionSlice> mAudioSlices;
    private List<SectionSlice> mVideoSlices;
    /**
     * Set by checkAudioParams; empty means section audio is spliced, non-empty means the
     * background-music WAV is fitted to the video length instead.
     */
    private String mBgmPath = "";
    private String mVideoOutputPath = "";
    private String mAudioOutputPath = "";
    private Context mContext;
    private int mMode;
    private KsyRecordClientConfig mRecordConfig;
    /**
     * Defaults, replaced from the record config in the constructor when one is present.
     */
    private int mVideoFps = 20;
    /**
     * Count of 1024-sample blocks per second, used for the audio step between slices: 44100 / 1024
     * = 43 by integer division, giving 1,000,000 / 43 = 23,255 µs.
     */
    private int mAudioFps = 44;
    private OnSplicerListener mListener;
    private MediaRecHelper mMediaRecHelper;
    /**
     * Set from the section's count on the single-slice copy, or incremented per successfully
     * written sample on the multi-slice path; afterSlice hands it to the helper only on success.
     */
    private long mWrittenVideoNum;
    /**
     * Reset at the start of startMux and set by reportBug or a failed check; the finally block of
     * startMux reads it.
     */
    private boolean occurErr = false;

    /**
     * The mode is validated before the context, and mediaHelper is dereferenced, so it must not be
     * null; with no record config the default rates stay.
     */
    public AVSplicer(Context context, int mode, MediaRecHelper mediaHelper) {
        this.mMode = mode;
        if (!isSupportedMode(mode)) {
            throw new IllegalArgumentException("mode param illegal");
        }
        this.mContext = context;
        if (this.mContext == null) {
            throw new IllegalArgumentException("context null");
        }

        this.mMediaRecHelper = mediaHelper;
        this.mRecordConfig = mediaHelper.getRecordConfig();
        if (this.mRecordConfig != null) {
            mVideoFps = this.mRecordConfig.getVideoFrameRate();
            mAudioFps = this.mRecordConfig.getAudioSampleRate() / 1024;
        }
    }

    /**
     * Stores the written video frame count when splicing succeeded
     */
    private void afterSlice(boolean suc) {
        if (suc) {
            mMediaRecHelper.setWrittenVideoNum(mWrittenVideoNum);
        }
    }

    /**
     * @return Can mux media
     */
    private boolean checkAudioParams() {

        // check bgm
        mBgmPath = mMediaRecHelper.getBgmLocalPath();
        // Besides validating, this fills mBgmPath, mAudioOutputPath and mAudioSlices, which
        // generateAudio and generateBgm rely on.
        mAudioOutputPath = mMediaRecHelper.getAudioPath();

        // Without background music every section audio file must exist, and an output path is
        // needed only when at least one slice exists.
        if (TextUtils.isEmpty(mBgmPath)) {
            mAudioSlices = getAudioSlice();
            for (SectionSlice slice : mAudioSlices) {
                File slicePath = new File(slice.filePath);
                if (!slicePath.exists()) {
                    return false;
                }
            }
            if (mAudioSlices.size() != 0 && TextUtils.isEmpty(mAudioOutputPath)) {
                return false;
            }
        } else {
            File bgmFile = new File(mBgmPath);
            if (!bgmFile.exists() || bgmFile.length() == 0) {
                return false;
            }
            if (TextUtils.isEmpty(mAudioOutputPath)) {
                return false;
            }
        }

        // Any old output is deleted so the writers below start from an empty file.
        File audioOutputFile = new File(mAudioOutputPath);
        if (audioOutputFile.exists() && audioOutputFile.isFile()) {
            audioOutputFile.delete();
        }

        return true;
    }

    /**
     * @return Can mux media
     */
    private boolean checkMediaFiles() {
        // Mode 0 needs both video and audio inputs, mode 1 only the MP4 slices; the constructor
        // rejects any other mode.
        switch (mMode) {
            case 0: {
                if (!checkVideoParams()) return false;
                if (!checkAudioParams()) return false;
                break;
            }
            case 1: {
                if (!checkVideoParams()) return false;

                break;
            }
        }
        return true;
    }

    /**
     * @return Can mux video
     */
    private boolean checkVideoParams() {
        // Fills mVideoSlices and mVideoOutputPath; one missing slice file fails the whole check.
        mVideoSlices = getVideoSlice();
        for (SectionSlice slice : mVideoSlices) {
            File slicePath = new File(slice.filePath);
            if (!slicePath.exists()) {
                return false;
            }
        }
        mVideoOutputPath = mMediaRecHelper.getVideoPath();
        if (mVideoSlices.size() != 0 && TextUtils.isEmpty(mVideoOutputPath)) {
            return false;
        }

        File videoFile = new File(mVideoOutputPath);
        if (videoFile.exists() && videoFile.isFile()) {
            videoFile.delete();
        }
        return true;
    }

    /**
     * One input file; sectionIndex points back into getMediaSections so durations and written
     * counts can be looked up for it.
     */
    public static class SectionSlice {
        public String filePath = "";
        public int sectionIndex;
    }

    /**
     * reportBug sends the ordinal as the sub code, so reordering or inserting constants changes
     * the reported codes.
     */
    public enum SplicerEnum {
        COPY_VIDEO_ERROR("COPY VIDEO FILE ERROR"),
        MUXER_CREATE_ERROR("CREATE MUXER ERROR"),
        MUXER_ADD_TRACK_ERROR("MUXER ADD TRACK ERROR"),
        MUXER_START_ERROR("START MUXER ERROR"),
        MUXER_WRITE_DATA_ERROR("MUXER WRITE DATA ERROR"),
        MUXER_STOP_ERROR("STOP MUXER ERROR"),
        MUXER_RELEASE_ERROR("RELEASE MUXER ERROR"),

        EXTRACTOR_SET_DATA_RESOURCE_ERROR("EXTRACTOR SET DATA RESOURCE ERROR"),
        EXTRACTOR_READ_DATA_ERROR("EXTRACTOR READ DATA ERROR"),
        EXTRACTOR_RELEASE_ERROR("RELEASE EXTRACTOR ERROR"),

        WRITE_AUDIO_DATA_ERROR("AUDIO WRITE DATA ERROR"),

        DELETE_EXISTED_VIDEO_FILE("DELETE EXISTED VIDEO FILE"),
        DELETE_EXISTED_AUDIO_FILE("DELETE EXISTED AUDIO FILE"),
        ERROR_UNKNOWN("ERROR UNKNOWN");

        public String msg = "";

        SplicerEnum(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Copies the first cutLen bytes of the WAV data into the writer with one buffer of that size;
     * the loop stops on a read that fills the buffer or at end of data.
     */
    private void cutOutBgm(int cutLen, WavFileReader reader, WavFileWriter writer) {
        int size = cutLen;
        byte[] chunk = new byte[size];
        int readSize;
        while ((readSize = reader.readData(chunk, 0, size)) != -1) {
            writer.writeData(chunk, 0, readSize);
            if (readSize == size) {
                break;
            }
        }
    }

    /**
     * Returns without output when there is no path or no audio slice; otherwise opens a 16-bit WAV
     * at the configured rate and channel count and appends each slice in order.
     */
    private void generateAudio() {
        if (TextUtils.isEmpty(mAudioOutputPath)) {
            return;
        }
        if (mAudioSlices == null || mAudioSlices.size() == 0) {
            return;
        }
        WavFileWriter wavFileWriter = new WavFileWriter();
        try {
            wavFileWriter.openFile(mAudioOutputPath, mRecordConfig.getAudioSampleRate(), 16, mRecordConfig.getAudioChannel());
        } catch (IOException e) {
            e.printStackTrace();
            String errInfo = "audio path : " + mAudioOutputPath;
            reportBug(SplicerEnum.WRITE_AUDIO_DATA_ERROR, errInfo, e);
        }
        long audioFilesTotalLen =0;
        // With a nonzero video duration each slice is stretched or cut to match its video section;
        // otherwise the raw bytes are appended.
        for (int i = 0; i < mAudioSlices.size(); i++) {
            String path = mAudioSlices.get(i).filePath;
            File audioSrcFile = new File(path);
            LogHelper.d(TAG, i + " audio section file size : " + audioSrcFile.length() + "bytes");
            audioFilesTotalLen += audioSrcFile.length();

            // audio file duration and reality audio file data duration is not same
            if (mMediaRecHelper.getVideoDurationNanoSec() != 0)
                regularizeAudio(i, audioSrcFile, wavFileWriter);
            else {
                writeAudioDirect(audioSrcFile, wavFileWriter);
            }
        }

        try {
            // The close error is only printed and does not mark the run failed.
            wavFileWriter.closeFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogHelper.d(TAG," audio all file size : "+audioFilesTotalLen+"bytes");

        File audioOutputFile = new File(mAudioOutputPath);
        LogHelper.d(TAG, "generate audio final file size : " + audioOutputFile.length() + "bytes");
    }

    /**
     * The music target length is the summed video section durations plus one frame interval for
     * every slice but the last, matching the gap generateVideo adds between slices.
     */
    private void generateBgm() {

        if (TextUtils.isEmpty(mAudioOutputPath) || TextUtils.isEmpty(mBgmPath)) {
            return;
        }

        if (mVideoSlices == null || mVideoSlices.size() == 0) {
            return;
        }
        // calculate the bgm duration from the video sections
        KsyRecordClientConfig config = mMediaRecHelper.getRecordConfig();
        long duration = 0;

        for (int i = 0; i < mVideoSlices.size(); i++) {
            SectionSlice slice = mVideoSlices.get(i);
            long secduration = mMediaRecHelper.getMediaSections().get(slice.sectionIndex).getVideoNanoSec();
            // we need add the end frame duration except the last section

            int videodur = i == mVideoSlices.size() - 1 ? 0 : 1000 * 1000 * 1000 / config.getVideoFrameRate();
            // Example: three 2 s sections at 20 fps give 6,000,000,000 + 2 × 50,000,000 =
            // 6,100,000,000 ns.
            duration += secduration + videodur;
        }
        // Divided by 1000, the 6,100,000,000 ns above becomes 6,100,000 before being converted to
        // a byte length.
        genWavByVidDuration(duration/1000, mBgmPath, mAudioOutputPath);
    }


    /**
     * Mode 1 path: tracks are added to the muxer from the first slice's formats, then each slice
     * writes all its video samples followed by all its audio samples with shifted timestamps.
     */
    private void generateMedia() {

        MediaExtractor extractor = new MediaExtractor();
        if (mVideoSlices.size() == 0) {
            return;
        }

        // A single slice is copied byte for byte with no remuxing.
        if (mVideoSlices.size() == 1) {
            File from = new File(mVideoSlices.get(0).filePath);
            File to = new File(mVideoOutputPath);
            FileUtils2.copyFileContent(from, to);
            return;
        }

        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(mVideoOutputPath,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
            reportBug(SplicerEnum.MUXER_CREATE_ERROR, "----- create muxer fail -----, path : " + mVideoOutputPath, e);
            return;
        }

        try {
            extractor.setDataSource(mVideoSlices.get(0).filePath);
        } catch (IOException e) {
            e.printStackTrace();
            reportBug(SplicerEnum.EXTRACTOR_SET_DATA_RESOURCE_ERROR, "setDataSource fail", e);
            return;
        }
        // get the audio track and video track index
        int audioTrackIndex = -1;
        int videoTrackIndex = -1;
        // A track's muxer index comes from addTrack, while its index inside each slice is looked
        // up again per file below.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                videoTrackIndex = muxer.addTrack(format);
            }
            if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                audioTrackIndex = muxer.addTrack(format);
            }
        }


        // Both an audio and a video track are required before the muxer is started.
        if (videoTrackIndex < 0 || audioTrackIndex < 0) {
            return;
        }

        muxer.start();

        // Each entry holds the last timestamp written for that slice, which getOffsetTime uses as
        // the base of the next slice.
        long[] curAudioTime = new long[mVideoSlices.size()];
        long[] curVideoTime = new long[mVideoSlices.size()];

        for (int slice = 0; slice < mVideoSlices.size(); slice++) {
            String path = mVideoSlices.get(slice).filePath;

            extractor.release();
            extractor = new MediaExtractor();
            try {
                extractor.setDataSource(path);
            } catch (IOException e) {
                e.printStackTrace();
                reportBug(SplicerEnum.EXTRACTOR_SET_DATA_RESOURCE_ERROR, "setDataSource fail", e);
                return;
            }

            int audioIn = -1;
            int videoIn = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    videoIn = i;
                }
                if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    audioIn = i;
                }
            }

            if (audioIn < 0 || videoIn < 0) {
                return;
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            // Fixed 100 KiB buffer, shared by the video and audio loops despite its name.
            ByteBuffer audioDataBuffer = ByteBuffer.allocate(100 * 1024);

            // Video is written first; when its samples run out the audio track is selected and the
            // second loop reads from it.
            extractor.selectTrack(videoIn);
            // write video first
            while (true) {
                audioDataBuffer.clear();
                int readAudioLen = extractor.readSampleData(audioDataBuffer, 0);
                if (readAudioLen < 0) {
                    extractor.selectTrack(audioIn);
                    break;
                }

                audioDataBuffer.position(0);
                audioDataBuffer.limit(readAudioLen);
                // On a later slice's first sample, the previous slice's last timestamp is pushed
                // one frame ahead: at 20 fps it gains 50,000 µs, so a sample at 0 lands 50,000 µs
                // after the previous last frame.
                if (curVideoTime[slice] == 0 && slice != 0) {
                    curVideoTime[slice - 1] = curVideoTime[slice - 1] + (1000 * 1000 / mVideoFps);
                }
                long curAudioTs = extractor.getSampleTime() + getOffsetTime(curVideoTime, slice);

                info.set(0, readAudioLen, curAudioTs, extractor.getSampleFlags());
                curVideoTime[slice] = curAudioTs;
                muxer.writeSampleData(videoTrackIndex, audioDataBuffer, info);

                extractor.advance();
            }

            // write audio
            while (true) {
                audioDataBuffer.clear();
                int readAudioLen = extractor.readSampleData(audioDataBuffer, 0);

                if (readAudioLen < 0) {
                    break;
                }

                audioDataBuffer.position(0);
                audioDataBuffer.limit(readAudioLen);
                // Same gap for audio, using the block rate: at 44100 Hz the previous last
                // timestamp gains 23,255 µs.
                if (curAudioTime[slice] == 0 && slice != 0) {
                    curAudioTime[slice - 1] = curAudioTime[slice - 1] + (1000 * 1000 / mAudioFps);
                }

                long curAudioTs = extractor.getSampleTime() + getOffsetTime(curAudioTime, slice);

                info.set(0, readAudioLen, curAudioTs, extractor.getSampleFlags());
                curAudioTime[slice] = curAudioTs;
                muxer.writeSampleData(audioTrackIndex, audioDataBuffer, info);

                extractor.advance();
            }
        }
        extractor.release();
        muxer.stop();
        muxer.release();
    }

    /**
     * Mode 0 video path: copies a single slice directly, otherwise remuxes only the video track of
     * each slice into one MP4 with timestamps offset slice by slice.
     */
    private void generateVideo() {

        MediaExtractor extractor = new MediaExtractor();
        if (mVideoSlices.size() == 0) {
            return;
        }

        // there is only one slice, we only need to copy and return
        if (mVideoSlices.size() == 1) {
            // Single-slice copy; the frame count is taken from the section rather than counted.
            File from = new File(mVideoSlices.get(0).filePath);
            File to = new File(mVideoOutputPath);
            FileUtils2.copyFileContent(from, to);
            // update the video number from the slice's section
            int sliceIndex = mVideoSlices.get(0).sectionIndex;
            ArrayList<MediaSection> sectionList = mMediaRecHelper.getMediaSections();
            // Guards against a section index outside the helper's list.
            if (sliceIndex < sectionList.size()) {
                mWrittenVideoNum = sectionList.get(sliceIndex).getVideoWrittenNum().get();
            }

            // here consider if the output file not exist or length <=0 report as bug
            if (!to.exists() || to.length() == 0) {
                String errInfo = "generate video final file size : " + to.length() + "byte, path : " + to.getAbsolutePath();
                reportBug(SplicerEnum.COPY_VIDEO_ERROR, errInfo, null);
            }

            LogHelper.d(TAG, "generate video final file size : " + to.length() + "byte, path : " + to.getAbsolutePath());
            return;
        }

        // The muxer gets its video format from the first slice only.
        MediaMuxer muxer;
        try {
            LogHelper.d(TAG, "create muxer, path : " + mVideoOutputPath);
            muxer = new MediaMuxer(mVideoOutputPath,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
            reportBug(SplicerEnum.MUXER_CREATE_ERROR, "----- create muxer fail -----, path : " + mVideoOutputPath, e);
            return;
        }

        try {
            extractor.setDataSource(mVideoSlices.get(0).filePath);
        } catch (IOException e) {
            e.printStackTrace();
            reportBug(SplicerEnum.EXTRACTOR_SET_DATA_RESOURCE_ERROR, "----- extractor set data source exception -----" + "\npath : " + mVideoSlices.get(0).filePath, e);
            return;
        }

        int videoIn = -1;
        int videoTrackIndex = -1;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                try {
                    videoTrackIndex = muxer.addTrack(format);
                } catch (Exception e) {
                    e.printStackTrace();
                    reportBug(SplicerEnum.MUXER_ADD_TRACK_ERROR, "----- muxer add track -----", e);
                }
            }
        }

        // Without a video track in the first slice nothing is written and the run returns.
        if (videoTrackIndex < 0) {
            return;
        }
        try {
            // A start failure is reported, which marks the run as failed through occurErr.
            muxer.start();
        } catch (Exception e) {
            e.printStackTrace();
            reportBug(SplicerEnum.MUXER_START_ERROR, "muxer start error", e);
        }

        long[] curVideoTime = new long[mVideoSlices.size()];
        for (int slice = 0; slice < mVideoSlices.size(); slice++) {
            String path = mVideoSlices.get(slice).filePath;
            File videoSrcFile = new File(path);
            LogHelper.d(TAG, slice + " video section file size : " + videoSrcFile.length() + "bytes" + ", path : " + videoSrcFile.getAbsolutePath());

            extractor.release();
            extractor = new MediaExtractor();
            try {
                extractor.setDataSource(path);
            } catch (IOException e) {
                e.printStackTrace();
                reportBug(SplicerEnum.EXTRACTOR_SET_DATA_RESOURCE_ERROR, "setDataSource fail", e);
                return;
            }

            // Buffer is the larger of 100 KiB and the track's declared maximum input size, so no
            // sample is larger than it.
            int maxSize = 100 * 1024;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    int inputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                    if (inputSize > maxSize) {
                        maxSize = inputSize;
                    }
                    videoIn = i;
                }
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            ByteBuffer dataBuffer = ByteBuffer.allocate(maxSize);

            // Only the video track is selected, so audio samples in the slice are skipped.
            extractor.selectTrack(videoIn);
            // write video
            curVideoTime[slice] = 0;
            while (true) {
                dataBuffer.clear();
                int readLen = 0;
                try {
                    readLen = extractor.readSampleData(dataBuffer, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    reportBug(SplicerEnum.EXTRACTOR_READ_DATA_ERROR, "----- extractor readSampleData -----", e);
                }
                if (readLen < 0) {
                    break;
                }

                dataBuffer.position(0);
                dataBuffer.limit(readLen);
                // Example: slice 0 ends at 1,950,000 µs; at 20 fps it becomes 2,000,000, so slice
                // 1's samples at 0 and 50,000 get 2,000,000 and 2,050,000.
                if (curVideoTime[slice] == 0 && slice != 0) {
                    curVideoTime[slice - 1] = curVideoTime[slice - 1] + (1000 * 1000 / mVideoFps);
                }
                long curTs = extractor.getSampleTime() + getOffsetTime(curVideoTime, slice);

                info.set(0, readLen, curTs, extractor.getSampleFlags());
                curVideoTime[slice] = curTs;
                try {
                    muxer.writeSampleData(videoTrackIndex, dataBuffer, info);
                    // Counted only after the write succeeds.
                    mWrittenVideoNum++;
                } catch (Exception e) {
                    e.printStackTrace();
                    String err = "----- muxer writeSampleData" + "-----" + "video " + "----- size : " + info.size + ", flags : " + info.flags + ", pts : " + info.presentationTimeUs;
                    reportBug(SplicerEnum.MUXER_WRITE_DATA_ERROR, err, e);
                }
                extractor.advance();
            }
        }
        extractor.release();
        muxer.stop();
        muxer.release();

        File to = new File(mVideoOutputPath);
        LogHelper.d(TAG, "generate video final file size : " + to.length() + "bytes");

    }

    /**
     * Keeps only sections with an audio path, so a slice's position in the list may differ from
     * its sectionIndex.
     */
    private List<SectionSlice> getAudioSlice() {
        ArrayList<SectionSlice> sliceList = new ArrayList<SectionSlice>();
        ArrayList<MediaSection> sectionList = mMediaRecHelper.getMediaSections();
        for (int i = 0; i < sectionList.size(); i++) {
            String audioPath = sectionList.get(i).getAudioPath();
            if (!TextUtils.isEmpty(audioPath)) {
                SectionSlice slice = new SectionSlice();
                slice.filePath = audioPath;
                slice.sectionIndex = i;
                sliceList.add(slice);
            }
        }
        return sliceList;
    }

    private String getLogPrefix() {
        return new StringBuilder().append("Mode : ").append(mMode).toString();
    }

    /**
     * Returns the previous slice's last written timestamp, already moved one frame ahead; slice 0
     * and a null array give 0.
     */
    private long getOffsetTime(long[] timeList, int slice) {
        if (timeList == null) {
            return 0;
        }

        if (slice == 0) {
            return 0;
        } else {
            return timeList[slice - 1];
        }
    }

    /**
     * Keeps only sections with an MP4 path, in section order, each tagged with its section index.
     */
    private List<SectionSlice> getVideoSlice() {
        ArrayList<SectionSlice> sliceList = new ArrayList<SectionSlice>();
        ArrayList<MediaSection> sectionList = mMediaRecHelper.getMediaSections();
        for (int i = 0; i < sectionList.size(); i++) {
            String mp4Path = sectionList.get(i).getMp4Path();
            if (!TextUtils.isEmpty(mp4Path)) {
                SectionSlice slice = new SectionSlice();
                slice.filePath = mp4Path;
                slice.sectionIndex = i;
                sliceList.add(slice);
            }
        }
        return sliceList;
    }

    /**
     * Writes lengthByVideoDuration bytes by repeating the music data: blockNum full passes, then
     * remainLen bytes of one more.
     */
    private void loopBgm(int bgmSize, int lengthByVideoDuration, WavFileReader wavFileReader, WavFileWriter wavFileWriter) {
        int size =0;
        int blockLen = 1024 * 1024;
        // number of full bgm repeats and the length of the final partial one
        int blockNum = lengthByVideoDuration / bgmSize;
        // Example: 1,000,000 bytes of music and a 2,500,000-byte target give blockNum 2 and
        // remainLen 500,000.
        int remainLen = lengthByVideoDuration % bgmSize;

        int readSize = 0;
        // Full passes read in 1 MiB chunks until end of data; the final pass stops once a read
        // returns exactly remainLen, and a remainLen of 0 adds nothing.
        for (int i = 0; i <= blockNum; i++) {
            boolean readLastBlock = i == blockNum ? true : false;

            size = readLastBlock ? remainLen : blockLen;
            byte[] chunk = new byte[size];
            while ((readSize = wavFileReader.readData(chunk, 0, size)) != -1) {
                wavFileWriter.writeData(chunk, 0, readSize);
                if (readLastBlock && readSize == remainLen) {
                    break;
                }
            }

            try {
                // Rewinds to just after the header, so each pass starts at the first sample and
                // the header is never copied into the output.
                wavFileReader.seek(wavFileReader.getWavFileHeader().mHeaderSize);
            } catch (IOException e) {
                e.printStackTrace();
                reportBug(SplicerEnum.WRITE_AUDIO_DATA_ERROR, "seek", e);
            }
        }
    }

    /**
     * 修正录音文件时长和音频文件实际数据存在时差的问题
     * 直接写文件的同时补0扩充时长
     */
    private void regularizeAudio(int audioSliceIndex, File audioSrcFile, WavFileWriter wavFileWriter) {
        // calculate the add bytes size
        long srcLen = audioSrcFile.length();
        // The expected byte length is the section's video duration, plus one frame interval unless
        // it is the last audio slice, times the byte rate of 16-bit samples.
        KsyRecordClientConfig config = mMediaRecHelper.getRecordConfig();
        // audio byte rate, 16 bit samples
        int audioByteRate = config.getAudioSampleRate() * config.getAudioChannel() * 2;
        // video duration
        long videodur = mMediaRecHelper.getMediaSections()
                .get(mAudioSlices.get(audioSliceIndex).sectionIndex).getVideoNanoSec()
                + (audioSliceIndex == mAudioSlices.size() - 1 ? 0 : 1000 * 1000 * 1000 / config.getVideoFrameRate());
        // audio length in bytes
        long audiodur = videodur * audioByteRate / (1000 * 1000 * 1000);

        // Both lengths are rounded up to an even count of whole 2-byte samples.
        if (srcLen %2 != 0){
            srcLen += 1;
        }
        if (audiodur % 2 != 0){
            audiodur += 1;
        }
        // Example: 44100 Hz stereo is 176,400 B/s; 2,050,000,000 ns gives 361,620 bytes, so a
        // 300,000-byte source is padded with 61,620 zeros.
        long addLen = srcLen < audiodur-THRESHOLD_AUDIO_FILE? audiodur - srcLen:0;

        // The read buffer is the expected length, so one read that fills it ends copying at that
        // length, even when the source is longer.
        byte[] audioTimeAdjust = new byte[(int) audiodur];
        BufferedInputStream bis = null;
        FileInputStream fis = null;

        try {
            // read src file
            fis = new FileInputStream(audioSrcFile);
            bis = new BufferedInputStream(fis);
            int readSize = 0;
            // Shorter reads keep looping until the end of the source.
            while ((readSize = bis.read(audioTimeAdjust)) != -1) {
                wavFileWriter.writeData(audioTimeAdjust, 0, readSize);
                if (readSize == audiodur) {
                    break;
                }
            }
            if (addLen > 0) {
                // write addition zeros
                wavFileWriter.writeData(new byte[(int) addLen], 0, (int) addLen);
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            reportBug(SplicerEnum.WRITE_AUDIO_DATA_ERROR, "----- generate audio fail -----", e);
        } catch (IOException e) {
            e.printStackTrace();
            reportBug(SplicerEnum.WRITE_AUDIO_DATA_ERROR, "----- generate audio fail -----", e);
        } finally {

            try {
                if (bis != null) {
                    bis.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * when bug occurred, report it and notify mListener
     */
    private void reportBug(SplicerEnum splicerenum, String errMsg, Exception e) {

        // The stack trace comes from a Throwable made here, so it shows where reportBug was
        // called; the exception's message is appended when one is given.
        StringBuilder errStack = new StringBuilder();
        errStack.append(getLogPrefix()).append("\n").append(errMsg).append("\n")
                .append(Log.getStackTraceString(new Throwable()));
        if (e != null) {
            errStack.append("\n").append(e.getMessage());
        }
        String errInfo = errStack.toString();
        LogHelper.d(TAG, errInfo);
        // Sent once per call, so one run can report several errors and notify the listener several
        // times.
        AppState.reportBugProbe(BUG_MAIN_CODE_301, splicerenum.ordinal(), errInfo);
        if (mListener != null) {
            mListener.onSpiceError(splicerenum, errMsg);
        }
        // Set last so startMux skips onSpiceSuccess and afterSlice does not store the frame count.
        occurErr = true;
    }

    /**
     * Copies the whole file in 1 MiB chunks with no length fitting; read errors are only printed,
     * while close errors are reported.
     */
    private void writeAudioDirect(File audioSrcFile, WavFileWriter wavFileWriter) {
        byte[] audioTimeAdjust = new byte[1024 * 1024];
        BufferedInputStream bis = null;
        FileInputStream fis = null;

        try {
            // read src file
            fis = new FileInputStream(audioSrcFile);
            bis = new BufferedInputStream(fis);
            int readSize = 0;
            while ((readSize = bis.read(audioTimeAdjust)) != -1) {
                wavFileWriter.writeData(audioTimeAdjust, 0, readSize);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                if (bis != null) {
                    bis.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                reportBug(SplicerEnum.WRITE_AUDIO_DATA_ERROR, "----- generate audio fail -----", e);
            }
        }
    }

    /**
     * Only modes 0 and 1 are accepted.
     */
    private boolean isSupportedMode(int mode) {
        return mode >= 0 && mode <= 1;
    }


    public void genEmptyFileByVidDuration(long videoDuration, String bgmPath) {
    }

    /**
     * Produces distWavFilePath with a data length derived from videoDuration by cutting the source
     * WAV when it is longer, or looping it otherwise.
     */
    public void genWavByVidDuration(long videoDuration, String srcWavFilePath, String distWavFilePath) {

        long bgmDataSize = 0;
        WavFileReader wavTplReader = new WavFileReader();

        WavFileHeader wavTplHeader = null;
        try {
            wavTplReader.openFile(srcWavFilePath);
            wavTplHeader = wavTplReader.getWavFileHeader();
            // The source data size comes from the header's data chunk size field.
            bgmDataSize = wavTplHeader.mSubChunk2Size;
        } catch (IOException e) {
            e.printStackTrace();
            reportBug(SplicerEnum.WRITE_AUDIO_DATA_ERROR, "wavPath : " + srcWavFilePath, e);
        }

        if (wavTplHeader == null) {
            reportBug(SplicerEnum.WRITE_AUDIO_DATA_ERROR, "wavFileHeader null", null);
            return;
        }

        if (bgmDataSize == 0) {
            // empty audio file
            reportBug(SplicerEnum.WRITE_AUDIO_DATA_ERROR, "wavFile size 0", null);
            return;
        }

        // The target byte length comes from the source header's conversion of the video duration.
        long clipDataSize = wavTplHeader.getAudLenByVidDuration(videoDuration);

        // Both sizes are rounded up to whole 2-byte samples before comparing.
        if (bgmDataSize % 2 != 0){
            bgmDataSize += 1;
        }

        if(clipDataSize % 2 != 0){
            clipDataSize += 1;
        }

        WavFileWriter wavFileWriter = new WavFileWriter();
        try {
            wavFileWriter.openFile(distWavFilePath, mRecordConfig.getAudioSampleRate(), 16, mRecordConfig.getAudioChannel());
        } catch (IOException e) {
            e.printStackTrace();
            String errInfo = "audio path : " + distWavFilePath;
            reportBug(SplicerEnum.WRITE_AUDIO_DATA_ERROR, errInfo, e);
        }

        // Equal lengths go to loopBgm, where blockNum is 1 and remainLen is 0, so exactly one full
        // pass is written.
        if (clipDataSize < bgmDataSize) {
            // cutoff bgm
            cutOutBgm((int) clipDataSize, wavTplReader, wavFileWriter);
        } else {
            // loop
            loopBgm((int) bgmDataSize, (int) clipDataSize, wavTplReader, wavFileWriter);

        }

        try {
            wavTplReader.closeFile();
            wavFileWriter.closeFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The listener is stored first so reportBug can notify it during checks and generation.
     */
    public void startMux(OnSplicerListener listener) {
        mListener = listener;

        if (mListener != null) {
            mListener.onSpiceStarted();
        }

        occurErr = false;
        try {
            // check the media file exist or not
            if (!checkMediaFiles()) {
                // A failed check still runs the finally block, so onSpiceFinish is called and
                // success is not.
                occurErr = true;
                if (mListener != null) {
                    mListener.onCheckMediaFailed();
                }
                return;
            }
            // mBgmPath was set by checkAudioParams during the check above.
            switch (mMode) {
                case 0: {
                    generateVideo();
                    if (TextUtils.isEmpty(mBgmPath)) {
                        generateAudio();
                    } else {
                        generateBgm();
                    }
                    break;
                }
                case 1: {
                    generateMedia();

                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportBug(SplicerEnum.ERROR_UNKNOWN, "unknown error", e);
        } finally {
            // Success means no reportBug call and no failed check during this run; exceptions end
            // up here as ERROR_UNKNOWN.
            afterSlice(!occurErr);
            if (!occurErr && mListener != null) {
                mListener.onSpiceSuccess();
            }

            // Called whether the run failed or not, whenever a listener is set.
            if (mListener != null) {
                mListener.onSpiceFinish();
            }
        }
    }

    /**
     * Callbacks run on the thread that calls startMux; onSpiceStarted comes first and
     * onSpiceFinish last.
     */
    public interface OnSplicerListener {
        void onCheckMediaFailed();

        /**
         * 无论如何这个方法都会被调用
         */
        void onSpiceFinish();

        /**
         * May arrive more than once per run, once for each reported failure.
         */
        void onSpiceError(SplicerEnum errCode, String errMsg);

        /**
         * 开始
         */
        void onSpiceStarted();

        /**
         * 成功
         */
        void onSpiceSuccess();
    }

}
