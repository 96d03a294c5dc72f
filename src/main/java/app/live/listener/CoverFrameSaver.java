/*
 * Grabs a frame from the video at vidInfo.videoPath and writes it as a JPEG to vidInfo.coverPath.
 * It then posts message 4 carrying vidInfo to the fragment's handler. The message is sent whether
 * or not a frame was found or written, so whoever handles message 4 cannot assume the cover file
 * exists.
 */
package app.live.listener;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.app.live.activity.fragment.ShortVidEndFra;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CoverFrameSaver implements Runnable {

    public final ShortVidEndFra fragment;

    public CoverFrameSaver(ShortVidEndFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            // The retriever is assigned before setDataSource runs, so if that call throws, the
            // retriever is still non-null and the frame calls below still run.
            retriever.setDataSource(fragment.vidInfo.videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (retriever != null) {
            // Asks for the frame at time 0 first; if there is none, the no-argument call lets the
            // retriever choose a representative frame.
            Bitmap bitmap = retriever.getFrameAtTime(0);
            if (bitmap == null) {
                bitmap = retriever.getFrameAtTime();
            }
            if (bitmap != null) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(fragment.vidInfo.coverPath);
                    // Quality 100 is the highest JPEG quality setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // Flushing and closing in finally releases the file handle even when compress
                    // fails.
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            try {
                // release() is declared to throw IOException, so it has its own catch and a
                // failure there does not skip the message below.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Handler handler = fragment.getHandler();
        if (handler != null) {
            Message.obtain(handler, 4,
                    fragment.vidInfo).sendToTarget();
        }
    }
}
