/*
 * Downloads a watermark info's video into a local share-download file and reports the outcome
 * through DownloadCallback. startDownload resolves a proxy URL, picks a progress ratio and
 * prepares an empty output file named after the URL's MD5. It then enqueues the download with a
 * ShareDownloadListener, which works on this object's handler, callback, downloadInfo and
 * startTime. A new call replaces downloadInfo, url and progressRatio, which the listener reads.
 */
package app.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.pay.CommonUtils2;
import app.ui.toast.Md5Utils;
import app.video.proxy.ProxyManager;

import com.ralviria.recordlib.service.util.LogHelper;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class ShareDownloader {
   public static final int INITIAL_STATE = 0;
   public Context context;
   public Handler handler;
   public DownloadCallback callback;
   public String url;
   public VideoWatermarker.WatermarkInfo downloadInfo;
   public float progressRatio = 0.5F;
   /**
    * One of these four values becomes progressRatio for each download.
    */
   public float[] ratioChoices = new float[]{0.35F, 0.4F, 0.45F, 0.5F};
   public long startTime = 0L;

   public ShareDownloader(Context ctx, Handler handler, DownloadCallback callback) {
      this.context = ctx;
      this.handler = handler;
      this.callback = callback;
   }

   public void startDownload(VideoWatermarker.WatermarkInfo waterInfo) {
      String outputPath = "";
      this.downloadInfo = waterInfo;
      // Missing info or an empty URL fails at once through onFailed.
      if (waterInfo != null && !TextUtils.isEmpty(waterInfo.url)) {
         String desUrl = "";

         try {
            desUrl = ProxyManager.getInstance(this.context).buildProxyUrl(waterInfo.url);
            LogHelper.d("f", " desUrl: " + desUrl);
         } catch (Exception e) {
            e.printStackTrace();
            StringBuilder sb = (new StringBuilder()).append(" desUrl is error   desUrl:");
            LogHelper.d("f", sb.append(desUrl).toString());
         }

         // Falls back to the direct URL when the proxy yields nothing or throws.
         if (TextUtils.isEmpty(desUrl)) {
            desUrl = waterInfo.url;
         }

         Random rand = new Random();
         // Example: nextInt(4) returning 2 selects 0.45.
         int randIndex = rand.nextInt(4);
         this.progressRatio = this.ratioChoices[randIndex];
         if (!TextUtils.isEmpty(desUrl)) {
            Context ctx = DownloadManager.context;
            DownloadManager downloadManager = DownloadManager.InstanceHolder.INSTANCE;
            if (!TextUtils.isEmpty(downloadManager.getDownloadDir("shareDownload", true))) {
               // The same URL always gives the same file name, so a repeat download reuses and
               // overwrites that file.
               outputPath = downloadManager.getDownloadDir("shareDownload", true) + Md5Utils.md5Of(desUrl) + ".mp4";
            }
         }

         File file = new File(outputPath);
         // Deleting any old file and creating an empty one confirms the path can be written before
         // the download is enqueued.
         if (file.exists()) {
            file.delete();
         }

         if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
         }

         try {
            file.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }

         if (file.exists()) {
            LogHelper.d("f", CommonUtils2.newBuilderWith("outFile.exists :").append(file.exists()).toString());
         } else {
            // An empty or unwritable path leaves no file, so outputPath becomes null and the
            // download fails.
            outputPath = null;
         }

         if (TextUtils.isEmpty(outputPath)) {
            LogHelper.d("f", " outPath 为空");
            if (this.callback != null) {
               this.callback.onFailed();
            }
         } else {
            this.url = desUrl;
            DownloadInfo.Builder builder = new DownloadInfo.Builder(desUrl);
            builder.outputDir = outputPath;
            builder.type = "shareDownload";
            builder.priority = 3;
            DownloadInfo downloadInfo = new DownloadInfo(builder);
            Context ctx = DownloadManager.context;
            // The listener gets the local path, which it reports on success.
            DownloadManager.InstanceHolder.INSTANCE.enqueueWithListener(downloadInfo, new ShareDownloadListener(this, outputPath));
            this.startTime = System.currentTimeMillis();
         }
      } else {
         LogHelper.d("f", " downLoadUrl is empty");
         if (this.callback != null) {
            this.callback.onFailed();
         }
      }

   }

   public interface DownloadCallback {
      void onDownloaded(String path);

      void onFailed();

      void onProgress(float progress, float ratio);
   }
}
