/*
 * Contract for a media processing stage: lifecycle calls init, configure, start, stop and release,
 * a process call for each frame, and a listener that receives output frames, size changes and
 * errors.
 */
package app.zalrenia.pipeline;

import androidx.annotation.Nullable;

import com.live.oxen.config.OxenConfig;
import com.live.oxen.frame.OxenFrame;

public interface MediaStage {
    void init();

    void setListener(MediaStageListener listener);

    void configure(OxenConfig config);

    void process(OxenFrame frame, OxenConfig config);

    void release();

    void start();

    void stop();

    interface MediaStageListener {
        void onFrame(@Nullable OxenFrame frame, OxenConfig config);
        void onFrameSizeChanged(OxenFrame frame, int outWidth, int outHeight);
        void onError(int code, String msg);
    }
}
