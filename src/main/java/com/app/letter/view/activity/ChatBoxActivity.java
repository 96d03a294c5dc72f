/*
 * Displays the chat-box conversation list held by the shared
 * MsgPresenter.Holder.INSTANCE.chatBoxPresenter, which outlives this activity. onCreate binds a
 * MsgAdapter to the presenter's list and registers a ChatBoxRefreshCallback as the presenter's
 * listener. If the presenter has not loaded yet, onCreate also starts a fetch; onDestroy clears
 * the listener again. Row actions come back through the MsgActionListener methods: a group jump
 * opens LetterChatAct, a delete takes the entry out of the shared list and updates unread counts
 * and the cache, and a top click toggles a per-conversation flag and sends a request.
 * replaceAdapter rebinds the view when the presenter's list changes.
 */
package com.app.letter.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;
import app.group.request.GroupPrefPostRequest;
import app.jsbridge.StatReporter;
import app.legion.LegionManager;
import app.legion.api.LegionMemberOptionRequest;
import app.letter.chat.LetterDispatcher;
import app.letter.chat2.ChatBoxLoadCallback;
import app.letter.chat2.ChatBoxPresenter;
import app.letter.chat2.MsgPresenter;
import app.letter.listener.ChatBoxRefreshCallback;
import app.resources.ResourceProvider;
import ui.click.ClickDispatcher;

import com.app.apollo.ext.ResultRouter;
import com.app.common.http.HttpManager;
import com.app.legionmodel.LegionBasicInfo;
import com.app.letter.data.DataController;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.adapter.MsgAdapter;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.view.WrapContentLinearLayoutManager;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.ArrayList;
import java.util.Collections;

