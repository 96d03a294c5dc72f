/*
 * Popup that shows the floating window guide layout and routes taps to a GuideListener supplied by
 * the caller. Tapping the close icon only closes the popup, while tapping anywhere else on the
 * content also opens settings first. The caller decides where the popup appears and owns the
 * listener that dismisses it.
 */
package com.app.live.view.floating;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.callback.DensityUtil;

import com.app.livesdk.R;

public class FloatWindowGuidePopWindow extends PopupWindow {
    public Context context;
    public GuideListener listener;

    // Notified when the guide popup should be closed
    public interface GuideListener {
        void OnClose();
    }

    public FloatWindowGuidePopWindow(Context context, GuideListener listener) {
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.floating_window_guide_layout, null);
        setContentView(view);
        view.findViewById(R.id.close_img).setOnClickListener(new FloatWindowGuidePopWindow$1(this));
        view.setOnClickListener(new FloatWindowGuidePopWindow$2(this));
        setWidth(DensityUtil.dpToPx(270.0f));
        // -2 is WRAP_CONTENT, so the height follows the layout while the width stays fixed at 270
        // dp.
        setHeight(-2);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        super.dismiss();
    }
}
