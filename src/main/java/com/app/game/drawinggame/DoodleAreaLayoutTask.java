/*
 * Sizes and places the doodle canvas container inside the game root view, keeping the canvas at a
 * fixed 349:278 aspect ratio, and is posted to the root view so it runs after layout has given the
 * root a width.
 */
package com.app.game.drawinggame;

import android.widget.FrameLayout;

import app.callback.DensityUtil;
import app.context.AppState;
/**
 * 更新画布位置
 */
public class DoodleAreaLayoutTask implements Runnable {

    public final DrawingGameController controller;

    public DoodleAreaLayoutTask(DrawingGameController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        int marginHorizontal = DensityUtil.dpToPx(5.0f);
        int maxWidth = controller.rootView.getWidth() > 0
                ? controller.rootView.getWidth() : DensityUtil.getScreenWidth();
        // Takes the root width, or the screen width while the root is not yet measured, minus
        // 20dp. For example, a 340dp-wide root gives a 320dp canvas, and its height is about 320 ×
        // 278 / 349 ≈ 254dp.
        int width = maxWidth - DensityUtil.dpToPx(20.0f);
        // 画布宽高比 349:278
        int height = (int) ((1.0f * width) * 278.0f / 349.0f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.setMarginStart(marginHorizontal);
        lp.setMarginEnd(marginHorizontal);
        lp.bottomMargin = marginHorizontal;
        lp.topMargin = DensityUtil.dpToPx(50.f);
        controller.doodleAreaLayout.setLayoutParams(lp);
    }

}
