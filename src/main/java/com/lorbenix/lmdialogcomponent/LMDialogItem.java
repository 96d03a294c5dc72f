/*
 * Defines the common contract for dialogs and the builders that configure them. BaseBuilder
 * collects settings in public fields, where -1000 means not set, and applyTo copies the set values
 * and every listener onto a BaseDialog; build creates a plain BaseDialog. Builder takes the same
 * settings, either fresh or copied from another BaseBuilder, creates an EdgeDialog for one edge,
 * and then configures that dialog's DragDismissHelper. The nested interfaces are the callbacks
 * through which a dialog reports creation, showing, keys, touches, cancel, dismiss, destruction
 * and state changes.
 */
package com.lorbenix.lmdialogcomponent;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;

/**
 * 所有LMDialog类型统一接口
 */
public interface LMDialogItem extends Comparable<LMDialogItem> {

    /**
     * 普通监听器，拦截关闭弹窗
     */
    interface DismissGuard {
        boolean allowDismiss(LMDialogItem dialog);
    }

    /**
     * View 查找器
     *
     * @param id View id
     * @param <T> 限定为View
     * @return T对应的View
     */
    <T extends View> T findView(int id);

    // 监听器代理
    /**
     * 状态改变监听器
     */
    interface StateListener {

        /**
         * 弹窗状态改变
         *
         * @param dialog 弹窗
         * @param state  新状态
         */
        void onStateChanged(LMDialogItem dialog, @IntRange(from = 0, to = 2) int state);

        /**
         * 弹窗打开
         *
         * @param dialog 弹窗
         */
        void onOpened(LMDialogItem dialog);
    }

    /**
     * 弹窗展示监听器
     */
    interface OnDialogShowListener {
        void onShow(LMDialogItem dialog);
    }

    /**
     * 弹窗销毁监听器
     */
    interface OnDialogDestroyListener {
        void onDestroy2(LMDialogItem dialog);
    }

    /**
     * 弹窗取消监听器
     */
    interface OnDialogCancelListener {
        void onCancel(LMDialogItem dialog);
    }

    /**
     * 弹窗隐藏监听器
     */
    interface OnDialogDismissListener {
        void onDismiss(LMDialogItem dialog);
    }

    /**
     * 弹窗按键监听器
     */
    interface OnDialogKeyListener {
        boolean onKey(LMDialogItem dialog, int keyCode, KeyEvent event);
    }

    /**
     * 弹窗触摸监听器
     */
    interface OnDialogTouchListener {
        boolean onDialogTouch(LMDialogItem dialog, MotionEvent event);
    }

    /**
     * 拓展数据存储，主要用来给弹窗设置额外的附加信息
     */
    interface Extras {
    }

    /**
     * 弹窗创建监听器
     */
    interface OnDialogCreateListener {
        void onCreate(LMDialogItem dialog, View content);
    }

    /**
     * LMDialog基本类，所有LMDialogItem的实现都有一些配置需要共享，所以给出模板方法来配置LMDialogItem
     * DATA 构建的LMDialogItem类型
     */
    class BaseBuilder<DATA extends BaseBuilder> {
        /**
         * Used both to inflate sized content layouts and to construct the dialog.
         */
        public final Context context;
        /**
         * 布局
         */
        public int layoutRes = -1000;
        /**
         * 内容
         */
        public View contentView;
        /**
         * 宽和高，-1000表示未设置
         */
        public int width = -1000, height = -1000;
        /**
         * Id
         */
        public String id;
        /**
         * 分组Id
         */
        public String groupId;
        /**
         * 主题
         */
        public int theme = 0;
        /**
         * 队列优先级
         */
        public int priority = -1000;
        /**
         * 1为设置窗口可获取焦点<p>
         * 2为设置窗口不可获取焦点
         */
        public int outsideTouchable = -1000;
        /**
         * 是否可取消
         */
        public int cancelable = -1000;
        /**
         * 动画或者定位
         */
        public int animation = -1000;
        /**
         * 背景灰度
         */
        public int dimAmount = -1000;
        /**
         * 透明度
         */
        public float alpha = -1000;

