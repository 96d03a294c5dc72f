/*
 * Composite stage that splits frames between a video and an audio encoder. init creates both and
 * registers the pipeline as their listener, so their frames, size changes and errors funnel
 * through it to the pipeline's own listener. configure, start and stop go to whichever stages
 * exist. release detaches and drops the stages, so until init runs again every call to them
 * becomes a no-op.
 */
package app.zalrenia.pipeline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.live.oxen.config.OxenConfig;
import com.live.oxen.frame.OxenFrame;

import encoder.AudioEncoder;
import encoder.VideoEncoder;

/**
 * Video and audio data handling pipeline.
 *
 */
public class OxenMediaPipeline implements MediaStage, MediaStage.MediaStageListener {

  public MediaStage videoStage;
  public MediaStage audioStage;
  public MediaStageListener listener;

  @Override
  public void setListener(@Nullable MediaStageListener listener) {
    this.listener = listener;
  }

  @Override
  public void configure(@NonNull OxenConfig config) {
    if (videoStage != null) {
      videoStage.configure(config);
    }
    if (audioStage != null) {
      audioStage.configure(config);
    }
  }

  @Override
  public void onFrame(@Nullable OxenFrame frame, OxenConfig config) {
    if (listener != null) {
      listener.onFrame(frame, config);
    }
  }

  @Override
  public void onFrameSizeChanged(OxenFrame frame, int outWidth, int outHeight) {
    // Read once into a local so the null check and the call use the same reference.
    MediaStageListener listener = this.listener;
    if (listener != null) {
      listener.onFrameSizeChanged(frame, outWidth, outHeight);
    }
  }

  @Override
  public void process(OxenFrame frame, OxenConfig config) {

    // Null or empty frames never reach either stage.
    if (frame == null || frame.size <= 0) {
      return;
    }
    // Frames of any type other than VIDEO and AUDIO are dropped.
    switch (frame.frameType) {

      case VIDEO:
        if (videoStage != null) {
          videoStage.process(frame, config);
        }
        break;
      case AUDIO:
        if (audioStage != null) {
          audioStage.process(frame, config);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onError(int code, String msg) {
    if (listener != null) {
      listener.onError(code, msg);
    }
  }

  @Override
  public void init() {
    videoStage = new VideoEncoder();
    // The listener is set before init, so anything the stage reports during init already reaches
    // the pipeline.
    videoStage.setListener(this);
    videoStage.init();

    audioStage = new AudioEncoder();
    audioStage.setListener(this);
    audioStage.init();
  }

  @Override
  public void release() {
    if (videoStage != null) {
      // Detaching first means nothing the stage reports while releasing is passed on.
      videoStage.setListener(null);
      videoStage.release();
      videoStage = null;
    }
    if (audioStage != null) {
      audioStage.setListener(null);
      audioStage.release();
      audioStage = null;
    }
  }

  @Override
  public void start() {
    if (videoStage != null) {
      videoStage.start();
    }

    if (audioStage != null) {
      audioStage.start();
    }

  }

  @Override
  public void stop() {
    if (videoStage != null) {
      videoStage.stop();
    }

    if (audioStage != null) {
      audioStage.stop();
    }
  }
}
