/*
 * Shows one ranking page of the team-battle end dialog: a RecyclerView backed by NewPkRankAdapter,
 * plus an empty-state view. setData hands the supporter list to the adapter or shows the empty
 * view. A follow tap sends a follow or unfollow request whose callback receives this view and the
 * user. The handler refreshes a single user's row when it receives message code 1 with a PkUser.
 */
package com.app.game.pk.rendabex_team.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.pk.rendabex.NewPkRankAdapter;
import com.app.game.pk.rendabex.PkRankAdapter;
import com.app.livesdk.R;

import java.util.List;

import app.dialog.bind.FollowManager;
import app.pk.endview.PkEndToggleCallback;
import app.pk2.PkSupportAllRequest;

/**
 * Description:   大组PK 结束弹窗 用户表
 */
public class PKEndViewPagerChildView extends FrameLayout {

  public static final int defaultPosition = 0;

  public RecyclerView recyclerView;
  public View emptyView;
  public NewPkRankAdapter rankAdapter;

  public PKEndViewPagerChildView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public PKEndViewPagerChildView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public PKEndViewPagerChildView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public final void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.dialog_brabeza_child_end, this);
    recyclerView = findViewById(R.id.recyclerview_rank);
    emptyView = findViewById(R.id.txt_empty);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    // Thank taps are ignored. A follow tap requests the opposite of the user's current isFollowed
    // flag.
    rankAdapter = new NewPkRankAdapter(context, true, false, new PkRankAdapter.PkRankListener() {
      @Override
      public void onFollowClick(PkSupportAllRequest.PkUser user) {
        // 关注人
        FollowManager.sendFollowDefault(user.uid, !user.isFollowed, new PkEndToggleCallback(PKEndViewPagerChildView.this, user));
      }

      @Override
      public void onThankClick(PkSupportAllRequest.PkUser user) {
      }
    });
    recyclerView.setAdapter(rankAdapter);
  }

  public void setData(List<PkSupportAllRequest.PkUser> pkUserList) {
    // A null adapter, a null list or an empty list all show the empty view and leave any earlier
    // rows untouched. Otherwise the adapter takes this same list reference, not a copy, and
    // redraws.
    if (rankAdapter == null || pkUserList == null || pkUserList.size() <= 0) {
      emptyView.setVisibility(VISIBLE);
    } else {
      rankAdapter.items = pkUserList;
      rankAdapter.notifyDataSetChanged();
      emptyView.setVisibility(GONE);
    }
  }

  /**
   * The no-arg Handler constructor binds this handler to the looper of the thread that builds the
   * view. Other message codes, or objects that are not a PkUser, are ignored.
   */
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1 && rankAdapter != null) { // 更新某个Item的关注状态
        if (msg.obj instanceof PkSupportAllRequest.PkUser) {
          rankAdapter.updateItem((PkSupportAllRequest.PkUser) msg.obj);
        }
      }
    }
  };

}
