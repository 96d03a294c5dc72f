package com.torrovex.video.chat.vcall.basebeam;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for the host seat view; the setters are no-op hooks for subclasses.
 */
public abstract class BaseSevenInformationHostGroupView extends FrameLayout {

    public OnHostClickListener clickListener;

    public BaseSevenInformationHostGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The handler is created and discarded, so nothing is posted through it.
        new Handler(Looper.getMainLooper());
    }

    public BaseSevenInformationHostGroupView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler(Looper.getMainLooper());
    }


    public interface OnHostClickListener {
        void onItemClick(View view, int postion);

        boolean onTouch(View view, MotionEvent ev);

        void onHeadClick(View view);

        void onRootClick(View view);
    }


    public void setOnModelClickListener(OnHostClickListener listener) {
        clickListener = listener;

    }
    public void setRootViewClick(boolean clickable){

    }


    public void setDiamond(String diamond){

    }


}
