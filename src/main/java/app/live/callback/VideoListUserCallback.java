/*
 * Applies a first-recharge status result on the main handler. The info becomes the account
 * settings' config and its banner and box images are preloaded. When the settings are enabled, its
 * animation zip URL is added to the sticker manager's frame URLs.
 */
package app.live.callback;

import android.text.TextUtils;

import com.app.live.activity.VideoListActivity;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;

import app.recharge.request.FirstRechargeStatusRequest;
import app.api.ResultCallback;
import app.sticker2.StickerManager;
import app.live.ui.FirstRechargeInfo;

public class VideoListUserCallback implements ResultCallback {
    public final VideoListActivity activity;

    public VideoListUserCallback(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int resultType, final Object result) {
        // Every result is posted; the type and payload are checked only inside the Runnable, which
        // does nothing if the activity is finishing or destroyed.
        activity.mainHandler2.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (resultType == 1 && result instanceof FirstRechargeStatusRequest.FirstRechargeStatusResult) {
                        FirstRechargeStatusRequest.FirstRechargeStatusResult res =
                                (FirstRechargeStatusRequest.FirstRechargeStatusResult) result;
                        AccountManager2.INSTANCE.getSettings().setConfig(res.info);
                        // The image URLs are read back from the settings' config after setConfig,
                        // not from res.info.
                        CommonsSDK.loadImageSimple(AccountManager2.INSTANCE.getSettings().config.bannerImg, null);
                        CommonsSDK.loadImageSimple(AccountManager2.INSTANCE.getSettings().config.boxImg, null);

                        // The animation URL is queued only when the settings report enabled, a
                        // config exists and the URL is not empty.
                        if (AccountManager2.INSTANCE.getSettings().isEnabled()) {
                            FirstRechargeInfo firstRechargeInfo = AccountManager2.INSTANCE.getSettings().config;
                            if (firstRechargeInfo != null) {
                                String animUrl = firstRechargeInfo.animZipUrl;
                                if (!TextUtils.isEmpty(animUrl)) {
                                    StickerManager.SingletonHolder.INSTANCE.addFrameUrl(animUrl);
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
