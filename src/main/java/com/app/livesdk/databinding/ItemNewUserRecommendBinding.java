/*
 * Binding class for one new-user recommendation item that holds direct references to its avatar
 * image, name, tag, badge and action views. Subclasses are expected to do the actual inflation and
 * binding.
 */
package com.app.livesdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

public abstract class ItemNewUserRecommendBinding extends ViewDataBinding {

  @NonNull
  public final LMCommonImageView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final BaseImageView badgeView;

  @NonNull
  public final TextView actionView;

  /**
   * The constructor just passes the binding bookkeeping to ViewDataBinding and stores each view
   * reference unchanged.
   */
  public ItemNewUserRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LMCommonImageView avatarView, TextView nameView, TextView tagView, BaseImageView badgeView,
      TextView actionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.tagView = tagView;
    this.badgeView = badgeView;
    this.actionView = actionView;
  }
}
