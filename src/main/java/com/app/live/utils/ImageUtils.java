/*
 * Static helpers around the Fresco image pipeline. They build image requests, look up the bitmap
 * memory cache and the disk cache, fetch decoded bitmaps, and work out target sizes from views or
 * from the screen. Each request builder first passes the url through HostConfig.resolveUrl, falls
 * back to the original url when that result is empty, and encodes it with toUri. loadBitmap and
 * loadBitmapToFile both hand their request to fetchBitmap; loadBitmapToFile then polls the disk
 * cache for the encoded file. The only lazily filled shared state is cachedScreenSize, and every
 * pipeline access tolerates Fresco not being ready by getting null from getImagePipeline.
 */
package com.app.live.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.common.resource.LMBitmapHelper;
import com.app.view.BaseImageView;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralviria.recordlib.service.util.LogHelper;

import app.hostcheck.HostConfig;
import app.config2.ImageSize;
import app.pay.CommonUtils2;
import app.logging.MainHandler;
import app.logging.ThreadPools;
import app.context.AppState;
import cache.SizeLimitedCache;
import app.resources.ResourceProvider;
import imageload.ImageLoadError;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Executor;

public class ImageUtils {
    /**
     * Filled by the first getScreenSize call. getScreenSize recomputes it only while it is null,
     * so the first measured size is kept.
     */
    public static ImageSize cachedScreenSize = null;
    /**
     * Read once when the class initialises. loadBitmapToFile uses it only as a non-null check
     * before falling back to the screen size.
     */
    public static Application appContext = AppState.application;
    public static SizeLimitedCache sMemoryCache = new SizeLimitedCache(5 * 1024 * 1024);

