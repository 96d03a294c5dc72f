package app.topic;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.app.dynamic.view.dialog.DynamicTopicSheetDialog;

/**
 * Hides the soft keyboard of the topic sheet's search box once the user starts dragging the topic
 * list, so the list can be read in full.
 */
public class TopicScrollListener extends RecyclerView.OnScrollListener {
    public final DynamicTopicSheetDialog dialog;

    public TopicScrollListener(DynamicTopicSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING || dialog.mSearchEdit == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) recyclerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(dialog.mSearchEdit.getWindowToken(), 0);
        }
    }
}
