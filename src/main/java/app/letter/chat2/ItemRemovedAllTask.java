/*
 * Resets all message state reached through a MsgPresenter. That covers the major list and its
 * fragment, the chat-box list and counters, both conversation stores, the system, notify and
 * family-notice collections, and the unread counts. How the fragment is refreshed depends on build
 * type and thread. A release build off the UI thread reports a failure to the pending
 * LetterCallback and posts MsgRefreshRunnable to the UI thread. On the UI thread, the footer,
 * adapter and empty state are updated directly. Counts are zeroed last and then dispatched.
 */
package app.letter.chat2;

import app.config3.AppConfig;
import app.conversation2.ConversationList;
import app.homepage.data.DualItemStore;
import app.jsbridge.AppHelper;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.letter.listener.ChatBoxRefreshCallback;
import app.letter.listener3.MsgRefreshRunnable;
import com.app.letter.view.activity.UnFolMsgActivity;
import com.app.letter.view.fragment.MsgFragment;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

/**
 * clear all items task
 */
public class ItemRemovedAllTask implements Runnable {

    public final MsgPresenter presenter;

    /**
     *
     * @param presenter the associated data presenter
     */
    public ItemRemovedAllTask(MsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // 清除所有列表
        presenter.majorList.clearAll();
        if (presenter.fragmentView != null) {
            MsgFragment view = (MsgFragment) presenter.fragmentView;
            KewlLiveLogger.log(MsgFragment.logTag, "itemRemovedAll ");
            // Debug and release builds take separate branches, and each branch splits again on
            // AppConfig.isUiThread().
            if (!AppHelper.sDebugEnabled) {
                // 正式环境
                if (!AppConfig.isUiThread()) {

                    // TaskHolder's payload must be a LetterCallback at this point, or the cast
                    // fails before the refresh is posted.
                    LetterCallback payload = (LetterCallback) TaskHolder.getInstance().payload;
                    payload.onFailure(new Throwable());

                    // This branch runs off the UI thread, so the view work is handed to
                    // runOnUiThread.
                    view.runOnUiThread(new MsgRefreshRunnable(view));
                } else {
                    // Already on the UI thread, so the list is redrawn in place with no failure
                    // report.
                    view.hideFooter();
                    view.adapter.notifyDataSetChanged();
                    view.updateEmptyState();
                }
            } else {
                // test environment
                if (!AppConfig.isUiThread()) {
                    twitter4j.a_2.f();
                } else {
                    view.hideFooter();
                    view.adapter.notifyDataSetChanged();
                    view.updateEmptyState();
                }
            }
        }
        // clear group manager records
        ChatBoxPresenter groupListManager = presenter.groupListManager;
        // The chat-box list is cleared and its listener refreshed only when it holds entries. The
        // loaded flag and the counts are reset in every case.
        if (groupListManager.getCount() > 0) {
            groupListManager.chatBoxList.clearAll();
            ChatBoxPresenter.ChatBoxView groupListView = groupListManager.listener;
            if (groupListView != null)
                ((ChatBoxRefreshCallback) groupListView).refreshChatList();
        }
        // mark not ready check group chatList need update
        groupListManager.loaded = false;
        groupListManager.resetCounts();
        // clear conversation list   store 1 and store 2
        DualItemStore conversationStore = presenter.conversationStore;
        ((ConversationList) (conversationStore.firstStore)).clearAll();
        ((ConversationList) (conversationStore.secondStore)).clearAll();

        // Runs after both conversation stores are emptied, so the activity's fragments redraw from
        // the cleared stores.
        if (presenter.unFolView != null) {
            ((UnFolMsgActivity) presenter.unFolView).refreshFragmentsUi();
        }
        // 清除系统消息列表
        presenter.sysList.clearAll();
        // 清除通知列表
        presenter.notifyList.clear();
        // Each list is cleared together with its map, so no map keeps entries that its list has
        // dropped.
        presenter.notifyMap.clear();
        presenter.involvedUserMap.clear();
        // 家族通知列表
        presenter.famNoticeList.clear();
        presenter.famNoticeMap.clear();
        presenter.involvedUserCache.clear();
        presenter.clearLists();
        // 清空计数值
        presenter.normalUnreadCount = 0;
        presenter.specialUnreadCount = 0;
        // The fields are zeroed before dispatching, so the stored counts match the (0, 0) sent to
        // listeners.
        presenter.dispatchCounts(0, 0);
    }
}
