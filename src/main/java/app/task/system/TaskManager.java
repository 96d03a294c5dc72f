/*
 * Singleton that sends task requests and turns their results into EventBus events. requestTask
 * sends a batched request whose callback builds a consume result, tags it with the caller's hash
 * code, and passes it to handleConsumeResult, which posts it only when it has data and a task id.
 * The main-looper handler receives banner data from BannerCallback as message 1 and posts it. When
 * the sec_webview on_off config is 1, it also walks the non-null banner items. BannerCallback
 * resets requesting to false once its result is handled.
 */
package app.task.system;

import de.greenrobot.event.EventBus;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.account.request.UidTidRequest;
import app.api.ResultCallback;
import app.util4.ConfigHelper;
import app.global.StringUtils;
import app.web.WebCacheConfig;
import app.web.WebCacheUtils;

import com.app.common.http.HttpManager;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;
import com.torrovex.tasksystem.result.TaskConsumeResult;
import com.torrovex.video.chat.request.result.AccessTokenResult;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskManager {

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which gives lazy initialization guarded by
         * class loading.
         */
        public static TaskManager INSTANCE = new TaskManager();
    }

    public AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Bound to the main looper, so messages are handled on the main thread whichever thread sends
     * them.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                BannerData data = (BannerData) msg.obj;
                EventBus.getDefault().post(data);
                // The web cache branch runs only when the config value is exactly 1; the default
                // of 0 turns it off.
                boolean isWeb = ConfigHelper.getInt("sec_webview", "on_off", 0) == 1;
                if (isWeb && data != null && data.data != null && data.data.size() > 0) {
                    for (BannerItemData bid : data.data) {
                        if (bid != null) {
                            int mode = WebCacheConfig.FLAG_NONE;
                            Objects.requireNonNull(WebCacheConfig.SingletonHolder.INSTANCE);
                            WebCacheUtils.checkMainThread();
                        }
                    }
                }
            }
        }
    };

    private TaskManager() {

    }

    public boolean requestTask(String uid, final String tid, final int hashcode, String callerId) {
        StringBuilder url = new StringBuilder();
        UidTidRequest request = new UidTidRequest(StringUtils.appendWithKey(url, "/task/getTaskWorks"), uid, tid, new ResultCallback() {
            @Override
            public void onResult(int type, Object obj) {
                if (type == 1) {
                    String str = (String) obj;
                    if (!TextUtils.isEmpty(str)) {
                        TaskConsumeResult result = TaskConsumeResult.parse(str);
                        AccessTokenResult.checkToken(result.status);
                        // Only the success path sets tid, which handleConsumeResult requires
                        // before posting.
                        if (result.isSuccess()) {
                            result.setTid(tid);
                            result.setHashcode(hashcode);
                            handleConsumeResult(TaskManager.this, result);
                            return;
                        } else {
                            TaskConsumeResult result2 = new TaskConsumeResult();
                            result2.setError();
                            result2.setHashcode(hashcode);
                            handleConsumeResult(TaskManager.this, result2);
                            return;
                        }
                    } else {
                        // An empty body on a successful call produces no result at all.
                        return;
                    }
                } else {
                    TaskConsumeResult result3 = new TaskConsumeResult();
                    result3.setError();
                    result3.setHashcode(hashcode);
                    handleConsumeResult(TaskManager.this, result3);
                }
            }
        });
        // The caller id becomes the request tag, and batching is allowed before the request goes
        // to HttpManager; the method returns true whatever the outcome.
        request.setTag(callerId);
        request.setCanBatch(true);
        HttpManager.getInstance().sendMessage(request);
        return true;
    }

    public static void handleConsumeResult(TaskManager manager, TaskConsumeResult taskConsumeResult) {
        Objects.requireNonNull(manager);
        if (taskConsumeResult.data != null && !TextUtils.isEmpty(taskConsumeResult.tid)) {
            EventBus.getDefault().post(taskConsumeResult);
        }
    }
}
