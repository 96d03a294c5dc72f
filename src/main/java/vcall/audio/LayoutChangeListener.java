/*
 * Runs once after the audio grid's next layout: it re-measures the grid items, then applies a
 * pending audio mode if one is set.
 */
package vcall.audio;

import android.view.View;

import com.app.live.audio.LiveRoomAudioLiveVcallControl;

import app.common.helper.AppHelper;

/**
 * 网格视图布局变化监听器
 * 布局变化后重新测量网格项，并执行待处理的模式切换
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final LiveRoomAudioLiveVcallControl control;

    public LayoutChangeListener(LiveRoomAudioLiveVcallControl control) {
        this.control = control;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener removes itself first, so it fires only once and later layout passes neither
        // re-measure nor reapply the mode.
        control.audioGridView.removeOnLayoutChangeListener(this);
        control.measureGridItems();
        // The mode switch runs only after measuring, and pendingMode is reset to 0 once applied.
        if (AppHelper.isInRange1To2(control.pendingMode)) {
            control.setAudioMode(control.pendingMode);
            control.pendingMode = 0;
        }
    }
}
