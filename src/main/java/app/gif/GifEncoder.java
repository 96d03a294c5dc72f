/*
 * Encodes each Android bitmap passed to addFrame as one GIF frame written to out. getImagePixels
 * fits the bitmap to the fixed width and height and unpacks it to three bytes per pixel.
 * analyzePixels trains a 256-entry color network on those bytes, builds colorTable and maps every
 * pixel to a palette index, and writeLzw compresses the indices. The first frame writes the screen
 * descriptor with its palette as the global table, while later frames carry a local table. The
 * public fields are state shared between these steps, so they must run in that order, and addFrame
 * does nothing until started is true.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.user.callbacks.UiHelper;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Receives successive images and compresses them into a GIF stream.
 */
public class GifEncoder {
	/**
	 * Fixed by the first frame; later frames of another size are drawn onto a canvas of this size.
	 */
	public int width;
	public int height;
	/**
	 * Set by getImagePixels when more than 4% of the frame's pixels are the int 0.
	 */
	public boolean hasTransparent;
	/**
	 * Written into every graphic control extension; it is only recomputed when hasTransparent is
	 * true.
	 */
	public int transparentIndex;
	public int delay = 0;
	public OutputStream out;
	public Bitmap image;
	/**
	 * Holds blue, green, red bytes per pixel, so the quantizer's r and b variables actually hold
	 * blue and red until colorTable's bytes are swapped.
	 */
	public byte[] pixels;
	public byte[] indexedPixels;
	public int colorDepth;
	public byte[] colorTable;
	/**
	 * Marks palette entries chosen by at least one pixel of the current frame; findClosestColor
	 * only considers these.
	 */
	public boolean[] usedEntry = new boolean[256];
	/**
	 * The value 7 encodes a table of 2^(7+1) = 256 entries in the packed descriptor bytes.
	 */
	public int palSize = 7; // color table size bits
	public boolean firstFrame = true;
	public boolean sizeSet = false;
	public boolean started = false;

	/**
	 * Adds the next frame to the GIF. The first frame fixes the image size.
	 *
	 * @return true if the frame was written, false if the image is null,
	 * encoding has not started or writing failed
	 */
	public boolean addFrame(Bitmap im) {
		if ((im == null) || !started) {
			return false;
		}
		boolean ok = true;
		try {
			// Size is taken only once; a zero width or height falls back to 320 or 240.
			if (!sizeSet) {
				int w = im.getWidth();
				int h = im.getHeight();
				if (!started || firstFrame) {
					width = w;
					height = h;
					if (width < 1) {
						width = 320;
					}
					if (height < 1) {
						height = 240;
					}
					sizeSet = true;
				}
			}
			// Both analysis steps must finish before any bytes are written, because the header and
			// graphic control extension need colorTable and transparentIndex.
			image = im;
			getImagePixels();
			analyzePixels();

			// Logical screen descriptor: packed byte 0xf0|7 = 0xf7 flags a global table of 256
			// entries, followed by background index 0, aspect 0 and the palette.
			if (firstFrame) {                                    // first frame
				writeShort(width);
				writeShort(height);
				out.write(0xf0 | palSize);
				out.write(0);
				out.write(0);
				writePalette();
			}
			writeGraphicControlExt();                            // Graphic Control Extension
			out.write(0x2c);
			writeShort(0);
			writeShort(0);
			writeShort(width);
			writeShort(height);             // image descriptor
			// The first frame uses the global table; later frames set the local-table flag, e.g.
			// 0x80|7 = 0x87, and write their palette next.
			if (firstFrame) {
				out.write(0); // no local color table
			} else {
				out.write(0x80 | palSize); // local color table
			}
			if (!firstFrame) {
				writePalette();
			}
			writeLzw();
			firstFrame = false;
		} catch (IOException e) {
			ok = false;
		}

		return ok;
	}


