/*
 * Holds the state of one video-plus-cover upload and drives it. startUpload checks the files,
 * makes a cover frame if needed, resets the per-attempt fields and asks the API gateway for upload
 * parameters. The reply fills the video and image slots and then starts the cloud upload. Outcomes
 * land in two-slot status, stage and URL arrays indexed by INDEX_VIDEO and INDEX_IMAGE, recorded
 * through markStageSucceeded, markStageFailed and setError. The object moves between components as
 * a Parcelable whose field order is fixed by writeToParcel and the Parcel constructor.
 */
package com.app.shortvideo.presenter;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import app.api.ResultCallback;

import com.app.chatcommon.R;
import com.app.common.http.HttpManager;
import com.app.common.util.NetworkUtil;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.user.account.AccountManager2;
import com.app.util.AppActionDispatcher;
import com.ralviria.recordlib.service.util.NetworkMonitor;

import app.context.AppState;

import app.logging.MainHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.regex.Pattern;

import logging.LogUtils;

import org.json.JSONObject;

import publish.PublishClientListener;
import publish.VideoPublisher;

import app.util2.FileUtils;

import app.pay.CommonUtils2;

import app.video.VideoTokenRequest;

import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;

import app.audio.DefaultUploader;
import app.audio.UploadParams;
import app.audio.VidInfoHolder;

import vod.UploadClient;
import vod.UploadConfig;
import vod.UploadRegistry;
import vod.UploadRequest;

/**
 * Subclasses supply onStatusChanged; the upload flow, parcel layout, error recording and reporting
 * all live here.
 */
public abstract class VidInfo implements Parcelable {
    public static final int RESULT_STATUS_INIT = -1;
    public static final int RESULT_STATUS_OK = 1;
    public static final int STAGE_STATUS_INIT = -1;
    public static final int STAGE_STATUS_END = 1;
    public static final int STAGE_STATUS_FAIL = 0;
    public static final String PLACEHOLDER = "";
    public static final String PLACEHOLDER_VID = PLACEHOLDER;
    public static final String PLACEHOLDER_URL = PLACEHOLDER;
    public static final String PLACEHOLDER_STATUE_CODE = PLACEHOLDER;
    public static final String PLACEHOLDER_ERROR_MSG = PLACEHOLDER;
    public static final int INDEX_VIDEO = 0;
    public static final int INDEX_IMAGE = 1;
    public static final String PARAM_VIDEO = "video";
    public static final String PARAM_IMAGE = "image";
    public int publishType;
    public String taskId = PLACEHOLDER_VID;
    public String videoId = PLACEHOLDER_VID;
    public String imageId = PLACEHOLDER_VID;
    public String videoPath = PLACEHOLDER_VID;
    public String coverPath = PLACEHOLDER_VID;
    public String videoUrl = PLACEHOLDER_URL;
    public String imageUrl = PLACEHOLDER_URL;
    public String videoExt = "mp4";
    public String coverExt = "jpg";
    public String statusCode = PLACEHOLDER_STATUE_CODE;
    public String errorMessage = PLACEHOLDER_ERROR_MSG;
    /**
     * Whole kilobytes from integer division in startUpload, so a 1500-byte file records 1 and
     * anything under 1024 bytes records 0.
     */
    public long videoSizeKb;
    public long coverSizeKb;
    public int uploadFlags;
    public int publishFlags;
    public int feedFlags;
    /**
     * Slot 0 is the video and slot 1 the cover image. startUpload resets both to
     * RESULT_STATUS_INIT, and the token reply sets each to RESULT_STATUS_OK when its parameters
     * arrive.
     */
    public volatile int[] resultStatuses = new int[]{
            RESULT_STATUS_INIT, RESULT_STATUS_INIT};
    /**
     * Starts at RESULT_STATUS_INIT, which has the same value (-1) as STAGE_STATUS_INIT.
     * markStageSucceeded and markStageFailed always set both slots together.
     */
    public volatile int[] stageStatuses = new int[]{
            RESULT_STATUS_INIT, RESULT_STATUS_INIT};
    /**
     * Slot 0 holds the video entry's description from the token reply, which is later passed to
     * the upload client as its signature; slot 1 holds the image entry's description.
     */
    public volatile String[] resultUrls = new String[]{PLACEHOLDER, PLACEHOLDER};
    public long uploadStartTime;
    public long uploadEndTime;
    public long callStartTime;
    public long callEndTime;
    public long startTime;
    public long endTime;
    public long uploadDuration;
    public long callDuration;
    public long totalDuration;
    /**
     * Incremented on each startUpload call that gets past the file checks, and included in every
     * report message.
     */
    public int retryCount;
    /**
     * Stored by startUpload only after the file checks pass; early returns reach the callback
     * passed in without keeping it here.
     */
    public UploadCallback callback = null;

