/*
 * Receives raw and encoded frames through onNewFrame and processFrame, and writes them into
 * recording sections. Each section gets its own RecorderTask. onStart runs init before
 * startRecord, so the MediaRecHelper has its paths before the first task exists. onProceed opens a
 * new section, and onSuspend, onStop and onCancelled stop the current task. The per-section
 * AtomicBoolean flags decide when a task's video and audio output is started and which audio
 * frames are dropped. genFile runs on a shared executor. It waits for every task in
 * mRecorderTaskList, then either splices the slices with AVSplicer (modes 0 and 1) or reports
 * completion directly (mode 2).
 */
package com.ralviria.recordlib.service.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.MediaSection;
import com.ralviria.recordlib.service.model.base.SectionConfig;
import com.ralviria.recordlib.service.model.base.TimeStamp;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;
import com.ralviria.recordlib.service.model.processor.AVSplicer;
import com.ralviria.recordlib.service.model.processor.BaseProcessor;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.MediaRecHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.logging.ThreadPools;
import app.context.AppState;

public class ShortVideoRecorder extends BaseProcessor {
   private static final String TAG = ShortVideoRecorder.class.getName();
   /**
    * These FROM_* values are stored in mFrom. getSubDir maps them to a slice subdirectory, and
    * each RecorderTask receives them. FROM_GEN_FINAL_FILE and any unlisted value map to the empty
    * subdirectory.
    */
   public static final int FROM_REC = 0;
   public static final int FROM_CUT = 1;
   public static final int FROM_GEN_WAV_FILE = 2;
   public static final int FROM_GEN_FINAL_FILE = 3;
   public static final int FROM_REVERSE_PLAY = 4;
   public static final int FROM_WATERMARK = 5;
   public static final int FROM_RECORD_WHILE_LIVE = 6;
   private Context mContext;
   private int mFrom;
   private int mMode;
   private ShortVideoRecorder.OnVideoListener mListener;
   /**
    * The paths are written in the constructor or in init and read again by deleteTmpFile.
    * deleteFile skips empty paths, so an empty value here never reaches File.
    */
   private volatile String mVideoPath = "";
   private volatile String mAudioPath = "";
   private volatile String mOutputPath = "";
   private MediaRecHelper mMediaRecHelper;
   /**
    * mCurRecorderTask is the only task that receives frames. It is nulled by stopOutput, so frames
    * arriving between suspend and proceed are not queued anywhere. mRecorderTaskList keeps every
    * task created since construction, for interruptAllTasks and for the completion polling in
    * genFile.
    */
   private RecorderTask mCurRecorderTask;
   private ArrayList<RecorderTask> mRecorderTaskList;
   /**
    * startRecord resets these four flags for each section. compareAndSet on mHasVideoData and
    * mHasAudioData makes startRecordVideo and startRecordAudio run once per section, on that
    * section's first frame of each kind.
    */
   private AtomicBoolean mHasVideoData;
   private AtomicBoolean mHasAudioData;
   private AtomicBoolean mVideoHaveComeIn;
   private AtomicBoolean mVideoEOSHaveComeIn;
   private MediaSection mMediaSection;
   /**
    * isFileGenerating blocks genFile from starting a second run. It is cleared only by the
    * splicer's onSpiceFinish callback.
    */
   private AtomicBoolean isFileGenerating;
   /**
    * indexOfSection is incremented before each task is built, so the first task gets 1. When no
    * temp name is assigned, it also names the slice files.
    */
   private int indexOfSection;
   private boolean mAllowSync;
   private boolean mFinalFileInMovieDir;
   private boolean mNeedDelTmpDir;
   private boolean mHasAssignedOutputDir;
   private boolean mHasAssignedTmpName;
   private String mTmpName;
   /**
    * onSuspend sets sNeedPrepare to true, and the static initializer sets it to false. Nothing in
    * this class reads it.
    */
   public static volatile boolean sNeedPrepare;
   /**
    * mExecutor is one static pool for all instances. It runs genFile's body and is handed to each
    * task's startRecordVideo and startRecordAudio.
    */
   private static Executor mExecutor;
   public static final int BUG_MAIN_CODE_300 = 300;
   private BaseMediaHelper.EditVideoInfo mEditVideoInfo;

