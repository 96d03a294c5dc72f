/*
 * Handles the server's answer to a comment like or unlike toggle on the UI thread of the Activity
 * given as context. On success (result 1) it stores the new like flag in the comment, moves the
 * stored like count one step in the matching direction and forwards to the wrapped callback. On
 * result 10 it shows a toast chosen by the response's error code. Either way it clears
 * DynamicActions.liking, the shared flag that likeDynamic sets while a like request is pending.
 */
package app.follow.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.feed.CommentLikeRequest;
import app.support.AdStatistics;
import com.app.follow.bean.CommentBean;
import com.app.homepage.R;
import app.resources.ResourceProvider;

public class CommentLikeCallback implements ResultCallback {

    /**
     * Cast to Activity in onResult, so it must be an Activity or the cast throws.
     */
    public final Context context;
    public final CommentBean comment;
    public final ResultCallback callback;


    public CommentLikeCallback(Context context, final CommentBean comment, ResultCallback callback) {
        this.context =context;
        this.comment = comment;
        this.callback = callback;
    }

    @Override
    public void onResult(final int result, final Object o) {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared for every result, including failures, so a failed request does not leave
                // later like taps blocked.
                DynamicActions.liking = false;
                if (result == 1) {
                    comment.setIs_like((Integer) o);
                    if (((Integer) o).intValue() == 0) {
                        // like_count is a decimal string, e.g. "5" becomes "4" when the new flag
                        // is 0 and "6" for any other flag; a non-numeric count throws
                        // NumberFormatException.
                        comment.setLike_count(String.valueOf(Integer.valueOf(comment.getLike_count()).intValue() - 1));
                    } else {
                        comment.setLike_count(String.valueOf(Integer.valueOf(comment.getLike_count()).intValue() + 1));
                    }
                    // Only success reaches the wrapped callback; result 10 is reported by toast
                    // alone, and any other result does nothing.
                    callback.onResult(result, o);
                } else if (result == 10) {
                    final CommentLikeRequest.CommentLikeResult response = (CommentLikeRequest.CommentLikeResult) o;
                    final int errorCode = response.code;
                    final String errorMessage = response.detail;
                    // Codes other than these three, and 40002 with an empty detail, show no toast.
                    if (errorCode == 40201) {
                        AdStatistics.showToast(ResourceProvider.getInstance().getString(R.string.forbid_state));
                    }else if (errorCode == 40004) {
                        AdStatistics.showToast(ResourceProvider.getInstance().getString(R.string.dynamic_content_remove));
                    }else if(errorCode == 40002 && !TextUtils.isEmpty(errorMessage)){
                        //直接显示错误信息
                        AdStatistics.showToast(errorMessage);
                    }

                }
            }
        });
    }

}
