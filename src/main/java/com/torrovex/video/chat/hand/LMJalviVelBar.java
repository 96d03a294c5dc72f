/*
 * Builds a toolbar entirely in code on a ConstraintLayout. A title sits at the top left, and a
 * count and a count-limit label are chained leftward from the top right. Close, delete and revoke
 * buttons are chained leftward below the count, and a horizontally scrolling LinearLayout fills
 * the space left of the buttons under the title. Both constructors run initViews once, and the
 * listener setters rely on the buttons it creates.
 */
package com.torrovex.video.chat.hand;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.view.BaseImageView;

import app.pay.CommonUtils2;
import app.resources.ResourceProvider;

/**
 * Every field is assigned in initViews, so none is null once a constructor returns.
 */
public class LMJalviVelBar extends ConstraintLayout {
    public TextView titleView;
    public TextView countView;
    public TextView countLimitView;
    public BaseImageView closeButton;
    public BaseImageView deleteButton;
    public BaseImageView revokeButton;
    public HorizontalScrollView scrollView;
    public LinearLayout itemContainer;

    public LMJalviVelBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LMJalviVelBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The size goes through TextView.setTextSize(float), which reads it as scaled pixels (sp); the
     * color is packed ARGB, so 0xFFFF6767 is fully opaque.
     */
    public final TextView createTextView(Context context, int textSize, int textColor) {
        TextView tv = new TextView(context);
        tv.setTextSize(textSize);
        tv.setTextColor(textColor);
        return tv;
    }

