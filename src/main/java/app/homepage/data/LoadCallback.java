/*
 * Callback pair reporting that a load finished or failed.
 */
package app.homepage.data;

/**
 * 加载回调接口
 */
public interface LoadCallback {
    void onFinish();

    void onError();
}
