/*
 * A conversation-list page for one source. onViewCreated reads PARAM_SOURCE, binds
 * conversationData to the shared WHISPER or GREET list held by MsgPresenter and builds a
 * WhisperConvAdapter for that source. refreshContent redraws the rows and switches between the
 * list and the empty view, and becoming visible redraws the rows. A load-more scroll listener is
 * added in onStart and all scroll listeners are cleared in onStop.
 */
package com.torrovex.video.chat.whisper.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.app.live.uicommon.R;
import com.app.view.WrapContentLinearLayoutManager;
import com.torrovex.video.chat.whisper.adapter.WhisperConvAdapter;
import com.torrovex.video.chat.whisper.presenter.WhisperContracts$SOURCE;

import app.whisper.chat.WhisperHeaderPresenter;
import app.conversation2.ConversationList;
import app.letter.chat2.MsgPresenter;
import whisper.listeners.WhisperLoadMoreListener;

public class WhisperConvFra extends ConvBaseFra {

    /**
     * Set through setPresenter; the adapter receives whatever value it holds when onViewCreated
     * runs.
     */
    public WhisperHeaderPresenter presenter2;

    public WhisperContracts$SOURCE source = WhisperContracts$SOURCE.WHISPER;
    public ConversationList conversationData;
    public RecyclerView listView;

    public LinearLayout emptyView;

    public WhisperConvAdapter adapter;

    @Override
    public void refreshContent() {
        // Does nothing once the page is no longer added; an adapter not yet built only skips the
        // row redraw.
        if (isAdded()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            updateEmptyView();
        }
    }

    /**
     * Requires onViewCreated to have run, since conversationData and both views are bound by then.
     */
    public final void updateEmptyView() {
        if (conversationData.entries.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(Object o) {
        presenter2 = (WhisperHeaderPresenter) o;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fra_whisper_conv, null);
        emptyView = mRootView.findViewById(R.id.layout_no_msg_bg);
        listView = mRootView.findViewById(R.id.list_conversation);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(act);
        listView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemAnimator animator = listView.getItemAnimator();
        // Change animations are turned off so rows updated in place redraw without a cross-fade.
        animator.setChangeDuration(0);
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        listView.addOnScrollListener(new WhisperLoadMoreListener(this));
    }


    @Override
    public void onStop() {
        super.onStop();
        // Clears every scroll listener, including the one from onStart, so the next start leaves
        // exactly one load-more listener.
        listView.clearOnScrollListeners();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the WHISPER default stays; a missing key gives ordinal 0, which is
            // also WHISPER.
            source = WhisperContracts$SOURCE.values()[args.getInt("PARAM_SOURCE")];
        }
        if (source == WhisperContracts$SOURCE.WHISPER) {
            conversationData = MsgPresenter.Holder.INSTANCE.secondaryMsgList;
        } else if (source == WhisperContracts$SOURCE.GREET) {
            conversationData = MsgPresenter.Holder.INSTANCE.tertiaryMsgList;
        }
        adapter = new WhisperConvAdapter(source, presenter2, presenter);
        listView.setAdapter(adapter);
        updateEmptyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws the rows each time the page becomes visible, so entries changed while it was
        // hidden show up.
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
