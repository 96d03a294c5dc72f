package base;

import android.util.SparseArray;

/**
 * The device's broadcast level and the push solution (output size, bitrates, frame rates, send
 * buffers) for each room type. UpLiveActivity reads the level into its push report and sizes the
 * push from the solution. Nothing in the tree measures the device or fills a solution, so the
 * level stays 0 and each room type's solution is a plain holder its readers fill [g].
 */
public class DeviceLevel {

    public static int level;

    private static final DeviceLevel INSTANCE = new DeviceLevel();

    public static DeviceLevel getInstance() {
        return INSTANCE;
    }

    /** One room type's push parameters. */
    public static class Solution {
        public int width;
        public int height;
        public int bitrate;
        public int fps;
        public int beamWidth;
        public int beamHeight;
        public int beamBitrate;
        public int sendBuffer;
        public int sendBufferSdk3;
        public int mixVideoBitrate;
        public int mixAudioBitrate;
        public int mixFps;
        /** 1..9; the start request resets anything else to 5. */
        public int vbrLevel;

        public int getFps() {
            return fps;
        }

        public int getMixAudioBitrate() {
            return mixAudioBitrate;
        }

        public int getMixFps() {
            return mixFps;
        }
    }

    private final SparseArray<Solution> solutions = new SparseArray<>();

    /** The solution kept for the room type (one is made on the first ask). */
    public synchronized Solution getSolution(int roomType, boolean push, boolean landscape) {
        Solution solution = solutions.get(roomType);
        if (solution == null) {
            solution = new Solution();
            solutions.put(roomType, solution);
        }
        return solution;
    }
}
