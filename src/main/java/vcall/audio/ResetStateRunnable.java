/*
 * Resets the control's grid layout state and re-measures the items, then switches to audio mode 2
 * when type is 2.
 */
package vcall.audio;

import com.app.live.audio.LiveRoomAudioLiveVcallControl;

/**
 * 重置状态任务: 清理布局相关状态并重新测量网格项目
 */
public class ResetStateRunnable implements Runnable {
    public final LiveRoomAudioLiveVcallControl control;
    public final int type;

    public ResetStateRunnable(LiveRoomAudioLiveVcallControl control, int type) {
        this.control = control;
        this.type = type;
    }

    @Override
    public void run() {
        // The rects, item views, gridBottom and layoutReady are cleared before measureGridItems,
        // so measuring starts from empty state. transitionLocked is released only after measuring;
        // type 2 then requests mode 2, and other types stop there.
        control.targetRects.clear();
        control.itemRects.clear();
        control.itemViews.clear();
        control.gridBottom = 0;
        control.layoutReady = false;
        control.measureGridItems();
        control.transitionLocked = false;
        if (type == 2) {
            control.setAudioMode(2);
        }
    }
}