	/**
	 * analyze image color and creates a palette
	 */
	public final void analyzePixels() {
		int len = pixels.length;
		int nPix = len / 3;
		indexedPixels = new byte[nPix];
		ColorQuantizer nq = new ColorQuantizer(pixels, len, 10);

		// Fewer than 1509 bytes (503 pixels) trains on every pixel.
		if (len < 1509) {
			nq.sampleFactor = 1;
		}

		// With sampleFactor 10 this gives 9/3+30 = 33; with 1 it gives 30. firstStep is the number
		// of training samples, and the learning rates decay every factor samples, e.g. 10000
		// samples decay every 100.
		nq.refineLTFactor = (nq.sampleFactor - 1) / 3 + 30;
		int firstStep = len / (nq.sampleFactor * 3);
		int factor = firstStep / 100;
		for (int i = 0; i < 32; i++) {
			// Initial neighbour weights fall off with index distance: i=0 gives 262144, i=31 gives
			// 63*256/1024 = 15 then 15360.
			nq.radPower[i] = (1024 - i * i) * 256 / 1024 * 1024;
		}
		// choose the sampling step through the pixels
		int tmpStep;
		// Each step is three bytes times a prime (499, 491, 487, 503), which keeps pix on a pixel
		// boundary; the prime is picked so it does not divide lengthCount.
		if (nq.lengthCount < 1509) {
			tmpStep = 3;
		} else if (nq.lengthCount % 499 != 0) {
			tmpStep = 1497;
		} else if (nq.lengthCount % 491 != 0) {
			tmpStep = 1473;
		} else if (nq.lengthCount % 487 != 0) {
			tmpStep = 1461;
		} else {
			tmpStep = 1509;
		}
		// radius 32 equals lrFactor 2048 >> 6; lFactor 1024 means the winning entry first moves
		// all the way to the pixel.
		int radius = 32;
		int pix = 0;
		int lFactor = 1 << 10;
		int lrFactor = 1 << 11;
		int i = 0;
		while (i < firstStep) {
			// find the closest entry and the best biased entry
			int r = (pixels[pix] & 0xff) << 4;
			int g = (pixels[pix + 1] & 0xff) << 4;
			int b = (pixels[pix + 2] & 0xff) << 4;
			int j;
			int bestD = Integer.MAX_VALUE;
			int d = Integer.MAX_VALUE;
			int bestBiasD = Integer.MAX_VALUE;
			int bestI = -1;
			int bestBiasI = -1;

			// The closest entry uses Manhattan distance; the biased choice subtracts bias>>12, so
			// often-winning entries are picked less. Each entry's freq decays by 1/1024 and its
			// bias grows by the same share.
			for (j = 0; j < 256; j++) {
				int[] p = nq.network[j];
				int n1 = p[0] - r;
				int n2 = p[1] - g;
				int n3 = p[2] - b;
				if (n1 < 0) {
					n1 = -n1;
				}
				if (n2 < 0) {
					n2 = -n2;
				}
				if (n3 < 0) {
					n3 = -n3;
				}
				d = n1 + n2 + n3;
				if (d < bestD) {
					bestD = d;
					bestI = j;
				}
				int bD = d - (nq.bias[j] >> 12);
				if (bD < bestBiasD) {
					bestBiasD = bD;
					bestBiasI = j;
				}
				//bias learning
				int hj = (nq.freq[j] >> 10);
				nq.freq[j] -= hj;
				nq.bias[j] += (hj << 10);
			}
			// The unbiased winner gains 64 frequency and loses 65536 bias, lowering its chance of
			// being the biased choice next time.
			nq.freq[bestI] += 64;
			nq.bias[bestI] -= 65536;
			// move the best biased entry toward the pixel
			int[] p = nq.network[bestBiasI];
			p[0] -= (p[0] - r) * lFactor / 1024;
			p[1] -= (p[1] - g) * lFactor / 1024;
			p[2] -= (p[2] - b) * lFactor / 1024;

			// move the neighbours within the radius toward the pixel
			if (radius != 0) {
				// Neighbours by index within radius move toward the pixel with weight radPower[m],
				// m being the index distance; lo and hi are clamped so updates stop at entries 0
				// and 255.
				int lo = bestBiasI - radius;
				int hi = bestBiasI + radius;
				if (lo < -1) {
					lo = -1;
				}
				if (hi > 256) {
					hi = 256;
				}

				int j2 = bestBiasI + 1;
				int k = bestBiasI - 1;
				int m = 1;
				while ((j2 < hi) || (k > lo)) {
					int a = nq.radPower[m++];
					if (j2 < hi) {
						p = nq.network[j2++];
						try {
							// An exception from scaleValue leaves the remaining components of that
							// entry unmoved.
							p[0] -= UiHelper.scaleValue(p[0], r, a, 262144);
							p[1] -= UiHelper.scaleValue(p[1], g, a, 262144);
							p[2] -= UiHelper.scaleValue(p[2], b, a, 262144);
						} catch (Exception ignore) {
						}
					}
					if (k > lo) {
						p = nq.network[k--];
						try {
							p[0] -= UiHelper.scaleValue(p[0], r, a, 262144);
							p[1] -= UiHelper.scaleValue(p[1], g, a, 262144);
							p[2] -= UiHelper.scaleValue(p[2], b, a, 262144);
						} catch (Exception ignore) {
						}
					}
				}
			}

			// Past the end, the position wraps back by lengthCount.
			pix += tmpStep;
			if (pix >= len) {
				pix -= nq.lengthCount;
			}
			i++;
			// With fewer than 100 samples factor is 0; forcing 1 avoids a modulo by zero and
			// decays after every sample.
			if (factor == 0) {
				factor = 1;
			}
			if (i % factor == 0) {
				// Example with refineLTFactor 30: lFactor 1024 becomes 990, lrFactor 2048 becomes
				// 1980, and radius 1980>>6 = 30. Once radius is 0 the weight loop runs zero times,
				// so r2 = 0 is never divided by.
				lFactor -= (lFactor / nq.refineLTFactor);
				lrFactor -= (lrFactor / 30);
				radius = lrFactor >> 6;
				if (radius <= 1) {
					radius = 0;
				}
				int r2 = radius * radius;
				for (j = 0; j < radius; j++) {
					nq.radPower[j] = (r2 - j * j) * 256 / r2 * lFactor;
				}
			}
		}
		// scale entries back to 8 bits and record their original index
		for (i = 0; i < 256; i++) {
			nq.network[i][0] = (nq.network[i][0] >> 4);
			nq.network[i][1] = (nq.network[i][1] >> 4);
			nq.network[i][2] = (nq.network[i][2] >> 4);
			// Slot 3 keeps each entry's pre-sort index, which becomes the palette index given to
			// pixels.
			nq.network[i][3] = i;
		}

		// sort entries by green value and build the green index
		int j;
		int previousCol = 0;
		int startCol = 0;
		int startPos = 0;
		// Selection sort by green; netIndexthen gives a start position for searching pixels
		// with green g.
		while (previousCol < 256) {
			int[] p = nq.network[previousCol];
			int min = p[1];
			j = previousCol + 1;
			int smallPos = previousCol;
			while (j < 256) {
				int[] p2 = nq.network[j];
				if (p2[1] < min) {
					min = p2[1];
					smallPos = j;
				}
				j++;
			}
			p = nq.network[smallPos];
			if (previousCol != smallPos) {
				int t = p[0];
				p[0] = nq.network[previousCol][0];
				nq.network[previousCol][0] = t;
				t = p[1];
				p[1] = nq.network[previousCol][1];
				nq.network[previousCol][1] = t;
				t = p[2];
				p[2] = nq.network[previousCol][2];
				nq.network[previousCol][2] = t;
				t = p[3];
				p[3] = nq.network[previousCol][3];
				nq.network[previousCol][3] = t;
			}
			// When green changes, netIndex for the previous green gets the middle of its run, and
			// skipped greens point at the new run. Sorted greens 10,10,12 give netIndex[10] =
			// (0+2)>>1 = 1 and netIndex[11] = 2.
			if (min != startCol) {
				nq.netIndex[startCol] = (startPos + previousCol) >> 1;
				for (j = startCol + 1; j < min; j++) {
					nq.netIndex[j] = previousCol;
				}
				startPos = previousCol;
				startCol = min;
			}
			previousCol++;
		}
		// Closes the last run and sends all higher greens to entry 255.
		nq.netIndex[startCol] = (startPos + 255) >> 1;
		for (j = startCol + 1; j < 256; j++) {
			nq.netIndex[j] = 255;
		}

		byte[] start = new byte[768];
		// map each original entry index to its sorted position
		int[] usedFlagCount = new int[256];
		for (j = 0; j < 256; j++) {
			usedFlagCount[nq.network[j][3]] = j;
		}
		j = 0;
        for (int i1 = 0; i1 < 256; i1++) {
            int tmp = usedFlagCount[i1];
			start[j++] = (byte) (nq.network[tmp][0]);
			start[j++] = (byte) (nq.network[tmp][1]);
			start[j++] = (byte) (nq.network[tmp][2]);
		}
		colorTable = start;
        // Swapping bytes 0 and 2 of each entry turns blue, green, red into the red, green, blue
        // order GIF expects; usedEntry is cleared for this frame.
        for (int i1 = 0; i1 < colorTable.length; i1 = i1 + 3) {
            byte tmp = colorTable[i1];
			colorTable[i1] = colorTable[i1 + 2];
			colorTable[i1 + 2] = tmp;
			usedEntry[i1 / 3] = false;
		}

		// mapping pixel to color table indexes in the color list
		int pixInt = 0;
		for (i = 0; i < nPix; i++) {
			int r = (pixels[pixInt++] & 0xff);
			int g = (pixels[pixInt++] & 0xff);
			int b = (pixels[pixInt++] & 0xff);
			// The search starts at the entry for this green. lo walks up and hi walks down the
			// green-sorted list; bestD 1000 exceeds the largest possible distance 765, so the
			// first entry examined always sets bestIndex.
			j = nq.netIndex[g];
			int bestD = 1000;

			int bestIndex = -1;
			int lo = j ;
			int hi = j - 1;
			// Searches outward from netIndexand stops a direction once the green difference
			// alone reaches the best distance.
			while (lo < 256 || hi >= 0) {
                if (lo < 256) {
					int[] p = nq.network[lo];
				int dist = p[1] - g;
					// Because entries are sorted by green, once the green gap alone reaches bestD
					// every further entry that way is worse.
					if (dist >= bestD) {
						lo = 256;
					} else {
						lo++;
						if (dist < 0) {
							dist = -dist;
						}
						int a = p[0] - r;
						if (a < 0) {
							a = -a;
						}
						dist += a;
						// Blue is only added when red plus green still beat bestD.
						if (dist < bestD) {
							a = p[2] - b;
							if (a < 0) {
								a = -a;
							}
							dist += a;
							if (dist < bestD) {
								bestD = dist;
								bestIndex = p[3];
							}
						}
					}
				}
				if (hi >= 0) {
					int[] p = nq.network[hi];
					int dist = g - p[1];
					if (dist >= bestD) {
						hi = -1;
					} else {
						hi--;
						if (dist < 0) {
							dist = -dist;
						}
						int a = p[0] - r;
						if (a < 0) {
							a = -a;
						}
						dist += a;
						if (dist < bestD) {
							a = p[2] - b;
							if (a < 0) {
								a = -a;
							}
							dist += a;
							if (dist < bestD) {
								bestD = dist;
								bestIndex = p[3];
							}
						}
					}
				}
			}
			usedEntry[bestIndex] = true;
			indexedPixels[i] = (byte) bestIndex;
		}
		// colorDepth 8 is handed to the LZW encoder; pixels is released because indexedPixels now
		// holds the frame.
		pixels = null;
		colorDepth = 8;
		palSize = 7;
		if (hasTransparent) {
			// Only red, green and blue of 0 are compared, so this is the used entry nearest black.
			transparentIndex = findClosestColor(0);
		}
	}


