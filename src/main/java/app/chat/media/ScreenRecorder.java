package app.chat.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import app.logging.ThreadPools;

import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.core.ShortVideoRecorder;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.view.RecordDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Records a short clip of a live room: start/startRecord open the room's record dialog
 * (RecordDialog), whose press-and-hold button drives this recorder. In the host's room the clip
 * is taken from the live push itself (KsyRecordClient's record-while-live encoders) and written
 * out when the user keeps it; a viewer's recorder (made on the player view or holder) has no
 * encoder of its own in the tree, so its dialog records nothing.
 */
public class ScreenRecorder implements RecordDialog.RecordCallback {

    /** Told how a recording ended; the recording screens implement it. */
    public interface RecordCallback {
        void onRecordError();

        void onRecordFinished(String videoPath, String coverPath);
    }

    public final Context context;
    public final ChatFraBase owner;
    public final KsyRecordClient recordClient;
    public final View playerView;
    public final KewlPlayerVideoHolder playerHolder;
    public RecordDialog dialog;
    public boolean recording;

    /** The host's recorder, on the room's push client. */
    public ScreenRecorder(Context context, ChatFraBase owner, KsyRecordClient recordClient) {
        this.context = context;
        this.owner = owner;
        this.recordClient = recordClient;
        this.playerView = null;
        this.playerHolder = null;
    }

    /** A viewer's recorder on the active player's view. */
    public ScreenRecorder(Activity activity, ChatFraBase owner, View playerView) {
        this.context = activity;
        this.owner = owner;
        this.recordClient = null;
        this.playerView = playerView;
        this.playerHolder = null;
    }

    /** A viewer's recorder on the player fragment's video holder. */
    public ScreenRecorder(Activity activity, boolean fromHolder, ChatFraBase owner, KewlPlayerVideoHolder holder) {
        this.context = activity;
        this.owner = owner;
        this.recordClient = null;
        this.playerView = holder;
        this.playerHolder = holder;
    }

    /** Opens the record dialog over activity. */
    public void start(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new RecordDialog(activity);
            dialog.listener = this;
            if (owner != null) {
                dialog.userId = owner.roomId;
                dialog.liveId = owner.videoInfo != null ? owner.videoInfo.vid : "";
            }
        }
        dialog.showDialog();
    }

    public void startRecord(Activity activity) {
        start(activity);
    }

    @Override
    public void onRecordStart() {
        if (recordClient != null && !recording) {
            recordClient.startRecordVideoWhileLive();
            recording = true;
        }
    }

    @Override
    public void onRecordEnd(boolean commit) {
        if (recordClient == null || !recording) {
            return;
        }
        recording = false;
        recordClient.stopRecordVideoWhileLive();
        if (commit) {
            recordClient.genRecordFile(new ShortVideoRecorder.OnDefaultVideoListener() {
                @Override
                public void onFileGenError(ShortVideoRecorder.RecorderError type, String info) {
                    KewlLiveLogger.log("ScreenRecorder: clip not written, " + info);
                    if (owner instanceof RecordCallback) {
                        ((RecordCallback) owner).onRecordError();
                    }
                }
            });
        }
    }

    @Override
    public void onRecordReset() {
        releaseVideoEncoder();
    }

    @Override
    public void onDialogDismiss() {
        releaseVideoEncoder();
        dialog = null;
    }

    /** Stops taking video for the clip. */
    public void releaseVideoEncoder() {
        if (recordClient != null && recording) {
            recording = false;
            recordClient.stopRecordVideoWhileLive();
        }
    }

    /** Stops taking sound for the clip; the push client stops sound and video together. */
    public void stopAudioEncoder() {
        releaseVideoEncoder();
    }

    /** Whether path names a written, non-empty file. */
    public static boolean isUsableFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /** Whether path names a recorded clip that can be shared (a non-empty file). */
    public static boolean isValidRecord(String path) {
        return isUsableFile(path);
    }

    /** Writes a frame (the clip's cover) as a JPEG file off the main thread, then frees it. */
    public static class ImageSaveTask implements Runnable {
        public final Bitmap bitmap;
        public final String path;

        public ImageSaveTask(Bitmap bitmap, String path) {
            this.bitmap = bitmap;
            this.path = path;
        }

        @Override
        public void run() {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                KewlLiveLogger.log("ScreenRecorder: cover not written, " + e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
                ThreadPools.execute2(new BitmapRecycleTask(this, bitmap));
            }
        }
    }
}
