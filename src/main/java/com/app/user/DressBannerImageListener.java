/*
 * Shows a dress banner on the anchor page once its image bitmap has loaded. onBitmapLoaded scales
 * the image height to the screen and posts ShowBannerTask to the activity's main handler. That
 * task sets the big dress view's height and plays image1 through loadEmotion. When that animation
 * starts, a top popup slides in with the dress name and, for any userId other than "-1", the
 * user's avatar. When it ends, the big view shrinks and flies onto the small dress view. The
 * activity's isClosing flag links the two callbacks: start sets it, and end acts only while it is
 * set, then clears it.
 */
package com.app.user;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import settings.FeatureFlags;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.ImageUtils;
import com.app.user.view.ClearOnDismissListener;
import com.app.user.view.ViewTranslationXListener;
import com.app.user.view.PopupWindowHolder;
import com.app.view.AudioEmotionAnimView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.RTLPopupWindow;
import com.torrovex.video.chat.leaderboard.SimpleMarqueeView;

import app.model4.GiftInfo;

import app.callback.DensityUtil;

import app.context.AppState;

import app.resources.ResourceProvider;

import app.user.callbacks.AnchorActAnimEndListener;

public class DressBannerImageListener implements ImageUtils.BitmapCallback {
    public final AnchorAct activity;
    /**
     * Supplies image1 for the animation and the name, userId, userName and avatar shown in the
     * popup.
     */
    public final GiftInfo dressInfo;

    /**
     * Carries the scaled image height and the screen height from the bitmap callback to the main
     * thread.
     */
    public class ShowBannerTask implements Runnable {
        final int bannerHeight;
        final int screenHeight;

        public ShowBannerTask(int i, int i2) {
            this.bannerHeight = i;
            this.screenHeight = i2;
        }

