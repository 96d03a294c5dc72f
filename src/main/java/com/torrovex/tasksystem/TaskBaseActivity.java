/*
 * Base for task screens. It registers with the default EventBus from onCreate to onDestroy and
 * handles TaskConsumeResult events. Only a successful result whose hash equals this activity's
 * hashCode has any effect. With gold, task 1 shows the coin dialog, posts a DismissTask 650 ms
 * later and refetches the list. Task 6 posts a share-video chat message. Any gold also refreshes
 * the account info. onRewardHandled is called after every event, matched or not, for subclasses to
 * refresh.
 */
package com.torrovex.tasksystem;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.widget.TextView;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountHelper;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.torrovex.tasksystem.result.TaskConsumeResult;
import com.torrovex.video.chat.msgcontent.ShareVideoMsgContent;
import com.live.immsgmodel.BaseContent;

import app.pay.CommonUtils2;
import app.resources.ResourceProvider;
import app.task.system.DismissTask;

import de.greenrobot.event.EventBus;

public class TaskBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events still arrive while the screen is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(TaskConsumeResult event) {
        int tag = 0;
        // Example: gold 20 gives tag 1, so the dialog and account refresh can happen; gold 0 keeps
        // tag 0 and skips both.
        if(event.data.gold>0) {
            tag = 1;
        }
        if(event.isSuccess()) {
            long hash = event.hashcode;
            // The int hashCode is widened to long for the comparison with the event's hash.
            if (hash == this.hashCode()) {
                TaskConsumeResult.Data data = event.data;
                // A tid that is not a plain integer throws here.
                int tid = Integer.parseInt(event.tid);
                if(tid == 1){
                    if(tag > 0) {
                        CoinRewardDialog rewardDialog = new CoinRewardDialog(this);
                        int gold = data.gold;
                        TextView rewardText = rewardDialog.rewardText;
                        if (rewardText != null) {
                            rewardText.setText(ResourceProvider.getInstance().formatString(R.string.reward_coin, Integer.valueOf(gold)));
                        }
                        Dialog dialog = rewardDialog.dialog;
                        if (dialog != null) {
                            dialog.show();
                            rewardDialog.handler.postDelayed(new DismissTask(rewardDialog), 650L);
                        }
                        ContentValues values = new ContentValues();
                        values.put("tag", tid);
                        TaskManager.getInstance().fetchTaskList();
                    }
                }else if(tid == 6){
                    BasicUserInfo mAccount = AccountManager2.INSTANCE.getCurrentAccount();
                    BaseContent msgContent = new ShareVideoMsgContent(mAccount.face, mAccount.nickname, mAccount.uid, CommonUtils2.appendIntAndString(new StringBuilder(),data.gold,""));
                    msgContent.setIsMine(true);
                    EventBus.getDefault().post(msgContent);
                }
                if(tag>0) {
                    // 更新余额
                    AccountHelper.refreshAccountInfo(null, null);
                }
            }
        }
        // Called for failed and unmatched events too, so subclasses refresh after every event.
        onRewardHandled();
    }

    public void onRewardHandled(){}

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