        // 监听器
        public OnDialogCancelListener cancelListener;
        /**
         * applyTo hands each listener to the dialog even when it is null, which replaces whatever
         * the dialog held before.
         */
        public OnDialogCreateListener createListener;
        public OnDialogShowListener showListener;
        public OnDialogDismissListener dismissListener;
        public OnDialogDestroyListener destroyListener;
        public OnDialogKeyListener keyListener;
        public OnDialogTouchListener touchListener;


        /**
         * 附加的数据
         */
        public Extras extras;

        public BaseBuilder(Context context) {
            this.context = context;
        }

        /**
         * 设置是否可取消
         *
         * @param cancelable 是否可取消
         * @return 自身
         */
        public DATA setCancelable(boolean cancelable) {
            // Stored as 1 for true and 2 for false, so applyTo can tell an explicit false from the
            // -1000 default.
            if (cancelable) {
                this.cancelable = 1;
            } else
                this.cancelable = 2;
            return (DATA) this;
        }

        /**
         * 设置弹窗内容布局
         *
         * @param layout 内容
         * @return 自身
         */
        public DATA setContentLayout(@LayoutRes int layout) {
            // Choosing a layout resource drops any view set by setContentLayoutSized along with
            // its size; applyTo prefers layoutRes whenever it is set.
            this.layoutRes = layout;
            this.contentView = null;
            this.width = -1000;
            this.height = -1000;
            return (DATA) this;
        }

        /**
         * 设置布局内容
         *
         * @param layout 布局
         * @param width  宽度
         * @param height 高度
         * @return T
         */
        public DATA setContentLayoutSized(@LayoutRes int layout, int width, int height) {
            // Inflates at once with no parent, so the view is sized by the width and height passed
            // here; layoutRes is cleared so that applyTo uses this view.
            View v = LayoutInflater.from(context).inflate(layout, null);
            this.layoutRes = -1000;
            this.contentView = v;
            this.width = width;
            this.height = height;
            return (DATA) this;
        }

        /**
         * 构建LMDialogItem对象模板方法
         */
        public LMDialogItem build() {
            // Priority, id, group and theme go to the constructor, and every other setting is
            // applied after construction by applyTo.
            BaseDialog dialog = new BaseDialog(context, priority, id, groupId, theme);
            this.applyTo(dialog);
            return dialog;
        }

        /**
         * 将配置应用到弹窗
         *
         * @param dialog 对话框
         */
        public <D extends BaseDialog> void applyTo(D dialog) {
            //是否可获取焦点
            if (outsideTouchable == 1) {
                // A null window skips each window-level setting without error, while the
                // dialog-level settings below still apply.
                if (null != dialog.window)
                    dialog.window.setFocusable(true);
            } else if (outsideTouchable == 2) {
                if (null != dialog.window)
                    dialog.window.setFocusable(false);
            }
            // 初始化内容
            if (layoutRes != -1000) {
                // layoutRes wins over contentView. With neither set, the build throws only in
                // debug mode and otherwise continues without setting any content.
                if (null != dialog.window)
                    dialog.window.setLayout(layoutRes);
            } else if (null != contentView) {
                // An explicit size is used only when both width and height were set. Example:
                // width 600 with height left at -1000 falls back to setContentView.
                if (width != -1000 && height != -1000) {
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
                    if (null != dialog.window)
                        dialog.window.addView(contentView, lp);
                } else {
                    if (null != dialog.window)
                        dialog.window.setContentView(contentView);
                }
            } else {
                if (LMDialogManager.Holder.INSTANCE.debug) {
                    throw new IllegalStateException("ContentView is not set when LMDialog.Builder builds dialog");
                }
            }

            // 是否可取消
            if (cancelable == 1)
                dialog.setCancelable(true);
            else if (cancelable == 2)
                dialog.setCancelable(false);
            // 设置对齐
            if (animation != -1000)
                dialog.setGravity(animation);
            // 设置后景背景
            if (dimAmount != -1000)
                dialog.setAnimStyle(dimAmount);
            // Values are passed on by field, not by name: animation reaches setGravity, dimAmount
            // reaches setAnimStyle, and alpha becomes the dialog's dimAmount.
            if (alpha != (float) -1000)
                dialog.dimAmount = alpha;
            // 监听器
            dialog.setShowListener(showListener);
            // The destroy listener goes in through setHideListener, and extras are stored in the
            // dialog's visibilityListener field.
            dialog.setCancelListener(cancelListener);
            dialog.setHideListener(destroyListener);
            dialog.keyListener = keyListener;
            dialog.touchInterceptor = touchListener;
            dialog.createListener = createListener;
            dialog.setDismissListener(dismissListener);
            // 额外数据
            dialog.visibilityListener = extras;
        }
    }

