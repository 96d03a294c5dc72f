/*
 * Implements the collect list adapter's action listener for the collect activity; it declares no
 * methods and only stores the activity.
 */
package app.letter.listener;

import com.app.letter.view.activity.MsgCollectActivity;
import com.app.letter.view.adapter.MsgCollectListAdapter;

public class MsgCollectAdapterListener implements MsgCollectListAdapter.CollectActionListener {
    public final MsgCollectActivity activity;
    public MsgCollectAdapterListener(MsgCollectActivity activity) { this.activity = activity; }
}
