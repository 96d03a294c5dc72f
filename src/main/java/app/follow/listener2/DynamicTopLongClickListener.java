/*
 * Long-press handler that ignores the top view it is given and consumes every long press by
 * returning true.
 */
package app.follow.listener2;

import android.view.View;

import com.app.follow.card.DynamicTopView;

public class DynamicTopLongClickListener implements View.OnLongClickListener {

    public DynamicTopLongClickListener(DynamicTopView topView) {
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
