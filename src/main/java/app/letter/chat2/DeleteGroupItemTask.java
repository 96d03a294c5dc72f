/*
 * Runnable that takes one conversation entry, found by category 4 and itemId, out of the
 * presenter's major list. It logs the id, removes the entry and tells the fragment which position
 * went away. It then passes the item to the secondary list and refreshes the follow view.
 */
package app.letter.chat2;

import app.conversation2.ConversationItem;
import app.pay.CommonUtils2;
import com.app.letter.view.fragment.MsgFragment;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

public class DeleteGroupItemTask implements Runnable {

    public final MsgPresenter presenter;
    public final String itemId;

    public DeleteGroupItemTask(MsgPresenter presenter, String itemId) {
        this.presenter = presenter;
        this.itemId = itemId;
    }

    @Override
    public void run() {

        KewlLiveLogger.log("MsgPresenter", CommonUtils2.newBuilderWith("deleteGroupItem").append(itemId).toString());

        // If no such entry exists, the task only logs.
        if (presenter.majorList.hasEntry(4, itemId)) {
            // 案件在主要项目列表中
            ConversationItem item = presenter.majorList.findEntry(4, itemId);
            // 原始指标
            int from = presenter.majorList.indexOfEntry(item);

            // from was read before this removal, so it still names the position the fragment must
            // drop.
            presenter.majorList.removeIfMapped(item);
            // An entry at position 0 is removed, but there is no adapter notification, no move to
            // the secondary list and no follow-view refresh.
            if (from == 0) {
                return;
            }
            if (presenter.fragmentView != null)
                ((MsgFragment) presenter.fragmentView).notifyItemRemoved(from);

            MsgPresenter.addToSecondaryList(presenter, item);

            presenter.refreshFollowView();
        }
    }
}
