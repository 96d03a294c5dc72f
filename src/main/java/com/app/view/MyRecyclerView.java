/*
 * Reports this list's scrolling to a CutVidFra fragment, reached through the registered listener,
 * which must be a CutVidRecyclerListener. While the list scrolls, it turns the first visible
 * child's position into a pixel offset stored on the fragment, seeks playback and refreshes the
 * cut-time text; when scrolling comes to rest, it seeks again with different flags. Both paths act
 * only when the fragment's videoDuration exceeds 30000.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.live.listener.CutVidRecyclerListener;

import com.app.live.activity.fragment.CutVidFra;

public class MyRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public MyRecyclerView.OnItemScrollChangeListener itemScrollChangeListener;
    public View firstChild;

    public interface OnItemScrollChangeListener {
    }

    public void setOnItemScrollChangeListener(MyRecyclerView.OnItemScrollChangeListener listener) {
        itemScrollChangeListener = listener;
    }


    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (itemScrollChangeListener != null) {
            // The listener is cast, so any other implementation throws ClassCastException here.
            CutVidFra mFragment = ((CutVidRecyclerListener) itemScrollChangeListener).fragment;

            if (mFragment.videoDuration > 30000) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    //seekTo 视频
                    mFragment.seekPlayback(true, false);
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        firstChild = this.getChildAt(0);
        //dx > 0时，为手指向左滚动,列表滚动显示右面的内容
        //dy > 0时，为手指向上滚动,列表滚动显示下面的内容
        //dy < 0时，为手指向下滚动,列表滚动显示上面的内容
        //dx < 0时，为手指向右滚动,列表滚动显示左面的内容

        if (itemScrollChangeListener != null && firstChild != null) {
            int mLastOldPosition = getChildPosition(firstChild);

            CutVidFra mFragment = ((CutVidRecyclerListener) itemScrollChangeListener).fragment;
            if (mFragment.videoDuration > 30000) {
                // Scrolled distance, taking every item to be as wide as the first child: position
                // 3, width 100 and left -20 give 3*100+20 = 320.
                mFragment.leftTrimOffset = mLastOldPosition * firstChild.getWidth() - firstChild.getLeft();
                // Clamped so the stored offset is never negative.
                if (mFragment.leftTrimOffset <= 0) {
                    mFragment.leftTrimOffset = 0;
                }
                //seekTo 视频
                mFragment.seekPlayback(false, false);
                mFragment.updateCutTimeText();
            }
        }
    }

}