   public void setEditVideoInfo(BaseMediaHelper.EditVideoInfo videoInfo) {
      this.mEditVideoInfo = videoInfo;
   }

   public MediaRecHelper getMediaRecHelper() {
      return this.mMediaRecHelper;
   }

   public OnVideoListener getOnVideoListener() {
      return this.mListener;
   }

   public void setOnVideoListener(ShortVideoRecorder.OnVideoListener mListener) {
      this.mListener = mListener;
   }

   public void setConfig(KsyRecordClientConfig config) {
      this.mMediaRecHelper.setRecordConfig(config);
   }

   public void setAllowSync(boolean allowSync) {
      this.mAllowSync = allowSync;
   }

   public void setFinalFileInMovieDir(boolean inMovieDir) {
      this.mFinalFileInMovieDir = inMovieDir;
   }

   /**
    * When hasAssignedOutputDir is true, init keeps the given video and audio paths instead of
    * generating new ones. When assignTmpName is true, tmpName replaces the section index in slice
    * file names.
    */
   public ShortVideoRecorder(Context context, int mode, int from, boolean needDelTmpDir, boolean hasAssignedOutputDir, String videoPath, String audioPath, boolean assignTmpName, String tmpName) {
      this(context, mode, from, needDelTmpDir);
      this.mHasAssignedOutputDir = hasAssignedOutputDir;
      this.mVideoPath = videoPath;
      this.mAudioPath = audioPath;
      this.mHasAssignedTmpName = assignTmpName;
      this.mTmpName = tmpName;
   }

   /**
    * If needDelTmpDir is true, delFiles runs during construction, before any path has been
    * generated for this recorder.
    */
   public ShortVideoRecorder(Context context, int mode, int from, boolean needDelTmpDir) {
      super(5);
      this.mFrom = 0;
      this.indexOfSection = 0;
      this.mAllowSync = true;
      this.mFinalFileInMovieDir = true;
      this.mRecorderTaskList = new ArrayList();
      this.mHasVideoData = new AtomicBoolean(false);
      this.mHasAudioData = new AtomicBoolean(false);
      this.mVideoHaveComeIn = new AtomicBoolean(false);
      this.mVideoEOSHaveComeIn = new AtomicBoolean(false);
      this.isFileGenerating = new AtomicBoolean(false);
      this.mTmpName = "";
      this.mContext = context;
      this.mMode = mode;
      this.mFrom = from;
      this.mNeedDelTmpDir = needDelTmpDir;
      this.mMediaRecHelper = new MediaRecHelper(context);
      if (this.mNeedDelTmpDir) {
         this.mMediaRecHelper.delFiles();
      }

   }

   /**
    * init must run first, because startRecord builds a task whose later file paths come from the
    * helper that init fills.
    */
   public void onStart() {
      super.onStart();
      LogHelper.d(TAG, "onStart");
      this.init();
      this.startRecord();
   }

   /**
    * Every task is interrupted, not only the current one, so that slices from earlier sections
    * stop too. Files are kept, unlike in onCancelled.
    */
   public void onStop() {
      super.onStop();
      LogHelper.d(TAG, "onStop");
      this.interruptAllTasks();
      this.stopOutput();
   }

   /**
    * Clearing the video flags means that, in mode 0 from recording, audio is dropped again until
    * video arrives after onProceed. The current task is stopped without being interrupted.
    */
   public void onSuspend() {
      super.onSuspend();
      LogHelper.d(TAG, "onSuspend");
      this.mVideoEOSHaveComeIn.set(false);
      this.mVideoHaveComeIn.set(false);
      sNeedPrepare = true;
      this.stopOutput();
   }

   public void onProceed() {
      super.onProceed();
      LogHelper.d(TAG, "onProceed");
      this.startRecord();
   }

   /**
    * This is the same teardown as onStop, followed by deleting the main paths and every slice
    * file.
    */
   public void onCancelled() {
      super.onCancelled();
      LogHelper.d(TAG, "onCancelled");
      this.interruptAllTasks();
      this.stopOutput();
      this.deleteTmpFile();
   }