        @Override // java.lang.Runnable
        public void run() {
            BaseActivity baseActivity = DressBannerImageListener.this.activity;
            // Stops before touching any view when the activity is destroyed or no longer alive.
            if (baseActivity.destroyed || !baseActivity.isAlive()) {
                return;
            }
            ImageView bulletinView = DressBannerImageListener.this.activity.dressBigView;
            if (bulletinView != null) {
                ViewGroup.LayoutParams layoutParams = bulletinView.getLayoutParams();
                int i = this.bannerHeight;
                int i2 = this.screenHeight;
                // Caps the view height at the screen height: an image scaled to 2160 px on a 1920
                // px screen gets 1920.
                layoutParams.height = i > i2 ? i2 : i;
            }
            // The callback below drives both the banner popup at the start and the closing
            // animation at the end.
            DressBannerImageListener.this.activity.dressBigView.loadEmotion(DressBannerImageListener.this.dressInfo.image1, 1, new AudioEmotionAnimView.AnimationCallback() {
                @Override // com.app.view.AudioEmotionAnimView.AnimationCallback
                public void onAnimationEnd() {
                    AnchorAct anchorAct = DressBannerImageListener.this.activity;
                    // Acts only while isClosing is still set by onAnimationStart. The flag is
                    // cleared at the end, so a later end callback does nothing.
                    if (anchorAct.isClosing) {
                        anchorAct.updatePopupTip(true);
                        AnchorAct anchorAct2 = DressBannerImageListener.this.activity;
                        GiftInfo giftInfo = DressBannerImageListener.this.dressInfo;
                        if (anchorAct2.dressBigView != null) {
                            AnimatorSet animatorSet = anchorAct2.headerAnimator;
                            // A header animation that is still running is left alone rather than
                            // replaced.
                            if (animatorSet == null || !animatorSet.isRunning()) {
                                View dressSmallView = anchorAct2.dressSmallView;
                                Rect rect;
                                if (dressSmallView == null) {
                                    rect = null;
                                } else {
                                    // on-screen bounds of the small dress view
                                    rect = new Rect();
                                    int[] location = new int[2];
                                    dressSmallView.getLocationOnScreen(location);
                                    // The rect is built from screen coordinates, the same space as
                                    // the display metrics used for the translation.
                                    int left = rect.left = location[0];
                                    rect.top = location[1];
                                    rect.right = dressSmallView.getWidth() + left;
                                    int top = rect.top;
                                    rect.bottom = dressSmallView.getHeight() + top;
                                }
                                if (rect != null) {
                                    DisplayMetrics displayMetrics = DensityUtil.displayMetrics;
                                    float screenWidth = displayMetrics.widthPixels;
                                    float screenHeight = displayMetrics.heightPixels;
                                    // The translations move the centre of the big view, taken as
                                    // centred on screen, onto the centre of the small view. On a
                                    // 1080x1920 screen, a small view at left 100 and top 300 with
                                    // size 80x80 gives x = -(540 - 100 - 40) = -400 and y = -(960
                                    // - 300 - 40) = -620. In right-to-left layouts, x is worked
                                    // out from the right edge instead.
                                    float fWidthPixels = !FeatureFlags.isRtl() ? -(screenWidth / 2.0f - rect.left - rect.width() / 2) : screenWidth / 2.0f - (screenWidth - rect.right) - rect.width() / 2;
                                    float f = -(screenHeight / 2.0f - rect.top - rect.height() / 2);
                                    ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(anchorAct2.dressBigView, View.TRANSLATION_X, 0.0f, fWidthPixels);
                                    ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(anchorAct2.dressBigView, View.TRANSLATION_Y, 0.0f, f);
                                    // Scale and alpha fall from 1 to 0 while the view moves, so it
                                    // shrinks and fades over the 600 ms linear run.
                                    ObjectAnimator objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(anchorAct2.dressBigView, View.SCALE_X, 1.0f, 0.0f);
                                    ObjectAnimator objectAnimatorOfFloat4 = ObjectAnimator.ofFloat(anchorAct2.dressBigView, View.SCALE_Y, 1.0f, 0.0f);
                                    ObjectAnimator objectAnimatorOfFloat5 = ObjectAnimator.ofFloat(anchorAct2.dressBigView, View.ALPHA, 1.0f, 0.0f);
                                    anchorAct2.headerAnimator = new AnimatorSet();
                                    anchorAct2.headerAnimator.setDuration(600L);
                                    anchorAct2.headerAnimator.setInterpolator(new LinearInterpolator());
                                    anchorAct2.headerAnimator.playTogether(objectAnimatorOfFloat, objectAnimatorOfFloat2, objectAnimatorOfFloat3, objectAnimatorOfFloat4, objectAnimatorOfFloat5);
                                    // AnchorActAnimEndListener receives the activity and the dress
                                    // info for the end of the animation.
                                    anchorAct2.headerAnimator.addListener(new AnchorActAnimEndListener(anchorAct2, giftInfo));
                                    anchorAct2.headerAnimator.start();
                                }
                            }
                        }
                        // Cleared whenever this branch runs, even when no animation started, e.g.
                        // when there is no small view.
                        DressBannerImageListener.this.activity.isClosing = false;
                    }
                }

                @Override // com.app.view.AudioEmotionAnimView.AnimationCallback
                public void onAnimationStart() {
                    DressBannerImageListener dressBannerImageListener = DressBannerImageListener.this;
                    AnchorAct anchorAct = dressBannerImageListener.activity;
                    // Set before any check, so the end callback runs its closing steps even when
                    // no banner popup is shown.
                    anchorAct.isClosing = true;
                    GiftInfo giftInfo = dressBannerImageListener.dressInfo;
                    // No banner is shown without dress info, a non-empty userId and a live
                    // activity.
                    if (giftInfo == null || TextUtils.isEmpty(giftInfo.userId) || !anchorAct.isAlive()) {
                        return;
                    }
                    CoordinatorLayout containerLayout;
                    // The holder is stored on the activity even when containerLayout is null. In
                    // that case the method then returns without a popup.
                    PopupWindowHolder popupWindowHolder = new PopupWindowHolder(containerLayout = anchorAct.containerLayout);
                    anchorAct.tipPopupController = popupWindowHolder;
                    if (containerLayout == null) {
                        return;
                    }
                    View view = (ViewGroup) LayoutInflater.from(AppState.application).inflate(R.layout.layout_personpage_dress_banner, null);
                    popupWindowHolder.contentView = (ViewGroup) view.findViewById(R.id.accountLayout);
                    View viewFindViewById = view.findViewById(R.id.head_layout);
                    LowMemImageView lowMemImageView = (LMCommonImageView) view.findViewById(R.id.headView);
                    View viewFindViewById2 = view.findViewById(R.id.content_layout);
                    SimpleMarqueeView simpleMarqueeView = (SimpleMarqueeView) view.findViewById(R.id.nameText);
                    // With a localized dress name, the text line shows. A userId of "-1" picks the
                    // string with only the dress name; any other userId adds userName.
                    if (!TextUtils.isEmpty(giftInfo.localizedName)) {
                        String string;
                        if ("-1".equals(giftInfo.userId)) {
                            string = ResourceProvider.getInstance().getString(R.string.personpage_dress_banner, giftInfo.localizedName);
                        } else {
                            string = ResourceProvider.getInstance().getString(R.string.personpage_dress_banner_user, giftInfo.localizedName, giftInfo.userName);
                        }
                        // Any scroll in progress is stopped before a new one is tried for this
                        // text.
                        simpleMarqueeView.setDelayStart(500);
                        simpleMarqueeView.setText(string);
                        simpleMarqueeView.stopScroll();
                        simpleMarqueeView.tryStartScroll();
                        // Visibility 0 is VISIBLE and 8 is GONE, so the whole text block collapses
                        // when there is no name.
                        viewFindViewById2.setVisibility(0);
                    } else {
                        simpleMarqueeView.stopScroll();
                        viewFindViewById2.setVisibility(8);
                    }
                    // The avatar block shows only for a userId other than "-1".
                    if (!"-1".equals(giftInfo.userId)) {
                        lowMemImageView.displayImage(giftInfo.userAvatar, R.drawable.default_icon, null);
                        viewFindViewById.setVisibility(0);
                    } else {
                        viewFindViewById.setVisibility(8);
                    }
                    (popupWindowHolder.popupWindow = new RTLPopupWindow(view, -1, -2, false)).setTouchable(false);
                    // With touch, focus and outside touch all off, the popup leaves input to the
                    // activity beneath it while it shows.
                    popupWindowHolder.popupWindow.setOutsideTouchable(false);
                    popupWindowHolder.popupWindow.setFocusable(false);
                    popupWindowHolder.popupWindow.update();
                    popupWindowHolder.popupWindow.setOnDismissListener(new ClearOnDismissListener(popupWindowHolder));
                    // Gravity 49 is top combined with horizontal centre, and the popup sits 73 dp
                    // down from the top.
                    popupWindowHolder.popupWindow.showAtLocation(popupWindowHolder.parentView, 49, 0, DensityUtil.dpToPx(73.0f));
                    // slide the banner content in from the right edge
                    ViewGroup viewGroup2 = popupWindowHolder.contentView;
                    // The content starts off to the right, overshoots 5 dp to the left, then
                    // settles at 0. With a 1080 px screen and a MAX_WIDTH_PX of 900, for example,
                    // the side margin is 90 and the start offset is 990.
                    int widthPixels = (DensityUtil.widthPixels() - PopupWindowHolder.MAX_WIDTH_PX) / 2;
                    int iC = DensityUtil.dpToPx(1.0f);
                    int iWidthPixels = DensityUtil.widthPixels() - widthPixels;
                    ValueAnimator valueAnimator = new ValueAnimator();
                    valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    valueAnimator.setDuration(500L);
                    valueAnimator.setFloatValues(iWidthPixels, iC * (-5), 0.0f);
                    valueAnimator.addUpdateListener(new ViewTranslationXListener(popupWindowHolder, viewGroup2));
                    valueAnimator.start();
                }
            });
        }
    }

