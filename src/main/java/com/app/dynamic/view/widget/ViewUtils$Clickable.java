/*
 * ClickableSpan for rich text that forwards each click to the wrapped listener; because it is also
 * a View.OnClickListener, it can be set on a view directly.
 */
package com.app.dynamic.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 用于设置富文本
 */
public class ViewUtils$Clickable extends ClickableSpan implements View.OnClickListener {

    public final View.OnClickListener delegate;

    public ViewUtils$Clickable(View.OnClickListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onClick(View widget) {
        delegate.onClick(widget);
    }

    /**
    * 使用该方法更改clickableSpan的样式
    */
    @Override public void updateDrawState(TextPaint ds) {
        // Super is not called, so the default link color is not applied either.
        ds.setUnderlineText(false); // 去除下划线
    }
}
