/*
 * Holds the timing and file paths for one recorded section. That covers audio and video start/end
 * PTS and timestamps, the overall start and end, written counts, and a SectionConfig. The values
 * live in AtomicLongs that the getters hand out directly, so callers read and update them in
 * place, and INIT_TIME (-1) means "not yet set". Builder collects the same values, and build
 * copies them into a fresh section's own AtomicLongs, so later builder changes do not reach a
 * section that has already been built.
 */
package com.ralviria.recordlib.service.model.base;

import java.util.concurrent.atomic.AtomicLong;

public class MediaSection {

    public static class Builder {
        /**
         * Per-stream times here start at -1, matching the section's INIT_TIME.
         */
        private AtomicLong audioStartPts = new AtomicLong(-1);
        private AtomicLong audioEndPts = new AtomicLong(-1);
        private AtomicLong audioStartTs = new AtomicLong(-1);
        private AtomicLong audioEndTs = new AtomicLong(-1);

        private AtomicLong videoStartPts = new AtomicLong(-1);
        private AtomicLong videoEndPts = new AtomicLong(-1);
        private AtomicLong videoStartTs = new AtomicLong(-1);
        private AtomicLong videoEndTs = new AtomicLong(-1);

        /**
         * These two start at 0, so a section built without setStartTs/setEndTs gets 0 for both
         * instead of -1, and its getDurationNanoSec returns 0.
         */
        private AtomicLong startTs = new AtomicLong(0);
        private AtomicLong endTs = new AtomicLong(0);

        private String mp4Path = "";
        private String audioPath = "";
        private SectionConfig recConfig = new SectionConfig();

        public MediaSection build() {
            MediaSection mediaSection = new MediaSection();
            // Only the values are copied, not the AtomicLong objects. Even an AtomicLong handed in
            // through setAudioStartTs or the other Ts setters is read once here, and later changes
            // to it are not seen by the section.
            mediaSection.audioStartPts.set(this.audioStartPts.get());
            mediaSection.audioEndPts.set(this.audioEndPts.get());
            mediaSection.audioStartTs.set(this.audioStartTs.get());
            mediaSection.audioEndTs.set(this.audioEndTs.get());

            mediaSection.videoStartPts.set(this.videoStartPts.get());
            mediaSection.videoEndPts.set(this.videoEndPts.get());
            mediaSection.videoStartTs.set(this.videoStartTs.get());
            mediaSection.videoEndTs.set(this.videoEndTs.get());

            mediaSection.startTs.set(this.startTs.get());
            mediaSection.endTs.set(this.endTs.get());

            mediaSection.mp4Path = this.mp4Path;
            mediaSection.audioPath = this.audioPath;
            // The config object itself is shared between the builder and the section.
            mediaSection.recConfig = this.recConfig;

            return mediaSection;
        }

        public Builder setAudioEndPts(long audioEndPts) {
            this.audioEndPts.set(audioEndPts);
            return this;
        }

        /**
         * Unlike the long setters, this replaces the builder's AtomicLong with the caller's
         * object. It returns nothing, so it cannot be chained.
         */
        public void setAudioEndTs(AtomicLong audioEndTs) {
            this.audioEndTs = audioEndTs;
        }

        public Builder setAudioPath(String audioPath) {
            this.audioPath = audioPath;
            return this;
        }

        public Builder setAudioStartPts(long audioStartPts) {
            this.audioStartPts.set(audioStartPts);
            return this;
        }

        public void setAudioStartTs(AtomicLong audioStartTs) {
            this.audioStartTs = audioStartTs;
        }

        public Builder setEndTs(long endTs) {
            this.endTs.set(endTs);
            return this;
        }

        public Builder setMp4Path(String mp4Path) {
            this.mp4Path = mp4Path;
            return this;
        }

        public Builder setRecConfig(SectionConfig recConfig) {
            this.recConfig = recConfig;
            return this;
        }

        public Builder setStartTs(long startTs) {
            this.startTs.set(startTs);
            return this;
        }

