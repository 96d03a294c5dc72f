/*
 * Renders an edited short video into a file, then uploads and publishes it, with each job held as
 * a GenerateTask. A task builds its ShortVideoGenerateClient from GenParams, and start() runs the
 * encoder. Recorder and processor events move the task's state code and post messages to its
 * main-looper handler, which stores covers, relays file results and removes failed tasks.
 * Uploading waits until the state reaches STATE_RENDER_SUCCESS, and upload events then fan out to
 * every registered GenerateCallback. The singleton manager holds the task list, listeners,
 * callbacks and currentTask.
 */
package com.app.shortvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.shortvideo.presenter.PublishVidInfo;
import com.app.util.TagMatcher;
import com.app.shortvideo.presenter.VidInfo;
import com.ralviria.recordlib.service.core.KsyRecordClientConfig;
import com.ralviria.recordlib.service.core.ShortVideoGenerateClient;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.MediaEditHelper;
import com.ralviria.recordlib.service.util.MediaInfoParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import config.DebugConfig;
import app.context.AppState;
import app.util2.FileUtils;
import app.common.helper.AppHelper;
import app.callback.MediaUtils;

public class ShortVideoGenerateManager {

    /**
     * Bundles what a GenerateTask needs. The constructor also builds the encoder config from the
     * app's short-record settings.
     */
    public static class GenParams {
        public Context context;
        public int mediaType;
        public int videoWidth;
        public int videoHeight;
        public int quality;
        public int displayWidth;
        public int displayHeight;
        public int orientation;
        public KsyRecordClientConfig config;
        public MediaEditHelper editHelper;
        public String inputPath;
        public String fileName;
        public long startTime;
        public long endTime;

        public GenParams(Context context, int displayWidth, int displayHeight, int mediaType, int
                orientation, int width, int height, int quality, String inputPath, String fileName, long
                                 startTime, long endTime, MediaEditHelper editHelper) {
            this.mediaType = mediaType;
            videoWidth = width;
            videoHeight = height;
            this.quality = quality;
            // Width at least equal to height counts as landscape, square included. So 1280x720 or
            // 720x720 keep the given size, while 720x1280 takes both dimensions from the
            // configured short-record level instead.
            boolean isLand = width >= height;
            KsyRecordClientConfig.Builder builder = new KsyRecordClientConfig.Builder();
            builder.setMode(2);
            builder.setVideoProfile(BaseMediaHelper.getQuality(AppHelper.getShortRecLevel()));
            if (isLand) {
                builder.setVideoWidth(width);
            } else {
                builder.setVideoWidth(BaseMediaHelper.getVidWidthConfig(AppHelper.getShortRecLevel()));
            }
            if (isLand) {
                builder.setVideoHeigh(height);
            } else {
                builder.setVideoHeigh(BaseMediaHelper.getVidHeightConfig(AppHelper.getShortRecLevel()));
            }
            builder.setVideoBitRate(AppHelper.getShortRecVbrBitrate());
            builder.setVideoFrameRate(AppHelper.getShortRecVfrRate());
            builder.setVideoKeyframeInterval(AppHelper.getShortRecVkiFlag());
            builder.setAudioBitRate(AppHelper.getShortRecAbrBitrate());
            builder.setMediaCodecEnabled(true);
            builder.setRotateByCodec(false);
            // If build throws, the trace is printed and config stays null, and the task then
            // passes that null to client.setConfig.
            try {
                this.config = builder.build();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.displayWidth = displayWidth;
            this.displayHeight = displayHeight;
            this.orientation = orientation;
            this.inputPath = inputPath;
            this.fileName = fileName;
            this.startTime = startTime;
            this.endTime = endTime;
            this.context = context;
            this.editHelper = editHelper;
        }
    }

    /**
     * Carries one snapshot's cover paths and thumbnails from onSnapshot to the handler; the two
     * lists share indexes.
     */
    public static class UploadBitmap implements Parcelable {
        public UploadBitmap(List<String> paths, List<Bitmap> bitmaps) {
            this.paths = paths;
            this.bitmaps = bitmaps;
        }

        public List<String> paths;
        public List<Bitmap> bitmaps;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor, which reads paths first and then
            // bitmaps.
            dest.writeList(paths);
            dest.writeList(bitmaps);
        }

        public UploadBitmap(Parcel in) {
            paths = in.readArrayList(ArrayList.class.getClassLoader());
            bitmaps = in.readArrayList(ArrayList.class.getClassLoader());
        }

