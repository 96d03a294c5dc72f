/*
 * Static helpers for the status bar: its height in pixels from the platform dimension,
 * window-inset fitting for the children of an activity's content view, and darkening of a color by
 * an alpha amount.
 */
package ui.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.app.live.uicommon.R;

import app.resources.ResourceProvider;

public class StatusBarUtil {
    public final static int fakeStatusBarId = R.id.statusbarutil_fake_status_bar_view;
    public final static int translucentViewId = R.id.statusbarutil_translucent_view;

    public static int getStatusBarHeight() {
        Resources resources = ResourceProvider.getInstance().getResources();
        int result = 0;
        try {
            //获取状态栏高度的资源id
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            result = resourceId;
        }catch (Exception e){
        }
        return ResourceProvider.getInstance().getDimensionPixelSize(result);
    }

    /**
     * content 下的子 ViewGroup 适配系统窗口内边距
     */
    public static void applySystemWindowsPadding(Activity activity){

        // Only direct ViewGroup children of the content frame get fitsSystemWindows and
        // clipToPadding; plain views and deeper levels are left as they are.
        ViewGroup contentLayout = (ViewGroup) activity.findViewById(android.R.id.content);
        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof ViewGroup) {
                child.setFitsSystemWindows(true);
                ((ViewGroup) child).setClipToPadding(true);
            }
        }
    }

    /**
     * 输入颜色及透明度，返回颜色值
     */
    public static int blendColor(@ColorInt int color, int alpha) {
        if(alpha == 0)
            return color;

        // Each channel is scaled toward black and rounded by adding 0.5: color 0xFF8040 with alpha
        // 128 gives factor 127/255, so r=127, g=64, b=32 and the result is 0xFF7F4020; alpha 255
        // gives opaque black.
        float factor = 1 - alpha/255f;
        int r = (int) ((color >> 16 & 0xFF)  * factor + 0.5);
        int g = (int) ((color >> 8  & 0xFF)  * factor + 0.5);
        int b = (int) ((color & 0xFF)        * factor + 0.5);

        // The input's own alpha byte is replaced by fully opaque, except when alpha is 0 and the
        // color comes back unchanged.
        return 0xFF000000 | r << 16 | g << 8 | b;
    }
}
