/*
 * Holds one block of raw audio bytes as an audio-stream Frame, along with its sample rate,
 * encoding code and channel count. Sample count and duration are not stored. Each call derives
 * them from the byte size, the bit width mapped from the encoding, and the channel count.
 */
package com.ralviria.recordlib.service.model.frame;

import com.ralviria.recordlib.service.model.base.Frame;

/**
 * PCM帧
 */
public class PCMFrame extends Frame {
	// 采样率
	private int mSampleRate;
	// 编码类型
	private int mEncoding;
	// 声道数
	private int mChannelCount;
	
	public PCMFrame(byte[] buffer, int sampleRate, int channelCount, int encoding, long pts) {
		super(buffer, pts, StreamType.AUDIO);
		mSampleRate = sampleRate;
		mEncoding = encoding;
		mChannelCount = channelCount;
	}
	
	/**
	 * Only encoding codes 2, 3 and 4 map to 16, 8 and 32 bits. Any other code yields 0, which
	 * makes sampleCount and durationNanos return 0.
	 */
	public int bitWidth() {
		int UNIT_BITS = 0;
        switch (encoding()) {
            case 2:
                UNIT_BITS = 16;
                break;
            case 3:
                UNIT_BITS = 8;
                break;
            case 4:
                UNIT_BITS = 32;
                break;
        }
        return UNIT_BITS;
	}
	
	public int channelCount() {
		return mChannelCount;
	}

	public long durationNanos() {
		int hz = sampleRate();
		// Example: 1024 samples at 44100 Hz give 1024 * 1000000000 / 44100 = 23219954 ns. The long
		// literal keeps the product from overflowing int.
		return hz > 0 ? sampleCount() * 1000000000L / hz : 0;
	}

	public int encoding() {
		return mEncoding;
	}
	
	public int sampleCount() {
		int sampleWidth = bitWidth();
		int bitsCount = sampleWidth * channelCount();
		// Counts one sample per channel group. For example, 2048 bytes of 16-bit stereo give 2048
		// * 8 / (16 * 2) = 512.
		return bitsCount > 0 ? dataSize() * 8 / bitsCount : 0;
	}
	
	public int sampleRate() {
		return mSampleRate;
	}
	
	public void channelCount(int channelCount) {
		this.mChannelCount = channelCount;
	}
	
	public void copy(PCMFrame src) {
		super.copy(src);
		this.sampleRate(src.sampleRate());
		this.encoding(src.encoding());
		this.channelCount(src.channelCount());
	}
	
	public void encoding(int endocding) {
		this.mEncoding = endocding;
	}
	
	public void sampleRate(int sampleRate) {
		this.mSampleRate = sampleRate;
	}
	
	public PCMFrame() {
		this(null, 0, 0, 0, 0);
	}

	@Override
	public PCMFrame copy() {
		PCMFrame frame = new PCMFrame();
		frame.copy(this);
		return frame;
	}
}
