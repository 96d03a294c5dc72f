/*
 * Shows a popup of up to three reward images with amounts, placed above a check-in day item. The
 * constructor inflates the layout and caches the three image and text slots. bindRewards fills the
 * slots from a gift's detail items and hides unused trailing slots. showAt measures the content
 * and places the popup above the anchor, aligning it by the item's grid position.
 */
package app.checkin.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.callback.DensityUtil;
import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;
import checkin.cms.GiftItem;
import com.app.livesdk.R;
import com.app.user.checkin.presenter.info.RewardItem;
import com.app.view.LowMemImageView;
import com.app.view.RTLPopupWindow;

import java.util.ArrayList;

public class CheckInItemPopup {

    public View contentView;
    public RTLPopupWindow popupWindow;
    public LinearLayout rootLayout;
    /**
     * There are three fixed slots; index i of rewardImages pairs with index i of rewardDescs.
     */
    public LowMemImageView[] rewardImages = new LowMemImageView[3];
    public TextView[] rewardDescs = new TextView[3];
    public Context context;

    public CheckInItemPopup(Context context){
        this.context = context;
        contentView = View.inflate(context,R.layout.item_check_in_popupwindow, null);
        //设置矩形背景可点击外部消失
        popupWindow = new RTLPopupWindow(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        //初始化View
        TextView rewardTitle = (TextView) contentView.findViewById(R.id.check_in_pop_title);
        rewardImages[0] = (LowMemImageView) contentView.findViewById(R.id.check_in_pop_img_one);
        rewardDescs[0] = (TextView) contentView.findViewById(R.id.check_in_pop_desc_one);
        rewardImages[1] = (LowMemImageView) contentView.findViewById(R.id.check_in_pop_img_two);
        rewardDescs[1] = (TextView) contentView.findViewById(R.id.check_in_pop_desc_two);
        rewardImages[2] = (LowMemImageView) contentView.findViewById(R.id.check_in_pop_img_three);
        rewardDescs[2] = (TextView) contentView.findViewById(R.id.check_in_pop_desc_three);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.check_in_pop_root);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void bindRewards(GiftItem gift) {
        // A null gift or an empty detail list leaves the slots exactly as they were.
        if (gift == null || gift.detailItems == null || gift.detailItems.isEmpty()) {
            return;
        }
        ArrayList<RewardItem> items = gift.detailItems;
        for (int i = 0; i < items.size(); i++) {
            // Items past the third are skipped, because only three slots exist.
            if (i == 3) {
                break;
            }
            // Builds the slot's description from "X" and the item's amount, then loads the item's
            // image into the matching slot.
            UiHelper.appendIntSetText(
                    CommonUtils2.newBuilderWith("X"),
                    items.get(i).amount,
                    rewardDescs[i]);
            rewardImages[i].loadImageWithCallback(items.get(i).imageUrl, 0, null);
        }
        // left counts the empty slots. Two items give left 1, so slot 2 is hidden; one item gives
        // left 2, hiding slots 2 and 1. Three or more items make left zero or negative, and
        // nothing is hidden.
        int left = 3 - items.size();
        if (left <= 0 || left >= 3) {
            return;
        }
        int lastIndex = rewardImages.length - 1;
        for (int i = 0; i < left; i++) {
            // Slots are hidden from the end backwards, so the filled slots at the front stay
            // visible.
            final int s = lastIndex - i;
            if (s >= 0) {
                rewardImages[s].setVisibility(View.GONE);
                rewardDescs[s].setVisibility(View.GONE);
            }
        }
    }

    public void showAt(View itemView, int position, int[] location, int yOffset) {
        if (popupWindow != null) {
            View contentView = this.contentView;
            PopupWindow popupWindow = this.popupWindow;
            // The window was created WRAP_CONTENT, so both specs are UNSPECIFIED and the content
            // reports its natural size. That height is needed to know how far up to place the
            // popup.
            contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            View.MeasureSpec.getSize(popupWindow.getWidth()),
                            popupWindow.getWidth() == FrameLayout.LayoutParams.WRAP_CONTENT
                                    ? View.MeasureSpec.UNSPECIFIED
                                    : View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(
                            View.MeasureSpec.getSize(popupWindow.getHeight()),
                            popupWindow.getHeight() == FrameLayout.LayoutParams.WRAP_CONTENT
                                    ? View.MeasureSpec.UNSPECIFIED
                                    : View.MeasureSpec.EXACTLY)
            );
            int height = this.contentView.getMeasuredHeight();
            // scrollLeft is the measured width minus the anchor's x from location; only position 3
            // uses it.
            int scrollLeft = this.contentView.getMeasuredWidth() - location[0];
            // Positions 0 and 4 line up with the anchor's left edge and align their content to the
            // start. In every branch, the y offset of -(height + yOffset) puts the popup's bottom
            // yOffset pixels above the anchor's bottom edge.
            if (position == 0 || position == 4) {
                rootLayout.setGravity(Gravity.START);
                this.popupWindow.showAsDropDown(itemView, 0, -(height + yOffset));
            } else if (position == 3) {
                rootLayout.setGravity(Gravity.END);
                popupWindow.showAsDropDown(itemView, scrollLeft - DensityUtil.dpToPx(10.0F), -(height + yOffset));
            } else if (position == 6) {
                rootLayout.setGravity(Gravity.END);
                popupWindow.showAsDropDown(itemView, -DensityUtil.dpToPx(44.0F), -(height + yOffset));
            } else {
                rootLayout.setGravity(Gravity.CENTER);
                popupWindow.showAsDropDown(itemView, -DensityUtil.dpToPx(56.0F), -(height + yOffset));
            }
        }
    }


}