	/**
	 * Returns index of palette color closest to c
	 */
	public final int findClosestColor(int c) {
		// Squared RGB distance over used entries only; dMin 2^24 exceeds the maximum 3*255^2. If
		// no entry is used, 0 is returned.
		if (colorTable == null) {
			return -1;
		}
		int r = Color.red(c);
		int ff = Color.green(c);
		int bb = Color.blue(c);
		// search the closest used entry
		int minPos = 0;
		int dMin = 256 * 256 * 256;
		int len = colorTable.length;
		for (int i = 0; i < len; ) {
			int dr = r - (colorTable[i++] & 0xff);
			int dg = ff - (colorTable[i++] & 0xff);
			int db = bb - (colorTable[i] & 0xff);
			int d = dr * dr + dg * dg + db * db;
			// i points at the blue byte here, 3k+2, so i/3 gives entry k.
			int indexInt = i / 3;
			if (usedEntry[indexInt] && (d < dMin)) {
				dMin = d;
				minPos = indexInt;
			}
			i++;
		}

		return minPos;
	}

	/**
	 * extract pixel data from the image
	 */
	public final void getImagePixels() {
		int w = image.getWidth();
		int h = image.getHeight();
		// The image is drawn at the top-left of a new transparent bitmap: larger images are
		// cropped, and uncovered area stays 0, which counts toward transparency.
		if ((w != width) || (h != height)) {
			// create new image of the required size
			Bitmap temp = null;
			temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(temp);
			canvas.drawBitmap(image, 0, 0, null);
			image = temp;
			w = width;
			h = height;
		}
		int[] data = new int[w * h];
		image.getPixels(data, 0, w, 0, 0, w, h);
		pixels = new byte[data.length * 3];
		hasTransparent = false;
		int transCount = 0;
		int dataInt = 0;
		for (int i = 0; i < data.length; i++) {
			int color = data[i];
			// Only the int 0 (transparent black) counts; a transparent pixel with nonzero color
			// does not.
			if (color == 0) {
				transCount++;
			}
			pixels[dataInt++] = (byte) (color & 0xff);
			pixels[dataInt++] = (byte) ((color >> 8) & 0xff);
			pixels[dataInt++] = (byte) ((color >> 16) & 0xff);
		}
		// Example: 5 zero pixels out of 100 gives 5.0, above 4, so hasTransparent is set.
		double tran = (double) (transCount * 100) / data.length;
		if (tran > 4) {
			hasTransparent = true;
		}
	}

