/*
 * Acts as a ViewManager that places dialog content inside a shared host parent view, obtained from
 * windowController, and wraps each manager's content in one LMViewWindowViewParent (windowView).
 * Sibling window parents are ordered by priority. Only the topmost one draws its dim, and the host
 * window's FLAG_DIM_BEHIND follows that dim. addView attaches and shows the host on first use,
 * inserts windowView and animates it in. removeView plays the exit animation and hands the actual
 * removal to RemoveViewTask. updateViewLayout reapplies parameters without an entry animation.
 * Visibility changes of neighbouring windows are posted to a main-thread handler.
 */
package app.dialog.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import app.common.helper.AppHelper;
import app.guardian.ui.DeferredAction;
import app.popup.PopupWindowHost;
import app.widget.layout.MarginParams;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.window.impl.view.LMViewWindowView;
import com.lorbenix.lmdialogcomponent.window.impl.view.LMViewWindowViewParent;

import window.SysDialogWindow;

public final class DialogViewManager implements ViewManager {
    /**
     * Host whose parent view holds every window parent; that parent view having a parent of its
     * own is what counts as attached.
     */
    public PopupWindowHost windowController;
    public Handler mainHandler;
    /**
     * Supplies the window insets and the showing state that are copied into the host and into
     * windowView.
     */
    public PopupWindowHost config;
    /**
     * Ordering key used when windowView is inserted among sibling window parents.
     */
    public int priority;
    public Activity activity;
    /**
     * Created lazily on the first add and reused by later adds, updates and removes.
     */
    public LMViewWindowViewParent windowView;

    public DialogViewManager(@Nullable Activity mActivity, @Nullable SysDialogWindow sysDialogWindow, @Nullable PopupWindowHost dialog, int priority) {
        // Bound to the main looper, so posted DeferredActions run on the UI thread whatever thread
        // calls in.
        this.mainHandler = new Handler(Looper.getMainLooper());
        activity = mActivity;
        this.windowController = sysDialogWindow;
        this.config = dialog;
        this.priority = priority;
    }

