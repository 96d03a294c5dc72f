/*
 * A plain record of a span, starting at startTsMs milliseconds, and the video effect applied to
 * it.
 */
package com.ralviria.recordlib.service.model.base;

/**
 * 视频倒放、快放、慢放所需数据。
 *
 */

public class VideoEffectSec {
    public enum VideoEffectType {
        NONE, REPEAT, SLOW, REVERSE;
    };

    public long startTsMs;
    public long duration;
    public VideoEffectType videoEffectEnum = VideoEffectType.NONE;
}
