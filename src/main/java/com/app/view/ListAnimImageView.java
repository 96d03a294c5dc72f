/*
 * Wraps a Fresco SimpleDraweeView in a RelativeLayout and shows list-card images, decoded down to
 * a square size that is chosen once per process from memory class, SDK level and screen width.
 * initView builds the child view with a placeholder and optional corner rounding. loadImage then
 * resolves the host, builds a resized request and installs a controller whose listener receives
 * the caller's callback. Window visibility and tab selection combine through visibleToUser to show
 * or hide the current drawable, and loads are skipped while the card is hidden from the user.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.context.AppState;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper;
import app.resources.ResourceProvider;
import widget2.ImageVisibilityAware;

import com.app.BloodEyeApplication;
import com.app.live.utils.CommonsSDK;
import app.device.DeviceInfo;
import com.app.live.utils.ImageUtils;
import com.app.util.AppActionDispatcher;
import com.app.util.BugReportUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.Random;

public class ListAnimImageView extends RelativeLayout implements ImageVisibilityAware {
    /**
     * Null when SimpleDraweeView construction fails in initView; every method that touches it
     * checks for that first, so the view then simply stays empty.
     */
    public SimpleDraweeView imageView = null;

    /**
     * Last info passed to loadImage, or a copy carrying the resolved host URL; getCapture reads
     * its url, and it stays null until the first visible load.
     */
    public ImageInfo2 info = null;

    /**
     * Handed to the controller builder at the next loadImage, so changing it does not affect an
     * image that is already loaded.
     */
    public boolean autoPlay = false;

    /**
     * Set once in the static block and shared by all instances; it picks the larger size tier and
     * the auto-rotating request in loadImage.
     */
    public static boolean highMemory = false;

    /**
     * Process-wide cache for getSize; zero means not yet computed, and once set the value is kept
     * even if the screen width later changes.
     */
    public static int size = 0;

    /**
     * Same caching rule as size, but for getSizeForNew.
     */
    public static int sizeForNew = 0;

    /**
     * 1 makes reportLoad sample this view's loads; 2 makes loads and captures use getSizeForNew
     * instead of getSize.
     */
    public int sourceType = 0;

    /**
     * Cleared by onTabSelected or setIsVisibleToUser; while false, loadImage returns without
     * loading and the drawable is kept hidden.
     */
    public boolean visibleToUser = true;

    static {
        String systemVersion = DeviceInfo.systemVersion;
        // getMaxMemory is called first so CommonsSDK.maxMemory is filled in before it is read;
        // highMemory needs both a max heap above the fixed threshold and an SDK level above 22.
        CommonsSDK.getMaxMemory();
        highMemory = CommonsSDK.maxMemory > 314572800L && Build.VERSION.SDK_INT > 22;
    }

    public ListAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ListAnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Static so a listener holding the view can report. start is the load's start time, and the
     * end time is taken here when the report is sent.
     */
    public static void reportLoad(final ListAnimImageView imageView, final long start, final String url, final boolean isSuccess, final Exception e) {
        if (imageView.sourceType != 1) {
            return;
        }
        // only a 1-in-100 sample of loads is reported
        if (new Random().nextInt(100) != 50)
            return;
        final long send = System.currentTimeMillis();
        ((AppActionDispatcher) AppState.sessionListener).reportException(
                url,
                isSuccess,
                start,
                send,
                0,
                0,
                0,
                0,
                e,
                0,
                0,
                "",
                "",
                0,
                0,
                0,
                0,
                2);
    }

    /**
     * Size for ordinary sources in pixels, capped at half the screen width. With highMemory on SDK
     * 22 and a 1080-wide screen it is 270; on SDK 24 with a 720-wide screen, 540 is capped to 360.
     * Without highMemory it is 135 on low-memory devices and 180 otherwise.
     */
    private int getSize() {
        if (size != 0) {
            return size;
        }
        size = DensityUtil.getScreenWidth() / 2;
        if (Build.VERSION.SDK_INT > 21 && highMemory) {
            if (Build.VERSION.SDK_INT < 23 && DensityUtil.getScreenWidth() <= 1080) {
                size = 270;
            } else {
                size = 540;
            }
        } else if (((AppActionDispatcher) AppState.sessionListener).isLowMemoryDevice()) {
            size = 135;
        } else {
            size = 180;
        }
        if (size > DensityUtil.getScreenWidth()/2) {
            size = DensityUtil.getScreenWidth()/2;
        }
        return size;
    }

    /**
     * Size for source type 2, capped at a third of the screen width; on SDK 23 or later with
     * highMemory and a 720-wide screen, 270 is capped to 240.
     */
    private int getSizeForNew() {
        if (sizeForNew != 0) {
            return sizeForNew;
        }

        if (Build.VERSION.SDK_INT >=23 && highMemory) {
            sizeForNew = 270;
        } else if (((AppActionDispatcher) AppState.sessionListener).isLowMemoryDevice()) {
            sizeForNew = 135;
        } else {
            sizeForNew = 180;
        }
        if (sizeForNew > DensityUtil.getScreenWidth() / 3) {
            sizeForNew = DensityUtil.getScreenWidth() / 3;
        }
        return sizeForNew;
    }

    public void setType(int type) {
        // do nothing
    }

    public void setRetryAfterFailed(boolean retry) {
        // do nothing
    }

    @Override
    public void onTabSelected(int userVisible) {
        // Only View.VISIBLE counts as seen by the user, and the drawable is updated at once.
        visibleToUser = userVisible == View.VISIBLE;
        updateDrawableVisibility(userVisible);
    }

    public final void updateDrawableVisibility(int visibility) {
        // A null handler means the view is not attached, so the drawable is left as it is.
        if (getHandler() == null || imageView == null)
            return;
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        // The drawable is shown only when the given visibility is VISIBLE and the user can also
        // see the tab; restart true lets an animated drawable start again from its beginning when
        // it is shown.
        if (visibility == View.VISIBLE && visibleToUser) {
            drawable.setVisible(true, true);
        } else {
            drawable.setVisible(false, true);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        hashCode();

        // Window or ancestor visibility changes feed the same check as tab selection.
        updateDrawableVisibility(visibility);

    }

    public final void initView(Context context, AttributeSet attrs) {
        // Creating the drawee view can throw, and the report records whether Fresco was
        // initialized; on failure imageView stays null and the layout gets no child.
        try {
            imageView = new SimpleDraweeView(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            BugReportUtil.reportBug(2016, 1,
                    "SimpleDraweeView, init : " + BloodEyeApplication.trimEnabled + ", initialize : " + Fresco.hasBeenInitialized() + ", exception : " + e.getMessage());
        }

        if (imageView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(imageView, params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (imageView != null) {
            float radius = 0;
            boolean roundRect = false;
            // radius and roundRect come from the roundRectImageView styleable; without attributes
            // the radius is 0 and the corners stay square.
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundRectImageView);
                radius = a.getDimensionPixelSize(R.styleable.roundRectImageView_roundRadius, 0);
                roundRect = a.getBoolean(R.styleable.roundRectImageView_roundRect, false);
                a.recycle();
            }

            RoundingParams roundingParams = RoundingParams.fromCornersRadius(radius);
            if (roundRect) {
                // OVERLAY_COLOR rounding paints the corners in the chat_letter_bg color instead of
                // clipping the bitmap.
                roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
                roundingParams.setOverlayColor(ResourceProvider.getProvider().getColor(R.color.chat_letter_bg));
            }

            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            // The placeholder shown until the image arrives is getDefaultImgId, the same drawable
            // loadImage sets when the URL is empty.
            GenericDraweeHierarchy hierarchy = builder
                    .setPlaceholderImage(ResourceProvider.getProvider().getDrawable(getDefaultImgId()))
                    .setRoundingParams(roundingParams)
                    .build();
            imageView.setHierarchy(hierarchy);
        }
    }

    public void setAutoPlayAnimations(boolean auto) {
        this.autoPlay = auto;
    }

    /**
     * A fresh ImageInfo2 for a card to fill and pass to view's loadImage; autoPlay is set on the
     * view first, so an animated image starts by itself when it arrives.
     */
    public static ImageInfo2 newImageInfo(ListAnimImageView view, boolean autoPlay) {
        if (view != null) {
            view.setAutoPlayAnimations(autoPlay);
        }
        return new ImageInfo2();
    }

    public void setIsVisibleToUser(boolean isVisibleToUser) {
        this.visibleToUser = isVisibleToUser;
    }

    public void setSource(int src) {
        this.sourceType = src;
    }

    public void loadImage(ImageInfo2 ii, final ResultCallback callback) {
        // A load while hidden does nothing, not even updating info, so a later visible call must
        // load again.
        if (!visibleToUser)
            return;
        info = ii;
        String hostUrl = HostConfig.resolveHost(ii.url);
        // When HostConfig maps the URL to a different non-empty host URL, a copy carries the new
        // url and the caller's object is left unchanged.
        if (!TextUtils.isEmpty(hostUrl) && !hostUrl.equalsIgnoreCase(info.url)) {
            info = new ImageInfo2(ii);
            info.url = hostUrl;
        }

        if (imageView != null) {
            final ImageInfo2 tmpInfo = info;
            if (!TextUtils.isEmpty(tmpInfo.url)) {
                int sz = 0;
                if (sourceType == 2) {
                    sz = getSizeForNew();
                } else {
                    sz = getSize();
                }
                // The request is decoded down to an sz by sz square, using whichever size tier
                // applies.
                final ResizeOptions resizeOptions = new ResizeOptions(sz, sz);

                ImageRequest request = null;

                // Same condition as getSize's larger tier; only this path also asks Fresco to
                // rotate by EXIF orientation.
                if (Build.VERSION.SDK_INT > 21 && highMemory) {
                    request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(tmpInfo.url))
                            .setAutoRotateEnabled(true)
                            .setResizeOptions(resizeOptions)
                            .setLocalThumbnailPreviewsEnabled(true)
                            .build();
                } else {
                    request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(tmpInfo.url))
                            .setLocalThumbnailPreviewsEnabled(true)
                            .setResizeOptions(resizeOptions)
                            .build();
                }

                final AppHelper helper = new AppHelper(tmpInfo.url == null ? "" : tmpInfo.url, 1);
                // Passing the old controller lets Fresco reuse it; the listener gets this view,
                // the helper, the caller's callback and the info actually loaded.
                DraweeController ctrl = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setAutoPlayAnimations(autoPlay)
                        .setOldController(imageView.getController())
                        .setControllerListener(new AnimImageControllerListener(ListAnimImageView.this, helper, callback, tmpInfo))
                        .build();

                imageView.setController(ctrl);
                // In both branches the tag records the URL last requested, whether or not it is
                // empty.
                imageView.setTag(tmpInfo.url);
            } else {
                imageView.setImageResource(getDefaultImgId());
                imageView.setTag(tmpInfo.url);
            }

        }
    }

    /**
     * Returns a bitmap only when Fresco already holds this URL in its bitmap memory cache, fetched
     * at the same size loadImage requested; otherwise it returns null. A null info or url throws
     * inside the try and also yields null, as does any Error.
     */
    public Bitmap getCapture() {
        try {
            boolean isInPrefetchCache = Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(info.url));
            if (isInPrefetchCache) {
                int sz = 0;
                if (sourceType == 2) {
                    sz = getSizeForNew();
                } else {
                    sz = getSize();
                }
                Bitmap bm = ImageUtils.getMemoryCachedBitmap(info.url, sz, sz);
                return bm;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable tw){
            return null;
        }

        return null;
    }

    public int getDefaultImgId() {
        // Both the initView placeholder and the empty-URL case in loadImage use this drawable.
        return com.app.live.uicommon.R.drawable.default_bg_new;
    }

    /**
     * Image request data passed from a card to loadImage; only url is read by this view.
     */
    public static class ImageInfo2 {
        public String url;
        public int level;
        public long timestamp;
        /**
         * The card's 1-based place in the list, carried with the image for the card that shows it.
         */
        public int position;

        public ImageInfo2() {

        }

        /**
         * Copies every field so loadImage can change url without touching the caller's object.
         */
        public ImageInfo2(ImageInfo2 info) {
            this.url = info.url;
            this.level = info.level;
            this.timestamp = info.timestamp;
            this.position = info.position;
        }
    }
}
