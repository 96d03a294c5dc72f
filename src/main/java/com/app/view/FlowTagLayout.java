/*
 * Shows one child view per item of a ListAdapter, wraps them into rows, and handles taps in one of
 * three modes: click-only, single choice and multi choice. setAdapter registers an
 * AdapterDataObserver, and its onChanged rebuilds every child and attaches the tap handler. The
 * tap handler keeps checkedStates, checkedLimitCount and checkedOrder in step with each child's
 * selected state and reports to the listeners. onMeasure sizes the rows and onLayout places each
 * child in them, mirroring x for right-to-left when enabled. Children appear only after the
 * adapter reports a change, not from setAdapter alone.
 */
package com.app.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import settings.FeatureFlags;
import app.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 标签组。
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * Rebuilds all children each time the adapter reports a change.
     */
    public class AdapterDataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            int selectedPos = DEFAULT_INDEX;

            // Clearing first keeps child index equal to adapter position, which the single-choice
            // loop relies on when it calls getChildAt(i).
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Copied to a final local so the click listener below can capture this item's
                // position.
                final int position = i;
                // Every item starts unchecked after a rebuild, so earlier selections are dropped.
                checkedStates.put(i, false);
                // 如果是多选, 初始化check计数.
                if (tagCheckMode == FLOW_TAG_CHECKED_MUTI
                        && maxCheckedNum >= 0) {
                    // Resets the limit counter along with the states above; it runs on each pass,
                    // but only in multi mode with a limit set.
                    checkedLimitCount = 0;
                }
                // A null convertView means the adapter creates a fresh view for each item.
                final View view = adapter.getView(i, null, FlowTagLayout.this);

                // MarginLayoutParams are needed because onMeasure and onLayout cast each child's
                // params to that type.
                addView(view, new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));

                // tagCheckMode is read at tap time, so changing the mode after a rebuild still
                // takes effect.
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // 点击标签回调
                        if (tagCheckMode == FLOW_TAG_SELECT_NONE) {
                            // In click-only mode nothing is marked selected; only the click
                            // listener is told.
                            if (onTagClickListener != null) {
                                onTagClickListener.onItemClick(FlowTagLayout.this, view, position);
                            }
                        }
                        // 单选
                        else if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                            // An unchecked tag, or any tag while forceSingleSelect is on, clears
                            // everything and selects only this one. For example, with tag 2
                            // already checked and forceSingleSelect on, tapping 2 keeps it
                            // selected and reports [2] again.
                            if (!checkedStates.get(position) || forceSingleSelect) {
                                // Assumes the child count equals the adapter count, as set up by
                                // onChanged.
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    checkedStates.put(i, false);
                                    getChildAt(i).setSelected(false);
                                }

                                checkedStates.put(position, true);
                                view.setSelected(true);
                                List<Integer> selectedList = Arrays
                                        .asList(position);
                                if (null != onTagSelectListener) {
                                    onTagSelectListener.onTagsSelected(
                                            FlowTagLayout.this, selectedList);
                                }
                            } else if (checkedStates.get(position)
                                    && !forceSingleSelect) {
                                // Tapping the checked tag without forceSingleSelect unchecks it
                                // and reports an empty list; the return also skips the bold step
                                // below for this tap.
                                checkedStates.put(position, false);
                                view.setSelected(false);
                                List<Integer> selectedList = new ArrayList<Integer>();
                                if (null != onTagSelectListener) {
                                    onTagSelectListener.onTagsSelected(
                                            FlowTagLayout.this, selectedList);
                                }
                                return;
                            }
                        }
                        // 多选
                        else if (tagCheckMode == FLOW_TAG_CHECKED_MUTI) {
                            // Multi mode toggles the tapped tag.
                            if (checkedStates.get(position)) {
                                if (maxCheckedNum >= 0) {
                                    // With a limit set, a checked tag is unchecked only while the
                                    // counter is above zero, and it is also removed from the tap
                                    // order.
                                    if (checkedLimitCount > 0) {
                                        checkedStates.put(position, false);
                                        view.setSelected(false);
                                        if (isCheckedOrderEnabled()
                                                && checkedOrder != null) {
                                            checkedOrder.remove(String
                                                    .valueOf(position));
                                        }
                                        checkedLimitCount--;
                                    }
                                } else {
                                    // Without a limit only the state and the view change; the
                                    // counter and the tap order are left as they are.
                                    checkedStates.put(position, false);
                                    view.setSelected(false);
                                }
                            } else {
                                if (maxCheckedNum >= 0) { // 多选，并且有最大选中数字限制
                                    // Example: with maxCheckedNum 3 and 2 checked, the tap checks
                                    // the tag and the counter becomes 3. A further tap on an
                                    // unchecked tag takes the else branch, shows the toast if
                                    // there is text, and returns without notifying the listener.
                                    if (checkedLimitCount < maxCheckedNum
                                            && checkedLimitCount >= 0) {
                                        checkedStates.put(position, true);
                                        view.setSelected(true);

                                        if (isCheckedOrderEnabled()
                                                && checkedOrder != null) {
                                            checkedOrder.add(String
                                                    .valueOf(position));
                                        }

                                        checkedLimitCount++;
                                    } else if (checkedLimitCount >= maxCheckedNum) {
                                        // 多选，并且有最大选中数字限制，但已达到数量限制，toast提示
                                        if (!TextUtils.isEmpty(maxCheckedToast)) {
                                            ToastUtils.showText(getContext(), maxCheckedToast, 0);
                                        }
                                        return;
                                    }
                                } else {
                                    checkedStates.put(position, true);
                                    view.setSelected(true);
                                }
                            }

                            // After any multi-mode tap that gets this far, the listener receives
                            // the whole current selection, not just the change.
                            if (onTagSelectListener != null) {
                                ArrayList<Integer> selectedList = new ArrayList<>();
                                // With ordering on, the list follows tap order, and entries that
                                // fail to parse are skipped. For example, tapping 4 then 1 gives
                                // [4, 1]; without ordering the scan below gives [1, 4].
                                if (isCheckedOrderEnabled()) { // 多选（开启选中顺序限制），绑定list选中顺序。此处selectedList有序。
                                    for (String str : checkedOrder) {
                                        try {
                                            selectedList.add(Integer
                                                    .valueOf(str));
                                        } catch (NumberFormatException e) {

                                        }

                                    }
                                } else { // 多选（未开启选中顺序限制），顺序查找。此处selectedList有序。
                                    int count = adapter.getCount();
                                    for (int index = 0; index < count; index++) {
                                        if (checkedStates.get(index)) {
                                            selectedList.add(index);
                                        }
                                    }
                                }

                                onTagSelectListener.onTagsSelected(
                                        FlowTagLayout.this, selectedList);
                            }
                        }

                        // 是否将tag文字设置加粗
                        if (boldSelected) {
                            // Only the tapped view's typeface is updated, and only when textViewId
                            // is positive and finds a TextView inside it.
                            View textView = null;
                            if (textViewId > 0) {
                                textView = view.findViewById(textViewId);
                                if (textView instanceof TextView) {
                                    TextView selectTextView = (TextView) textView;
                                    if (view.isSelected()) {
                                        selectTextView
                                                .setTypeface(Typeface
                                                        .defaultFromStyle(Typeface.BOLD));
                                    } else {
                                        selectTextView
                                                .setTypeface(Typeface
                                                        .defaultFromStyle(Typeface.NORMAL));
                                    }

                                }
                            }

                        }
                    }
                });


            }
        }

        /**
         * Does no work beyond the base class.
         */
        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    public static final int FLOW_TAG_CHECKED_MUTI = 2;

    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    // 不可点击的
    public static final int FLOW_TAG_SELECT_NONE = 0;
    /**
     * Constant of this class; nothing in this class reads it.
     */
    public static final int DEFAULT_INDEX = 0;
    public ListAdapter adapter;
    /**
     * Kept so setAdapter can unregister it from the old adapter.
     */
    public AdapterDataObserver dataSetObserver;
    public FlowTagItemClickListener onTagClickListener;
    public FlowTagSelectListener onTagSelectListener;
    /**
     * Defaults to click-only, so taps do not select until a mode is set.
     */
    public int tagCheckMode = FLOW_TAG_SELECT_NONE;
    /**
     * Recomputed on each onMeasure as the number of rows.
     */
    public int lineCount = 1;
    /**
     * Checked state keyed by adapter position; positions not yet put read as false.
     */
    public SparseBooleanArray checkedStates = new SparseBooleanArray();
    public boolean boldSelected = false;
    public int textViewId = 0;

    public int maxCheckedNum = -1; // 最大限制选中个数, 值大于等于0时限制个数，小于0不限制
    public String maxCheckedToast = "";
    /**
     * Checked against maxCheckedNum only when that limit is zero or more.
     */
    public int checkedLimitCount = 0; // 最大限制选中计数, 最大数字限制条件下使用。
    public boolean checkedLimitOrder = false; // 开关，对于FLOW_TAG_CHECKED_MUTI，是否限制Tag选中顺序，默认false。selectedList是否有序，取决于此处。
    /**
     * Created lazily by isCheckedOrderEnabled; holds positions as decimal strings in the order
     * they were checked.
     */
    public LinkedList<String> checkedOrder; // FLOW_TAG_CHECKED_MUTI、limitOrder开启时，用于记录Tag选中顺序
    public boolean singleLine = false; // 是否限制为一行
    public boolean rightToLeft = true; // 阿拉伯语从右到左

    /**
     * When true, tapping the selected tag in single mode keeps it selected instead of clearing it.
     */
    public boolean forceSingleSelect = false;

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 选中顺序限制，selectedList顺序依钦点选中顺序
     */
    public boolean isCheckedOrderEnabled() {
        // Creating the list here means any caller that gets true can then use checkedOrder without
        // a null check.
        if (checkedLimitOrder && checkedOrder == null) {
            checkedOrder = new LinkedList<String>();
        }
        return checkedLimitOrder;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 用于获取选取顺序开关打开时，当前设置的第一个选中index
     */
    public int getCheckedLimitOrderFirstIndex() {
        // Returns the earliest still-checked position in tap order, or -1 when the list is
        // missing, empty, or its head does not parse.
        if (null != checkedOrder && checkedOrder.size() > 0) {
            try {
                return Integer.parseInt(checkedOrder.get(0));
            } catch (NumberFormatException e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    public int getmTagCheckMode() {
        return tagCheckMode;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows wrap against this view's own width.
        final int width = getWidth(); // 获取父视图的宽度
        int x = 0;
        int y = 0;
        int count = getChildCount();
        for (int index = 0; index < count; ++index) {
            final View child = getChildAt(index);
            // GONE children take no space in the rows.
            if (child.getVisibility() != View.GONE) {
                // 子视图中的宽和高
                final int cWidth = child.getMeasuredWidth();
                final int cHeight = child.getMeasuredHeight();
                // 得到在xml文件中配置的参数
                final MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                // 放置该子视图后当前行的右边界
                int right = lp.leftMargin + x + cWidth + lp.rightMargin;
                // 比较当前行剩余宽度以及子视图的宽度
                if (right > width) {
                    // 换行，计算放置该子视图的垂直坐标
                    y += +cHeight + lp.topMargin + lp.bottomMargin;
                    // Right-to-left placement is used only when both rightToLeft is set and
                    // FeatureFlags.isRtlLayout() returns true.
                    if (rightToLeft ? FeatureFlags.isRtlLayout() : false) {
                        // Recomputed with x at zero, since the child now starts the new row and
                        // the mirrored position below uses right.
                        right = lp.leftMargin + cWidth + lp.rightMargin;
                    }
                    x = 0;
                }

                int cl = 0, ct = 0, cr = 0, cb = 0;

                /*
                 * 根据地区动态判断
                 */
                if (rightToLeft ? FeatureFlags.isRtlLayout() : false) {
                    // Mirrors the row position from the right edge. Example: width 300, x 0,
                    // margins 10 and width 80 give right 100, cl 210 and cr 290, leaving a 10px
                    // right margin.
                    cl = getMeasuredWidth() - right + lp.leftMargin;
                    cr = getMeasuredWidth() - right + cWidth + lp.leftMargin;
                    ct = y + lp.topMargin;
                    cb = y + cHeight + lp.topMargin;

                } else {
                    cl = x + lp.leftMargin;
                    ct = y + lp.topMargin;
                    cr = cl + cWidth;
                    cb = ct + cHeight;
                }

                // Advances past this child and both its margins for the next one.
                x += cWidth + lp.leftMargin + lp.rightMargin;

                // 在布局文件中放置该子视图
                child.layout(cl, ct, cr, cb);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取父视图测量模式和大小
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When a dimension's mode is EXACTLY the final size is the spec size; any other mode uses
        // the row totals computed below.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int totalWidth = 0;
        int totalHeight = 0;
        // 表示当前行line的宽和高
        int lineWidth = 0;
        int lineHeight = 0;

        // Reset on each pass so repeated measures do not keep adding rows.
        lineCount = 1;
        int count = getChildCount();
        // 遍历每个子视图
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 测量每个子视图
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 子视图占据的宽度和高度
            int childW = cWidth + lp.leftMargin + lp.rightMargin;
            int childH = cHeight + lp.topMargin + lp.bottomMargin;

            // 换行的时候，计算当前行的最大宽度和总高度
            // 若设置单行，则不做换行操作。
            if (lineWidth + childW > sizeWidth && !singleLine) {
                // Records the wider of the finished row and the child opening the new row.
                totalWidth = Math.max(lineWidth, childW);
                lineWidth = childW;
                totalHeight += lineHeight;
                lineHeight = childH;
                lineCount++;
            } else {
                lineWidth += childW;
                lineHeight = Math.max(lineHeight, childH);
            }

            // 最后一个子视图时
            if (i == count - 1) {
                totalWidth = Math.max(lineWidth, totalWidth);
                totalHeight += lineHeight;
            }
        }
        {
            // 计算容器自身的大小
            // 若容器的测量模式为EXACTLY，即当容器的alyout_width为确定的值或是MATCH_PARENT时，
            // 容器的宽度为自身的测量宽度
            // 但容器的alyout_width为WRAP_CONTENT，容器的宽度为子视图的宽度
            setMeasuredDimension(
                    (modeWidth == MeasureSpec.EXACTLY ? sizeWidth : totalWidth),
                    (modeHeight == MeasureSpec.EXACTLY ? sizeHeight
                            : totalHeight));
        }
    }

    /**
     * Unregisters from the old adapter and clears the children. A null adapter leaves the layout
     * empty, and a new one shows children only after it reports a change.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        removeAllViews();
        this.adapter = adapter;

        if (this.adapter != null) {
            dataSetObserver = new AdapterDataObserver();
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    /**
     * 是否开启选择标签顺序限制特性（对于FLOW_TAG_CHECKED_MUTI）
     *
     * @param enabled
     */
    public void setIsCheckedLimitOrder(boolean enabled) {
        // Read at each multi-mode tap through isCheckedOrderEnabled.
        this.checkedLimitOrder = enabled;
    }

    /**
     * 最大允许选中数量，当type为多选模式时使用
     *
     * @param num
     */
    public void setMaxCheckedLimitNum(int num) {
        // Negative means no limit; the counter it bounds is reset by each rebuild.
        this.maxCheckedNum = num;
    }

    /**
     * 最大数量限制后，toast提示
     *
     * @param maxCheckedToast
     */
    public void setMaxCheckedLimitToast(String maxCheckedToast) {
        // An empty string means no toast is shown when the limit is hit.
        this.maxCheckedToast = maxCheckedToast;
    }

    public void setOnTagClickListener(FlowTagItemClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnTagSelectListener(FlowTagSelectListener listener) {
        onTagSelectListener = listener;
    }

    /**
     * tag设置单行显示
     *
     * @param singleLine false表示不限制多行
     */
    public void setSingleLine(boolean singleLine) {
        // Consulted by onMeasure only.
        this.singleLine = singleLine;
    }

    /**
     * 设置是否可被选中。<br>
     * FLOW_TAG_SELECT_NONE, 点击回调.<br>
     * FLOW_TAG_CHECKED_SINGLE, 单选. <br>
     * FLOW_TAG_CHECKED_MUTI, 多选.<br>
     *
     * @param mode
     */
    public void setTagCheckedMode(int mode) {
        // Read at each tap, so it can change after the children exist.
        tagCheckMode = mode;
    }

}