    /**
     * Creates every child and gives each a generated id before any constraint is built, because
     * the constraints below reference siblings by getId(); a view left at View.NO_ID could not be
     * targeted.
     */
    public final void initViews(Context context) {
        //标题
        titleView = createTextView(context, 12, 0xFFFF6767);
        titleView.setText("选择要发送的模版");
        titleView.setId(View.generateViewId());
        //价格
        countView = createTextView(context, 12, 0xFFFF6767);
        countView.setText("1999");
        countView.setId(View.generateViewId());
        //张数
        countLimitView = createTextView(context, 12, 0xFFFF6767);
        countLimitView.setText("0/150");
        countLimitView.setId(View.generateViewId());
        //关闭
        closeButton = new BaseImageView(context);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        closeButton.setId(View.generateViewId());
        //删除
        deleteButton = new BaseImageView(context);
        deleteButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        deleteButton.setId(View.generateViewId());
        //撤回
        revokeButton = new BaseImageView(context);
        revokeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        revokeButton.setId(View.generateViewId());
        //滚动条
        scrollView = new HorizontalScrollView(context);
        // Only the scroll bar indicators are hidden; the content still scrolls by touch.
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setId(View.generateViewId());
        //列表
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemContainer.setId(View.generateViewId());

        // 边距变量
        int itemScrollPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 7, ResourceProvider.getInstance().getDisplayMetrics2()
        );
        // The remaining dp values go through CommonUtils2.dimensionToPixels. itemScrollPadding
        // above uses TypedValue.applyDimension with ResourceProvider's metrics, where the int cast
        // truncates: 7 dp at density 2.75 gives 19.25, stored as 19.
        int buttonMargin = (int) CommonUtils2.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 8);
        int titleMargin = (int) CommonUtils2.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 9);
        int recyclerMargin = (int) CommonUtils2.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 10);
        int sidwMargin = (int) CommonUtils2.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 12);
        int buttonTopBottom = (int) CommonUtils2.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 13);

        //标题
        LayoutParams titleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        titleParams.topToTop = LayoutParams.PARENT_ID;
        titleParams.leftToLeft = LayoutParams.PARENT_ID;
        // These margins of 10 are raw pixels, not converted from dp, so their on-screen size
        // varies with density.
        titleParams.topMargin = 10;
        titleParams.leftMargin = 10;
        addView(titleView, titleParams);
        //价格约束到标题
        LayoutParams countParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        countParams.topToTop = LayoutParams.PARENT_ID;
        countParams.rightToRight = LayoutParams.PARENT_ID;
        // Tied to the parent top and to the title's bottom, the count sits in the same row as the
        // title.
        countParams.bottomToBottom = titleView.getId();
        countParams.topMargin = 10;
        countParams.rightMargin = 10;
        addView(countView, countParams);
        //张数约束到价格左侧
        LayoutParams countLimitParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        countLimitParams.topToTop = LayoutParams.PARENT_ID;
        // rightToLeft of the count chains the limit label leftward, so a wider count text pushes
        // the label further left.
        countLimitParams.rightToLeft = countView.getId();
        countLimitParams.bottomToBottom = countView.getId();
        countLimitParams.topMargin = 10;
        countLimitParams.rightMargin = 10;
        addView(countLimitView, countLimitParams);
        //关闭
        LayoutParams closeButtonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        closeButtonParams.rightToRight = LayoutParams.PARENT_ID;
        // Close sits below the count row at the right edge, with 13 dp above and below it.
        closeButtonParams.topToBottom = countView.getId();
        closeButtonParams.topMargin = buttonTopBottom;
        closeButtonParams.rightMargin = buttonMargin;
        closeButtonParams.bottomMargin = buttonTopBottom;
        addView(closeButton, closeButtonParams);
        //删除
        LayoutParams deleteButtonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        deleteButtonParams.rightToLeft = closeButton.getId();
        // Tying both top and bottom to the close button centres delete on it vertically; revoke
        // repeats this against delete, giving a right-to-left row of close, delete, revoke.
        deleteButtonParams.topToTop = closeButton.getId();
        deleteButtonParams.bottomToBottom = closeButton.getId();
        deleteButtonParams.topMargin = buttonTopBottom;
        deleteButtonParams.rightMargin = buttonMargin;
        deleteButtonParams.bottomMargin = buttonTopBottom;
        addView(deleteButton, deleteButtonParams);
        //撤回
        LayoutParams revokeButtonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        revokeButtonParams.rightToLeft = deleteButton.getId();
        revokeButtonParams.topToTop = deleteButton.getId();
        revokeButtonParams.bottomToBottom = deleteButton.getId();
        revokeButtonParams.topMargin = buttonTopBottom;
        revokeButtonParams.rightMargin = buttonMargin;
        revokeButtonParams.bottomMargin = buttonTopBottom;
        addView(revokeButton, revokeButtonParams);
        //滚动条
        LayoutParams scrollViewParams = new LayoutParams(
                LayoutParams.MATCH_CONSTRAINT,
                LayoutParams.WRAP_CONTENT
        );
        // With width MATCH_CONSTRAINT the scroll view spans from the parent's left plus 12 dp to
        // revoke's left minus 10 dp. For example, with revoke's left at 300 px, a 36 px side
        // margin and a 30 px right margin, it is 234 px wide.
        scrollViewParams.topToBottom = titleView.getId();
        scrollViewParams.leftToLeft = LayoutParams.PARENT_ID;
        scrollViewParams.rightToLeft = revokeButton.getId();
        scrollViewParams.topMargin = titleMargin;
        scrollViewParams.leftMargin = sidwMargin;
        scrollViewParams.rightMargin = recyclerMargin;
        scrollViewParams.bottomMargin = itemScrollPadding;
        addView(scrollView, scrollViewParams);
        //列表
        ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // itemContainer is the scroll view's single child, as HorizontalScrollView allows only
        // one. Its WRAP_CONTENT width lets it grow wider than the viewport, which is what makes it
        // scroll.
        scrollView.addView(itemContainer, itemParams);
    }

    /**
     * Each setter replaces the previous click listener of its button; passing null leaves the
     * button without one.
     */
    public void setOnCloseListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setOnDeleteListener(OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }

    public void setOnRevokeListener(OnClickListener listener) {
        revokeButton.setOnClickListener(listener);
    }
}
