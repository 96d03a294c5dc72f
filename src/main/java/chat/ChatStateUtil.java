package chat;

import android.graphics.Rect;

import app.callback.DensityUtil;

/**
 * Where the video-call windows stand: the mixed stream's canvas and, on it, the tiles of the remote
 * callers, and the same windows on the screen. The host's stream fills the canvas; the small
 * remote windows stand one above the other at the right, the first caller's above. In a two-panel
 * room each side is half the width at 4:3, below {@link #panelTop}.
 */
public final class ChatStateUtil {

    /** Size of the mixed canvas, and of the stream sent (the same). */
    public static int canvasWidth = 720;
    public static int canvasHeight = 1280;
    public static int width = canvasWidth;
    public static int height = canvasHeight;
    public static int streamWidth = canvasWidth;
    public static int streamHeight = canvasHeight;

    public static int screenWidth = DensityUtil.getScreenWidth();
    public static int screenHeight = DensityUtil.getScreenHeight();
    /** Screen top of the two-panel windows. */
    public static int panelTop = DensityUtil.dpToPx(100.0f);

    /** Canvas top of the two-panel tiles. */
    public static int topOffset;
    /** Canvas place of the small remote windows. */
    public static int remoteWidth;
    public static int remoteHeight;
    public static int remoteLeft;
    public static int remoteTop;
    public static int firstRemoteTop;

    static {
        layout();
    }

    private ChatStateUtil() {
    }

    /** Lays the tiles out anew for a canvas of the given size. */
    public static void setMixSize(int mixWidth, int mixHeight) {
        if (mixWidth <= 0 || mixHeight <= 0) {
            return;
        }
        canvasWidth = mixWidth;
        canvasHeight = mixHeight;
        width = mixWidth;
        height = mixHeight;
        streamWidth = mixWidth;
        streamHeight = mixHeight;
        layout();
    }

    private static void layout() {
        int screenW = screenWidth > 0 ? screenWidth : canvasWidth;
        topOffset = panelTop * canvasWidth / screenW;
        // A small window is a quarter of the canvas wide at 3:4, a 1/40 margin from the right edge;
        // the second caller's window ends at 3/4 of the height, the first one's stands above it.
        int margin = canvasWidth / 40;
        remoteWidth = canvasWidth / 4;
        remoteHeight = remoteWidth * 4 / 3;
        remoteLeft = canvasWidth - remoteWidth - margin;
        remoteTop = canvasHeight * 3 / 4 - remoteHeight;
        firstRemoteTop = remoteTop - remoteHeight - margin;
    }

    /** The remote window on the screen, in pixels: the first caller's (above) or the other. */
    public static Rect getVcallRect(boolean first) {
        float scale = screenWidth * 1.0f / canvasWidth;
        int top = first ? firstRemoteTop : remoteTop;
        int left = Math.round(remoteLeft * scale);
        int screenTop = Math.round(top * scale);
        return new Rect(left, screenTop, left + Math.round(remoteWidth * scale),
                screenTop + Math.round(remoteHeight * scale));
    }

    /** As {@link #getVcallRect}, in dp. */
    public static Rect getRect(boolean first) {
        Rect rect = getVcallRect(first);
        float density = DensityUtil.displayMetrics.density;
        return new Rect(Math.round(rect.left / density), Math.round(rect.top / density),
                Math.round(rect.right / density), Math.round(rect.bottom / density));
    }

    /** A two-panel window on the screen: the right one when second, else the left one. */
    public static Rect getBeamRect(boolean second) {
        int half = screenWidth / 2;
        int left = second ? half : 0;
        return new Rect(left, panelTop, left + half, panelTop + half * 4 / 3);
    }

    /** Screen top below which the bulletin stands: under the lower remote window. */
    public static int getBulletinPosition() {
        return getVcallRect(false).bottom;
    }

    public static String getMixInfo() {
        return "mix canvas " + canvasWidth + "x" + canvasHeight + " remote " + remoteLeft + ","
                + remoteTop + " " + remoteWidth + "x" + remoteHeight + " first top " + firstRemoteTop;
    }
}