    public VidInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field on
     * one side without the other shifts every later read.
     */
    public VidInfo(Parcel in) {
        publishType = in.readInt();
        // Assigns the static currentService, so unparcelling any instance changes the service for
        // all of them; the ordinal depends on the enum's declaration order.
        currentService = BaseUploader.SERVICE.values()[in.readInt()];
        taskId = in.readString();
        videoId = in.readString();
        imageId = in.readString();
        videoPath = in.readString();
        coverPath = in.readString();
        videoUrl = in.readString();
        imageUrl = in.readString();
        videoExt = in.readString();
        coverExt = in.readString();
        statusCode = in.readString();
        errorMessage = in.readString();
        videoSizeKb = in.readLong();
        coverSizeKb = in.readLong();
        uploadFlags = in.readInt();
        publishFlags = in.readInt();
        feedFlags = in.readInt();
        // readIntArray fills the existing two-element arrays, so the writer must have written
        // arrays of that same length.
        in.readIntArray(resultStatuses);
        in.readIntArray(stageStatuses);
        in.readStringArray(resultUrls);
        uploadStartTime = in.readLong();
        uploadEndTime = in.readLong();
        uploadDuration = in.readLong();
        callStartTime = in.readLong();
        callEndTime = in.readLong();
        callDuration = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        totalDuration = in.readLong();
        retryCount = in.readInt();
    }

