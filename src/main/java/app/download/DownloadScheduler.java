/*
 * Runs downloads on two shared fixed-size pools: a high-priority pool of two threads and a normal
 * pool of three, so at most five run at once. tasks maps each active download URL to its request,
 * so a URL enters the pools only once until remove is called. database is the download store set
 * by DownloadManager.init. update writes request state through it, and the two queries read rows
 * back as DownloadRequest or CachedFile objects.
 */
package app.download;

import android.database.Cursor;

import app.logging.NamedThreadFactory;
import download.DownloadStore;
import download2.DownloadBase;
import download2.DownloadTask;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载调度器：统一管理同时下载的任务的数量
 * Download scheduler with priority queue execution.
 */
public class DownloadScheduler
{
    // Thread pools are static and shared across all DownloadScheduler instances.
    public static final ThreadPoolExecutor highPriorityExecutor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS,new PriorityBlockingQueue<>(),new NamedThreadFactory("DTPhigh"));
    /**
     * Serves every priority except 3. The queue is unbounded, so extra work waits instead of
     * adding threads, and waiting tasks leave the queue in PriorityTask's compareTo order.
     */
    public static final ThreadPoolExecutor normalExecutor = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS,new PriorityBlockingQueue<>(),new NamedThreadFactory("DTPnorm"));
    // key: download url;value: DownloadRequest
    public final ConcurrentHashMap<String,DownloadRequest> tasks = new ConcurrentHashMap<>();
    /**
     * Set by DownloadManager.init; update and both queries need it.
     */
    public DownloadStore database;

    {
        // Lets idle core threads end after 60 seconds; the initializer runs for every instance,
        // but the pools are shared, so repeating it changes nothing.
        highPriorityExecutor.allowCoreThreadTimeOut(true);
        normalExecutor.allowCoreThreadTimeOut(true);
    }

    //===============================================================================================
    //BEGIN download==
    //===============================================================================================
    public boolean enqueue(DownloadRequest request, DownloadBase.Listener listener)
    {
        try
        {
            String downloadUrl = request.downloadUrl;
            boolean downloading = tasks.get(downloadUrl) !=null;
            if(!downloading)
            {
                // 1: 下载中
                request.status = 1;
                tasks.put(downloadUrl, request);
                tasks.size();
                final int priority = request.downloadInfo.priority;
                // Priority 3 is the only value routed to the two-thread pool.
                if(priority==3)
                {//高优先级
                    highPriorityExecutor.execute(new PriorityTask(priority)
                    {
                        @Override
                        public void run()
                        {
                            DownloadTask task = new DownloadTask();
                            task.download(request,listener);
                        }
                    });
                }
                else
                {//普通优先级
                    normalExecutor.execute(new PriorityTask(priority)
                    {
                        @Override
                        public void run()
                        {
                            DownloadTask task = new DownloadTask();
                            task.download(request,listener);
                        }
                    });
                }
                return true;
            }
        }
        catch (Exception e)
        {e.printStackTrace();}
        return false;
    }

    /**
     * Frees the URL so a later enqueue for it is accepted again; null is ignored.
     */
    public void remove(DownloadRequest request)
    {
        if (request != null)
        {
            tasks.remove(request.downloadUrl);
            tasks.size();
        }
    }
    /**
     * Writes the request's current state (status, error code, sizes) back to its row in the
     * download store; the row is matched by the request's id.
     */
    public int update(DownloadRequest request)
    {
        return database.saveDownload(request);
    }
    //===============================================================================================
    //END download==
    //===============================================================================================

    //===============================================================================================
    //BEGIN query==
    //===============================================================================================
    public final synchronized ArrayList<DownloadRequest> queryTasks(String selection, String[] selectionArgs, String orderBy)
    {
        Cursor cursor = null;
        try
        {
            cursor = database.queryDownloads(null, selection, null, null);
            ArrayList<DownloadRequest> taskList = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    DownloadRequest record = new DownloadRequest(cursor);
                    taskList.add(record);
                }
                while (cursor.moveToNext());
            }
            return taskList;
        }
        catch (Exception e)
        {
            return new ArrayList<>();
        }
        finally
        {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Follows the same pattern over the source table, turning each row into a CachedFile through
     * its cursor constructor.
     */
    public final synchronized ArrayList<CachedFile> queryCachedFiles(String selection, String[] selectionArgs, String orderBy)
    {
        Cursor cursor = null;
        try
        {
            cursor = database.querySources(null, selection, null, null);
            ArrayList<CachedFile> taskList = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    CachedFile record = new CachedFile(cursor);
                    taskList.add(record);
                }
                while (cursor.moveToNext());
            }
            return taskList;
        }
        catch (Exception e)
        {
            return new ArrayList<>();
        }
        finally
        {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //===============================================================================================
    //END query==
    //===============================================================================================
}
