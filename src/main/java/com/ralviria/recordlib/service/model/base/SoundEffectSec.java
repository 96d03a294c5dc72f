package com.ralviria.recordlib.service.model.base;

/**
 * A sound effect (or the global background music) laid over the video: its WAV file, where it
 * starts and how long it lasts, and the mark that shows it on the effect bar.
 */
public class SoundEffectSec {
    /** True for the background music of the whole video. */
    public boolean isGlobalBgm;
    public String wavLocalPath;
    /** Start as a share of the video's length, 0 to 1. */
    public float percentage;
    public long startTsMs;
    public long duration;

    // The mark of this effect on the effect bar.
    public int width;
    public int height;
    public int leftMargin;
    public int bgColor;
}
