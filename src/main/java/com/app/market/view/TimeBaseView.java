/*
 * Provides a labelled row with a title and a top and a bottom line. It inflates its own layout and
 * exposes setters that switch the title's selected state and each line's selected state or
 * visibility, so styling is left to selector resources.
 */
package com.app.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.europe.live.R;

public class TimeBaseView extends RelativeLayout {

    public TextView titleText;

    public View topLine;

    public View bottomLine;

    /**
     * Inflation constructor; delegates with default style 0.
     */
    public TimeBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children directly under this view.
        LayoutInflater.from(context).inflate(R.layout.time_base_view, this);
        titleText = (TextView) findViewById(R.id.time_base_text);
        topLine = findViewById(R.id.time_base_line_top);
        bottomLine = findViewById(R.id.time_base_line_bottom);
    }

    /**
     * 设置标题及选中状态
     */
    public void setTitle(CharSequence title, boolean isFirst) {
        // A null title keeps the previous text, but the selected state is still updated.
        if (title != null) {
            titleText.setText(title);
        }
        titleText.setSelected(isFirst);
    }

    public void setBottomLineSelected(boolean bottomSelected) {
        bottomLine.setSelected(bottomSelected);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setBottomLineVisibility(int bottomLineVisibility) {
        bottomLine.setVisibility(bottomLineVisibility);
    }

    public void setTopLineSelected(boolean topSelected) {
        topLine.setSelected(topSelected);
    }

    public void setTopLineVisibility(int topLineVisibility) {
        topLine.setVisibility(topLineVisibility);
    }

}
