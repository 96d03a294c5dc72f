/*
 * Base fragment that gives subclasses shared lifecycle helpers: a main-thread handler for posted
 * work, a page-load timer, loading-dialog helpers, login checks and a presenter filled from four
 * overridable runnable hooks. onCreate builds the PageLoadTracker, and the first global layout
 * after onViewCreated stamps the render end. onNetRequestStart and onNetRequestEnd bracket a
 * subclass's request, and the tracker reports once both render and, when hasNetRequest is true,
 * the request have ended. onDestroy drops every runnable still queued on mBaseHandler and can
 * cancel queued HTTP messages carrying this instance's tag.
 */
package com.app.user.fra;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.jsbridge.PageLoadTracker;

import app.common.helper.AppHelper;
import app.live.callback.InitPresenter;
import app.network.ResponseContext;
import app.pay.CommonUtils2;
import app.ui.toast.ThreadUtils;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;
import com.app.livecommon.R;
import com.app.network.NetworkLiveData;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.util.LoadingDlgManager;
import com.live.immsgmodel.BaseContent;

public class BaseFra extends Fragment {
    public static final String dynamic = "DynamicFragment";
    public static final String video = "QuavoRiaFra";
    public static final int DEFAULT_TYPE_FROME = 0;
    public static final int TYPE_FROME_COIN = 1;
    public static final int TYPE_FROME_STAR = 2;
    public static final int TYPE_FROME_FANS = 3;
    public boolean isShow;
    /**
     * Set in onAttach and read by isActivityAlive and isFinish2; null before attach.
     */
    public Activity act;
    public View mRootView;

    //打点统计计时器
    public PageLoadTracker mStartupController;

    public long mLastClickTsMs;

    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread;
     * onDestroy clears its whole queue.
     */
    public Handler mBaseHandler = new Handler(Looper.getMainLooper());

    public InitPresenter mInitPresenter;

    public static boolean isAccountLogin() {
        return AccountManager2.INSTANCE.isLoggedIn();
    }

    public static boolean isVisitorMode() {
        return AccountManager2.INSTANCE.hasValidAccount();
    }

    /**
     * Observes with this fragment as the lifecycle owner, so delivery follows the fragment's
     * lifecycle rather than staying registered indefinitely.
     */
    public NetworkLiveData<ResponseContext> generateNetworkLiveData(Observer<ResponseContext> observer) {
        NetworkLiveData<ResponseContext> mLiveData = new NetworkLiveData<>();
        mLiveData.observe(this, observer);
        return mLiveData;
    }

    /**
     * Class simple name plus hash code, e.g. "HomeFra_1234", so two instances of the same class
     * get different tags; onDestroy cancels queued HTTP messages by this tag.
     */
    public String getHttpMsgTag() {
        return getClass().getSimpleName() + "_" + hashCode();
    }

    /**
     * Subclasses return true to have their queued HTTP messages cancelled in onDestroy.
     */
    public boolean isCancelHttpMsgWhenPageDestroy() {
        return false;
    }

    public String getThreadInfo() {
        return CommonUtils2.newBuilderWith(" thread = ").append(Thread.currentThread().getName()).toString();
    }

    public LoadingDlgManager mLoadingManager;

