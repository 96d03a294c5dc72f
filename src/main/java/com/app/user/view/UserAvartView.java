/*
 * Avatar widget that inflates a layout holding three images: the avatar, a frame around it and a
 * badge. It sizes and fills these from XML attributes or from setters. The constructor reads
 * styled attributes into fields, with sizes in pixels and dp-based defaults. onFinishInflate looks
 * up the three children and applies updateAvatar, updateFrame and updateBadge in turn, and most
 * setters change a field and then reapply those steps. Images come either from local resources
 * scaled to imageSize or from URLs loaded through displayImage or ImageUtils. When the frame is
 * visible, onMeasure forces the whole view to a square of imageSize times frameRatio.
 */
package com.app.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.DensityUtil;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.ImageUtils;
import com.app.live.utils.ProxyImageListener;
import com.app.live.utils.ScaledBitmapListener;
import com.app.livecommon.R;
import com.app.user.account.AccountInfo;
import com.app.view.BitmapImageDrawable;
import com.app.view.ServerFrescoImage;
import com.facebook.drawee.generic.RoundingParams;

import imageload.ImageLoadError;

public class UserAvartView extends ConstraintLayout {

    /**
     * Chooses how loadAvatar fetches the image: DEFAULT goes through displayImage, and HIVE_AVART
     * goes through ImageUtils bitmap loading into a BitmapImageDrawable.
     */
    public static enum Scene {
        DEFAULT,
        HIVE_AVART
    }

    /**
     * Fallback pixel sizes computed from dp in the constructor: a 56 dp image, a 16 dp badge and a
     * 5 dp badge margin.
     */
    public int defaultImageSize;
    public int defaultBadgeSize;
    public int defaultBadgeMargin;
    /**
     * 用户头像大小
     */
    public int imageSize;

    /**
     * 用户头像资源
     */
    public int imageSrc;
    /**
     * 头像边框大小
     */
    public int borderSize;

    /**
     * Drawn around the circular avatar when borderSize is above zero; defaults to white.
     */
    @ColorInt
    public int borderColor;
    /**
     * 头像框大小比例
     */
    public float frameRatio;

    /**
     * 头像框资源
     */
    public int frameSrc;

    /**
     * 头像框显示样式
     */
    public int frameShowType;

    /**
     * True only when frameShowType is 0; onMeasure then forces the view to the frame-sized square.
     */
    public boolean frameVisible;

    /**
     * 标志资源
     */
    public int badgeSrc;
    /**
     * 标志大小
     */
    public int badgeSize;
    /**
     * 标志是否显示
     */
    public boolean isShowBadge;
    /**
     * 标志的靠右边距
     */
    public int badgeMarginEnd;

    /**
     * 标志的靠底部边距
     */
    public int badgeMarginBottom;


    /**
     * Looked up in onFinishInflate and left null when that callback never runs, which is why most
     * methods check for null first.
     */
    public ServerFrescoImage imageView;
    public ServerFrescoImage frameView;
    public ServerFrescoImage badgeView;

    /**
     * Bound to the main looper so image-loading callbacks can post view updates to the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public UserAvartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAvartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultImageSize = DensityUtil.dpToPx(context, 56.0f);
        defaultBadgeSize = DensityUtil.dpToPx(context, 16.0f);
        defaultBadgeMargin = DensityUtil.dpToPx(context, 5.0f);
        // Every attribute read must happen before array.recycle(), because the TypedArray must not
        // be used after recycling.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UserAvartView, defStyleAttr, 0);

        /**
         * 头像大小
         */
        imageSize = array.getDimensionPixelSize(R.styleable.UserAvartView_hpv_imageSize, defaultImageSize);

        /**
         * 头像默认资源
         */
        imageSrc = array.getResourceId(R.styleable.UserAvartView_hpv_imageSrc, R.drawable.default_icon);

        /**
         * 头像弧度
         */
        int radius = array.getDimensionPixelSize(R.styleable.UserAvartView_hpv_imageRoundSize, -1);

