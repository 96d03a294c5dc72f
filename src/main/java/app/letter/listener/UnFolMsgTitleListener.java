/*
 * Handles title bar clicks on the unfollowed message screen by action code. Code 2 sets RESULT_OK
 * and closes the page. Code 3 opens the message menu, and a result of 1 from that menu clears
 * unread counts for the tab on screen. For that tab it zeroes unReadNum on each conversation that
 * had unread messages and collects their user ids. It passes the ids to deleteConversations for
 * types 1 and 3, refreshes the screen's fragments and finally calls clearFollowUnread.
 */
package app.letter.listener;

import android.content.ContentValues;
import android.view.View;

import app.api.ResultCallback;
import app.letter.chat2.MsgPresenter;

import com.app.letter.data.UserInfo;
import com.app.letter.view.activity.UnFolMsgActivity;
import com.app.user.dialog.DialogUtils;
import com.app.user.login.view.ui.ActCustomTitleLayout;

import java.util.ArrayList;

public class UnFolMsgTitleListener implements ActCustomTitleLayout.OnComponentClickListener {
   public final UnFolMsgActivity activity;

   public UnFolMsgTitleListener(UnFolMsgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onComponentClicked(View view, byte action) {
      switch (action) {
         case 0:
            break;
         case 1:
         default:
            break;
         case 2:
            activity.setResult(-1);
            activity.closePage();
            break;
         case 3:
            activity.dialog = DialogUtils.showMessageMenuDialog(activity, new ResultCallback() {
               @Override
               public void onResult(int result, Object data) {
                  if (result == 1) {
                     ContentValues values = new ContentValues();
                     values.put("kid", 2);
                     MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
                     // The tab picks the store type: page 0 reads type 1, and any other page reads
                     // type 2. For example, on page 1 chatType is 2 and the loop walks
                     // countItems(2).
                     int chatType = activity.viewPager.getCurrentItem() + 1;
                     // When both stores are empty, all of the work is skipped, including the
                     // fragment refresh and clearFollowUnread.
                     if (presenter.conversationStore.countItems(1) != 0 || presenter.conversationStore.countItems(2) != 0) {
                           ArrayList<String> uids = new ArrayList<>();
                           int i;
                           UserInfo userInfo;
                           if (chatType == 1) {
                              // Only conversations with a nonzero count are zeroed and collected;
                              // for example, counts 3, 0 and 5 yield two ids.
                              for (i = 0; i < presenter.conversationStore.countItems(1); ++i) {
                                 userInfo = presenter.conversationStore.findById(1, i).convInfo;
                                 if (userInfo.unReadNum != 0) {
                                    userInfo.unReadNum = 0;
                                    uids.add(userInfo.userId);
                                 }
                              }
                           } else {
                              for (i = 0; i < presenter.conversationStore.countItems(2); ++i) {
                                 userInfo = presenter.conversationStore.findById(2, i).convInfo;
                                 if (userInfo.unReadNum != 0) {
                                    userInfo.unReadNum = 0;
                                    uids.add(userInfo.userId);
                                 }
                              }
                           }

                           // The same id list goes to both calls and can be empty when no
                           // conversation in the tab had unread messages.
                           presenter.deleteConversations(1, uids);
                           presenter.deleteConversations(3, uids);
                           // The refresh runs only when the presenter holds an unFolView, which is
                           // cast to UnFolMsgActivity.
                           MsgPresenter.UnFolMsgView view = presenter.unFolView;
                           if (view != null) {
                              ((UnFolMsgActivity)view).refreshFragmentsUi();
                           }

                           presenter.clearFollowUnread();
                        }
                     }
                  }
               }
            );
            // The dialog is shown only when one was returned and the activity is not finishing.
            if (activity.dialog != null && !activity.isFinishing()) {
               activity.dialog.show();
            }
      }

   }
}
