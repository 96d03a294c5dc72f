/*
 * Hides the chat search fragment's keyboard when the search adapter reports a finish with dismiss;
 * a finish without dismiss leaves the keyboard as it is.
 */
package app.search.listener2;

import com.app.search.adapter.SearchAdapter;
import com.app.search.fragment.ChatSearchFragment;

public class ChatSearchAdapterListener implements SearchAdapter.DismissCallback {

    public final ChatSearchFragment fragment;

    public ChatSearchAdapterListener(ChatSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(boolean isDismiss) {
        if (isDismiss) {
            fragment.hideKeyboard();
        }
    }
}
