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

    /** A separate section with the same values, so edits to one leave the other as it was. */
    public SoundEffectSec copy() {
        SoundEffectSec copy = new SoundEffectSec();
        copy.isGlobalBgm = this.isGlobalBgm;
        copy.wavLocalPath = this.wavLocalPath;
        copy.percentage = this.percentage;
        copy.startTsMs = this.startTsMs;
        copy.duration = this.duration;
        copy.width = this.width;
        copy.height = this.height;
        copy.leftMargin = this.leftMargin;
        copy.bgColor = this.bgColor;
        return copy;
    }
}
