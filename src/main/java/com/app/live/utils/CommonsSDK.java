package com.app.live.utils;

import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewConfiguration;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountManager2;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralviria.recordlib.service.util.NetworkMonitor;

import app.pay.CommonUtils2;
import app.batch.BatchResultTracker;
import app.config2.ImageSize;
import app.callback.DensityUtil;
import app.context.AppState;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper;
import app.global.StringUtils;
import app.util2.LauncherUtil;
import app.util2.PrefsStore;
import app.params.ParamEncoder;
import imageload.ImageLoadError;
import device.AppInfoHolder;
import app.util4.ConfigHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Static helpers with lazily filled static caches; none of the caches is synchronized.
 */
public class CommonsSDK {
    public static boolean sInitialized = false;
    /** Set by the application when the app locale changed since the last start. */
    public static boolean sLocaleChanged = false;
    public static String packageName;

    /**
     * Caches the package name after the first non-empty lookup; needs AppState.application to be
     * set.
     */
    public static String getPackageName2() {
        if (!TextUtils.isEmpty(packageName))
            return packageName;
        ComponentName cn = new ComponentName(AppState.application, AppState.application.getClass());
        packageName = cn.getPackageName();
        return packageName;
    }

    /**
     * Batching needs canbatch == 1. With batchCheck on, a recorded failure blocks batching for one
     * hour (0x36EE80 = 3,600,000 ms), after which the flag is cleared and batching is allowed
     * again.
     */
    public static boolean canBatchMessages() {
        boolean allowed = true;
        int canBatch = ConfigHelper.getInt("msgbatch", "canbatch", 0);
        if(canBatch != 1) {
            return false;
        }
        BatchResultTracker tracker = BatchResultTracker.INSTANCE;
        if(ConfigHelper.getInt("msgbatch", "batchCheck", 0) == 1) {
            if(!PrefsStore.getInstance(AppState.application).getBoolean("check_hasBatchCheckFail", false)) {
                return true;
            }

            // A stored time of 0 means the failure is treated as old, so the flag is reset.
            Long timeInMs = PrefsStore.getInstance(AppState.application).getLong("check_lastBatchCheckTime", 0L);
            if(System.currentTimeMillis() - timeInMs <= 0x36EE80) {
                allowed = false;
            }
            else {
                PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                // Writes through the editor and the in-memory cache so later reads see false at
                // once.
                prefs.editor.putBoolean("check_hasBatchCheckFail", false);
                prefs.onValueChanged("check_hasBatchCheckFail", Boolean.FALSE);
            }
            return allowed;
        }
        return true;
    }

    public static boolean isFrillFlavor() {
        return LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Frill;
    }

    public static boolean isTwoooFlavor() {
        return LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Twoo;
    }

    /**
     * Lmpro and Athena also count as Royal.
     */
    public static boolean isRoyalFlavor() {
        return LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Royal
                || isLmproOrAthena();
    }

    public static boolean isLmproOrAthena() {
        return LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Lmpro
                || LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Athena;
    }

    public static boolean isLiveMeFlavor() {
        return LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.LiveMe
                || LiveMeCommonFlavor.isHuawei()
                || LiveMeCommonFlavor.isVivoGlobal()
                || LiveMeCommonFlavor.isSamsung()
                || LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Xiaomi
                || LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.OPPO
                || LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Web;
    }

    /** The flagship app. */
    public static boolean isMainApp() {
        return isLiveMeFlavor();
    }

    /** The sister apps built from the same code: Royal, Lmpro and Athena. */
    public static boolean isSisterApp() {
        return isRoyalFlavor();
    }

    /** Apps whose users hold gold: the flagship and its sister apps. */
    public static boolean isGoldSupportedApp() {
        return isMainApp() || isSisterApp();
    }

    /** The light app. */
    public static boolean isLiteApp() {
        return LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Bolo;
    }

    /** The first variant build, which draws some cards its own way. */
    public static boolean isVariantBuild() {
        return isFrillFlavor();
    }

    /** A build whose web pages only read a page's share data and show no share slots, as a variant build's do. */
    public static boolean isSecondaryFlavor() {
        return isVariantBuild();
    }

    /** The second variant build. */
    public static boolean isSecondVariantBuild() {
        return isTwoooFlavor();
    }

