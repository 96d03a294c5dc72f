/*
 * Receives the apply-list reply for the host's call list dialog and moves the work onto the
 * dialog's handler. On success it records a paging offset taken from the returned list on the
 * dialog and then hands the list to the ApplyCallback.
 */
package app.vcall.host;

import app.pay.CommonUtils2;
import app.api.ResultCallback;
import com.torrovex.video.chat.grouplive.message.ApplyListResult;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;
import com.torrovex.video.chat.vcall.host.HostVCallListDialog;
import applylist.ApplyCallback;

public class HostVCallApplyResultHandler implements ResultCallback {
    public HostVCallApplyResultHandler(HostVCallListDialog dialog, ApplyCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public final HostVCallListDialog dialog;
    public final ApplyCallback callback;

    @Override
    public void onResult(final int resultType, final Object result) {
        this.dialog.handler.post(new Runnable() {
            @Override
            public void run() {
                // Only resultType 1 with a non-null ApplyListResult is processed; other results
                // are dropped without calling the callback.
                if (resultType == 1) {
                    ApplyListResult listResult = (ApplyListResult)result;
                    if (listResult != null) {
                        if (listResult.applyList == null
                                || listResult.applyList.isEmpty()) {
                            // nothing to do
                        } else {
                            // The entry fetched with getFromEnd(list, 1) supplies its time as the
                            // new pageOffset; an empty or null list leaves pageOffset unchanged.
                            GroupLiveApplyOrCancelData.ApplyUserInfo last = (GroupLiveApplyOrCancelData.ApplyUserInfo) CommonUtils2.getFromEnd(listResult.applyList, 1);
                            dialog.pageOffset = last.time;
                        }

                        // callback may be null; pageOffset is updated either way.
                        if (callback != null) {
                            callback.onResult(listResult);
                        }
                    }
                }
            }
        });
    }
}
