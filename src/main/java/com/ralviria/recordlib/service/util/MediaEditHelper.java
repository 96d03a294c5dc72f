/*
 * Keeps the edit settings: the original and background-music volumes, a semitone value, the
 * sound-effect sections, the screenshot, chartlet-bitmap and cover-animation lists, the cut and
 * seek times and the preview rectangle. The two volumes are loaded from PrefUtil in the
 * constructor and written back by their setters. Sound-effect sections change only under
 * mSoundLock. Each addition or removal is pushed to every registered OnSoundEffectsChangedCallback
 * under the callback set's read lock. The list getters return the live lists, not copies.
 */
package com.ralviria.recordlib.service.util;

import android.content.Context;
import android.graphics.Rect;

import com.ralviria.recordlib.service.model.base.SoundEffectSec;
import com.ralviria.recordlib.service.model.base.WrapBitmap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MediaEditHelper extends BaseMediaHelper {
    public interface OnSoundEffectsChangedCallback {
        void onSoundEffectChanged(boolean z, SoundEffectSec soundEffectSec, ArrayList<SoundEffectSec> arrayList);
    }

    private int mPreVideoHeight;
    private float originalVolume = 1.0f;
    private float bgmVolume = 0.5f;
    private float semiTones = 0.0f;
    private ArrayList<SoundEffectSec> mSoundEffectSecs = new ArrayList();
    private final Object mSoundLock = new Object();
    private ArrayList<String> mSoundScreenShotList = new ArrayList();
    private ArrayList<WrapBitmap> mChartletBitmap = new ArrayList();
    private ArrayList<String> mCoverAnimationPaths = new ArrayList();
    private float mCutTime;
    private int mPreVideoWidth;
    private int mSeekTime;
    private Rect preVideoRect;
    /**
     * A HashSet, so registering the same callback twice keeps one entry. It is guarded by
     * mEffectChangedCallbacksLock, not by mSoundLock.
     */
    private HashSet<OnSoundEffectsChangedCallback> mSoundEffectChangedCallbacks = new HashSet();
    private ReentrantReadWriteLock mEffectChangedCallbacksLock = new ReentrantReadWriteLock();
    private boolean mNeedCreateCover;

    /**
     * Runs each callback on the calling thread while holding the read lock, and, when called from
     * an add or remove method, also mSoundLock. A callback therefore must not register or
     * unregister listeners, because the write lock cannot be taken while this thread holds the
     * read lock.
     */
    private void notifySoundEffectChanged(boolean z, SoundEffectSec soundEffectSec, ArrayList<SoundEffectSec> arrayList) {
        this.mEffectChangedCallbacksLock.readLock().lock();
        Iterator it = this.mSoundEffectChangedCallbacks.iterator();
        while (it.hasNext()) {
            OnSoundEffectsChangedCallback onSoundEffectsChangedCallback = (OnSoundEffectsChangedCallback) it.next();
            if (onSoundEffectsChangedCallback != null) {
                onSoundEffectsChangedCallback.onSoundEffectChanged(z, soundEffectSec, arrayList);
            }
        }
        this.mEffectChangedCallbacksLock.readLock().unlock();
    }

    /**
     * The volume defaults in the field declarations are always overwritten here by the values
     * PrefUtil returns.
     */
    public MediaEditHelper(Context context) {
        this.mContext = context;
        this.bgmVolume = PrefUtil.getBgmlVolume(context);
        this.originalVolume = PrefUtil.getOriginalVolume(context);
    }

    /**
     * Listeners first get one removal call for each isGlobalBgm entry, then an addition call for
     * the new section. The inner methods lock mSoundLock again, which Java's reentrant monitors
     * allow. With null, existing global entries are still removed and nothing is added.
     */
    public void addGlobalBgm(SoundEffectSec soundEffectSec) {
        synchronized (this.mSoundLock) {
            removeGlobalBgm();
            addSoundEffectSec(soundEffectSec);
        }
    }

    public void addOnSoundEffectsChangedCallback(OnSoundEffectsChangedCallback onSoundEffectsChangedCallback) {
        if (onSoundEffectsChangedCallback != null) {
            this.mEffectChangedCallbacksLock.writeLock().lock();
            this.mSoundEffectChangedCallbacks.add(onSoundEffectsChangedCallback);
            this.mEffectChangedCallbacksLock.writeLock().unlock();
        }
    }

    /**
     * Null is ignored without any notification. Otherwise the section is appended, duplicates
     * included, and listeners get the flag true.
     */
    public void addSoundEffectSec(SoundEffectSec soundEffectSec) {
        synchronized (this.mSoundLock) {
            if (soundEffectSec == null) {
                return;
            }
            this.mSoundEffectSecs.add(soundEffectSec);
            notifySoundEffectChanged(true, soundEffectSec, this.mSoundEffectSecs);
        }
    }

    public float getBgmVolume() {
        return this.bgmVolume;
    }

    public ArrayList<WrapBitmap> getChartletBitmap() {
        return this.mChartletBitmap;
    }

    public ArrayList<String> getCoverAnimationPaths() {
        return this.mCoverAnimationPaths;
    }

    public float getCutTime() {
        return this.mCutTime;
    }

    public float getOriginalVolume() {
        return this.originalVolume;
    }

    public int getPreVideoHeight() {
        return this.mPreVideoHeight;
    }

    public Rect getPreVideoRect() {
        return this.preVideoRect;
    }

    public int getPreVideoWidth() {
        return this.mPreVideoWidth;
    }

    public int getSeekTime() {
        return this.mSeekTime;
    }

    public float getSemiTones() {
        return this.semiTones;
    }

    /**
     * Only the field read is under the lock. The returned list is the same object the add and
     * remove methods modify, so later reads by callers happen outside mSoundLock.
     */
    public ArrayList<SoundEffectSec> getSoundEffectSecs() {
        ArrayList soundEffectSecs;
        synchronized (this.mSoundLock) {
            soundEffectSecs = this.mSoundEffectSecs;
        }
        return soundEffectSecs;
    }

    public ArrayList<String> getSoundScreenShotList() {
        return this.mSoundScreenShotList;
    }

    public boolean isNeedCreateCover() {
        return this.mNeedCreateCover;
    }

    public void removeAllOnSoundEffectsChangedCallbacks() {
        this.mEffectChangedCallbacksLock.writeLock().lock();
        this.mSoundEffectChangedCallbacks.clear();
        this.mEffectChangedCallbacksLock.writeLock().unlock();
    }

    /**
     * Removes through the iterator so the list can change during the walk, and notifies once per
     * removed entry. Null entries are skipped and stay in the list.
     */
    public void removeGlobalBgm() {
        synchronized (this.mSoundLock) {
            Iterator it = this.mSoundEffectSecs.iterator();
            while (it.hasNext()) {
                SoundEffectSec soundEffectSec = (SoundEffectSec) it.next();
                if (soundEffectSec != null && soundEffectSec.isGlobalBgm) {
                    it.remove();
                    notifySoundEffectChanged(false, soundEffectSec, this.mSoundEffectSecs);
                }
            }
        }
    }

    /**
     * Scans from the front and removes the first non-null entry that is not global background
     * music. For [bgm, A, B] it removes A and returns true. Returns false when the list is empty
     * or holds only null or isGlobalBgm entries.
     */
    public boolean removeLastSoundEffectSec() {
        synchronized (this.mSoundLock) {
            if (this.mSoundEffectSecs.size() == 0) {
                return false;
            }
            Iterator it = this.mSoundEffectSecs.iterator();
            while (it.hasNext()) {
                SoundEffectSec soundEffectSec = (SoundEffectSec) it.next();
                if (soundEffectSec == null || soundEffectSec.isGlobalBgm) {
                } else {
                    it.remove();
                    notifySoundEffectChanged(false, soundEffectSec, this.mSoundEffectSecs);
                    return true;
                }
            }
            return false;
        }
    }

    public void removeOnSoundEffectsChangedCallback(OnSoundEffectsChangedCallback onSoundEffectsChangedCallback) {
        if (onSoundEffectsChangedCallback != null) {
            this.mEffectChangedCallbacksLock.writeLock().lock();
            this.mSoundEffectChangedCallbacks.remove(onSoundEffectsChangedCallback);
            this.mEffectChangedCallbacksLock.writeLock().unlock();
        }
    }

    /**
     * Does nothing, because the two volumes are already saved by their setters.
     */
    @Override
    public void saveToPref() {
    }

    public void setBgmVolume(float f) {
        this.bgmVolume = f;
        PrefUtil.setBgmlVolume(this.mContext, f);
    }

    /**
     * Appends to the current chartlet list, while setChartletBitmap replaces the list object
     * itself.
     */
    public void setChartetBitmap(WrapBitmap wrapBitmap) {
        this.mChartletBitmap.add(wrapBitmap);
    }

    public void setChartletBitmap(ArrayList<WrapBitmap> arrayList) {
        this.mChartletBitmap = arrayList;
    }

    public void setCoverAnimationPaths(ArrayList<String> arrayList) {
        this.mCoverAnimationPaths = arrayList;
    }

    public void setCutTime(float f) {
        this.mCutTime = f;
    }

    public void setNeedCreateCover(boolean z) {
        this.mNeedCreateCover = z;
    }

    public void setOriginalVolume(float f) {
        this.originalVolume = f;
        PrefUtil.setOriginalVolume(this.mContext, f);
    }

    /**
     * Derives the size from the edges: left 0, top 100, right 720, bottom 1380 gives width 720 and
     * height 1280. A null rect throws before any field changes.
     */
    public void setPreVideoRect(Rect rect) {
        this.mPreVideoHeight = rect.bottom - rect.top;
        this.mPreVideoWidth = rect.right - rect.left;
        this.preVideoRect = rect;
    }

    public void setSeekTime(int i) {
        this.mSeekTime = i;
    }

    public void setSemiTones(float f) {
        this.semiTones = f;
    }

    public void setSoundScreenShotList(ArrayList<String> arrayList) {
        this.mSoundScreenShotList = arrayList;
    }
}
