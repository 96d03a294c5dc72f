package app.gif;

import java.io.IOException;
import java.io.OutputStream;

/**
 * State of the GIF LZW compression that GifEncoder.writeLzw runs: the indexed pixels it reads in
 * order, the code table and its hash, the current code width, and the packing of variable-width
 * codes into the 255-byte data sub-blocks of the GIF stream.
 */
public class LzwEncoder {
	/**
	 * Codes are at most 12 bits wide, so the table holds at most 4096 codes.
	 */
	public static final int MAX_BITS = 12;
	public static final int MAX_MAX_CODE = 1 << MAX_BITS;
	public static final int[] MASKS = {0x0000, 0x0001, 0x0003, 0x0007, 0x000F, 0x001F, 0x003F, 0x007F,
			0x00FF, 0x01FF, 0x03FF, 0x07FF, 0x0FFF, 0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF};

	public final int imageWidth;
	public final int imageHeight;
	public final byte[] pixels;
	/**
	 * The minimum code size written before the data; at least 2 as GIF requires.
	 */
	public final int initCodeSize;
	public int remaining;
	public int currentPixel;

	/**
	 * The code width the table restarts with after a clear code.
	 */
	public int initBits;
	/**
	 * The current code width in bits.
	 */
	public int bitCount;
	public int maxCode;
	public int clearCode;
	public int eofCode;
	/**
	 * The next code to give a new string.
	 */
	public int freeEntry;
	/**
	 * Set when the table was reset, so the next code goes out at initBits again.
	 */
	public boolean clearFlag;

	public final int[] hashTable = new int[5003];
	public final int[] codeTable = new int[5003];

	/**
	 * Bits not yet written out, and how many there are.
	 */
	public int accumulator;
	public int accumulatedBits;
	/**
	 * Bytes of the data sub-block being filled, and how many it holds.
	 */
	public final byte[] packet = new byte[256];
	public int packetLength;

	public LzwEncoder(int width, int height, byte[] pixels, int colorDepth) {
		this.imageWidth = width;
		this.imageHeight = height;
		this.pixels = pixels;
		this.initCodeSize = Math.max(2, colorDepth);
	}

	/**
	 * The largest code that fits in the given number of bits.
	 */
	public final int getMaxCode(int bits) {
		return (1 << bits) - 1;
	}

	/**
	 * The next pixel's colour index, or -1 once all pixels are read.
	 */
	public final int nextPixel() {
		if (remaining == 0) {
			return -1;
		}
		remaining--;
		return pixels[currentPixel++] & 0xff;
	}

	/**
	 * Adds a code at the current width to the bit stream and widens the code once the table
	 * outgrows it (back to initBits after a clear). The end-of-information code also flushes the
	 * remaining bits and the last sub-block.
	 */
	public final void writeCode(int code, OutputStream out) throws IOException {
		accumulator &= MASKS[accumulatedBits];
		if (accumulatedBits > 0) {
			accumulator |= (code << accumulatedBits);
		} else {
			accumulator = code;
		}
		accumulatedBits += bitCount;
		while (accumulatedBits >= 8) {
			addByte((byte) (accumulator & 0xff), out);
			accumulator >>= 8;
			accumulatedBits -= 8;
		}

		if (freeEntry > maxCode || clearFlag) {
			if (clearFlag) {
				bitCount = initBits;
				maxCode = getMaxCode(bitCount);
				clearFlag = false;
			} else {
				bitCount++;
				if (bitCount == MAX_BITS) {
					maxCode = MAX_MAX_CODE;
				} else {
					maxCode = getMaxCode(bitCount);
				}
			}
		}

		if (code == eofCode) {
			while (accumulatedBits > 0) {
				addByte((byte) (accumulator & 0xff), out);
				accumulator >>= 8;
				accumulatedBits -= 8;
			}
			flushPacket(out);
		}
	}

	/**
	 * A sub-block is written once it holds 254 bytes.
	 */
	public final void addByte(byte c, OutputStream out) throws IOException {
		packet[packetLength++] = c;
		if (packetLength >= 254) {
			flushPacket(out);
		}
	}

	/**
	 * Writes the filled part of the sub-block, led by its length byte.
	 */
	public final void flushPacket(OutputStream out) throws IOException {
		if (packetLength > 0) {
			out.write(packetLength);
			out.write(packet, 0, packetLength);
			packetLength = 0;
		}
	}
}
