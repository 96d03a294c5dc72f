/*
 * Shows the presenter's shared system conversation list: onCreate builds a MAJOR-mode MsgAdapter
 * over MsgPresenter.sysList, adds a scroll listener for further pages and registers itself as the
 * presenter's sysMsgView, and onDestroy undoes that registration. Row actions come back through
 * MsgActionListener: delete removes from that same list and a row click opens its conversation.
 * refreshList is the call that redraws the list and ends a pending page load.
 */
package com.app.letter.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.data.UserInfo;
import com.app.letter.view.adapter.MsgAdapter;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.login.view.ui.ActCustomTitleLayout;

import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;
import app.letter.chat2.MsgPresenter;
import app.letter.listener.SysMsgLoadMoreListener;
import app.letter.listener.SysMsgTitleListener;
import app.resources.ResourceProvider;

/**
 * The system message conversations; each opens as a system chat. More are loaded when the list
 * is scrolled to its end.
 */
public class SysMsgActivity extends BaseActivity implements MsgPresenter.SysMsgView, MsgAdapter.MsgActionListener {
    public ViewGroup msgLayout;
    public View footerLayout;
    /** Set while a further page is being loaded. */
    public boolean needsScrollReset;
    public Dialog dialog;
    public MsgAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg);
        ActCustomTitleLayout titleLayout = findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.letter_chat_title_sys));
        titleLayout.setOnComponentClicked(new SysMsgTitleListener(this));

        msgLayout = findViewById(R.id.layout_msg);
        footerLayout = findViewById(R.id.include_footer);
        RecyclerView list = findViewById(R.id.sys_list_msg);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The presenter is a single shared instance, so the adapter and the delete and jump
        // handlers all read the same sysList.
        MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
        adapter = new MsgAdapter(this, presenter.sysList, MsgAdapter.PAGE_TYPE.MAJOR, this);
        list.setAdapter(adapter);
        list.addOnScrollListener(new SysMsgLoadMoreListener(this));
        presenter.sysMsgView = this;
    }

    @Override
    public void onDestroy() {
        MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
        // Cleared only while it still points here, so a newer page that registered itself
        // meanwhile keeps its registration.
        if (presenter.sysMsgView == this) {
            presenter.sysMsgView = null;
        }
        // A dialog still showing when the activity is destroyed would leak its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /** Shows the system list again after it changed, and ends a page load. */
    public void refreshList() {
        // Clears the page-load flag and hides the footer, then returns the layout to its top
        // before redrawing.
        needsScrollReset = false;
        msgLayout.scrollTo(0, 0);
        footerLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTopClick(ConversationItem item, View view, int position) {
    }

    @Override
    public void onDeleteClick(ConversationItem item, View view, int position) {
        // Disabled at once so a second tap cannot delete again; binding a row makes its delete
        // button clickable again.
        view.setClickable(false);
        ConversationList list = MsgPresenter.InstanceHolder.instance.sysList;
        // A stale position or a failed removal leaves both the list and the adapter unchanged.
        if (position >= 0 && position < list.count() && list.removeAt(position)) {
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /** Every row is a system conversation: it opens as a system chat (user type 2). */
    @Override
    public void onJumpTo(MsgAdapter.JUMP_TO what, int position) {
        ConversationList list = MsgPresenter.InstanceHolder.instance.sysList;
        if (position < 0 || position >= list.count()) {
            return;
        }
        ConversationItem item = list.getEntry(position);
        if (item == null || item.convInfo == null) {
            return;
        }
        // userType is set on the object clone() returns rather than on the stored convInfo itself.
        UserInfo info = item.convInfo.clone();
        info.userType = 2;
        LetterChatAct.startWithFirstFlag(this, 17, info, 1, false);
    }
}
