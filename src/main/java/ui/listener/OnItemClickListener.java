/*
 * Callback for a click on a view at a given position.
 */
package ui.listener;

import android.view.View;

public interface OnItemClickListener {
    /**
     * 点击事件
     */
    void onClick3(View view, int position);
}
