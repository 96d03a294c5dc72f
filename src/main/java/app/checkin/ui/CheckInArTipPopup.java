/*
 * Builds a wrap-content popup that shows a single tip text for the AR check-in. The constructor
 * inflates the layout, configures the window and fills in the title. The class has no show method
 * of its own, so displaying it goes through the public popupWindow field.
 */
package app.checkin.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.RTLPopupWindow;

public class CheckInArTipPopup {
    public Context context;
    public TextView titleView;
    public LinearLayout rootLayout;
    public View contentView;
    public RTLPopupWindow popupWindow;
    public String text;

    public CheckInArTipPopup(Context context, String text) {
        this.context = context;
        this.contentView = View.inflate(context, R.layout.item_check_in_ar_pop, null);
        this.text = text;
        //设置矩形背景可点击外部消失
        popupWindow = new RTLPopupWindow(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
        //初始化View
        titleView = (TextView) contentView.findViewById(R.id.checkin_ar_pop_title);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.checkin_ar_pop_root);
        // With null or empty text, the title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(this.text)) {
            titleView.setText(this.text);
        }
    }

}