   private void stopOutput() {
      if (this.mCurRecorderTask != null) {
         this.mCurRecorderTask.stop();
         this.mCurRecorderTask = null;
      }

   }

   /**
    * The slice paths come from the helper, so this covers every section the helper lists, not only
    * the current one.
    */
   private void deleteTmpFile() {
      this.deleteFile(this.mVideoPath);
      this.deleteFile(this.mAudioPath);
      this.deleteFile(this.mOutputPath);

      for (String audioFile : this.mMediaRecHelper.getAudioSlicePath()) {
         this.deleteFile(audioFile);
      }

      for (String videoFile : this.mMediaRecHelper.getVideoSlicePath()) {
         this.deleteFile(videoFile);
      }

   }

   private void deleteFile(String path) {
      if (!TextUtils.isEmpty(path)) {
         File f = new File(path);
         if (f.exists() && f.isFile()) {
            f.delete();
         }
      }

   }

   /**
    * Mode 0 sets video and audio paths, and the original audio path is the same file as the audio
    * path. Mode 1 sets only a video path. Mode 2 sets an output path, either from
    * genOutputFilePath or under the subdirectory, depending on mFinalFileInMovieDir. Any other
    * mode leaves the helper's paths unset.
    */
   private void init() {
      switch(this.mMode) {
      case 0:
         if (!this.mHasAssignedOutputDir) {
            String fileName = this.mMediaRecHelper.genFileName();
            this.mVideoPath = this.mMediaRecHelper.genVideoPath(this.getSubDir(), fileName, (String)null);
            this.mAudioPath = this.mMediaRecHelper.genAudioPath(this.getSubDir(), fileName, true);
         }

         this.mMediaRecHelper.setVideoPath(this.mVideoPath);
         this.mMediaRecHelper.setAudioPath(this.mAudioPath);
         this.mMediaRecHelper.setOriginalAudioPath(this.mAudioPath);
         break;
      case 1:
         if (!this.mHasAssignedOutputDir) {
            String fileName = this.mMediaRecHelper.genFileName();
            this.mVideoPath = this.mMediaRecHelper.genVideoPath(this.getSubDir(), fileName, (String)null);
         }

         this.mMediaRecHelper.setVideoPath(this.mVideoPath);
         break;
      case 2:
         if (this.mFinalFileInMovieDir) {
            this.mOutputPath = this.mMediaRecHelper.genOutputFilePath();
         } else {
            String fileName = this.mMediaRecHelper.genFileName();
            this.mOutputPath = this.mMediaRecHelper.genVideoPath(this.getSubDir(), fileName, (String)null);
         }

         this.mMediaRecHelper.setOutputPath(this.mOutputPath);
      }

   }

   /**
    * For example, mFrom 1 and mMode 0 give "From : 1, Mode0", with no space before the mode. The
    * result is sent as text with the bug probe in onCheckMediaFailed.
    */
   private String getLogPrefix() {
      return new StringBuilder("From : ").append(this.mFrom).append(", Mode").append(this.mMode).toString();
   }

   private String getSubDir() {
      String subDir = "";
      switch(this.mFrom) {
      case 0:
         subDir = "rec";
         break;
      case 1:
         subDir = "cut";
         break;
      case 2:
         subDir = "bgm";
         break;
      case 3:
      default:
         subDir = "";
         break;
      case 4:
         subDir = "video_reverse";
         break;
      case 5:
         subDir = "watermark";
         break;
      case 6:
         subDir = "game_rec";
      }

      return subDir;
   }

   /**
    * While suspended, only audio frames whose timestamp is -1 reach the current task. In every
    * other case a frame is processed only when the recorder is working, not suspended and not
    * cancelled. Exceptions from processing, including a failed cast to EncodedFrame, are caught
    * here and are not passed on to the caller.
    */
   public void processFrame(Frame raw) {
      this.isWorking();
      this.isSuspending();
      this.isCancelled();
      long timeStamp = raw.timeStamp();
      boolean isAudio = raw.isAudio();
      if (this.isSuspending() && raw.isAudio() && raw.timeStamp() == -1L) {
         if (this.mCurRecorderTask != null) {
            this.mCurRecorderTask.addAudioFrame(raw);
         }
      } else if (this.isWorking() && !this.isSuspending() && !this.isCancelled()) {
         try {
            if (raw.isVideo()) {
               this.processVideoFrame(raw);
            } else if (raw.isAudio()) {
               this.processAudioFrame(raw);
            }
         } catch (Exception e) {
            Log.getStackTraceString(e);
         }
      }

   }

