package app.ui.pullrefresh;

import android.graphics.drawable.Drawable;

/**
 * 下拉刷新，加载更多控件标签设置接口
 */
public interface PullLabelSetter {

    /**
     * 设置加载图标
     */
    void setLoadingDrawable(Drawable loadingDrawable);

    /**
     * 设置下拉或向上拉点击状态文字
     * @param pullLabel ：状态文字
     */
    void setPullLabel(CharSequence pullLabel);

    /**
     * 松加载状态文字
     */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * 最近更新相关文字
     */
    void setLastUpdatedLabel(CharSequence lastUpdatedLabel);
}
