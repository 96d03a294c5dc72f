package app.chat.media;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;

/**
 * Takes frames from an ImageReader (RGBA_8888): ImageAcquireTask hands each new image to an
 * ImageRunnable, which copies it into a bitmap off the reader's thread and passes it to the
 * frame listener. Images are always closed, so the reader never runs out of buffers.
 */
public class ChatMediaTask {

    /** Receives each captured frame; the bitmap is the listener's to keep or recycle. */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    public final ImageReader reader;
    public FrameListener listener;

    public ChatMediaTask(ImageReader reader, FrameListener listener) {
        this.reader = reader;
        this.listener = listener;
    }

    /** Starts taking the reader's images. */
    @TargetApi(19)
    public void start(android.os.Handler handler) {
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader r) {
                new ImageAcquireTask(ChatMediaTask.this, r).run();
            }
        }, handler);
    }

    /** Copies one image into a bitmap and hands it on. */
    public class ImageRunnable implements Runnable {
        public final Image image;

        public ImageRunnable(Image image) {
            this.image = image;
        }

        @TargetApi(19)
        @Override
        public void run() {
            if (image == null) {
                return;
            }
            Bitmap bitmap = null;
            try {
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                int pixelStride = plane.getPixelStride();
                int rowStride = plane.getRowStride();
                int width = image.getWidth();
                int height = image.getHeight();
                // Rows may be padded; the bitmap is made as wide as a padded row, then cropped.
                int paddedWidth = width + (rowStride - pixelStride * width) / pixelStride;
                Bitmap padded = Bitmap.createBitmap(paddedWidth, height, Bitmap.Config.ARGB_8888);
                padded.copyPixelsFromBuffer(buffer);
                bitmap = paddedWidth == width ? padded : Bitmap.createBitmap(padded, 0, 0, width, height);
                if (bitmap != padded) {
                    padded.recycle();
                }
            } catch (Exception e) {
                bitmap = null;
            } finally {
                image.close();
            }
            FrameListener l = listener;
            if (bitmap != null) {
                if (l != null) {
                    l.onFrame(bitmap);
                } else {
                    bitmap.recycle();
                }
            }
        }
    }
}
