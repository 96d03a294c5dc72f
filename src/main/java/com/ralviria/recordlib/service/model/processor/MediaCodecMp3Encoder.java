/*
 * Decodes the first audio track of the file at msrcPath into raw output chunks on a background
 * thread. onStart launches DecodeLoop, which first runs prepare to open a MediaExtractor and start
 * a MediaCodec decoder. While the processor is working, the loop alternates between filling
 * decoder input buffers from the extractor and draining decoded buffers. Each decoded chunk is
 * copied into a new byte array and published to frame listeners in the single reused EncodedFrame,
 * stamped with the track format and the AUDIO stream type. The MediaRecorder error and info
 * callbacks do nothing.
 */
package com.ralviria.recordlib.service.model.processor;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.logging.ThreadPools;

public class MediaCodecMp3Encoder extends BaseProcessor implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
    private static final String TAG = "MediaCodecMp3Encoder";
    private String msrcPath;
    private EncodedFrame mPCMFrame;

    public MediaCodecMp3Encoder(String msrcPath) {
        super(5);
        this.msrcPath = msrcPath;
        mPCMFrame = new EncodedFrame();
    }

    public MediaCodecMp3Encoder(int frameRateLimit, int width, int height, String msrcPath, Context context) {
        super(5);
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int i, int i1) {

    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
    }


    private MediaExtractor mediaExtractor;
    private MediaCodec mediaDecode;
    private ByteBuffer[] decodeInputBuffers;
    private ByteBuffer[] decodeOutputBuffers;
    private MediaCodec.BufferInfo decodeBufferInfo;
    private MediaFormat format;

    private void prepare() {
        try {
            mediaExtractor = new MediaExtractor();
            try {
                // A failing setDataSource is swallowed here rather than ending prepare.
                mediaExtractor.setDataSource(msrcPath);
            } catch (Exception e) {
                e.getMessage();
            }


            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                format = mediaExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only the first track whose MIME type begins with "audio" is selected, and the
                // decoder is configured with that track's own format, which stays in the format
                // field.
                if (mime.startsWith("audio")) {
                    mediaExtractor.selectTrack(i);
                    mediaDecode = MediaCodec.createDecoderByType(mime);
                    mediaDecode.configure(format, null, null, 0);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mediaDecode == null) {
            return;
        }
        mediaDecode.start();
        // The legacy buffer arrays are fetched once after start and indexed by the values that
        // dequeueInputBuffer and dequeueOutputBuffer return.
        decodeInputBuffers = mediaDecode.getInputBuffers();
        decodeOutputBuffers = mediaDecode.getOutputBuffers();
        decodeBufferInfo = new MediaCodec.BufferInfo();
    }

    public class DecodeLoop implements Runnable {
        @Override
        public void run() {
            prepare();
            while (isWorking()) {
                for (int i = 0; i < decodeInputBuffers.length - 1; i++) {
                    // A timeout of -1 blocks until an input buffer is free.
                    int inpuBufIndex = mediaDecode.dequeueInputBuffer(-1);
                    if (inpuBufIndex < 0) {
                        return;
                    }
                    ByteBuffer dstBuf = decodeInputBuffers[inpuBufIndex];
                    dstBuf.clear();
                    // Each compressed sample is queued with presentation time 0 and no flags, then
                    // the extractor advances. A negative size from readSampleData means no sample
                    // was read, so nothing is queued.
                    int sampleSize = mediaExtractor.readSampleData(dstBuf, 0);
                    if (sampleSize >= 0) {
                        mediaDecode.queueInputBuffer(inpuBufIndex, 0, sampleSize, 0, 0);
                        mediaExtractor.advance();
                    }

                }


                // Drains decoded output with a 10000 us (10 ms) timeout per dequeue, until a
                // negative value such as INFO_TRY_AGAIN_LATER ends the drain.
                int outputBufferIndex = mediaDecode.dequeueOutputBuffer(decodeBufferInfo, 10000);
                while (outputBufferIndex >= 0) {
                    ByteBuffer buf = decodeOutputBuffers[outputBufferIndex];
                    // The array is sized by decodeBufferInfo.size, so each listener call gets a
                    // fresh array even though the frame object is the same every time.
                    final byte[] chunk = new byte[decodeBufferInfo.size];
                    buf.get(chunk);
                    buf.clear();//清空缓冲区域
                    mPCMFrame.data(chunk);
                    mPCMFrame.format(format);
                    mPCMFrame.streamType(Frame.StreamType.AUDIO);
                    notifyFrameListeners(mPCMFrame);
                    // The buffer is released without rendering and only after its bytes were
                    // copied out.
                    mediaDecode.releaseOutputBuffer(outputBufferIndex, false);
                    outputBufferIndex = mediaDecode.dequeueOutputBuffer(decodeBufferInfo, 10000);
                }
            }
        }
    }

    @Override
    public void onStart() {
        // Decoding runs on its own thread, which is started before the base class finishes its own
        // start.
        ThreadPools.startThread(new DecodeLoop(), "MediaCodecMp3Encoder_Encode", 0);
        super.onStart();
    }
}
