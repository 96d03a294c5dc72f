/*
 * Two-tab indicator: tapping a tab marks it selected by showing its underline and hiding the
 * other, then reports tab number 1 or 2 to the listener. selectedIndex holds the current tab and
 * is 0 until the first selection. Both tabs keep black text whatever the selection.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.europe.live.R;

public class LoginEntryIndicator extends LinearLayout implements View.OnClickListener {

    public RelativeLayout firstLayout = null;
    public RelativeLayout secondLayout = null;

    public TextView firstText = null;
    public TextView secondText = null;

    public View firstLine = null;
    public View secondLine = null;

    public OnClickIndicatorListener listener = null;

    /**
     * 1 for the first tab and 2 for the second; any other value hides both underlines.
     */
    public byte selectedIndex;

    public LoginEntryIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginEntryIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With this as root, the inflated views are attached here and this view itself is
        // returned.
        View viewSelf = inflater.inflate(R.layout.layout_login_entry_indicator, this);

        if( viewSelf != null ) {
            firstLayout = (RelativeLayout) viewSelf.findViewById(R.id.layout_indicator_first);
            firstText = (TextView) viewSelf.findViewById(R.id.txt_indicator_first);
            firstLine = (View) viewSelf.findViewById(R.id.view_indicator_line_first);

            secondLayout = (RelativeLayout) viewSelf.findViewById(R.id.layout_indicator_second);
            secondText = (TextView) viewSelf.findViewById(R.id.txt_indicator_second);
            secondLine = (View) viewSelf.findViewById(R.id.view_indicator_line_second);

            // This view handles clicks on both tabs and tells them apart by id in onClick.
            firstLayout.setOnClickListener(this);
            secondLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_indicator_first:
                // The indicator is updated before the listener runs, so the listener already sees
                // the new selectedIndex.
                setSelected((byte) 1);
                if( listener != null ) {
                    listener.onIndicatorSelected((byte) 1);
                }
                break;
            case R.id.layout_indicator_second:
                setSelected((byte) 2);
                if( listener != null ) {
                    listener.onIndicatorSelected((byte) 2);
                }
                break;
            default:
                break;
        }
    }

    public void setOnClickIndicatorListener(OnClickIndicatorListener listener) {
        this.listener = listener;
    }

    /**
     * Overloads View.setSelected(boolean) with a byte, so a boolean argument still reaches the
     * View method, not this one. Any index is stored; for example, 3 hides both lines.
     */
    public void setSelected( byte index ) {
        selectedIndex = index;

        firstText.setTextColor(Color.BLACK);

        if( firstLine != null ) {
            int visibility = (1 == selectedIndex) ? VISIBLE : INVISIBLE;
            // Visibility is changed only when it differs from the current value.
            if( visibility != firstLine.getVisibility() ) {
                firstLine.setVisibility(visibility);
            }
        }

        secondText.setTextColor( Color.BLACK );

        if( secondLine != null ) {
            int visibility = (2 == selectedIndex) ? VISIBLE : INVISIBLE;
            if( visibility != secondLine.getVisibility() ) {
                secondLine.setVisibility(visibility);
            }
        }

    }

    /**
     * Receives 1 or 2 after a tab tap; calling setSelected from code does not notify it.
     */
    public interface OnClickIndicatorListener {
        public void onIndicatorSelected(byte index);
    }
}