	/**
	 * writes Graphic Control Extension
	 */
	public final void writeGraphicControlExt() throws IOException {
		// Extension introducer 0x21, graphic control label 0xf9 and block size 4.
		out.write(0x21);
		out.write(0xf9);
		out.write(4);
		int transp, disp;
		if (!hasTransparent) {
			transp = 0;
			disp = 0; // dispose = no action
		} else {
			transp = 1;
			disp = 2; // force clear if using transparent color
		}
		// Disposal sits in bits 2-4 and the transparency flag in bit 0: transparent frames write
		// 2<<2|1 = 9. The block ends with delay, index and terminator 0.
		out.write(0 | (disp << 2) | transp);
		writeShort(delay);
		out.write(transparentIndex);
		out.write(0);
	}

	/**
	 * Writes the low byte of each char.
	 */
	public final void writeString(String str) throws IOException {
        for (int i = 0; i < str.length(); i++) {
			out.write((byte) str.charAt(i));
		}
	}

	public final void writePalette() throws IOException {
		out.write(colorTable, 0, colorTable.length);
		// Pads to 768 bytes so the table always matches the 256-entry size declared by palSize.
		int n = (3 * 256) - colorTable.length;
		for (int i = 0; i < n; i++) {
			out.write(0);
		}
	}

