/*
 * Shows a reward's extra info in a tip popup just above the tapped row. It dismisses the tip the
 * adapter already holds, stores a new CheckInArTipPopup in the adapter's shared popup field, and
 * measures the popup content so the tip height is known before display. It then aligns the tip by
 * row position: position 0 to the start, position 2 to the end, and any other position centred
 * with a fixed shift.
 */
package com.app.user.task.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.callback.DensityUtil;

import com.app.live.activity.BaseActivity;
import com.app.user.checkin.presenter.info.RewardItem;

import app.checkin.ui.CheckInArTipPopup;

class CheckInAdapterForAR$1 implements View.OnClickListener {

    public final RewardItem item;

    public final CheckInAdapterForAR.GiftViewHolder holder;

    public final int position;

    public CheckInAdapterForAR$1(CheckInAdapterForAR outer,
                          RewardItem rewardItem, 
                          CheckInAdapterForAR.GiftViewHolder viewHolder, 
                          int pos) {
        this.outer = outer;
        this.item = rewardItem;
        this.holder = viewHolder;
        this.position = pos;
    }

    public final CheckInAdapterForAR outer;

    @Override
    public void onClick(View view) {
        boolean canRunning = true;
        // Showing a popup needs a live activity window, so taps are ignored unless the context is
        // a BaseActivity that is neither finishing nor destroyed.
        if (outer.context == null || !(outer.context instanceof BaseActivity) || ((BaseActivity) outer.context).isFinishing()
                || ((BaseActivity) outer.context).isDestroyed()) {
            canRunning = false;
        }

        if (!canRunning) return;

        // A reward with no extra info has no tip, and any tip already open stays showing.
        if (TextUtils.isEmpty(item.extraInfo)) return;

        if (outer.popup != null) {
            if (outer.popup.popupWindow != null) {
                outer.popup.popupWindow.dismiss();
            }
            outer.popup = null;
        }

        int height = holder.itemView.getHeight();
        int[] location = new int[2];
        holder.itemView.getLocationOnScreen(location);

        outer.popup = new CheckInArTipPopup(outer.context, item.extraInfo);
        CheckInArTipPopup tipPopup = outer.popup;
        View anchor = holder.itemView;
        PopupWindow popupWindow = tipPopup.popupWindow;
        if (popupWindow != null) {
            // Measure the tip content first so it can be shown right above the item
            View contentView = tipPopup.contentView;
            int width = popupWindow.getWidth();
            // A WRAP_CONTENT popup dimension is measured unconstrained and a fixed one exactly, so
            // the measured height matches the tip as shown.
            int widthMode = width == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(width), widthMode);
            int popupHeight = tipPopup.popupWindow.getHeight();
            int heightMode = popupHeight == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
            contentView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(popupHeight), heightMode));
            int measuredHeight = tipPopup.contentView.getMeasuredHeight();
            // Only the position-2 branch uses this value: the tip width minus the row's screen x.
            // For example, a tip 300px wide over a row at x 600 gives -300.
            int endOffset = tipPopup.contentView.getMeasuredWidth() - location[0];
            if (position == 0) {
                tipPopup.rootLayout.setGravity(Gravity.START);
                // showAsDropDown places the tip below the anchor; lifting it by the tip height
                // plus the row height puts the tip's bottom on the row's top. For example, a row
                // of 80px and a tip of 120px give a y offset of -200.
                tipPopup.popupWindow.showAsDropDown(anchor, 0, -(measuredHeight + height));
            } else if (position == 2) {
                tipPopup.rootLayout.setGravity(Gravity.END);
                tipPopup.popupWindow.showAsDropDown(anchor, endOffset - DensityUtil.dp2px(25.0F), -(measuredHeight + height));
            } else {
                tipPopup.rootLayout.setGravity(Gravity.CENTER);
                tipPopup.popupWindow.showAsDropDown(anchor, -DensityUtil.dp2px(50.0F), -(measuredHeight + height));
            }
        }
    }
}