    /**
     * Dismisses the host only when no children remain and it is still attached; when detached or
     * not empty, nothing happens.
     */
    public final void releaseIfEmpty() {
        if (windowController.getParentView().getChildCount() == 0 && windowController.getParentView().getParent() != null) {
            windowController.dismiss();
        }
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        // The first add attaches the host: it copies insets and layout params, resumes the touch
        // dispatcher if the params changed, then shows.
        if (!isAttached()) {
            //attach
            windowController.setInsets(config.getWindowInsets());
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            // Width comes from the insets when they are valid, otherwise full width; height is
            // always full.
            if (config.getWindowInsets().hasValidInsets) {
                wmlp.width = config.getWindowInsets().width; //only adjust width for now
            } else {
                wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wmlp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            wmlp.format = PixelFormat.TRANSLUCENT;
            wmlp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            wmlp.dimAmount = 0;
            wmlp.softInputMode = wmlp.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
            // copyFrom returns a bitmask of changed fields, so the dispatcher is resumed only when
            // something actually changed.
            if (windowController.windowParams.copyFrom(wmlp) != 0) {
                PopupWindowHost boolFun = this.windowController;
                if (boolFun.touchDispatcher != null) {
                    ((BaseDialog) boolFun.touchDispatcher).onResume();
                }
            }
            windowController.show();
        }

        // Dim of the current topmost window parent, or 0 when there is none; it is the start value
        // of the new dim animation.
        float prevDimValue = 0;
        int childCount = windowController.getParentView().getChildCount();
        if (childCount > 0) {
            // Search exist
            for (int i = childCount - 1; i >= 0; i--) {
                View view2 = windowController.getParentView().getChildAt(i);
                if (view2 instanceof LMViewWindowViewParent) {
                    prevDimValue = ((LMViewWindowViewParent) view2).getDimAmount();
                    break;
                }
            }
        }

        //没有就添加
        boolean isTop = false;
        // windowView is inserted only when it is not already in the host; otherwise it stays in
        // place and its top status is checked.
        if (windowView == null || windowView.getParent() == null) {
            if (windowView == null) {
                windowView = new LMViewWindowViewParent(activity, priority);
            }
            // 优先级判断，插在优先级相同的前面
            childCount = windowController.getParentView().getChildCount();
            // Walks down from the top past non-window views and higher priorities. For example,
            // with priorities [1,5,9] and priority 5, i stops at 1, so the view is inserted at
            // index 2, above the equal one and below 9. If nothing qualifies, the index is 0.
            if (childCount > 0) {
                int i = childCount - 1;
                while (i >= 0) {
                    View view2 = windowController.getParentView().getChildAt(i);
                    if (!(view2 instanceof LMViewWindowViewParent) ||
                            priority < ((LMViewWindowViewParent) view2).getPriority()) {
                        i--;
                    } else {
                        break;
                    }
                }
                childCount = i + 1;
            } else {
                childCount = 0;
            }
            windowController.getParentView().addView(windowView, childCount, new MarginParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The view is top only when it was inserted at the last index.
            isTop = childCount == windowController.getParentView().getChildCount() - 1;
        } else {
            isTop = isTopWindow(windowView);
        }
        //清理
        windowView.removeAllViews();

        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            windowView.setChangeMeasureWidth(true);
        } else {
            windowView.setChangeMeasureWidth(false);
        }

        //设置背景
        if (layoutParams instanceof WindowManager.LayoutParams) {
            windowView.setDimAmount(((WindowManager.LayoutParams) layoutParams).dimAmount);
            windowView.setWindowAnimations(loadWindowAnimations(((WindowManager.LayoutParams) layoutParams).windowAnimations));
        } else {
            windowView.setDimAmount(0);
        }
        float nextDimValue = windowView.getDimAmount();

        windowView.setImmersive(config.isShowing());
        windowView.setWindowAdaptInfo(config.getWindowInsets());

        Animation animation = null;
        if (view instanceof LMViewWindowView) {
            LMViewWindowView windowChild = (LMViewWindowView) view;
            // Drops any cached drawing so the child does not show a stale picture after it is
            // re-added.
            windowChild.drawCached = false;
            windowChild.cachedPicture = null;
        }
        windowView.addView(view, layoutParams);

        // 进入动画取自窗口动画的第一个资源
        try {
            // Index 0 is the enter animation from loadWindowAnimations, and -1 means no resource;
            // a load failure just leaves the view unanimated.
            int[] animations = windowView.windowAnimations;
            if (animations != null && animations[0] != -1) {
                animation = AnimationUtils.loadAnimation(windowView.getContext(), windowView.windowAnimations[0]);
            }
        } catch (Exception e) {
            e.toString();
        }
        long startDelay = 0L;
        // The enter animation's duration becomes the start delay passed to animateDim.
        if (animation != null) {
            startDelay = animation.getDuration();
            view.startAnimation(animation);
            animation.setAnimationListener(new AnimationBlockListener(windowView, view));
        }

        //top 动画
        if (isTop) {
            activateWindow(windowView, prevDimValue);
            windowView.animateDim(prevDimValue, nextDimValue, startDelay);

            boolean dimIsValid = windowView.getDimAmount() > 0;
            updateDimFlag(dimIsValid);
            LMViewWindowViewParent formerWindow = findSecondWindow();
            // When another window parent lies beneath, a false-flagged deferred action goes to it
            // and a true-flagged one to the new top.
            if (formerWindow != null) {
                mainHandler.post(new DeferredAction(formerWindow, false, 1));

                postViewUpdate(windowView, true);
            }
        }
    }

    public final void postViewUpdate(View newVisibleWindowView, boolean show) {
        mainHandler.post(new DeferredAction(newVisibleWindowView, show, 1));
    }

    public final LMViewWindowViewParent findSecondWindow() {
        // Counts only window parents from the top down, so the second one is returned even when
        // other views sit between them; null if fewer than two exist.
        int count = 0;
        int childCount = windowController.getParentView().getChildCount();
        if (childCount <= 0) {
            return null;
        }
        for (int i = childCount - 1; i >= 0; i--) {
            View view = windowController.getParentView().getChildAt(i);
            if (view instanceof LMViewWindowViewParent) {
                count++;
                if (count == 2) {
                    return (LMViewWindowViewParent) view;
                }
            }
        }
        return null;
    }

    public final boolean isAttached() {
        return windowController.getParentView().getParent() != null;
    }

    /**
     * 判断是否为当前顶层窗口
     */
    public final boolean isTopWindow(LMViewWindowViewParent windowView) {
        // Only the highest LMViewWindowViewParent counts; plain views stacked above it are
        // ignored.
        int childCount = windowController.getParentView().getChildCount();
        if (childCount <= 0) {
            return false;
        }
        for (int i = childCount - 1; i >= 0; i--) {
            View view = windowController.getParentView().getChildAt(i);
            if (view instanceof LMViewWindowViewParent) {
                return view == windowView;
            }
        }
        return false;
    }

    /**
     * Reads the style as a typed array: entry 0 is the enter animation and entry 1 the exit, each
     * -1 when absent. A resId of 0, or any exception, gives null.
     */
    @SuppressLint("ResourceType")
    public final int[] loadWindowAnimations(int resId) {
        if (resId != 0) {
            try {
                TypedArray l = activity.getResources().obtainTypedArray(resId);
                int in = l.getResourceId(0, -1);
                int out = l.getResourceId(1, -1);
                l.recycle();
                return new int[]{in, out};
            } catch (Exception e) {
                e.toString();
            }
        }
        return null;
    }

    /**
     * 高亮这个Window，并且将其上面的遮罩置空
     */
    public final void activateWindow(LMViewWindowViewParent activeWindow, float startDim) {
        // startDim becomes the initial drawn dim so the animation continues from the previous
        // top's value. Every other window parent has dim disabled, so only one draws dim at a
        // time.
        activeWindow.dimEnabled = true;
        activeWindow.dimValue = startDim;
        activeWindow.invalidate();

        int childCount = windowController.getParentView().getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = childCount - 1; i >= 0; i--) {
            View view = windowController.getParentView().getChildAt(i);
            if (view instanceof LMViewWindowViewParent && view != activeWindow) {
                LMViewWindowViewParent windowView = (LMViewWindowViewParent) view;
                windowView.dimEnabled = false;
                windowView.invalidate();
            }
        }
    }