    /**
     * Runs on the caller's thread up to the token request; everything after the gateway reply
     * happens in tokenCallback.
     */
    public void startUpload(final UploadCallback callback) {
        // 这里如果没网络只toast
        if (!NetworkUtil.isNetworkConnected()) {
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showResource(AppState.application, R.string.message_for_network_error, Toast.LENGTH_SHORT);
                }
            });
        }

        File videoFile = new File(videoPath);
        // A missing or empty video ends the attempt before any state is reset or the callback is
        // stored.
        if (!videoFile.exists() || videoFile.length() == 0) {
            callback.onMessage("vid file not exist");
            return;
        }

        File coverFile = new File(coverPath);

        // When the cover is missing or empty, a frame is pulled from the video and written to
        // coverPath as a JPEG.
        if (!coverFile.exists() || coverFile.length() == 0) {
            MediaMetadataRetriever mRetriever = null;
            try {
                mRetriever = new MediaMetadataRetriever();
                mRetriever.setDataSource(videoPath);
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (mRetriever != null) {
                // 参见MediaMetadataRetriever.getFrameAtTime()描述
                Bitmap bitmap = mRetriever.getFrameAtTime(0);
                // getFrameAtTime(0) asks for a frame near the start; the no-argument form is the
                // fallback when that returns null.
                if (bitmap == null) {
                    bitmap = mRetriever.getFrameAtTime();
                }
                if (bitmap == null) {
                    callback.onMessage("Cant not generate Cover Image");
                    setError(ErrorCode.GENERATE_COVER_ERROR,
                            ErrorCode.GENERATE_COVER_ERROR.msg);
                    return;
                }
                FileOutputStream out = null;
                // JPEG quality 100 is the maximum. A failed open is only logged, and the check
                // after this block catches the missing file.
                try {
                    out = new FileOutputStream(coverPath);
                    // 格式为 JPEG
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.flush();
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // release() declares IOException on current platform versions.
                try {
                    mRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Checked again because the retriever setup and the file write only log their failures, so
        // the cover may still be absent here.
        if (!coverFile.exists() || coverFile.length() == 0) {
            callback.onMessage("cover file not exist");
            this.setError(ErrorCode.GENERATE_COVER_ERROR, ErrorCode.GENERATE_COVER_ERROR.msg);
            return;
        }

        this.callback = callback;
        this.videoSizeKb = videoFile.length() / 1024;
        this.coverSizeKb = coverFile.length() / 1024;
        this.startTime = System.currentTimeMillis();
        this.retryCount++;
        // Read before the lines below clear videoId, so the previous attempt's video id goes out
        // as the request tags; an empty one becomes PLACEHOLDER_VID.
        String tags = !TextUtils.isEmpty(videoId) ? videoId : PLACEHOLDER_VID;

        // Per-attempt state is cleared so a retry starts with both slots at their initial values
        // and keeps no ids or URLs from the last attempt.
        resultStatuses[INDEX_VIDEO] = resultStatuses[INDEX_IMAGE] = RESULT_STATUS_INIT;
        stageStatuses[INDEX_VIDEO] = stageStatuses[INDEX_IMAGE] = STAGE_STATUS_INIT;
        resultUrls[INDEX_VIDEO] = resultUrls[INDEX_IMAGE] = PLACEHOLDER;
        taskId = videoId = imageId = videoUrl = imageUrl = PLACEHOLDER_VID;
        int type = publishType;
        // Handles the gateway reply. A success carrying exactly two UploadParams fills the slots
        // by title, and the upload starts only when both slots are OK.
        ResultCallback tokenCallback = new ResultCallback() {
            @Override
            public void onResult(final int typee, Object msg) {
                if (typee == RESULT_STATUS_OK) {
                    if (msg != null && msg instanceof UploadParams[]) {
                        final UploadParams[] array = (UploadParams[]) msg;
                        if (array != null && array.length == 2) {
                            for (int i = 0; i < array.length; i++) {
                                // title picks the slot; description goes to resultUrls, tags to
                                // the id and location to the URL. Entries with other titles are
                                // skipped, so two video entries leave the image slot unset and
                                // lead to the TOKEN_ERROR branch.
                                if (TextUtils.equals(array[i].title, PARAM_VIDEO)) {
                                    resultUrls[INDEX_VIDEO] = array[i].description;
                                    resultStatuses[INDEX_VIDEO] = RESULT_STATUS_OK;
                                    videoId = array[i].tags;
                                    videoUrl = array[i].location;
                                } else if (TextUtils.equals(array[i].title, PARAM_IMAGE)) {
                                    resultUrls[INDEX_IMAGE] = array[i].description;
                                    resultStatuses[INDEX_IMAGE] = RESULT_STATUS_OK;
                                    imageId = array[i].tags;
                                    imageUrl = array[i].location;
                                }

                            }
                            if (resultStatuses[INDEX_VIDEO] == RESULT_STATUS_OK && resultStatuses[INDEX_IMAGE] == RESULT_STATUS_OK) {
                                // Both timers start here, so markStageSucceeded and
                                // markStageFailed measure from the moment both sets of parameters
                                // were present.
                                VidInfo.this.uploadStartTime = System.currentTimeMillis();
                                callStartTime = System.currentTimeMillis();
                                DefaultUploader mUploader;
                                // Both cases build a DefaultUploader. The cast and requireNonNull
                                // throw if AppState.sessionListener is not an AppActionDispatcher
                                // or is null.
                                switch (currentService) {
                                    case SERVICE_TENCENT: {
                                        Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
                                        mUploader = new DefaultUploader();
                                        break;
                                    }

                                    default: {
                                        Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
                                        mUploader = new DefaultUploader();
                                        break;
                                    }
                                }

                                final String userid = AccountManager2.INSTANCE.getUserId();
                                final VideoPublisher qcloudTVideoPublish = new VideoPublisher(AppState.application, userid);
                                String signature = resultUrls[INDEX_VIDEO];
                                String videoFilePath = videoPath;
                                String coverFilePath = coverPath;
                                // The publisher's listener holds both the uploader and this
                                // VidInfo, which lets upload events reach this object.
                                qcloudTVideoPublish.listener = new VidInfoHolder(mUploader, VidInfo.this);
                                // 发布视频，retCode非0表示失败
                                int retCode;
                                // Checks run in order, and the first one to fail sets a non-zero
                                // retCode: publisher busy (1009), empty signature (1012), empty
                                // video path (1013), video not a regular file (1014), named cover
                                // missing (1016). An empty cover path passes and is sent as "".
                                if (qcloudTVideoPublish.publishing) {
                                    retCode = 1009;
                                } else if (TextUtils.isEmpty(signature)) {
                                    retCode = 1012;
                                } else if (TextUtils.isEmpty(videoFilePath)) {
                                    retCode = 1013;
                                } else {
                                    boolean videoExists;
                                    try {
                                        File file = new File(videoFilePath);
                                        videoExists = file.isFile() && file.exists();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        videoExists = false;
                                    }
                                    if (!videoExists) {
                                        retCode = 1014;
                                    } else if (!TextUtils.isEmpty(coverFilePath)
                                            && !FileUtils.isFileExist(coverFilePath)) {
                                        retCode = 1016;
                                    } else {
                                        if (TextUtils.isEmpty(coverFilePath)) {
                                            coverFilePath = "";
                                        }
                                        // A missing client is created with the signature, while an
                                        // existing one keeps its config and only receives the new
                                        // signature.
                                        UploadClient client = qcloudTVideoPublish.client;
                                        if (client == null) {
                                            qcloudTVideoPublish.client = new UploadClient(qcloudTVideoPublish.context,
                                                    qcloudTVideoPublish.userId, signature, true, true, 10);
                                        } else {
                                            UploadConfig config = client.config;
                                            if (config != null) {
                                                config.signature = signature;
                                            }
                                        }
                                        UploadRequest request = new UploadRequest(
                                                qcloudTVideoPublish.getFileType(videoFilePath), videoFilePath,
                                                qcloudTVideoPublish.getFileType(coverFilePath), coverFilePath, null);
                                        UploadClient uploadClient = qcloudTVideoPublish.client;
                                        PublishClientListener clientListener = new PublishClientListener(qcloudTVideoPublish);
                                        // A client that is already uploading gives 1007 and its
                                        // state is left alone. Otherwise it is marked uploading
                                        // and bound to this request and listener before the name
                                        // checks run.
                                        if (uploadClient.uploading) {
                                            retCode = 1007;
                                        } else {
                                            uploadClient.uploading = true;
                                            uploadClient.request = request;
                                            uploadClient.listener = clientListener;
                                            String fileName = request.getFileName();
                                            // Names over 200 bytes in the platform default charset
                                            // fail with 1015. The listener is told, and an event
                                            // is reported with the request's size, type and name.
                                            if (fileName != null && fileName.getBytes().length > 200) {
                                                ((PublishClientListener) uploadClient.listener).onFailure(1015, "file name too long");
                                                long currentTimeMillis = System.currentTimeMillis();
                                                long fileSize = uploadClient.request.getFileSize();
                                                UploadRequest current = uploadClient.request;
                                                uploadClient.reportEvent(10001, 1015, 0, "", "file name too long",
                                                        currentTimeMillis, 0L, fileSize, current.fileType,
                                                        current.getFileName(), "", "", 0L, 0L);
                                                retCode = 1015;
                                            } else if (!Pattern.compile("[/:*?\"<>]").matcher(fileName).find()) {
                                                UploadRegistry registry = UploadRegistry.getInstance();
                                                String filePath = request.filePath;
                                                // Resume data is loaded only when the registry does
                                                // not mark this path as uploading (absent or false)
                                                // and the client allows resuming.
                                                if ((registry.uploadingFiles.containsKey(filePath)
                                                        ? !registry.uploadingFiles.get(filePath) : true)
                                                        && uploadClient.resumeEnabled) {
                                                    // 读取断点续传信息
                                                    String key = request.filePath;
                                                    // The resume fields are cleared first, so a missing,
                                                    // unreadable or expired record leaves a fresh
                                                    // upload.
                                                    uploadClient.session = null;
                                                    uploadClient.uploadId = null;
                                                    uploadClient.fileLastModTime = 0L;
                                                    uploadClient.coverFileLastModTime = 0L;
                                                    if (!TextUtils.isEmpty(key) && uploadClient.resumeEnabled) {
                                                        SharedPreferences preferences = uploadClient.preferences;
                                                        if (preferences != null && preferences.contains(key)) {
                                                            try {
                                                                JSONObject object = new JSONObject(
                                                                        uploadClient.preferences.getString(key, ""));
                                                                // expiredTime is in seconds and is compared with the
                                                                // current time in seconds. For example, expiredTime
                                                                // 1000 at 999500 ms (999 s) is still used, but at
                                                                // 1000000 ms it is not.
                                                                if (object.optLong("expiredTime", 0L)
                                                                        > System.currentTimeMillis() / 1000L) {
                                                                    uploadClient.session = object.optString("session", "");
                                                                    uploadClient.uploadId = object.optString("uploadId", "");
                                                                    uploadClient.fileLastModTime =
                                                                            object.optLong("fileLastModTime", 0L);
                                                                    uploadClient.coverFileLastModTime =
                                                                            object.optLong("coverFileLastModTime", 0L);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                                // The path is marked only after the resume check, so
                                                // this upload's own entry cannot block reading its
                                                // resume record.
                                                UploadRegistry.getInstance().uploadingFiles.put(request.filePath, Boolean.TRUE);
                                                // The session is read before resetState runs, so
                                                // applyUpload receives the value restored above.
                                                String session = uploadClient.session;
                                                uploadClient.resetState();
                                                uploadClient.initReqTime = uploadClient.reqTime = System.currentTimeMillis();
                                                uploadClient.applyUpload(request, session, "vod2.qcloud.com");
                                                retCode = 0;
                                            } else {
                                                ((PublishClientListener) uploadClient.listener).onFailure(1015,
                                                        "file name contains special character / : * ? \" < >");
                                                long currentTimeMillis = System.currentTimeMillis();
                                                long fileSize = uploadClient.request.getFileSize();
                                                UploadRequest current = uploadClient.request;
                                                uploadClient.reportEvent(10001, 1015, 0, "",
                                                        "file name contains special character / : * ? \" < >",
                                                        currentTimeMillis, 0L, fileSize, current.fileType,
                                                        current.getFileName(), "", "", 0L, 0L);
                                                retCode = 1015;
                                            }
                                        }
                                        // publishing is set true only when applyUpload was
                                        // reached; every failure code leaves it false.
                                        qcloudTVideoPublish.publishing = retCode == 0;
                                    }
                                }
                                // Non-zero codes are only logged at this point, without setError
                                // or an UploadCallback call.
                                if (retCode != 0) {
                                    LogUtils.logWithCode("client.publishVideo(info) retCode: ", retCode, "oa.f");
                                }
                            } else {
                                // Reached when the two entries did not cover both titles; the
                                // error message includes the payload's text.
                                setError(ErrorCode.TOKEN_ERROR, ErrorCode.TOKEN_ERROR.msg
                                        + " lack params " + msg.toString());
                            }
                            return;
                        }
                    }
                } else if (typee == 2) {
                    // Type 2 records a token failure, with the message text appended when there is
                    // one.
                    setError(ErrorCode.TOKEN_ERROR, ErrorCode.TOKEN_ERROR.msg + " " +
                            ((msg != null) ? msg.toString() : ""));
                }
            }
        };
        // Asks the API gateway for video and image upload parameters. It passes the service
        // number, the publish type, "video,image" and the previous video id as tags.
        VideoTokenRequest request = new VideoTokenRequest(this.currentService.num, type,
                PARAM_VIDEO + ',' + PARAM_IMAGE, tags, tokenCallback);
        // 从api网关获取上传云的配置参数
        HttpManager.getInstance().sendMessage(request);
    }

    // 当前使用的云服务厂商
    public static BaseUploader.SERVICE currentService = BaseUploader.SERVICE.SERVICE_TENCENT;

    /**
     * Marks both slots STAGE_STATUS_FAIL and computes uploadDuration and callDuration from the
     * start times set when the token reply was complete.
     */
    public void markStageFailed(int type, String code) {
        stageStatuses[INDEX_VIDEO] = VidInfo.STAGE_STATUS_FAIL;
        this.uploadEndTime = System.currentTimeMillis();
        this.uploadDuration = uploadEndTime - uploadStartTime;
        stageStatuses[INDEX_IMAGE] = VidInfo.STAGE_STATUS_FAIL;
        this.callEndTime = System.currentTimeMillis();
        this.callDuration = callEndTime - callStartTime;

    }

    /**
     * Same stage and timing updates as markStageFailed, except both slots become STAGE_STATUS_END,
     * and rep1 and rep2 replace videoUrl and imageUrl.
     */
    public void markStageSucceeded(String rep1, String rep2) {
        stageStatuses[INDEX_VIDEO] = VidInfo.STAGE_STATUS_END;
        this.uploadEndTime = System.currentTimeMillis();
        this.uploadDuration = uploadEndTime - uploadStartTime;
        stageStatuses[INDEX_IMAGE] = VidInfo.STAGE_STATUS_END;
        this.callEndTime = System.currentTimeMillis();
        this.callDuration = callEndTime - callStartTime;
        this.videoUrl = rep1;
        this.imageUrl = rep2;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the Parcel constructor reads back; the
        // static currentService is written as its enum ordinal.
        dest.writeInt(this.publishType);
        dest.writeInt(this.currentService.ordinal());
        dest.writeString(this.taskId);
        dest.writeString(this.videoId);
        dest.writeString(this.imageId);
        dest.writeString(this.videoPath);
        dest.writeString(this.coverPath);
        dest.writeString(this.videoUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.videoExt);
        dest.writeString(this.coverExt);
        dest.writeString(this.statusCode);
        dest.writeString(this.errorMessage);
        dest.writeLong(this.videoSizeKb);
        dest.writeLong(this.coverSizeKb);
        dest.writeInt(this.uploadFlags);
        dest.writeInt(this.publishFlags);
        dest.writeInt(this.feedFlags);
        dest.writeIntArray(this.resultStatuses);
        dest.writeIntArray(this.stageStatuses);
        dest.writeStringArray(this.resultUrls);
        dest.writeLong(this.uploadStartTime);
        dest.writeLong(this.uploadEndTime);
        dest.writeLong(this.uploadDuration);
        dest.writeLong(this.callStartTime);
        dest.writeLong(this.callEndTime);
        dest.writeLong(this.callDuration);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.totalDuration);
        dest.writeInt(this.retryCount);
    }

    /**
     * Only msg is kept. statusCode becomes "500", and endTime and totalDuration become -1 so no
     * duration is reported for a failed attempt.
     */
    public void setError(ErrorCode error, String msg) {
        this.statusCode = "500";
        this.errorMessage = msg;

        this.endTime = -1;
        this.totalDuration = -1;
    }

    /**
     * The work runs later on a CPU thread, so it reads retryCount, videoPath and currentService as
     * they are then, not at the time of the call.
     */
    public void reportUpload(final int source, final int type, final String vid, final long vsize,
                             final long uploadLength, final long callLength, final String reason) {
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                // Only type 2 refreshes the network monitor before the report is built.
                if (type == 2) {
                    NetworkMonitor.updateNetwork();
                }
                String message = "";
                String path = videoPath != null ? videoPath : "";
                // Long paths are cut to a fixed window ending four characters before the end. For
                // a 40-character path, substring(17, 36) keeps characters 17 to 35, which drops a
                // four-character ending such as ".mp4".
                if (path.length() > 30) {
                    path = path.substring(path.length() - 23, videoPath.length() - 4);
                }
                // Only the two named services produce a message, prefixed T or W; any other
                // service leaves it empty.
                if (currentService == BaseUploader.SERVICE.SERVICE_TENCENT) {// 腾讯反馈信息
                    message = CommonUtils2.newBuilder("T : retry = ")
                            .append(retryCount)
                            .append(", time = ")
                            .append(path).append(" ").append(reason)
                            .toString();

                } else if (currentService == BaseUploader.SERVICE.SERVICE_CHINA_NET) {// 网宿上报信息
                    message = CommonUtils2.newBuilder("W : retry = ")
                            .append(retryCount)
                            .append(", time = ")
                            .append(path).append(" ").append(reason)
                            .toString();
                }
                // Messages over 256 characters are cut to their first 250.
                if (message.length() > 256) {
                    message = message.substring(0, 250);
                }
                ContentValues formValue = new ContentValues();
                formValue.put("types", type);
                // 替换vid中的&字符
                String videoid = vid != null ? vid : "";
                // & is replaced with _ here and in the reason below before either value goes into
                // the form.
                if (!TextUtils.isEmpty(videoid)) {
                    videoid = videoid.replace("&", "_");
                }
                formValue.put("vid", videoid);
                formValue.put("vsize", vsize);
                formValue.put("uploadlength", uploadLength);
                formValue.put("calllength", callLength);
                formValue.put("source", source);
                // 替换reason中的&字符
                String reportReason = (message != null ? message : "");
                if (!TextUtils.isEmpty(reportReason)) {
                    reportReason = reportReason.replace("&", "_");
                }
                formValue.put("reason", reportReason);
                // service carries the numeric code of the current service, not its enum name.
                formValue.put("service", currentService.num);
                twitter4j.a_2.k(new StringBuilder().append(" type = ").append(type)
                        .append(" vid = ").append(vid).append(" vsize = ").append(vsize)
                        .append("  uploadDuration = ").append(uploadLength)
                        .append(" serverDuration = ").append(callLength)
                        .append(" reason = ").append(message).append(" service = ")
                        .append(currentService).append("retryCount = "), retryCount, "UploadFile");
            }
        });
    }

    /**
     * Each constant carries the text that callers pass to setError as the message.
     */
    public enum ErrorCode {
        FILE_NOT_EXIST("FILE DOES NOT EXIST"),
        TOKEN_ERROR("GET TOKEN FAILURE"),
        UPLOAD_ERROR("UPLOAD TO CHINA NET CENTER FAILURE"),
        PUBLISH_ERROR("VIDEO PUBLISH FAILURE"),
        FEED_ERROR("GENERATE FEED FAILURE"),
        GENERATE_COVER_ERROR("GENERATE_COVER_ERROR");

        public String msg = null;

        ErrorCode(String msg) {
            this.msg = msg;
        }
    }


    public abstract void onStatusChanged(int status, String info);

    /**
     * startUpload sends its file and cover check failures to onMessage, while
     * PublishResultListener calls onUploadFinished and then onPublished after a successful
     * publish.
     */
    public interface UploadCallback {
        // 上传作品失败
        void onError(final ErrorCode type);

        void onPublished(final FeedBO feed);

        void onProgress2(final int percent);

        void onMessage(final String msg);

        void onUploadFinished();
    }

}
