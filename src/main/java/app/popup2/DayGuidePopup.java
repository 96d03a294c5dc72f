/*
 * Popup that shows a day-guide layout at its natural size on a transparent background. It takes
 * touches but not focus, and it is not dismissed by outside touches.
 */
package app.popup2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.view.RTLPopupWindow;

public class DayGuidePopup extends RTLPopupWindow {

    public DayGuidePopup(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_box_chain_day_guide, null);
        setContentView(view);
        setTouchable(true);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (anchor == null) {
            return;
        }
        // The popup is placed 100dp above the anchor's bottom edge instead of below it; a null
        // anchor shows nothing.
        int yOffset = DensityUtil.dp2px(100F);
        showAsDropDown(anchor, 0, -yOffset);
    }
}
