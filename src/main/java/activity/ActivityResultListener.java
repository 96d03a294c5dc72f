package activity;

import android.content.Intent;

/**
 * Receives activity results forwarded to it.
 */
public interface ActivityResultListener {
    /**
     * 监听 onActivityResult
     * @param requestCode 请求码
     * @param resultCode  处理结果码
     * @param data        返回 intent
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