    public final void updateDimFlag(boolean dimEnabled) {
        // When host insets differ from config's, they are re-copied and the width is recomputed as
        // in addView.
        boolean insetsChanged = windowController.getWindowInsets().differsFrom(config.getWindowInsets());
        if (insetsChanged) {
            windowController.setInsets(config.getWindowInsets());
            WindowManager.LayoutParams wlp = windowController.windowParams;
            if (config.getWindowInsets().hasValidInsets) {
                wlp.width = config.getWindowInsets().width; //only adjust width for now
            } else {
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

        WindowManager.LayoutParams wlp = windowController.windowParams;
        int flags = wlp.flags;
        // Example: the flag is set and dimEnabled is false, so the bit is cleared and dimChanged
        // is true; if the flag already matches, flags are left alone.
        boolean curDimEnabled = (flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0;
        boolean dimChanged = curDimEnabled != dimEnabled;
        if (dimChanged) {
            if (dimEnabled) {
                flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            } else {
                flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            }
            wlp.flags = flags;
        }

        // The host is released only when insets or dim actually changed.
        boolean windowChanged = insetsChanged || dimChanged;
        if (windowChanged) {
            windowController.release();
        }
        if (dimChanged) {
            // Re-setting the activity window's own attributes prompts the framework to reapply
            // them after the dim flag changes.
            Window window = activity.getWindow();
            window.setAttributes(window.getAttributes());
        }
    }

    @Override
    public void removeView(View view) {
        if (!isAttached()) {
            return;
        }

        int count = AppHelper.getDialogWatcherState(activity);
        // When AppHelper.getDialogWatcherState returns -1000, every child is removed at once and
        // the host is dismissed without animations.
        if (count == -1000) {
            windowController.getParentView().removeAllViews();
            if (windowController.getParentView().getParent() != null) {
                windowController.dismiss();
            }
        } else {
            // Captured before the branches so the hide action below targets this window.
            LMViewWindowViewParent tobeRemovedView = windowView;
            boolean isTop = isTopWindow(windowView);
            long startDelay;
            // If no window lies below, the dim fades to 0. Otherwise the lower window is activated
            // from this dim, animated back to its own dim, drives the host flag and is posted as
            // shown.
            if (isTop) {
                // 仅最顶层需要处理 dim 逻辑
                LMViewWindowViewParent formerWindow = findSecondWindow();
                if (formerWindow == null) {
                    //hide
                    startDelay = windowView.startWindowAnimation(view, new RemoveViewTask(this, 0));
                    windowView.animateDim(windowView.getDimAmount(), 0, startDelay);
                } else {
                    startDelay = windowView.startWindowAnimation(view,
                            new RemoveViewTask(this, 1));
                    //由当前的值驱动生成，表两个dim 变化一样
                    activateWindow(formerWindow, windowView.getDimAmount());
                    formerWindow.animateDim(windowView.getDimAmount(), formerWindow.getDimAmount(), startDelay);

                    boolean dimIsValid = formerWindow.getDimAmount() > 0;
                    updateDimFlag(dimIsValid);

                    mainHandler.post(new DeferredAction(formerWindow, true, 1));
                }

                postViewUpdate(tobeRemovedView, false);
            } else {
                // 将本页面的remave动画播放完毕后，移除本页面
                startDelay = windowView.startWindowAnimation(view, new RemoveViewTask(this, 2));
            }
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
        // Does nothing while the host is detached or windowView is not in it.
        if (!isAttached()) {
            return;
        }
        if (windowView == null || windowView.getParent() == null) {
            return;
        }

        boolean isTop = isTopWindow(windowView);

        // -2 is WRAP_CONTENT, matching the check in addView.
        if (layoutParams.width == -2) {
            windowView.setChangeMeasureWidth(true);
        } else {
            windowView.setChangeMeasureWidth(false);
        }

        //设置背景
        if (layoutParams instanceof WindowManager.LayoutParams) {
            windowView.setDimAmount(((WindowManager.LayoutParams) layoutParams).dimAmount);
            windowView.setWindowAnimations(loadWindowAnimations(((WindowManager.LayoutParams) layoutParams).windowAnimations));
        } else {
            windowView.setDimAmount(0);
        }

        windowView.setImmersive(config.isShowing());
        windowView.setWindowAdaptInfo(config.getWindowInsets());

        // Unlike addView, this keeps the existing content and plays no enter animation.
        windowView.updateViewLayout(view, layoutParams);

        //top 动画
        if (isTop) {
            // The top window's dim jumps straight to the new value, with no animation from an
            // earlier one.
            activateWindow(windowView, windowView.getDimAmount());
            updateDimFlag(windowView.getDimAmount() > 0);
        }
    }

}
