/*
 * Shows the conversation list kept in the shared MsgPresenter store 2, with an empty layout when
 * that store starts with no items. onCreateView inflates the views, then onViewCreated sets the
 * first visibility from the store count and binds a MsgAdapter over the store list. It then adds
 * the load-more scroll listener, starts a follow-list fetch with the presenter as its receiver, a
 * group page fetch, and loadNotices(2), and registers an observer. Tapping an entry opens its
 * chat, and deleting removes the conversation and notifies the adapter. Removals reach
 * updateEmptyState through both the delete handler and the observer.
 */
package com.app.letter.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.data.DataController;
import com.app.letter.data.UserInfo;
import com.app.letter.view.adapter.MsgAdapter;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import com.app.view.CommonEmptyLayout;
import com.app.view.WrapContentLinearLayoutManager;

import app.letter.chat2.MsgPresenter;
import app.conversation2.ConversationItem;
import app.letter.listener3.UnFollowListLoadMoreListener;
import app.letter.mapper.LetterInfoConverter;

public class UnFollwFollwFragment extends BaseFra implements MsgAdapter.MsgActionListener {

    public RecyclerView recyclerView = null;
    public ViewGroup footerView = null;
    public ViewGroup contentLayout = null;
    public CommonEmptyLayout emptyLayout = null;
    public LinearLayoutManager layoutManager = null;
    public MsgAdapter adapter = null;
    public Context context;
    public View rootView;
    /**
     * Only removals re-check the empty state; the other callbacks just call super, so inserts and
     * changes leave the layout visibility as it is.
     */
    public RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            UnFollwFollwFragment.this.updateEmptyState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }
    };
    public boolean loaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because onCreateView needs a context for the layout manager before the view
        // exists.
        context = getActivity();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        int mItemLayoutId = R.layout.fragment_unfollow_follow;
        rootView = inflater.inflate(mItemLayoutId, container, false);
        contentLayout = rootView.findViewById(R.id.layout_msg);
        emptyLayout = rootView.findViewById(R.id.stub_no_message);
        emptyLayout.setText(R.string.no_message_notification);
        layoutManager = new WrapContentLinearLayoutManager(context);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.unfollow_list_msg);
        recyclerView.setLayoutManager(layoutManager);
        footerView = rootView.findViewById(R.id.include_footer);
        // The footer starts hidden, and nothing in this class shows it.
        footerView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is created in onViewCreated, and this undoes the observer registration made
        // there.
        adapter.unregisterAdapterDataObserver(adapterObserver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MsgPresenter presenter = MsgPresenter.Holder.INSTANCE;

        // The first visibility comes straight from the store count, before the adapter exists or
        // any fetch has run.
        if (0 != presenter.countStoreItems(2)) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
        // The adapter is built over the list returned for store 2, the same store that
        // countStoreItems, getStoreConversation and updateEmptyState read.
        adapter = new MsgAdapter(getActivity(), presenter.getStoreList(2),
                MsgAdapter.PAGE_TYPE.UN_FOL, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new UnFollowListLoadMoreListener(this));
        // The presenter is passed as the receiver of this fetch's result.
        DataController.getInstance().fetchFollowList(8,
                30, 0, 0,
                presenter);

        // The group page request starts from the presenter's own secondaryListCount value.
        presenter.fetchGroupPage(presenter.secondaryListCount, 0);

        presenter.loadNotices(2);
        // The observer is registered last, after the adapter is attached and the fetches have been
        // started.
        adapter.registerAdapterDataObserver(adapterObserver);
    }

    @Override
    public void onItemClick(View itemView, int pos) {

    }

    @Override
    public void onJumpTo(MsgAdapter.JUMP_TO target, int index) {
        // Only TO_NOT_FOLLOW jumps are handled, and the index must be between 0 and count - 1:
        // with 3 items, indexes 0 to 2 open a chat and 3 is ignored.
        if (target == MsgAdapter.JUMP_TO.TO_NOT_FOLLOW && index >= 0) {
            MsgPresenter presenter = MsgPresenter.Holder.INSTANCE;
            if (index <= (presenter.countStoreItems(2) - 1)) {
                ConversationItem item = presenter.getStoreConversation(2, index);
                UserInfo info = UserInfo.fromAccountInfo(LetterInfoConverter.toAccountInfo(item));
                if (item != null) {
                    // Opens the chat screen for the converted user info, with request code 4097.
                    LetterChatAct.startWithInfo(getActivity(), 4097, info,
                            1);
                }
            }
        }
    }

    @Override
    public void onDeleteClick(ConversationItem o, View clickedView, final int index) {
        // Disabling the clicked view stops a second tap from issuing another delete for the same
        // row.
        clickedView.setClickable(false);
        MsgPresenter.Holder.INSTANCE.removeConversation(o);
        // Notifying the removal makes the observer's onItemRangeRemoved call updateEmptyState, so
        // with the next line it runs twice per delete.
        adapter.notifyItemRemoved(index);
        updateEmptyState();
    }

    @Override
    public void onTopClick(ConversationItem o, View nextView, int pos) {
    }

    // Hides the list once no conversation is left.
    public final void updateEmptyState() {
        // Returns early when BaseFra's isActivityAlive reports false, so views are not touched for
        // a dead activity.
        if (!isActivityAlive()) {
            return;
        }

        if (contentLayout != null) {
            MsgPresenter presenter = MsgPresenter.Holder.INSTANCE;

            // A null store list leaves the layout as it is.
            if (null == presenter.getStoreList(2)) {
                return;
            }

            int count = presenter.countStoreItems(2);
            // Only contentLayout is toggled here, so emptyLayout keeps whatever visibility
            // onViewCreated gave it.
            if (count == 0) {
                contentLayout.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
