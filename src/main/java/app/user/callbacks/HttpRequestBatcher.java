/*
 * Groups session requests under string keys and sends each group as one batch message. registerKey
 * opens a key. flushKey gives each pending request a fresh id, sends the group at priority 10 and
 * forgets the key. The singleton installs itself as the dispatcher's queue listener only when
 * batching is enabled.
 */
package app.user.callbacks;

import androidx.annotation.NonNull;

import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.batch.BatchHttpMessage;
import app.http.HttpDispatcher;
import app.common.helper.AppHelper;

public class HttpRequestBatcher implements HttpManager.HttpHook {

    public static final HttpRequestBatcher INSTANCE = new HttpRequestBatcher();

    /**
     * Guarded by the synchronized methods. Each registered key maps to its own list, which starts
     * empty.
     */
    public Map<String, List<SessionManager.SessionHttpMsg>> pendingRequests = new HashMap<>();

    public HttpRequestBatcher() {
        if (CommonsSDK.canBatchMessages()) {
            HttpManager.getInstance();
            HttpDispatcher.getInstance().queueListener = this;
        }
    }

    public synchronized void registerKey(@NonNull String key) {
        // Registering a key that already exists keeps its pending list instead of replacing it.
        if (!pendingRequests.containsKey(key)) {
            pendingRequests.put(key, new ArrayList<SessionManager.SessionHttpMsg>());
        }
    }

    public synchronized void flushKey(@NonNull String key) {
        if (pendingRequests.containsKey(key)) {
            List<SessionManager.SessionHttpMsg> requests = pendingRequests.get(key);
            if (!requests.isEmpty()) {
                sendBatch(requests);
            }
            // The key is removed even when its list was empty, so flushing it again does nothing
            // until it is registered again.
            pendingRequests.remove(key);
        }
    }

    public final void sendBatch(List<SessionManager.SessionHttpMsg> requetsList) {
        if (!requetsList.isEmpty()) {
            for (SessionManager.SessionHttpMsg request : requetsList) {
                request.setId(AppHelper.nextId());
            }
            BatchHttpMessage batchMessage = new BatchHttpMessage(false, requetsList);
            batchMessage.setPriority(10);
            HttpManager.getInstance().sendMessage(batchMessage);
        }
    }
}