   public void onNewFrame(Frame frame) {
      this.processFrame(frame);
   }

   /**
    * The listener gets the index before it is incremented. The first call reports
    * onEncoderStarted(0), while its task is built with index 1. Sync is requested only in mode 2
    * with mAllowSync set.
    */
   private void startRecord() {
      if (this.mListener != null) {
         this.mListener.onEncoderStarted(this.indexOfSection);
      }

      this.addSection();
      // getLastSection is read right after addSection, so mMediaSection is the section just added
      // for this task.
      this.mMediaSection = this.mMediaRecHelper.getLastSection();
      ++this.indexOfSection;
      this.mHasVideoData.set(false);
      this.mHasAudioData.set(false);
      this.mVideoHaveComeIn.set(false);
      this.mVideoEOSHaveComeIn.set(false);
      RecorderTask.Builder raBuilder = new RecorderTask.Builder();
      raBuilder.setMode(this.mMode);
      raBuilder.setFromParam(this.mFrom);
      raBuilder.setIndexOfSection(this.indexOfSection);
      raBuilder.setOnVideoListener(this.mListener);
      raBuilder.setMediaSection(this.mMediaSection);
      raBuilder.setShortVideoRecorder(this);
      raBuilder.setNeedSync(this.mAllowSync && this.mMode == 2);
      raBuilder.setEditVideoInfo(this.mEditVideoInfo);
      this.mCurRecorderTask = raBuilder.build();
      this.mRecorderTaskList.add(this.mCurRecorderTask);
   }

   /**
    * The section's start timestamp is taken at the moment the section is created, and its rate is
    * copied from the helper's current video speed.
    */
   private void addSection() {
      SectionConfig recConfig = new SectionConfig();
      recConfig.setRecRate(this.mMediaRecHelper.getVideoSpeed());
      MediaSection aMediaSection = (new com.ralviria.recordlib.service.model.base.MediaSection.Builder()).setStartTs(TimeStamp.timeStamp()).setRecConfig(recConfig).build();
      aMediaSection.setRecConfig(recConfig);
      this.mMediaRecHelper.addMediaSection(aMediaSection);
   }

   private void interruptAllTasks() {
      for (RecorderTask task : this.mRecorderTaskList) {
         if (task != null) {
            task.interruptTask();
         }
      }
   }

   /**
    * In modes 0 and 1 this marks that video arrived and, when dataFlag() is 4, sets the flag that
    * processAudioFrame uses to drop later audio. The task is given a copy() of the frame rather
    * than the caller's object.
    */
   private void processVideoFrame(Frame raw) {
      long timeStamp = raw.timeStamp();
      if (this.mMode == 0 || this.mMode == 1) {
         this.mVideoHaveComeIn.compareAndSet(false, true);
         if (((EncodedFrame)raw).dataFlag() == 4) {
            this.mVideoEOSHaveComeIn.compareAndSet(false, true);
         }
      }

      if (this.mHasVideoData.compareAndSet(false, true)) {
         this.startRecordVideo();
      }

      if (this.mCurRecorderTask != null) {
         this.mCurRecorderTask.countVideoProcessFrame();
         this.mCurRecorderTask.addVideoFrame(((EncodedFrame)raw).copy());
      }

      int length = raw.dataSize();
      long position = raw.timeStamp();
   }

   /**
    * In mode 0 from FROM_REC, audio arriving before the section's first video frame, or after the
    * flag set on dataFlag() 4, is dropped before the audio output starts. An audio frame with null
    * data is passed on as it is, without copy().
    */
   private void processAudioFrame(Frame raw) {
      if (this.mMode == 0) {
         if (this.mFrom == 0) {
            if (!this.mVideoHaveComeIn.get()) {
               long timeStamp = raw.timeStamp();
               return;
            }

            if (this.mVideoEOSHaveComeIn.get()) {
               long timeStamp = raw.timeStamp();
               return;
            }
         }

         long timeUsec = raw.timeStamp();
      }

      if (this.mHasAudioData.compareAndSet(false, true)) {
         this.startRecordAudio();
      }

      if (this.mCurRecorderTask != null) {
         this.mCurRecorderTask.countAudioProcessFrame();
         if (raw.data() != null) {
            this.mCurRecorderTask.addAudioFrame(raw.copy());
         } else {
            this.mCurRecorderTask.addAudioFrame(raw);
         }
      }

   }

