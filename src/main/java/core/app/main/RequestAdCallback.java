package core.app.main;

import app.api.ResultCallback;
import app.config2.DeepLinkRouter;
import app.live.callback.CampaignAdMessageRequest.CampaignAdResult;

import com.app.user.TestSwitchAct;

/**
 * Debug page ad-campaign request result: on the main thread (the page's handler) hides the
 * loading dialog, then on success (code 1, a CampaignAdResult) toasts the uri and opens it as a
 * deep link, otherwise toasts the failure code (as app.user.callbacks.PictureResultCallback does
 * for PushSettingPersonal). Nothing is done once the page is finishing or destroyed.
 */
public class RequestAdCallback implements ResultCallback {

    public final TestSwitchAct act;

    public RequestAdCallback(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onResult(final int code, final Object result) {
        act.handler.post(new Runnable() {
            @Override
            public void run() {
                if (act.isFinishing() || act.isDestroyed()) {
                    return;
                }
                act.dismissLoadingDialog();
                if (code == 1 && result != null) {
                    if (result instanceof CampaignAdResult) {
                        CampaignAdResult ad = (CampaignAdResult) result;
                        act.showToastText("success uri = " + ad.uri);
                        DeepLinkRouter.SingletonHolder.INSTANCE.handleUri(act, ad.uri);
                    }
                } else {
                    act.showToastText("failed code = " + code);
                }
            }
        });
    }
}
