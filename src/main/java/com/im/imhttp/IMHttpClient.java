/*
 * Singleton dispatcher that queues HTTP work on one of three thread pools and reports each outcome
 * to a listener. The public download, get, post and upload methods check the request, push it into
 * a pool with an executor callback, and return 0 or a negative code right away. Later the executor
 * attaches the listener (and, for uploads, the upload listener) to the task and calls the matching
 * perform method. Once a task and its request are present, each perform method supplies a missing
 * response, stamps the request time, opens an IMHttpConnection, runs the transfer, releases the
 * connection, and then calls one of the two callback helpers. Those helpers stamp the response
 * time, fill in the error fields on failure, notify the listener, and close the response's output
 * stream.
 */
package com.im.imhttp;

/**
 * Http客户端
 */
public class IMHttpClient {

    /* 网络事件监听器 */
    public interface CMHttpEventListener {

        /**
         * Invoked from callbackEventFailed after mResponseTimestamp, mErrorCode and mErrorMsg are
         * filled in; the response's output stream is closed as soon as this returns, so any use of
         * it must finish here.
         */
        void onCMHttpEventFailed(IMHttpRequest request, IMHttpResponse response);       //回调处理失败事件;

        /**
         * Invoked from callbackEventSuccessed with mResponseTimestamp already set; as with
         * failures, the response's output stream is closed right after this returns.
         */
        void onCMHttpEventSuccessed(IMHttpRequest request, IMHttpResponse response);    //回调处理成功事件;
    }

    /* 成员变量 */
    private IMHttpThreadPool mUploadThreadPool = new IMHttpThreadPool(0, 4);     //上传线程池;
    /**
     * Serves download() only.
     */
    private IMHttpThreadPool mDownloadThredPool = new IMHttpThreadPool(2, 4);    //下载线程池;
    /**
     * Shared by get() and post(), so GET and POST tasks compete for the same threads.
     */
    private IMHttpThreadPool mLogicThreadPool = new IMHttpThreadPool(2, 4);      //逻辑请求线程池;
    private static IMHttpClient singleton = null;                                //单例对象;

    /*
     * 回调请求(仅限内部调用)
     *
     * @param listener 事件监听器
     * @param request Http请求上下文
     * @param response Http响应上下文
     * @param ecode 错误码
     * @param emsg 错误原因
     */
    private void callbackEventFailed(CMHttpEventListener listener, IMHttpRequest request, IMHttpResponse response, int ecode, String emsg) {
        // With no listener or request, nobody is notified but the stream is still closed. The
        // perform methods create a response when none was given, so response is non-null here.
        if (listener == null || request == null) {
            response.closeOutputStream();
            return;
        }
        // The listener sees the time, code and message already set, and can compare the time with
        // mRequestTimestamp.
        response.mResponseTimestamp = System.currentTimeMillis();
        response.mErrorCode = ecode;
        response.mErrorMsg = emsg;
        listener.onCMHttpEventFailed(request, response);
        // Closed only after the listener returns, so the listener can still read or finish the
        // stream during the callback.
        response.closeOutputStream();
    }

    /*
     * 回调请求(仅限内部调用)
     *
     * @param listener 事件监听器
     * @param request Http请求上下文
     * @param response Http响应上下文
     */
    private void callbackEventSuccessed(CMHttpEventListener listener, IMHttpRequest request, IMHttpResponse response) {
        if (listener == null || request == null) {
            response.closeOutputStream();
            return;
        }
        response.mResponseTimestamp = System.currentTimeMillis();
        listener.onCMHttpEventSuccessed(request, response);
        response.closeOutputStream();
    }