        /**
         * 头像的边框大小
         */
        borderSize = array.getDimensionPixelSize(R.styleable.UserAvartView_hpv_imageBorderSize, -1);
        /**
         * 头像的边框颜色
         */
        borderColor = array.getColor(R.styleable.UserAvartView_hpv_imageBorderColor, Color.WHITE);
        /**
         * 头像框比例
         */
        frameRatio = array.getFloat(R.styleable.UserAvartView_hpv_frameRatio, 1.3f);

        /**
         * 头像框资源
         */
        frameSrc = array.getResourceId(R.styleable.UserAvartView_hpv_frameSrc, -1);
        /**
         * 头像框显示样式
         */
        frameShowType = array.getInteger(R.styleable.UserAvartView_hpv_frameShowType, 0);
        // Show type 2 also hides the frame in updateFrame and setFrameUrl; any other non-zero type
        // keeps the frame but skips the forced square measure.
        frameVisible = frameShowType == 0 ? true : false;
        /**
         * 标志资源
         */
        badgeSrc = array.getResourceId(R.styleable.UserAvartView_hpv_badgeSrc, -1);
        /**
         * 标志大小
         */
        badgeSize = array.getDimensionPixelSize(R.styleable.UserAvartView_hpv_badgeSize, defaultBadgeSize);

        /**
         * 标志是否显示
         */
        isShowBadge = array.getBoolean(R.styleable.UserAvartView_hpv_isShowBadge, false);

        /**
         * 标志的靠右边距
         */
        badgeMarginEnd = array.getDimensionPixelSize(R.styleable.UserAvartView_hpv_badgeMarginEnd, defaultBadgeMargin);

        /**
         * 标志的靠底部边距
         */
        badgeMarginBottom = array.getDimensionPixelSize(R.styleable.UserAvartView_hpv_badgeMarginBottom, defaultBadgeMargin);

        array.recycle();

