package com.app;

import android.view.View;

import app.live.flavor.FlavorConfig;

/**
 * The build flavor: which product this is and what it may show. Everything is read from the one
 * flavor of this build ({@link FlavorConfig}); {@link #api} and {@link #INSTANCE} are the same object,
 * for callers that reach the flavor through an instance.
 */
public class LiveMeCommonFlavor {

    /** The products a flavor can be. */
    public enum Product {
        LiveMe, Lmpro, Web, Athena, Bolo, Frill, Linkv, OPPO, Royal, Twoo, Xiaomi, Huawei, Samsung, VivoGlobal
    }

    /** What a flavor of the app provides. */
    public interface LiveCommonFlavor {
        String getPackageName();

        String getAppId();

        String getAppKey();

        int getBuildType();

        String getToken();

        String getLanguage();

        String getRegion();

        String getLabel();

        boolean isFlavorEnabled();

        boolean isOverseas();

        String getAppName();

        int getThemeId();

        boolean isAllowed();

        String getChannel();

        String getHost();

        int getMinVersion();

        int getVersionCode();

        String getUserAgent();

        Product getProduct();

        /** Sets up the flavor's session listener. */
        void init();

        /** Puts the flavor's login client in place. */
        void reset();

        /** Queues the download of the face model. */
        void release();

        /** Whether the face model is downloaded. */
        boolean isDebug();

        /** Whether the view is a banner that takes the scroll from its parent pager. */
        boolean shouldShowBanner(View view);

        /** The flavor's domain: its host. */
        default String getDomain() {
            return getHost();
        }
    }

    public static final LiveCommonFlavor flavor = new FlavorConfig();
    public static final LiveMeCommonFlavor INSTANCE = new LiveMeCommonFlavor();
    public static final LiveMeCommonFlavor api = INSTANCE;

    public static Product getProduct() {
        return flavor.getProduct();
    }

    /** The product id ("pid") the server knows this app by. */
    public static String getPackageName() {
        return flavor.getPackageName();
    }

    public static String getPid() {
        return flavor.getPackageName();
    }

    public static String getProfileUid() {
        return flavor.getPackageName();
    }

    public static String getFlavorName() {
        return flavor.getPackageName();
    }

    public static String getAppKey() {
        return flavor.getAppKey();
    }

    public static String getAppName() {
        return flavor.getAppName();
    }

    public static String getAlias() {
        return flavor.getLabel();
    }

    /** The channel number, also the prefix of sticker types. */
    public static int getChannel() {
        return Integer.parseInt(flavor.getChannel());
    }

    public static int getVersionCode() {
        return flavor.getVersionCode();
    }

    public static String getFlavorKey() {
        return flavor.getAppId();
    }

    public static String getFlavorSecret() {
        return flavor.getToken();
    }

    public static int getFlavorLevel() {
        return flavor.getBuildType();
    }

    public static int getStickerGiftType() {
        return flavor.getThemeId();
    }

    public static String getRechargeWebUrl() {
        return flavor.getHost();
    }

    public static String getSupportEmail() {
        return flavor.getUserAgent();
    }

    public static boolean isOverseas() {
        return flavor.isOverseas();
    }

    public static boolean isAllowed() {
        return flavor.isAllowed();
    }

    public static boolean isHuawei() {
        return getProduct() == Product.Huawei;
    }

    public static boolean isSamsung() {
        return getProduct() == Product.Samsung;
    }

    public static boolean isVivoGlobal() {
        return getProduct() == Product.VivoGlobal;
    }

    /** Whether the flavor's own features (levels, VIP, locating...) are on. */
    public static boolean isFlavorEnabled() {
        return flavor.isFlavorEnabled();
    }

    public static boolean isEnabled() {
        return isFlavorEnabled();
    }

    public static boolean checkFlavor() {
        return isFlavorEnabled();
    }

    public static boolean prepare() {
        return isFlavorEnabled();
    }

    public static boolean isLocalFlavor() {
        return isFlavorEnabled();
    }

    public static boolean isVipEnabled() {
        return isFlavorEnabled();
    }

    public static boolean showsUserLevel() {
        return isFlavorEnabled();
    }

    public static boolean showsAnchorClass() {
        return isFlavorEnabled();
    }

    public static boolean isAnchorLevelEnabled() {
        return isFlavorEnabled();
    }

    public static boolean isLevelLockEnabled() {
        return isFlavorEnabled();
    }

    public static boolean isLevelIconEnabled() {
        return isFlavorEnabled();
    }

    public static boolean shouldStartLocate() {
        return isFlavorEnabled();
    }

    public static void init() {
        flavor.init();
    }

    public static void start() {
        flavor.reset();
    }

    public static boolean canChildScroll(View view) {
        return flavor.shouldShowBanner(view);
    }

    public static void loadFaceModel() {
        flavor.release();
    }

    public static void prepareFaceModel() {
        flavor.release();
    }

    /** The face model was needed but is not there: fetch it. */
    public static void onFaceModelMissing() {
        flavor.release();
    }
}
