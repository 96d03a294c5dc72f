/*
 * Implements the live-flavor hooks, seven of which have empty bodies. The rest build objects for
 * callers: ZegoLive and LVRTCLive sessions, the top-contribution fragment, and a camera effect
 * chosen by useFace. prepareSdk sends an IP info request through RtcEngine, and
 * getProviderAuthority builds an authority from the package name. isLoginReady gates on the beauty
 * switch and caches a successful face-model check in AdStatistics.initialized.
 */
package app.live.flavor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.beauty.FaceBeautyHandler;
import app.beauty.MnnBeautyHandle;
import app.callback.MediaUtils;
import app.camera.CameraConfig;
import app.jsbridge.AppConfig;
import app.jsbridge.AppFileAuthority;
import app.jsbridge.LiveCallback;
import app.jsbridge.LiveListener;
import app.rtcengine.RtcEngine;
import app.support.AdStatistics;
import app.sticker2.CameraEffect;

import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.ShareFragmentHelper;
import com.app.live.activity.fragment.TopContributionFragmentNew;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ShareBridge;
import com.app.rtcsdk.LVRTCLive;
import com.app.user.fra.BaseFra;
import com.app.vcall.record.ZegoLive;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;

import java.util.Map;

public class LiveFlavorImpl implements AppFileAuthority.LiveFlavor {

    @Override
    public void onInit(Context context) {

    }

    @Override
    public boolean isLoginReady(Context context){
        // With the switch off it returns false without touching the cache, and with the switch on
        // and initialized already true it returns true at once. Otherwise a non-empty face model
        // stores and returns true, while an empty one stores false, so the check runs again on the
        // next call.
        boolean enable = AppConfig.isBeautySwitchOn();
        if (enable) {
            enable = AdStatistics.initialized;
            if (!enable) {
                enable = !TextUtils.isEmpty(AdStatistics.getFaceModel()) && AppConfig.isBeautySwitchOn();
                AdStatistics.initialized = enable;
            }
            return enable;
        }
        return false;
    }

    @Override
    public void prepareSdk(Context context) {
        // Only asks RtcEngine's instance for IP info; nothing comes back to the caller.
        RtcEngine.getInstance(context).requestIpInfo();
    }

    @Override
    public CommonIMLive createZegoLive(Context context, String userId, String broadId, int roomId, boolean isCaller, boolean isSeek, int storageType) {
        // Arguments reach ZegoLive in the same order they arrive, userId before broadId.
        return new ZegoLive(context, userId,  broadId, roomId, isCaller, isSeek, storageType);
    }

    @Override
    public BaseFra createTopContributionFragment(String str, String str2, String str3, int fromType, boolean isVCall) {
        TopContributionFragmentNew fragment = new TopContributionFragmentNew();
        // Values go both into fields and into the argument Bundle; Android keeps fragment
        // arguments across recreation, while plain fields are lost.
        fragment.userId = str;
        fragment.userName = str2;
        fragment.url = str3;
        fragment.fromType = fromType;
        fragment.isVCall = isVCall;
        Bundle bundle = new Bundle();
        bundle.putString("fragment_userid", str);
        bundle.putString("fragment_username", str2);
        bundle.putString("fragment_url", str3);
        bundle.putInt("fragment_frome_type", fromType);
        bundle.putBoolean("fragment_isvcall", isVCall);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void reportEvent(String str, Map<String, Object> map, Bundle bundle) {

    }


    @Override
    public CameraEffect createChatEngine(Context paramActivity, CameraConfig paramCameraConfig, boolean useFace) {
        boolean debug = CommonsSDK.debugEnabled;
        if (useFace) {
            return new FaceBeautyHandler(paramActivity, paramCameraConfig);
        }
        return new MnnBeautyHandle(paramActivity, paramCameraConfig);
    }

    @Override
    public String getProviderAuthority() {
        // A package name of "pkg.name" gives "pkg.name.provider".
        return MediaUtils.getAppPackageName() + ".provider";
    }

    @Override
    public CommonIMLive createLvrtcLive(Context context, String userId, String broadId, int roomId, boolean isStart, boolean isSeek, boolean zegoShowLocalView, int storageType) {
        // broadId is passed before userId here, the reverse of the order createZegoLive uses.
        return new LVRTCLive(context, broadId, userId, roomId, isStart, isSeek, zegoShowLocalView, storageType);
    }

    @Override
    public void bindListener(Activity leaf, LiveListener callback) {

    }

    @Override
    public void shareWithUri(Context leaf, Uri uri, Fragment frag, VideoDataInfo info, ShareBridge.ShareExtra extra, String shareUrl, String label) {

    }

    @Override
    public void shareWithDelay(Context leaf, ShareFragmentHelper.ShareImage root, Fragment callback, VideoDataInfo taskId, ShareBridge.ShareExtra child, int listener, boolean isWebPage) {

    }

    @Override
    public void bindCallback(Activity leaf, LiveCallback callback) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
