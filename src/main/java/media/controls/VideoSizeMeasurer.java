/*
 * Computes the size a video view should take from the video's pixel size, sample aspect ratio,
 * rotation and scale mode, measured against the parent's measure specs. Callers set the public
 * input fields, call measure while the view is being measured, then read measuredWidth and
 * measuredHeight. Nothing but those two outputs is written by a call.
 */
package media.controls;

import android.view.View;

import java.lang.ref.WeakReference;

public final class VideoSizeMeasurer {

    public int videoWidth;
    public int videoHeight;
    /**
     * Sample aspect ratio parts; the video ratio is stretched by sarNum/sarDen only on the ratio
     * path and only when both are positive.
     */
    public int sarNum;
    public int sarDen;
    /**
     * Degrees; only 90 and 270 swap the specs and invert the preset ratios.
     */
    public int rotation;
    public int measuredWidth;
    public int measuredHeight;


    /**
     * Selects the sizing rule. 3 passes the specs through unchanged. When both specs are at-most:
     * 0, 4 and 5 fit inside the area, 1 fills it, and any other value also fits but never exceeds
     * the video's own pixels. 4 and 5 also replace the video ratio with fixed presets.
     */
    public int scaleMode = 0;

    public VideoSizeMeasurer(View view) {
        new WeakReference<>(view);
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {

        boolean needTransform = rotation == 90 || rotation == 270;

        // a rotated video measures against the swapped specs
        if (needTransform) {
            int swappedSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = swappedSpec;
        }

        // Used only when exactly one video side is zero or negative, because the case where both
        // are unknown is replaced just below.
        int defaultTempW = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int defaultTempH = View.getDefaultSize(videoHeight, heightMeasureSpec);

        int tempW = videoWidth;
        int tempH = videoHeight;
        // With no size known at all, a 360x640 placeholder still yields a portrait-shaped result.
        if (tempW <= 0 && tempH <= 0) {
            tempW = 360;
            tempH = 640;
        }

        // scale mode 3 keeps the measure specs as they are
        int measuredW = widthMeasureSpec;
        int measuredH = heightMeasureSpec;

        if (scaleMode != 3) {

            if (tempW > 0 && tempH > 0) {

                int viewSpecModeW = View.MeasureSpec.getMode(widthMeasureSpec);
                int viewSpecSizeW = View.MeasureSpec.getSize(widthMeasureSpec);
                int viewSpecModeH = View.MeasureSpec.getMode(heightMeasureSpec);
                int viewSpecSizeH = View.MeasureSpec.getSize(heightMeasureSpec);

                measuredW = viewSpecSizeW;
                measuredH = viewSpecSizeH;
                // -2147483648 and 1073741824 are MeasureSpec.AT_MOST and EXACTLY; when both sides
                // are at-most, the scale mode decides the result.
                if (viewSpecModeW == -2147483648 && viewSpecModeH == -2147483648) {

                    float tempRatioW = (float) viewSpecSizeW;
                    float tempRatioH = (float) viewSpecSizeH;
                    float viewRatio = tempRatioW / tempRatioH;
                    float videoRatio;
                    switch (scaleMode) {

                        case 4:
                            // Fixed 16:9, or its inverse 9:16 for a rotated video.
                            videoRatio = needTransform ? 0.5625f : 1.7777778f;
                            break;

                        case 5:
                            // Fixed 4:3, or 3:4 for a rotated video.
                            videoRatio = needTransform ? 0.75f : 1.3333334f;
                            break;

                        default:
                            videoRatio = (1.f * tempW / tempH);

                            if (sarNum > 0 && sarDen > 0) {
                                videoRatio = videoRatio * sarNum / sarDen;
                            }
                            break;
                    }

                    boolean videoRatioGreaterThanViewRatio = videoRatio > viewRatio;

                    switch (scaleMode) {

                        // Fill: the overshooting side grows so the whole area is covered. For
                        // example, a 1920x1080 video in 1080x1920 gives a ratio of 1.78 > 0.56, so
                        // width becomes 1920*1.78 = 3413 while height stays 1920.
                        case 1:
                            if (videoRatioGreaterThanViewRatio) {
                                measuredW = (int) (tempRatioH * videoRatio);
                            } else {
                                measuredH = (int) (tempRatioW / videoRatio);
                            }
                            break;

                        // Fit: the other side shrinks instead, so the same case keeps width 1080
                        // and sets height to 1080/1.78 = 607.
                        case 0:
                        case 4:
                        case 5:
                            if (videoRatioGreaterThanViewRatio) {
                                measuredH = (int) (tempRatioW / videoRatio);
                            } else {
                                measuredW = (int) (tempRatioH * videoRatio);
                            }
                            break;

                        // Fit capped at the video's own size: the same case gives width min(1920,
                        // 1080) = 1080 and height 607.
                        default:
                            if (videoRatioGreaterThanViewRatio) {
                                measuredW = Math.min(tempW, viewSpecSizeW);
                                measuredH = (int) (measuredW / videoRatio);
                            } else {
                                measuredH = Math.min(tempH, viewSpecSizeH);
                                measuredW = (int) (measuredH * videoRatio);
                            }
                            break;
                    }

                } else if (viewSpecModeW == 1073741824 && viewSpecModeH == 1073741824) {

                    int questionedW = tempW * viewSpecSizeH;
                    int questionedH = viewSpecSizeW * tempH;
                    if (questionedW < questionedH) {
                        measuredW = questionedW / tempH;
                    } else if (questionedW > questionedH) {
                        measuredH = questionedH / tempW;
                    }

                } else if (viewSpecModeW == 1073741824) {

                    int questionedH = tempH * viewSpecSizeW / tempW;

                    if (viewSpecModeH != -2147483648 || questionedH <= viewSpecSizeH) {
                        measuredH = questionedH;
                    }

                } else if (viewSpecModeH == 1073741824) {

                    int questionedW = tempW * viewSpecSizeH / tempH;

                    if (viewSpecModeW != -2147483648 || questionedW <= viewSpecSizeW) {
                        measuredW = questionedW;
                    }

                } else {

                    int questionedW;

                    if (viewSpecModeH == -2147483648 && tempH > viewSpecSizeH) {
                        questionedW = viewSpecSizeH * tempW / tempH;
                    } else {
                        questionedW = tempW;
                        measuredH = tempH;
                    }

                    if (viewSpecModeW == -2147483648 && questionedW > viewSpecSizeW) {
                        measuredH = tempH * viewSpecSizeW / tempW;
                    } else {
                        measuredW = questionedW;
                    }
                }
            } else {
                measuredW = defaultTempW;
                measuredH = defaultTempH;
            }
        }

        // Results are not swapped back after the rotation swap, so for 90 or 270 measuredWidth was
        // sized against the parent's height spec.
        this.measuredWidth = measuredW;
        this.measuredHeight = measuredH;
    }
}