        /**
         * Chainable like the other long setters; it writes the end PTS that getVideoNanoSec later
         * subtracts from.
         */
        public Builder setVideoEndPtss(long videoEndPts) {
            this.videoEndPts.set(videoEndPts);
            return this;
        }

        public void setVideoEndTs(AtomicLong videoEndTs) {
            this.videoEndTs = videoEndTs;
        }

        public Builder setVideoStartPts(long videoStartPts) {
            this.videoStartPts.set(videoStartPts);
            return this;
        }

        public void setVideoStartTs(AtomicLong videoStartTs) {
            this.videoStartTs = videoStartTs;
        }
    }

    public final static int INIT_TIME = -1;
    private final AtomicLong audioStartPts = new AtomicLong(INIT_TIME);
    private final AtomicLong audioEndPts = new AtomicLong(INIT_TIME);
    private final AtomicLong audioStartTs = new AtomicLong(INIT_TIME);
    private final AtomicLong audioEndTs = new AtomicLong(INIT_TIME);
    /**
     * The written counters start at -1 and the builder never sets them, so a built section always
     * begins them at -1.
     */
    private final AtomicLong audioWrittenNum = new AtomicLong(INIT_TIME);

    private final AtomicLong videoStartPts = new AtomicLong(INIT_TIME);
    private final AtomicLong videoEndPts = new AtomicLong(INIT_TIME);
    private final AtomicLong videoStartTs = new AtomicLong(INIT_TIME);
    private final AtomicLong videoEndTs = new AtomicLong(INIT_TIME);
    private final AtomicLong videoWrittenNum = new AtomicLong(INIT_TIME);

    private final AtomicLong startTs = new AtomicLong(INIT_TIME);
    private final AtomicLong endTs = new AtomicLong(INIT_TIME);

    private String mp4Path = "";
    private String audioPath = "";

    /**
     * Each section gets a new default config unless one is supplied through setRecConfig or the
     * builder.
     */
    private SectionConfig recConfig = new SectionConfig();

    /**
     * Returns the live counter, so calling set on it changes this section directly.
     */
    public AtomicLong getAudioEndPts() {
        return this.audioEndPts;
    }

    public AtomicLong getAudioEndTs() {
        return this.audioEndTs;
    }

    /**
     * A plain difference with no check for unset values. Both at -1 gives 0, while an end of 5000
     * with the start still at -1 gives 5001.
     */
    public long getAudioNanoSec() {
        return this.audioEndPts.get() - this.audioStartPts.get();
    }

    public String getAudioPath() {
        return this.audioPath;
    }

    public AtomicLong getAudioStartPts() {
        return this.audioStartPts;
    }

    public AtomicLong getAudioStartTs() {
        return this.audioStartTs;
    }

    public AtomicLong getAudioWrittenNum() {
        return this.audioWrittenNum;
    }

    /**
     * The same difference for the overall span: a start of 1000 and an end of 4000 return 3000.
     */
    public long getDurationNanoSec() {
        return this.endTs.get() - this.startTs.get();
    }

    public AtomicLong getEndTs() {
        return this.endTs;
    }

    public String getMp4Path() {
        return this.mp4Path;
    }

    public SectionConfig getRecConfig() {
        return this.recConfig;
    }

    public AtomicLong getStartTs() {
        return this.startTs;
    }

    public AtomicLong getVideoEndPts() {
        return this.videoEndPts;
    }

    public AtomicLong getVideoEndTs() {
        return this.videoEndTs;
    }

    public long getVideoNanoSec() {
        return this.videoEndPts.get() - this.videoStartPts.get();
    }

    public AtomicLong getVideoStartPts() {
        return this.videoStartPts;
    }

    public AtomicLong getVideoStartTs() {
        return this.videoStartTs;
    }

    public AtomicLong getVideoWrittenNum() {
        return this.videoWrittenNum;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setMp4Path(String mp4Path) {
        this.mp4Path = mp4Path;
    }

    /**
     * Replaces the config reference; the previous object is left unchanged.
     */
    public void setRecConfig(SectionConfig recConfig) {
        this.recConfig = recConfig;
    }

}
