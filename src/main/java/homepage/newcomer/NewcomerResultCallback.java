package homepage.newcomer;

import app.api.ResultCallback;
import app.conversation2.ConversationItem;
import app.letter.chat.LetterDispatcher;
import app.letter.chat2.MsgPresenter;

import com.app.homepage.newcomer.NewcomerDialog;
import com.app.letter.data.DataController;

public class NewcomerResultCallback implements ResultCallback {
    public final NewcomerDialog dialog;

    public NewcomerResultCallback(NewcomerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final int code, final Object result) {
        // Runs on the dialog's handler, so the list and item updates happen on that handler's
        // thread.
        dialog.handler.post(new Runnable() {
            @Override
            public void run() {
                String tips = (String) result;
                // Only code 1 changes anything. Other codes, and the case where the conversation
                // is not found, do nothing.
                if (code == 1) {
                    MsgPresenter mp = MsgPresenter.InstanceHolder.INSTANCE;
                    ConversationItem item = mp.majorList.findEntry(1, dialog.listener.uid);
                    if (null != item) {
                        DataController.getInstance().updateUserInfo(item.convInfo);
                    }
                    if (null != item) {
                        // Flag 1 is set on both the item and the dispatcher, with the time in
                        // milliseconds, before the entry and item are refreshed. For a user entry the
                        // list order reads the pin as extraCount 1 and orders pinned entries by
                        // lastUpdateTime (ConversationItem's comparator).
                        item.convInfo.extraCount = 1;
                        long now = System.currentTimeMillis();
                        item.convInfo.lastUpdateTime = now;
                        LetterDispatcher.getInstance().setFlag(dialog.listener.uid, 1);
                        mp.refreshGroupEntry(dialog.listener.uid);
                        mp.notifyItemChanged(item);
                    }
                }
            }
        });
    }
}
