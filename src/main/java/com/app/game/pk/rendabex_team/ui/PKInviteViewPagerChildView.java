/*
 * Shows one page of the team-battle invite dialog: a pull-to-refresh RecyclerView of invitable
 * users backed by BrabeZaInviteUserAdapter, plus an empty-state view. Invite taps and
 * pull-from-start refreshes are forwarded to the InviteCallback set through
 * setPullToRefreshCallBack; until it is set, both are ignored. setData replaces the adapter's rows
 * and switches between the list and the empty view.
 */
package com.app.game.pk.rendabex_team.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex.ui.PullRefreshRecyclerView;
import com.app.livesdk.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * Description:   大组PK 邀请弹窗 用户表
 */
public class PKInviteViewPagerChildView extends FrameLayout {

  public PullRefreshRecyclerView recyclerView;
  public BrabeZaInviteUserAdapter adapter;
  public View emptyView;
  public InviteCallback callback;

  public PKInviteViewPagerChildView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public PKInviteViewPagerChildView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public PKInviteViewPagerChildView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public final void initView(Context context) {
    // The adapter is created before inflation. Its listener reads callback at tap time, so the
    // callback can be set after construction.
    adapter = new BrabeZaInviteUserAdapter(context, new BrabeZaInviteUserAdapter.OnInviteClickListener() {
      @Override
      public void onInviteClick(RendaBexUserData user) {
        // The invited user goes to the page's callback (the invite list dialog).
        if (callback != null) {
          callback.onUserSelected(user);
        }
      }
    });
    LayoutInflater.from(context).inflate(R.layout.rendabex_host_select_page_friends_layout, this);
    recyclerView = findViewById(R.id.rendabex_host_select_page_friends_recycler_view);
    recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    recyclerView.getRefreshableView().setAdapter(adapter);
    // Only pull-from-start mode is set. K4 forwards a refresh to the callback, and S2 does
    // nothing.
    recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
      @Override
      public void K4(PullToRefreshBase<RecyclerView> refreshView) {
        if (callback != null) {
          callback.onRefresh();
        }
      }

      @Override
      public void S2(PullToRefreshBase<RecyclerView> refreshView) {

      }
    });
    emptyView = findViewById(R.id.empty_text_layout);
  }

  public void setData(ArrayList<RendaBexUserData> userDataArrayList) {
    if (recyclerView != null) {
      // o() runs on every setData call, before the empty check, so it also runs when the list is
      // empty.
      recyclerView.o();
    }
    // Null or empty input clears the adapter's rows and shows the empty view without changing the
    // list's visibility. Otherwise the rows are replaced by copying the given items into the
    // adapter's own list, so later changes to the caller's list do not reach it. The list is also
    // made visible.
    if (userDataArrayList == null || userDataArrayList.size() <= 0) {
      emptyView.setVisibility(VISIBLE);
      if (adapter != null) {
        adapter.users.clear();
        adapter.notifyDataSetChanged();
      }
    } else {
      if (adapter != null) {
        adapter.users.clear();
        adapter.users.addAll(userDataArrayList);
        adapter.notifyDataSetChanged();
      }
      emptyView.setVisibility(GONE);
      recyclerView.setVisibility(VISIBLE);
    }
  }

  public void setPullToRefreshCallBack(InviteCallback callback) {
    this.callback = callback;
  }

  /**
   * onUserSelected receives the user whose invite was tapped, and onRefresh is called on each
   * pull-from-start refresh.
   */
  public interface InviteCallback {
    public void onUserSelected(RendaBexUserData userData);

    /**
     * 刷新
     */
    public void onRefresh();
  }
}
