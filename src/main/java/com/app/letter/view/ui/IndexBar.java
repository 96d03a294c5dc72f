/*
 * A vertical side index that lays out a search icon followed by one letter per entry, each with
 * equal weight, and reports the entry under the finger to an IndexChangeListener. Touch down, move
 * and up each map the touch y to an entry. On lift the background turns transparent and the
 * listener is called with isVisible false.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.DensityUtil;

import com.app.live.uicommon.R;
import com.app.view.BaseImageView;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;

public class IndexBar extends LinearLayout implements View.OnTouchListener {

    public IndexChangeListener listener;
    /**
     * Holds entries in display order; setLetterList always puts the sentinel "1" first, which is
     * drawn as the search icon.
     */
    public List<String> letters = new ArrayList<>();

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setOnTouchListener(this);
    }

    public final void handleTouch(View view, MotionEvent event) {
        int y = (int) event.getY();
        int height = view.getHeight();
        // Maps y proportionally over the view height: 27 entries, height 540 and y 100 give 2700 /
        // 540 = 5. Touches above or below the bar are clamped to the first or last entry.
        int index = letters.size() * y / height;
        String letter;

        if( index < 0 ){

            index = 0;

        }else if( index >= letters.size() ){

            index = letters.size() - 1;
        }

        letter = letters.get(index);

        // Only the lift reports false, so the listener sees true throughout down and move.
        boolean isVisible = (event.getAction() != MotionEvent.ACTION_UP);

        if( null != listener ){

            listener.onIndexChanged(letter, isVisible);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                handleTouch(v, event);
                return true;

            case MotionEvent.ACTION_MOVE:

                handleTouch(v, event);
                return true;

            case MotionEvent.ACTION_UP:

                setBackgroundColor(Color.TRANSPARENT);
                handleTouch(v, event);
                return true;
        }

        // Other actions, such as cancel, skip the listener and go to the view's own touch
        // handling.
        return super.onTouchEvent(event);
    }

    public void setLetterList(List<String> list) {

        letters.clear();
        removeAllViews();

        // The sentinel goes in before the caller's entries, and a "1" in the given list is also
        // drawn as an icon. Weight 1 on every child splits the height evenly, which matches the
        // proportional mapping in handleTouch.
        letters.add("1");
        letters.addAll(list);
        for( String letter : letters ){

            if( letter.equals("1") ){

                BaseImageView baseImageView = new BaseImageView(getContext());
                baseImageView.setImageResource(R.drawable.icon_contact_search);
                LinearLayout.LayoutParams layoutParams = new LayoutParams(DensityUtil.dp2px(12.0F), DensityUtil.dp2px(12.0F), 1);
                baseImageView.setLayoutParams(layoutParams);
                addView(baseImageView);

            } else {

                TextView textView = new TextView(getContext());
                textView.setText(letter);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ResourceProvider.getInstance().getColor(R.color.replay_watch_count_color));
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                addView(textView);
            }
        }
    }

    public interface IndexChangeListener {

        public void onIndexChanged(String letter, boolean isVisible);
    }

    public void setOnIndexChangedListener(IndexChangeListener l){

        listener = l;
    }
}
