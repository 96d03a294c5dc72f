/*
 * Callback that receives the long-pressed view and its position.
 */
package app.dynamic.binder;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
