/*
 * Drives the @-mention flow in the detail screen's comment box. Starting a mention starts
 * MsgContactActivity for a result and removes the trigger character; ending a mention clears the
 * activity's pending flag.
 */
package app.follow.listener;

import com.app.follow.activity.MomentDetaileActivity;
import com.app.letter.view.activity.MsgContactActivity;
import com.app.view.MentionEditText;

//@功能回调
public class MomentMentionListener implements MentionEditText.MentionListener {
    public final MomentDetaileActivity activity;

    public MomentMentionListener(MomentDetaileActivity view) {
        activity = view;
    }

    //开始@
    @Override
    public void onMentionStart(String data) {
        MsgContactActivity.startForResult(activity, 513);

        //消耗@
        activity.commentEdit.getText().delete(activity.commentEdit.getSelectionEnd() - 1, activity.commentEdit.getSelectionEnd());
    }

    //结束@
    @Override
    public void onMentionEnd() {
        activity.hasPendingMention = false;
    }

    //类型@
    @Override
    public void onMentionTyped(int pos) {
        if (!this.activity.hasPendingMention) {
            activity.commentEdit.getText().delete(pos, pos);
        }
    }
}
