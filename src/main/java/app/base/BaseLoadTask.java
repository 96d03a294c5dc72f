package app.base;

import android.content.Context;

import com.app.cms_cloud_config.base.BaseParamsConfig;

import app.legion2.TaskCallback;

public abstract class BaseLoadTask implements Runnable {
    public Context context = null;
    public TaskCallback callback = null;
    public BaseParamsConfig paramsConfig;
    public void prepare() {
    }
    public BaseLoadTask(Context context, TaskCallback cb) {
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
