package com.app.user.viplevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * The coloured line beside the VIP card of the level-up dialog: the view is filled with the line
 * colour the level's content gives (vCardColorLine, e.g. "#FFD59A"); until one is set it draws
 * nothing.
 */
public class VipLevelCardLine extends View {
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VipLevelCardLine(Context context) {
        super(context);
        linePaint.setColor(Color.TRANSPARENT);
    }

    public VipLevelCardLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.TRANSPARENT);
    }

    public VipLevelCardLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.TRANSPARENT);
    }

    /**
     * An empty or unparsable colour leaves the line as it was.
     */
    public void setLineColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            linePaint.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            return;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), linePaint);
    }
}