	/**
	 * Little-endian: 320 writes 0x40 then 0x01.
	 */
	public final void writeShort(int pValue) throws IOException {
		out.write(pValue & 0xff);
		out.write((pValue >> 8) & 0xff);
	}

	/**
	 * LZW-compresses the indexed pixels into the stream
	 */
	public final void writeLzw() throws IOException {
        LzwEncoder encoder = new LzwEncoder(width, height, indexedPixels,
                colorDepth);
		// The first byte of image data is the LZW minimum code size.
		out.write(encoder.initCodeSize);
		encoder.remaining = encoder.imageWidth * encoder.imageHeight;
		encoder.currentPixel = 0;
		int initBits = encoder.initCodeSize + 1;
		encoder.initBits = initBits;
		encoder.clearFlag = false;
		encoder.bitCount = initBits;
		encoder.maxCode = encoder.getMaxCode(initBits);
		// With initCodeSize 8 this gives clear code 256, end code 257 and first free code 258.
		int clearCode = 1 << (initBits - 1);
		encoder.clearCode = clearCode;
		encoder.eofCode = clearCode + 1;
		encoder.freeEntry = clearCode + 2;
		encoder.packetLength = 0;
		int prefix = encoder.nextPixel();
		int hashShift = 0;
		// Sizes 5003, 10006, 20012 and 40024 are under 65536, so hashShift ends as 8-4 = 4. A
		// pixel below 256 shifted by 4 and xored with a prefix below 4096 stays under 4095, inside
		// the 5003-slot table.
		for (int size = 5003; size < 65536; size *= 2) {
			hashShift++;
		}
		hashShift = 8 - hashShift;
		for (int i = 0; i < 5003; i++) {
			encoder.hashTable[i] = -1;
		}
		encoder.writeCode(encoder.clearCode, out);
		outer:
		while (true) {
			int pixel = encoder.nextPixel();
			if (pixel == -1) {
				break;
			}
			// Key is unique per (prefix, pixel) pair because prefix stays under 4096.
			int code = (pixel << 12) + prefix;
			int hashIndex = (pixel << hashShift) ^ prefix;
			if (encoder.hashTable[hashIndex] == code) {
				prefix = encoder.codeTable[hashIndex];
				continue;
			}
			if (encoder.hashTable[hashIndex] >= 0) {
				// secondary probe
				int step = 5003 - hashIndex;
				if (hashIndex == 0) {
					step = 1;
				}
				do {
					hashIndex -= step;
					if (hashIndex < 0) {
						hashIndex += 5003;
					}
					if (encoder.hashTable[hashIndex] == code) {
						prefix = encoder.codeTable[hashIndex];
						continue outer;
					}
				} while (encoder.hashTable[hashIndex] >= 0);
			}
			// No match: emit prefix and add the new string until 4096 codes exist, the 12-bit
			// limit; then the table is cleared and a clear code sent.
			encoder.writeCode(prefix, out);
			if (encoder.freeEntry < 4096) {
				encoder.codeTable[hashIndex] = encoder.freeEntry++;
				encoder.hashTable[hashIndex] = code;
			} else {
				// table full: reset and emit a clear code
				for (int i = 0; i < 5003; i++) {
					encoder.hashTable[i] = -1;
				}
				encoder.freeEntry = encoder.clearCode + 2;
				encoder.clearFlag = true;
				encoder.writeCode(encoder.clearCode, out);
			}
			prefix = pixel;
		}
		// Flush the last prefix, send the end code, then a zero-length sub-block ends the image
		// data.
		encoder.writeCode(prefix, out);
		encoder.writeCode(encoder.eofCode, out);
		out.write(0);
	}
}
