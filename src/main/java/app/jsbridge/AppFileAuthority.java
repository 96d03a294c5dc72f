/*
 * Every call, static or instance, is handed unchanged to the single flavor object, so that class
 * alone decides what happens. The static engine factories supply AppState.application as the
 * context, so it needs to be set before they run. The instance methods pass on the caller's
 * activity or context instead. The only state is that flavor object.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.camera.CameraConfig;
import app.context.AppState;
import app.live.flavor.LiveFlavorImpl;
import app.sticker2.CameraEffect;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.ShareFragmentHelper;
import com.app.live.utils.ShareBridge;
import com.app.user.fra.BaseFra;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;

import java.util.Map;

/**
 * The live flavor of this build ({@link LiveFlavorImpl}): the file provider's authority, the live
 * engines, the contribution page, the effects switch, sharing and the third-party binding. The
 * static helpers and {@link #INSTANCE} both reach the one flavor.
 */
public class AppFileAuthority {

    /** What the live flavor of a build provides. */
    public interface LiveFlavor {
        void onInit(Context context);

        /**
         * Backs both isEnabled and isAllowed, so the two checks always give the same answer.
         */
        boolean isLoginReady(Context context);

        void prepareSdk(Context context);

        /**
         * Reached through createLive; storageType and the caller flags are passed through
         * untouched.
         */
        CommonIMLive createZegoLive(Context context, String userId, String broadId, int roomId, boolean isCaller, boolean isSeek, int storageType);

        BaseFra createTopContributionFragment(String userId, String userName, String url, int fromType, boolean isVCall);

        void reportEvent(String event, Map<String, Object> map, Bundle bundle);

        CameraEffect createChatEngine(Context context, CameraConfig cameraConfig, boolean useFace);

        String getProviderAuthority();

        /**
         * Reached through createExtendedLive, which also passes whether the local view is shown.
         */
        CommonIMLive createLvrtcLive(Context context, String userId, String broadId, int roomId, boolean isStart, boolean isSeek, boolean zegoShowLocalView, int storageType);

        void bindListener(Activity activity, LiveListener listener);

        void shareWithUri(Context context, Uri uri, Fragment fragment, VideoDataInfo info, ShareBridge.ShareExtra extra, String shareUrl, String label);

        void shareWithDelay(Context context, ShareFragmentHelper.ShareImage image, Fragment fragment, VideoDataInfo info, ShareBridge.ShareExtra extra, int type, boolean isWatermark);

        void bindCallback(Activity activity, LiveCallback callback);

        /**
         * The flavor sees activity results only when a host forwards them through the instance
         * onActivityResult.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Created when the class loads; the static helpers and INSTANCE all use this one object.
     */
    public static final LiveFlavor flavor = new LiveFlavorImpl();

    /**
     * Holds no state of its own; its methods only forward to flavor.
     */
    public static final AppFileAuthority INSTANCE = new AppFileAuthority();

    public static AppFileAuthority getInstance() {
        return INSTANCE;
    }

    /** The authority of the app's file provider. */
    public static String getAuthority() {
        return flavor.getProviderAuthority();
    }

    public static CommonIMLive createLive(String userId, String broadId, int roomId, boolean isCaller, boolean isSeek, int storageType) {
        // The application context is read at call time, so a call made before it is set passes the
        // flavor a null context.
        return flavor.createZegoLive(AppState.application, userId, broadId, roomId, isCaller, isSeek, storageType);
    }

    public static CommonIMLive createExtendedLive(String userId, String broadId, int roomId, boolean isStart, boolean isSeek, boolean zegoShowLocalView, int storageType) {
        return flavor.createLvrtcLive(AppState.application, userId, broadId, roomId, isStart, isSeek, zegoShowLocalView, storageType);
    }

    public static BaseFra createFragment(String userId, String userName, String url, int fromType, boolean isVCall) {
        return flavor.createTopContributionFragment(userId, userName, url, fromType, isVCall);
    }

    /** Whether the effects (beauty and stickers) are offered. */
    public static boolean isEnabled(Context context) {
        // Answers with the flavor's login readiness; isAllowed below returns the same value.
        return flavor.isLoginReady(context);
    }

    public static boolean isAllowed(Context context) {
        return flavor.isLoginReady(context);
    }

    public void init(Context context) {
        flavor.onInit(context);
    }

    public void startAuth(Activity activity, LiveCallback callback) {
        // Only hands the callback and activity to the flavor; when any authorisation starts is up
        // to the flavor.
        flavor.bindCallback(activity, callback);
    }

    public void createFromActivity(Activity activity, LiveListener listener) {
        flavor.bindListener(activity, listener);
    }

    public void share(Context context, ShareFragmentHelper.ShareImage image, Fragment fragment, VideoDataInfo info, ShareBridge.ShareExtra extra, int type, boolean isWatermark) {
        // The image variant; shareVideo below shares a content URI along with a share URL and
        // label instead.
        flavor.shareWithDelay(context, image, fragment, info, extra, type, isWatermark);
    }

    public void shareVideo(Context context, Uri uri, Fragment fragment, VideoDataInfo info, ShareBridge.ShareExtra extra, String shareUrl, String label) {
        flavor.shareWithUri(context, uri, fragment, info, extra, shareUrl, label);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        flavor.onActivityResult(requestCode, resultCode, data);
    }
}
