/*
 * Forwards a long press on a comment list item to the static CommentFragment.showCommentMenu,
 * passing the stored fragment and the adapter position; the view argument is ignored.
 */
package app.follow.callback;

import android.view.View;

import app.dynamic.binder.OnItemLongClickListener;

import com.app.follow.fragment.CommentFragment;

/**
 * 评论项长按监听
 */
public class CommentItemTouchListener implements OnItemLongClickListener {

    public final CommentFragment fragment;

    public CommentItemTouchListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        CommentFragment.showCommentMenu(fragment, position);
    }
}
