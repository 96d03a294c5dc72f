/*
 * Defines the contract for a camera effect engine that also receives preview frames through the
 * record client's frame callback. Callers set the resolution, camera facing, flash, mute and
 * per-type intensity, and apply stickers by path and bean. They drive the effect with start, stop
 * and pause, and pass on lifecycle events through onResume, onPause and onDestroy.
 */
package app.sticker2;

import android.content.Context;

import com.app.show.pages.photo.camera.face.StickerBean;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.glrecoder.BaseCameraRender;

public interface CameraEffect extends KsyRecordClient.PreviewFrameCallback {
    void setResolution(int width, int height);

    boolean isSupported(Context context);

    void setFlashEnabled(boolean enabled);

    boolean isRecording();

    void applySticker(String path, StickerBean stickerBean);

    int getEffectIndex(int type, int index);

    int getEffectCount(int type, int index);

    int getFilterIndex(int type, int index);

    void onResume();

    void onPause();

    void onDestroy();

    void startEffect() ;

    void stopEffect() ;

    void setPaused(boolean paused);

    void setEffectCallback(EffectListener effectListener);

    void setFrontCamera(boolean front);

    void setFaceDetectListener(BaseCameraRender.FaceDetectListener faceDetectListener);

    void setHeartGestureListener(BaseCameraRender.HeartGestureDetectListener heartGestureDetectListener);

    void setMuted(boolean muted);

    void setIntensity(int type, float intensity);
}
