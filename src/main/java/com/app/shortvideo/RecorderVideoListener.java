/*
 * Turns a task's recorder events into task state and main-thread messages. When rendering
 * finishes, the task is marked rendered, the success message is posted and a waiting upload is
 * started. Encoder and file errors fill the task's TaskError, set STATE_GEN_ERROR, post a failure
 * message and report a probe. Encoder start, suspend and finish are only logged.
 */
package com.app.shortvideo;

import android.os.Message;

import com.app.shortvideo.ShortVideoGenerateManager.GenerateTask;
import com.app.shortvideo.ShortVideoGenerateManager.TaskError;
import com.ralviria.recordlib.service.core.ShortVideoRecorder;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.context.AppState;

public class RecorderVideoListener implements ShortVideoRecorder.OnVideoListener {
    public final GenerateTask task;

    public RecorderVideoListener(GenerateTask task) {
        this.task = task;
    }

    @Override
    public void onEncoderStarted(int indexOfSection) {
        KewlLiveLogger.log(TAG, "onEncoderStarted indexOfSection => " + indexOfSection);
    }

    @Override
    public void onEncoderSuspended(int indexOfSection) {
        KewlLiveLogger.log(TAG, "onEncoderSuspended indexOfSection => " + indexOfSection);
    }

    @Override
    public void onEncoderFinished() {
        KewlLiveLogger.log(TAG, "onEncoderFinished");
    }

    @Override
    public void onFileGenStarted() {
    }

    /**
     * 视频生成完成
     */
    @Override
    public void onFileGenFinished() {
        // Held on the task so the state change, the message and the upload check happen as one
        // step against publish and beginUpload, which take the same lock.
        synchronized (task) {
            task.setState(ShortVideoGenerateManager.STATE_RENDER_SUCCESS);
            if (task.handler != null) {
                task.handler.sendEmptyMessage(ShortVideoGenerateManager.CHANGE_STATE_FILE_GEN_SUCCESS);
            }
            // The upload starts here only if it was requested before rendering ended; otherwise a
            // later beginUpload call starts it.
            if (task.uploading) {
                GenerateTask.beginUpload(task);
            }
        }
    }

    @Override
    public void onEncoderError(ShortVideoRecorder.RecorderError error, String detail) {
        KewlLiveLogger.log("GenerateManager", "onEncoderError detail => " + detail);
        if (task.error == null) {
            task.error = new TaskError();
        }
        // errorCode is the RecorderError ordinal, so reordering that enum changes the codes that
        // listeners receive.
        task.error.errorCode = error.ordinal();
        task.error.errorMessage = detail;
        task.setState(ShortVideoGenerateManager.STATE_GEN_ERROR);
        task.setError(task.error);
        if (task.handler != null) {
            Message msg = Message.obtain();
            msg.what = ShortVideoGenerateManager.CHANGE_STATE_ENCODE_FAIL;
            msg.obj = task.error;
            task.handler.sendMessage(msg);
        }
        AppState.reportBugProbe(201, 0, "error = " + error.name() + " detail " + detail);
    }

    /**
     * Same as onEncoderError except for the message code (CHANGE_STATE_FILE_GEN_FAIL) and the
     * probe id. The handler treats both failures the same way.
     */
    @Override
    public void onFileGenError(ShortVideoRecorder.RecorderError error, String detail) {
        if (task.error == null) {
            task.error = new TaskError();
        }
        task.error.errorCode = error.ordinal();
        task.error.errorMessage = detail;
        task.setState(ShortVideoGenerateManager.STATE_GEN_ERROR);
        task.setError(task.error);
        if (task.handler != null) {
            Message msg = Message.obtain();
            msg.what = ShortVideoGenerateManager.CHANGE_STATE_FILE_GEN_FAIL;
            msg.obj = task.error;
            task.handler.sendMessage(msg);
        }
        AppState.reportBugProbe(202, 0, "error = " + error.name() + " detail " + detail);

    }

    private static final String TAG = "GenerateManager";
}
