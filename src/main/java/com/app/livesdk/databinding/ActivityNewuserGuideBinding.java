/*
 * Abstract data-binding holder for the new-user guide layout. It keeps the recycler view, bottom
 * text, change text and close image as non-null public fields for the code that drives the screen.
 */
package com.app.livesdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.view.LowMemImageView;

public abstract class ActivityNewuserGuideBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final LowMemImageView closeImage;

  /**
   * Receives views already resolved by the Impl's mapBindings call, in this parameter order.
   */
  public ActivityNewuserGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView bottomText, View bottomView, TextView changeText,
      LowMemImageView closeImage, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.bottomText = bottomText;
    this.changeText = changeText;
    this.closeImage = closeImage;
  }
}