   /**
    * In modes 0 and 1 the slice is named after the assigned temp name or the section index; for
    * index 2 with no temp name, the name is "2". Mode 2 writes to the output path from init. Any
    * other mode passes null.
    */
   private void startRecordVideo() {
      String str = null;
      if (this.mMode != 1 && this.mMode != 0) {
         if (this.mMode == 2) {
            str = this.mMediaRecHelper.getOutputPath();
         }
      } else {
         str = this.mMediaRecHelper.genVideoPath(this.getSubDir(), this.mHasAssignedTmpName ? this.mTmpName : this.indexOfSection + "", (String)null);
      }

      if (this.mCurRecorderTask != null) {
         this.mCurRecorderTask.startRecordVideo(str, mExecutor);
      }

   }

   /**
    * Only modes 0 and 1 get an audio slice path. Mode 2 and other modes pass null to the task.
    */
   private void startRecordAudio() {
      String str = null;
      if (this.mMode == 1 || this.mMode == 0) {
         str = this.mMediaRecHelper.genAudioPath(this.getSubDir(), this.mHasAssignedTmpName ? this.mTmpName : this.indexOfSection + "", false);
      }

      if (this.mCurRecorderTask != null) {
         this.mCurRecorderTask.startRecordAudio(str, mExecutor);
      }

   }

   /**
    * The whole body runs on mExecutor, so the listener callbacks here arrive off the caller's
    * thread. After the polling loop, splicing goes ahead even if some tasks are still unfinished.
    */
   public void genFile() {
      if (!this.isFileGenerating.get()) {
         this.isFileGenerating.set(true);
         mExecutor.execute(new Runnable() {
            public void run() {
               if (ShortVideoRecorder.this.mListener != null) {
                  ShortVideoRecorder.this.mListener.onEncoderFinished();
               }

               boolean hasNotFinishedTask = true;

               // wait up to six times 500 ms for all recorder tasks to finish
               for(int check = 6; hasNotFinishedTask && check > 0; --check) {
                  hasNotFinishedTask = false;
                  Iterator iterator = ShortVideoRecorder.this.mRecorderTaskList.iterator();

                  while(iterator.hasNext()) {
                     RecorderTask recorderTask = (RecorderTask)iterator.next();
                     if (!recorderTask.isFinished()) {
                        hasNotFinishedTask = true;
                        String s = ShortVideoRecorder.TAG;
                        break;
                     }
                  }

                  if (hasNotFinishedTask) {
                     // The wait is on this recorder's monitor, so a notify on the same object ends
                     // a wait before its 500 ms are up.
                     synchronized(ShortVideoRecorder.this) {
                        try {
                           ShortVideoRecorder.this.wait(500L);
                        } catch (InterruptedException e) {
                           e.printStackTrace();
                        }
                     }
                  }
               }

               // The splicer type equals the mode. Mode 2 already wrote straight to its output
               // path, so it reports completion without splicing.
               if (ShortVideoRecorder.this.mMode == 1) {
                  ShortVideoRecorder.this.startSplicer(1);
               } else if (ShortVideoRecorder.this.mMode == 0) {
                  ShortVideoRecorder.this.startSplicer(0);
               } else if (ShortVideoRecorder.this.mMode == 2) {
                  if (ShortVideoRecorder.this.mListener != null) {
                     ShortVideoRecorder.this.mListener.onFileGenFinished();
                  }

                  ShortVideoRecorder.this.isFileGenerating.set(true);
                  String s = ShortVideoRecorder.TAG;
               }

            }
         });
      }
   }

