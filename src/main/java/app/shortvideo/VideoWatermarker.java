/*
 * Burns a logo image and an optional "@ text" label into a video and re-encodes it. setWatermark
 * is the entry point: an http URL is downloaded through ShareDownloader, whose callbacks land here
 * and forward progress, while a local path goes straight to processVideo. processVideo reads the
 * video's size and rotation and scales the logo and label to the shorter side. It places them in
 * the bottom-right corner of the centered square of that side, then starts
 * ShortVideoGenerateClient, whose listeners report progress and the finished file. release stops
 * the download and the encoder.
 */
package app.shortvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.core.KsyRecordClientConfig;
import com.ralviria.recordlib.service.core.ShortVideoGenerateClient;
import com.ralviria.recordlib.service.model.base.WrapBitmap;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.DimenUtils;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.MediaEditHelper;
import com.ralviria.recordlib.service.util.MediaInfoParser;

import app.callback.MediaUtils;
import app.common.helper.AppHelper;
import app.download.DownloadManager;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;

public class VideoWatermarker implements ShareDownloader.DownloadCallback {

    public static final int STATE_IDLE = 0;

    public Context context;

    public Handler handler;

    /**
     * Set by each processVideo from the video track and read when placing the logo and label.
     */
    public int videoWidth, videoHeight;
    public int screenWidth;

    public WatermarkInfo watermarkInfo;
    public WatermarkCallback listener;

    public ShareDownloader downloader;
    public float watermarkScale;
    public ShortVideoGenerateClient shortVideoClient;
    /**
     * Set to 1 - ratio on each progress call, e.g. ratio 0.25 gives 0.75.
     */
    public float alpha = 1;

    public VideoWatermarker(Context context, Handler handler, WatermarkCallback cnalistener) {
        this.context = context;
        this.handler = handler;
        listener = cnalistener;

        // screenWidth is read once here and drives the logo size clamp, the margin scaling and the
        // output frame size.
        screenWidth = DimenUtils.getScreenWidth(context);
    }

    @Override
    public void onProgress(float progress, float ratio) {
        if (listener != null) {
            // The reported value is the product truncated to int, e.g. 80 and 0.5 give 40.
            listener.onProgress((int) (progress * ratio));
        }

        alpha = 1f - ratio;
    }

    @Override
    public void onDownloaded(String filePath) {
        Uri uri = MediaUtils.getUriFromFile(filePath);
        processVideo(uri);
    }

    @Override
    public void onFailed() {
        LogHelper.d("j", " downloadError ");
        if (listener != null) {
            listener.onError();
        }

        // The listener is told first, then the downloader and any encoder are dropped.
        release();
    }

    /**
     * Both fields are nulled after stopping, so a second call does nothing.
     */
    public void release() {
        if (downloader != null) {
            if(!TextUtils.isEmpty(downloader.url)) {
                Context appContext = DownloadManager.context;
                DownloadManager.InstanceHolder.INSTANCE.markTaskStopped(downloader.url);
            }
            downloader.downloadInfo.textType = 3;
            downloader = null;
        }
        if (shortVideoClient != null) {
            shortVideoClient.stopVideoClient(false);
            shortVideoClient = null;
        }
    }

    public final void processVideo(Uri uri) {
        MediaInfoParser rvi = new MediaInfoParser();
        // An unreadable source, or one with no video track, ends with onError before any bitmap
        // work.
        try {
            rvi.initDataSource(uri);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError();
            }
            e.printStackTrace();
            return;
        }

