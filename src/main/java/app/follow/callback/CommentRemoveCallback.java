/*
 * Applies a successful delete of a comment or reply to the comment page, on the UI thread. The row
 * to drop is the one at fragment.selectedPosition. A top-level CommentBean is removed through
 * removeItem. A reply is also taken out of its comment's list in repliesByCommentId, and the later
 * reply positions are shifted back. The feed's comment count then drops by one and is republished
 * through DynamicLiveData.
 */
package app.follow.callback;

import android.text.TextUtils;

import app.api.ResultCallback;

import com.app.follow.bean.CommentBean;
import com.app.follow.bean.CommentReplayInfo;
import com.app.follow.fragment.CommentFragment;
import com.app.follow.impl.livedata.DynamicLiveData;

import java.util.LinkedList;

public class CommentRemoveCallback implements ResultCallback {
    public final CommentFragment fragment;
    public CommentRemoveCallback(CommentFragment frag) {
        fragment = frag;
    }

    @Override
    public void onResult(final int resultCode, final Object object) {
        fragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.hideLoading();
                if (resultCode == 1) {
                    // -1 means no row is selected; returning here skips the count change and
                    // resetInput.
                    if (fragment.selectedPosition == -1) {
                        return;
                    }
                    Object obj = fragment.items.get(fragment.selectedPosition);
                    if (obj instanceof CommentBean) {
                        fragment.removeItem(fragment.selectedPosition);
                    } else {
                        obj = fragment.items.get(fragment.selectedPosition);
                        if (obj instanceof CommentReplayInfo) {
                            CommentReplayInfo replayInfo = (CommentReplayInfo) obj;
                            String cid = replayInfo.getComment_id();
                            String replyId = replayInfo.getReply_id();
                            // Only the first cached reply with a matching reply id is removed; the
                            // list's new size then goes to decrementReplyPosition along with the
                            // removed row's index.
                            LinkedList<CommentReplayInfo> replayList = fragment.repliesByCommentId.get(cid);
                            for (int i = 0; i < replayList.size(); i++) {
                                if (TextUtils.equals(replayList.get(i).getReply_id(), replyId)) {
                                    replayList.remove(i);
                                    break;
                                }
                            }
                            fragment.items.remove(fragment.selectedPosition);
                            fragment.decrementReplyPosition(fragment.selectedPosition, replayList.size());
                            // The selection is reset to -1 only on this reply branch.
                            fragment.selectedPosition = -1;
                        }
                    }
                    fragment.adapter.notifyDataSetChanged();
                    // The count drops by one for either kind of row, so "5" becomes "4".
                    int cc = Integer.valueOf(fragment.dynamicBean.getComment_count()) - 1;
                    fragment.dynamicBean.setComment_count(String.valueOf(cc));
                    if(fragment.viewModel != null) {
                        DynamicLiveData liveData = DynamicLiveData.Holder.INSTANCE;
                        liveData.setDynamicBean(fragment.dynamicBean);
                        fragment.viewModel.liveData = liveData;
                    }
                }
                // Runs whether or not the delete succeeded.
                fragment.resetInput();
            }
        });

    }
}
