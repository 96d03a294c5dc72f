/*
 * Grows bottomCropOffset by 10 and redraws every 3 ms until it reaches the view's height; a height
 * of 100 takes 10 runs.
 */
package com.app.view;

public class ViewGrowRunnable implements Runnable
{
    public final LMCommonImageView view;

    public ViewGrowRunnable(LMCommonImageView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.bottomCropOffset += 10;
        view.invalidate();
        if (view.bottomCropOffset < view.getHeight()) {
            view.mainHandler.postDelayed(this, 3);
        }
    }
}
