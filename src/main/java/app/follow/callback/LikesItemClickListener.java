/*
 * Hides the likes fragment's keyboard whenever a list item is clicked; the clicked view and
 * position are not used.
 */
package app.follow.callback;

import android.view.View;

import app.dynamic.binder.OnItemClickListener;

import com.app.follow.fragment.LikesFragment;

/**
 * 点赞列表点击监听
 */
public class LikesItemClickListener implements OnItemClickListener {

    public final LikesFragment fragment;

    public LikesItemClickListener(LikesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(android.view.View view, int position) {
        fragment.hideKeyboard();
    }
}
