/*
 * Bottom dialog listing the conversations in dataSource in a RecyclerView, with a close button and
 * a description built from the conversation count. The caller must set dataSource and activity
 * before onCreate runs, because onCreate reads both. On creation, unless the chat box presenter is
 * disabled, it updates a per-user "time,count" remind record in preferences and sets the
 * presenter's disabledCache flag. The static shown flag is true between onCreate and onDestroy.
 */
package com.app.letter.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.DispatchRunnable;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppState;
import app.letter.chat2.ChatBoxPresenter;
import app.letter.chat2.MsgPresenter;
import ui.click.ClickDispatcher;
import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import com.app.letter.view.adapter.MsgAdapter;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.view.WrapContentLinearLayoutManager;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class LetterChatBoxRemindDialog extends LMDialogFragmentProxy implements MsgAdapter.MsgActionListener {
    public static boolean shown;

    public View closeView;
    public TextView descText;
    public Activity activity;
    /**
     * Must be non-null by onCreate: its count fills the description and it backs the adapter.
     */
    public ConversationList dataSource;
    public RecyclerView containerView;
    public WrapContentLinearLayoutManager layoutManager;

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "LetterChatBoxRemind";
        // Full width and wrap-content height, anchored to the bottom: the edge dialog of
        // direction 2 sits at the bottom.
        builder.setContentLayoutSized(R.layout.dialog_chat_box_remind, -1, -2);
        LMDialogItem.Builder styledBuilder = new LMDialogItem.Builder(builder, 2);
        styledBuilder.setCancelable(true);
        return styledBuilder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = true;
        closeView = this.findViewById(R.id.dialog_close);
        containerView = (RecyclerView) this.findViewById(R.id.dialog_container);
        descText = (TextView) this.findViewById(R.id.dialog_desc);
        closeView.setOnClickListener(new ClickDispatcher(this, 11));
        // The count is converted to a string and inserted into the letter_chat_box_remind_des
        // format string.
        descText.setText(ResourceProvider.getInstance().getString(R.string.letter_chat_box_remind_des, String.valueOf(dataSource.count())));
        layoutManager = new WrapContentLinearLayoutManager(mContext);
        containerView.setLayoutManager(layoutManager);
        // The adapter gets the activity, the data, the CHAT_BOX_REMIND page type and this dialog
        // as its action listener.
        MsgAdapter adapter = new MsgAdapter(activity, dataSource, MsgAdapter.PAGE_TYPE.CHAT_BOX_REMIND, this);
        containerView.setAdapter(adapter);

        // The presenter comes from MsgPresenter's singleton holder; the remind record is only
        // changed while it is not disabled.
        ChatBoxPresenter chatBoxManager = MsgPresenter.InstanceHolder.instance.groupListManager;
        if (!chatBoxManager.isDisabled()) {
            // Stored value has the form "time,count"
            String dateAndCount = PrefsStore.getInstance(AppState.getContext()).getLetterChatBoxRemind(AccountManager2.INSTANCE.getUserId());
            if (!TextUtils.isEmpty(dateAndCount)) {
                // Only a value with exactly two parts is used; e.g. a stored "T,2" is rewritten
                // with the current time and count 3.
                String[] splites = dateAndCount.split(",");
                if (splites.length == 2) {
                    try {
                        int count = Integer.parseInt(splites[1]);
                        count++;
                        PrefsStore.getInstance(AppState.getContext()).setLetterChatBoxRemind(AccountManager2.INSTANCE.getUserId(), System.currentTimeMillis(), count);
                        // disabledCache is set on this path and on the reset path below, so every
                        // non-disabled creation sets it.
                        chatBoxManager.disabledCache = true;
                        // Returning here skips the reset to count 1 below.
                        return;
                    } catch (NumberFormatException e) {
                        // A non-numeric count falls through to the reset below.
                        e.printStackTrace();
                    }
                }
            }
            // Empty, malformed or unparsable records restart at count 1 with the current time.
            chatBoxManager.disabledCache = true;
            PrefsStore.getInstance(AppState.getContext()).setLetterChatBoxRemind(AccountManager2.INSTANCE.getUserId(), System.currentTimeMillis(), 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy; the activity reference is dropped so the dialog no longer
        // holds it.
        shown = false;
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are null until onCreate has built the list; the runnable is posted so it runs later
        // on the view's message queue rather than inside onResume.
        if (containerView != null && layoutManager != null) {
            containerView.post(new DispatchRunnable(this, 23));
        }
    }

    @Override
    public void onTopClick(ConversationItem conversationItem, View parent, int position) {

    }

    @Override
    public void onDeleteClick(ConversationItem conversationItem, View delete, int position) {

    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onJumpTo(MsgAdapter.JUMP_TO jump_to, int jumpType) {

    }
}
