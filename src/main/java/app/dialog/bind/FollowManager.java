/*
 * Builds follow requests for a user id and sends them through HttpManager, and turns the server's
 * follow_status reply into a toast plus a fallback callback. A FollowRequest carries the caller's
 * parameters, the silent flag and the retry counters that FollowResultCallback reads and updates
 * when it resends. The static send methods differ only in which defaults they fill in and which
 * result handler they attach. The shared INSTANCE also keeps a synchronized set of user ids marked
 * as recording.
 */
package app.dialog.bind;

import adapter.SelectableItem;
import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.LogHelper;

import app.context.AppState;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowManager {


    static HashMap<String, FollowManager> userFollowMap = new HashMap<String, FollowManager>();
    /**
     * 关注用户的等类型
     */
    public static int FOLLOW_TYPE = 36;

    /**
     * These codes follow the 36 of FOLLOW_TYPE; none of the three is final, so any caller can
     * reassign them.
     */
    public static int UNFOLLOW_TYPE = 37;

    public static int BLOCK_TYPE = 38;

    /** The one manager the rooms reach through getInstance. */
    public static final FollowManager INSTANCE = new FollowManager();

    /** The users marked as recording the room's screen (the watch room's record button). */
    public final java.util.Set<String> recordingUsers = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    /** The shared manager; the context is not needed to reach it. */
    public static FollowManager getInstance(android.content.Context context) {
        // Returns the same instance for any context, null included.
        return INSTANCE;
    }

    /** Marks a user as recording or not; nothing else reads the mark yet. */
    public void setRecording(String uid, boolean recording) {
        // A null uid is dropped, so the set never holds null.
        if (uid == null) {
            return;
        }
        if (recording) {
            recordingUsers.add(uid);
        } else {
            recordingUsers.remove(uid);
        }
    }

    /**
     * Besides the request parameters it holds retryCount and lastAttemptTime, which stay on the
     * object across resends.
     */
    public static class FollowRequest {
        public String userId;
        public ResultCallback callback;
        public int sourceType = 0;
        public int actionType = 11;
        public String remark = "";
        public boolean silent;
        public int retryCount;
        public long lastAttemptTime;

        public FollowRequest(String userId, int sourceType, int actionType, String remark, ResultCallback callback) {
            this(10000, userId, sourceType, actionType, remark, callback);
        }

        public FollowRequest(int timeOut, String userId, int sourceType, int actionType, String remark, ResultCallback callback) {
            this.userId = userId;
            this.callback = callback;
            this.sourceType = sourceType;
            this.actionType = actionType;
            this.remark = remark;
            // The id is parsed only as a check: a non-numeric or null id prints a stack trace, but
            // the request is still built and sent.
            try {
                Long.parseLong(userId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        public FollowRequest(String userId, ResultCallback callback) {
            // Defaults are sourceType 0, actionType 11 and an empty remark.
            this(10000, userId, 0, 11, "", callback);
        }


        /**
         * silent is set before the handler is built because the response path reads it from the
         * request later.
         */
        public static void execute(FollowRequest request, boolean silent) {
            request.silent = silent;
            ResultRetryHandler resultHandler = new ResultRetryHandler(request);
            com.app.user.account.FollowRequest msg = new com.app.user.account.FollowRequest(request, resultHandler);
            HttpManager.getInstance().sendMessage(msg);
        }

        /**
         * context2 is passed both as the base callback argument and as the target that a resend
         * reuses.
         */
        public static void executeWithRetry(FollowRequest request, boolean silent, SelectableItem context2) {
            request.silent = silent;
            FollowResultCallback resultHandler = new FollowResultCallback(request, context2, context2);
            com.app.user.account.FollowRequest msg = new com.app.user.account.FollowRequest(request, resultHandler);
            HttpManager.getInstance().sendMessage(msg);
        }

        /**
         * Parses resultObj.toString() as JSON and requires a "data" object; without it
         * getJSONObject throws JSONException. FollowResultCallback catches that and may resend. A
         * missing follow_status reads as 0 through optInt, and 0 matches no branch, so neither a
         * toast nor a callback follows. For example, {"data":{"follow_status":3}} posts the
         * server_exception toast and then calls onFallback.
         */
        public void processFollowResponse(Object resultObj) throws JSONException {
            LogHelper.d("FollowCommonManager", "processFollowTip objParam = " + resultObj);
            if (resultObj != null) {
                JSONObject object = new JSONObject(resultObj.toString());
                JSONObject data = object.getJSONObject("data");
                Integer resCode = data.optInt("follow_status");
                // Only when the reply object is itself a SelectableItem does it receive the status
                // code in its type field.
                if (resultObj instanceof SelectableItem) {
                    SelectableItem selectableItem = (SelectableItem) resultObj;
                    selectableItem.type = resCode;
                }
                // Codes 1 and 2 share the cannot-follow message.
                if (resCode == 1 || resCode == 2) {
                    // The toast is posted through MainHandler while the callback runs at once on
                    // the current thread, so the callback can run before the toast appears.
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showResource(AppState.application.getApplicationContext(), R.string.canot_follow, 0);
                        }
                    });
                    if (callback != null) {
                        callback.onFallback(resultObj, silent);
                    }
                } else if (resCode == 3) {
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showResource(AppState.application.getApplicationContext(), R.string.server_exception, 0);
                        }
                    });
                    if (callback != null) {
                        callback.onFallback(resultObj, silent);
                    }
                } else if (resCode == 4) {
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showResource(AppState.application.getApplicationContext(), R.string.follow_failed_to_follow, 0);
                        }
                    });
                    if (callback != null) {
                        callback.onFallback(resultObj, silent);
                    }
                } else if (resCode == 5) {
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showResource(AppState.application.getApplicationContext(), R.string.follow_tips_block_other, 0);
                        }
                    });
                    if (callback != null) {
                        callback.onFallback(resultObj, silent);
                    }
                }
            }

        }
    }

    /**
     * 关注
     */
    public static void sendFollow(final String uid, boolean silent, int sourceType, int attionAction, String remark, final ResultCallback callback) {
        // Every send method except sendFollowWithTarget goes through execute and its
        // ResultRetryHandler.
        FollowRequest.execute(new FollowRequest(uid, sourceType, attionAction, remark, callback), silent);
    }

    public static void sendFollowSimple(final String uid, boolean silent, int attionAction, final ResultCallback callback) {
        // Fixes sourceType to 0 and remark to an empty string.
        FollowRequest.execute(new FollowRequest(uid, 0, attionAction, "", callback), silent);
    }


    /**
     * 回传关注状态
     */
    public static void sendFollowWithTarget(final String uid, boolean silent, SelectableItem t, final ResultCallback callback) {
        // This is the only entry point that uses FollowResultCallback, so it is the only path that
        // resends on a parse failure.
        FollowRequest.executeWithRetry(new FollowRequest(uid, callback), silent, t);
    }

    public static void sendFollowDefault(final String uid, boolean silent, final ResultCallback callback) {
        // Uses every default of the two-argument constructor.
        FollowRequest.execute(new FollowRequest(uid, callback), silent);
    }

}
