/*
 * Shows the chat search result list when the search input holds text and hides it when empty,
 * whether focus was gained or lost.
 */
package app.search.listener2;

import android.text.TextUtils;
import android.view.View;

import com.app.search.fragment.ChatSearchFragment;

public class ChatSearchFocusListener implements View.OnFocusChangeListener {

    public final ChatSearchFragment fragment;

    public ChatSearchFocusListener(ChatSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both branches reach the same state: for input "abc" the list is visible after gaining or
        // losing focus, and for empty input it is gone.
        if (hasFocus) {
            if (TextUtils.isEmpty(fragment.searchInput.getText().toString())) {
                fragment.resultList.setVisibility(View.GONE);
            } else {
                fragment.resultList.setVisibility(View.VISIBLE);
            }
        } else if (fragment.searchInput.getText().length() != 0) {
            fragment.resultList.setVisibility(View.VISIBLE);
        } else {
            fragment.resultList.setVisibility(View.GONE);
        }
    }
}