   /**
    * AVSplicer muxes the slices listed in the shared MediaRecHelper. Its callbacks are forwarded
    * to mListener. onSpiceFinish clears isFileGenerating, which lets genFile run again.
    */
   private void startSplicer(final int type) {
      AVSplicer splicer = new AVSplicer(this.mContext, type, this.mMediaRecHelper);
      splicer.startMux(new AVSplicer.OnSplicerListener() {
         public void onSpiceError(AVSplicer.SplicerEnum se, String path) {
            String s = ShortVideoRecorder.TAG;
            if (ShortVideoRecorder.this.mListener != null) {
               ShortVideoRecorder.this.mListener.onFileGenError(ShortVideoRecorder.RecorderError.GEN_FILE_ERROR, path);
            }

         }

         public void onSpiceSuccess() {
            String s = ShortVideoRecorder.TAG;
            if (ShortVideoRecorder.this.mListener != null) {
               ShortVideoRecorder.this.mListener.onFileGenFinished();
            }

         }

         public void onSpiceFinish() {
            String s = ShortVideoRecorder.TAG;
            ShortVideoRecorder.this.isFileGenerating.set(false);
         }

         public void onSpiceStarted() {
            if (ShortVideoRecorder.this.mListener != null) {
               ShortVideoRecorder.this.mListener.onFileGenStarted();
            }

         }

         public void onCheckMediaFailed() {
            ShortVideoRecorder.RecorderError error = ShortVideoRecorder.RecorderError.GEN_FILE_CHECK_MEDIA_ERROR;
            // The probe carries the main code 300, the error's ordinal and the from/mode prefix.
            AppState.reportBugProbe(300, error.ordinal(), ShortVideoRecorder.this.getLogPrefix());
            if (ShortVideoRecorder.this.mListener != null) {
               ShortVideoRecorder.this.mListener.onFileGenError(error, "onCheckMediaFailed");
            }

         }
      });
   }

   static {
      sNeedPrepare = false;
      // All recorders share the cachedPool from ThreadPools.
      mExecutor = ThreadPools.cachedPool;
   }

   /**
    * Callbacks fired from genFile and the splicer can arrive on executor threads, not on the
    * thread that drives the recorder.
    */
   public interface OnVideoListener {
      void onEncoderError(ShortVideoRecorder.RecorderError type, String info);

      void onEncoderStarted(int index);

      void onEncoderSuspended(int index);

      void onEncoderFinished();

      void onFileGenStarted();

      void onFileGenError(ShortVideoRecorder.RecorderError type, String info);

      void onFileGenFinished();
   }

   /**
    * This listener implements every callback as a no-op, so a caller can override only the events
    * it needs.
    */
   public static class OnDefaultVideoListener implements ShortVideoRecorder.OnVideoListener {
      public void onEncoderError(ShortVideoRecorder.RecorderError re, String info) {
      }

      public void onEncoderStarted(int index) {
      }

      public void onEncoderSuspended(int index) {
      }

      public void onEncoderFinished() {
      }

      public void onFileGenStarted() {
      }

      public void onFileGenError(ShortVideoRecorder.RecorderError re, String info) {
      }

      public void onFileGenFinished() {
      }
   }

   /**
    * The bug probe in onCheckMediaFailed reports ordinal(), so reordering these constants changes
    * the reported codes.
    */
   public static enum RecorderError {
      MUXER_NEW_ERROR("CREATE MEDIA MUXER ERROR"),
      MUXER_START_ERROR("START MEDIA MUXER ERROR"),
      MUXER_ADD_TRACK_ERROR("MEDIA MUXER ADD TRACK ERROR"),
      MUXER_WRITE_ERROR("MEDIA MUXER WRITE ERROR"),
      MUXER_STOP_ERROR("STOP MEDIA MUXER ERROR"),
      MUXER_RELEASE_ERROR("RELEASE MEDIA MUXER ERROR"),
      AUDIO_WRITE_ERROR("WRITE AUDIO DATA ERROR"),
      GEN_FILE_ERROR("GENERATE FILE ERROR"),
      GEN_FILE_CHECK_MEDIA_ERROR("CHECK MEDIA RES ERROR"),
      MEDIA_PLAY_ERROR("MEDIA PLAY ERROR");

      public String msg = "";

      private RecorderError(String msg) {
         this.msg = msg;
      }
   }
}
