/*
 * Declares the contract between share screens and the share implementation. It groups lifecycle
 * hooks and fragment state checks with share actions for videos, images, links and bitmaps. It
 * also covers status checks such as network and login, view capture and bitmap saving, and dialog
 * and activity-result handling. The two nested interfaces are empty marker types used only as
 * parameter types. ShareContextListener in this package implements ShareContext.
 */
package com.app.live.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.config3.SuccessCallback;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.ShareFragmentHelper;
import com.app.user.snsUtils.SnsBaseFragment;

/**
 * 分享事件桥接
 */
public interface ShareBridge {

    /**
     * Empty marker type. ShareContextListener implements it to carry a ShareMgr and video info
     * into showShareSheet.
     */
    interface ShareContext {}

    /**
     * Empty marker type for extra share options, accepted by shareWithDelay and shareVideoInfo.
     */
    interface ShareExtra {}

    // ===================== 生命周期管理 =====================

    /**
     * 检查是否处于活动状态
     */
    boolean isActive();

    /**
     * 释放资源
     */
    void release();

    /**
     * Declared alongside release(); both return nothing, and the interface leaves their relative
     * order to the implementation.
     */
    void onDestroy();

    // ===================== Fragment状态管理 =====================

    /**
     * 检查Fragment是否可用
     */
    boolean isFragmentReady(Fragment fragment);

    /**
     * 检查Fragment是否已附加
     * (ShareHelper answers true for the dynamic (feed) share screens; ShareMgr then shares to the
     * group as target type 10.)
     */
    boolean isFragmentAttached(Fragment fragment);

    /**
     * 检查Fragment是否隐藏
     */
    boolean isFragmentHidden(Fragment fragment);

    /**
     * 绑定Fragment
     */
    void bindFragment(Fragment f, SnsBaseFragment.SnsFragmentCallback listener);

    /**
     * Fragment准备就绪
     */
    void onFragmentReady(Fragment fragment);

    /**
     * 分享开始
     */
    void onShareStart(Fragment fragment);

    /**
     * 分享取消
     */
    void onShareCancel();

    // ===================== 分享操作 =====================

    /**
     * 分享视频
     */
    void shareVideo(VideoDataInfo info, Fragment f, int actionType);

    /**
     * 分享到目标平台
     */
    void shareToTarget(VideoDataInfo info, Fragment f, ShareFragmentHelper.ShareData shareData,
                       String filePath, int actionType, SuccessCallback callback);

    /**
     * 分享到应用
     */
    void shareToApp(Fragment fragment, String imagePath,
                    Uri imageUri, String shareText);

    /**
     * 分享视频到平台
     */
    void shareToPlatform(Fragment f, VideoDataInfo info, int actionType, String filePath, String shareText);

    /**
     * 分享图片和链接
     */
    void shareImageWithUri(Fragment f, String title, String content, Uri imageUri);

    /**
     * 分享链接
     */
    void shareLink(Fragment f,String content, String url);

    /**
     * 分享带延迟动作
     */
    void shareWithDelay(ShareFragmentHelper.ShareImage shareImage, Fragment f, VideoDataInfo info, ShareExtra extra, int actionType, boolean startAction);

    /**
     * 分享位图
     */
    void shareWithBitmap(VideoDataInfo info, Bitmap bitmap, FragmentManager fragmentManager, Fragment fragment, ShareFragmentHelper.ShareResultListener shareResultListener, String str, String str2);

    // ===================== 状态检查 =====================

    /**
     * 网络状态
     */
    boolean isNetworkAvailable();

    /**
     * 登录状态
     */
    boolean isLoggedIn();

    /**
     * 检查是否正在分享
     */
    boolean isSharing();

    /**
     * 检查Fragment是否有效
     */
    boolean isFragmentValid(Fragment fragment);

    /**
     * Whether this build shares at all.
     */
    boolean isSupported();

    /**
     * 检查Fragment是否可见
     */
    boolean isFragmentVisible(Fragment fragment);

    /**
     * Returns share text with no arguments, whereas shareToApp, shareToPlatform and shareVideoInfo
     * take the text as a parameter.
     */
    String getShareText();

    // ===================== 混合分享相关 =====================

    // 媒体捕获
    Bitmap captureFragment(Fragment f);

    /**
     * Has the same parameter and return types as captureFragment, so callers pick one of the two
     * capture methods by name.
     */
    Bitmap captureFragmentView(Fragment f);

    /**
     * 是否可以分享
     */
    boolean canShareFragment(Fragment f);

    /**
     * 显示分享对话框
     */
    void showShareDialog(ShareFragmentHelper.ShareImage shareImage, ShareFragmentHelper.ShareData shareData, String filePath);

    // 文件操作
    String saveBitmap(Bitmap bitmap);

    // 视频分享
    boolean canShareVideo(VideoDataInfo info, Fragment f);

    /**
     * Takes two VideoDataInfo values, the video being shared and shareOriginVideo, together with a
     * ShareExtra, a share URL and share text.
     */
    void shareVideoInfo(VideoDataInfo info, Fragment f,
                        VideoDataInfo shareOriginVideo, ShareExtra shareExtra, String shareUrl,
                        String shareText);

    /**
     * Takes the same first two parameters as shareVideoInfo and canShareVideo and returns nothing.
     */
    void onVideoShared(VideoDataInfo info, Fragment f);

    // 对话框管理
    void showShareSheet(Activity activity, VideoDataInfo info, ShareContext shareContext);

    // 隐藏分享
    void dismissDialog();

    // 事件处理
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
