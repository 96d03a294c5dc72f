package com.ralviria.recordlib.service.model.processor;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;

import com.ralviria.recordlib.service.model.base.TimeStamp;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class I420Reader2 extends I420Reader {

    /* min input interval, ns, used to drop frame if fps is exceeded */
    private long mMinInputInterval;
    /* last accepted input timestamp, ns, used to drop frame if fps is exceeded */
    private long mLastAcceptedInputTimeStamp;
    /* should convert rgba to semi-planar YUV420 instead of I420 */
    private boolean mNeedYUV420SemiPlanar;

    public I420Reader2(int width, int height, int fps, boolean needYUV420SemiPlanar) {
        super(width, height);

        // Accepts frames at up to about 1.33 times the target rate, which absorbs timing jitter.
        // At 30 fps the interval is 33333333 ns * 75 / 100 = 25000000 ns. fps must be non-zero.
        mMinInputInterval = (1000L * 1000 * 1000 / fps) * 75 / 100;
        mNeedYUV420SemiPlanar = needYUV420SemiPlanar;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        if (mReaderOK.get()) {
            // The throttle uses the arrival time of the callback, not the image timestamp.
            if (shouldDropFrame(TimeStamp.timeStamp())) {
                return;
            }
            processOutput(reader);
        }
    }

    private boolean shouldDropFrame(long timeStamp) {
        long interval = timeStamp - mLastAcceptedInputTimeStamp;
        if (interval < mMinInputInterval) {
            // A dropped callback must still acquire and close the image, otherwise the reader's
            // buffers fill up and no further images arrive.
            try {
                if (mReader != null) {
                    Image image = mReader.acquireLatestImage();
                    if (image != null) {
                        image.close();
                    }
                }
            } catch (RuntimeException e) {
                /* discard if we cannot acquireLatestImage */
            }

            return true;
        } else {
            // The reference time moves only on accepted frames, so drops never push the next
            // acceptance later.
            mLastAcceptedInputTimeStamp = timeStamp;
            return false;
        }
    }

    @Override
    public void rgba2I420() {
        rgba2I420(mNeedYUV420SemiPlanar);
    }
}
