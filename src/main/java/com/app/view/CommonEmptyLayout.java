/*
 * Placeholder for empty or error states: it inflates an icon, a message and a retry button into
 * itself and starts hidden. Callers set the text and image, and setTryErrorClick stores a listener
 * and routes the button's clicks to onClick. onClick reports a stat event and opens a page through
 * the shared service holder, using the activity of the listener's fragment.
 */
package com.app.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.jsbridge.AppNavigator;
import app.jsbridge.StatReporter;

import com.app.follow.fragment.MomentsFragment;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;

import app.follow.callback.MomentsEmptyListener;
import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;

/**
 * 空布局
 */
public class CommonEmptyLayout extends FrameLayout implements View.OnClickListener {

  public ServerFrescoImage icon;
  public TextView emptyText;
  public TextView tryButton;
  public EmptyClickListener tryErrorClickListener;

  /**
   * Declares no methods; onClick casts the stored object to MomentsEmptyListener, so another
   * implementation fails with a ClassCastException when the button is clicked.
   */
  public interface EmptyClickListener {

  }

  public CommonEmptyLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public final void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_common_empty, this);
    icon = (ServerFrescoImage) findViewById(R.id.empty_icon);
    emptyText = (TextView) findViewById(R.id.empty_txt);
    tryButton = (TextView) findViewById(R.id.error_try_btn);
    // The layout starts GONE; callers have to make it visible themselves.
    setVisibility(GONE);
  }

  public void setText(String emptyStr) {
    if (emptyText != null) {
      emptyText.setText(emptyStr);
    }
  }

  public void setText(int text) {
    if (emptyText != null) {
      emptyText.setText(text);
    }
  }

  public void setEmptyTryText(String emptyTry) {
    tryButton.setText(emptyTry);
  }

  public void setImageResource(int imageRes) {
    if (icon != null) {
      icon.setImageResource(imageRes);
    }
  }

  @Override
  public void onClick(View view) {
    // Reacts only to the retry button, and only after a listener has been set.
    if (view == tryButton && tryErrorClickListener != null) {
      MomentsEmptyListener momentsListener = (MomentsEmptyListener) tryErrorClickListener;
      StatReporter.report(11208);
      GiftServiceHolder service = SharedHolder.getInstance().store;
      BaseFra fragment = momentsListener.fragment;
      int pageType = momentsListener.fragment.fromType;
      // The fragment's activity is the context used to open the page.
      Activity act = fragment.act;
      ((AppNavigator) service).openPage(act, 6, 513, null);
    }
  }

  public void setTryErrorClick(EmptyClickListener tryErrorClickListener) {
    this.tryErrorClickListener = tryErrorClickListener;
    // The click handler is attached only here, so the button does nothing until this is called.
    tryButton.setOnClickListener(this);
  }

  public CommonEmptyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

}
