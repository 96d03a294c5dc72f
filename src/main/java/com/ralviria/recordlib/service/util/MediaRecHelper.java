/*
 * Keeps the ordered list of recorded sections, which grows by addMediaSection and shrinks from the
 * end by removeMediaSection. Totals and path lists are recomputed from that list on every call.
 * The three duration methods sum the values each section reports. The slice-path methods collect
 * each section's audio or MP4 path in section order. The class also holds a cut-screenshot list
 * and the recording rate, which stays null until setVideoSpeed is called.
 */
package com.ralviria.recordlib.service.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralviria.recordlib.service.model.base.MediaSection;
import com.ralviria.recordlib.service.model.base.SectionConfig;

import java.util.ArrayList;
import java.util.List;

public class MediaRecHelper extends BaseMediaHelper {
    private static final String TAG = "com.ralviria.recordlib.service.util.MediaRecHelper";
    private SectionConfig.RecRate recRate;
    private ArrayList<String> mCutScreenShotList = new ArrayList();
    private ArrayList<MediaSection> mMediaSections = new ArrayList();

    @Override
    public void saveToPref() {
    }

    public MediaRecHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Appends without checks, so null or repeated sections are stored as given. The return value
     * is ArrayList.add's result, which is always true.
     */
    public boolean addMediaSection(MediaSection mediaSection) {
        return this.mMediaSections.add(mediaSection);
    }

    /**
     * The size check only short-cuts the empty case, which the loop would also sum to 0. For
     * example, sections reporting 2,000,000 and 3,000,000 give 5,000,000.
     */
    public long getAudioDurationNanoSec() {
        int size = this.mMediaSections.size();
        long j = 0;
        if (size == 0) {
            return 0;
        }
        for (int i = 0; i < this.mMediaSections.size(); i++) {
            j += this.mMediaSections.get(i).getAudioNanoSec();
        }
        return j;
    }

    /**
     * Sections whose audio path is null or empty are skipped, so result indexes need not match
     * section indexes.
     */
    public List<String> getAudioSlicePath() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.mMediaSections.size(); i++) {
            String audioPath = this.mMediaSections.get(i).getAudioPath();
            if (!TextUtils.isEmpty(audioPath)) {
                arrayList.add(audioPath);
            }
        }
        return arrayList;
    }

    public ArrayList<String> getCutScreenShotList() {
        return this.mCutScreenShotList;
    }

    /**
     * Returns null, rather than throwing, when there are no sections.
     */
    public MediaSection getLastSection() {
        if (this.mMediaSections.size() == 0) {
            return null;
        }
        return (MediaSection) this.mMediaSections.get(this.mMediaSections.size() - 1);
    }

    public ArrayList<MediaSection> getMediaSections() {
        return this.mMediaSections;
    }

    public int getSectionSize() {
        return this.mMediaSections.size();
    }

    /**
     * Same summation as getAudioDurationNanoSec, but over each section's getDurationNanoSec value.
     */
    public long getTouchDurationNanoSec() {
        int size = this.mMediaSections.size();
        long j = 0;
        if (size == 0) {
            return 0;
        }
        for (int i = 0; i < this.mMediaSections.size(); i++) {
            j += this.mMediaSections.get(i).getDurationNanoSec();
        }
        return j;
    }

    public long getVideoDurationNanoSec() {
        int size = this.mMediaSections.size();
        long j = 0;
        if (size == 0) {
            return 0;
        }
        for (int i = 0; i < this.mMediaSections.size(); i++) {
            j += this.mMediaSections.get(i).getVideoNanoSec();
        }
        return j;
    }

    public List<String> getVideoSlicePath() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.mMediaSections.size(); i++) {
            String mp4Path = this.mMediaSections.get(i).getMp4Path();
            if (!TextUtils.isEmpty(mp4Path)) {
                arrayList.add(mp4Path);
            }
        }
        return arrayList;
    }

    public SectionConfig.RecRate getVideoSpeed() {
        return this.recRate;
    }

    /**
     * Does nothing on an empty list. Otherwise it drops only the newest section and leaves the
     * cut-screenshot list untouched.
     */
    public void removeMediaSection() {
        if (this.mMediaSections.size() >= 1) {
            ArrayList arrayList = this.mMediaSections;
            arrayList.remove(arrayList.size() - 1);
        }
    }

    public void setCutScreenShotList(ArrayList<String> arrayList) {
        this.mCutScreenShotList = arrayList;
    }

    public void setVideoSpeed(SectionConfig.RecRate recRate) {
        this.recRate = recRate;
    }
}
