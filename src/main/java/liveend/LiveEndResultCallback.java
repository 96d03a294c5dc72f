/*
 * Receives the live-end request result: it posts valid data to the end fragment, starts its
 * countdown when data is empty, and on failure resends the same request after 2 s. Retries
 * continue while each failure comes within 10 s of the last send. The finished flag is shared with
 * LiveEndRetryHandler, which stops polling once it is set.
 */
package liveend;

import android.os.Handler;

import com.app.common.http.HttpManager;
import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;

import liveendmodel.LiveEndData;

public class LiveEndResultCallback implements ResultCallback {
    public ShowableFragment fragment;
    public String videoId;
    public boolean delReplay;
    /**
     * Must be set before the first request for retries to happen. At its default of 0 the elapsed
     * time exceeds 10000 ms, so the first failure gives up at once.
     */
    public long lastRetryTime;
    public int retryCount = 0;
    public Handler retryHandler;
    /**
     * Set on valid data or when retries stop. LiveEndRetryHandler checks it before counting on.
     */
    public boolean finished = false;

    public LiveEndResultCallback(ShowableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int i, Object obj) {
        if (i == 1) {
            if (obj != null) {
                // 成功且数据有效
                finished = true;
                if (fragment != null) {
                    LiveEndData liveEndData = (LiveEndData) obj;
                    // The fragment must be a NewUpLiveEndFragment, and the data is handed over on
                    // its main handler.
                    NewUpLiveEndFragment liveEndFragment = (NewUpLiveEndFragment) fragment;
                    liveEndFragment.mainHandler.post(new androidx.browser.trusted.d_2(liveEndFragment, liveEndData, 14));
                }
            } else {
                // 成功但数据为空
                if (fragment != null) {
                    ((NewUpLiveEndFragment) fragment).startCountdown();
                }
            }
        } else {
            // 请求失败，10秒内每2秒重试
            if (System.currentTimeMillis() - lastRetryTime < 10000) {
                // Without a retry handler, a failure inside the window neither retries nor sets
                // finished.
                if (retryHandler != null) {
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 重试请求
                            String videoid = videoId;
                            boolean delReplay = LiveEndResultCallback.this.delReplay;
                            // The send time is reset on each retry, so the 10 s window counts from
                            // the latest attempt and not the first. Failures that each return
                            // within 10 s keep retrying.
                            lastRetryTime = System.currentTimeMillis();
                            // 创建并发送重试请求
                            SessionManager.SessionHttpMsg retryMsg = new LiveEndRequest(videoid, delReplay);
                            retryMsg.setCallback(LiveEndResultCallback.this);
                            HttpManager.getInstance().sendMessage(retryMsg);
                        }
                    }, 2000);
                }
            } else {
                // 超过10秒，停止重试
                finished = true;
                if (fragment != null) {
                    ((NewUpLiveEndFragment) fragment).startCountdown();
                }
            }
        }
    }
}
