/*
 * Red badge text view with two looks: type 1 shows a count on a 16 dp background, and type 2 is a
 * plain 10 dp dot. Both constructors start as type 2. setUnreadNum hides the badge at zero and,
 * for type 1 only, writes the count, capped as "99+".
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.livesdk.R;
import app.callback.DensityUtil;

public class RedDotView extends AppCompatTextView {

    /**
     * The field starts at 1, but every constructor switches it to 2.
     */
    public int type = 1;
    public int unreadNum;
    public int getUnreadNum(){
        return unreadNum;
    }

    public RedDotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setType(2);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public RedDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(2);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /**
     * Only 1 and 2 change the background and size; any other value is just stored and makes
     * setUnreadNum show the view with no text.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            setBackgroundResource(R.drawable.bg_red_dot_with_num);
            setMaxHeight(DensityUtil.dp2px(16f));
            setMinimumWidth(DensityUtil.dp2px(16f));
        } else if (type == 2) {
            setBackgroundResource(R.drawable.bg_red_dot_no_num);
            setMaxHeight(DensityUtil.dp2px(10f));
            setMinimumWidth(DensityUtil.dp2px(10f));
        }
    }

    public void setUnreadNum(int num) {
        unreadNum = num;
        // Only exactly zero hides the badge; any other value, negative included, shows it.
        if (num == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            String text = "";
            // For example, 7 shows "7", and 100 or 250 shows "99+"; type 2 keeps an empty label.
            if (type == 1) {
                text += unreadNum + "";
                if (unreadNum >= 100) {
                    text = "99+";
                }
            }
            setText(text);
        }
    }
}
