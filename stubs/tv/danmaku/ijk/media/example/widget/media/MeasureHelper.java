/*
 * Stand-in for ijkplayer's sample render views (tv.danmaku.ijk.media.example.widget.media), which no
 * registry here serves: works out a render view's size from the video's size, sample aspect ratio,
 * rotation and the aspect-ratio mode.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.view.View;

final class MeasureHelper {
    int videoWidth;
    int videoHeight;
    int sarNum;
    int sarDen;
    int rotation;
    int aspectRatio = IRenderView.AR_ASPECT_FIT_PARENT;
    boolean land;
    int measuredWidth;
    int measuredHeight;

    void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        int vw = videoWidth;
        int vh = videoHeight;
        if (rotation == 90 || rotation == 270) {
            int t = vw;
            vw = vh;
            vh = t;
        }
        // Only the four IRenderView modes are told apart here. ijkplayer's own helper also has
        // 16:9 and 4:3 fit modes; any other value is measured here like fit-parent with the
        // video's own ratio.
        if (aspectRatio != IRenderView.AR_MATCH_PARENT && vw > 0 && vh > 0) {
            float videoRatio = (float) vw / vh;
            if (sarNum > 0 && sarDen > 0) {
                videoRatio = videoRatio * sarNum / sarDen;
            }
            float viewRatio = (float) width / Math.max(height, 1);
            boolean wider = videoRatio > viewRatio;
            if (aspectRatio == IRenderView.AR_ASPECT_FILL_PARENT) {
                wider = !wider;
            }
            if (aspectRatio == IRenderView.AR_ASPECT_WRAP_CONTENT) {
                width = Math.min(vw, width);
                height = Math.min(vh, height);
            } else if (wider) {
                height = (int) (width / videoRatio);
            } else {
                width = (int) (height * videoRatio);
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }
}
