/*
 * Handles @-mention events from the comment input box. Starting a mention opens the contact picker
 * activity for a result and removes the character just typed before the cursor; ending a mention
 * clears the fragment's atInserted flag, which onMentionTyped reads.
 */
package app.follow.callback;

import android.app.Activity;

import core.MessagingServiceImpl;
import messaging.MessagingHolder;
import messaging.MessagingService;

import com.app.follow.fragment.CommentFragment;
import com.app.letter.view.activity.MsgContactActivity;
import com.app.view.MentionEditText;

import java.util.Objects;

/**
 * 评论@提及监听
 */
public class CommentMentionListener implements MentionEditText.MentionListener {

    public final CommentFragment fragment;

    public CommentMentionListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMentionStart(String text) {
        MessagingService service = MessagingHolder.getInstance().service;
        Activity activity = fragment.act;
        // The cast throws ClassCastException for any other service type and requireNonNull throws
        // on null, so the picker opens only when the holder holds a MessagingServiceImpl.
        Objects.requireNonNull((MessagingServiceImpl) service);
        // 打开联系人页面，请求码 513
        MsgContactActivity.startForResult(activity, 513);
        // Removes the one character ending at the cursor; for example, with the cursor at 5 the
        // range 4 to 5 is deleted.
        fragment.commentEdit.getText().delete(
                fragment.commentEdit.getSelectionEnd() - 1,
                fragment.commentEdit.getSelectionEnd()
        );
    }

    @Override
    public void onMentionEnd() {
        fragment.atInserted = false;
    }

    @Override
    public void onMentionTyped(int start) {
        if(!fragment.atInserted)
            fragment.commentEdit.getText().delete(start, start);
    }
}