    /**
     * 支持拖动关闭的弹窗构建器
     */
    class Builder extends BaseBuilder<Builder> {

        /**
         * Passed to the EdgeDialog constructor as its edge; copying from a BaseBuilder lets the
         * caller choose it.
         */
        public final int mode;

        /**
         * 触摸拖动功能
         */
        public boolean touchEnabled = true;

        /**
         * Copied to the helper's dismissEnabled, which in DragDismissHelper only limits nested
         * scrolls through canAcceptScroll.
         */
        public boolean dismissible = true;
        /**
         * 触发拖动关闭的百分比
         */
        public float dismissFraction = .45f;

        /**
         * A dragging dialog set up from scratch, attached to the bottom edge (direction 2, the
         * edge every dialog switched over from a BaseBuilder asks for).
         */
        public Builder(Context context) {
            super(context);
            this.mode = 2;
        }

        /**
         * Copies every BaseBuilder setting, including listeners and extras, as shared references;
         * touchEnabled, dismissible and dismissFraction keep their defaults.
         */
        public Builder(BaseBuilder builder, int mode) {
            super(builder.context);
            this.contentView = builder.contentView;
            this.layoutRes = builder.layoutRes;
            this.width = builder.width;
            this.height = builder.height;
            this.id = builder.id;
            this.groupId = builder.groupId;
            this.theme = builder.theme;
            this.priority = builder.priority;
            this.outsideTouchable = builder.outsideTouchable;
            this.cancelable = builder.cancelable;
            this.animation = builder.animation;
            this.dimAmount = builder.dimAmount;
            this.alpha = builder.alpha;
            this.showListener = builder.showListener;
            this.destroyListener = builder.destroyListener;
            this.cancelListener = builder.cancelListener;
            this.keyListener = builder.keyListener;
            this.touchListener = builder.touchListener;
            this.createListener = builder.createListener;
            this.dismissListener = builder.dismissListener;
            this.extras = builder.extras;
            this.mode = mode;
        }

        @Override
        public LMDialogItem build() {
            EdgeDialog dialog = new EdgeDialog(context, priority, id, groupId, theme, mode);
            applyTo(dialog);
            // Fractions outside 0.2 to 0.8 are replaced, and the builder's own field is
            // overwritten too. Example: 0.9 becomes 0.45, while 0.2 and 0.8 themselves are kept.
            if (dismissFraction > .8f || dismissFraction < 0.2f) {
                dismissFraction = .45f;
            }
            DragDismissHelper touchHelper = dialog.touchHelper;
            // The helper is configured after applyTo, so these three settings take effect on the
            // dialog that is returned.
            touchHelper.enabled = touchEnabled;
            touchHelper.dismissEnabled = dismissible;
            touchHelper.dismissFraction = dismissFraction;
            return dialog;
        }


    }

    /**
     * ID
     *
     * @return 返回ID, 用来区分是哪个弹框
     */
    String getId();

    /**
     * 分组Id
     *
     * @return 返回分组ID
     */
    String getGroupId();

    /**
     * 参考加入队列时传递的priority参数
     *
     * @return 返回优先级
     */
    int getPriority();

    /**
     * 隐藏
     */
    void dismiss();

    /**
     * 取消
     */
    void cancel();

    /**
     * 显示该弹窗
     */
    void show();

    /**
     * 是否正在显示
     *
     * @return true 正在显示
     */
    boolean isShow();

    /**
     * 返回附加数据容器
     */
    DialogExtrasHolder getContainer();


    /**
     * 上下文
     *
     * @return 弹窗上下文{@link DialogContext}
     */
    DialogContext getContext();
}