    /**
     * 获取请求管理器实例(单例模式)
     */
    public static IMHttpClient  getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building an instance.
        if (singleton == null) {
            synchronized(IMHttpClient.class) {
                if (singleton == null) {
                    singleton = new IMHttpClient();
                }
            }
        }
        return singleton;
    }

    /*
     * 执行下载任务(仅限内部使用)
     *
     * @param task Http任务上下文
     * @return 0表示执行成功, 非0表示执行失败
     */
    private int performDownloadTask(IMHttpThreadPool.CMHttpThreadTask task) {
        // Returns -1 for a null task or request without notifying anyone, -10 when the connection
        // cannot be initialized, -20 when the transfer fails, and 0 on success. The executor in
        // download() discards this value, so callers learn the result only through the listener.
        int value_ecode = 0;
        //1 检查请求是否合法;
        if (task == null || task.mRequest == null) {
            return -1;
        }
        // Callers may pass a null response; a fresh one is made so the connection and the
        // callbacks always have an object to fill.
        if (task.mResponse == null) {
            task.mResponse = new IMHttpResponse();
        }
        // Start time paired with mResponseTimestamp, which the callbacks set when the task ends.
        task.mRequest.mRequestTimestamp = System.currentTimeMillis();
        //2 创建到目标终端服务器的连接;
        IMHttpConnection connection = new IMHttpConnection();
        value_ecode = connection.initialize(task.mRequest);
        if (value_ecode != 0) {
            // Only the download path records the initialization error code in the request's
            // monitor data.
            task.mRequest.mMonitorData.ecode = value_ecode;
            // The connection is released before the callback, so it is freed even if the listener
            // blocks or throws.
            connection.release();
            callbackEventFailed(task.mEventListener, task.mRequest, task.mResponse, value_ecode, "CMHTTP CONNECTION INITIALIZE GET ERROR");
            return -10;
        }
        //3 执行下载任务
        value_ecode = connection.performDownload(task.mRequest, task.mResponse);
        if (value_ecode != 0) {
            connection.release();
            callbackEventFailed(task.mEventListener, task.mRequest, task.mResponse, value_ecode, "CMHTTP CONNECTION INITIALIZE GET ERROR");
            return -20;
        }
        connection.release();
        callbackEventSuccessed(task.mEventListener, task.mRequest, task.mResponse);
        return 0;
    }

    /*
     * 执行GET请求任务(仅限内部使用)
     *
     * @param task Http任务上下文
     * @return 0表示执行成功, 非0表示执行失败
     */
    private int performGETTask(IMHttpThreadPool.CMHttpThreadTask task) {
        // Same flow and return codes as performDownloadTask: -1, -10, -20 or 0, with the listener
        // notified in every case except -1.
        int value_ecode = 0;
        //1 检查请求是否合法;
        if (task == null || task.mRequest == null) {
            return -1;
        }
        if (task.mResponse == null) {
            task.mResponse = new IMHttpResponse();
        }
        task.mRequest.mRequestTimestamp = System.currentTimeMillis();
        //2 创建到目标终端服务器的连接;
        IMHttpConnection connection = new IMHttpConnection();
        value_ecode = connection.initialize(task.mRequest);
        if (value_ecode != 0) {
            connection.release();
            callbackEventFailed(task.mEventListener, task.mRequest, task.mResponse, value_ecode, "CMHTTP CONNECTION INITIALIZE GET ERROR");
            return -10;
        }
        //3 执行GET请求
        value_ecode = connection.performGET(task.mRequest, task.mResponse);
        if (value_ecode != 0) {
            connection.release();
            callbackEventFailed(task.mEventListener, task.mRequest, task.mResponse, value_ecode, "CMHTTP CONNECTION INITIALIZE GET ERROR");
            return -20;
        }
        connection.release();
        callbackEventSuccessed(task.mEventListener, task.mRequest, task.mResponse);
        return 0;
    }

    /*
     * 执行POST请求(仅限内部使用)
     *
     * @param task Http任务上下文
     * @return 0表示执行成功, 非0表示执行失败
     */
    private int performPOSTTask(IMHttpThreadPool.CMHttpThreadTask task) {
        // Same flow and return codes as the other perform methods, but for a plain POST.
        int value_ecode = 0;
        //1 检查请求是否合法;
        if (task == null || task.mRequest == null) {
            return -1;
        }
        if (task.mResponse == null) {
            task.mResponse = new IMHttpResponse();
        }
        task.mRequest.mRequestTimestamp = System.currentTimeMillis();
        //2 创建到目标终端服务器的连接;
        IMHttpConnection connection = new IMHttpConnection();
        value_ecode = connection.initialize(task.mRequest);
        if (value_ecode != 0) {
            connection.release();
            callbackEventFailed(task.mEventListener, task.mRequest, task.mResponse, value_ecode, "CMHTTP CONNECTION INITIALIZE POST ERROR");
            return -10;
        }
        //3 执行POST请求
        value_ecode = connection.performPOST(task.mRequest, task.mResponse, null);
        if (value_ecode != 0) {
            connection.release();
            callbackEventFailed(task.mEventListener, task.mRequest, task.mResponse, value_ecode, "CMHTTP CONNECTION PERFORM POST ERROR");
            return -20;
        }
        connection.release();
        callbackEventSuccessed(task.mEventListener, task.mRequest, task.mResponse);
        return 0;
    }

    /*
     * 执行文件上传任务(仅限内部使用)
     *
     * @param task Http任务上下文
     * @return 0表示执行成功, 非0表示执行失败
     */
    private int performUploadTask(IMHttpThreadPool.CMHttpThreadTask task) {
        // Uploads go through performPOST like a plain POST, but with the task's upload listener
        // attached.
        int value_ecode = 0;
        //1 检查请求是否合法;
        if (task == null || task.mRequest == null) {
            return -1;
        }
        if (task.mResponse == null) {
            task.mResponse = new IMHttpResponse();
        }
        task.mRequest.mRequestTimestamp = System.currentTimeMillis();
        //2 创建到目标终端服务器的连接;
        IMHttpConnection connection = new IMHttpConnection();
        value_ecode = connection.initialize(task.mRequest);
        if (value_ecode != 0) {
            connection.release();
            callbackEventFailed(task.mEventListener, task.mRequest, task.mResponse, value_ecode, "CMHTTP CONNECTION INITIALIZE UPLOAD ERROR");
            return -10;
        }
        //3 执行POST请求
        value_ecode = connection.performPOST(task.mRequest, task.mResponse, task.mUploadListener);
        if (value_ecode != 0) {
            connection.release();
            callbackEventFailed(task.mEventListener, task.mRequest, task.mResponse, value_ecode, "CMHTTP CONNECTION INITIALIZE UPLOAD ERROR");
            return -20;
        }
        connection.release();
        callbackEventSuccessed(task.mEventListener, task.mRequest, task.mResponse);
        return 0;
    }

    /**
     * 放入下载任务
     * @param request 请求上下文
     * @param response 响应上下文
     * @param listener 事件监听器
     * @return 0表示提交成功, 非0表示提交失败
     */
    public int download(final IMHttpRequest request, final IMHttpResponse response, final CMHttpEventListener listener) {
        // A null or invalid request is rejected with -1 before anything is queued. A return of 0
        // means only that the task was queued, not that the download finished.
        if (request == null || request.isInvalid()) {
            return -1;
        }
        // The executor runs later on a pool thread; the listener comes from this method's final
        // parameter and is attached to the task only at run time. A false result from pushTask
        // gives -2.
        boolean value_ret = mDownloadThredPool.pushTask(request, response, new IMHttpThreadPool.CMHttpThreadTaskExecutor() {
            @Override
            public void onCMHttpExecuteTask(IMHttpThreadPool.CMHttpThreadTask task) {
                if (task == null) {
                    return;
                }
                task.mEventListener = listener;
                performDownloadTask(task);
            }
        });
        if (!value_ret) {
            return -2;
        }
        return 0;
    }

    /**
     * 放入GET请求
     * @param request 请求上下文
     * @param response 响应上下文
     * @param listener 事件监听器
     * @return 0表示提交成功, 非0表示提交失败
     */
    public int get(final IMHttpRequest request, final IMHttpResponse response, final CMHttpEventListener listener) {
        if (request == null || request.isInvalid()) {
            return -1;
        }
        // Queued on the logic pool; failure to queue returns -2, success returns 0.
        boolean value_ret = mLogicThreadPool.pushTask(request, response, new IMHttpThreadPool.CMHttpThreadTaskExecutor() {
            @Override
            public void onCMHttpExecuteTask(IMHttpThreadPool.CMHttpThreadTask task) {
                if (task == null) {
                    return;
                }
                task.mEventListener = listener;
                performGETTask(task);
            }
        });
        if (!value_ret) {
            return -2;
        }
        return 0;
    }

    /**
     * 放入POST请求
     * @param request 请求上下文
     * @param response 响应上下文
     * @param listener 事件监听器
     * @return 0表示提交成功, 非0表示提交失败
     */
    public int post(final IMHttpRequest request, final IMHttpResponse response, final CMHttpEventListener listener) {
        if (request == null || request.isInvalid()) {
            return -1;
        }
        // Same queue as get(); the executor ends in performPOSTTask instead of performGETTask.
        boolean value_ret = mLogicThreadPool.pushTask(request, response, new IMHttpThreadPool.CMHttpThreadTaskExecutor() {
            @Override
            public void onCMHttpExecuteTask(IMHttpThreadPool.CMHttpThreadTask task) {
                if (task == null) {
                    return;
                }
                task.mEventListener = listener;
                performPOSTTask(task);
            }
        });
        if (!value_ret) {
            return -2;
        }
        return 0;
    }

    /**
     * 放入文件上传任务
     * @param request 请求上下文
     * @param response 响应上下文
     * @param listener 事件监听器
     * @param uploadListener 文件上传监听器
     * @return 0表示提交成功, 非0表示提交失败
     */
    public int upload(final IMHttpRequest request, final IMHttpResponse response, final CMHttpEventListener listener, final IMHttpUploadFile.CMHttpUploadFileListener uploadListener) {
        if (request == null || request.isInvalid()) {
            return -1;
        }
        // Uploads use their own pool, separate from downloads and logic requests.
        boolean value_ret = mUploadThreadPool.pushTask(request, response, new IMHttpThreadPool.CMHttpThreadTaskExecutor() {
            @Override
            public void onCMHttpExecuteTask(IMHttpThreadPool.CMHttpThreadTask task) {
                if (task == null) {
                    return;
                }
                task.mEventListener = listener;
                // Stored on the task so performUploadTask can pass it to performPOST.
                task.mUploadListener = uploadListener;
                performUploadTask(task);
            }
        });
        if (!value_ret) {
            return -2;
        }
        return 0;
    }
}
