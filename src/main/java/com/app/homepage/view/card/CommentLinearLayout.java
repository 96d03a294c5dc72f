/*
 * LinearLayout that stops a comment carousel's timer when it is removed from the window, so the
 * timer does not keep running for a view that is gone. The carousel registers itself through the
 * callback setter.
 */
package com.app.homepage.view.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import lib.app.feed.view.card.CommentCarousel;

public class CommentLinearLayout extends LinearLayout {
    public CommentLinearLayout(Context context) {
        super(context);
    }

    public CommentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CommentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 当Layout从window中移除的时候，调用该方法
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(null != callBack){
            ((CommentCarousel) callBack).destroyTimer();
        }
    }

    /**
     * 本Layout与外部联系的回调
     */
    public CommentLinearLayoutCallBack callBack;

    /**
     * 设置回调
     */
    public void setCommentLinearLayoutCallBack(CommentLinearLayoutCallBack callBack){
        this.callBack = callBack;
    };

    /**
     * 定义了一个接口
     */
    public interface CommentLinearLayoutCallBack{

    };
}
