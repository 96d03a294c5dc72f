/*
 * Holds the values a ZalmeRioHelper and its listener share during a session: scale bounds, mode,
 * an offset, four rectangles, and the start and end times. compareTime turns the two times into a
 * mode. getPkName combines that mode with the current scale to choose a name from pkNames. The
 * static sizes come from the screen width, which is read once when the class loads.
 */
package zalmerio;

import android.graphics.RectF;

import app.context.AppState;

import com.ralviria.recordlib.service.util.DimenUtils;

/**
 * Describes state of super screen. Used by {@link ZalmeRioHelper}.
 */
public class ZalmeRioState
{
    /**
     * For example, a screen width of 1080 gives halfScreenWidth 540 and threshold 108.
     */
    public static final float halfScreenWidth = 1.f * DimenUtils.getScreenWidth(AppState.getContext()) / 2;
    public static final float threshold = halfScreenWidth * 0.2f;

    /**
     * PKing two sides.
     */
    public String[][] pkNames = {{"pk_left_sub", "pk_right_add"}, {"pk_left_middle", "pk_right_middle"}, {"pk_left_add", "pk_right_sub"}};
    /**
     * Scale ratio of super screen.
     */
    public float scale = 1.0f;
    public float minScale = 0.75f;
    public float maxScale = 0.75f;
    /**
     * Current situation of the two sides, see {@link #compareTime()}.
     */
    public int mode;
    public float baseOffset = threshold;
    public RectF outRectLeft = new RectF(-1.0f, 1.0f, 1.0f, -1.0f);
    public RectF outRectRight = new RectF(-1.0f, 1.0f, 1.0f, -1.0f);
    public RectF inRectLeft = new RectF(0f, 1f, 1f, 0f);
    public RectF inRectRight = new RectF(0f, 1f, 1f, 0f);
    public long startTime;
    public long endTime;
    public long pendingStart;
    public long pendingEnd;
    /**
     * Receives the scale ratio from {@link ZalmeRioTicker}.
     */
    public ScaleListener updater;


    /**
     * scale and mode choose the row of pkNames, and side chooses the column, so side must be 0 or
     * 1 or the array access throws. Each scale band handles only two of the three modes; the third
     * returns the empty string. For example, scale 0.8 with mode 1 returns empty, while scale 1.0
     * with mode 1 returns pkNames[0][side].
     */
    public String getPkName(int side, String start, boolean left) {
        String s = "";
        if (scale < 1.0f) {
            switch (mode) {
                case 0:
                    s = pkNames[1][side];
                    break;
                case 2:
                    s = pkNames[2][side];
                    break;
            }
        } else if (scale > 1.0f) {
            switch (mode) {
                case 0:
                    s = pkNames[1][side];
                    break;
                case 1:
                    s = pkNames[0][side];
                    break;
            }
        } else {
            switch (mode) {
                case 1:
                    s = pkNames[0][side];
                    break;
                case 2:
                    s = pkNames[2][side];
                    break;
            }
        }
        return s;
    }

    /**
     * Compares {@link #startTime} with {@link #endTime}.
     * @return 0: equal, 1: startTime is less, 2: startTime is more
     */
    public int compareTime() {
        // The sign of the difference picks the result. For example, startTime 100 and endTime 250
        // give -150, so the result is 1.
        long dur = startTime - endTime;
        if (dur > 0) {
            return 2;
        } else if (dur < 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
