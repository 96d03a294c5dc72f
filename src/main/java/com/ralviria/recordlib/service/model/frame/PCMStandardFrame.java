/*
 * Pins a PCM frame to one fixed shape: 1024 mono 16-bit samples at 44100 Hz, exactly 2048 bytes.
 * Both overridden update methods cut longer input to 2048 bytes and pad shorter input with
 * silence, so sampleCount and durationNanos stay constant.
 */
package com.ralviria.recordlib.service.model.frame;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 标准的PCM帧
 */
public class PCMStandardFrame extends PCMFrame {
	/**
	 * Equals 1024 * 1000000000 / 44100, truncated. SampleDurationNanos is the same figure for a
	 * single sample.
	 */
	public static final long DurationNanos = 23219954L;
	public static final int ByteCount = 2048;
	public static final long SampleDurationNanos = 22675L;
	public static final int SampleCount = 1024;
	public static final int SampleRate = 44100;
	public static final int SampleWidth = 2;
	public static final int ChannelCount = 1;
	public static final int Encoding = 2;
	private static final byte[] SilenceData = new byte[2048];

	public PCMStandardFrame() {
		update(SilenceData);
		sampleRate(44100);
		encoding(2);
		channelCount(1);
	}

	public static long durationNanosOfSampleCount(long count) {
		return count * 1000000000L / 44100L;
	}

	/**
	 * Example: after 1500 bytes are stored, the remaining 548 bytes are copied from the
	 * zero-filled silence buffer and the size becomes 2048.
	 */
	private void fillTrailingSilence() {
		if (mDataSize < 2048) {
			realloc(2048);
			System.arraycopy(SilenceData, 0, mData, mDataSize, 2048 - mDataSize);
			mDataSize = 2048;
		}
	}
	
	public void silence() {
		update(SilenceData);
	}
	
	@Override
	public void update(byte[] data, int offset, int count) {
		super.update(data, offset, count > 2048 ? 2048 : count);
		fillTrailingSilence();
	}

	@Override
	public PCMStandardFrame copy() {
		PCMStandardFrame frame = new PCMStandardFrame();
		frame.copy(this);
		return frame;
	}
	
	@Override
	public void update(ByteBuffer buffer) {
		if (buffer.remaining() > ByteCount) {
			// Duplicating the buffer means narrowing the limit to the first 2048 bytes leaves the
			// caller's limit untouched.
			buffer = buffer.duplicate();
			((Buffer) buffer).limit(buffer.position() + ByteCount);
		}
		super.update(buffer);
		fillTrailingSilence();
	}
}