    /** The app runs as a live SDK inside a partner's app rather than as an app of its own. */
    public static boolean isSdkMode() {
        return LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Web;
    }

    /** Shared texts carry the app's hashtag in the flagship app only. */
    public static boolean isHashtagShareEnabled() {
        return isMainApp();
    }

    /** Sharing is off when the app runs as a live SDK inside a partner's app: no share rows or buttons. */
    public static boolean isShareDisabled() {
        return isSdkMode();
    }

    /** The flagship app's rank page has the total, fans and star tabs beside the timed ranks. */
    public static boolean showsExtendedRanks() {
        return isMainApp();
    }

    /** The sister apps' rank page has the same extra tabs. */
    public static boolean showsExtendedRanksSecondary() {
        return isSisterApp();
    }

    /** Variant builds share the end page through the ad-backed share page. */
    public static boolean useAltShare() {
        return isVariantBuild() || isSecondVariantBuild();
    }

    // Product switches the callers ask for, which no build setting names: off, so every
    // caller takes its default path.

    /** Off: the login page's light style. */
    public static boolean isLightStyle() {
        return false;
    }

    /** Off: the recharge list's light theme. */
    public static boolean isLightTheme() {
        return false;
    }

    /** Off: the novice task button's yellow theme. */
    public static boolean isYellowTheme() {
        return false;
    }

    /** Off: the top contribution page's compact rows. */
    public static boolean isCompactStyle() {
        return false;
    }

    /** Off: the gender picker shown at the top of the screen. */
    public static boolean isTopDialogStyle() {
        return false;
    }

    /** Off: the match lists' own refresh and scroll style. */
    public static boolean isMatchFlavor() {
        return false;
    }

    /** Off: the US build's splash. */
    public static boolean isUsFlavor() {
        return false;
    }

    /** Off: the build whose nine-beam audience skips the seat rule. */
    public static boolean isSpecialFlavor() {
        return false;
    }

    /** Off: a regional build (the login page treats it as overseas). */
    public static boolean isRegionalVersion() {
        return false;
    }

    /** Off: Facebook left out of the linked accounts. */
    public static boolean isFacebookHidden() {
        return false;
    }

    /** Off: no watermark on captured shares. */
    public static boolean isWatermarkHidden() {
        return false;
    }

    /** Off: no sender name on giveaway gifts. */
    public static boolean isGiveawayNameHidden() {
        return false;
    }

    /** Off: no marquee over the room. */
    public static boolean isMarqueeDisabled() {
        return false;
    }

    /** Off: the H5 page's live warning for hosts. */
    public static boolean isLiveWarningEnabled() {
        return false;
    }

    /** Off: the letter gift tab's order recharge. */
    public static boolean isOrderRechargeEnabled() {
        return false;
    }

    /** Off: the friend tab on the favor page. */
    public static boolean isFriendTabEnabled() {
        return false;
    }

    /** Off: the follow-add block on recommend cards. */
    public static boolean isFollowAddEnabled() {
        return false;
    }

    /** Off: the moment page after a short video is published. */
    public static boolean useMomentPage() {
        return false;
    }

    /** Off: the home page's go-live entry. */
    public static boolean showUpLiveEntry() {
        return false;
    }

    /** Off: the home page's live icon. */
    public static boolean showHomeLiveIcon() {
        return false;
    }

    /** Off: the 6 dp label corners on video label cards. */
    public static boolean isLargeCornerFlavor() {
        return false;
    }

    /** Off: the 6 dp label corners on feature cards. */
    public static boolean useLargeLabelRadius() {
        return false;
    }

    /** Off: the 6 dp label corners on banners. */
    public static boolean isLargeLabelCorner() {
        return false;
    }

    /** The "data" value of the common request parameters; nothing in the build names one, so it is empty. */
    public static String getData() {
        return "";
    }

    /** Off: the view pager's exact re-measure after each layout request. */
    public static boolean z() {
        return false;
    }

    /**
     * Whether the account's material (AccountInfo.accountMaterial) may hold the virtual currency;
     * no material is named as allowed, so none is.
     */
    public static boolean isCurrencyAllowed(String material) {
        return false;
    }

