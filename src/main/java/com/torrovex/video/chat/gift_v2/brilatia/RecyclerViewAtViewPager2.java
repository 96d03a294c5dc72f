package com.torrovex.video.chat.gift_v2.brilatia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView meant to sit inside a ViewPager2 and keep drags it can still scroll for itself.
 */
public class RecyclerViewAtViewPager2 extends RecyclerView
{

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public int downX;
    public int downY;

    // Keeps the parent from intercepting touches while this list can still scroll in the drag direction
    @Override
    public boolean dispatchTouchEvent(MotionEvent e)
    {
        switch (e.getAction())
        {
            case MotionEvent.ACTION_DOWN:   //event DOWN
                downX = (int) e.getX();
                downY = (int) e.getY();
                // Parent interception is blocked at the start of every gesture, then released on
                // move only once this list cannot scroll that way.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:   //event MOVE
                int moveX = (int) e.getX();
                int moveY = (int) e.getY();
                // The dominant axis decides; a tie counts as vertical.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY))   //when move level stronger than verticality
                {
                    // downX - moveX is positive for a leftward finger move, which scrolls the
                    // content forward.
                    if (canScrollHorizontally(downX - moveX))
                    {
                        //if can move level  prohibit the parent(ViewPager2) intercept event
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    else
                        //otherwise
                        getParent().requestDisallowInterceptTouchEvent(false);
                }
                else
                {
                    if(canScrollVertically(downY-moveY))
                    {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    else getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            // Cancel and up both hand the gesture back so the next one starts unblocked.
            case MotionEvent.ACTION_CANCEL: //非正常取消事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_UP:   //事件抬起
                //current action is over now  allow the parent(ViewPager2) intercept event
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return super.dispatchTouchEvent(e);
    }
}