        public static final Creator<UploadBitmap> CREATOR = new Creator<UploadBitmap>() {
            @Override
            public UploadBitmap createFromParcel(Parcel source) {
                return new UploadBitmap(source);
            }

            @Override
            public UploadBitmap[] newArray(int size) {
                return new UploadBitmap[size];
            }
        };
    }

    /**
     * Code and message of a render failure. Each task reuses one instance, overwriting it on every
     * error and sending it as the failure message's obj.
     */
    public static class TaskError implements Parcelable {
        public int errorCode;
        public String errorMessage;

        public TaskError() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor: the code first, then the message.
            dest.writeInt(errorCode);
            dest.writeString(errorMessage);
        }

        public TaskError(Parcel in) {
            errorCode = in.readInt();
            errorMessage = in.readString();
        }

        public static final Creator<TaskError> CREATOR = new Creator<TaskError>() {
            @Override
            public TaskError createFromParcel(Parcel source) {
                return new TaskError(source);
            }

            @Override
            public TaskError[] newArray(int size) {
                return new TaskError[size];
            }
        };
    }

    public interface FailureCallback {
    }

    /** Told of the cover frames a task's snapshot produced (paths and thumbnails in matching order). */
    public interface BitmapCallback {
        void onBitmapsReady(List<String> paths, List<Bitmap> bitmaps);
    }

    /**
     * One render-and-upload job. It is its own snapshot listener and upload callback, so snapshot,
     * progress, finish, publish and error events all arrive here. Its synchronized accessors and
     * beginUpload lock the task itself, the same monitor that RecorderVideoListener and publish
     * take.
     */
    public static class GenerateTask implements VidInfo.UploadCallback, ShortVideoGenerateClient.OnSnapshotListener {
        public VidInfo vidInfo;
        public GenParams params;
        public ShortVideoGenerateClient client;
        /**
         * One of the STATE_ codes. beginUpload and isGenerateFinished compare it numerically, so
         * the numeric order of the codes matters.
         */
        public int state;
        /**
         * When true at render finish, RecorderVideoListener starts the upload at once. Every
         * upload outcome other than progress sets it back to false.
         */
        public boolean uploading;
        public TaskError error;
        /**
         * Cast to FailureRelay wherever it is used, so any other FailureCallback here would throw
         * ClassCastException. Each use checks for null first.
         */
        public FailureCallback callback;
        public GenFileListener listener;
        public UploadBitmap uploadBitmap;
        /** The screen showing this task's cover frames; cleared when that screen goes. */
        public BitmapCallback bitmapCallback;
        /** The last upload percentage reported. */
        public int progress;

        /**
         * The task starts at STATE_INIT and wires its client to the handler, a
         * RecorderVideoListener, the config, itself as snapshot listener and the input file. The
         * handler is already set at this point because instance field initializers run before the
         * constructor body. Edit info is applied only when an editHelper is given.
         */
        public GenerateTask(final GenParams params, FailureRelay callback) {
            this.params = params;
            setState(ShortVideoGenerateManager.STATE_INIT);
            client = new ShortVideoGenerateClient(params.context, params.videoWidth, params.videoHeight, params.quality, params.displayWidth, params.displayHeight, params.orientation, handler);
            client.getShortVideoRecorder().setOnVideoListener(new RecorderVideoListener(this));
            client.setConfig(params.config);
            client.setOnSnapshotListener(this);
            client.setInPath(MediaUtils.getUriFromFile(params.inputPath), params.fileName);
            if (params.editHelper != null) {
                client.getShortVideoRecorder().setEditVideoInfo(params.editHelper.getEditVideoInfo());
            }
        }

        /**
         * Bound to the main looper, so handleMessage always runs on the main thread, whichever
         * thread posted. Its what codes are the SNAPSHOT_ and CHANGE_STATE_ values, which differ
         * from each other but reuse the numbers of the separate STATE_ codes.
         */
        public Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SNAPSHOT_SUCCESS:
                        KewlLiveLogger.log("jordan", String.format("handleMessage: "));
                        GenerateTask.this.uploadBitmap = (UploadBitmap) msg.obj;
                        KewlLiveLogger.log("test", "mUploadBitmap " + GenerateTask.this.uploadBitmap);
                        // The screen gets the frames first, then each GenerateCallback gets
                        // onTaskPrepared. Because getCallbacks returns a copy, a callback can
                        // remove itself during the loop.
                        if (bitmapCallback != null) {
                            bitmapCallback.onBitmapsReady(uploadBitmap.paths, uploadBitmap.bitmaps);
                        }
                        for (GenerateCallback cb : ShortVideoGenerateManager.getInstance().getCallbacks()) {
                            cb.onTaskPrepared(GenerateTask.this);
                        }
                        break;
                    case CHANGE_STATE_FILE_GEN_SUCCESS:
                        //视频渲染已经完成，全局回调
                        KewlLiveLogger.log(TAG, " gen file success");
                        if (listener != null) {
                            listener.onFileGenSuccess(GenerateTask.this);
                        }
                        break;
                    // Both failures take one path. The task is removed first, which stops its
                    // client and clears currentTask if it was this task. Then the listener gets
                    // the TaskError from msg.obj, which every sender shown fills.
                    case CHANGE_STATE_FILE_GEN_FAIL:
                    case CHANGE_STATE_ENCODE_FAIL:
                        //视频渲染失败
                        ShortVideoGenerateManager.getInstance().removeTask(GenerateTask.this);
                        if (listener != null) {
                            TaskError error = (TaskError) msg.obj;
                            listener.onFileGenFailure(GenerateTask.this, error.errorCode, error.errorMessage);
                        }
                        break;
                }
            }
        };

        @Override
        public void onSnapshot(List<String> imagePath, List<Bitmap> thumbnail) {
            Message message = Message.obtain();
            message.what = SNAPSHOT_SUCCESS;
            message.obj = new UploadBitmap(imagePath, thumbnail);
            handler.sendMessage(message);
        }

        @Override
        public void onProgress2(int percentage2) {
            // Keeps the latest percentage in progress before the relay and every GenerateCallback
            // are told.
            setState(ShortVideoGenerateManager.STATE_UPLOAD_PROGRESS2);
            progress = percentage2;

            if (callback != null) {
                ((FailureRelay) callback).onProgress(percentage2, this);
            }
            for (GenerateCallback cb : ShortVideoGenerateManager.getInstance().getCallbacks()) {
                cb.onUploadProgress(percentage2);
            }
        }

        @Override
        public void onUploadFinished() {
            // The upload is done and publishing is under way, so callbacks get onProcessStart, not
            // a finish. The relay removes the task from the manager here.
            setUploading(false);
            setState(ShortVideoGenerateManager.STATE_UPLOAD_COMPLETE);

            if (callback != null) {
                ((FailureRelay) callback).onUploadComplete(this);
            }
            for (GenerateCallback cb : ShortVideoGenerateManager.getInstance().getCallbacks()) {
                cb.onProcessStart();
            }
        }

        @Override
        public void onPublished(FeedBO newVid) {
            // Published: the state becomes final, the relay removes the task, and callbacks
            // receive the new feed.
            setUploading(false);
            setState(ShortVideoGenerateManager.STATE_SUCCESS);

            if (callback != null) {
                ((FailureRelay) callback).onSuccess(this);
            }
            for (GenerateCallback cb : ShortVideoGenerateManager.getInstance().getCallbacks()) {
                cb.onUploadFinished(newVid);
            }
        }

        @Override
        public void onError(VidInfo.ErrorCode errCode) {
            // STATE_ERROR is the state retryUpload looks for. FAIL_UPLOAD goes to the relay and to
            // every callback.
            setState(ShortVideoGenerateManager.STATE_ERROR);
            setUploading(false);
            if (callback != null) {
                ((FailureRelay) callback).onFailure(this, ShortVideoGenerateManager.FAIL_UPLOAD);
            }
            for (GenerateCallback cb : ShortVideoGenerateManager.getInstance().getCallbacks()) {
                cb.onUploadFailed(ShortVideoGenerateManager.FAIL_UPLOAD);
            }
        }

        @Override
        public void onMessage(String message) {

            // Unlike onError, this leaves the state as it was and reports FAIL_TASK.
            setUploading(false);

            if (callback != null) {
                ((FailureRelay) callback).onFailure(this, ShortVideoGenerateManager.FAIL_TASK);
            }
            for (GenerateCallback cb : ShortVideoGenerateManager.getInstance().getCallbacks()) {
                cb.onUploadFailed(ShortVideoGenerateManager.FAIL_TASK);
            }
        }

        /**
         * Reads the rendered output file and builds the upload info for the media type, storing it
         * in vidInfo and returning it. Type 1 gets a private PublishVidInfo without text or tags,
         * which publish fills in later; types 2, 5 and 6 get a NormalVidInfo; any other type gives
         * null. With no video track, vidInfo stays as it was and a probe is reported. After a
         * caught exception, whatever vidInfo then holds is returned.
         */
        public VidInfo generateVidInfo() {
            MediaInfoParser parser = new MediaInfoParser();
            try {
                parser.initDataSource(MediaUtils.getUriFromFile(client.getShortVideoRecorder().getMediaRecHelper().getOutputPath()));
                if (parser.hasVideo()) {
                    vidInfo = null;
                    if( params.mediaType == 1) {
                        vidInfo = new PublishVidInfo();
                        ((PublishVidInfo) vidInfo).title = null;
                        ((PublishVidInfo) vidInfo).topicTags = null;
                        ((PublishVidInfo) vidInfo).location = null;
                        ((PublishVidInfo) vidInfo).mentionTags = null;
                        ((PublishVidInfo) vidInfo).isPrivate = true;
                    } else if( params.mediaType == 2 ||
                                    params.mediaType == 6 ||
                                    params.mediaType == 5) {
                        vidInfo = new NormalVidInfo();
                    } else {
                        // The exception thrown in debug builds is caught by this same try's
                        // IllegalArgumentException handler. It is reported with the output path,
                        // and the method returns null.
                        if (DebugConfig.sDebugEnabled) {
                            throw new IllegalArgumentException("type incorrect");
                        }
                        return null;
                    }
                    vidInfo.publishType = params.mediaType;
                    // The duration is divided by 1000 and truncated: a getDurations() of 15400
                    // gives 15.
                    vidInfo.uploadFlags = (int) (parser.getDurations() / 1000);
                    // A cover is set only if the snapshot message was handled before this call and
                    // its first path is non-empty.
                    if (uploadBitmap != null && !uploadBitmap.paths.isEmpty() && !TextUtils.isEmpty(uploadBitmap.paths.get(0))) {
                        vidInfo.coverPath = uploadBitmap.paths.get(0);
                    }

                    vidInfo.videoPath = client.getShortVideoRecorder().getMediaRecHelper().getOutputPath();
                    // The first entry of the video size goes to publishFlags and the second to
                    // feedFlags.
                    int[] vSize = parser.getVideoSize(parser.getVideoFormat());
                    vidInfo.publishFlags = vSize[0];
                    vidInfo.feedFlags = vSize[1];
                } else {
                    AppState.reportBugProbe(203, 0, "error = no video");
                }
            } catch (IOException e) {
                // Throws NullPointerException if AppState.sessionListener is null, before the
                // error is reported.
                Objects.requireNonNull(AppState.sessionListener);
                FileUtils.reportThrowable(e, false);
            } catch (IllegalArgumentException exception) {
                IllegalArgumentException outPathException = new IllegalArgumentException(" outPath = " + client.getShortVideoRecorder().getMediaRecHelper().getOutputPath());
                Objects.requireNonNull(AppState.sessionListener);
                FileUtils.reportThrowable(outPathException, false);
            }
            return vidInfo;
        }

        /**
         * These synchronized accessors lock the task object, the same monitor as the synchronized
         * (task) blocks elsewhere, so those blocks can call them.
         */
        public synchronized int getState() {
            return state;
        }

        public synchronized void setUploading(boolean uploading) {
            this.uploading = uploading;
        }

        public synchronized void setState(int state) {
            this.state = state;
        }

        public synchronized void setError(TaskError error) {
            this.error = error;
        }

        /**
         * Needs params.editHelper to be non-null, since the log reads its player controller and
         * the encoder is set up with it, although the constructor accepts null. The state becomes
         * STATE_RENDERING after setUpEncoder returns. Results then arrive through
         * RecorderVideoListener or onProcessorError below.
         */
        public void start() {
            if (client != null) {
                KewlLiveLogger.log("test", "start--" + params.editHelper.getMediaPlayerController().mVideoPlayMode);
                client.setUpEncoder(params.startTime, params.endTime, new Processor.InfoListener() {
                    @Override
                    public void onProcessorReady() {

                    }

                    @Override
                    public void onProcessorDestroyed() {

                    }

                    @Override
                    public void onProcessorError(int errorCode, String message) {
                        // Same steps as RecorderVideoListener's error handling: the task's single
                        // TaskError is reused, the state becomes STATE_GEN_ERROR, and an encode
                        // failure message is posted so the handler removes the task.
                        if (error == null) {
                            error = new TaskError();
                        }
                        error.errorCode = errorCode;
                        error.errorMessage = message;
                        setState(ShortVideoGenerateManager.STATE_GEN_ERROR);
                        setError(error);
                        if (handler != null) {
                            Message msg = Message.obtain();
                            msg.what = CHANGE_STATE_ENCODE_FAIL;
                            msg.obj = error;
                            handler.sendMessage(msg);
                        }
                        AppState.reportBugProbe(200, 0, "errorCode = " + errorCode + " errorMsg " + message);
                    }

                    @Override
                    public void onProcessorQosStats(Processor.QosStats stats) {

                    }

                    @Override
                    public void onProgress(long current, long max) {
                        KewlLiveLogger.log(TAG, "InfoListener onProgress current " + current + " max " + max);
                    }
                }, params.editHelper);

                setState(ShortVideoGenerateManager.STATE_RENDERING);
            }
        }

        /**
         * removeTask calls this before taking a task out of the list.
         */
        public void stopClient() {
            if (client != null) {
                client.stopVideoClient(false);
            }
        }

        /**
         * Does nothing below STATE_RENDER_SUCCESS, so codes 0, 1 and 2 (gen error, init,
         * rendering) are skipped and 3, 5, 6, 7 and 8 pass. The upload info is built once and then
         * reused; if it cannot be built, no upload starts.
         */
        public static void beginUpload(GenerateTask task) {
            synchronized (task) {
                if (task.getState() >= ShortVideoGenerateManager.STATE_RENDER_SUCCESS) {
                    if (task.vidInfo == null) {
                        task.generateVidInfo();
                    }
                    if (task.vidInfo != null) {
                        task.vidInfo.startUpload(task);
                    }
                    KewlLiveLogger.log("test", "beginUpload " + Thread.currentThread().getName());
                }
            }
        }

    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built manager.
     */
    public static volatile ShortVideoGenerateManager instance;
    /**
     * Created by the first addGenFileListener call and null until then.
     */
    public List<GenFileListener> listeners;
    /**
     * May be null; every method here treats null as no tasks.
     */
    public List<GenerateTask> tasks;
    public List<Object> pendingObjects = new ArrayList<>();
    /** The task last handed to publish: its upload progress and state are what the feed page shows. */
    public GenerateTask currentTask;
    private static final String TAG = "GenerateManager";


    public interface GenFileListener {
        void onFileGenSuccess(GenerateTask task);

        void onFileGenFailure(GenerateTask task, int errorCode, String errorMessage);
    }

    /**
     * Told of a task's way to the feed: its cover frames are ready (onTaskPrepared), the upload
     * progress, the upload done and the publish under way (onProcessStart), the published feed,
     * or the failure (FAIL_TASK / FAIL_UPLOAD).
     */
    public interface GenerateCallback {
        void onUploadFinished(FeedBO feed);

        void onUploadFailed(int code);

        void onUploadProgress(int progress);

        void onProcessStart();

        void onTaskPrepared(GenerateTask task);
    }

    /** Registered through addCallback; screens remove themselves from it. */
    public final List<GenerateCallback> callbacks = new ArrayList<>();

    /**
     * The codes are not in pipeline order. STATE_ERROR (5) is above STATE_RENDER_SUCCESS (3), so a
     * task whose upload failed still counts as rendered for beginUpload and retryUpload.
     */
    final static int STATE_GEN_ERROR = 0x00; //转码出错
    final static int STATE_INIT = 0x01;      //初始状态
    final static int STATE_RENDERING = 0x02;   //正在转码
    final static int STATE_RENDER_SUCCESS = 0x03; //渲染成功
    final static int STATE_UPLOAD_PROGRESS2 = 0x06;   //正在上传-上传中
    final static int STATE_UPLOAD_COMPLETE = 0x07; //上传成功
    final static int STATE_SUCCESS = 0x08;   //发布成功
    final static int STATE_ERROR = 0x05; //上传出错

    /**
     * Handler message codes, used only as msg.what, never as task state.
     */
    final static int SNAPSHOT_SUCCESS = 0x01; //截出封面图
    final static int CHANGE_STATE_FILE_GEN_SUCCESS = 0x04; // 转码后视频生成
    final static int CHANGE_STATE_FILE_GEN_FAIL = 0x02; // 文件（转码）出错
    final static int CHANGE_STATE_ENCODE_FAIL = 0x03; // 编码出错

    /**
     * Failure codes passed to the relay and to GenerateCallback.onUploadFailed.
     */
    public static final int FAIL_TASK = 1;
    public static final int FAIL_UPLOAD = 2;


    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each creating one.
     */
    public static ShortVideoGenerateManager getInstance() {
        if (instance == null) {
            synchronized (ShortVideoGenerateManager.class) {
                if (instance == null) {
                    instance = new ShortVideoGenerateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null and duplicate callbacks are ignored. The lock is the list itself, which getCallbacks
     * also takes.
     */
    public void addCallback(GenerateCallback callback) {
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    /** A copy, so a callback may remove itself while it is told. */
    public List<GenerateCallback> getCallbacks() {
        synchronized (callbacks) {
            return new ArrayList<>(callbacks);
        }
    }

    /**
     * Creates the list on first use; null and duplicate listeners are ignored.
     */
    public synchronized void addGenFileListener(GenFileListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeGenFileListener(GenFileListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * The task whose upload info carries this task id (VidInfo.taskId), or null when no task does -
     * the publish page opened with an id looks its task up here.
     */
    public synchronized GenerateTask getTask(String taskId) {
        // Tasks without upload info never match, since vidInfo exists only after generateVidInfo
        // has run.
        if (tasks == null || taskId == null) {
            return null;
        }
        for (GenerateTask task : tasks) {
            if (task.vidInfo != null && taskId.equals(task.vidInfo.taskId)) {
                return task;
            }
        }
        return null;
    }

    /**
     * True when no task is still rendering: every task has rendered (and maybe moved on to its
     * upload) or failed. No tasks at all counts as finished.
     */
    public synchronized boolean isGenerateFinished() {
        // States 3 and 0 give true; states 5 and 2 give false, because one task is still
        // rendering.
        if (tasks == null) {
            return true;
        }
        for (GenerateTask task : tasks) {
            int state = task.getState();
            if (state == STATE_INIT || state == STATE_RENDERING) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the upload again for every task whose upload failed (STATE_ERROR); the rendered file
     * is kept, so only the upload runs again.
     */
    public synchronized void retryUpload() {
        if (tasks == null) {
            return;
        }
        // Loops over a copy, so the task list can change during the uploads without disturbing the
        // loop.
        for (GenerateTask task : new ArrayList<>(tasks)) {
            if (task.getState() == STATE_ERROR) {
                // The old error is cleared before the upload runs again.
                task.setError(null);
                GenerateTask.beginUpload(task);
            }
        }
    }

    /**
     * Stops the task's client, clears currentTask when it is this task, then removes the task and
     * returns whether it was in the list. With no list, nothing is stopped and false is returned.
     * The relay and the handler call this on every terminal outcome.
     */
    public synchronized boolean removeTask(GenerateTask task) {
        if (instance == null) {
            return false;
        }
        if (tasks != null) {
            task.stopClient();
            if (currentTask == task) {
                currentTask = null;
            }
            return tasks.remove(task);
        }
        return false;
    }


    /**
     * Publishes a generated task: the text, topic tags, mentioned users and privacy go on the task's
     * publish info, and the upload starts once rendering has succeeded (beginUpload). The task becomes
     * currentTask. cutTime is the edit's cut time as the publish screen passes it; the publish info
     * has no field for it.
     */
    public synchronized void publish(GenerateTask task, String content, List<TagMatcher.Tag> tags,
            List<TagMatcher.Tag> mentionTags, float cutTime, boolean isPrivate) {
        if (task == null) {
            return;
        }
        currentTask = task;
        synchronized (task) {
            // Info is built here only once rendering has succeeded. Before that, vidInfo stays
            // null and none of the fields below are set.
            if (task.vidInfo == null && task.getState() >= STATE_RENDER_SUCCESS) {
                task.generateVidInfo();
            }
            // Only a PublishVidInfo (media type 1) takes text, tags and privacy; a NormalVidInfo
            // is uploaded as built.
            if (task.vidInfo instanceof PublishVidInfo) {
                PublishVidInfo info = (PublishVidInfo) task.vidInfo;
                info.title = content;
                info.topicTags = tags;
                info.mentionTags = mentionTags;
                info.isPrivate = isPrivate;
            }
        }
        // Runs outside the task lock but still under the manager lock. beginUpload takes the task
        // lock itself and does nothing if rendering has not yet succeeded.
        GenerateTask.beginUpload(task);
    }
}
