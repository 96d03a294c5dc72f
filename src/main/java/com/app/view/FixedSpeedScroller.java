/*
 * Forces every scroll started through either startScroll overload to last duration milliseconds,
 * 1000 by default, ignoring any duration the caller passes.
 */
package com.app.view;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    public int duration = 1000;

    public FixedSpeedScroller(Context context){
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration){
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY,
                            int dx, int dy){
        super.startScroll(startX, startY, dx, dy, duration);

    }
}
