package app.gif;

/**
 * State of the neural-net colour quantizer that GifEncoder.analyzePixels trains and reads: 256
 * network entries of blue, green, red (scaled up by 16) plus the original index, their bias and
 * frequency, the green index built after sorting, and the learning parameters.
 */
public class ColorQuantizer {
	/**
	 * Entry j starts as the grey j * 16 in each of its three colour slots; slot 3 is filled with
	 * the entry's index once training ends.
	 */
	public final int[][] network = new int[256][4];
	/**
	 * For each green value, where the search for the closest entry starts.
	 */
	public final int[] netIndex = new int[256];
	public final int[] bias = new int[256];
	/**
	 * Every entry starts with the same frequency, 65536 / 256.
	 */
	public final int[] freq = new int[256];
	/**
	 * Neighbour learning weights by distance from the winning entry, for radii up to 32.
	 */
	public final int[] radPower = new int[32];
	/**
	 * Length of the pixel bytes (3 per pixel).
	 */
	public int lengthCount;
	/**
	 * Every sampleFactor-th pixel is learnt; 1 learns each pixel, higher values are faster and
	 * coarser.
	 */
	public int sampleFactor;
	/**
	 * The learning rate decay divisor; the encoder sets it from sampleFactor.
	 */
	public int refineLTFactor;

	/**
	 * The pixels are read by the encoder itself; only their length and the sampling factor are
	 * kept.
	 */
	public ColorQuantizer(byte[] pixels, int length, int sample) {
		this.lengthCount = length;
		this.sampleFactor = sample;
		for (int i = 0; i < 256; i++) {
			int[] p = network[i];
			p[0] = p[1] = p[2] = (i << 12) / 256;
			freq[i] = 65536 / 256;
			bias[i] = 0;
		}
	}
}
