/*
 * Static helpers for actions on a feed item: following its author, toggling its like and recording
 * a share. Each builds a request, hands it to HttpManager and, on the reply, updates the
 * DynamicBean or UserInfo in place before notifying the caller's ResultCallback. The liking flag
 * is shared process-wide with CommentLikeCallback to drop repeated like taps. parseErrorCode turns
 * a failed reply's JSON body into an error code and is also used by ErrorToastCallback.
 */
package app.follow.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.api.ResultCallback;
import app.feed.DynamicShareRequest;
import app.feed.FeedLikeRequest;
import app.live.ui.AnalyticsReporter;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;
import app.user.callbacks.UiHelper;
import com.app.common.http.HttpManager;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.UserInfo;
import com.app.homepage.R;
import com.app.user.account.AccountManager2;
import app.resources.ResourceProvider;
import app.dialog.bind.FollowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicActions {

    /**
     * Set by likeDynamic before it sends and cleared on the UI thread when the reply arrives;
     * while true, likeDynamic returns without sending, so a second tap is dropped rather than
     * queued.
     */
    public static boolean liking;

    public static void followUser(final DynamicBean dynamicBean, final int priority, final ResultCallback callback) {
        final UserInfo userInfo = dynamicBean.getUser();
        if (userInfo == null) {
            return;
        }
        // An is_follow of 0 means the call follows; any other value makes it an unfollow.
        final boolean follow = userInfo.getIs_follow() == 0;
        AnalyticsReporter.reportFollowAll(1, priority, userInfo.getUid(), AccountManager2.INSTANCE.getCurrentAccount().uid, -1);
        FollowManager.sendFollowDefault(userInfo.getUid(), follow, new app.dialog.bind.ResultCallback() {
            @Override
            public void onLoaded(Object o, boolean b) {
                // The boolean from onLoaded becomes the stored flag, true as 1 and false as 0; the
                // caller then gets code 1 with the updated user.
                userInfo.setIs_follow(b ? 1 : 0);
                callback.onResult(1, userInfo);
            }

            @Override
            public void onFallback(@Nullable Object o, boolean b) {
                // On fallback the follow flag is left unchanged and the caller gets code 2.
                callback.onResult(2, userInfo);
            }
        });
    }

    public static void likeDynamic(final Context context, final DynamicBean bean,final ResultCallback callback) {
        if (liking) {
            return;
        }

        liking = true;
        // The current is_liked goes into the request; on code 1 the reply carries the new flag as
        // an Integer.
        FeedLikeRequest request =new FeedLikeRequest(bean.getFeed_id(), bean.getIs_liked(),new ResultCallback() {
            @Override
            public void onResult(final int code, final Object o) {
                // The bean is updated on the reply's own thread before the switch to the UI
                // thread, e.g. count "12" becomes "11" when the new flag is 0.
                if (code == 1) {
                    bean.setIs_liked((Integer) o);
                    if(bean.getIs_liked()==0){
                        bean.setLike_count(String.valueOf(Integer.valueOf(bean.getLike_count())-1));
                    }else{
                        bean.setLike_count(String.valueOf(Integer.valueOf(bean.getLike_count())+1));
                    }

                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DynamicActions.liking = false;
                        // Unlike the other helpers here, a null callback is allowed.
                        if(callback !=null) {
                            callback.onResult(code, o);
                        }

                        if (code != 1) {
                            int error_status = 0;

                            // The payload's string form is parsed only when non-empty; otherwise
                            // error_status stays 0 and the generic failed_to_load text is shown.
                            if (!TextUtils.isEmpty(o.toString())) {
                                error_status = parseErrorCode(o);
                            }

                            String errMsg = null;

                            if (error_status == 40004) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.dynamic_content_remove);
                            } else if (error_status == 40201) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.forbid_state);
                            } else {
                                errMsg = ResourceProvider.getInstance().getString(R.string.failed_to_load);
                            }

                            ToastUtils.showText(context, errMsg, 0);
                        }
                    }
                });
            }
        }) ;
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Expects a JSON string and returns its "code" only when "status" is 400, e.g.
     * {"status":400,"code":40004} gives 40004. Other statuses, a missing code and unparsable JSON
     * all give 0.
     */
    public static int parseErrorCode(final Object o) {
        try {
            JSONObject obj = new JSONObject((String) o);
            int status = obj.optInt("status");
            if (status == 400) {
               return obj.optInt("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * On code 1 the reply is expected to be the new share count as an Integer; it is stored on the
     * bean and passed on. Any other code calls nothing.
     */
    public static void updateShareCount(final DynamicBean bean,final ResultCallback callback) {
        DynamicShareRequest request = new DynamicShareRequest(bean.getFeed_id(), new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                if(code==1) {
                    try {
                        bean.setShare_count((Integer)result);

                        if(callback!=null){
                            callback.onResult(code,((Integer) result).intValue());
                        }
                    } catch (Exception e) {
                        UiHelper.logException(e, ((CommonUtils2) null).newBuilderWith("shareCountChange"),"dynamic shareCountChange");

                    }
                }
            }
        });

        HttpManager.getInstance().sendMessage(request);
    }


}
