package app.homepage.data;

import com.app.homepage.bo.FondBroadcastBo;

/**
 * Told by the broadcaster grid (FondListAdapter) each time a broadcaster's selection really
 * changes; a selection refused at the limit is not reported.
 */
public interface AdapterListener {
    void onSelectChanged(FondBroadcastBo broadcast);
}