    public DressBannerImageListener(AnchorAct anchorAct, GiftInfo giftInfo) {
        this.activity = anchorAct;
        this.dressInfo = giftInfo;
    }

    @Override // com.app.live.utils.ImageUtils.BitmapCallback
    public void onBitmapFailed(String str, View view, imageload.ImageLoadError imageLoadError) {
    }

    @Override // com.app.live.utils.ImageUtils.BitmapCallback
    public void onBitmapLoaded(String str, View view, Bitmap bitmap) {
        // Null or empty bitmaps are ignored, which also keeps the divisions below from dividing by
        // zero.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        DensityUtil.init();
        int iWidthPixels = DensityUtil.displayMetrics.widthPixels;
        DensityUtil.init();
        int iHeightPixels = DensityUtil.displayMetrics.heightPixels;
        // A portrait image is scaled to the screen width while keeping its aspect ratio: a
        // 500x1000 bitmap on a 1080 px wide screen gives 1080 * 1000 / 500 = 2160.
        if (height > width) {
            height = (iWidthPixels * height) / width;
        } else {
            height = (iWidthPixels * width) / height;
        }
        // Sizes are worked out in the callback, and views are changed only in the posted task.
        this.activity.mainHandler4.post(new ShowBannerTask(height, iHeightPixels));
    }
}