public class ChatBoxActivity extends BaseActivity implements MsgAdapter.MsgActionListener {
    public static final int NO_OFFSET = 0;
    public ViewGroup msgLayout;
    public RecyclerView msgList;
    public LinearLayoutManager layoutManager;
    public ConversationList chatList;
    public MsgAdapter adapter;
    public ViewGroup noMessageLayout;
    public ViewStub noMessageStub;
    /**
     * Set once the no-message stub has been inflated. A ViewStub can only be inflated once, and
     * this flag keeps initEmptyView from trying again.
     */
    public volatile boolean noMessageInflated = false;
    public ViewGroup footer;
    /**
     * Guards the one-time scroll and fetch in onCreate.
     */
    public boolean scrollDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_box_msg);
        msgLayout = (ViewGroup) findViewById(R.id.layout_msg);
        noMessageStub = (ViewStub) findViewById(R.id.stub_no_message);
        msgList = (RecyclerView) findViewById(R.id.sys_act_list_msg);
        footer = (ViewGroup) findViewById(R.id.include_footer);
        // The footer stays hidden unless onCreate starts a load (see the branch that sets it
        // VISIBLE).
        footer.setVisibility(View.GONE);
        layoutManager = new WrapContentLinearLayoutManager(this);
        msgList.setLayoutManager(layoutManager);
        //初始化数据
        MsgPresenter presenter = MsgPresenter.Holder.INSTANCE;
        // The field points at the presenter's own list object. The adapter, the title count and
        // onDeleteClick therefore all act on the same data.
        chatList = presenter.chatBoxPresenter.chatList;
        // Both init methods read chatList, so they must run after it is assigned.
        initTitleBar();
        initEmptyView();
        adapter = new MsgAdapter(this, chatList, MsgAdapter.PAGE_TYPE.CHAT_BOX, this);
        msgList.setAdapter(adapter);
        ChatBoxRefreshCallback refreshCallback = new ChatBoxRefreshCallback(this);
        // From now on the presenter reports changes to this activity. onDestroy sets the listener
        // back to null so the presenter stops calling into a destroyed activity.
        presenter.chatBoxPresenter.listener = refreshCallback;
        msgList.post(new androidx.constraintlayout.helper.widget.a_2(this, 21));
        StatReporter.reportActivity(10007);
        // The presenter is a singleton and keeps its loaded flag across activity instances.
        // Reopening the screen after a successful load skips both the scroll and the fetch.
        if (!scrollDone && !presenter.chatBoxPresenter.loaded) {
            scrollDone = true;
            // Shifts the message layout by the pixel value DensityUtil returns for 40 dp and shows
            // the footer while data is requested.
            msgLayout.scrollTo(0, DensityUtil.dpToPx(40.0F));
            footer.setVisibility(View.VISIBLE);
            //数据发起获取
            ChatBoxPresenter chatBoxPresenter = presenter.chatBoxPresenter;
            // If the letter-chat switch is off, the footer is still shown but no fetch is made.
            if (ConversationList.isLetterChatSwitchOn() && !chatBoxPresenter.loaded) {
                // The result goes to a ChatBoxLoadCallback that holds the chat-box presenter.
                DataController.getInstance().fetchFollowList(11, 0, 0, 0, new ChatBoxLoadCallback(chatBoxPresenter));
            }
        }
    }

    /**
     * Shows the chat box again after its list changed (ChatBoxRefreshCallback.refreshChatList): a
     * new adapter over the presenter's current list replaces the old one.
     */
    public void replaceAdapter() {
        // The list is read again from the presenter instead of reusing the field, so a list object
        // the presenter has swapped in is picked up.
        chatList = MsgPresenter.Holder.INSTANCE.chatBoxPresenter.chatList;
        adapter = new MsgAdapter(this, chatList, MsgAdapter.PAGE_TYPE.CHAT_BOX, this);
        msgList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MsgPresenter.Holder.INSTANCE.chatBoxPresenter.listener = null;
    }

    public final void initTitleBar() {
        // A null list counts as 0. A count suffix is added only when positive: 5 conversations
        // give "(5)" after the title, and an empty list shows the bare title.
        int size = chatList != null ? chatList.count() : 0;
        String count = "";
        if (size > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("(").append(size).append(")");
            count = builder.toString();
        }
        findViewById(R.id.left_area).setOnClickListener(new ClickDispatcher(this, 9));
        findViewById(R.id.title_left).setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(ResourceProvider.getInstance().getString(R.string.letter_chat_box_title) + count);
        title.setVisibility(View.VISIBLE);
        findViewById(R.id.title_right).setVisibility(View.GONE);

    }

    /**
     * A null list leaves both views untouched. An empty list shows the no-message view and hides
     * the message layout; otherwise the reverse.
     */
    public final void initEmptyView() {
        if (chatList != null) {
            if (chatList.count() == 0) {
                // If inflate throws, the exception is printed and findViewById may return null.
                // The block below is then skipped, the message layout is still hidden, and the
                // flag still goes true, so inflation is never retried.
                if (noMessageStub != null && !noMessageInflated) {
                    try {
                        noMessageStub.inflate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    noMessageLayout = (ViewGroup) findViewById(R.id.layout_no_message);
                    noMessageInflated = true;
                }
                if (noMessageLayout != null) {
                    TextView noMessageTv = (TextView) findViewById(R.id.message);
                    noMessageTv.setText(com.app.livesdk.R.string.letter_chat_box_des);
                    noMessageLayout.setVisibility(View.VISIBLE);
                }
                msgLayout.setVisibility(View.GONE);
            } else {
                if (noMessageLayout != null) {
                    noMessageLayout.setVisibility(View.GONE);
                }
                msgLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onJumpTo(MsgAdapter.JUMP_TO where, int position) {
        // Only TO_GROUP jumps are handled; every other JUMP_TO value does nothing.
        if (where == MsgAdapter.JUMP_TO.TO_GROUP) {
            MsgPresenter presenter = MsgPresenter.Holder.INSTANCE;
            ConversationList list = presenter.chatBoxPresenter.chatList;
            // Positions at or past the end of the shared list are ignored, such as an index left
            // over from a row that has since been removed.
            if (position < list.count()) {
                ConversationItem item = list.getEntry(position);
                LegionBasicInfo legionInfo = LegionManager.legionInfo;
                String legionId = legionInfo != null ? legionInfo.id : "";
                // A conversation whose id equals the current legion id, ignoring case, gets
                // groupInfoType 2 before LetterChatAct is opened with it.
                if (item.convInfo.userId.equalsIgnoreCase(legionId)) {
                    item.convInfo.groupInfoType = 2;
                }
                presenter.logMessageEvent(item.convInfo.userId, 1);
                LetterChatAct.startWithFirstFlag(this, 20, item.convInfo, 4, false);
            }
        }
    }

    @Override
    public void onDeleteClick(ConversationItem conv, View v, int position) {
        // The button is disabled at once to block repeat taps. This method never re-enables it.
        v.setClickable(false);
        MsgPresenter presenter = MsgPresenter.Holder.INSTANCE;
        ChatBoxPresenter chatBoxPresenter = presenter.chatBoxPresenter;
        KewlLiveLogger.log("MsgChatBoxPresenter", "handleChatBoxItemDelete " + position);
        ConversationList list = chatBoxPresenter.chatList;
        // Accepts indexes 0 to count-1 only: with 3 entries, positions 0, 1 and 2 pass.
        if (position >= 0 && position <= list.count() - 1) {
            ConversationItem removed = list.takeEntryAt(position);
            if (removed != null) {
                // The listener is told about the single removed row first, then asked for a full
                // refresh. Each call is guarded because the listener is null after onDestroy.
                if (chatBoxPresenter.listener != null) {
                    chatBoxPresenter.listener.removeItemRange(position, 1);
                }
                if (chatBoxPresenter.listener != null) {
                    chatBoxPresenter.listener.refreshChatList();
                }
                UserInfo removedInfo = removed.convInfo;
                // The unread total is lowered by this conversation's unread number, for example 4
                // unread gives updateUnreadCount(id, -4). This must run before the count is zeroed
                // below, or it would subtract 0.
                chatBoxPresenter.updateUnreadCount(removedInfo.userId, -removedInfo.unReadNum);
                UserInfo info = removed.convInfo;
                if (info.unReadNum > 0) {
                    info.unReadNum = 0;
                }
                // The presenter's cache entry for this user id is dropped so a later lookup does
                // not bring back the deleted conversation.
                chatBoxPresenter.cache.remove(info.userId);
                // The delete goes to the presenter as a mutable one-element id list. The presenter
                // itself is also passed as the final argument.
                presenter.deleteConversations(removed.convInfo.userType, new ArrayList<>(Collections.singletonList(removed.convInfo.userId)), true, presenter);
            }
        }
    }

    @Override
    public void onTopClick(ConversationItem conv, View v, int position) {
        // Null rows and rapid repeat clicks are ignored.
        if (conv == null || CommonsSDK.isRapidClick()) {
            return;
        }
        LetterDispatcher sdk = LetterDispatcher.getInstance();
        Integer stopTip = sdk.getFlag(conv.convInfo.userId);
        // Toggles the flag: a stored value of 1 sends 0, and anything else (null, 0 or another
        // number) sends 1.
        final int sentStop = (stopTip == null || stopTip != 1) ? 1 : 0;
        final UserInfo userInfo = conv.convInfo;
        // Only conversations with userType 4 are handled; other types do nothing.
        if (userInfo.userType == 4) {
            LegionBasicInfo legionInfo = LegionManager.legionInfo;
            String legionId = legionInfo != null ? legionInfo.id : "";
            if (userInfo.userId.equalsIgnoreCase(legionId)) {
                if (legionInfo != null) {
                    // Flips the legion status: joinLimit 0 gives 1 and joinLimit 1 gives 0.
                    LegionManager.updateStatus(1 - legionInfo.joinLimit);
                }
                GroupDetailBo bo = LegionManager.getGroupDetail();
                UserInfo him = bo.getUserInfo();
                // For the legion, the local state uses the group detail's top field (1 if top is
                // 1, otherwise 0), while the request sends the toggled sentStop.
                int top = (bo.top == 1) ? 1 : 0;
                MsgPresenter.Holder.INSTANCE.updateGroupState(top, him.userId);
                LegionMemberOptionRequest request = new LegionMemberOptionRequest(userInfo.userId, sentStop, 0);
                HttpManager.getInstance().sendMessage(request);
            } else {
                // For other groups, the local state is updated with sentStop before the request
                // carrying the row's disturb value is sent.
                MsgPresenter.Holder.INSTANCE.updateGroupState(sentStop, userInfo.userId);
                GroupPrefPostRequest request = new GroupPrefPostRequest(userInfo.userId, conv.getDisturb(), sentStop, ResultRouter.CHAT_BOX);
                HttpManager.getInstance().sendMessage(request);
            }
        }
    }
}
