/*
 * Hides the chat search keyboard when a result row is clicked; the clicked position and id are not
 * used.
 */
package app.search.listener2;

import android.view.View;
import android.widget.AdapterView;

import com.app.search.fragment.ChatSearchFragment;

public class ChatSearchItemClickListener implements AdapterView.OnItemClickListener {

    public final ChatSearchFragment fragment;

    public ChatSearchItemClickListener(ChatSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int arg2, long id) {
        fragment.hideKeyboard();
    }
}
