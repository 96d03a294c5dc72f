/*
 * Runnable that sets the contact fragment's refresh layout to refreshing; it only turns the
 * indicator on.
 */
package app.letter.listener3;

import com.app.letter.view.fragment.MsgContactFragment;

/**
 * Runnable that shows the refreshing indicator.
 */
public class ShowRefreshTask implements Runnable {
    public final MsgContactFragment fragment;

    public ShowRefreshTask(MsgContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
