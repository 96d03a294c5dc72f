/*
 * Computes where the head icon should land and posts PkAnimationTask to fly it there. It does
 * nothing if the controller's container is already gone.
 */
package y2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.callback.DensityUtil;

import com.app.game.pk.rendabex_nonscreen.PKNonScreenUIControl;

public class PkPositionTask implements Runnable {
    public final PKNonScreenController host;

    public PkPositionTask(PKNonScreenController host) {
        this.host = host;
    }

    @Override
    public void run() {
        ViewGroup container = host.container;
        if (container == null) {
            return;
        }
        int[] values = new int[2];
        container.getLocationOnScreen(values);
        // 上浮 icon 和 pk 位置重合
        values[0] = DensityUtil.getScreenWidth() - DensityUtil.dp2px(26);
        // Example: container top 400 px at density 3 with a 75 px status bar gives 400 + 6 + 75 =
        // 481.
        values[1] = values[1] + DensityUtil.dp2px(2) + (DensityUtil.getStatusBarHeight((Activity) host.context));// 上浮 icon 向下比 pk 低 2dp
        DensityUtil.getScreenWidth();
        DensityUtil.getScreenHeight();
        PKNonScreenUIControl uiControl = host.uiControl;
        uiControl.pkHeadView.setVisibility(View.VISIBLE);
        // The head view is made visible first, then the animation is posted on it so it runs after
        // its pending layout.
        uiControl.pkHeadView.post(new PkAnimationTask(uiControl, values));
    }
}