    /**
     * Matrix that maps a source frame onto a destination of the given size: the frame is turned by
     * applyRotation degrees (a multiple of 90) around its centre, then scaled to the destination.
     * With maintainAspectRatio one scale factor (the larger) is used for both axes, so the result
     * fills the destination and may crop; otherwise each axis is scaled on its own.
     */
    public static Matrix getTransformationMatrix(int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                                 int applyRotation, boolean maintainAspectRatio) {
        Matrix matrix = new Matrix();
        if (applyRotation != 0) {
            // Moves the frame's centre to the origin so that the rotation below turns it in place.
            matrix.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f);
            matrix.postRotate(applyRotation);
        }
        // A quarter turn swaps the frame's width and height.
        boolean transpose = (Math.abs(applyRotation) + 90) % 180 == 0;
        // Example: a 100x200 source with applyRotation 90 gives (90 + 90) % 180 == 0, so the input
        // becomes 200x100. With 180 the test gives 270 % 180 = 90, so there is no swap.
        int inWidth = transpose ? srcHeight : srcWidth;
        int inHeight = transpose ? srcWidth : srcHeight;
        // Scaling is skipped when the turned frame already matches the destination. Example: input
        // 200x100 into 400x400 gives scaleX 2 and scaleY 4.
        if (inWidth != dstWidth || inHeight != dstHeight) {
            float scaleX = dstWidth / (float) inWidth;
            float scaleY = dstHeight / (float) inHeight;
            if (maintainAspectRatio) {
                // The larger factor is used so that both sides at least cover the destination. In
                // the example, 4 turns 200x100 into 800x400, and the 800 overflows the 400 width.
                float scale = Math.max(scaleX, scaleY);
                matrix.postScale(scale, scale);
            } else {
                matrix.postScale(scaleX, scaleY);
            }
        }
        // This re-centres on the destination only when the frame was centred for rotation. Without
        // rotation the scaled frame stays anchored at the top-left, so any overflow falls off the
        // right or bottom edge.
        if (applyRotation != 0) {
            matrix.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f);
        }
        return matrix;
    }

    /**
     * Returns the file behind the request's encoded-image entry in the main disk cache, or null
     * when there is no entry. The cast assumes that the cache stores resources as files.
     */
    public static File getDiskCacheFile(ImageRequest request) {
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        return resource != null ? ((FileBinaryResource) resource).getFile() : null;
    }

    /**
     * Synchronous memory-cache lookup. It never starts a fetch and returns null on an empty uri, a
     * missing pipeline, a cache miss, or a cached image that is not a static bitmap (an animated
     * one, for example).
     */
    public static Bitmap getMemoryCachedBitmap(String uri, int width, int height) {
        if (TextUtils.isEmpty(uri)) return null;
        // The bitmap cache key includes the resize options. A width or height of 0 or less
        // therefore only matches entries fetched without resize options, not loadBitmap entries
        // that used its screen-size fallback.
        ResizeOptions resizeOptions = (width > 0 && height > 0) ? new ResizeOptions(width, height) : null;
        ImagePipeline imagePipeline = getImagePipeline();
        if (imagePipeline == null) return null;
        // The request must be built the same way as in the fetch paths, including the url
        // substitution, or the derived cache key will not match.
        String altUri = HostConfig.resolveUrl(uri);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(TextUtils.isEmpty(altUri) ? toUri(uri) : toUri(altUri))
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(resizeOptions)
                .setProgressiveRenderingEnabled(true)
                .build();
        MemoryCache<CacheKey, CloseableImage> memoryCache = imagePipeline.getBitmapMemoryCache();
        if (memoryCache != null) {
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(imageRequest, null);
            CloseableReference<CloseableImage> reference = memoryCache.get(cacheKey);
            if (reference != null) {
                CloseableImage closeableImage = reference.get();
                // Only static bitmaps expose a single underlying Bitmap, so any other image type
                // falls through to null.
                if (closeableImage != null && closeableImage instanceof CloseableStaticBitmap) {
                    return ((CloseableStaticBitmap) closeableImage).getUnderlyingBitmap();
                }
            }
        }
        return null;
    }

    /**
     * Builds a request the same way as getMemoryCachedBitmap, but looks up the encoded-image key.
     * That key is derived from the source URI, so width and height do not change the file that is
     * found.
     */
    public static File findDiskCacheFile(String uri, int width, int height) {
        if (TextUtils.isEmpty(uri)) return null;
        ResizeOptions resizeOptions = (width > 0 && height > 0) ? new ResizeOptions(width, height) : null;
        String altUri = HostConfig.resolveUrl(uri);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(TextUtils.isEmpty(altUri) ? toUri(uri) : toUri(altUri))
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(resizeOptions)
                .setProgressiveRenderingEnabled(true)
                .build();
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        return resource != null ? ((FileBinaryResource) resource).getFile() : null;
    }

    /**
     * The test uses the HTTP scheme name "http" as a plain prefix, so https urls are encoded too.
     * Any other string is parsed unchanged.
     */
    public static Uri toUri(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith(FrescoScheme.HTTP.getScheme())) {
            url = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
            return Uri.parse(url);
        }
        return Uri.parse(url);
    }

    /**
     * An exception from Fresco, for example when it has not been initialised, is logged and turned
     * into null. Each caller in this class checks for that null.
     */
    public static ImagePipeline getImagePipeline() {
        try {
            return Fresco.getImagePipeline();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tries three sources in turn and takes the first positive one: the laid-out height (unless
     * the layout asks for wrap_content), then the layout-param height, then the ImageView maximum
     * height. A null view gives 0.
     */
    public static int getViewHeight(View view) {
        int height = 0;
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = view.getHeight();
            }
            // MATCH_PARENT and WRAP_CONTENT are negative constants, so they fail the positive test
            // and fall through. A wrap_content view before layout, for example, goes on to the
            // maximum height.
            if (height <= 0 && params != null) {
                height = params.height;
            }
            // Reaching this step requires the view to be a BaseImageView; any other view makes the
            // cast throw ClassCastException.
            if (height <= 0) {
                height = getMaxDimension((BaseImageView) view, "mMaxHeight");
            }
        }
        return height;
    }

    /**
     * Returns a positive maximum or 0. On API levels above P it uses the public getters, which
     * only know "mMaxHeight" and "mMaxWidth", so any other name gives 0 there.
     */
    public static int getMaxDimension(Object view, String fieldName) {
        int maxDimension = 0;
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                if ("mMaxHeight".equals(fieldName)) {
                    maxDimension = ((ImageView) view).getMaxHeight();
                } else if ("mMaxWidth".equals(fieldName)) {
                    maxDimension = ((ImageView) view).getMaxWidth();
                }
            } else {
                // On P and below it reads the private ImageView field by reflection. A missing
                // field or an inaccessible value lands in the catch block and gives 0.
                Field field = ImageView.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                maxDimension = (int) field.get(view);
            }
            // Integer.MAX_VALUE is what ImageView holds when no maximum is set, so it is treated
            // as 0 like non-positive values.
            if (maxDimension > 0 && maxDimension < Integer.MAX_VALUE) {
                return maxDimension;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.d("ImageUtils", e.getMessage());
        }
        return 0;
    }

    /**
     * Lazily caches the display size in pixels from ResourceProvider on the first call. Every
     * later call returns the same ImageSize object.
     */
    public static ImageSize getScreenSize() {
        if (cachedScreenSize != null) {
            return cachedScreenSize;
        }
        DisplayMetrics metrics = ResourceProvider.getInstance().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        cachedScreenSize = new ImageSize(width, height);
        return cachedScreenSize;
    }

    /**
     * Mirrors getViewHeight for the width: laid-out width unless wrap_content, then the
     * layout-param width, then the ImageView maximum width. It has the same BaseImageView
     * requirement on the last step.
     */
    public static int getViewWidth(View view) {
        int width = 0;
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = view.getWidth();
            }
            if (width <= 0 && params != null) {
                width = params.width;
            }
            if (width <= 0) {
                width = getMaxDimension((BaseImageView) view, "mMaxWidth");
            }
        }
        return width;
    }

    /**
     * Checks the uri exactly as given, without HostConfig.resolveUrl. It therefore matches only
     * entries whose request source is that uri; any resize options are ignored by this check.
     */
    public static boolean isInMemoryCache(String uri) {
        ImagePipeline imagePipeline = getImagePipeline();
        return imagePipeline != null ? imagePipeline.isInBitmapMemoryCache(toUri(uri)) : false;
    }

    /**
     * Asynchronous disk-cache check. An empty uri or a missing pipeline answers false at once on
     * the caller's thread; otherwise the answer comes on the UI thread through the immediate
     * executor.
     */
    public static void checkDiskCache(String uri, final CacheCheckCallback callback) {
        ImagePipeline imagePipeline = getImagePipeline();
        if (imagePipeline != null && !TextUtils.isEmpty(uri)) {
            DataSource<Boolean> dataSource = imagePipeline.isInDiskCache(toUri(uri));
            // UiThreadImmediateExecutorService runs the subscriber directly when already on the UI
            // thread and posts to it otherwise.
            dataSource.subscribe(new DataSubscriber<Boolean>() {
                @Override
                public void onNewResult(@NonNull DataSource<Boolean> dataSource) {
                    if (!dataSource.isFinished()) {
                        if (callback != null) callback.onCacheChecked(false);
                    }
                    boolean isInCache = dataSource.getResult();
                    if (isInCache) {
                        if (callback != null) callback.onCacheChecked(true);
                    } else {
                        if (callback != null) callback.onCacheChecked(false);
                    }
                }

                // A failed lookup is reported as not cached.
                @Override
                public void onFailure(DataSource<Boolean> dataSource) {
                    if (callback != null) {
                        callback.onCacheChecked(false);
                    }
                }

                // A cancelled check does not invoke the callback.
                @Override
                public void onCancellation(DataSource<Boolean> dataSource) {
                }

                @Override
                public void onProgressUpdate(DataSource<Boolean> dataSource) {
                }
            }, UiThreadImmediateExecutorService.getInstance());
            return;
        }
        // Covers an empty uri or a missing pipeline.
        if (callback != null) {
            callback.onCacheChecked(false);
        }
    }

    /**
     * Fetches and decodes the image, then resolves a local file for it and reports both through
     * the callback. An empty uri fails synchronously with error code 1.
     */
    public static void loadBitmapToFile(final String uri, int width, int height, final BitmapFileCallback callback) {
        if (TextUtils.isEmpty(uri)) {
            if (callback != null) {
                callback.onFileFailed(uri, new ImageLoadError(new IllegalArgumentException("uriStr null"), 1));
            }
            return;
        }

        // Without a positive width and height the screen size is used, but only when appContext is
        // set; otherwise the image is requested at full size.
        ResizeOptions resizeOptions = null;
        if (width > 0 && height > 0) {
            resizeOptions = new ResizeOptions(width, height);
        } else if (appContext != null) {
            ImageSize screenSize = getScreenSize();
            if (screenSize != null) {
                resizeOptions = new ResizeOptions(screenSize.width, screenSize.height);
            }
        }
        String altUri = HostConfig.resolveUrl(uri);
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(TextUtils.isEmpty(altUri) ? toUri(uri) : toUri(altUri))
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(resizeOptions)
                .build();

        // The cached-pool executor runs onBitmapLoaded off the UI thread, so the sleeping
        // disk-cache poll below does not block the UI thread.
        fetchBitmap(imageRequest, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapLoaded(final String sourceUri, View view, final Bitmap bitmap) {
                if (callback != null) {
                    File file = null;
                    // A source whose string starts with the FILE scheme name has the FILE prefix
                    // stripped. It is used directly only when that path is an existing regular
                    // file; otherwise file stays null and a failure is reported.
                    if (sourceUri.startsWith(ImageUtils.FrescoScheme.FILE.getScheme())) {
                        File fileCheck = new File(sourceUri.replace(ImageUtils.FrescoScheme.FILE.getUriPrefix(), ""));
                        if (fileCheck.exists() && fileCheck.isFile()) {
                            file = fileCheck;
                        }
                    } else {
                        // The encoded image may not be in the disk cache yet, so retry with growing delays
                        int i = 0;
                        // There are at most six lookups, with sleeps of 200, 300, 400, 500, 600
                        // and 700 ms (i from 0 to 5), about 2.7 s in total. When the sixth lookup
                        // also misses, file is set to that null result. An interrupted sleep is
                        // logged and the loop carries on.
                        while (true) {
                            File diskCacheFile = getDiskCacheFile(imageRequest);
                            if (diskCacheFile != null) {
                                file = diskCacheFile;
                                break;
                            }
                            try {
                                Thread.sleep((i * 100) + 200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            int i2 = i + 1;
                            if (i < 5) {
                                i = i2;
                            } else {
                                file = diskCacheFile;
                                break;
                            }
                        }
                    }
                    final File readyFile = file;
                    // Both outcomes are posted through MainHandler.runOnUiThread. A null file is
                    // reported as an "io time out" failure with the bitmap dropped.
                    MainHandler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (readyFile != null) {
                                callback.onFileReady(sourceUri, bitmap, readyFile);
                            } else {
                                callback.onFileFailed(sourceUri, new ImageLoadError(new NullPointerException("io time out"), 1));
                            }
                        }
                    });
                }
            }

            // Fetch failures are forwarded through the same MainHandler post.
            @Override
            public void onBitmapFailed(final String sourceUri, View view, final ImageLoadError imageLoadError) {
                MainHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFileFailed(sourceUri, imageLoadError);
                        }
                    }
                });
            }
        }, ThreadPools.cachedPool);
    }

    /**
     * Same as loadBitmapToFile without the file step. The callback runs on the UI thread, and an
     * empty url fails synchronously with a null view and error code 1.
     */
    public static void loadBitmap(String url, int width, int height, BitmapCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onBitmapFailed(url, null, new ImageLoadError(new IllegalArgumentException("uriStr null"), 1));
            }
            return;
        }
        // Unlike loadBitmapToFile, the screen-size fallback here does not depend on appContext.
        ResizeOptions resizeOptions = null;
        if (width > 0 && height > 0) {
            resizeOptions = new ResizeOptions(width, height);
        } else {
            ImageSize screenSize = getScreenSize();
            if (screenSize != null) {
                resizeOptions = new ResizeOptions(screenSize.width, screenSize.height);
            }
        }
        String altUri = HostConfig.resolveUrl(url);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(TextUtils.isEmpty(altUri) ? toUri(url) : toUri(altUri))
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(resizeOptions)
                .build();
        fetchBitmap(imageRequest, callback, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Runs imageRequest through the pipeline and reports the result on the given executor.
     * Failures raised before subscribing (missing pipeline, null data source) are reported at once
     * on the caller's thread with error code 1.
     */
    public static void fetchBitmap(final ImageRequest imageRequest, final BitmapCallback callback, Executor executor) {
        ImagePipeline imagePipeline = getImagePipeline();
        if (imagePipeline == null) {
            if (callback != null) {
                callback.onBitmapFailed(imageRequest.getSourceUri().toString(), null, new ImageLoadError(new NullPointerException("not init"), 1));
            }
            return;
        }

        // No caller context is passed to the pipeline.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
        if (dataSource != null) {
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                // Once any callback has fired, later results, failures and cancellations are
                // ignored. With progressive rendering enabled, the first result delivered may be
                // an intermediate one.
                public boolean notified = false;

                // The base subscriber only takes bitmaps from static images, so animated results
                // are handled here first.
                @Override
                public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    CloseableReference<CloseableImage> imageRef = dataSource.getResult();
                    Bitmap bitmap = null;

                    // Animated images are reduced to their preview or first frame
                    if (imageRef != null && imageRef.get() instanceof CloseableAnimatedImage) {
                        // Prefers the decoder's preview bitmap. Otherwise it renders frame 0 into
                        // a new ARGB_8888 bitmap at the image's full width and height, ignoring
                        // the resize options. Any exception leaves bitmap null.
                        try {
                            CloseableAnimatedImage animatedImage = (CloseableAnimatedImage) imageRef.get();
                            AnimatedImageResult imageResult = animatedImage.getImageResult();
                            if (imageResult != null) {
                                CloseableReference<Bitmap> previewRef = imageResult.getPreviewBitmap();
                                if (previewRef != null) {
                                    bitmap = previewRef.get();
                                }

                                if (bitmap == null) {
                                    AnimatedImage image = imageResult.getImage();
                                    if (image != null && image.getFrameCount() > 0) {
                                        AnimatedImageFrame frame = image.getFrame(0);
                                        if (frame != null) {
                                            int frameWidth = image.getWidth();
                                            int frameHeight = image.getHeight();
                                            bitmap = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, frameWidth, frameHeight);
                                            frame.renderFrame(frameWidth, frameHeight, bitmap);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // With an animated bitmap in hand, this calls the Bitmap overload directly and
                    // then closes the image reference. Otherwise the base class extracts a static
                    // bitmap, which may be null, and calls that overload itself.
                    if (bitmap != null) {
                        try {
                            onNewResultImpl(bitmap);
                        } finally {
                            CloseableReference.closeSafely(imageRef);
                        }
                    } else {
                        super.onNewResultImpl(dataSource);
                    }
                }

                // A non-null bitmap is reported as loaded. A null bitmap is reported as failed,
                // except for sources ending in ".webp", which are reported as loaded with a null
                // bitmap.
                @Override
                public void onNewResultImpl(final Bitmap bitmap) {
                    if (callback != null && !notified) {
                        if (bitmap != null) {
                            callback.onBitmapLoaded(imageRequest.getSourceUri().toString(), null, bitmap);
                        } else {
                            String uriPath = imageRequest.getSourceUri().toString();
                            if (!TextUtils.isEmpty(uriPath) && uriPath.toLowerCase().endsWith(".webp")) {
                                callback.onBitmapLoaded(imageRequest.getSourceUri().toString(), null, bitmap);
                            } else {
                                callback.onBitmapFailed(imageRequest.getSourceUri().toString(), null, new ImageLoadError(new NullPointerException("Bitmap null"), 1));
                            }
                        }
                        notified = true;
                    }
                }

                // Cancellation is reported as a failure with the message "onCancellation".
                @Override
                public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    super.onCancellation(dataSource);
                    if (callback != null && !notified) {
                        callback.onBitmapFailed(imageRequest.getSourceUri().toString(), null, new ImageLoadError(new NullPointerException("onCancellation"), 1));
                        notified = true;
                    }
                }

                // Pipeline failures are reported with the generic message "onFailure" rather than
                // the data source's own cause.
                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (callback != null && !notified) {
                        callback.onBitmapFailed(imageRequest.getSourceUri().toString(), null, new ImageLoadError(new NullPointerException("onFailure"), 1));
                        notified = true;
                    }
                }
            }, executor);
        } else if (callback != null) {
            callback.onBitmapFailed(imageRequest.getSourceUri().toString(), null, new ImageLoadError(new NullPointerException("DataSource null"), 1));
        }
    }

    /**
     * URI schemes used when building and recognising request sources. getScheme is used as a raw
     * string prefix test, and getUriPrefix is stripped from file sources in loadBitmapToFile.
     */
    public enum FrescoScheme {
        FILE("file"),
        HTTP("http"),
        HTTPS("https"),
        RES("res"),
        ASSET("asset"),
        CONTENT("content");

        private final String scheme;
        private final String uriPrefix;

        /**
         * uriPrefix is computed once per constant from the scheme name and "://" through
         * CommonUtils2.
         */
        FrescoScheme(String scheme) {
            this.scheme = scheme;
            this.uriPrefix = CommonUtils2.concatTwoStrings(scheme, "://");
        }

        public String getScheme() {
            return this.scheme;
        }

        public String getUriPrefix() {
            return this.uriPrefix;
        }

        public String wrap(String str) {
            return CommonUtils2.appendTwoStrings(new StringBuilder(), this.uriPrefix, str);
        }
    }

    /**
     * For calls routed through fetchBitmap, sourceUri is the request's source URI, which is the
     * substituted and encoded url, not the caller's string. view is always null for calls made in
     * this class.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(String sourceUri, View view, Bitmap bitmap);

        void onBitmapFailed(String sourceUri, View view, ImageLoadError imageLoadError);
    }

    /**
     * For loadBitmapToFile, results after a fetch are posted through MainHandler.runOnUiThread. An
     * empty uri is reported synchronously with error code 1.
     */
    public interface BitmapFileCallback {
        void onFileReady(String sourceUri, Bitmap bitmap, File file);

        void onFileFailed(String sourceUri, ImageLoadError imageLoadError);
    }

    /**
     * Receives the boolean result of checkDiskCache.
     */
    public interface CacheCheckCallback {
        void onCacheChecked(boolean inCache);
    }
}