    private boolean mInitingFlag = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.act = activity;
        // Together with the second 5000 ms delay in initNoimportantCode, onInitNotImportantCode
        // runs about 10 seconds after attach, unless onDestroy clears the handler first.
        mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initNoimportantCode();
            }
        }, 5000);
    }

    private boolean initNoimportantCode() {
        // The flag stops a repeated attach from scheduling the deferred init a second time; the
        // return value is always true.
        if (!mInitingFlag) {
            mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onInitNotImportantCode();
                }
            }, 5000);
            mInitingFlag = true;

        }
        return true;
    }

    /**
     * Hook for deferred, non-urgent setup; the default does nothing.
     */
    public boolean onInitNotImportantCode() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracker is built here, before any view exists, so getDescription overrides must not
        // rely on views.
        super.onCreate(savedInstanceState);
        //初始化打点统计计时器
        mStartupController = new PageLoadTracker(getClass().getSimpleName(), getDescription(), false);
    }

    public String getDescription() {
        return "";
    }

    // 有异步请求的页面，请求开始时调用
    public void onNetRequestStart() {
        if (mStartupController != null) {
            mStartupController.requestStartTime = System.currentTimeMillis();
        }
    }

    // 有异步请求的页面，请求结束时调用
    public void onNetRequestEnd() {
        // Once reported, later request ends change nothing; if rendering has not finished yet,
        // onStartupCompleted sends the report when it sees requestEndTime set.
        if (mStartupController != null && !mStartupController.reported) {
            mStartupController.requestEndTime = System.currentTimeMillis();
            // 页面已渲染完成则立即上报
            if (mStartupController.renderEndTime > 0L) {
                mStartupController.report();
            }
        }
    }

    // 页面启动完成时调用
    public void onStartupCompleted(boolean mustHasHttpTask) {
        if (mStartupController != null) {
            //如果有请求，则需请求结束后才上报
            boolean hasHttpTask = hasNetRequest();
            // The report is sent once. closed blocks a second render timestamp, and
            // reported blocks a repeat after onNetRequestEnd has already sent it.
            if (!mStartupController.reported && !mStartupController.closed) {
                mStartupController.closed = true;
                mStartupController.renderEndTime = System.currentTimeMillis();
                // Example: hasNetRequest returns true and no request has ended, so requestEndTime
                // is 0 and the report waits for onNetRequestEnd.
                if (!hasHttpTask || mStartupController.requestEndTime > 0L) {
                    mStartupController.report();
                }
            }
        }
    }

    // 页面是否含有异步请求
    public boolean hasNetRequest() {
        // With the default false, the report is sent at the first layout pass.
        return false;
    }

    @Override
    @CallSuper
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != view) {
            try {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so only the first layout pass marks startup
                        // as complete.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        onStartupCompleted(false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable, including the deferred init and anything
        // posted through runOnUiThread or runOnUiThreadDelay.
        mBaseHandler.removeCallbacksAndMessages(null);
        if (isCancelHttpMsgWhenPageDestroy()) {
            // The cancellation is handed to ThreadUtils.postCpu instead of running inline in
            // onDestroy.
            ThreadUtils.postCpu(new Runnable() {
                @Override
                public void run() {
                    HttpManager.getInstance().cancelMsgInQueue(getHttpMsgTag());
                }
            });
        }
    }

    public boolean isViewTokenValid(View view) {
        // A view has a window token only while attached to a window, so this is false before
        // attach and after detach.
        if (view == null || view.getWindowToken() == null) {
            return false;
        }
        return true;
    }

    /**
     * Keys 1 to 4 hold the once-must-login, once-login-or-not, repeat-must-login and
     * repeat-login-or-not hooks; a hook that returns null leaves its key absent.
     */
    public void initPresenter() {
        mInitPresenter = new InitPresenter();
        Runnable mustLoginOnce = getInitOnceMustLoginRunnable();
        if (null != mustLoginOnce) {
            mInitPresenter.runnables.put(1, mustLoginOnce);
        }
        Runnable loginOnce = getInitOnceLoginOrNotRunnable();
        if (null != loginOnce) {
            mInitPresenter.runnables.put(2, loginOnce);
        }
        Runnable mustLogin = getInitRepeatMustLoginRunnable();
        if (null != mustLogin) {
            mInitPresenter.runnables.put(3, mustLogin);
        }
        Runnable loginRepeat = getInitRepeatLoginOrNotRunnable();
        if (null != loginRepeat) {
            mInitPresenter.runnables.put(4, loginRepeat);
        }
    }

    public Runnable getInitOnceMustLoginRunnable() {
        return null;
    }

    public Runnable getInitOnceLoginOrNotRunnable() {
        return null;
    }

    public Runnable getInitRepeatMustLoginRunnable() {
        return null;
    }

    public Runnable getInitRepeatLoginOrNotRunnable() {
        return null;
    }

    public void finish() {
    }

    public void runOnUiThread(Runnable runnable) {
        this.mBaseHandler.post(runnable);
    }

    public void runOnUiThreadDelay(Runnable runnable, long delayMills) {
        this.mBaseHandler.postDelayed(runnable, delayMills);
    }

    public boolean isActivityAlive() {
        // False before onAttach, when not added, or when the activity is finishing or destroyed.
        return act != null && isAdded() && !act.isFinishing() && !act.isDestroyed();
    }

    public boolean isFinish2() {
        // For a BaseActivity its destroyed flag decides; other activities use isFinishing; false
        // before attach.
        if (act != null) {
            if (act instanceof BaseActivity) {
                return ((BaseActivity) act).destroyed;
            }
            return act.isFinishing();
        }
        return false;
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // mRootView must be a ViewGroup or the cast throws; INVISIBLE keeps layout space while
            // hiding the tree.
            AppHelper.applyVisibilityRecursive((ViewGroup) mRootView, View.VISIBLE);
        } else {
            AppHelper.applyVisibilityRecursive((ViewGroup) mRootView, View.INVISIBLE);
        }
    }

    public static class Tag {
        public String tag;

        public Tag(int type, String tag) {
            this.tag = tag;
        }
    }

    /**
     * 无VIP等级信息，或VIP类型为0/1且等级低于5时返回true
     */
    public boolean isShowVipBanner() {
        BaseContent.VipLevelInfo vipLevelInfo = AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo;
        // Examples: vipType 1 at level 3 gives true, vipType 2 gives false, vipType 0 at level 5
        // gives false.
        if (vipLevelInfo != null && ((vipLevelInfo.vipType != 1 && vipLevelInfo.vipType != 0) || vipLevelInfo.vipLevel >= 5)) {
            return false;
        }
        return true;
    }

    //判断是否为Twoo产品
    public boolean isTwooProduct() {
        if (CommonsSDK.isTwoooFlavor()) {
            return true;
        }
        return false;
    }


    public final void showLoading() {
        // The manager is created lazily from the host activity; when getActivity is null nothing
        // is shown and a later call tries again.
        if (this.mLoadingManager == null) {
            FragmentActivity parent = this.getActivity();
            if (parent != null) {
                this.mLoadingManager = new LoadingDlgManager(parent);
            }
        }

        if (this.mLoadingManager != null) {
            this.mLoadingManager.setMessageRes(R.string.photostrim_tag_str_loading);
            this.mLoadingManager.show();
        }
    }

    public final void showLoading(String message) {
        if (this.mLoadingManager == null) {
            FragmentActivity parent = this.getActivity();
            if (parent != null) {
                this.mLoadingManager = new LoadingDlgManager(parent);
            }
        }

        if (this.mLoadingManager != null) {
            // The message is stored first so a dialog shown afterwards uses it; all three
            // overloads share one manager, so the latest text wins.
            this.mLoadingManager.message = message;
            // 对话框已显示时直接更新文字
            if (this.mLoadingManager.titleText != null && this.mLoadingManager.isShow()) {
                this.mLoadingManager.titleText.setText(message);
            }
            this.mLoadingManager.show();
        }
    }

    public final void showLoading(int messageRes) {
        if (this.mLoadingManager == null) {
            FragmentActivity parent = this.getActivity();
            if (parent != null) {
                this.mLoadingManager = new LoadingDlgManager(parent);
            }
        }
        if (this.mLoadingManager != null) {
            this.mLoadingManager.setMessageRes(messageRes);
            this.mLoadingManager.show();
        }
    }

    public final void hideLoading() {
        // Does nothing if no loading dialog was ever created.
        if (this.mLoadingManager != null) {
            this.mLoadingManager.dismiss();
        }
    }

}
