package listener;

import android.view.View;

/**
 * Receives the clicks on the children of a topic flow row.
 */
public interface TopicFlowObserver {
    void onItemChildClick(View view, int position);
}
