/*
 * Abstract data-binding holder for a say-hi list item. It exposes the avatar, the follow and talk
 * buttons and the name text, and carries the bound SayhiInfo.
 */
package com.app.livesdk.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.live.activity.sayhi.bean.SayhiInfo;
import com.app.user.view.RoundImageView;

public abstract class ItemSayHiBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageButton followButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageButton talkButton;

  /**
   * Bindable model whose name the Impl writes into nameText. Set it through setSayhiInfo so the
   * dirty flag is raised.
   */
  @Bindable
  public SayhiInfo mSayhiInfo;

  public ItemSayHiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView avatar, ImageButton followButton, TextView nameText,
      ImageButton talkButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.followButton = followButton;
    this.nameText = nameText;
    this.talkButton = talkButton;
  }

  public abstract void setSayhiInfo(@Nullable SayhiInfo sayhiInfo);
}
