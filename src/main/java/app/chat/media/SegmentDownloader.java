/*
 * Singleton that fetches chat log segments into local files named from the room id and segment
 * timestamp, doing all work on a handler bound to the I/O thread's looper. For a segment not yet
 * cached it creates an empty target file and enqueues a download to that file, wrapping the
 * scheduler's callback in a DownloadStateRelay. For a cached one it walks pendingSegments in
 * order, drops the ones already cached and stops at the first missing one. ChatLogManager supplies
 * the file names and folder.
 */
package app.chat.media;

import android.os.Handler;

import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.download.DownloadStateListener;
import app.pet.MsgIndexRequest;
import app.ui.toast.ThreadUtils;
import app.pay.CommonUtils2;

import replay.DownloadCallbackAdapter;
import replay.DownloadScheduler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SegmentDownloader {

    public ArrayList<MsgIndexRequest.MsgIndexItem> pendingSegments; // 排队的小文件
    public ArrayList<MsgIndexRequest.MsgIndexItem> retrySegments;
    public Handler handler;
    public int count;
    public HashMap<Long, ChatHistoryReader> segmentFiles;

    /**
     * Private, so the holder's INSTANCE is the only instance.
     */
    private SegmentDownloader() {

    }

    public static class SegmentDownloaderHolder {
        public static SegmentDownloader INSTANCE = new SegmentDownloader();
    }

    // 下载单个小文件
    public void downloadSegment(final MsgIndexRequest.MsgIndexItem item, final String roomId) {
        // A null item is ignored; the rest runs later on the handler, so nothing is done yet when
        // this call returns.
        if (item == null) {
            return;
        }

        System.out.println("=======devuser========: downloadSegFile ");

        // Created on first use with the I/O thread's looper, so posted segments run one after
        // another in post order.
        if (handler == null) {
            handler = new Handler(ThreadUtils.getIoHandler().getLooper());
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                ChatLogManager chatLogManager = ChatLogManager.getInstance();
                File cacheFile = chatLogManager.getLogFileFor(roomId, CommonUtils2.appendLongAndString(new StringBuilder(), item.timestamp, ""));
                if (cacheFile.exists()) {
                    // 已缓存：检查排队中的小文件，遇到第一个未缓存的就停止
                    SegmentDownloader service = SegmentDownloaderHolder.INSTANCE;

                    ArrayList<MsgIndexRequest.MsgIndexItem> tmepList = service.pendingSegments;

                    if (tmepList == null) {
                        return;
                    }

                    ArrayList<MsgIndexRequest.MsgIndexItem> retrySegments = new ArrayList<MsgIndexRequest.MsgIndexItem>();

                    // Example: pending [A cached, B cached, C missing, D] removes A, B and C and
                    // keeps D, since the first missing segment is also added before the break.
                    for (int i = 0; i < tmepList.size(); i++) {
                        MsgIndexRequest.MsgIndexItem segment = tmepList.get(i);
                        cacheFile = chatLogManager.getLogFileFor(roomId, CommonUtils2.appendLongAndString(new StringBuilder(), segment.timestamp, ""));
                        if (!cacheFile.exists()) {
                            downloadSegment(item, roomId);
                            retrySegments.add(segment);
                            break;
                        }
                        retrySegments.add(segment);
                    }

                    // 移除已检查的片段
                    for (MsgIndexRequest.MsgIndexItem segment : retrySegments) {
                        tmepList.remove(segment);
                    }

                } else {
                    int maxLockDown = DownloadScheduler.maxRetry;

                    final DownloadScheduler scheduler = DownloadScheduler.ReplayStatHolder.INSTANCE;
                    final String url = item.url;
                    final String chapter = "" + item.timestamp;

                    DownloadStateListener callback = new DownloadCallbackAdapter(scheduler);
                    chatLogManager.roomId = url;

                    cacheFile = chatLogManager.getLogFileFor(roomId, chapter);
                    cacheFile.getAbsolutePath();
                    if(cacheFile.exists()) {
                        return;
                    }
                    try {
                        // The empty file makes later calls for this timestamp take the cached
                        // branch while the download is still running; if creation fails, the
                        // segment is skipped.
                        cacheFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    DownloadInfo.Builder builder = new DownloadInfo.Builder(url);
                    // Receives the full path of the file created above.
                    builder.outputDir = cacheFile.getAbsolutePath();
                    builder.extStorage = true;
                    builder.priority = 1;
                    builder.type = "chatRecord";
                    DownloadInfo downloadInfo = new DownloadInfo(builder);

                    DownloadManager.InstanceHolder.INSTANCE.enqueueWithListener(downloadInfo, new DownloadStateRelay(chatLogManager, callback));
                }
            }
        });
    }

}