        // Inflating with this view as root attaches the layout's children to it, so they exist by
        // the time onFinishInflate looks them up.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_avart, this);
    }


    /**
     * Sizes the badge to a badgeSize square, placed badgeMarginEnd from the end and
     * badgeMarginBottom from the bottom, then shows the badgeSrc image. Returns without changes
     * when the badge view is missing or isShowBadge is false.
     */
    public final void updateBadge() {
        if (null == badgeView) {
            return;
        }
        if (!isShowBadge) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) badgeView.getLayoutParams();
        params.height = params.width = badgeSize;
        // setMargins sets the right margin and setMarginEnd sets the end margin, so the offset
        // also holds in right-to-left layouts.
        params.setMargins(0, 0, badgeMarginEnd, badgeMarginBottom);
        params.setMarginEnd(badgeMarginEnd);
        badgeView.setLayoutParams(params);
        Bitmap bit = LMBitmapHelper.decodeResource(badgeSrc);
        badgeView.setImageBitmap(bit);
        // isShowBadge is known to be true here, so this makes the badge visible.
        badgeView.setVisibility(isShowBadge ? VISIBLE : GONE);
    }

    /**
     * Sizes the frame from imageSize and frameRatio, then shows the scaled frameSrc image. The
     * frame is hidden for show type 2 or when no frame resource is set.
     */
    public final void updateFrame() {
        if (null == frameView) {
            return;
        }
        ViewGroup.LayoutParams params = frameView.getLayoutParams();
        int fSize = (int) (imageSize * frameRatio);
        params.width = fSize;
        // Example: an imageSize of 168 px and a frameRatio of 1.3 give fSize 218 (218.4 truncated)
        // and a height of 283 (283.4 truncated).
        params.height = (int) (fSize * 1.3f);
        frameView.setLayoutParams(params);
        // Layout params are applied before this check, so a hidden frame still keeps the computed
        // size.
        if (frameShowType == 2) {
            frameView.setVisibility(GONE);
            return;
        }
        // frameSrc defaults to -1, so without the attribute the frame is hidden here.
        if (frameSrc > 0) {
            Bitmap bit = LMBitmapHelper.decodeResource(frameSrc);
            bit = LMBitmapHelper.scaleToMaxWidth(bit, fSize);
            frameView.setImageBitmap(bit);
            frameView.setVisibility(VISIBLE);
        } else {
            frameView.setVisibility(GONE);
        }
    }

    /**
     * Makes the avatar an imageSize square drawn as a circle, adds a border only when borderSize
     * is above zero, and fills it with imageSrc scaled to imageSize width.
     */
    public final void updateAvatar() {
        if (null == imageView) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = params.width = imageSize;
        imageView.setLayoutParams(params);
        RoundingParams parames = RoundingParams.asCircle();
        // borderSize defaults to -1, so no border is drawn unless the attribute or setBorder
        // supplies a positive size.
        if (borderSize > 0) {
            parames.setBorder(borderColor, borderSize);
        }
        imageView.getHierarchy().setRoundingParams(parames);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//设置为true
        Bitmap bit = LMBitmapHelper.decodeResource(imageSrc);
        bit = LMBitmapHelper.scaleToMaxWidth(bit, imageSize);
        imageView.setImageBitmap(bit);
    }

    /**
     * Sets the resource directly, without the scaling that updateAvatar applies.
     */
    public void setImageRes(int redID) {
        if (null == imageView) {
            return;
        }
        imageView.setImageResource(redID);
    }

    public void setImageRoundSize(int roundSize) {
    }

    /**
     * Frame size is derived from imageSize, so all three update steps run again; onMeasure uses
     * the new size on the next measure pass.
     */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
        updateAvatar();
        updateFrame();
        updateBadge();
    }

    /**
     * Rebuilds the avatar's rounding params so the new border takes effect, then reapplies frame
     * and badge.
     */
    public void setBorder(int borderSize, int borderColor) {
        this.borderColor = borderColor;
        this.borderSize = borderSize;
        updateAvatar();
        updateFrame();
        updateBadge();
    }

    /**
     * Changes only visibility and leaves isShowBadge as it was, so when that flag is false a later
     * updateBadge returns early and keeps this state.
     */
    public void setBadgeShow(boolean isShow) {
        badgeView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Stores the size without reapplying child sizes. onMeasure picks it up, but the children keep
     * their old params until an update runs, for example through setImageSize.
     */
    public void setImageWidthHeight(int size) {
        this.imageSize = size;

    }

    /**
     * Only the badge depends on badgeSize, so only updateBadge runs.
     */
    public void setBadgeSize(int size) {
        badgeSize = size;
        updateBadge();
    }

    /**
     * Called after XML inflation; when the view is built in code this callback does not run, so
     * the three children stay unset.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.hpv_image);
        frameView = findViewById(R.id.hpv_headFrame);
        badgeView = findViewById(R.id.hpv_badge);
        updateAvatar();
        updateFrame();
        updateBadge();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an imageSize of 168 and a frameRatio of 1.3 give an exact 218 by 218 measure
        // spec. When frameVisible is false, the parent's specs pass through unchanged.
        if (frameVisible) {
            int fSize = (int) (imageSize * frameRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(fSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clears the old drawable and background first, so a previous frame does not stay visible.
     * Only types 4501 and 4502 load the URL; any other type hides the frame.
     */
    public void setFrameForType(int type, String url) {
        frameView.setImageDrawable(null);
        frameView.setBackground(null);
        if ((type == 4501 || type == 4502)) {
            frameView.setVisibility(VISIBLE);
            frameView.setImageDrawable(null);
            frameView.setBackground(null);
            frameView.displayImage(url, 0, null, false);
        } else {
            frameView.setVisibility(GONE);
        }
    }

    /**
     * 头像框设置
     *
     * @param frameSrc url
     */
    public void setFrameUrl(String frameSrc) {
        // Show type 2 means the frame is never shown, so URL changes are ignored.
        if (frameShowType == 2) {
            return;
        }
        if (null == frameView) {
            return;
        }
        // An empty or null URL hides the frame.
        if (TextUtils.isEmpty(frameSrc)) {
            frameView.setVisibility(GONE);
        } else {
            frameView.setVisibility(VISIBLE);
            frameView.displayImage(frameSrc, -1, null, false);
        }
    }

    /**
     * Shows the badge from a URL when one is given and hides it for an empty or null one;
     * isShowBadge is not consulted.
     */
    public void setBadgeUrl(String badgeSrc) {
        if (null == badgeView) {
            return;
        }
        if (!TextUtils.isEmpty(badgeSrc)) {
            badgeView.displayImage(badgeSrc, -1, null, false);
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }
    }

    public void setBadgeNumber(int resId) {
        if (null == badgeView) {
            return;
        }
        // Only a positive resource id shows the badge; zero or below hides it.
        if (resId > 0) {
            badgeView.displayImage("", resId, null, false);
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setBadgeVisible(int visible) {
        badgeView.setVisibility(visible);
    }

    /**
     * Loads the avatar according to the scene; a null scene loads nothing.
     */
    public void loadAvatar(final String url, final int imageResId, final Scene scene) {
        if (null == imageView) {
            return;
        }
        if (scene == Scene.DEFAULT) {
            imageView.displayImage(url, imageResId, null, false);
        } else if (scene == Scene.HIVE_AVART) {
            // HIVE_AVART requests a bitmap of imageSize by imageSize, center-cropped, and wraps
            // the result in a BitmapImageDrawable.
            final ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
            int size = this.imageSize;
            ImageUtils.loadBitmap(url, size, size, new ScaledBitmapListener(scaleType, size, size,
                    new ProxyImageListener(new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapFailed(String uri, View view, ImageLoadError error) {
                    // Both callbacks post through mainHandler, so the image view is always touched
                    // on the main thread, whatever thread delivers the result.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the imageResId resource is shown with the border values
                            // passed as they are, even when borderSize is not positive.
                            Bitmap bit = LMBitmapHelper.decodeResource(imageResId);
                            imageView.setImageDrawable(new BitmapImageDrawable(bit, borderSize, borderColor));
                        }
                    });
                }

                @Override
                public void onBitmapLoaded(final String uri, View view, final Bitmap bitmap) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // borderSize is read when the bitmap arrives, so a border set after
                            // the request still applies.
                            if (borderSize > 0) {
                                imageView.setImageDrawable(new BitmapImageDrawable(bitmap, borderSize, borderColor));
                            } else {
                                imageView.setImageDrawable(new BitmapImageDrawable(bitmap));
                            }
                        }
                    });
                }
            })));

        }
    }

    public void setVirefiedType(int verifiedType) {
        // A result of -1 means there is no icon for this type, which hides the badge.
        int iconAv = AccountInfo.getVerifiedBadgeIcon(verifiedType);
        if (iconAv != -1) {
            badgeView.setVisibility(VISIBLE);
            badgeView.setImageResource(iconAv);
        } else {
            badgeView.setVisibility(GONE);
        }

    }

    /**
     * Gap between the avatar and the edge of the frame-sized square on each side. Example: an
     * imageSize of 168 and a frameRatio of 1.3 give (218.4 - 168) / 2 = 25.2, truncated to 25.
     */
    public int getHeadImageOffset() {
        return (int) ((this.imageSize * frameRatio - imageSize) / 2.0f);
    }


    /**
     * The avatar is made visible and set even when the badge view is missing; the badge follows
     * the same -1 rule as setVirefiedType.
     */
    public void setImageAndVerifiedBadge(int headImg, int verifiedType) {
        if (null == imageView) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(headImg);
        if (null == badgeView) {
            return;
        }
        int iconAv = AccountInfo.getVerifiedBadgeIcon(verifiedType);
        if (iconAv != -1) {
            badgeView.setVisibility(VISIBLE);
            badgeView.setImageResource(iconAv);
        } else {
            badgeView.setVisibility(GONE);
        }
    }

    /**
     * HIVE_AVART always wraps the bitmap with the current border values; other scenes set it
     * plainly, without a border.
     */
    public void setAvatarBitmap(final Bitmap bitmap, Scene scene) {
        if (null == imageView) {
            return;
        }
        if (scene == Scene.HIVE_AVART) {
            imageView.setImageDrawable(new BitmapImageDrawable(bitmap, this.borderSize, this.borderColor));
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