    /** Whether the device may give a location: the permission is granted. */
    public static boolean isLocationEnabled() {
        Context context = AppState.application;
        return context != null && (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /** True for an emulator rather than a phone: its build fingerprint or hardware say so. */
    public static boolean isEmulator() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu");
    }

    /** True when a click comes less than 500 ms after the one at lastClickTs. */
    public static boolean isFastDoubleClick(long lastClickTs) {
        long delta = System.currentTimeMillis() - lastClickTs;
        return delta >= 0 && delta < 500;
    }

    /** The id this device is known by: its Android id. */
    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static String getDeviceId() {
        return getDeviceId(AppState.application);
    }

    public static boolean isRegionUs(String abKey){
        if("A_US".equalsIgnoreCase(abKey)){
            return true;
        }
        return false;
    }

    public static boolean isRegionAr(String abKey){
        if("A_AR".equalsIgnoreCase(abKey)){
            return true;
        }
        return false;
    }

    public static long lastClickTime;
    /**
     * Shares lastClickTime with isRapidClickWithInterval, so a click checked by either method
     * throttles the other. A rapid click does not move the timestamp.
     */
    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Unboxes intervalInMillis, so a null interval throws NullPointerException.
     */
    public static boolean isRapidClickWithInterval(Long intervalInMillis) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < intervalInMillis) {
            return true;
        }

