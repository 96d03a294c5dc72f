/*
 * Reads audio entries from the device's MediaStore, keeps MP3 files of one to eleven minutes that
 * still exist on disk, and hands them to a GetMusicListCallBack as MusicBean objects.
 * getMinuteAndSForMS and getRightMusicName turn a track's duration and name into the text that the
 * list adapter and the player view display. The query runs on the calling thread, and the callback
 * is invoked before getMusicListFromMusicFile returns.
 */
package com.app.live.livemusic;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.context.AppState;
import app.pay.CommonUtils2;
import app.params.ParamEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LiveMusicUtil {
    public final static String TAG = "LiveMusicUtil";
    /**
     * Duration bounds in milliseconds, 60000 and 660000; tracks outside this range are dropped
     * while the cursor is read.
     */
    public final static int MIN_DURATION = 1 * 60 * 1000;// 最短
    public final static int MAX_DURATION = 11 * 60 * 1000; // 最长
    public static final String STRING_MP3 = ".mp3";
    private static final String selection = MediaStore.Audio.Media.DURATION + " >= ?";
    /**
     * Converting milliseconds to milliseconds leaves 900, so the query drops only entries under
     * 900 ms; the one-minute lower bound is applied later, in the loop.
     */
    private static final String[] selectionArgs = new String[]{String.valueOf(TimeUnit.MILLISECONDS.convert(900, TimeUnit.MILLISECONDS))};
    private static final String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " ASC";
    /**
     * The indexes noted beside each column are for reference only; the reading code looks columns
     * up by name, so reordering this array does not change the result.
     */
    private static final String[] projection = new String[]{MediaStore.Audio.Media._ID, // 0
            MediaStore.Audio.Media.DISPLAY_NAME, // 1
            MediaStore.Audio.Media.ALBUM, // 2
            MediaStore.Audio.Media.ARTIST, // 3
            MediaStore.Audio.Media.DURATION, // 4
            MediaStore.Audio.Media.SIZE, // 5
            MediaStore.Audio.Media.DATA, // 6
            MediaStore.Audio.Media.MIME_TYPE}; // 7


    /**
     * Durations of 1000 ms or less become "00:01". Otherwise whole seconds are split into minutes
     * and seconds, minutes are zero-padded to two digits, and the seconds part is shown one
     * higher, with 0 shown as "01". Example: 125000 ms gives 125 s, which is 2 min 5 s, printed
     * "02:06"; 120000 ms prints "02:01".
     */
    public static String getMinuteAndSForMS(long Duration) {
        String firstStr;
        String lastStr;
        if (Duration <= 1000) {
            return "00:01";
        } else {
            long secondTime = Duration / 1000;
            long minuteTime = secondTime / 60;
            long secondD = secondTime % 60;
            if (minuteTime < 10) {
                firstStr = "0" + minuteTime;
            } else {
                firstStr = minuteTime + "";
            }
            //秒
            if (secondD == 0) {
                lastStr = "01";
            } else {
                long secondText = secondD + 1;
                if (secondText < 10) {
                    lastStr = "0" + secondText;
                } else {
                    lastStr = secondText + "";
                }
            }
        }
        return CommonUtils2.concatThreeStrings(firstStr, ":", lastStr);
    }

    public static void getMusicListFromMusicFile(GetMusicListCallBack getMusicListCallBack) {
        // With no callback there is nowhere to report a result, so nothing is queried.
        if (getMusicListCallBack == null) {
            return;
        }
        ContentResolver resolver = AppState.application.getContentResolver();
        if (resolver == null) {
            getMusicListCallBack.getMusicFaild(-1);
        }
        Cursor cursor = null;
        ArrayList<MusicBean> musicBeans = new ArrayList<>();
        try {
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder);
            // getColumnIndexOrThrow throws when a column is absent, which sends control to the
            // catch block below.
            int mIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            int mDisplayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
            int mDurationIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
            int mSizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
            int mAlbumIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
            int mArtistIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
            int mDataPath = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            int mMimType = cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
            // Each row must pass four filters in turn: a non-empty path, a path containing ".mp3"
            // anywhere in it, a file that exists on disk, and a duration between MIN_DURATION and
            // MAX_DURATION.
            while (cursor.moveToNext()) {
                String path = cursor.getString(mDataPath);
                if (ParamEncoder.isEmpty(path)) {
                    continue;
                }
                if (!path.contains(".mp3")) {
                    continue;
                }
                File muFile = new File(path);
                if (!muFile.exists()) {
                    continue;
                }
                int mDurationMS = cursor.getInt(mDurationIndex);
                if ((mDurationMS < MIN_DURATION) || mDurationMS > MAX_DURATION) {
                    continue;
                }
                long musicId = cursor.getLong(mIdIndex);
                String mDisplayName = cursor.getString(mDisplayNameIndex);
                String mAlbumName = cursor.getString(mAlbumIndex);
                String mArtistName = cursor.getString(mArtistIndex);
                int mSize = cursor.getInt(mSizeIndex);
                // Builds the content URI from the row id, the same way the JSON constructor of
                // MusicBean rebuilds it.
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, musicId);
                MusicBean musicBean = new MusicBean(musicId, mDisplayName, path, mAlbumName, mArtistName, mDurationMS, mSize, uri);
                musicBean.toString();
                musicBeans.add(musicBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            getMusicListCallBack.getMusicFaild(-2);
        } finally {
            // Runs on every exit from the try block: it closes the cursor, then reports the
            // collected list if it holds any track, or error -3 if it holds none.
            if (cursor != null) {
                cursor.close();
            }
            if (musicBeans.size() > 0) {
                getMusicListCallBack.getMusicSuccess(musicBeans);
            } else {
                getMusicListCallBack.getMusicFaild(-3);
            }
        }
    }

    /**
     * 过滤music名称
     */
    public static String getRightMusicName(String name) {
        // A name that ParamEncoder.isEmpty reports as empty returns null, and callers pass that
        // straight to setText.
        if (ParamEncoder.isEmpty(name)) {
            return null;
        }
        // Underscores become spaces before the suffix check, so "my_song.mp3" becomes "my
        // song.mp3" and then "my song".
        name = ("" + name).replaceAll("_", " ");
        if (name.endsWith(STRING_MP3)) {
            // replaceAll treats ".mp3" as a regular expression and removes every match in the
            // name, not only the trailing one.
            name = name.replaceAll(STRING_MP3, "");
        }
        return name;
    }

    /**
     * Error codes given to getMusicFaild: -1 when no content resolver is returned, -2 when
     * querying or reading throws, -3 when no track passes the filters.
     */
    public interface GetMusicListCallBack {
        //获取列表失败
        void getMusicFaild(int error);

        //获取列表成功
        void getMusicSuccess(ArrayList<MusicBean> musicBeans);
    }

    public interface LiveMusicCallBack {
        //停止音乐
        int stopLiveMusic();

        int pauseLiveMusic();

        int resumeLiveMusic();
    }
}
