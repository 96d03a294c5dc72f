/*
 * Callback that receives the clicked view and its position.
 */
package app.dynamic.binder;

import android.view.View;

public interface OnItemClickListener
{
    void onItemClick(View view, int position);
}