        lastClickTime = time;
        return false;
    }

    public static boolean isCollectionEmpty(Collection list) {
        return list == null || list.isEmpty();
    }

    /**
     * True for any time up to 500 ms ago, including times in the future.
     */
    public static boolean isWithinThreshold(long time) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - time <= 500) {
            return true;
        }
        return false;
    }

    public static ViewConfiguration viewConfiguration;
    public static ViewConfiguration getViewConfiguration() {
        if (viewConfiguration != null) {
            return viewConfiguration;
        }
        viewConfiguration = ViewConfiguration.get(AppState.application);
        return viewConfiguration;
    }

    /**
     * Appends with "&" when the URL already has a query, otherwise with "?". Values are not
     * URL-encoded, and a null uid or liveId becomes the text "null".
     */
    public static String appendUserParams(String url, String uid, String liveId) {
        if (TextUtils.isEmpty(url))
            return "";

        StringBuilder sb = CommonUtils2.newBuilderWith(url);
        String params = String.format("country_code=%s&uid=%s&liveID=%s", AccountManager2.INSTANCE.getCurrentAccount().countryCode
                , uid, liveId);

        if (!url.contains("?")) {
            sb.append("?");
            sb.append(params);
        } else {
            sb.append("&");
            sb.append(params);
        }

        return sb.toString();
    }

    public static boolean isNoxLauncher() {
        String launcherName = LauncherUtil.getLauncherName(AppState.application);
        return TextUtils.equals("Nox Launcher", launcherName) || TextUtils.equals("夜神桌面", launcherName);
    }

    public static long maxMemory = 0;
    public static boolean isLowMemory() {
        getMaxMemory();
        // The limit is in megabytes from remote config; 150 gives 157,286,400 bytes. The int
        // product overflows above 2047 MB.
        return maxMemory < ConfigHelper.getInt("broadcast", "low_memory", 150) * 1024 * 1024;
    }

    public static boolean isHighMemory() {
        getMaxMemory();
        return maxMemory > ConfigHelper.getInt("broadcast", "high_memory", 200) * 1024 * 1024;
    }

    public static boolean lowMemoryMode = false;
    /**
     * Cached after the first read. Low memory mode forces 128 MB, overwriting the cache until the
     * app restarts.
     */
    public static long getMaxMemory() {
        if (maxMemory == 0) {
            maxMemory = Runtime.getRuntime().maxMemory();
        }

        // low memory mode
        if(lowMemoryMode) {
            maxMemory = 128 * 1024 * 1024;
        }

        return maxMemory;
    }

    /**
     * The key for RENDABEX is a JSON fragment rather than a number. The setters change the shared
     * enum constant for every user of it.
     */
    public static enum GiftType {
        COMMON(1, "1"),
        VCALL(2, "2"),
        RENDABEX(3, "{ \"pkGiftOther\": true }");

        private int index;
        private String key;

        private GiftType(int index, String key) {
            this.index = index;
            this.key = key;
        }

        public int getIndex() {
            return index;
        }

        public String getKey() {
            return key;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * Only enforced when debugging is enabled; release builds skip the check.
     */
    public static void checkMainThread() {
        if (AppHelper.sDebugEnabled) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("Only the original thread that created a view hierarchy can touch its views.");
            }
        }
    }

    /**
     * The text with the first placeholderKey in it drawn as the drawable, sizeDp square (the
     * lottery buttons put the coin where "coin_image" stands). Text without the key, or a drawable
     * that does not load, comes back as plain text.
     */
    public static CharSequence insertImageSpan(String text, String placeholderKey, int drawableRes, int sizeDp) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(placeholderKey)) {
            return text;
        }
        int start = text.indexOf(placeholderKey);
        if (start < 0) {
            return text;
        }
        Drawable drawable = ContextCompat.getDrawable(AppState.application, drawableRes);
        if (drawable == null) {
            return text;
        }
        int size = DensityUtil.dp2px(sizeDp);
        drawable.setBounds(0, 0, size, size);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ImageSpan(drawable), start, start + placeholderKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Truncates to one decimal: 1,250 gives "1.2K", 1,000,000 gives "1M", 2,500,000,000 gives
     * "2.5B". Negative counts fall through to the billions branch and produce odd text.
     */
    public static String formatCount(long count) {
        StringBuffer sb = new StringBuffer();
        if(count >= 0 && count < 1000) {
            return sb.append(count).toString();
        }

        if(count >= 1000 && count < 1000000) {
            int value = (int) (count / 1000);
            int remains = (int)(count % 1000) / 100;
            if(remains == 0) {
                return sb.append(value).append("K").toString();
            }
            return sb.append(value).append(".").append(remains).append("K").toString();
        }

        if(count >= 1000000 && count < 1000000000) {
            int value = (int) (count / 1000000);
            int remains = (int)(count % 1000000) / 100000;
            if(remains == 0) {
                return sb.append(value).append("M").toString();
            }

            return sb.append(value).append(".").append(remains).append("M").toString();
        }

        int value = (int) (count / 1000000000);
        int remains = (int)(count % 1000000000) / 100000000;
        if(remains == 0) {
            return sb.append(value).append("B").toString();
        }

        return sb.append(value).append(".").append(remains).append("B").toString();
    }

    public static Paint paint = new Paint();

    public static Random random;

    public static Map<String, String> extraParams;

    public static String deviceCode = "";
    public static String androidIdValue = "";
    public static String encodedDeviceKey = "";
    /**
     * Computed once from the device code and ANDROID_ID, then URL-encoded with the platform
     * default charset.
     */
    public static String getDeviceKey() {
        if (TextUtils.isEmpty(encodedDeviceKey)) {
            deviceCode = AppInfoHolder.getSerialNumber();
            // Reads a Secure key through Settings.System.
            androidIdValue = Settings.System.getString(AppState.application.getContentResolver(), Settings.Secure.ANDROID_ID);
            encodedDeviceKey = URLEncoder.encode(deviceCode + androidIdValue);
        }
        return encodedDeviceKey;
    }
    public static String androidId;
    /**
     * A failed lookup returns "" and is retried on the next call; a successful result is cached.
     */
    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        try {
            androidId = android.provider.Settings.Secure.getString(
                    context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            return androidId;

        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Brand and model are URL-encoded once and kept on AppInfoHolder for later calls.
     */
    public static HashMap<String, String> buildCommonParams() {
        HashMap param = StringUtils.newParams("appversion", "4.5.25");
        param.put("deviceid", AppInfoHolder.getDeviceId(AppState.application));
        if (!TextUtils.isEmpty(AppInfoHolder.phoneBrand)) {
            param.put("phone_brand", AppInfoHolder.phoneBrand);
        } else {
            try {
                AppInfoHolder.phoneBrand = URLEncoder.encode(Build.BRAND, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            param.put("phone_brand", AppInfoHolder.phoneBrand);
        }

        if (!TextUtils.isEmpty(AppInfoHolder.phoneModel)) {
            param.put("phone_type", AppInfoHolder.phoneModel);
        } else {
            try {
                AppInfoHolder.phoneModel = URLEncoder.encode(Build.MODEL, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            param.put("phone_type", AppInfoHolder.phoneModel);
        }
        return param;
    }

    public static boolean debugEnabled = false;

    public static int cachedAppVersion = -1;
    public static int cachedNetworkType = -1;

    /**
     * Wraps the callback only when it is non-null, so null passes through as "no callback". -1
     * means no size.
     */
    public static void loadImage(String uriStr, final ImageUtils.BitmapFileCallback callback) {
        ImageUtils.loadBitmapToFile(uriStr, -1, -1,
                callback == null ? null : new ImageUtils.BitmapFileCallback() {
                    @Override
                    public void onFileReady(String uriStr, Bitmap bitmap, File file) {
                        callback.onFileReady(uriStr, bitmap, file);
                    }

                    @Override
                    public void onFileFailed(String uriStr, ImageLoadError error) {
                        callback.onFileFailed(uriStr, error);
                    }
                });
    }

    public static void loadImageSized(String uriStr, int width, int height, final ImageUtils.BitmapCallback callback) {

        ImageUtils.loadBitmap(uriStr, width, height,
                callback == null ? null : new ImageUtils.BitmapCallback() {
                    @Override
                    public void onBitmapFailed(String imageUri, View view, ImageLoadError error) {
                        callback.onBitmapFailed(imageUri, view, error);
                    }

                    @Override
                    public void onBitmapLoaded(String imageUri, View view, Bitmap loadedImage) {
                        callback.onBitmapLoaded(imageUri, view, loadedImage);
                    }
                });
    }

    public static void loadImageDefault(String uriStr, final ImageUtils.BitmapCallback callback) {

        ImageUtils.loadBitmap(uriStr, -1, -1,
                callback == null ? null : new ImageUtils.BitmapCallback() {
                    @Override
                    public void onBitmapFailed(String imageUri, View view, ImageLoadError error) {
                        callback.onBitmapFailed(imageUri, view, error);
                    }

                    @Override
                    public void onBitmapLoaded(String imageUri, View view, Bitmap loadedImage) {
                        callback.onBitmapLoaded(imageUri, view, loadedImage);
                    }
                });
    }

    /**
     * The callback must be non-null, because it is called directly. A hit in sMemoryCache that
     * is not recycled returns synchronously with a null view.
     */
    public static void fetchImage(String uriStr, final ImageUtils.BitmapCallback callback) {
        ImageUtils.BitmapCallback bitmapCallback = new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapFailed(String imageUri, View view, ImageLoadError error) {
                callback.onBitmapFailed(imageUri, view, error);
            }

            @Override
            public void onBitmapLoaded(String imageUri, View view, Bitmap loadedImage) {
                callback.onBitmapLoaded(imageUri, view, loadedImage);
            }
        };

        ImageSize defaultSize = ImageUtils.getScreenSize();
        if (TextUtils.isEmpty(uriStr)) {
            callback.onBitmapFailed(uriStr, null, new ImageLoadError(new IllegalArgumentException("uriStr null"), 1));
        } else {
            ImageSize screenSize = ImageUtils.getScreenSize();
            // 裁剪到屏幕大小
            ResizeOptions resizeOptions = null;
            if (screenSize != null) resizeOptions = new ResizeOptions(screenSize.width, screenSize.height);

            ImageRequest imageRequest;
            // When HostConfig maps the URI, the mapped one is fetched, and the cache key uses that
            // source.
            String gidUriString = HostConfig.getMappedUri(uriStr);
            if (TextUtils.isEmpty(gidUriString)) {
                imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUtils.toUri(uriStr))
                        .setAutoRotateEnabled(true)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(resizeOptions)
                        .build();
            } else {
                imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUtils.toUri(gidUriString))
                        .setAutoRotateEnabled(true)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(resizeOptions)
                        .build();
            }

            // Delivery runs on the UI thread, despite the variable name.
            UiThreadImmediateExecutorService ioExecutor = UiThreadImmediateExecutorService.getInstance();
            String realUriString = imageRequest.getSourceUri().toString();
            ResizeOptions requestResizeOptions = imageRequest.getResizeOptions();
            int width = 0;
            int height;
            if (requestResizeOptions != null) {
                width = requestResizeOptions.width;
                height = requestResizeOptions.height;
            } else {
                height = 0;
            }
            // cache key: source uri plus requested size
            String cacheKey = new StringBuilder(realUriString).append("_").append(width).append("x").append(height).toString();
            Bitmap cachedBitmap = ImageUtils.sMemoryCache.get(cacheKey);
            if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                ImagePipeline imagePipeline = ImageUtils.getImagePipeline();
                if (imagePipeline == null) {
                    callback.onBitmapFailed(imageRequest.getSourceUri().toString(), null, new ImageLoadError(new NullPointerException("not init"), 1));
                } else {
                    imagePipeline.fetchEncodedImage(imageRequest, null)
                            .subscribe(new BitmapDecodeSubscriber(cacheKey, bitmapCallback, imageRequest), ioExecutor);
                }
            } else {
                callback.onBitmapLoaded(realUriString, null, cachedBitmap);
            }
        }
    }

    public static void loadImageSimple(String uriStr, final ImageUtils.BitmapCallback callback) {
        ImageUtils.BitmapCallback bitmapCallback = callback == null ? null : new ForwardingImageListener(callback);
        ImageUtils.loadBitmap(uriStr, -1, -1, bitmapCallback);
    }

    public static void loadImageWithOptions(String uriStr, ImageSize imageSize, final ImageUtils.BitmapCallback callback) {
        DelegatingImageListener bitmapCallback = callback == null ? null : new DelegatingImageListener(callback);
        if (imageSize != null) {
            ImageUtils.loadBitmap(uriStr, imageSize.width, imageSize.height, bitmapCallback);
        } else {
            ImageUtils.loadBitmap(uriStr, -1, -1, bitmapCallback);
        }
    }

    /**
     * Returns false instead of throwing. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity; the flag is added to the caller's intent.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Huawei and Vivo open a generic market link, and Samsung opens its own store. Other builds
     * try the Play Store app first, then the web page if that fails.
     */
    public static void openStoreListing(Context context, String appId) {
        if (LiveMeCommonFlavor.isHuawei() || LiveMeCommonFlavor.isVivoGlobal()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appId));
            startActivitySafely(context, intent);
        } else if (LiveMeCommonFlavor.isSamsung()) {
            Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + appId);
            Intent intent = new Intent();
            intent.setClassName("com.sec.android.app.samsungapps",
                    "com.sec.android.app.samsungapps.Main");
            intent.setData(uri);
            startActivitySafely(context, intent);
        } else {
            // start by installer
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.setClassName("com.android.vending", "com.google.android.finsky.activities.MainActivity");
            intent2.setData(Uri.parse("market://details?id=" + appId));
            boolean ok = startActivitySafely(context, intent2);

            if (!ok) {
                // start by browser
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivitySafely(context, intent);
            }
        }
    }

    /**
     * Runs inline when already on the handler's thread, otherwise posts, so the order relative to
     * other posted work differs between the two cases.
     */
    public static void runOnMainThread(Handler mainHandler, Runnable run) {
        if (mainHandler.getLooper() == Looper.myLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /**
     * The offset is in seconds despite the name "hours". For example, +19,800 s gives "GMT05:30"
     * and -18,000 s gives "GMT-05:00". A zero offset gives "GMT000:00".
     */
    public static String getGmtOffset() {
        String gmt = "";
        try {
            TimeZone tz = TimeZone.getDefault();
            long hours = tz.getRawOffset() / 1000;
            long mins = (hours - 3600 * (hours / 3600)) / 60;
            if (hours > 0) {
                gmt = String.format("GMT%02d:%02d", (hours / 3600), mins);
            } else {
                gmt = String.format("GMT%03d:%02d", (hours / 3600), Math.abs(mins));
            }
        } catch (AssertionError e) {
        } catch (Exception e) {
        }
        return gmt;
    }

    /**
     * Codes: 1 wifi, 4 fast mobile, 5 slow mobile, 3 none or other.
     */
    public static int getNetworkType() {
        int networkType;
        if (NetworkMonitor.wifiNetwork()) {
            networkType = 1;
        } else if (NetworkMonitor.mobileNetwork()) {
            if (NetworkMonitor.isFastNetDataNetWork()) {
                networkType = 4;
            } else {
                networkType = 5;
            }
        } else {
            networkType = 3;
        }
        return networkType;
    }

    /**
     * Only "a.b.c" is accepted: "4.5.25" gives 4525. The parts can collide, since b at 10 or more
     * overlaps a. Anything else gives -1.
     */
    public static int parseVersionCode(final String version) {
        if(ParamEncoder.isEmpty(version)) {
            return -1;
        }
        String[] split = version.split("\\.");
        int result = -1;
        if (split.length == 3) {
            try {
                int code = 1000 * Integer.parseInt(split[0]) + Integer.parseInt(split[1]) * 100 + Integer.parseInt(split[2]);
                return code;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
