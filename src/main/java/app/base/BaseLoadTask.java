/*
 * Abstract Runnable whose run calls the overridable prepare hook, which is empty by default, and
 * then the subclass's execute. The callback is kept only when a non-null context is given.
 */
package app.base;

import android.content.Context;

import com.app.cms_cloud_config.base.BaseParamsConfig;

import callbacks.ResultCallback;

public abstract class BaseLoadTask implements Runnable {
    public Context context = null;
    public ResultCallback callback = null;
    public BaseParamsConfig paramsConfig;
    public void prepare() {
    }
    public BaseLoadTask(Context context, ResultCallback cb) {
        if (context != null) {
            this.callback = cb;
            this.context = context;
        }

    }
    @Override
    public void run() {
        prepare();
        execute();
    }
    public abstract void execute();
}
