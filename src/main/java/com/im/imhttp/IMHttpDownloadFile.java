/*
 * Plain data holder for one downloaded file: its remote URL, local path, byte counts, and private
 * timing fields. The nested listener interface declares callbacks for begin, progress, success,
 * failure and cancel, each receiving this holder.
 */
package com.im.imhttp;

/**
 *  下载任务下载内容(用于管理下载的本地文件及其下载状态)
 */
public class IMHttpDownloadFile {

    /* 文件下载监听器 */
    public interface CMHttpDownloadListener {

        void onCMHttpDownloadBegan(IMHttpDownloadFile handler);   //开始下载

        void onCMHttpDownloadProgress(IMHttpDownloadFile handler, int completedBytes, int totalBytes);    //下载进度

        void onCMHttpDownloadSuccessed(IMHttpDownloadFile handler);   //下载完毕

        void onCMHttpDownloadFailed(int errorCode, IMHttpDownloadFile handler); //下载失败

        void onCMHttpDownloadCanceled(IMHttpDownloadFile handler);     //撤销下载
    }

    /* 成员变量 */
    public String mRemoteUrl;        //远程url
    public String mLocalFileName;    //本地文件名, 包含路径
    public long mTotalBytes;         //文件大小(字节数)
    public long mCompletedBytes;     //已完成字节数
    private long mBeginTime;         //下载开始时刻
    private long mUsedTime;          //总下载时长(单位msec)
    private long mSuccessedTime;     //下载成功时刻
    private long mFailedTime;        //下载失败时刻
    private long mCanceledTime;      //下载撤销时刻
}
