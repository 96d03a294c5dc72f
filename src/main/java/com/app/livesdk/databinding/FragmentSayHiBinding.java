/*
 * Abstract data-binding holder for the say-hi fragment layout. It exposes the call button, rank
 * layout, rank text, rule view, back button and pull-to-refresh recycler as non-null public
 * fields.
 */
package com.app.livesdk.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.view.ServerImageView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView2;

public abstract class FragmentSayHiBinding extends ViewDataBinding {
  @NonNull
  public final TextView callButton;

  @NonNull
  public final ConstraintLayout rankLayout;

  @NonNull
  public final ImageView ruleView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final PullToRefreshRecyclerView2 tipRecyclerView;

  @NonNull
  public final TextView rankText;

  /**
   * The Impl passes 0 for _localFieldCount and supplies views from its bindings array in this
   * parameter order, e.g. slot 14 as callButton and slot 1 as backButton.
   */
  public FragmentSayHiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ServerImageView callBg, TextView callButton, ImageView callIcon, ConstraintLayout rankLayout,
      ImageView ruleView, ImageButton backButton, View tipLayout, ImageView tipImage,
      PullToRefreshRecyclerView2 tipRecyclerView, TextView tipSubtitle, ImageView tipTitle,
      Space callSpace, TextView rankText, TextView rankTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callButton = callButton;
    this.rankLayout = rankLayout;
    this.ruleView = ruleView;
    this.backButton = backButton;
    this.tipRecyclerView = tipRecyclerView;
    this.rankText = rankText;
  }
}