        if (!rvi.hasVideo()) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }

        int[] wh = rvi.getVideoSize(rvi.getVideoFormat());
        videoWidth = wh[0];
        videoHeight = wh[1];
        // Rotation is not applied to the width and height here; it is passed to the encoder client
        // instead.
        int rotate = rvi.getVideoRotation();

        MediaEditHelper me = new MediaEditHelper(context);

        me.setPreVideoRect(new Rect(0, 0, videoWidth, videoHeight));

        Bitmap temp = LMBitmapHelper.decodeResource(R.drawable.watermark);
        int bitmapWidth = 0, bitmapHeight = 0;
        if (temp != null) {
            bitmapWidth = temp.getWidth();
            bitmapHeight = temp.getHeight();
        }
        Bitmap bitmap = temp;

        // Clamps the screen width into 480..720, e.g. 1080 becomes 720 and 400 becomes 480.
        int size = screenWidth;
        if (size >= 720) {
            size = 720;
        } else if (size < 480) {
            size = 480;
        }

        // Logo width at the clamped size, then scaled to the video's shorter side: a 400 screen
        // gives size 480 and 480*238/1080 = 105, and a 540x960 video gives 105*540/480 = 118
        // pixels.
        int watermarkWidth = size * 238 / 1080;

        if (videoWidth > videoHeight) {
            watermarkWidth = watermarkWidth * videoHeight / size;
        } else {
            watermarkWidth = watermarkWidth * videoWidth / size;
        }

        // scale that fits the watermark image to the target width; the text label uses it too
        watermarkScale = watermarkWidth * 1.0f / bitmapWidth;

        // Resizing is skipped at scale 1; otherwise the source is recycled and only the resized
        // copy is kept.
        if (watermarkScale != 1.0) {
            Matrix matrix2 = new Matrix();

            matrix2.setScale(watermarkScale, watermarkScale);
            bitmap = LMBitmapHelper.resizeBitmap(temp, bitmapWidth, bitmapHeight, matrix2, false);
            temp.recycle();

            bitmap.getByteCount();
        }

        WrapBitmap wpBitmap = new WrapBitmap(bitmap);
        int watermarkLeft, watermarkTop, watermarkRight, watermarkBottom;
        // Placement uses the real pixel size after scaling, not the decoded size.
        bitmapWidth = wpBitmap.getBitmap().getWidth();
        bitmapHeight = wpBitmap.getBitmap().getHeight();

        WrapBitmap wpBitmap2 = null;

        if (!TextUtils.isEmpty(watermarkInfo.text)) {
            String text = CommonUtils2.concatTwoStrings("@ ", watermarkInfo.text);

            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setTextSize(DimenUtils.dp2px(context, 12));
            paint.setColor(ResourceProvider.getInstance().getColor(R.color.white));

            int textWidth = (int) paint.measureText(text) + 1;
            int textHeight = (int) DimenUtils.dp2px(context, 15);
            // When the scaled label is wider than the video, characters are dropped from the end
            // one at a time, re-measuring each time, until the width fits videoWidth.
            if (textWidth * watermarkScale > videoWidth) {
                for(int width = text.length() - 1; width >= 0; width--) {
                    text = text.substring(0, width);
                    textWidth = (int) paint.measureText(text) - 1;
                    if (textWidth <= videoWidth) { // 控制一行文字换行
                        break;
                    }
                }
            }

            // The label bitmap is exactly the measured text width and 15dp tall; the StaticLayout
            // gets the same width and centers the text in it.
            Bitmap watermarkBitmap = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, textWidth, textHeight);
            Canvas canvas = new Canvas(watermarkBitmap);
            canvas.drawBitmap(watermarkBitmap, 0, 0, null);

            int width = watermarkBitmap.getWidth();

            StaticLayout staticLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 0, 0, false);

            staticLayout.draw(canvas);

            // Scaled by the logo's factor, so label and logo shrink together.
            if (watermarkScale != 1.0) {
                Matrix matrix2 = new Matrix();

                matrix2.setScale(watermarkScale, watermarkScale);
                Bitmap newBitmap = LMBitmapHelper.resizeBitmap(watermarkBitmap, textWidth, textHeight, matrix2, false);
                watermarkBitmap.recycle();

                newBitmap.getByteCount();

                watermarkBitmap = newBitmap;
            }

            wpBitmap2 = new WrapBitmap(watermarkBitmap);
            int bitmapWidth2 = wpBitmap2.getBitmap().getWidth();
            int bitmapHeight2 = wpBitmap2.getBitmap().getHeight();

            int left2, top2, right2, bottom2;

            // In landscape the label's right edge sits one scaled margin inside the centered
            // square and its bottom 10dp-equivalent above the video bottom; portrait insets from
            // the video's right edge and the square's bottom. Margins convert dp to video pixels
            // by videoWidth over screen width. For example, with dp2px(15) = 45, a 1280x720 video
            // on a 1080 screen gives 53.3, so right2 = 360 + 640 - 53.3, cast to 946.
            if (videoWidth > videoHeight) {
                right2 = (int) (videoHeight / 2 + videoWidth / 2 - DimenUtils.dp2px(context, 15) * videoWidth / DimenUtils.getScreenWidth(context));
                left2 = right2 - bitmapWidth2;
                bottom2 = (int) (videoHeight - DimenUtils.dp2px(context, 10) * videoWidth / DimenUtils.getScreenWidth(context));
                top2 = bottom2 - bitmapHeight2;
            } else {
                right2 = (int) (videoWidth - DimenUtils.dp2px(context, 15) * videoWidth / DimenUtils.getScreenWidth(context));
                left2 = right2 - bitmapWidth2;
                bottom2 = (int) (videoHeight / 2 + videoWidth / 2 - DimenUtils.dp2px(context, 10) * videoWidth / DimenUtils.getScreenWidth(context));
                top2 = bottom2 - bitmapHeight2;
            }

            wpBitmap2.setLoc(new Rect(left2, top2, right2, bottom2));

            me.setChartetBitmap(wpBitmap2);
        }

        if (videoWidth > videoHeight) {
            watermarkRight = (int) (videoHeight / 2 + videoWidth / 2 - DimenUtils.dp2px(context, 15) * videoWidth / DimenUtils.getScreenWidth(context));
            watermarkLeft = watermarkRight - bitmapWidth;

            // The logo's bottom is lifted by the label's height so the label sits underneath it;
            // with no label nothing is subtracted. The logo's 15dp margin against the label's 10dp
            // leaves a 5dp-equivalent gap between them.
            watermarkBottom = (int) (videoHeight - DimenUtils.dp2px(context, 15) * videoWidth / DimenUtils.getScreenWidth(context) -
                    (wpBitmap2 != null ? wpBitmap2.getBitmap().getHeight() : 0));
            watermarkTop = watermarkBottom - bitmapHeight;
        } else {
            watermarkRight = (int) (videoWidth - DimenUtils.dp2px(context, 15) * videoWidth / DimenUtils.getScreenWidth(context));
            watermarkLeft = watermarkRight - bitmapWidth;

            watermarkBottom = (int) (videoHeight / 2 + videoWidth / 2 - DimenUtils.dp2px(context, 15) * videoWidth / DimenUtils.getScreenWidth(context) -
                    (wpBitmap2 != null ? wpBitmap2.getBitmap().getHeight() : 0));
            watermarkTop = watermarkBottom - bitmapHeight;
        }
        wpBitmap.setLoc(new Rect(watermarkLeft, watermarkTop, watermarkRight, watermarkBottom));

        me.setChartetBitmap(wpBitmap);

        StringBuilder builder = new StringBuilder();
        builder.append("left2:").append(watermarkLeft).append(" right2:").append(watermarkRight)
                .append(" top2:").append(watermarkTop).append(" bottom2:").append(watermarkBottom)
                .append(" videoWidth:").append(videoWidth).append(" videoHeight:").append(videoHeight)
                .append(" bitmapWidth :").append(bitmapWidth).append("  bitmapHeight:").append(bitmapHeight);
        LogHelper.d("j", "" + builder.toString());

        if (uri == null) {
            listener.onError();
            return;
        }

        KsyRecordClientConfig.Builder ksyClientConfig = new KsyRecordClientConfig.Builder();
        // Output width and height are both set from screenWidth, giving a square frame; quality,
        // bitrates, frame rate and keyframe interval come from AppHelper's short-recording
        // settings.
        ksyClientConfig.setMode(2);
        ksyClientConfig.setVideoProfile(BaseMediaHelper.getQuality(AppHelper.getShortRecLevel()));
        ksyClientConfig.setVideoWidth(screenWidth);
        ksyClientConfig.setVideoHeigh(screenWidth);
        ksyClientConfig.setVideoBitRate(AppHelper.getShortRecVbrBitrate());
        ksyClientConfig.setVideoFrameRate(AppHelper.getShortRecVfrRate());
        ksyClientConfig.setVideoKeyframeInterval(AppHelper.getShortRecVkiFlag());
        ksyClientConfig.setAudioBitRate(AppHelper.getShortRecAbrBitrate());
        ksyClientConfig.setMediaCodecEnabled(true);
        ksyClientConfig.setRotateByCodec(false);
        KsyRecordClientConfig config;
        try {
            // A build exception ends with onError, and no encoder is created.
            config = ksyClientConfig.build();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError();
            }
            e.printStackTrace();
            return;
        }

        if (config == null) {
            if (listener != null) {
                listener.onError();
                return;
            }
        }
        // The client is kept in the field so release can stop it.
        shortVideoClient = new ShortVideoGenerateClient(context, videoWidth, videoHeight, rotate, 68, 2, 5, handler);
        shortVideoClient.getShortVideoRecorder().setOnVideoListener(new RecorderListener(this));
        shortVideoClient.setConfig(config);
        shortVideoClient.setInPath(uri, "");
        // Encodes from time 0 to Integer.MAX_VALUE, which covers the whole input. The encoder's
        // progress and errors reach the listener through ProcessorListener, the finished file
        // (its EditVideoInfo) through RecorderListener.
        shortVideoClient.setUpEncoder(0, Integer.MAX_VALUE, new ProcessorListener(this), me);
    }


    /**
     * The info is stored before any check, so processVideo can read its text on either route.
     * Without a listener nothing is reported, and a null context or empty url gives onError. A url
     * starting with "http", which also matches "https", is downloaded; anything else is treated as
     * a local file path.
     */
    public void setWatermark(WatermarkInfo Watermark) {
        watermarkInfo = Watermark;
        if (listener == null) {
            return;
        }

        if (context == null) {
            listener.onError();
            return;
        }

        if (TextUtils.isEmpty(Watermark.url)) {
            listener.onError();
            return;
        }

        if (watermarkInfo.url.startsWith("http")) {
            downloader = new ShareDownloader(context, handler, this);
            downloader.startDownload(watermarkInfo);
        } else {
            Uri uri = MediaUtils.getUriFromFile(watermarkInfo.url);
            processVideo(uri);
        }
    }

    /**
     * onProgress receives the int computed in onProgress, and onError is called on failures.
     */
    public interface WatermarkCallback {
        void onResult(Object uri);

        void onError();

        void onProgress(int progress);
    }

    /**
     * url is a local path or an http(s) address of the source video; an empty or absent text means
     * the logo is drawn without a label.
     */
    public static class WatermarkInfo {
        public String url;
        public String text;
        public int textType = 0;
    }
}
