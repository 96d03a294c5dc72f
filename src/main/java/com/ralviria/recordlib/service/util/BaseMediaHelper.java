/*
 * Builds and cleans up the file paths used while recording and editing short videos. Temporary
 * video and audio pieces go under a cache directory from StorageHelper, covers and screenshots
 * under a second cache directory, background music under the download music folder, and finished
 * recordings under a private record directory. The gen* methods create their folders before
 * returning a path. One EditVideoInfo, which can travel in a Parcel, holds the current paths and
 * video metrics, and the accessors all read and write it. Static tables map types 1 to 3 to
 * resolution and quality, and subclasses persist paths through saveToPref.
 */
package com.ralviria.recordlib.service.util;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import app.callback.MediaUtils;

import com.ralviria.recordlib.service.core.KsyRecordClientConfig;
import com.ralviria.recordlib.service.model.processor.MediaPlayerController;

import app.download.DownloadManager;

import app.storage2.StorageHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class BaseMediaHelper {
    /**
     * Log tag built from the fully qualified class name.
     */
    private static final String TAG = BaseMediaHelper.class.getName();

    // dir and name
    public static final String DIR_TMP = "video_tmp";
    public static final String DIR_PUBLIC = "record";
    public static final String DIR_COVER = "covers";
    public static final String DIR_COVER_TMP = "cover_tmp";
    public static final String DIR_COVER_ANIMATION = "cover_animation";
    public static final String DIR_CUT = "cut";
    public static final String DIR_SOUND_EFFECT = "sound_effect";
    public static final String DIR_REVERSE = "video_reverse";
    public static final String DIR_SCREENSHOTS = "screenshots";
    public static final String DIR_VIDEO_SPICE = "video_spice";
    public static final String DIR_AUDIO_SPICE = "audio_spice";
    public static final String DIR_REC = "rec";
    public static final String DIR_GAME_REC = "game_rec";
    public static final String DIR_EDIT = "edit";
    public static final String DIR_WATERMARK = "watermark";
    public static final String DIR_BGM = "bgm";
    public static final String NAME_BGM_TMP_SUFFIX = "_bgm_tmp";
    public static final String NAME_VOICE_TMP_SUFFIX = "_voice_tmp";

    /*
     * 录制的文件名
     */
    public static final String VIDEO_FILE = "record_short_video_";

    // video info
    public EditVideoInfo mEditVideoInfo = new EditVideoInfo();

    /**
     * Passed to getTmpCoverPath, whose body does not read it.
     */
    public Context mContext;

    /**
     * Starts with its own controller; setMediaPlayerController can swap in another one.
     */
    private MediaPlayerController mediaPlayerController = new MediaPlayerController();
    private KsyRecordClientConfig mRecordConfig;

    /*
            配置SharedPreferences保存的数据路径
     */
    public abstract void saveToPref();
    /**
     * 中间文件路径描述类，主要包含封面、音视频路径等。
     */
    public static class EditVideoInfo implements Parcelable{

        /**
         * Path fields start as empty strings, so getters on a fresh instance return "" rather than
         * null.
         */
        public String mVideoPath = ""; // 录制的原视频
        public String mCoverPath = ""; // 封面
        public String mAudioPath = ""; // 提取的音频或者变速以后的音频路径
        public String mOriginalAudioPath = "";//原来的，包括背景音乐在内的音频路径
        public String mOutputPath = "";  // 合成的视频路径
        public String mBgmLocalPath = "";//本地的bgm路径
        public long durationMs; // 视频时长
        public int width; // 视频宽
        public int height; // 视频高
        public long writtenVideoNum; // 已写入视频帧数


        public EditVideoInfo() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
         * field in one place without the other shifts every later value.
         */
        public EditVideoInfo(Parcel in) {
            mVideoPath = in.readString();
            mCoverPath = in.readString();
            mAudioPath = in.readString();
            mOriginalAudioPath = in.readString();
            mOutputPath = in.readString();
            mBgmLocalPath = in.readString();
            durationMs = in.readLong();
            width = in.readInt();
            height = in.readInt();
            writtenVideoNum = in.readLong();
        }

        /**
         * Used by Parcel readers to rebuild single EditVideoInfo objects and arrays of them.
         */
        public static final Creator<EditVideoInfo> CREATOR = new Creator<EditVideoInfo>() {
            @Override
            public EditVideoInfo createFromParcel(Parcel in) {
                return new EditVideoInfo(in);
            }

            @Override
            public EditVideoInfo[] newArray(int size) {
                return new EditVideoInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order is six strings, then durationMs, width, height and writtenVideoNum; the
         * Parcel constructor must mirror it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mVideoPath);
            dest.writeString(mCoverPath);
            dest.writeString(mAudioPath);
            dest.writeString(mOriginalAudioPath);
            dest.writeString(mOutputPath);
            dest.writeString(mBgmLocalPath);
            dest.writeLong(durationMs);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeLong(writtenVideoNum);


        }
    }




    /**
     * Maps a type to a video width: 1 gives 480, 2 gives 720, 3 gives 1088, and anything else 720.
     * With getVidHeightConfig, types 1 to 3 yield 480x720, 720x1280 and 1088x1920, while an
     * unknown type yields 720x1088.
     */
    public static int getVidWidthConfig(int type) {
        int vidWidth;
        switch (type) {
            case 1:
                vidWidth = 480;
                break;
            case 2:
                vidWidth = 720;
                break;
            case 3:
                vidWidth = 1088;
                break;
            default:
                vidWidth = 720;
                break;
        }
        return vidWidth;
    }

    public static int getVidHeightConfig(int type) {
        int vidHeight;
        switch (type) {
            case 1:
                vidHeight = 720;
                break;
            case 2:
                vidHeight = 1280;
                break;
            case 3:
                vidHeight = 1920;
                break;
            default:
                vidHeight = 1088;
                break;
        }
        return vidHeight;
    }

    /**
     * Quality level per type: 1 gives 4, 2 gives 5, 3 gives 6, and anything else 5, the same as
     * type 2.
     */
    public static int getQuality(int type) {
        int quality;
        switch (type) {
            case 1:
                quality = 4;
                break;
            case 2:
                quality = 5;
                break;
            case 3:
                quality = 6;
                break;
            default:
                quality = 5;
                break;
        }
        return quality;
    }

    /* 删除封面缓存目录下的所有文件 */
    public static boolean delCoverFiles(Context context) {
        // Returns true when the cover cache directory is missing or has been emptied, and false
        // only when an exception escapes. Files are removed recursively, but the directories
        // themselves remain.
        try {
            String delPath = getTmpCoverPath(context);
            File file = new File(delPath);
            if (file.isDirectory() && file.exists()) {
                deleteAllFiles(file);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Depth-first walk that deletes only files and leaves the directory tree in place. A delete
     * that returns false goes unreported, and listFiles returns null for a non-directory or an I/O
     * error, which ends that branch.
     */
    private static void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteAllFiles(f);
                } else {
                    //删除所有文件
                    if (f.exists()) {
                        LogHelper.d(TAG, "----- del file -----path : " + f.getAbsolutePath());
                        try {
                            f.delete();
                        } catch (Exception e) {
                            LogHelper.d(TAG, "----- del file exception -----path : " + f.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    /**
     * mkdirs returns false when the folder already exists, so the isDirectory check turns that
     * case into success. A false result is only logged, and the callers here return their path
     * regardless.
     */
    private boolean makeDirs(String dirPath) {
        File folderDir = new File(dirPath);
        boolean result = folderDir.mkdirs() || folderDir.isDirectory();
        if (!result) {
            LogHelper.d(TAG, "----- makeDirs fail -----path : " + folderDir.getAbsolutePath());
        }
        return result;
    }

    /**
     * 删除本次编辑生成的缓存文件
     */
    public void delFiles() {
        // Logs the current stack trace so the caller that triggered the cleanup shows up in the
        // log.
        LogHelper.d(TAG, "----- delFiles -----" + Log.getStackTraceString(new Throwable()));
        String targetPath = getTmpDirPath();
        File file = new File(targetPath);
        if (file.isDirectory() && file.exists()) {
            deleteAllFiles(file);
        }
    }

    /**
     * 删除指定文件夹下的所有文件
     */
    public void deleteFilesInDir(String dirPath) {
        // Deletes only direct children. File.delete fails on a non-empty subdirectory, so nested
        // content survives, and the directory itself is kept.
        File file = new File(dirPath);
        if (!file.exists()) {
            return;
        }
        File[] coverFiles = file.listFiles();
        if (coverFiles != null && coverFiles.length != 0) {
            for (int i = 0; i < coverFiles.length; i++) {
                if (coverFiles[i] == null) {
                    continue;
                }
                coverFiles[i].delete();
            }
        }
    }

    /**
     * 保留列表中前6个封面，删除其余的封面文件
     */
    public void deleteLastFile(String dirPath, ArrayList<String> listTimeStamp) {
        // Acts only when the directory holds more than 6 files. The loop runs once per surplus
        // file and each pass drops index 6 from the list; for example, 9 files with a 9-entry list
        // run 3 passes and leave entries 0 to 5. Every file whose path is not in the list is then
        // deleted, and the caller sees the trimmed list because it is changed in place.
        File file = new File(dirPath);
        if (!file.exists()) {
            return;
        }
        File[] coverFiles = file.listFiles();
        if (coverFiles == null || coverFiles.length == 0) {
            return;
        }
        // 保留前6个封面，后面的删除。
        if (coverFiles.length > 6) {
            for (int i = 6; i < coverFiles.length; i++) {
                if (listTimeStamp.size() > 6) {
                    listTimeStamp.remove(6);
                }
            }
            deleteNotExist(dirPath, listTimeStamp, coverFiles);

        }
    }

    /**
     * Builds each path as dirPath plus the file name with no separator added. dirPath must
     * therefore end with File.separator, as genScreenShotsDir's result does, and list entries must
     * match that exact string. A file whose path matches no entry is deleted.
     */
    private void deleteNotExist(String dirPath, ArrayList<String> listTimeStamp, File[] coverFiles){
        for (int i = 0; i < coverFiles.length; i++) {
            if (coverFiles[i] == null) {
                continue;
            }

            String file = dirPath + coverFiles[i].getName();
            boolean result = false;
            for (int j = 0; j < listTimeStamp.size(); j++) {
                if (file.equals(listTimeStamp.get(j))) {
                    result = true;
                }
            }

            if (!result) {
                coverFiles[i].delete();
            }
        }
    }

    /**
     * 保留列表中最后的封面，删除列表开头多出的封面文件
     */
    public void deleteStartFile(String dirPath, ArrayList<String> listTimeStamp) {
        // Keeps the tail of the list instead of the head: with 9 files on disk, 3 entries are
        // removed from the front before unmatched files are deleted. The list must hold at least
        // (files minus 6) entries, or remove(0) throws IndexOutOfBoundsException.
        File file = new File(dirPath);
        if (!file.exists()) {
            return;
        }
        File[] coverFiles = file.listFiles();
        if (coverFiles == null || coverFiles.length == 0) {
            return;
        }
        // 从列表开头移除多出的封面，只保留后面的。
        if (coverFiles.length > 6) {
            for (int i = 0; i < coverFiles.length - 6; i++) {
                listTimeStamp.remove(0);
            }
            deleteNotExist(dirPath, listTimeStamp, coverFiles);

        }
    }

    /**
     * Root of the per-edit temporary tree; genVideoPath, genAudioPath and delFiles all work under
     * it.
     */
    public String getTmpDirPath() {
        return StorageHelper.getCachePath(DIR_TMP, true, false);
    }

    /**
     * The context argument is not used; the path comes from StorageHelper alone.
     */
    public static String getTmpCoverPath(Context context) {
        return StorageHelper.getCachePath(DIR_COVER_TMP, true, false);
    }

    /**
     * 生成视频路径
     */
    public String genVideoPath(String dirName, String fileName, String suffix) {
        // Builds <tmp>/video_spice[/dirName]/fileName plus a suffix. For example, dirName "a",
        // fileName "clip" and suffix null give <tmp>/video_spice/a/clip.mp4. The suffix is
        // appended as given, so it must carry its own dot.
        String targetDir = getTmpDirPath() + File.separator + DIR_VIDEO_SPICE;
        if (!TextUtils.isEmpty(dirName)) {
            targetDir = targetDir + File.separator + dirName;
        }
        makeDirs(targetDir);

        StringBuilder sb = new StringBuilder().append(targetDir).append(File.separator).append(fileName);
        if (TextUtils.isEmpty(suffix)) {
            sb.append(".mp4");
        } else {
            sb.append(suffix);
        }

        return sb.toString();
    }

    /**
     * 生成音频路径
     */
    public String genAudioPath(String dirName, String fileName, boolean wav) {
        // Uses the same layout under audio_spice; the flag picks .wav, otherwise the extension is
        // .tmp.
        String targetDir = getTmpDirPath() + File.separator + DIR_AUDIO_SPICE;
        if (!TextUtils.isEmpty(dirName)) {
            targetDir = targetDir + File.separator + dirName;
        }
        makeDirs(targetDir);

        StringBuilder sb = new StringBuilder().append(targetDir).append(File.separator).append(fileName);
        if (wav) {
            sb.append(".wav");
        } else {
            sb.append(".tmp");
        }

        return sb.toString();
    }

    /**
     * 生成录屏路径
     */
    public String genOutputFilePath() {
        // Unlike the temp paths, this folder is not created here, and the file name comes from
        // genFileName.
        String dirPath = MediaUtils.getPrivateDir(BaseMediaHelper.DIR_PUBLIC).getPath();
        String fileName = genFileName() + ".mp4";
        return dirPath + File.separator + fileName;
    }

    /**
     * 生成截图保存路径
     */
    public String genScreenShotsDir(String dirName) {
        // The returned directory ends with a separator, which matches the way deleteNotExist joins
        // dirPath and a file name.
        String targetDir = getTmpCoverPath(mContext) + File.separator + DIR_SCREENSHOTS + File.separator;
        if (!TextUtils.isEmpty(dirName)) {
            targetDir = targetDir + dirName + File.separator;
        }
        makeDirs(targetDir);
        return targetDir;
    }

    /**
     * 生成封面路径
     *
     * @param fileName 封面名称
     */
    public String genCoverPath(String fileName) {
        // Covers go to <cover_tmp>/covers/fileName.jpg; the name is used as given, so the same
        // name always gives the same path.
        String targetDir = getTmpCoverPath(mContext) + File.separator + DIR_COVER;
        makeDirs(targetDir);

        String path = targetDir + File.separator + fileName + ".jpg";
        return path;
    }


    /**
     * 生成默认名称
     */
    public String genFileName() {
        // The name is VIDEO_FILE, the local date and time to the second, a dash, and the
        // millisecond remainder without padding, so 7 ms gives a trailing "-7" and 123 ms gives
        // "-123". Two calls in the same millisecond produce the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        long currTimeMs = System.currentTimeMillis();
        String date = format.format(new Date(currTimeMs));
        return VIDEO_FILE + date + "-" + currTimeMs % 1000;
    }

    public String genBgmStorageDir(String dirName) {
        // The download directory and DIR_BGM are joined with no separator, so getDownloadDir must
        // return a path ending in one for bgm to be a subfolder.
        String targetDir = DownloadManager.getInstance()
                .getDownloadDir(Environment.DIRECTORY_MUSIC, true) + DIR_BGM + File.separator + dirName;
        makeDirs(targetDir);
        return targetDir;
    }

    /**
     * 设置视频的路径信息
     * @param editVideoInfo 路径信息
     */
    public void setEditVideoInfo(EditVideoInfo editVideoInfo) {
        // Replaces the shared object, and every path and metric accessor below then works on the
        // new instance; a null argument makes them throw NullPointerException.
        this.mEditVideoInfo = editVideoInfo;
    }

    public EditVideoInfo getEditVideoInfo() {
        return this.mEditVideoInfo;
    }

    /**
     * Each accessor reads or writes the matching field of mEditVideoInfo directly.
     */
    public String getVideoPath() {
        return mEditVideoInfo.mVideoPath;
    }

    public void setVideoPath(String videoPath) {
        this.mEditVideoInfo.mVideoPath = videoPath;
    }

    public String getCoverPath() {
        return mEditVideoInfo.mCoverPath;
    }

    public void setCoverPath(String coverPath) {
        this.mEditVideoInfo.mCoverPath = coverPath;
    }

    public String getAudioPath() {
        return mEditVideoInfo.mAudioPath;
    }

    public void setAudioPath(String audioPath) {
        this.mEditVideoInfo.mAudioPath = audioPath;
    }

    public String getOriginalAudioPath() {
        return mEditVideoInfo.mOriginalAudioPath;
    }

    public void setOriginalAudioPath(String originalAudioPath) {
        this.mEditVideoInfo.mOriginalAudioPath = originalAudioPath;
    }

    public String getOutputPath() {
        return mEditVideoInfo.mOutputPath;
    }

    public void setOutputPath(String outputPath) {
        this.mEditVideoInfo.mOutputPath = outputPath;
    }

    public long getDurationMs() {
        return mEditVideoInfo.durationMs;
    }

    public void setDurationMs(long durationMs) {
        this.mEditVideoInfo.durationMs = durationMs;
    }

    public int getWidth() {
        return mEditVideoInfo.width;
    }

    public void setWidth(int width) {
        this.mEditVideoInfo.width = width;
    }

    public int getHeight() {
        return mEditVideoInfo.height;
    }

    public void setHeight(int height) {
        this.mEditVideoInfo.height = height;
    }

    public long getWrittenVideoNum() {
        return mEditVideoInfo.writtenVideoNum;
    }

    public void setWrittenVideoNum(long writtenVideoNum) {
        this.mEditVideoInfo.writtenVideoNum = writtenVideoNum;
    }

    public String getBgmLocalPath() {
        return mEditVideoInfo.mBgmLocalPath;
    }

    public void setBgmLocalPath(String localPath) {
        this.mEditVideoInfo.mBgmLocalPath = localPath;
    }

    public MediaPlayerController getMediaPlayerController() {
        return mediaPlayerController;
    }

    public void setMediaPlayerController(MediaPlayerController mediaPlayerController) {
        this.mediaPlayerController = mediaPlayerController;
    }

    /**
     * Stays null until setRecordConfig is called.
     */
    public KsyRecordClientConfig getRecordConfig() {
        return mRecordConfig;
    }

    public void setRecordConfig(KsyRecordClientConfig recordConfig) {
        mRecordConfig = recordConfig;
    }

}
