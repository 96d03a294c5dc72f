/*
 * Holds a CutVidFra for use as an item-scroll listener; it declares no methods of its own.
 */
package app.live.listener;

import com.app.live.activity.fragment.CutVidFra;
import com.app.view.MyRecyclerView;

public class CutVidRecyclerListener implements MyRecyclerView.OnItemScrollChangeListener {

    public final CutVidFra fragment;

    public CutVidRecyclerListener(CutVidFra fragment) {
        this.fragment = fragment;
    }
}
